/*
 * Turns AbstractDbTableColumns descriptions into CREATE and DROP statements and wraps
 * SQLiteDatabase.query. Both schema methods walk the list from getTables, which as written is a
 * new empty list, so they issue no statements. XSQLiteOpenHelper calls them inside a transaction.
 */
package com.utils.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建数据表
 * 
 * 
 *
 */
class TableHelper {
	
    /**
     * Same text as the per-column suffix used in AbstractDbTableColumns.
     */
    public static final String TEXT_TYPE = " TEXT UNIQUE";
    public static final String COMMA_SEP = ",";
    
    private TableHelper(){
    	
    }
    /**
     * 创建表
     * @param db
     */
    static void createTable(SQLiteDatabase db){
        ArrayList<AbstractDbTableColumns> tableList = getTables();
        if(tableList == null){
        	return;
        }
    	int size = tableList.size();
        StringBuilder clazzSb = new StringBuilder();
        for (int i = 0; i < size; i++) {
        	// One builder is reused across tables; createTableStringBuilder clears it before each
        	// statement.
        	createTableStringBuilder(clazzSb , tableList.get(i) , db);
        }
    }
    
    private static ArrayList<AbstractDbTableColumns> getTables(){
    	ArrayList<AbstractDbTableColumns> tables = new ArrayList<AbstractDbTableColumns>();
    	return tables;
    }
    
    /**
     * Column string i goes to tableNames[i]. Fewer names than strings throws
     * ArrayIndexOutOfBoundsException, which reaches the caller's transaction. Example: table Foo
     * with fields a and b gives CREATE TABLE IF NOT EXISTS Foo ( _id INTEGER PRIMARY KEY,a TEXT
     * UNIQUE,b TEXT UNIQUE);
     */
    private static void createTableStringBuilder(StringBuilder clazzSb , AbstractDbTableColumns table , SQLiteDatabase db){
		if(table == null){
			return ;
		}
    	String[] tableNames = table.getTableNames();
    	List<String> tableColumns = table.getTableColumns();
		if(tableNames == null || tableColumns == null){
			return ;
		}
		int index = 0;
		for (String column : tableColumns) {
			clazzSb.delete(0, clazzSb.length());
			clazzSb.append("CREATE TABLE IF NOT EXISTS ");
			clazzSb.append(tableNames[index]);
			clazzSb.append(" ( ");
			clazzSb.append("_id INTEGER PRIMARY KEY,");
			clazzSb.append(column);
			clazzSb.append(");");
			try{
				// A failing statement is printed and skipped, so later tables are still created in
				// the same transaction.
				db.execSQL(clazzSb.toString());
			}catch (SQLException e){
				e.printStackTrace();
			}
			index++;
		}
    }
    
    /**
     * 删除全部表结构
     * @param db
     */
    static void dropAllTable(SQLiteDatabase db){
		ArrayList<AbstractDbTableColumns> tableList = getTables();
		if(tableList == null){
			return;
		}
    	int length = tableList.size();

    	StringBuilder clazzSb = new StringBuilder();
    	for (int i = 0; i < length; i ++) {
    		clazzSb.delete(0, clazzSb.length());
    		dropTableStringBuilder(clazzSb , tableList.get(i));
			// Unlike creation, errors here are not caught, so one failed drop aborts the loop and
			// the whole transaction rolls back.
			db.execSQL(clazzSb.toString());
		}
    }
    
    private static void dropTableStringBuilder(StringBuilder clazzSb ,AbstractDbTableColumns table){
    	String[] tableNames = table.getTableNames();
		for (String tableName : tableNames) {
			clazzSb.append("DROP TABLE IF EXISTS ");
			clazzSb.append(tableName);
		}
    }

	/**
	 * 查询
	 * @param tableName
	 * @param whereParams 参数，允许传入null
	 * @param db
	 * @return
	 */
	static Cursor query(String tableName , XDbQueryParams whereParams , SQLiteDatabase db){
		String[] columns = null;
		String selection = null;
		String[] selectionArgs = null;
		String groupBy = null;
		String having = null;
		String orderBy = null;
		String limit = null;
		if(whereParams != null){
			columns = whereParams.getColumns();
			selection = whereParams.getSelection();
			selectionArgs = whereParams.getSelectionArgs();
			groupBy = whereParams.getGroupBy();
			having = whereParams.getHaving();
			orderBy = whereParams.getOrderBy();
			limit = whereParams.getLimit();
		}
		// Null arguments keep the SQLite defaults: all columns, all rows, and no grouping, order
		// or limit.
		Cursor cursor = db.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		return cursor;
	}

	static void update(String table , XDbQueryParams whereParams ,  SQLiteDatabase db){
	}
}
