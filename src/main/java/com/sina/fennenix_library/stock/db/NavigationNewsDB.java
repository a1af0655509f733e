/*
 * Stores JSON strings keyed by a text id, with an optional stamp, in one table per caller-chosen
 * name inside the shared SQLite database file "Finance_DataBase". open(table) must run first: it
 * adds the "table_" prefix, builds a helper that creates the table if absent, and sets mDb, which
 * every later method uses together with DataBase_TableName. open also calls onCreate itself,
 * because the helper's own callback runs only when the database file is first created, so a new
 * table name in an existing file would otherwise get no table. Most data methods catch failures
 * and report them as -1 or a null cursor, while selectAll lets exceptions through. The transaction
 * methods pass straight through to mDb when it exists.
 */
package com.sina.fennenix_library.stock.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.sina.fennenix_library.stock.util.SinaUtils;

@NBSInstrumented
public class NavigationNewsDB {

    /**
     * Column names shared by the create statement, the ContentValues and the query projections;
     * Rowid matches the autoincrement key that getCreateTableSQL writes out literally.
     */
    public static final String Rowid = "_id";
    public static final String Id = "id";
    public static final String Json = "json";
    public static final String Stamp = "stamp";
    /**
     * Full table name, the caller's name with the "table_" prefix; it is null until open runs, and
     * every query and write uses it.
     */
    private String DataBase_TableName = null;
    /**
     * Given to SQLiteOpenHelper for the whole file; changing it makes the helper call onUpgrade or
     * onDowngrade, which drop and recreate the table and discard its rows.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * The application context is kept rather than the one passed in; this stays null if the
     * constructor receives null.
     */
    private Context mCtx = null;
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;


    /**
     * Helper bound to a single table name. All tables share one database file, so the version
     * check applies to the whole file, while the create SQL covers only this helper's table.
     */
    @NBSInstrumented
    private class DatabaseHelper extends SQLiteOpenHelper {

        // 数据库名称
        private static final String DateBase_Name = "Finance_DataBase";

        // 构造一张表的对象
        private String tableName = null;
        private String createTable = null;

        DatabaseHelper(Context context, String tableName, String createTableSql) {
            super(context, DateBase_Name, null, DATABASE_VERSION);

            this.tableName = tableName;
            this.createTable = createTableSql;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Checking sqlite_master first lets open call this on every open without failing on a
            // table that already exists.
            boolean istableExists = tableIsExists(db, tableName);
            try {
                if (!istableExists) {
                    NBSSQLiteInstrumentation.execSQL(db, createTable);
                }
            } catch (Exception e) {
            }

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                // Only this helper's table is dropped, and onCreate then rebuilds it empty; other
                // tables in the same file keep their rows.
                String sql = "DROP TABLE IF EXISTS " + tableName;
                NBSSQLiteInstrumentation.execSQL(db, sql);
                onCreate(db);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                String sql = "DROP TABLE IF EXISTS " + tableName;
                NBSSQLiteInstrumentation.execSQL(db, sql);
                onCreate(db);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }

        private boolean tableIsExists(SQLiteDatabase db, String tablename) {
            Cursor c = null;
            boolean tableIsExit = false;
            // count(*) always yields one row, and a value above zero means a table with that exact
            // name exists; the name is trimmed and bound as a parameter.
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name =? ";
            try {
                c = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{tablename.trim()});
                if (c.moveToNext()) {
                    if (c.getInt(0) > 0) {
                        tableIsExit = true;
                    }
                }
                c.close();
            } catch (IllegalStateException e) {
                if (c != null) {
                    c.close();
                }
            } catch (Exception e) {
                if (c != null) {
                    c.close();
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            // Stays false if the query throws, in which case onCreate goes on to try the create
            // statement.
            return tableIsExit;
        }
    }

    public NavigationNewsDB(Context context) {
        if (context != null)
            this.mCtx = context.getApplicationContext();
    }

    public NavigationNewsDB open(String table) throws SQLException {
        this.DataBase_TableName = getTableName(table);
        // The create SQL is built for the prefixed name: for example, open("news") gives
        // table_news with the columns _id, id, json and stamp.
        mDbHelper = new DatabaseHelper(mCtx, DataBase_TableName, getCreateTableSQL(DataBase_TableName));
        try {
            mDb = mDbHelper.getWritableDatabase();
            // getWritableDatabase runs onCreate only when the database file is new, so this
            // explicit call is what creates tables for names first opened later.
            mDbHelper.onCreate(mDb);//保证数据库创建完成
        } catch (SQLiteException e) {
            try {
                // Falls back to a read-only handle; writes made through it then fail inside the
                // data methods' catch blocks and return -1. If this also fails, mDb keeps its
                // previous value.
                mDb = mDbHelper.getReadableDatabase();
            } catch (Exception e1) {

            }
        }
        return this;
    }

