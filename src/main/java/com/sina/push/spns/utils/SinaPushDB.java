/*
 * Stores incoming push messages and a small key/value preference set in one SQLite database,
 * reached through a single shared instance. insertPushDataWithLimit inserts a message, counts the
 * rows, then evicts the row with the oldest cachetime once the count passes MAX_MSG_NUM.
 * isMsgExist checks for a msgid before that. Preferences are rows seeded in
 * DataBaseHelper.onCreate and afterwards only read and overwritten by key. Each database call is
 * routed through NBSSQLiteInstrumentation whenever the handle is a SQLiteDatabase, and failures
 * are mostly printed and turned into default results.
 */
package com.sina.push.spns.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.sina.push.spns.response.PushMsgPacket;

@NBSInstrumented
public class SinaPushDB {

	private static final String KEY = "key";
	private static final String VALUE = "value";

	private static final String DATABASE_NAME = "sinapush.db";
	private static final int VERSION = 3;

	private static final String TABLENAME_PUSHDATA = "pushdata";
	private static final String TABLENAME_PREFERENCE = "sinapush_preference";

	/**
	 * Preference keys, each given a seed row in onCreate; updateValueByKey depends on that row
	 * existing.
	 */
	public final static String KEY_AID = "key.aid";
	public final static String KEY_NEED_REPORT_AID = "key.need.report.aid";
	public final static String KEY_CONNECTION_TYPE = "key.connection.type";
	public final static String KEY_IS_PUSHSERVICE_ENABLE = "key.is.pushservice.enable";
	public final static String KEY_GSID = "key.gsid";
	public final static String KEY_UID = "key.uid";
	public final static String KEY_GDID = "key.gdid";
	
	private static final int MAX_MSG_NUM = 100;

	private DataBaseHelper dbHelper;
	private static SinaPushDB instance;

	/**
	 * Synchronized so concurrent first calls build only one instance; the helper keeps the Context
	 * from that first call, and later contexts are ignored.
	 */
	public synchronized static SinaPushDB getInstance(Context context) {
		if (instance == null) {
			instance = new SinaPushDB(context);
		}
		return instance;
	}

	private SinaPushDB(Context context) {
		dbHelper = new DataBaseHelper(context);
	}

	/**
	 * Writes one row stamped with the current wall-clock millis as cachetime, which is the
	 * ordering used for eviction. Duplicate msgids are not rejected here; isMsgExist is the
	 * separate check.
	 */
	public void insertPushData(PushMsgPacket pushMsgPacket) {

		SQLiteDatabase db = null;
		try {
			ContentValues values = new ContentValues();
			values.put("msgid", pushMsgPacket.getMsgID());
			values.put("msgdata", pushMsgPacket.getMsgData());
			values.put("cachetime",
					System.currentTimeMillis());

			db = dbHelper.getWritableDatabase();
			if (!(db instanceof SQLiteDatabase)) {
				db.insert(TABLENAME_PUSHDATA, null, values);
			} else {
				NBSSQLiteInstrumentation.insert(db,
						TABLENAME_PUSHDATA, null, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDB(db);
		}

	}

	public boolean isMsgExist(String msgid) {

		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			String sql = "select count(*) from " + TABLENAME_PUSHDATA
					+ "  where msgid = ?";
			// Concatenating with "" turns a null msgid into the text "null" rather than a null
			// bind argument.
			String[] selectionArgs = { "" + msgid };
			db = dbHelper.getWritableDatabase();

			if (!(db instanceof SQLiteDatabase)) {
				cursor = db.rawQuery(sql, selectionArgs);
			} else {
				cursor = NBSSQLiteInstrumentation.rawQuery(
						db, sql, selectionArgs);
			}

			// A cursor with no row leaves count at -1, so the answer is false, as it is on any
			// exception.
			int count = 0;
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			} else {
				count--;
			}
			return count > 0;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCurosr(cursor);
			closeDB(db);
		}
		return false;
	}

	/**
	 * Only one row is removed per call. The 101st insert gives a count of 101, one row is deleted,
	 * and 100 remain. A table already far above the limit shrinks by just one row each time.
	 */
	public void insertPushDataWithLimit(PushMsgPacket pushMsgPacket) {

		Cursor cursor = null;
		SQLiteDatabase db = null;

		try {
			insertPushData(pushMsgPacket);
			// getCount yields -1 after an SQLException, which is not above the limit, so eviction
			// is skipped.
			int count = getCount(TABLENAME_PUSHDATA);
			if (count > MAX_MSG_NUM) {

				// find the oldest cached message and remove it
				db = dbHelper.getReadableDatabase();
				if (!(db instanceof SQLiteDatabase)) {
					cursor = db.query(TABLENAME_PUSHDATA, null, null, null,
							null, null, "cachetime asc",
							"0,1");
				} else {
					cursor = NBSSQLiteInstrumentation.query(db,
							TABLENAME_PUSHDATA, null, null, null, null, null,
							"cachetime asc", "0,1");
				}

				String msgId = "";
				if (cursor.moveToFirst()) {
					// Column 0 is msgid because the projection is null and the table is created
					// with msgid first.
					msgId = cursor.getString(0);
				}
				LogUtil.debug("insertPushDataWithLimit");
				// Deleting by msgid removes every row sharing that id, so duplicates of the oldest
				// message go too.
				if (!TextUtils.isEmpty(msgId)) {

					SQLiteDatabase db1 = dbHelper.getWritableDatabase();
					if (!(db1 instanceof SQLiteDatabase)) {
						db1.delete(TABLENAME_PUSHDATA, "msgid=?",
								new String[] { msgId });
					} else {
						NBSSQLiteInstrumentation.delete(db1,
								TABLENAME_PUSHDATA, "msgid=?",
								new String[] { msgId });
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCurosr(cursor);
			closeDB(db);
		}
	}

	/**
	 * tableName is pasted into the SQL text, so it must be one of the table names defined here.
	 * Returns 0 for an empty table and -1 only on SQLException; other exceptions reach the caller.
	 */
	public int getCount(String tableName) {

		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			int count = 0;
			String sql = "select count(*) from " + tableName;
			db = dbHelper.getWritableDatabase();
			if (!(db instanceof SQLiteDatabase)) {
				cursor = db.rawQuery(sql, null);
			} else {
				cursor = NBSSQLiteInstrumentation.rawQuery(
						db, sql, null);
			}

			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}

			return count;

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeCurosr(cursor);
			closeDB(db);
		}
		return -1;
	}

	public void clearTable(String tableName) {

		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			
			if (!(db instanceof SQLiteDatabase)) {
				// A null where clause deletes every row but keeps the table.
				db.delete(tableName, null, null);
			} else {
				NBSSQLiteInstrumentation.delete(db, tableName,
						null, null);
			}
			
			LogUtil.debug("SinaPushDB.clearTable: clear table successful");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDB(db);
		}
	}

