/*
 * Keeps a process-wide helper that caches JSON text rows (NavigationNewsDB) and byte-array rows
 * (BlobDB), each keyed by id, with the save time in milliseconds, in tables chosen by name. Every
 * call opens a fresh database handle on the given table and closes it before returning, so no
 * connection state is kept between calls. Read methods return the stored value with its stamp, and
 * the freshness checks compare that stamp with the current time against a 10-minute or 15-second
 * window. Stock search history reuses the JSON-row path in the "stock_search_history" table and is
 * parsed into SearchStockItem objects. A broadcast helper tags outgoing intents with the sender's
 * class name.
 */
package com.sina.fennenix_library.stock.db;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.sina.fennenix_library.stock.model.SearchStockItem;
import com.sina.fennenix_library.stock.util.SinaUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BaseDbManager {

    /**
     * Extra key under which sendBroadcast stores the simple class name of the sending context.
     */
    public static final String Action_SimpleName = "Action_SimpleName";
    /**
     * volatile is required for the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private static volatile BaseDbManager dbManager = null;
    /**
     * 600000 ms = 10 minutes; the freshness window for cached navigation news.
     */
    private final long updateNews_Interval = 600000;
    /**
     * 15000 ms = 15 seconds; the freshness window used by isNeedUpdateMarket.
     */
    private final long updateMarket_Interval = 15000;

    /**
     * Double-checked lazy creation: the outer check skips locking once the instance exists, and
     * the inner check stops two threads that both passed the outer check from each creating one.
     */
    public static BaseDbManager getInstance(){
        if (dbManager == null){
            synchronized (BaseDbManager.class){
                if (dbManager == null) dbManager = new BaseDbManager();
            }
        }

        return dbManager;
    }

    /**
     * 发送广播
     * @param context
     * @param action
     */
    public void sendBroadcast(Context context, String action){
        // A null context or action makes this a silent no-op.
        if (context == null || action == null) return;
        Intent intent = new Intent(action);
        // Receivers can read which component sent the intent, for example "MainActivity", from
        // this extra.
        intent.putExtra(Action_SimpleName, context.getClass().getSimpleName());
        context.sendBroadcast(intent);
    }

    /**
     * 查询表中当前tableName的json,和对应保存的时间值
     * 如果id不存在,则item的json为null,stamp为0
     * @param context
     * @param tableName
     * @return
     */
    public NavigationNewsItem getNavigationNews(Context context, String tableName, String id){
        // The item is returned even when id is null or the lookup throws, so callers never receive
        // null from this method.
        NavigationNewsItem item = new NavigationNewsItem();
        if (id != null) {
            NavigationNewsDB db = null;
            try {
                db = new NavigationNewsDB(context).open(tableName);
                Cursor c = db.getData(id);
                String json = null;
                long stamp = 0;
                if(c != null){
                    // Only the first matching row is read; any further rows with the same id are
                    // ignored.
                    if(c.getCount() > 0){
                        c.moveToFirst();
                        json = c.getString(c.getColumnIndex("json"));
                        try{
                            // The stamp is stored as text; if it cannot be parsed it stays 0,
                            // which isNeedUpdate then treats as stale.
                            stamp = Long.parseLong(c.getString(c.getColumnIndex("stamp")));
                        }catch(NumberFormatException e){
                            e.printStackTrace();
                        }
                    }

                    c.close();
                }
                // Reached only if open and query did not throw; otherwise the item keeps the field
                // values it was constructed with.
                item.setJson(json);
                item.setStamp(stamp);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally{
                if(db != null)
                    db.close();
            }
        }

        return item;
    }

    public void deleteNavigationNews(Context context, String tableName, String id){
        // A null id skips the delete entirely.
        if(id != null){
            NavigationNewsDB db = new NavigationNewsDB(context).open(tableName);
            db.deletData(id);
            db.close();
        }
    }

    /**
     * 清空tableName对应的数据表中的内容
     * @param context
     * @param tableName
     */
    public void clearNavigationNewsTable(Context context, String tableName){
        // Only null is rejected here; an empty table name is still passed to open.
        if (tableName != null){
            NavigationNewsDB db = new NavigationNewsDB(context).open(tableName);
            db.deleteAll();
            db.close();
        }
    }

    /**
     * 更新数据库
     * @param context
     * @param tableName
     * @param id
     * @param json
     * @param clearTable  true则先删除该id对应的数据，然后再插入,否则执行正常的更新
     * @return  成功返回插入的行号,否则返回-1
     */
    public long updateNavigationNews(Context context, String tableName, String id, String json, boolean clearTable){
        // Stays -1 if opening or any database call throws, because every exception is swallowed
        // below.
        long l = -1;
        NavigationNewsDB db = null;
        try {
            db = new NavigationNewsDB(context).open(tableName);
            // Whether a row already exists for this id decides between update and insert.
            Cursor c = db.getData(id);
            // Current epoch milliseconds as a decimal string, matching the text parsed back by the
            // read methods.
            String stamp = new Date().getTime()+"";
            // With clearTable, an existing row is deleted and a new one is always inserted, so l
            // ends up holding the insert result rather than the delete count.
            if (clearTable){
                if (c != null && c.getCount() > 0){
                    l = db.deletData(id);
                }
                l = db.insert(id, json, stamp); //直接插入
            }else {
                if(c != null  && c.getCount() > 0){
                    l = db.updateData(id, json, stamp);
                }else{
                    l = db.insert(id, json, stamp);
                }
            }

            if(c != null)
                c.close();

        } catch (IllegalStateException e) {
        } catch (Exception e) {
        } finally{
            if(db != null)
                db.close();
        }
        return l;
    }

    /**
     * 更新数据库
     * @param context
     * @param tableName
     * @param id
     * @param json
     * @return  成功返回插入的行号,否则返回-1
     */
    public long updateNavigationNews(Context context, String tableName, String id, String json){
        // Defaults clearTable to true, so this overload always deletes and reinserts instead of
        // updating in place.
        return updateNavigationNews(context, tableName, id, json, true);
    }

    /**
     * 取得某个数据库表中的所有数据
     * @param context
     * @param tableName
     * @return
     */
    public List<NavigationNewsItem> getAllNavigationNews(Context context, String tableName){
        // Stays null when the table name is null or empty, when the table has no rows, or when an
        // exception occurs before the first row; otherwise holds one item per row in cursor order.
        List<NavigationNewsItem> children = null;
        if (!TextUtils.isEmpty(tableName)) {
            NavigationNewsDB db = null;
            Cursor c = null;
            try {
                db = new NavigationNewsDB(context).open(tableName);
                c = db.selectAll();
                if(c != null){
                    if (c.moveToFirst()) {
                        children = new ArrayList<>();
                        // 解析失败时沿用上一条的时间值
                        long stamp = 0;
                        do {
                            // Rows with a null json column are still added, with a null json
                            // value.
                            String json = c.getString(c.getColumnIndex("json"));
                            try{
                                stamp = Long.parseLong(c.getString(c.getColumnIndex("stamp")));
                            }catch(NumberFormatException e){
                                e.printStackTrace();
                            }
                            NavigationNewsItem tmp = new NavigationNewsItem();
                            tmp.setJson(json);
                            tmp.setStamp(stamp);
                            children.add(tmp);
                        } while (c.moveToNext());
                    }
                }
            } catch (IllegalStateException e) {
            } catch (Exception e) {
            } finally {
                if(c != null)
                    c.close();
                if(db != null)
                    db.close();
            }
        }
        return children;
    }

    /**
     * Inserts or updates one byte-array row for id, like the non-clearing path of
     * updateNavigationNews; returns -1 if anything throws.
     */
    public long updateBlobItem(Context context, String tableName, String id, byte[] blob){
        long l = -1;
        BlobDB db = null;
        try {
            String stamp = new Date().getTime()+"";
            db = new BlobDB(context).open(tableName);
            Cursor c = db.getData(id);
            if(c != null && c.getCount() > 0){
                l = db.updateData(id, blob, stamp);
            }else{
                l = db.insert(id, blob, stamp);
            }

            if(c != null)
                c.close();


        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            if(db != null)
                db.close();
        }
        return l;
    }

    /**
     * Mirrors getNavigationNews for the blob column; a missing id or a failure yields an item with
     * a null blob and stamp 0.
     */
    public BlobItem getBlobItem(Context context, String tableName, String id){
        BlobItem item = new BlobItem();
        if(id != null){
            BlobDB db = null;
            try {
                db = new BlobDB(context).open(tableName);
                Cursor c = db.getData(id);
                byte[] blob = null;
                long stamp = 0;
                if(c != null){
                    if(c.getCount() > 0){
                        c.moveToFirst();
                        blob = c.getBlob(c.getColumnIndex("blob"));
                        try{
                            stamp = Long.parseLong(c.getString(c.getColumnIndex("stamp")));
                        }catch(NumberFormatException e){
                            e.printStackTrace();
                        }
                    }

                    c.close();
                }
                item.setBlob(blob);
                item.setStamp(stamp);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally{
                if(db != null)
                    db.close();
            }
        }
        return item;
    }

    public void deleteBlobItem(Context context, String tableName, String id){
        // A null id skips the delete entirely.
        if(id != null){
            BlobDB db = new BlobDB(context).open(tableName);
            db.deletData(id);
            db.close();
        }
    }

    /**
     * 清空表中的内容
     * @param context
     * @param tableName
     */
    public void clearBlobTable(Context context, String tableName){
        // Only null is rejected; an empty table name is still opened.
        if (tableName != null ) {
            BlobDB db = new BlobDB(context).open(tableName);
            db.deleteAll();
            db.close();
        }
    }

    /**
     * 取得某个数据库表中的所有数据
     * @param context
     * @param tableName
     * @return
     */
    public List<BlobItem> getAllBlobItems(Context context, String tableName){
        List<BlobItem> children = null;
        if (!TextUtils.isEmpty(tableName)) {
            // Opened outside the try, so an exception from open reaches the caller, and db is
            // always non-null in the finally block.
            BlobDB db = new BlobDB(context).open(tableName);
            Cursor c = null;
            try {
                c = db.selectAll();
                // The cursor is not null-checked; a null cursor raises NullPointerException, which
                // the catch below absorbs, leaving children null.
                if (c.moveToFirst()) {
                    children = new ArrayList<>();
                    // 解析失败时沿用上一条的时间值
                    long stamp = 0;
                    do {
                        byte[] blob = c.getBlob(c.getColumnIndex("blob"));
                        try{
                            stamp = Long.parseLong(c.getString(c.getColumnIndex("stamp")));
                        }catch(NumberFormatException e){
                            e.printStackTrace();
                        }
                        BlobItem tmp = new BlobItem();
                        tmp.setBlob(blob);
                        tmp.setStamp(stamp);
                        children.add(tmp);
                    } while (c.moveToNext());
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(c != null)
                    c.close();
                db.close();
            }
        }
        return children;
    }

    /**
     * 本地数据是否需要更新, 超过10分钟则需要更新
     * @param millis
     * @return
     */
    public boolean isNeedUpdateNavigationNews(long millis){
        // Uses the 10-minute window: a stamp older than 600000 ms counts as stale.
        return isNeedUpdate(millis, updateNews_Interval);
    }

    /**
     * 判断是否需要更新,当前时间与传进来的time,如果相差超过Interval,则更新
     * @param time
     * @param Interval
     * @return
     */
    public boolean isNeedUpdate(long time, long Interval){
        boolean isUpdate = true;
        SinaUtils.log(getClass(), "isNeedUpdate Date().getTime()=" + new Date().getTime() + " millis=" + time);
        // Strictly greater: an age of exactly 600000 ms with a 600000 interval is still fresh;
        // stamp 0 is always stale, and a stamp in the future gives a negative age and counts as
        // fresh.
        if(new Date().getTime() - time > Interval){
            isUpdate = true;
        }else{
            isUpdate = false;
        }
        return isUpdate;
    }

    /**
     * 更新某个id对应的jsong
     * @param context
     * @param id
     * @param json
     */
    public void updateNavigationNews(Context context, String id, String json){
        // Goes through the four-argument overload, so the row for id is deleted and reinserted
        // with a new stamp.
        this.updateNavigationNews(context, "navigation_news", id, json);
    }

    /**
     * 取得缓存在本地的对应id的内容
     * @param context
     * @param id
     * @return
     */
    public NavigationNewsItem getNavigationNews(Context context, String id){
        // A stale entry has its json cleared but keeps its stamp, so a null json tells the caller
        // to refetch; a missing id has stamp 0 and is therefore also cleared.
        NavigationNewsItem item = this.getNavigationNews(context, "navigation_news", id);
        if(isNeedUpdateNavigationNews(item.getStamp())){
            item.setJson(null);
        }
        return item;
    }

//////////////////////////////////////////////////////////////////////////////////////////////////////
    //盘面更新逻辑

    /**
     * 判断是否需要进行从本地加载的操作.
     * @param millis  上次更新时间
     * @return
     */
    public boolean isNeedUpdateMarket(long millis){
        boolean isUpdate = true;
        SinaUtils.log(getClass(), "isNeedUpdateMarket Date().getTime()=" + new Date().getTime() + " millis=" + millis);

        // Same comparison as isNeedUpdate with the 15-second window; for example, a stamp saved
        // 20000 ms ago returns true and one saved 10000 ms ago returns false.
        if(new Date().getTime() - millis > updateMarket_Interval){
            SinaUtils.log(getClass(), "isNeedUpdateMarket=true");
            isUpdate = true;
        }else{
            SinaUtils.log(getClass(), "isNeedUpdateMarket=false");
            isUpdate = false;
        }
        return isUpdate;
    }

    /**
     * 更新某个id对应的jsong
     * @param context
     * @param id
     * @param json
     */
    public void updateOneSearchHistory(Context context, String id, String json){
        // Stores into the default "stock_search_history" table.
        this.updateOneSearchHistory(context, id, json, "stock_search_history");
    }

    public void updateOneSearchHistory(Context context, String id, String json, String tableName){
        // Search history reuses the JSON-row table, and each save goes through the
        // delete-then-insert path.
        this.updateNavigationNews(context, tableName, id, json);
    }

    /**
     * 取得所有search history的数据
     * @param context
     * @return
     */
    public List<SearchStockItem> getAllSearchHistory(Context context, String tableName){
        // Starts as an empty list, so this method never returns null, even on failure.
        List<SearchStockItem> items = new ArrayList<SearchStockItem>();
        NavigationNewsDB db = null;
        Cursor c = null;
        try {
            db = new NavigationNewsDB(context).open(tableName);
            String json = null;
            c = db.selectAll();
            if(c != null){
                if (c.moveToFirst()) {
                    do {
                        json = c.getString(c.getColumnIndex("json"));
                        if(json != null){
                            // Rows whose JSON the parser rejects come back null and are skipped.
                            SearchStockItem child = new SearchStockItem().parser(json);
                            if(child != null){
                                items.add(child);
                            }
                        }
                    } while (c.moveToNext());
                }
            }
        } catch (Exception e) {
        } finally {
            if(c != null)
                c.close();
            if(db != null)
                db.close();
        }
        // Keeps only the last 20 items in cursor order; with 25 items, indices 5 to 24 are
        // returned as a subList view over the full list.
        if(items != null && items.size() > 20){

            items = items.subList(items.size()-20, items.size());
        }
        return items;
    }

    /**
     * 取得所有search_history的数据
     * @param context
     * @return
     */
    public List<SearchStockItem> getAllSearchHistory(Context context){
        // Reads the default "stock_search_history" table.
        return getAllSearchHistory(context, "stock_search_history");
    }

    /**
     * 清空保存的历史数据
     * @param context
     */
    public void clearAllSearchHistory(Context context, String tableName){
        // Clears the whole table through the JSON-row path; a null table name does nothing.
        clearNavigationNewsTable(context, tableName);
    }

    /**
     * 清空保存的历史数据
     * @param context
     */
    public void clearAllSearchHistory(Context context){
        // Clears the default "stock_search_history" table.
        clearAllSearchHistory(context, "stock_search_history");
    }

}
