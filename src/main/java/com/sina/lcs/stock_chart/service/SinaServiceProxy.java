/*
 * Wraps the remote quote services in RxJava observables and reshapes their replies into the
 * chart's model types. Trade details and large bills are parsed, filtered and sorted newest-first.
 * Day K-line fetches optionally zip the price series with a second series of adjusted closes keyed
 * by date. The day K-line and real-time B/S fetches pass through dealErrorObservable, so their
 * subscribers receive a null value in place of an error. Each method builds a fresh chain, and no
 * state is shared between calls.
 */
package com.sina.lcs.stock_chart.service;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Ordering;
import com.google.gson.internal.LinkedTreeMap;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.lcs_quote_service.retrofit.RetrofitException;
import com.sina.lcs.stock_chart.model.Bill;
import com.sina.lcs.stock_chart.model.BillResult;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.Result;
import com.sina.lcs.stock_chart.model.SinaResult;
import com.sina.lcs.stock_chart.model.TradeDetail;
import com.sina.lcs.stock_chart.util.ChartUtil;
import com.sina.lcs.stock_chart.util.QuoteUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import retrofit2.HttpException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class SinaServiceProxy {


    /**
     * Converts the raw reply into TradeDetail objects in the first map, then filters and sorts in
     * the second. Each row of the "data" array is read positionally as time, volume, price and
     * type strings. A non-numeric volume or price makes Long.valueOf or Double.valueOf throw
     * inside map, which turns into an error on the returned observable.
     */
    public static Observable<SinaResult<List<TradeDetail>>> getTradeDetailList(String inner_code) {
        return ServiceAdapter.getSinaService()
                .getTradeDetail(inner_code)
                .map(new Func1<SinaResult<HashMap>, SinaResult<List<TradeDetail>>>() {
                    @Override
                    public SinaResult<List<TradeDetail>> call(SinaResult<HashMap> originalResult) {
                        SinaResult<List<TradeDetail>> newResult = new SinaResult<>();
                        SinaResult.Result<List<TradeDetail>> resultData = new SinaResult.Result<>();
                        // Status is copied even when the call failed, so callers can still inspect
                        // it; data stays null in that case.
                        if (originalResult.result != null) {
                            resultData.status = originalResult.result.status;
                        }
                        if (originalResult.isSuccess()) {
                            // The unchecked cast relies on the JSON having been parsed into nested
                            // lists of strings under the key "data".
                            List<List<String>> dataArr = (List<List<String>>) originalResult.result.data.get("data");
                            if (dataArr != null) {
                                List<TradeDetail> resultList = new ArrayList<>();
                                for (List<String> itemArr : dataArr) {
                                    TradeDetail tradeDetail = new TradeDetail();
                                    tradeDetail.time = itemArr.get(0);
                                    tradeDetail.volume = Long.valueOf(itemArr.get(1));
                                    tradeDetail.price = Double.valueOf(itemArr.get(2));
                                    tradeDetail.type = TradeDetail.Type.fromValue(itemArr.get(3));

                                    resultList.add(tradeDetail);
                                }
                                resultData.data = resultList;
                            }
                        }

                        newResult.result = resultData;
                        return newResult;
                    }
                })
                .map(new Func1<SinaResult<List<TradeDetail>>, SinaResult<List<TradeDetail>>>() {
                    @Override
                    public SinaResult<List<TradeDetail>> call(SinaResult<List<TradeDetail>> result) {
                        // Trades with volume under 50 are dropped; for example, 49 is removed and
                        // 50 is kept. Collections2.filter is only a lazy view, so sortedCopy is
                        // what makes an independent list, with the latest time first.
                        if (result.isSuccess()) {
                            result.result.data = Ordering.from(new Comparator<TradeDetail>() {
                                @Override
                                public int compare(TradeDetail left, TradeDetail right) {
                                    //时间较新的排在前面
                                    return right.getDateTime().compareTo(left.getDateTime());
                                }
                            }).sortedCopy(Collections2.filter(result.result.data, new Predicate<TradeDetail>() {
                                @Override
                                public boolean apply(TradeDetail input) {
                                    return input.volume >= 50;
                                }
                            }));
                        }
                        return result;
                    }
                });
    }

    /**
     * The threshold sent to the server is the volume whose value reaches one million at the
     * current price. For example, a price of 20 gives 1000000 / 20 = 50000. A non-positive price
     * would divide by zero or go negative, so it falls back to 0.
     */
    public static Observable<SinaResult<BillResult>> getBillList(String inner_code, double currentPrice) {
        long volumnThreshold = 0;
        if (currentPrice <= 0) {
            volumnThreshold = 0;
        } else {
            volumnThreshold = (long)(1000000.0/currentPrice);
        }
        return ServiceAdapter.getSinaService()
                .getBillList(inner_code, volumnThreshold)
                .map(new Func1<SinaResult<List<Bill>>, SinaResult<BillResult>>() {
                    @Override
                    public SinaResult<BillResult> call(SinaResult<List<Bill>> originalResult) {
                        SinaResult<BillResult> newResult = new SinaResult<>();
                        SinaResult.Result<BillResult> resultData = new SinaResult.Result<>();
                        // resultBill is attached before the success check, so a failed or empty
                        // reply still yields a BillResult with zero totals and a null list.
                        BillResult resultBill = new BillResult();
                        if (originalResult.result != null) {
                            resultData.status = originalResult.result.status;
                        }
                        resultData.data = resultBill;
                        if (originalResult.isSuccess()
                                && originalResult.result != null
                                && originalResult.result.data != null
                                && !originalResult.result.data.isEmpty()) {

                            // Filtering is repeated on the client with a strict greater-than. At
                            // price 20, volume 60000 gives 1.2 million and is kept, while volume
                            // 50000 gives exactly 1000000 and is dropped.
                            Collection<Bill> data = Collections2.filter(originalResult.result.data, new Predicate<Bill>() {
                                @Override
                                public boolean apply(Bill input) {
                                    //过滤掉成交价 * 手数 <= 100w
                                    return input.volume * input.price > 1000000.0;
                                }
                            });

                            long buyVolume = 0;
                            long sellVolume = 0;
                            long neutralVolume = 0;
                            // Every bill that survives the filter is counted once. Any type other
                            // than BUY or SELL, including null, goes to the neutral total.
                            for (Bill item : data) {
                                if (item.type == Bill.Type.BUY) {
                                    buyVolume += item.volume;
                                } else if (item.type == Bill.Type.SELL) {
                                    sellVolume += item.volume;
                                } else {
                                    neutralVolume += item.volume;
                                }
                            }

                            resultBill.buyVolume = buyVolume;
                            resultBill.sellVolume = sellVolume;
                            resultBill.neutralVolume = neutralVolume;
                            // Sorts the same filtered view used for the totals, so the list and
                            // the totals always describe the same bills, newest first.
                            resultBill.list = Ordering.from(new Comparator<Bill>() {
                                @Override
                                public int compare(Bill left, Bill right) {
                                    return right.getDateTime().compareTo(left.getDateTime());
                                }
                            }).sortedCopy(data);
                        }
                        newResult.result = resultData;
                        return newResult;
                    }
                });
    }


    /**
     * lineType.minutesOfAdjacentData tells the service the spacing of the points, and the map
     * unwraps the Result envelope to return only its data list.
     */
    public static Observable<List<QuoteData>> getMkLineQuotes(String inner_code, LineType lineType, int endTime) {
        return ServiceAdapter.getXltgStockService().getMkLineQuotes(inner_code, lineType.minutesOfAdjacentData, endTime)
                .map(new Func1<Result<List<QuoteData>>, List<QuoteData>>() {
                    @Override
                    public List<QuoteData> call(Result<List<QuoteData>> listResult) {
                        return listResult.data;
                    }
                });
    }

    /**
     * When the code has no adjustment type for daily lines, only the raw series is fetched.
     * Otherwise it is zipped with the adjusted-close series. Any error from either path reaches
     * dealErrorObservable.
     */
    public static Observable<List<QuoteData>> getAllDayKlineDatas(String inner_code) {
        Observable<List<QuoteData>> observable;

        if (!ChartUtil.hasFQType(LineType.k1d, inner_code)) {
            observable = ServiceAdapter.getSinaProxyService().getAllDayKlineDatas(inner_code).map(new Func1<List<QuoteData>, List<QuoteData>>() {
                @Override
                public List<QuoteData> call(List<QuoteData> quoteData) {
                    if (quoteData != null) {
                        // Null entries can appear in the parsed array, and removing them here
                        // keeps later loops over the list from dereferencing null.
                        quoteData.removeAll(Collections.singleton(null));
                    }
                    return quoteData;
                }
            });
        } else {
            Observable<List<QuoteData>> klineObservable = null;
            // Individual stocks use the B/S variant of the daily series; other quotation types use
            // the plain series.
            if (QuoteUtil.getQuotationType(inner_code) == QuotationType.INDIVIDUAL) {
                klineObservable = ServiceAdapter.getSinaProxyService().getAllDayKlineBsDatas(inner_code);
            } else {
                klineObservable = ServiceAdapter.getSinaProxyService().getAllDayKlineDatas(inner_code);
            }
            Observable<List<HashMap>> hfqObservable = ServiceAdapter.getSinaProxyService().getAllHFQDatas(inner_code);
            // zip emits only once both requests have answered. If either request fails, the
            // combined observable fails and is then handled by dealErrorObservable.
            observable = Observable.zip(klineObservable, hfqObservable, new Func2<List<QuoteData>, List<HashMap>, List<QuoteData>>() {
                @Override
                public List<QuoteData> call(List<QuoteData> quoteData, List<HashMap> hfq) {
                    if (quoteData != null) {
                        quoteData.removeAll(Collections.singleton(null));
                    }
                    if (hfq != null) {
                        hfq.removeAll(Collections.singleton(null));
                    }

                    if (hfq != null && !hfq.isEmpty()) {
                        // Only the first element's "data" map is used, and its keys are trade
                        // dates formatted with the pattern _yyyy_MM_dd.
                        LinkedTreeMap<String, String> map = (LinkedTreeMap<String, String>)(hfq.get(0).get("data"));
                        if (quoteData != null && !quoteData.isEmpty()) {
                            for (QuoteData data : quoteData) {
                                String hfqDate = map.get(data.tradeDate.toString("_yyyy_MM_dd"));
                                // A day missing from the adjusted map gets hfqClose 0 rather than
                                // null, so consumers must treat 0 as absent.
                                data.hfqClose = hfqDate == null ? 0 : Float.valueOf(hfqDate);
                            }
                        }
                    }

                    return quoteData;
                }
            });
        }

        return dealErrorObservable(observable);
    }

    /**
     * Returned without null-stripping or error handling, so errors reach the subscriber unchanged.
     */
    public static Observable<List<QuoteData>> getMonthKLineQuotes(String inner_code, int endtime) {
        return ServiceAdapter.getSinaProxyService().getMonthKlineDatas(inner_code,endtime);
    }

    /**
     * Mirrors getAllDayKlineDatas, but every request is bounded by endtime, so only the series up
     * to that time is fetched. Null-stripping, the B/S choice and adjusted-close matching behave
     * the same way.
     */
    public static Observable<List<QuoteData>> fixDayKlineQuotes(String inner_code, int endtime) {
        Observable<List<QuoteData>> observable;
        if (!ChartUtil.hasFQType(LineType.k1d, inner_code)) {
            observable = ServiceAdapter.getSinaProxyService().fixDayKlineDatas(inner_code, endtime).map(new Func1<List<QuoteData>, List<QuoteData>>() {
                @Override
                public List<QuoteData> call(List<QuoteData> quoteData) {
                    if (quoteData != null) {
                        quoteData.removeAll(Collections.singleton(null));
                    }
                    return quoteData;
                }
            });
        } else {
            Observable<List<QuoteData>> klineObservable = null;
            if (QuoteUtil.getQuotationType(inner_code) == QuotationType.INDIVIDUAL) {
                klineObservable = ServiceAdapter.getSinaProxyService().fixDayKlineBsDatas(inner_code, endtime);
            } else {
                klineObservable = ServiceAdapter.getSinaProxyService().fixDayKlineDatas(inner_code, endtime);
            }
            Observable<List<HashMap>> hfqObservable = ServiceAdapter.getSinaProxyService().fixHFQDatas(inner_code, endtime);
            observable = Observable.zip(klineObservable, hfqObservable, new Func2<List<QuoteData>, List<HashMap>, List<QuoteData>>() {
                @Override
                public List<QuoteData> call(List<QuoteData> quoteData, List<HashMap> hfq) {
                    if (quoteData != null) {
                        quoteData.removeAll(Collections.singleton(null));
                    }
                    if (hfq != null) {
                        hfq.removeAll(Collections.singleton(null));
                    }

                    if (hfq != null && !hfq.isEmpty()) {
                        LinkedTreeMap<String, String> map = (LinkedTreeMap<String, String>) (hfq.get(0).get("data"));
                        if (quoteData != null && !quoteData.isEmpty()) {
                            for (QuoteData data : quoteData) {
                                String hfqDate = map.get(data.tradeDate.toString("_yyyy_MM_dd"));
                                data.hfqClose = hfqDate == null ? 0 : Float.valueOf(hfqDate);
                            }
                        }
                    }

                    return quoteData;
                }
            });
        }

        return dealErrorObservable(observable);
    }


    /**
     * Only individual stocks have B/S data. For any other quotation type, a single null is emitted
     * without a request, matching what dealErrorObservable yields on failure.
     */
    public static Observable<List<HashMap>> getRealTimeBsData(String inner_code) {
        if (QuoteUtil.getQuotationType(inner_code) == QuotationType.INDIVIDUAL) {
            // The service receives a query built by prefixing the code with "list=dkfz_".
            return dealErrorObservable(ServiceAdapter.getSinaProxyService().getRealTimeBs("list=dkfz_" + inner_code));
        } else {
            return Observable.just(null);
        }
    }

    //出错时返回null
    private static <T> Observable<T> dealErrorObservable(Observable<T> observable) {
        // onErrorReturn replaces the error with one emitted value and then completes the stream.
        // The stack trace is printed first, and the value returned below is null, so subscribers
        // must check for null.
        return observable.onErrorReturn(new Func1<Throwable, T>() {
            @Override
            public T call(Throwable throwable) {
                throwable.printStackTrace();
                // Both exception types are checked because a 404 can surface either wrapped in
                // RetrofitException or as a raw HttpException.
                boolean notFound = (throwable instanceof RetrofitException && ((RetrofitException) throwable).getResponse().code() == 404)
                        || (throwable instanceof HttpException && ((HttpException) throwable).code() == 404);
                if (!notFound) {
                    Observable.error(throwable);
                }
                return null;
            }
        });
    }


}
