/*
 * Persists quote data for a Stock as one MStock row per market and symbol, with optional
 * statistics, static and dynamic-quotation parts. Every write is queued on a single-thread
 * executor and also runs under a shared lock, so writes run one at a time in submission order and
 * callers return before anything is stored. saveOrUpdate converts the whole stock and saves it,
 * while each per-part method reads the stored row and replaces only its own part. getStock and
 * delete run directly on the caller's thread. No row is written unless market and symbol are both
 * non-empty.
 */
package com.sina.lcs.lcs_quote_service.db;

import android.text.TextUtils;
import android.util.Log;

import com.sina.lcs.lcs_quote_service.db.dao.MStockDao;
import com.sina.lcs.lcs_quote_service.db.model.MDynaQuotation;
import com.sina.lcs.lcs_quote_service.db.model.MStatic;
import com.sina.lcs.lcs_quote_service.db.model.MStatistics;
import com.sina.lcs.lcs_quote_service.db.model.MStock;
import com.sina.lcs.lcs_quote_service.fd.Stock;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 对外提供访问数据库的接口
 */
public class FdzqDbHelper {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built helper to
     * other threads.
     */
    private volatile static FdzqDbHelper instance;
    /**
     * With one worker thread, queued write tasks run sequentially in the order they were
     * submitted.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * Resolved when the helper is constructed, so DatabaseCreator must be able to supply the
     * database by the first getInstance call.
     */
    private MStockDao mStockDao = DatabaseCreator.getInstance().getAppDatabase().getMStockDao();
    /**
     * Held by every write task around its read-modify-write, so a lookup and the following save or
     * update never interleave with another write.
     */
    private Object lock = new Object();

    public static FdzqDbHelper getInstance() {
        if (instance == null) {
            synchronized (FdzqDbHelper.class) {
                if (instance == null) {
                    instance = new FdzqDbHelper();
                }
            }
        }
        return instance;
    }

    /**
     * A stock qualifies only when it is non-null and both market and symbol are non-empty;
     * otherwise the caller skips the operation after this log line.
     */
    private boolean checkValid(Stock stock) {
        boolean valid = (stock != null && !TextUtils.isEmpty(stock.market) && !TextUtils.isEmpty(stock.symbol));
        if (!valid) {
            Log.i("FdzqDbHelper", "stock is not valid, market or symbol is null or empty");
        }
        return valid;
    }

