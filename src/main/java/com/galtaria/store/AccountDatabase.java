/*
 * Single process-wide SQLiteOpenHelper for account.db at schema version 1; onCreate makes the
 * account table the first time the file is opened. open() must run before query, update or insert,
 * because those three use the db field it sets.
 */
package com.galtaria.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/*
 * 机构信息数据库: 表account(tid, key_index, key_tid, dt)
 */
public final class AccountDatabase extends SQLiteOpenHelper {

	private static AccountDatabase instance = null;

	public static AccountDatabase getInstance(Context c) {
		if (instance == null) {
			// Holds the application context, so the shared instance does not keep a caller's
			// Activity.
			instance = new AccountDatabase(c.getApplicationContext());
		}
		return instance;
	}

	private SQLiteDatabase db = null;

	private AccountDatabase(Context context) {
		super(context, "account.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table account(tid TEXT, key_index TEXT, key_tid TEXT, dt INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void open() {
		if (db == null || !db.isOpen()) {
			db = getWritableDatabase();
		}
	}

	/** orderBy之后可跟limit */
	public Cursor query(String table, String[] columns, String selection, String orderBy) {
		// The selection carries no bound arguments, so any values must already be written into the
		// selection string.
		return db.query(table, columns, selection, null, null, null, orderBy);
	}

	/** 条件为 whereColumns[i]=? 用and连接, 值取whereValues */
	public int update(String table, String[] whereColumns, String[] whereValues, ContentValues values) {
		// For whereColumns {"tid","key_index"} the clause is "tid=? and key_index=?", so
		// whereValues must give one value per column in the same order.
		StringBuilder where = new StringBuilder();
		for (String column : whereColumns) {
			if (where.length() > 0) {
				where.append(" and ");
			}
			where.append(column).append("=?");
		}
		return db.update(table, values, where.toString(), whereValues);
	}

	public long insert(String table, ContentValues values) {
		return db.insert(table, null, values);
	}
}
