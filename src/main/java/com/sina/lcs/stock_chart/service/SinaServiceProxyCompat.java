/*
 * Wraps the day, week and month K-line requests of the service returned by
 * ServiceAdapter.getHSkLineService() and rewrites each successful Result before subscribers see
 * it: every QuoteData volume is divided by 100, and the HFQ variants also set fqType to FQType.HFQ
 * on each quote. A Result that is not successful becomes an error Observable, so a subscriber gets
 * either the adjusted list or onError. The get* methods request DEFAULT_LIMIT records, while the
 * fix* methods pass the caller's limit through. For individual stocks the two HFQ day methods also
 * fetch bs values and copy them onto the quotes by index, and all changes are made in place on the
 * lists the service delivered.
 */
package com.sina.lcs.stock_chart.service;

import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.Result;
import com.sina.lcs.stock_chart.util.QuoteUtil;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 对股壳K线接口返回的数据做兼容处理：成交量统一除以100
 */

public class SinaServiceProxyCompat {

    /**
     * Record count sent as the limit argument by every get* method and by getBsData; the fix*
     * methods take their own limit instead.
     */
    public static final int DEFAULT_LIMIT = 250;

    /**
     * 成交量除以100（1手=100股）
     * @param quoteDataList
     */
    private static void handleVolume(List<QuoteData> quoteDataList) {
        // A null list is skipped, and otherwise each element is changed in place, so calling this
        // twice on the same list divides twice; for example, a volume of 12300 becomes 123 after
        // one call.
        if (quoteDataList != null) {
            for (QuoteData q : quoteDataList) {
                q.volume /= 100d;
            }
        }
    }

    /**
     * Single-quote form used inside the HFQ loops, where each quote also gets its fqType set in
     * the same pass; a null element is skipped instead of throwing.
     */
    private static void handleVolume(QuoteData q) {
        if (q != null) {
            q.volume /= 100d;
        }
    }

    /**
     * 调用股壳不复权数据接口
     *
     * @param symbol
     */
    public static Observable<List<QuoteData>> getDklineQuotesForBFQ(String symbol, String lcs) {

        // BFQ day data only has its volume adjusted, and fqType is left as the service sent it,
        // unlike the HFQ methods.
        return ServiceAdapter.getHSkLineService().getBFQDayKline(lcs, DEFAULT_LIMIT, symbol)
                .flatMap(new Func1<Result<List<QuoteData>>, Observable<List<QuoteData>>>() {
                    @Override
                    public Observable<List<QuoteData>> call(Result<List<QuoteData>> listResult) {
                        Observable<List<QuoteData>> observable;
                        // On success the data may still be null; handleVolume skips it and
                        // Observable.just emits that null to the subscriber.
                        if (listResult.isSuccess()) {
                            handleVolume(listResult.data);
                            observable = Observable.just(listResult.data);
                        } else {
                            observable = getErrorObservable();
                        }
                        return observable;
                    }
                });
    }

