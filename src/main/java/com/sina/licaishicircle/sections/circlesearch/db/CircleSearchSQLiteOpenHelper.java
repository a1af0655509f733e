/*
 * Creates the local search database under a fixed name with the caller's schema version. On first
 * creation it builds two tables, tab_search_home and records, each with an autoincrement integer
 * id and a name column.
 */
package com.sina.licaishicircle.sections.circlesearch.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class CircleSearchSQLiteOpenHelper extends SQLiteOpenHelper {

    private static String name = "fennenix";
    public CircleSearchSQLiteOpenHelper(Context context, int version) {
        super(context, name, null, version);
    }



    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The tab_search_home statement is assembled piece by piece, and its name column is plain
        // text, while records uses varchar(200).
        StringBuilder sb = new StringBuilder();
        sb.append("create table ").append("tab_search_home").append(" (")
                .append("id integer primary key autoincrement, ")
                .append("name text")
                .append(")");
        String s = sb.toString();

        // Any non-null database passes the instanceof test, so each create statement runs through
        // NBSSQLiteInstrumentation.execSQL rather than directly.
        if(!(sqLiteDatabase instanceof SQLiteDatabase)){
            sqLiteDatabase.execSQL(s);
        }else{
            NBSSQLiteInstrumentation.execSQL(sqLiteDatabase, s);
            }



        if(!(sqLiteDatabase instanceof SQLiteDatabase)){
            sqLiteDatabase.execSQL("create table records(id integer primary key autoincrement,name varchar(200))");
        }else{
            NBSSQLiteInstrumentation.execSQL(sqLiteDatabase,"create table records(id integer primary key autoincrement,name varchar(200))");
        }


    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
