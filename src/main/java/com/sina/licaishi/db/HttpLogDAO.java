/*
 * Manages a tab_httplog table of NAME and CONTENT text pairs on a database handle supplied by the
 * caller. The open helper runs the static onCreate and onUpgrade to build or rebuild the table.
 * The synchronized instance methods look up content by name or clear every row.
 */
package com.sina.licaishi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class HttpLogDAO implements LcsBaseColumns {
    public static final String TAB_NAME = "tab_httplog";

    /**
     * Columns read by getCommonData; only CONTENT is taken from the result.
     */
    private static final String[] PROJECTION = {
            ID, CONTENT, NAME,
    };

    private final SQLiteDatabase mDatabase;

    public HttpLogDAO(final SQLiteDatabase database) {
        mDatabase = database;
    }

    public static void onCreate(SQLiteDatabase database) {
        StringBuilder sb = new StringBuilder();
        sb.append("create table ").append(TAB_NAME).append(" (");
        sb.append(ID).append(" integer primary key autoincrement, ");
        sb.append(CONTENT).append(" text, ");
        sb.append(NAME).append(" text ");
        sb.append(")");
        // A non-null handle passes the instanceof test, so the create statement goes through
        // NBSSQLiteInstrumentation.
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL(sb.toString());
        } else {
            NBSSQLiteInstrumentation.execSQL(database, sb.toString());
        }
    }

    /**
     * An upgrade drops the table along with its rows and rebuilds it empty through onCreate.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE IF EXISTS ").append(TAB_NAME);
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL(sb.toString());
        } else {
            NBSSQLiteInstrumentation.execSQL(database, sb.toString());
        }
        onCreate(database);
    }

    // 日志暂不写入数据库
    public synchronized void insertData(String key, String value) {
    }

    /**
     * Returns the CONTENT of the first row with this NAME, or null when nothing matches.
     */
    public synchronized String getCommonData(String name) {
        // The name is bound through NAME=? so its text is not parsed as SQL; when several rows
        // match, only the first one returned is used.
        Cursor c;
        if (!(mDatabase instanceof SQLiteDatabase)) {
            c = mDatabase.query(TAB_NAME, PROJECTION, NAME + "=?", new String[]{name}, null, null, null);
        } else {
            c = NBSSQLiteInstrumentation.query(mDatabase, TAB_NAME, PROJECTION, NAME + "=?", new String[]{name}, null, null, null);
        }
        String value = null;
        if (c != null && c.moveToFirst()) {
            value = c.getString(c.getColumnIndex(CONTENT));
        }
        if (c != null) {
            c.close();
        }
        return value;
    }

    /**
     * A null where-clause and null arguments delete every row, leaving an empty table.
     */
    public synchronized void delete() {
        if (!(mDatabase instanceof SQLiteDatabase)) {
            mDatabase.delete(TAB_NAME, null, null);
        } else {
            NBSSQLiteInstrumentation.delete(mDatabase, TAB_NAME, null, null);
        }
    }
}
