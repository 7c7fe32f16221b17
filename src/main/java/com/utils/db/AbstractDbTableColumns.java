/*
 * Builds SQLite table definitions from a subclass by reflection. The table name defaults to the
 * simple class name. The column list is the foreign-key names from IForeignKey followed by every
 * non-public field the class itself declares, each typed as unique text. Row data for the same
 * object is produced separately as Gson JSON.
 */
package com.utils.db;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 *	添加表结构或修改表结构时继承这个类
 *
 *
 */
public class AbstractDbTableColumns {

    /**
     *  修改表名称
     *
     * @return
     */
    public String[] getTableNames(){
        // Each entry is one table name. TableHelper pairs entry i with the i-th string from
        // getTableColumns, so overrides must return at least as many names as column strings.
        return new String[]{getClass().getSimpleName()};
    }

    /**
     *  如果需要修改表内字段请重写这个方法
     * @return
     */
    public List<String> getTableColumns(){
        List<String> tableColumns = new ArrayList<>(1);
        tableColumns.add(getClassDeclaredFieldsString(getClass()));
        return tableColumns;
    }
    /**
     * This needs a nullary constructor reachable by newInstance. If that call throws
     * InstantiationException or IllegalAccessException, the error is printed and only field
     * columns are emitted. Superclass fields are not read. Example: foreign key uid plus private
     * fields name and age give uid TEXT UNIQUE,name TEXT UNIQUE,age TEXT UNIQUE.
     */
    public static String getClassDeclaredFieldsString(Class<?> clazz) {

        StringBuilder clazzSb = new StringBuilder();
        String clstemplate = " TEXT UNIQUE";

        try {
            Object instance = clazz.newInstance();
            if(instance instanceof IForeignKey){
                IForeignKey iForeignKey = (IForeignKey) instance;
                String[] foreignKeys = iForeignKey.getForeignKeys();
                int indexs = 0;
                int totals = foreignKeys.length;

                for (String name : foreignKeys) {
                    clazzSb.append(name).append(clstemplate);
                    if (indexs < totals - 1) {
                        // Only the last foreign key gets no comma; the first field adds its own.
                        clazzSb.append(TableHelper.COMMA_SEP);
                    }
                    indexs++;
                }
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        Field[] fields = clazz.getDeclaredFields();
        if (fields == null) {
            return clazzSb.toString();
        }
        for (Field field : fields) {
            // 跳过 public 字段（包括 public static、public final 常量）
            if (Modifier.isPublic(field.getModifiers()))
                continue;

            // A comma goes before each column that follows another, foreign keys included.
            if (clazzSb.length() > 0) {
                clazzSb.append(TableHelper.COMMA_SEP);
            }
            clazzSb.append(field.getName()).append(clstemplate);
        }

        return clazzSb.toString();
    }

    /**
     * @return jsonString
     */
    public List<String> getContentValuesList(){
        List<String> list = new ArrayList<>();
        // Gson writes public and inherited instance fields and skips static and transient ones, so
        // the JSON keys need not match the columns built above.
        list.add(new Gson().toJson(this));
        return list;
    }

}