    //异步保存，在单线程中加锁执行
    public void saveOrUpdate(Stock stock) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    MStock mStock;
                    // Validation happens inside the task, so an invalid stock is still queued and
                    // is then dropped silently apart from the log line.
                    if (!checkValid(stock)) {
                        return;
                    }
                    mStock = MStock.fromStock(stock);
                    if (mStock == null) {
                        return;
                    }
                    // Each part is overwritten only when its source exists and converts to
                    // non-null; otherwise the field keeps whatever fromStock produced.
                    if (stock.statistics != null) {
                        MStatistics ms = MStatistics.fromStatistics(stock.statistics);
                        if (ms != null) {
                            mStock.mStatistics = ms;
                        }
                    }
                    if (stock.astatic != null) {
                        MStatic ms = MStatic.fromStatic(stock.astatic);
                        if (ms != null) {
                            mStock.mStatic = ms;
                        }
                    }
                    if (stock.dynaQuotation != null) {
                        MDynaQuotation mdq = MDynaQuotation.fromDynaQuotation(stock.dynaQuotation);
                        if (mdq != null) {
                            mStock.mDynaQuotation = mdq;
                        }
                    }
                    mStockDao.save(mStock);
                }
            }
        });
    }

    //save or update MStatistics in MStock
    public void saveOrUpdateStatistics(final Stock stock) {
        // Checked on the caller's thread so no task is queued when there is no statistics to
        // store; market and symbol are still validated inside the task.
        if (stock == null || stock.statistics == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (!checkValid(stock)) {
                        return;
                    }
                    // The row is located by market and symbol, the same pair that checkValid
                    // requires.
                    MStock mStock = mStockDao.getMStock(stock.market, stock.symbol);
                    // With no stored row, a new MStock is built from the stock and saved with the
                    // converted statistics. With an existing row, only mStatistics is replaced, so
                    // its static and quotation parts survive; a null conversion leaves the row
                    // untouched.
                    if (mStock == null) {
                        mStock = MStock.fromStock(stock);
                        MStatistics mStatistics = MStatistics.fromStatistics(stock.statistics);
                        mStock.mStatistics = mStatistics;
                        mStockDao.save(mStock);
                    } else {
                        MStatistics mStatistics = MStatistics.fromStatistics(stock.statistics);
                        if (mStatistics != null) {
                            mStock.mStatistics = mStatistics;
                            mStockDao.update(mStock);
                        }
                    }
                }
            }
        });
    }

    //save or update MStatic in MStock
    public void saveOrUpdateStatic(final Stock stock) {
        if (stock == null || stock.astatic == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (!checkValid(stock)) {
                        return;
                    }
                    // Follows the same pattern as saveOrUpdateStatistics for the static part, but
                    // also skips the save when fromStock returns null.
                    MStock mStock = mStockDao.getMStock(stock.market, stock.symbol);
                    if (mStock == null) {
                        mStock = MStock.fromStock(stock);
                        if (mStock != null) {
                            MStatic mStatic = MStatic.fromStatic(stock.astatic);
                            mStock.mStatic = mStatic;
                            mStockDao.save(mStock);
                        }
                    } else {
                        MStatic mStatic = MStatic.fromStatic(stock.astatic);
                        if (mStatic != null) {
                            mStock.mStatic = mStatic;
                            mStockDao.update(mStock);
                        }
                    }
                }
            }
        });
    }

    //save or update MDynaQuotation in MStock
    public void saveOrUpdateDynaQuotation(final Stock stock) {
        if (stock == null || stock.dynaQuotation == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (!checkValid(stock)) {
                        return;
                    }
                    // Follows the same pattern for the dynamic quotation: it inserts a new row
                    // when none exists, otherwise it updates only mDynaQuotation and only when the
                    // conversion is non-null.
                    MStock mStock = mStockDao.getMStock(stock.market, stock.symbol);
                    if (mStock == null) {
                        mStock = MStock.fromStock(stock);
                        if (mStock != null) {
                            MDynaQuotation mDynaQuotation = MDynaQuotation.fromDynaQuotation(stock.dynaQuotation);
                            mStock.mDynaQuotation = mDynaQuotation;
                            mStockDao.save(mStock);
                        }
                    } else {
                        MDynaQuotation mDynaQuotation = MDynaQuotation.fromDynaQuotation(stock.dynaQuotation);
                        if (mDynaQuotation != null) {
                            mStock.mDynaQuotation = mDynaQuotation;
                            mStockDao.update(mStock);
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads synchronously, outside the executor and lock, so writes still waiting in the queue are
     * not yet visible here. Returns null when no row matches.
     */
    public Stock getStock(String market, String symbol) {
        MStock mStock = mStockDao.getMStock(market, symbol);
        if (mStock == null) {
            return null;
        }
        // Each stored part is converted back only when present, so absent parts leave the Stock
        // fields as toStock set them.
        Stock stock = mStock.toStock();
        MStatistics mStatistics = mStock.mStatistics;
        if (mStatistics != null) {
            stock.statistics = mStatistics.toStatistics();
        }
        MStatic mStatic = mStock.mStatic;
        if (mStatic != null) {
            stock.astatic = mStatic.toStatic();
        }
        MDynaQuotation mDynaQuotation = mStock.mDynaQuotation;
        if (mDynaQuotation != null) {
            stock.dynaQuotation = mDynaQuotation.toDynaQuotation();
        }
        return stock;
    }

    /**
     * Runs on the caller's thread. An invalid stock is ignored after logging; otherwise the row is
     * looked up first because the DAO deletes by entity.
     */
    public void delete(Stock stock) {
        if (checkValid(stock)) {
            MStock mStock = mStockDao.getMStock(stock.market, stock.symbol);
            if (mStock != null) {
                mStockDao.delete(mStock);
            }
        }
    }
}
