/*
 * Owns the app's SQLite file and maps JSON text to rows. Schema creation and full drops each run
 * inside one transaction through TableHelper. insert accepts a JSON object or array and commits
 * all its rows together, and query feeds rows to an ICursorListener. The string-based update
 * methods turn JSON into ContentValues and delegate to the ContentValues overload. Every public
 * data method except that overload is synchronized on the helper.
 */
package com.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XSQLiteOpenHelper extends SQLiteOpenHelper {

	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade, which drops every listed table and
	 * recreates it, so stored rows are lost.
	 */
	public static final int DATABASE_VERSION = 1;
	public static final String DATABASE_NAME = "ddpz.db";

	public XSQLiteOpenHelper(Context context) {
		super(context, DATABASE_NAME , null, DATABASE_VERSION);
	}


	@Override
	public void onCreate(SQLiteDatabase db) {
		createWithTransaction(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		dropAllWithTransaction(db);
		onCreate(db);
	}

	private void createWithTransaction(SQLiteDatabase db){

		try{
			db.beginTransaction();
			TableHelper.createTable(db);
			db.setTransactionSuccessful();
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			// Without setTransactionSuccessful, endTransaction rolls back, so an exception that
			// escapes TableHelper leaves none of the tables created.
			db.endTransaction();
		}
	}

	private void dropAllWithTransaction(SQLiteDatabase db){

		try{
			db.beginTransaction();
			TableHelper.dropAllTable(db);
			db.setTransactionSuccessful();
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			db.endTransaction();
		}
	}


	/**
	 * 数据库的插入操作
	 * @param jsonString
	 * @param tableName
	 */
	public synchronized void insert(String jsonString , String tableName){

		if(TextUtils.isEmpty(jsonString)){
			return ;
		}

		SQLiteDatabase db = null;
		try{
			// Any parse or SQL failure is caught below before setTransactionSuccessful, so the
			// whole batch rolls back. Example: [{"a":"1"},{"a":"2"}] fails to parse as an object,
			// parses as an array, and inserts two rows in one commit.
			db = getWritableDatabase();
			db.beginTransaction();
			if(db != null){
				try{
					JSONObject jObject = new JSONObject(jsonString);
					singleInsert(jObject , tableName , db);
				}catch (JSONException e){
					try{
						JSONArray jsonArray = new JSONArray(jsonString);
						multiInsert(jsonArray , tableName , db);
					}catch (JSONException e1){
						throw new Exception("JsonString is not JSONObject or JSONArray");
					}

				}
			}
			db.setTransactionSuccessful();
		}catch (SQLiteException e){
			e.printStackTrace();
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			if(db != null){
				db.endTransaction();
				// After this close, the next getWritableDatabase call reopens the file.
				db.close();
			}
		}
	}

	private long singleInsert(JSONObject jObject, String tableName , SQLiteDatabase db) throws Exception{
		long rowID = -1;
		Iterator<String> iterator = jObject.keys();
		ContentValues values = new ContentValues();
		while(iterator.hasNext()){
			String key = iterator.next();
			// optString turns numbers, booleans and nested JSON into text, so every value is
			// stored as a string. db.insert returns -1 for a row it cannot insert, such as one
			// whose keys are not column names.
			String value = jObject.optString(key);
			if(value instanceof String){
				values.put(key , value);
			}else{
				rowID = -1;
				return rowID;
			}
		}
		rowID = db.insert(tableName, null, values);
		return rowID;
	}

	private void multiInsert(JSONArray jsonArray, String tableName , SQLiteDatabase db) throws Exception{
		int length = jsonArray.length();
		for(int i = 0 ; i < length ; i ++){
			// An element that is not an object yields null, and the resulting exception rolls back
			// the whole insert.
			JSONObject optJSONObject = jsonArray.optJSONObject(i);
			singleInsert(optJSONObject , tableName , db);
		}
	}

	/**
	 * 数据库的查询操作
	 * @param tableName 数据表名
	 * @param queryParams 查询参数 允许传入null
	 * @param listener 数据回调
	 * @return
	 */
	public synchronized Cursor query(String tableName , XDbQueryParams queryParams, ICursorListener listener){
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try{
			db = getReadableDatabase();
			if(db != null){
				db.beginTransaction();
				// The transaction wraps only the read, and rows are handed to the listener one by
				// one while the cursor is open.
				cursor = TableHelper.query(tableName, queryParams, db);
				if(listener != null){
					boolean moveToFirst = cursor.moveToFirst();
					if(moveToFirst){
						do{
							listener.getCursor(cursor);
						}while(cursor.moveToNext());
					}
					// The listener gets true when at least one row was delivered and false for an
					// empty result; the catch blocks below report false on any exception.
					listener.queryEndWithCursorIsHasData(moveToFirst);
				}
				db.setTransactionSuccessful();
			}
		}catch (SQLiteException e){
			if(listener != null)
				listener.queryEndWithCursorIsHasData(false);
		}catch (Exception e){
			if(listener != null)
				listener.queryEndWithCursorIsHasData(false);
		}finally {
			// Closed here, so a listener that throws does not leave the cursor open.
			if(cursor != null){
				cursor.close();
			}
			if(db != null){
				db.endTransaction();
				db.close();
			}
		}
		// The cursor was already closed in finally, so callers read rows only through the
		// listener.
		return cursor;
	}

	/**
	 * 数据库的更新操作
	 * @param jsonStr
	 * @param tableName
	 */
	public synchronized void update(String jsonStr , String tableName ,  String args){
		if(TextUtils.isEmpty(jsonStr)){
			return ;
		}
		try{
			JSONObject jObject = new JSONObject(jsonStr);
			Iterator<String> iterator = jObject.keys();
			ContentValues values = new ContentValues();
			while(iterator.hasNext()){
				String key = iterator.next();
				String value = jObject.optString(key);
				if(value instanceof String){
					values.put(key , value);
				}else{
					values = null;
					break;
				}
			}
			String whereClause = null;
			String[] whereArgs = null;
			if(!TextUtils.isEmpty(args)){
				Gson gson = new Gson();
				// args must be Gson JSON for DbArgsObj; its where clause and arguments select the
				// rows to change, and a null clause updates every row.
				DbArgsObj argsObj = gson.fromJson(args, DbArgsObj.class);
				whereClause = argsObj.getWhereClause();
				whereArgs = argsObj.getWhereArgs();
			}
			// values is a ContentValues, so this call resolves to the overload that runs the SQL
			// and returns the row count.
			update(tableName ,values , whereClause ,  whereArgs);
		}catch (JSONException e){
			e.printStackTrace();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 数据库的更新操作
	 * @param jsonStr
	 * @param tableName
	 * @param whereClause
	 * @param whereArgs
	 */
	public synchronized void update(String jsonStr , String tableName , String whereClause , String[] whereArgs){
		// Same JSON-to-ContentValues step as the args-based update, with the where clause passed
		// in directly.
		if(TextUtils.isEmpty(jsonStr)){
			return ;
		}
		try{
			JSONObject jObject = new JSONObject(jsonStr);
			Iterator<String> iterator = jObject.keys();
			ContentValues values = new ContentValues();
			while(iterator.hasNext()){
				String key = iterator.next();
				String value = jObject.optString(key);
				if(value instanceof String){
					values.put(key , value);
				}else{
					values = null;
					break;
				}
			}
			update(tableName ,values , whereClause ,  whereArgs);
		}catch (JSONException e){
			e.printStackTrace();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 数据库的更新操作
	 * @param table
	 * @param values
	 * @param whereClause
	 * @return
	 */
	public int update(String table ,ContentValues values , String whereClause  , String[] whereArgs){
		int rowsNum = 0;
		try{
			// Updates go through getReadableDatabase, which normally returns the same writable
			// connection; failures are logged and return 0.
			SQLiteDatabase db = getReadableDatabase();
			if(db != null){
				// Returns the number of rows changed; no transaction is opened, and the database
				// is left open.
				rowsNum = db.update(table , values , whereClause , whereArgs);
			}
		}catch (SQLiteException e){
			e.printStackTrace();
		}catch (Exception e){
			e.printStackTrace();
		}
		return rowsNum;
	}
}
