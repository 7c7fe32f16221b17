/*
 * Checks that TableHelper turns a columns class into a SQLite table. The private static
 * createTableStringBuilder is called through reflection on an in-memory database, and the
 * resulting table's column names are read back from a query.
 */
package com.utils.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TableColumnsTest {

	/** A table with a foreign key, two columns, and a public field last, which is no column. */
	public static class Shop extends AbstractDbTableColumns implements IForeignKey {
		private String name;
		private String phone;
		public String note;

		@Override
		public String[] getForeignKeys() {
			return new String[] { "kid" };
		}
	}

	/** TableHelper builds each table's statement from these columns. */
	@Test
	public void foreignKeysAndFieldsMakeOneTable() {
		Shop shop = new Shop();
		// create(null) gives an in-memory database that lives only for this test.
		SQLiteDatabase db = SQLiteDatabase.create(null);
		// The method takes a builder, the columns object and the database, and creates a table
		// named after the class, Shop.
		ReflectionHelpers.callStaticMethod(TableHelper.class, "createTableStringBuilder",
				ClassParameter.from(StringBuilder.class, new StringBuilder()),
				ClassParameter.from(AbstractDbTableColumns.class, shop),
				ClassParameter.from(SQLiteDatabase.class, db));
		Cursor cursor = db.rawQuery("SELECT * FROM Shop", null);
		// Expected order: _id first, then the foreign key kid, then the private fields as
		// declared; the public field note becomes no column.
		assertEquals(Arrays.asList("_id", "kid", "name", "phone"), Arrays.asList(cursor.getColumnNames()));
		cursor.close();
	}
}
