/*
 * Keeps one row per tid in the account table, holding its key fields and a save time, and reads
 * back the most recently saved row. Both methods open the shared database before querying.
 * saveAccount counts rows with the record's tid, then updates them or inserts a new row, stamping
 * dt with the current millis. getLatestAccount orders by dt, so it returns the last saved record,
 * or null when the table is empty or the read fails.
 */
package com.galtaria.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.galtaria.model.AccountRecord;

import java.util.Date;

/*
 * 存储机构相关信息表
 */
public final class AccountStore {
	
    private static AccountStore instance = null;
    
    /**
     * Only the first caller's Context is used; later calls get the same instance.
     */
    public static AccountStore getInstance(Context c) {
		if(instance == null){
			instance = new AccountStore(c);
		}
		return instance;
	}
	
	private AccountDatabase database = null;
	
	private AccountStore(Context context) {
		database = AccountDatabase.getInstance(context);
	}
	
	/**
	 * @param record 机构号记录信息
	 */
	public final void saveAccount(AccountRecord record) {
        database.open();
        try{
            ContentValues values = new ContentValues();
            String tid = record.getTid();
            // the tid is quoted as a SQL literal; a missing tid never matches a row
            Cursor cursor = database.query("account", new String[]{"count(0)"}, "tid="+(tid == null ? "null" : DatabaseUtils.sqlEscapeString(tid)), null);
            // A count query yields one row, so this branch runs unless the query fails.
            if(cursor.moveToFirst()){
            	values.put("key_index", record.getKey_index());
            	values.put("key_tid", record.getKey_tid());
            	values.put("dt",System.currentTimeMillis());
                if(cursor.getInt(0)>0) {
                	// Rows are matched by tid, so tid is left out of the updated values.
                	database.update("account", new String[]{"tid"}, new String[]{record.getTid()}, values);
                }else {
                	values.put("tid",record.getTid());
                	database.insert("account", values);
                }
            }
            cursor.close();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * 获取最近使用机构记录
	 */
	public final AccountRecord getLatestAccount() {
		AccountRecord record = null;
		database.open();
		Cursor c = null;
		try{
			// The limit is appended to the order text: with rows saved at dt 100 and 200, only the
			// one at 200 comes back.
			c = database.query("account",new String[]{"tid","key_index", "key_tid", "dt"}, null, "dt desc limit 0,1");
			if(c.moveToFirst()) {
				record = new AccountRecord();
				record.setTid(c.getString(0));
				record.setKey_index(c.getString(1));
				record.setKey_tid(c.getString(2));
				// dt holds epoch millis, turned back into a Date.
				record.setDt(new Date(c.getLong(3)));
			} else {
				record = null;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(c != null) c.close();
		}
		return record;
	}
	
}
