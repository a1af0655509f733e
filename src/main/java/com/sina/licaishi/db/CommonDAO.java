/*
 * Stores at most one text payload per integer type in the tab_common table, with a time string
 * beside it. insertData deletes the type's existing rows before inserting, so getCommonData reads
 * back the latest content for that type, or null if there is none. The open helper calls the
 * static onCreate and onUpgrade to build the schema. The instance methods share the one database
 * handle given to the constructor and are synchronized on this DAO.
 */
package com.sina.licaishi.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class CommonDAO implements LcsBaseColumns
{
    public static final String TAB_NAME = "tab_common";

    /**
     * Columns read by getCommonData; only CONTENT is used from the result.
     */
    private static final String[] PROJECTION = {
            ID,CONTENT,UTIME,TYPE,
    };

    private final SQLiteDatabase mDatabase;

    public CommonDAO(final SQLiteDatabase database)
    {
        mDatabase = database;
    }

    public static void onCreate(SQLiteDatabase database) {
        StringBuilder sb = new StringBuilder();
        sb.append("create table ").append(TAB_NAME).append(" (");
        sb.append(ID).append(" integer primary key autoincrement, ");
        sb.append(CONTENT).append(" text, ");
        sb.append(UTIME).append(" text, ");
        sb.append(TYPE).append(" integer ");
        sb.append(")");
        // For a non-null database the instanceof test holds, so the statement goes through
        // NBSSQLiteInstrumentation; the direct call is taken only otherwise.
        if(!(database instanceof SQLiteDatabase)){
            database.execSQL(sb.toString());
        }else{
            NBSSQLiteInstrumentation.execSQL(database, sb.toString());
        }
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        StringBuilder sb = new StringBuilder();
        // Any version change discards all stored rows, because the table is dropped and then
        // rebuilt by onCreate.
        sb.append("DROP TABLE IF EXISTS ").append(TAB_NAME);
        if(!(database instanceof SQLiteDatabase)){
            database.execSQL(sb.toString());
        }else{
            NBSSQLiteInstrumentation.execSQL(database, sb.toString());
        }
        onCreate(database);
    }

    public synchronized void insertData(int type,String utime,String content) {
        final ContentValues values = new ContentValues();
        values.put(TYPE,type);
        values.put(UTIME,utime);
        values.put(CONTENT,content);
        // Deleting first keeps one row per type: inserting type 3 twice leaves only the second
        // content.
        delete(type);
        if(!(mDatabase instanceof SQLiteDatabase)){
            mDatabase.insert(TAB_NAME, null, values);
        }else{
            NBSSQLiteInstrumentation.insert(mDatabase, TAB_NAME, null, values);
        }

    }

    public synchronized String getCommonData(int type) {
        Cursor c;
        if(!(mDatabase instanceof SQLiteDatabase)){
            // The int type is passed as a string argument, so 3 becomes "3" in the TYPE=?
            // selection.
            c =mDatabase.query(TAB_NAME,PROJECTION,TYPE +"=?",new String[]{type +""},null,null,null);
        }else{
            c = NBSSQLiteInstrumentation.query(mDatabase,TAB_NAME,PROJECTION,TYPE +"=?",new String[]{type +""},null,null,null);
        }
        String value = null;
        if(c != null && c.moveToFirst()) {
            value = c.getString(c.getColumnIndex(CONTENT));
        }
        if(c != null) {
            c.close();
        }
        return value;
    }

    public synchronized void delete(int type) {
        if(!(mDatabase instanceof SQLiteDatabase)){
            mDatabase.delete(TAB_NAME,TYPE +"=?",new String[]{type + ""});
        }else{
            NBSSQLiteInstrumentation.delete(mDatabase,TAB_NAME,TYPE +"=?",new String[]{type + ""});
        }
    }
}
