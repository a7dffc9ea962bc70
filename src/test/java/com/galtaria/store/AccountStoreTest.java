/*
 * Checks on a Robolectric application that AccountStore inserts a new tid, updates the row when
 * that tid is saved again, and returns the latest saved record.
 */
package com.galtaria.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;


import com.galtaria.model.AccountRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {

	/**
	 * key_tid is "K" plus the tid, so T1 yields KT1, which the check after the update reads back.
	 */
	private static AccountRecord record(String tid, String keyIndex) {
		AccountRecord r = new AccountRecord();
		r.setTid(tid);
		r.setKey_index(keyIndex);
		r.setKey_tid("K" + tid);
		return r;
	}

	@Test
	public void saveInsertsSecondSaveUpdatesAndLatestIsTheNewest() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		AccountStore store = AccountStore.getInstance(c);
		assertNull(store.getLatestAccount());

		store.saveAccount(record("T1", "1"));
		Thread.sleep(5);
		store.saveAccount(record("T2", "2"));
		assertEquals("T2", store.getLatestAccount().getTid());

		Thread.sleep(5);
		// Saving T1 again with key index 9 makes it newest; the table then holds two rows, T1 and
		// T2, not three.
		store.saveAccount(record("T1", "9"));
		AccountRecord latest = store.getLatestAccount();
		assertEquals("T1", latest.getTid());
		assertEquals("9", latest.getKey_index());
		assertEquals("KT1", latest.getKey_tid());
		AccountDatabase db = AccountDatabase.getInstance(c);
		assertEquals(2, android.database.DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "account"));
	}
}
