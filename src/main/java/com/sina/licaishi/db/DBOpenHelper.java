/*
 * Opens the application's database using the name and version from DBConstant. It delegates schema
 * work to the static methods of three DAOs, so each table's create and upgrade rules live with its
 * DAO.
 */
package com.sina.licaishi.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.sina.licaishi.LCSApp;

@NBSInstrumented
public class DBOpenHelper extends SQLiteOpenHelper {


    public DBOpenHelper() {
        super(LCSApp.getInstance(),DBConstant.DB_NAME,null, DBConstant.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        VMMsgModelDAO.onCreate(db);
        CommonDAO.onCreate(db);
        HttpLogDAO.onCreate(db);

    }

    /**
     * CommonDAO and HttpLogDAO ignore the version numbers and drop and recreate their tables, so
     * their rows are discarded on upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        VMMsgModelDAO.onUpgrade(db, oldVersion, newVersion);
        CommonDAO.onUpgrade(db, oldVersion, newVersion);
        HttpLogDAO.onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * 删除表
     */
    private void dropTable(SQLiteDatabase db, String tableName) {
        // Builds a drop-if-exists statement, so a missing table is not an error.
        StringBuilder sql = new StringBuilder();
        sql.append("drop table if exists ").append(tableName);
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql.toString());
        } else {
            NBSSQLiteInstrumentation.execSQL(db, sql.toString());
        }
    }
}
