/*
 * Stores VMMsgModel objects in the tab_vmmsg SQLite table, with each model as JSON text in CONTENT
 * and its time string in UTIME. The static onCreate and onUpgrade build the schema. An instance
 * wraps one open database, and its synchronized methods serialize reads, inserts and the bulk
 * delete on that instance. Each non-null database is routed through the NBSSQLiteInstrumentation
 * wrappers. Reading back parses every CONTENT value with JsonUtil, so a model comes back only as
 * far as JsonUtil.toJsonPlain wrote it.
 */
package com.sina.licaishi.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.sina.licaishi.model.VMMsgModel;
import com.pelrezo.framework.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class VMMsgModelDAO implements LcsBaseColumns {
    private final SQLiteDatabase mDatabase;
    public static final String TAB_NAME = "tab_vmmsg";

    public VMMsgModelDAO(SQLiteDatabase database) {
        mDatabase = database;
    }


    public static void onCreate(SQLiteDatabase database) {
        StringBuilder builder = new StringBuilder();
        // Produces "create table tab_vmmsg (ID integer primary key autoincrement, CONTENT text,
        // UTIME text )"; SQLite assigns ID, since neither insert path sets it.
        builder.append("create table ").append(TAB_NAME).append(" (").append("ID integer primary key autoincrement, ").append("CONTENT").append(" text, ").append("UTIME").append(" text ").append(")");
        String sql = builder.toString();
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL(database, sql);
        }
    }

    /**
     * Both version numbers are ignored: every upgrade drops the table, discarding all stored
     * messages, then recreates it empty through onCreate.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL("DROP TABLE IF EXISTS tab_vmmsg");
        } else {
            NBSSQLiteInstrumentation.execSQL(database, "DROP TABLE IF EXISTS tab_vmmsg");
        }
        onCreate(database);
    }

    /**
     * Returns null, not an empty list, when the table has no rows or the query yields no cursor,
     * so callers must null-check. No orderBy is passed, so row order is whatever SQLite returns.
     * The cursor is closed in finally even if JSON parsing throws.
     */
    public synchronized ArrayList<VMMsgModel> getVMMsgModelList() {
        SQLiteDatabase database = this.mDatabase;
        String[] projection = PROJECTION;

        Cursor cursor;
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.query(TAB_NAME, projection, null, null, null, null, null);
        } else {
            cursor = NBSSQLiteInstrumentation.query(database, TAB_NAME, projection, null, null, null, null, null);
        }
        ArrayList<VMMsgModel> ret = null;
        try {
            if ((cursor != null) && (cursor.moveToFirst())) {
                ret = new ArrayList<>();

                do {
                    ret.add(JsonUtil.fromJson(cursor.getString(cursor.getColumnIndex("CONTENT")), VMMsgModel.class));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * A null model is skipped without notice, and the row id returned by insert is discarded, so
     * the caller learns nothing of the outcome.
     */
    public synchronized void insertItem(VMMsgModel model) {
        if (model != null) {
            ContentValues values = new ContentValues();
            values.put("CONTENT", JsonUtil.toJsonPlain(model));
            values.put("UTIME", model.getTime());

            if (!(this.mDatabase instanceof SQLiteDatabase)) {
                this.mDatabase.insert(TAB_NAME, null, values);
            } else {
                NBSSQLiteInstrumentation.insert(this.mDatabase, TAB_NAME, null, values);
            }
        }
    }

    public synchronized void insertItems(List<VMMsgModel> list) {
        if ((list != null) && (!list.isEmpty())) {

            // All rows share one transaction: endTransaction without setTransactionSuccessful
            // rolls back, so an SQLException on any item leaves none of the list stored, and the
            // exception is only printed.
            this.mDatabase.beginTransaction();
            try {
                for (VMMsgModel msgItemModel : list) {
                    SQLiteStatement statement = this.mDatabase.compileStatement("INSERT INTO tab_vmmsg (UTIME, CONTENT) VALUES (?,?)");
                    statement.bindString(1, msgItemModel.getTime());
                    statement.bindString(2, JsonUtil.toJsonPlain(msgItemModel));
                    statement.executeInsert();
                }
                this.mDatabase.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();

            } finally {
                this.mDatabase.endTransaction();
            }
        }
    }


    public synchronized void delete() {
        if (!(this.mDatabase instanceof SQLiteDatabase)) {
            this.mDatabase.delete(TAB_NAME, null, null);
        } else {
            NBSSQLiteInstrumentation.delete(this.mDatabase, TAB_NAME, null, null);
        }
    }

    private static final String[] PROJECTION = new String[]{"ID", "CONTENT", "UTIME"
    };
}
