/*
 * Stores and reads cached K-line data through two DAOs: one header row per id and line type, and
 * one detail row per bar keyed by id, line type, the header's type and the FQType value. Writes
 * (saveOrUpdate, add, clear) run on a single worker thread, so they apply one at a time in
 * submission order, while count, getKlineData and getLastedData run on the caller's thread. Reads
 * look up the header first and then fetch details under the header's type, so details can only be
 * reached once a header exists. Exceptions are caught and printed, so callers get no failure
 * signal.
 */
package com.sina.lcs.stock_chart.db;

import android.text.TextUtils;
import android.util.Log;

import com.sina.lcs.lcs_quote_service.db.DatabaseCreator;
import com.sina.lcs.lcs_quote_service.db.dao.KLineDataDao;
import com.sina.lcs.lcs_quote_service.db.dao.KLineDataDetailDao;
import com.sina.lcs.lcs_quote_service.db.model.KLineData;
import com.sina.lcs.lcs_quote_service.db.model.KLineDataDetail;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QueryType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.QuoteDataList;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class KLineDataHelper {

    private static final String TAG = "DBKLineDataHelper";

    /**
     * Created lazily by getInstance. The DAOs are fetched from DatabaseCreator once, when the
     * instance is constructed.
     */
    private static volatile KLineDataHelper instance;
    private KLineDataDao klineInfoDao;
    private KLineDataDetailDao kLineDataDetailDao;
    /**
     * With one thread, queued tasks run strictly one after another, so a delete-then-insert in one
     * task never interleaves with another write.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    private KLineDataHelper() {
        klineInfoDao = DatabaseCreator.getInstance().getAppDatabase().getKLineDataDao();
        kLineDataDetailDao = DatabaseCreator.getInstance().getAppDatabase().getKLineDataDetailDao();
    }

    public static KLineDataHelper getInstance() {
        if (instance == null) {
            instance = new KLineDataHelper();
        }
        return instance;
    }

    /**
     * Returns 0 when no header exists for id and lineType. Otherwise it counts detail rows under
     * the header's stored type, not a type passed in.
     */
    public int count(String id, LineType lineType, FQType fqType) {
        KLineData kLineData = klineInfoDao.getKLineData(id, lineType.value);
        if (kLineData != null) {
            return kLineDataDetailDao.getCount(id, lineType.value, kLineData.type, fqType.getValue());
        }
        return 0;
    }

    /**
     * Replaces the cached series for id, lineType, type and fqType. The header is inserted or
     * updated, all matching detail rows are deleted, and then every bar not flagged quotePrice is
     * inserted. A null quoteDataList does nothing.
     */
    public void saveOrUpdate(final QuoteDataList quoteDataList, final String id, final LineType lineType, final int type, final FQType fqType) {
        if (quoteDataList != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    KLineData kLineData = null;
                    try {
                        long startTime = System.currentTimeMillis();
                        kLineData = ConvertDataHelper.fromCategoryInfo(quoteDataList.info);
                        // The existence check picks update or insert for the header row.
                        final KLineData exitKData = klineInfoDao.getKLineData(id, lineType.value);
                        saveKLineData(kLineData, id, lineType, type, fqType, exitKData != null);
                        // Old rows are removed before inserting so the stored set matches the new
                        // list instead of piling up duplicates.
                        delete(id, lineType, type, fqType);
                        // If data is null, this throws after the header is written and the old
                        // rows are deleted; the catch below only prints it.
                        for (QuoteData data : quoteDataList.data) {
                            if(!data.quotePrice) {
                                KLineDataDetail dataDetail = ConvertDataHelper.toKLineDataDetail(data);
                                // Key fields are stamped on each row. Its fqType comes from the
                                // QuoteData itself, while delete and the reads filter by the
                                // fqType parameter.
                                dataDetail.type = type;
                                dataDetail.categoryId = id;
                                dataDetail.lineType = lineType.value;
                                kLineDataDetailDao.save(dataDetail);
                            }
                        }

                        long usetime = System.currentTimeMillis() - startTime;
                        Log.d(TAG, "=====saveOrUpdate, size: " + quoteDataList.data.size() + ", usetime:" + usetime + ", fqType:" + fqType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Fills in the key from the arguments when info did not supply it: an empty or "0" id becomes
     * id, and an empty lineType becomes lineType.value. A null kLineData, which comes from a null
     * info, skips the header write entirely.
     */
    private void saveKLineData(KLineData kLineData, String id, LineType lineType, int type, FQType fqType, boolean isExist) {
        if (kLineData != null) {
            if (TextUtils.isEmpty(kLineData.id) || TextUtils.equals("0", kLineData.id)) {
                kLineData.id = id;
            }
            if (TextUtils.isEmpty(kLineData.lineType)) {
                kLineData.lineType = lineType.value;
            }
            // The passed type overrides the type copied from info: the detail rows are stamped with
            // it, and reads look them up under the header's type.
            kLineData.type = type;
            try {
                if (isExist) {
                    klineInfoDao.update(kLineData);
                } else {
                    klineInfoDao.save(kLineData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same replace-all as saveOrUpdate, but only for an existing header. Rows are keyed with the
     * header's stored type, and nothing is written when no header exists.
     */
    public void add(final List<QuoteData> quoteDatas, final String id, final LineType lineType, final FQType fqType, final QueryType queryType) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    long startTime = System.currentTimeMillis();
                    KLineData kLineData = klineInfoDao.getKLineData(id, lineType.value);
                    if (kLineData != null) {
                        delete(id, lineType, kLineData.type, fqType);
                        for (QuoteData data : quoteDatas) {
                            if(!data.quotePrice) {
                                KLineDataDetail dataDetail = ConvertDataHelper.toKLineDataDetail(data);
                                dataDetail.type = kLineData.type;
                                dataDetail.categoryId = id;
                                dataDetail.lineType = lineType.value;
                                kLineDataDetailDao.save(dataDetail);
                            }
                        }
                        long usetime = System.currentTimeMillis() - startTime;
                        Log.d(TAG, "=====add, size: " + quoteDatas.size() + ", lineType; " + lineType + ", usetime:" + usetime + ", fqType:" + fqType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Deletes by first loading the matching rows and then passing them to the DAO. A failure is
     * printed and swallowed, so the caller goes on to insert anyway.
     */
    private void delete(String id, LineType lineType, int type, FQType fqType) {
        try {
            List<KLineDataDetail> detailList = kLineDataDetailDao.getLists(id, lineType.value, type, fqType.getValue());
            if (detailList != null) {
                kLineDataDetailDao.delete(detailList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no header exists. Otherwise info is rebuilt from the header and data from
     * the detail rows stored under the header's type.
     */
    public QuoteDataList getKlineData(String id, LineType lineType, FQType fqType) {
        QuoteDataList quoteDataList = null;
        long startTime = System.currentTimeMillis();
        KLineData kLineData = klineInfoDao.getKLineData(id, lineType.value);
        if (kLineData != null) {
            quoteDataList = new QuoteDataList();
            quoteDataList.info = ConvertDataHelper.toCategoryInfo(kLineData);
            quoteDataList.data = ConvertDataHelper.toQuoteDatas(kLineDataDetailDao.getLists(id,  lineType.value, kLineData.type, fqType.getValue()));
        }
        long usetime = System.currentTimeMillis() - startTime;
        if (quoteDataList != null) {
            Log.d(TAG, "=====getKlineData, size: " + quoteDataList.data.size()
                    + ", usetime:" + usetime + ", thread: " + Thread.currentThread() + ", fqType:" + fqType);
        }
        return quoteDataList;
    }

    /**
     * Converts element 0 of the DAO's result to QuoteData. Returns null when no header exists or
     * the list is empty.
     */
    public QuoteData getLastedData(String id, LineType lineType, FQType fqType) {
        QuoteData quoteData = null;
        KLineData kLineData = klineInfoDao.getKLineData(id, lineType.value);
        if (kLineData != null) {
            List<KLineDataDetail> list = kLineDataDetailDao.findLastDataOrderByTradeDate(id, lineType.value, kLineData.type, fqType.getValue());
            if (list != null && list.size() > 0) {
                quoteData = ConvertDataHelper.toQuoteData(list.get(0));
            }
        }
        return quoteData;
    }

    /**
     * Queued on the worker like the other writes, so it runs after any writes submitted before it.
     * This method deletes only header rows.
     */
    public void clear() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<KLineData> kLineData = klineInfoDao.getKLineDatas();
                    if (kLineData != null) {
                        klineInfoDao.delete(kLineData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
