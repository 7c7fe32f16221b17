/*
 * Supplies column names that getClassDeclaredFieldsString places before field-derived columns.
 */
package com.utils.db;

/**
 *  定义外键表结构
 */
public interface IForeignKey {
    String[] getForeignKeys();
}
