/*
 * Wraps the Hong Kong and US index chart endpoints behind three public entry points and unwraps
 * the response envelope. Each public method compares the category's type with the Hong Kong
 * constant and sends every other type down the US path. US requests prefix the code with a dot,
 * while Hong Kong requests send it unchanged. Every private method takes the cached client from
 * ServiceAdapter and maps each Result to its data list, using a new empty list when isSuccess is
 * false.
 */
package com.sina.lcs.stock_chart.service;

import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.Result;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class HKUSIndexServiceProxy {

    public static Observable<List<QuoteData>> getAVG(CategoryInfo categoryInfo) {
        // Any categoryInfo whose type is not the Hong Kong constant takes the US branch, including
        // types other than the two markets.
        if (categoryInfo.type == CategoryInfo.HK_TYPE) {
            return getHKAvg(categoryInfo.getCode());
        } else {
            return getMGAvg(categoryInfo.getCode());
        }
    }

    /**
     * 港股指数分时图数据
     */
    private static Observable<List<QuoteData>> getHKAvg(String code) {
        return ServiceAdapter.getHKkLineService()
                .getGGAvg(code)
                .map(new Func1<Result<List<QuoteData>>, List<QuoteData>>() {
                    @Override
                    public List<QuoteData> call(Result<List<QuoteData>> listResult) {
                        // A failed envelope becomes an empty list rather than an error, so
                        // subscribers cannot tell a failed call from one with no points. Network
                        // and parsing errors are not caught by map and still reach onError.
                        if (listResult.isSuccess()) {
                            return listResult.data;
                        } else {
                            return new ArrayList<>();
                        }
                    }
                });
    }

    /**
     * 美股指数分时图数据
     */
    private static Observable<List<QuoteData>> getMGAvg(String code) {
        // The dot is prepended here, so callers pass the bare code: IXIC is sent as .IXIC. The day
        // count is fixed at 1.
        return ServiceAdapter.getHKkLineService()
                .getMGAvg("." + code, 1)
                .map(new Func1<Result<List<QuoteData>>, List<QuoteData>>() {
                    @Override
                    public List<QuoteData> call(Result<List<QuoteData>> listResult) {
                        if (listResult.isSuccess()) {
                            return listResult.data;
                        } else {
                            return new ArrayList<>();
                        }
                    }
                });
    }

    /**
     * The Normal and Future variants differ only in the limit query. Normal passes null, which
     * Retrofit leaves out of the URL, while Future sends the given count.
     */
    public static Observable<List<QuoteData>> getDklineBFQNormal(String dateTime, CategoryInfo categoryInfo) {
        if (categoryInfo.type == CategoryInfo.HK_TYPE) {
            return getHKDklineBFQNormal(dateTime, categoryInfo.getCode());
        } else {
            return getUSDklineBFQNormal(dateTime, categoryInfo.getCode());
        }
    }

    /**
     * future is boxed into the Integer limit parameter, so 30 is sent as limit=30. No range check
     * is made here, so zero or negative values reach the server as given.
     */
    public static Observable<List<QuoteData>> getDklineBFQFuture(String dateTime, CategoryInfo categoryInfo, int future) {
        if (categoryInfo.type == CategoryInfo.HK_TYPE) {
            return getHKDklineBFQFuture(dateTime, categoryInfo.getCode(), future);
        } else {
            return getUSDklineBFQFuture(dateTime, categoryInfo.getCode(), future);
        }
    }

    /**
     * 港股指数日K数据(未复权)，不带limit参数
     */
    private static Observable<List<QuoteData>> getHKDklineBFQNormal(String date, String code) {
        // With the null limit, the request carries only date and stock.
        return ServiceAdapter.getHKkLineService()
                .getGGDKLineBFQ(date, code, null)
                .map(new Func1<Result<List<QuoteData>>, List<QuoteData>>() {
                    @Override
                    public List<QuoteData> call(Result<List<QuoteData>> listResult) {
                        if (listResult.isSuccess()) {
                            return listResult.data;
                        } else {
                            return new ArrayList<>();
                        }
                    }
                });
    }

    /**
     * 港股指数日K数据(未复权)，以future作为limit参数
     */
    private static Observable<List<QuoteData>> getHKDklineBFQFuture(String date, String code, int future) {
        return ServiceAdapter.getHKkLineService()
                .getGGDKLineBFQ(date, code, future)
                .map(new Func1<Result<List<QuoteData>>, List<QuoteData>>() {
                    @Override
                    public List<QuoteData> call(Result<List<QuoteData>> listResult) {
                        if (listResult.isSuccess()) {
                            return listResult.data;
                        } else {
                            return new ArrayList<>();
                        }
                    }
                });
    }

    /**
     * 美股指数日K数据(未复权)，不带limit参数
     */
    private static Observable<List<QuoteData>> getUSDklineBFQNormal(String date, String code) {
        // Unlike the Hong Kong day-line call, which names the code parameter stock, this endpoint
        // takes it as symbol and needs the leading dot.
        return ServiceAdapter.getHKkLineService()
                .getMGDKLineBFQ(date, "." + code, null)
                .map(new Func1<Result<List<QuoteData>>, List<QuoteData>>() {
                    @Override
                    public List<QuoteData> call(Result<List<QuoteData>> listResult) {
                        if (listResult.isSuccess()) {
                            return listResult.data;
                        } else {
                            return new ArrayList<>();
                        }
                    }
                });
    }

    /**
     * 美股指数日K数据(未复权)，以future作为limit参数
     */
    private static Observable<List<QuoteData>> getUSDklineBFQFuture(String date, String code, int future) {
        // This builds the same request as the method above, with future sent as limit.
        return ServiceAdapter.getHKkLineService()
                .getMGDKLineBFQ(date, "." + code, future)
                .map(new Func1<Result<List<QuoteData>>, List<QuoteData>>() {
                    @Override
                    public List<QuoteData> call(Result<List<QuoteData>> listResult) {
                        if (listResult.isSuccess()) {
                            return listResult.data;
                        } else {
                            return new ArrayList<>();
                        }
                    }
                });
    }


}
