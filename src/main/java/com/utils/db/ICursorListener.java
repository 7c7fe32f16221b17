package com.utils.db;

import android.database.Cursor;

/**
 * 查询数据库时的回调
 */
public interface ICursorListener {
	/**
	 * 当处理完一条数据时回调
	 * @param cursor 回调的cursor 请不要关闭cursor
	 */
	void getCursor(Cursor cursor);
	/**
	 * 查询结束时回调
	 * @param isHasData 查询结果中是否有数据
	 */
	void queryEndWithCursorIsHasData(boolean isHasData);
}
