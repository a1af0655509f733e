/*
 * Lazily creates one shared manager that opens the writable database, hands the same handle to
 * three DAOs and forwards calls to them. stopDb clears the singleton and closes the handle, so the
 * next getInstance call opens the database again through a new helper.
 */
package com.sina.licaishi.db;

import android.database.sqlite.SQLiteDatabase;

import com.sina.licaishi.model.VMMsgModel;

import java.util.List;

public class DBManager {
    /**
     * database 对象
     */
    private SQLiteDatabase mDatabase = null;
    private static volatile DBManager mInstance = null;
    private VMMsgModelDAO msgModelDAO;
    private CommonDAO commonDAO;
    private HttpLogDAO httpLogDAO;
    /**
     * 构造方法创建db
     */
    private DBManager() {
        mDatabase = new DBOpenHelper().getWritableDatabase();
        msgModelDAO = new VMMsgModelDAO(mDatabase);
        commonDAO = new CommonDAO(mDatabase);
        httpLogDAO = new HttpLogDAO(mDatabase);
    }

    /**
     * Double-checked locking: the volatile field lets other threads see a fully built manager.
     */
    public static DBManager getInstance() {
        if (mInstance == null) {
            synchronized (DBManager.class) {
                if (mInstance == null) {
                    mInstance = new DBManager();
                }
            }
        }
        return mInstance;
    }

    public void insertHttpLogData(String key,String value) {
        httpLogDAO.insertData(key,value);
    }

    public void insertCommonData(String utime,String content,int type) {
        commonDAO.insertData(type,utime,content);
    }

    public String getCommonData(int type) {
        return commonDAO.getCommonData(type);
    }

    public void insertMsgItems(List<VMMsgModel> list) {
        // Existing message rows are cleared first, so the stored list is replaced rather than
        // appended to.
        msgModelDAO.delete();
        msgModelDAO.insertItems(list);
    }

    public List<VMMsgModel> getMsgItems() {
        return msgModelDAO.getVMMsgModelList();
    }

    public void stopDb() {
        if (mDatabase != null) {
            mInstance = null;
        }
        if(mDatabase.isOpen()) {
            mDatabase.close();
        }
    }
}