    /**
     * 调用股壳复权数据接口,个股要去获取bs数据
     *
     * @param symbol
     */
    public static Observable<List<QuoteData>> getDKlineQuotesForHFQ(String symbol, String lcs) {
        Observable<List<QuoteData>> observable;
        // Only individual stocks need bs values, so only they take the two-request zip path; any
        // other quotation type gets plain HFQ day data.
        if (QuoteUtil.getQuotationType(symbol) == QuotationType.INDIVIDUAL) {

            // zip waits for one emission from each request and pairs them, so the merged list is
            // only produced once both the kline Result and the bs Result have arrived.
            observable = Observable.zip(ServiceAdapter.getHSkLineService().getHFQDayKline(lcs, DEFAULT_LIMIT, symbol),
                    ServiceAdapter.getHSkLineService().getIndevidualBs(lcs, DEFAULT_LIMIT, symbol),
                    new Func2<Result<List<QuoteData>>, Result<List<HashMap<String, String>>>, List<QuoteData>>() {
                        @Override
                        public List<QuoteData> call(Result<List<QuoteData>> listResult, Result<List<HashMap<String, String>>> b) {
                            /**
                             * 任一接口获取失败都取消整个操作
                             */
                            if (!listResult.isSuccess() || !b.isSuccess()) {
                                // Exceptions.propagate wraps the checked Exception in a
                                // RuntimeException and throws it, and zip turns that into onError;
                                // this path therefore fails with a wrapped exception, while the
                                // flatMap paths fail with a plain Exception.
                                throw Exceptions.propagate(new Exception());
                            }

                            List<QuoteData> qList = listResult.data;
                            List<HashMap<String, String>> bList = b.data;
                            // With null kline data there is nothing to merge, so null is returned
                            // and bs data is ignored even when present.
                            if (qList == null) {
                                return qList;
                            }
                            if (qList != null) {
                                for (int i = 0; i < qList.size(); i++) {
                                    // Quotes and bs maps are matched by position; for example,
                                    // with 3 quotes and 2 bs maps, quotes 0 and 1 get bs values
                                    // and quote 2 keeps whatever bs it already had.
                                    if (bList != null && i < bList.size()) {
                                        // A map without a "bs" key yields null from HashMap.get,
                                        // which overwrites the quote's existing bs.
                                        qList.get(i).bs = bList.get(i).get("bs");
                                    }
                                    // The tag and the volume change are applied to every quote,
                                    // including those past the end of the bs list.
                                    qList.get(i).fqType = FQType.HFQ.getValue();
                                    handleVolume(qList.get(i));
                                }
                            }

                            return qList;
                        }
                    });
        } else {
            // Non-individual symbols skip the bs request, so bs on these quotes stays as
            // delivered.
            observable = ServiceAdapter.getHSkLineService().getHFQDayKline(lcs, DEFAULT_LIMIT, symbol)
                    .flatMap(new Func1<Result<List<QuoteData>>, Observable<List<QuoteData>>>() {
                        @Override
                        public Observable<List<QuoteData>> call(Result<List<QuoteData>> listResult) {
                            Observable<List<QuoteData>> observable;
                            if (listResult.isSuccess()) {
                                if (listResult.data != null) {
                                    for (QuoteData q : listResult.data) {
                                        q.fqType = FQType.HFQ.getValue();
                                        handleVolume(q);
                                    }
                                }
                                observable = Observable.just(listResult.data);
                            } else {
                                observable = getErrorObservable();
                            }
                            return observable;
                        }
                    });
        }

        return observable;
    }

    /**
     * 调用股壳不复权数据接口
     *
     * @param symbol
     */
    public static Observable<List<QuoteData>> getWKlineQuotesForBFQ(String symbol, String lcs) {

        // Week BFQ data gets the same volume-only handling as getDklineQuotesForBFQ.
        return ServiceAdapter.getHSkLineService().getBFQWeekKline(lcs, DEFAULT_LIMIT, symbol)
                .flatMap(new Func1<Result<List<QuoteData>>, Observable<List<QuoteData>>>() {
                    @Override
                    public Observable<List<QuoteData>> call(Result<List<QuoteData>> listResult) {
                        Observable<List<QuoteData>> observable;
                        if (listResult.isSuccess()) {
                            handleVolume(listResult.data);
                            observable = Observable.just(listResult.data);
                        } else {
                            observable = getErrorObservable();
                        }
                        return observable;
                    }
                });
    }

    /**
     * Same as getWKlineQuotesForBFQ except that the caller's limit replaces DEFAULT_LIMIT.
     */
    public static Observable<List<QuoteData>> fixWKlineQuotesForBFQ(String symbol, String lcs, int limit) {

        return ServiceAdapter.getHSkLineService().getBFQWeekKline(lcs, limit, symbol)
                .flatMap(new Func1<Result<List<QuoteData>>, Observable<List<QuoteData>>>() {
                    @Override
                    public Observable<List<QuoteData>> call(Result<List<QuoteData>> listResult) {
                        Observable<List<QuoteData>> observable;
                        if (listResult.isSuccess()) {
                            handleVolume(listResult.data);
                            observable = Observable.just(listResult.data);
                        } else {
                            observable = getErrorObservable();
                        }
                        return observable;
                    }
                });
    }

    /**
     * 调用股壳复权数据接口
     *
     * @param symbol
     */
    public static Observable<List<QuoteData>> getWKlineQuotesForHFQ(String symbol, String lcs) {

        // Week HFQ data is tagged and volume-adjusted, but no bs request is made here, even for
        // individual stocks.
        return ServiceAdapter.getHSkLineService().getHFQWeekKline(lcs, DEFAULT_LIMIT, symbol)
                .flatMap(new Func1<Result<List<QuoteData>>, Observable<List<QuoteData>>>() {
                    @Override
                    public Observable<List<QuoteData>> call(Result<List<QuoteData>> listResult) {
                        Observable<List<QuoteData>> observable;
                        if (listResult.isSuccess()) {
                            if (listResult.data != null) {
                                for (QuoteData q : listResult.data) {
                                    q.fqType = FQType.HFQ.getValue();
                                    handleVolume(q);
                                }
                            }
                            observable = Observable.just(listResult.data);
                        } else {
                            observable = getErrorObservable();
                        }
                        return observable;
                    }
                });
    }

