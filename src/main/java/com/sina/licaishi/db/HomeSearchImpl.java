/*
 * Keeps a search history in the tab_search_home table, reached through a
 * CircleSearchSQLiteOpenHelper at version 1 rather than the app's main helper. insert removes any
 * rows already holding the term and then adds it again, so a repeated search leaves a single row.
 * selectAll lists names by descending id. Each method gets its own database from the helper and
 * closes it before returning.
 */
package com.sina.licaishi.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.sina.licaishicircle.sections.circlesearch.db.CircleSearchSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class HomeSearchImpl implements HomeSearchDAO {
    /**
     * 数据库操作类
     */
    private final SQLiteOpenHelper dbHelp;

    public HomeSearchImpl(Context mContext) {
        dbHelp = new CircleSearchSQLiteOpenHelper(mContext, 1);
    }

    /**
     * 输入
     */
    @Override
    public void insert(String content) {
        ContentValues cv = new ContentValues();
        cv.put("name", content);
        // The same writable handle serves the scan, the deletes and the insert, and is closed at
        // the end.
        SQLiteDatabase db = dbHelp.getWritableDatabase();
        Cursor cursor = null;
        try {
            if(!(db instanceof SQLiteDatabase)){
                cursor = db.query(DBConstant.TAB_SEARCH_NAME,new String[]{"name"}, null, null, null, null, null);
            }else{
                cursor = NBSSQLiteInstrumentation.query(db, DBConstant.TAB_SEARCH_NAME,new String[]{"name"}, null, null, null, null, null);
            }
            // Scans every stored name; a match deletes all rows with that name through a bound
            // name=? argument, so duplicates collapse before the new row is added.
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(cursor.getColumnIndex("name")).equals(content)) {

                        if(!(db instanceof SQLiteDatabase)){
                            db.delete(DBConstant.TAB_SEARCH_NAME,  "name=?", new String[] { content });
                        }else{
                            NBSSQLiteInstrumentation.delete(db, DBConstant.TAB_SEARCH_NAME,  "name=?", new String[] { content });
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Exceptions from the scan are printed and swallowed, and the insert below still runs.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Runs after the scan and deletes, outside the try block, so a failure here is not caught.
        if(!(db instanceof SQLiteDatabase)){
            db.insert(DBConstant.TAB_SEARCH_NAME, null, cv);
        }else{
            NBSSQLiteInstrumentation.insert(db, DBConstant.TAB_SEARCH_NAME, null, cv);
        }

        if (db != null) {
            db.close();
        }
    }

    /**
     * 查询
     */
    @Override
    public List<String> selectAll() {
        List<String> name = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = dbHelp.getReadableDatabase();
        try {
            // 查询数据
            if(!(db instanceof SQLiteDatabase)){
                cursor = db.query(DBConstant.TAB_SEARCH_NAME, new String[] { "name" }, null, null,
                        null, null, "id desc");

            }else{
                cursor = NBSSQLiteInstrumentation.query(db, DBConstant.TAB_SEARCH_NAME, new String[] { "name" }, null, null,
                        null, null, "id desc");

            }
            // An empty table leaves the list empty; on an error the message is printed and the
            // partly filled list is returned.
            if (cursor.moveToFirst()) {
                do {
                    String names = cursor.getString(cursor.getColumnIndex("name"));
                    name.add(names);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null)
                db.close();// 关闭连接
        }
        return name;
    }

    /**
     * 删除表所有的数据
     */
    @Override
    public boolean delectTable() {
        // True only when the delete statement ran without throwing; the rows are removed but the
        // table itself stays.
        boolean flag = false;
        SQLiteDatabase db = dbHelp.getWritableDatabase();
        try {
            if(!(db instanceof SQLiteDatabase)){
                db.execSQL("delete from " + DBConstant.TAB_SEARCH_NAME);
            }else{
                NBSSQLiteInstrumentation.execSQL(db, "delete from " + DBConstant.TAB_SEARCH_NAME);
            }

            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return flag;
    }

    /**
     * 判断表中是否存在数据
     */
    @Override
    public boolean isExisted() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        boolean flag = false;
        try {
            db = dbHelp.getReadableDatabase();
            if(!(db instanceof SQLiteDatabase)){
                cursor = db.query(DBConstant.TAB_SEARCH_NAME,
                        new String[] { "name" }, null, null, null, null, null);
            }else{
                cursor = NBSSQLiteInstrumentation.query(db, DBConstant.TAB_SEARCH_NAME,
                        new String[] { "name" }, null, null, null, null, null);
            }

            // moveToNext on a fresh cursor succeeds only if at least one row exists, so this is
            // true for a non-empty table.
            flag = cursor.moveToNext();
        } catch (Exception e) {
            // Any failure, including one while opening the database, reports false.
            flag = false;
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return flag;
    }
}