    /**
     * Use these in the Android order: beginTransaction, the writes, setTransactionSuccessful, then
     * endTransaction; without the successful mark, endTransaction rolls the writes back. All three
     * do nothing when mDb is null.
     */
    public void beginTransaction() {
        if (mDb != null) {
            mDb.beginTransaction();
        }
    }

    public void endTransaction() {
        try {
            if (mDb != null) {
                mDb.endTransaction();
            }
        } catch (Exception e) {

        }
    }

    public void setTransactionSuccessful() {
        if (mDb != null) {
            mDb.setTransactionSuccessful();
        }
    }

    private String getTableName(String tableName) {
        return "table_" + tableName;
    }

    private String getCreateTableSQL(String table) {
        return "create table " + table + "(_id integer primary key autoincrement, " + Id + " text not null, " + Json + " text not null, "
                + Stamp + " text );";
    }

    /**
     * Closing the helper also closes mDb, so open must run again before further use; if open was
     * never called, the resulting exception is caught and printed.
     */
    public void close() {
        try {
            mDbHelper.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the new _id, or -1 when json is null, when the insert fails (a null id also fails,
     * since the id column is not null) or when it throws.
     */
    public long insert(String id, String json, String time_stamp) {
        long rowid = -1;
        if (json != null) {
            ContentValues initialValues = new ContentValues();
            initialValues.put(Id, id);
            initialValues.put(Json, json);
            initialValues.put(Stamp, time_stamp);
            try {
                rowid = NBSSQLiteInstrumentation.insert(mDb, DataBase_TableName, null, initialValues);
            } catch (SQLiteException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rowid;
    }

    /**
     * Overwrites all three columns of every row whose id matches and returns the number of rows
     * changed: 0 if none match, -1 if it throws. It never inserts a missing row.
     */
    public long updateData(String id, String json, String time_stamp) {
        long rowid = -1;
        ContentValues newValues = new ContentValues();
        newValues.put(Id, id);
        newValues.put(Json, json);
        newValues.put(Stamp, time_stamp);
        String where = Id + "=?";
        try {
            // String.valueOf turns a null id into the text "null", so a null id matches only rows
            // stored with that literal text.
            rowid = NBSSQLiteInstrumentation.update(mDb, DataBase_TableName, newValues, where, new String[]{String.valueOf(id)});
        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowid;
    }

    /**
     * Returns how many rows had this id, or -1 only if the delete threw; the outcome is logged
     * either way.
     */
    public int deletData(String id) {
        int rowid = -1;
        String where = Id + "=?";
        try {
            rowid = NBSSQLiteInstrumentation.delete(mDb, DataBase_TableName, where, new String[]{String.valueOf(id)});

        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SinaUtils.log(getClass(), "delete-id=" + id + " return=" + rowid);
        return rowid;
    }

    public int deleteAll() {
        int rowid = -1;
        try {
            // A null where clause removes every row but keeps the table, unlike clear.
            rowid = NBSSQLiteInstrumentation.delete(mDb, DataBase_TableName, null, null);
        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowid;
    }

    /**
     * The cursor comes back already moved to its first row, with columns 0 id, 1 json and 2 stamp,
     * so check getCount before reading. It is null if the query threw, and the caller must close
     * it.
     */
    public Cursor getData(String id) {
        final String columns[] = {Id, Json, Stamp};
        String where = Id + "=?";
        Cursor mCursor = null;
        try {
            mCursor = NBSSQLiteInstrumentation.query(mDb, DataBase_TableName, columns, where, new String[]{String.valueOf(id)}, null, null, null, null);
            if (mCursor != null) {
                mCursor.moveToFirst();
            }
        } catch (SQLiteException e) {
        } catch (IllegalStateException e) {
        } catch (Exception e) {
        }
        return mCursor;
    }

    /**
     * Unlike getData, nothing is caught here and the cursor is left before the first row; the
     * caller must close it.
     */
    public Cursor selectAll() {
        final String columns[] = new String[]{Id, Json, Stamp};
        Cursor cursor = NBSSQLiteInstrumentation.query(mDb, DataBase_TableName, columns,
                null, null, null, null, null);
        return cursor;

    }

    /**
     * Drops and recreates this table empty through the helper's upgrade path; other tables in the
     * file are untouched.
     */
    public void clear() {
        mDbHelper.onUpgrade(mDb, 1, 1);
    }
}