    /**
     * Same as getWKlineQuotesForHFQ with the caller's limit in place of DEFAULT_LIMIT.
     */
    public static Observable<List<QuoteData>> fixWKlineQuotesForHFQ(String symbol, String lcs, int limit) {

        return ServiceAdapter.getHSkLineService().getHFQWeekKline(lcs, limit, symbol)
                .flatMap(new Func1<Result<List<QuoteData>>, Observable<List<QuoteData>>>() {
                    @Override
                    public Observable<List<QuoteData>> call(Result<List<QuoteData>> listResult) {
                        Observable<List<QuoteData>> observable;
                        if (listResult.isSuccess()) {
                            if (listResult.data != null) {
                                for (QuoteData q : listResult.data) {
                                    q.fqType = FQType.HFQ.getValue();
                                    handleVolume(q);
                                }
                            }
                            observable = Observable.just(listResult.data);
                        } else {
                            observable = getErrorObservable();
                        }
                        return observable;
                    }
                });
    }

    /**
     * 调用股壳不复权数据接口
     *
     * @param symbol
     */
    public static Observable<List<QuoteData>> getMonthQuotesForBFQ(String symbol, String lcs) {

        // Monthly BFQ data from getBFQMouthKline gets only the volume division.
        return ServiceAdapter.getHSkLineService().getBFQMouthKline(lcs, DEFAULT_LIMIT, symbol)
                .flatMap(new Func1<Result<List<QuoteData>>, Observable<List<QuoteData>>>() {
                    @Override
                    public Observable<List<QuoteData>> call(Result<List<QuoteData>> listResult) {
                        Observable<List<QuoteData>> observable;
                        if (listResult.isSuccess()) {
                            handleVolume(listResult.data);
                            observable = Observable.just(listResult.data);
                        } else {
                            observable = getErrorObservable();
                        }
                        return observable;
                    }
                });
    }

    /**
     * Caller-limited form of getMonthQuotesForBFQ.
     */
    public static Observable<List<QuoteData>> fixMonthQuotesForBFQ(String symbol, String lcs, int limit) {

        return ServiceAdapter.getHSkLineService().getBFQMouthKline(lcs, limit, symbol)
                .flatMap(new Func1<Result<List<QuoteData>>, Observable<List<QuoteData>>>() {
                    @Override
                    public Observable<List<QuoteData>> call(Result<List<QuoteData>> listResult) {
                        Observable<List<QuoteData>> observable;
                        if (listResult.isSuccess()) {
                            handleVolume(listResult.data);
                            observable = Observable.just(listResult.data);
                        } else {
                            observable = getErrorObservable();
                        }
                        return observable;
                    }
                });
    }

    /**
     * 调用股壳复权数据接口
     *
     * @param symbol
     */
    public static Observable<List<QuoteData>> getMonthQuotesForHFQ(String symbol, String lcs) {

        // Monthly HFQ data is tagged and volume-adjusted with no bs merge.
        return ServiceAdapter.getHSkLineService().getHFQMouthKline(lcs, DEFAULT_LIMIT, symbol)
                .flatMap(new Func1<Result<List<QuoteData>>, Observable<List<QuoteData>>>() {
                    @Override
                    public Observable<List<QuoteData>> call(Result<List<QuoteData>> listResult) {
                        Observable<List<QuoteData>> observable;
                        if (listResult.isSuccess()) {
                            if (listResult.data != null) {
                                for (QuoteData q : listResult.data) {
                                    // Dividing before setting fqType gives the same result as the
                                    // reverse order, because the two steps touch different fields.
                                    handleVolume(q);
                                    q.fqType = FQType.HFQ.getValue();
                                }
                            }
                            observable = Observable.just(listResult.data);
                        } else {
                            observable = getErrorObservable();
                        }
                        return observable;
                    }
                });
    }

    /**
     * Caller-limited form of getMonthQuotesForHFQ.
     */
    public static Observable<List<QuoteData>> fixMonthQuotesForHFQ(String symbol, String lcs, int limit) {

        return ServiceAdapter.getHSkLineService().getHFQMouthKline(lcs, limit, symbol)
                .flatMap(new Func1<Result<List<QuoteData>>, Observable<List<QuoteData>>>() {
                    @Override
                    public Observable<List<QuoteData>> call(Result<List<QuoteData>> listResult) {
                        Observable<List<QuoteData>> observable;
                        if (listResult.isSuccess()) {
                            if (listResult.data != null) {
                                for (QuoteData q : listResult.data) {
                                    handleVolume(q);
                                    q.fqType = FQType.HFQ.getValue();
                                }
                            }
                            observable = Observable.just(listResult.data);
                        } else {
                            observable = getErrorObservable();
                        }
                        return observable;
                    }
                });
    }