	/**
	 * Uses the handle passed into onCreate, because SQLiteOpenHelper rejects getWritableDatabase
	 * calls made while onCreate is running.
	 */
	private void insertPreference(SQLiteDatabase db, String key, String value) {
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put(KEY, key);
			contentValues.put(VALUE, value);
			if (!(db instanceof SQLiteDatabase)) {
				db.insert(TABLENAME_PREFERENCE, null, contentValues);
			} else {
				NBSSQLiteInstrumentation.insert(db,
						TABLENAME_PREFERENCE, null, contentValues);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Changes only rows whose key already exists; an unknown key stores nothing. A null value is
	 * written as SQL NULL.
	 */
	public void updateValueByKey(String key, String value) {

		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(VALUE, value);

			String[] whereArgs = { "" + key };

			if (!(db instanceof SQLiteDatabase)) {
				db.update(TABLENAME_PREFERENCE, cv, KEY + "=?", whereArgs);
			} else {
				NBSSQLiteInstrumentation.update(db,
						TABLENAME_PREFERENCE, cv, KEY + "=?", whereArgs);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDB(db);
		}
	}

	/**
	 * Returns "" when no row matches or an exception occurs, so a stored empty value and a missing
	 * key look the same. If a key has several rows, only the first row's value is returned.
	 */
	public String getValueByKey(String key) {
		LogUtil.debug("SinaPushDB -> getValueByKey" + key);
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {

			db = dbHelper.getWritableDatabase();
			String[] whereArgs = { "" + key };

			if (!(db instanceof SQLiteDatabase)) {
				cursor = db.query(TABLENAME_PREFERENCE, null, KEY + "=?",
						whereArgs, null, null, null);
			} else {
				cursor = NBSSQLiteInstrumentation.query(db,
						TABLENAME_PREFERENCE, null, KEY + "=?", whereArgs,
						null, null, null);
			}
			if (cursor.getCount() == 0) {
				return "";
			}

			String value = "";
			if (cursor.moveToFirst()) {
				// A SQL NULL in the value column comes back as null here, despite the "" defaults
				// elsewhere.
				value = cursor.getString(cursor.getColumnIndex(VALUE));
			}
			return value;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCurosr(cursor);
			closeDB(db);
		}

		return "";
	}

	/**
	 * Accepts null or already-closed cursors so finally blocks can call it whichever step failed.
	 */
	private void closeCurosr(Cursor cursor) {
		try {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void closeDB(SQLiteDatabase db) {
	}

	@NBSInstrumented
	private class DataBaseHelper extends SQLiteOpenHelper {

		public DataBaseHelper(Context context) {
			super(context, DATABASE_NAME, null, VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			// cachetime is a text column, so ascending order compares the millisecond values as
			// text. That matches numeric order while all values have the same digit count.
			String dropTable = "create table if not exists " + TABLENAME_PUSHDATA
					+ " (msgid text,msgdata text,cachetime text)";
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL(dropTable);
			} else {
				NBSSQLiteInstrumentation.execSQL(db, dropTable);
			}

			String createTable = "create table if not exists "
					+ TABLENAME_PREFERENCE + "(key text,value text);";
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL(createTable);
			} else {
				NBSSQLiteInstrumentation.execSQL(db,
						createTable);
			}

			// Seeds one row per preference key so later updates have a row to change. need-report
			// and connection type start at "1"; the rest start empty.
			insertPreference(db, KEY_AID, "");
			insertPreference(db, KEY_NEED_REPORT_AID, "1");
			insertPreference(db, KEY_CONNECTION_TYPE,
					String.valueOf(1));
			insertPreference(db, KEY_IS_PUSHSERVICE_ENABLE, "");
			
			insertPreference(db, KEY_GSID, "");
			insertPreference(db, KEY_UID, "");
			insertPreference(db, KEY_GDID, "");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any version increase drops both tables and reruns onCreate, so cached messages are
			// lost and preferences reset to the seed values.
			if (newVersion > oldVersion) {
				String dropTable = "DROP TABLE IF EXISTS " + TABLENAME_PUSHDATA;
				if (!(db instanceof SQLiteDatabase)) {
					db.execSQL(dropTable);
				} else {
					NBSSQLiteInstrumentation.execSQL(db,
							dropTable);
				}

				// delete preference
				String dropTable2 = "DROP TABLE IF EXISTS "
						+ TABLENAME_PREFERENCE;
				if (!(db instanceof SQLiteDatabase)) {
					db.execSQL(dropTable2);
				} else {
					NBSSQLiteInstrumentation.execSQL(db,
							dropTable2);
				}

				onCreate(db);
			}
		}
	}
}