    /**
     * 获取bs值
     *
     * @param symbol
     * @param lcs
     */
    public static Observable<List<HashMap<String, String>>> getBsData(String symbol, String lcs) {
        // Fetches bs maps on their own and returns them unchanged, without merging them into any
        // quotes.
        return ServiceAdapter.getHSkLineService().getIndevidualBs(lcs, DEFAULT_LIMIT, symbol).flatMap(new Func1<Result<List<HashMap<String, String>>>, Observable<List<HashMap<String, String>>>>() {
            @Override
            public Observable<List<HashMap<String, String>>> call(Result<List<HashMap<String, String>>> result) {
                // A failed Result maps to the same bare error as the kline methods; a successful
                // one emits its data, which may be null.
                return result.isSuccess() ? Observable.just(result.data) : getErrorObservable();
            }
        });
    }

    /**
     * 调用股壳不复权数据接口
     *
     * @param symbol
     */
    public static Observable<List<QuoteData>> fixDKlineForBFQ(String symbol, int limit, String lcs) {

        // Parameter order here is (symbol, limit, lcs), unlike the week and month fix* methods,
        // which take (symbol, lcs, limit).
        return ServiceAdapter.getHSkLineService().getBFQDayKline(lcs, limit, symbol)
                .flatMap(new Func1<Result<List<QuoteData>>, Observable<List<QuoteData>>>() {
                    @Override
                    public Observable<List<QuoteData>> call(Result<List<QuoteData>> listResult) {
                        Observable<List<QuoteData>> observable;
                        if (listResult.isSuccess()) {
                            handleVolume(listResult.data);
                            observable = Observable.just(listResult.data);
                        } else {
                            observable = getErrorObservable();
                        }
                        return observable;
                    }
                });
    }

    /**
     * 调用股壳复权数据接口,个股要去获取bs数据
     *
     * @param symbol
     */
    public static Observable<List<QuoteData>> fixDKlineForHFQ(String symbol, int limit, String lcs) {
        Observable<List<QuoteData>> observable;
        // Same branching as getDKlineQuotesForHFQ, but both the kline and bs requests use the
        // caller's limit, so they ask for lists of the same length.
        if (QuoteUtil.getQuotationType(symbol) == QuotationType.INDIVIDUAL) {

            observable = Observable.zip(ServiceAdapter.getHSkLineService().getHFQDayKline(lcs, limit, symbol),
                    ServiceAdapter.getHSkLineService().getIndevidualBs(lcs, limit, symbol),
                    new Func2<Result<List<QuoteData>>, Result<List<HashMap<String, String>>>, List<QuoteData>>() {
                        @Override
                        public List<QuoteData> call(Result<List<QuoteData>> listResult, Result<List<HashMap<String, String>>> b) {
                            /**
                             * 任一接口获取失败都取消整个操作
                             */
                            if (!listResult.isSuccess() || !b.isSuccess()) {
                                throw Exceptions.propagate(new Exception());
                            }

                            // With null data the loop is skipped and null is returned below, the
                            // same outcome as the early return in getDKlineQuotesForHFQ.
                            if (listResult.data != null) {
                                for (int i = 0; i < listResult.data.size(); i++) {
                                    if (b.data != null && i < b.data.size()) {
                                        listResult.data.get(i).bs = b.data.get(i).get("bs");
                                    }
                                    listResult.data.get(i).fqType = FQType.HFQ.getValue();
                                    handleVolume(listResult.data.get(i));
                                }
                            }

                            return listResult.data;
                        }
                    });
        } else {
            // Non-individual symbols fetch only HFQ day data with the caller's limit.
            observable = ServiceAdapter.getHSkLineService().getHFQDayKline(lcs, limit, symbol)
                    .flatMap(new Func1<Result<List<QuoteData>>, Observable<List<QuoteData>>>() {
                        @Override
                        public Observable<List<QuoteData>> call(Result<List<QuoteData>> listResult) {
                            Observable<List<QuoteData>> observable;
                            if (listResult.isSuccess()) {
                                if (listResult.data != null) {
                                    for (QuoteData q : listResult.data) {
                                        handleVolume(q);
                                        q.fqType = FQType.HFQ.getValue();
                                    }
                                }
                                observable = Observable.just(listResult.data);
                            } else {
                                observable = getErrorObservable();
                            }
                            return observable;
                        }
                    });
        }

        return observable;
    }

    /**
     * Returns a raw Observable so the one helper can stand in for Observable<List<QuoteData>> and
     * for the bs map list alike, with an unchecked conversion at each use.
     */
    private static Observable getErrorObservable() {
        // The Exception has no message or cause, so a subscriber cannot tell which request failed
        // or why.
        return Observable.error(new Exception());
    }

}
