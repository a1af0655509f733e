/*
 * Turns the mock-trading back end and a plain-text quote feed into static calls that report back
 * through UIDataListener callbacks. Suggestions and quotes come back as text and are split by
 * hand: getSearchData feeds buildSearchResultData, getHqInfo feeds parseStockData (and
 * resoluteHSStock for one fixed code), and queryQuotes parses inline. Trade, order, account and
 * medal calls build their URL through getCommonParams, send the shared commenHeader, and unwrap a
 * DataWrapper reply. All requests go through the framework RequestManager except queryQuotes,
 * which uses its own lazily created Volley queue held in queue.
 */
package com.sina.licaishi.mock_trade.api;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedHashTreeMap;
import com.google.gson.reflect.TypeToken;
import com.sina.licaishi.mock_trade.MockTradeInitHelper;
import com.sina.licaishi.mock_trade.model.MAccountData;
import com.sina.licaishi.mock_trade.model.MDelegateStockModel;
import com.sina.licaishi.mock_trade.model.MInitTradeAccount;
import com.sina.licaishi.mock_trade.model.MMedalWallModel;
import com.sina.licaishi.mock_trade.model.MMedalsModel;
import com.sina.licaishi.mock_trade.model.MSearchResultModel;
import com.sina.licaishi.mock_trade.model.MTradeWrapper;
import com.pelrezo.framework.model.MStockHqModel;
import com.pelrezo.framework.model.MTradeBuySellModel;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.PageDataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.HttpHeaders;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StockApi {
    /**
     * Created on the first queryQuotes call from that caller's Context, then reused by every later
     * queryQuotes call; no other method uses it.
     */
    private static RequestQueue queue;

    /**
     * Fetches name suggestions for key, which is concatenated into the query as given. Success
     * needs a body longer than 20 characters that contains both the opening marker and a closing
     * quote-semicolon. Every other outcome calls onFailure with the empty-result code.
     */
    public static void getSearchData(final String TAG, String key, final UIDataListener<List<MSearchResultModel>> listener) {
        final String url = "http://suggest3.sinajs.cn/suggest/type=111&name=suggestData&key=" + key;

        Uri.Builder uri = Uri.parse(url).buildUpon();
        com.pelrezo.framework.network.volley.RequestManager.getInstance().newRequest().headers(commenHeader).pathUrl(uri.toString()).fromStr()
                .execute(TAG, new com.pelrezo.framework.network.volley.RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String response) {
                        // A body of 20 characters or fewer is treated as no result before any
                        // marker search runs.
                        if (response != null && response.length() > 20) {
                            int start = response.indexOf("suggestData=\"");
                            int end = response.indexOf("\";");
                            if (start != -1 && end != -1) {
                                // skips the leading "var suggestData=\""
                                String result = response.substring(17, end);
                                // split drops trailing empty pieces, so a result made only of
                                // semicolons gives an empty array and the failure branch. An empty
                                // result gives one empty entry, which buildSearchResultData skips,
                                // so onSuccess receives an empty list.
                                String[] array = result.split(";");
                                if (array.length > 0) {
                                    listener.onSuccess(buildSearchResultData(array));
                                } else {
                                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                                }
                            } else {
                                listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                            }
                        } else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int i, String s) {
                        // Transport errors pass through with the framework's own code and message.
                        listener.onFailure(i, s);
                    }


                });
    }

    /**
     * Converts each comma-separated suggestion entry into an MSearchResultModel, keeping input
     * order. Only entries with at least six fields are used: fields 3, 4 and 5 become symbol, name
     * and abbreviation, so "a,b,c,d,e,f" yields symbol d, name e, abbreviation f. Shorter entries
     * are dropped without error, and an empty array returns an empty list, not null.
     */
    public static List<MSearchResultModel> buildSearchResultData(String[] array) {
        List<MSearchResultModel> list = new ArrayList<>();
        if (array.length > 0) {
            for (int i = 0; i < array.length; i++) {
                MSearchResultModel searchResultModel = new MSearchResultModel();
                String detail = array[i];
                String[] itemArray = detail.split(",");
                if (itemArray.length > 5) {
                    searchResultModel.setSymbol(itemArray[3]);
                    searchResultModel.setName(itemArray[4]);
                    searchResultModel.setNameAbbr(itemArray[5]);
                    list.add(searchResultModel);
                }

            }

        }
        return list;
    }

    /**
     * This Referer header is attached to the suggestion request and to every trade-endpoint
     * request; getHqInfo and queryQuotes send no custom headers. As a static initializer it is
     * built when the class loads, so it is ready before any method here runs.
     */
    private static HttpHeaders commenHeader = new HttpHeaders.Builder()
            .add("Referer", "http://trade-api.example/admin/iframe/tree.IO.CDproxy.html?proxy_http://trade-api.example/admin/iframe/tree.IO.CDproxy.html")
            .build();

    /**
     * Requests three quote records per code in one text call and delivers them keyed by code. For
     * codes X and Y the list parameter becomes "X_i,X,,s_X,Y_i,Y,,s_Y", and the doubled comma
     * leaves an empty entry inside each group. A null or empty hqList sends nothing and never
     * calls the listener.
     */
    public static void getHqInfo(final String TAG, final List<String> hqList, final UIDataListener<LinkedHashTreeMap<String, MStockHqModel>> listener) {
        StringBuilder stringBuilder = new StringBuilder();
        if (hqList != null && !hqList.isEmpty()) {
            int count = hqList.size();
            for (int i = 0; i < count; i++) {
                String hqCode = hqList.get(i);
                stringBuilder.append(hqCode).append("_i").append(",").append(hqCode).append(",").append(",").append("s_").append(hqCode);
                if (i < count - 1) {
                    stringBuilder.append(",");
                }
            }
            Uri.Builder uri = Uri.parse("http://hq.sinajs.cn?format=text&list=" + stringBuilder.toString()).buildUpon();
            com.pelrezo.framework.network.volley.RequestManager.getInstance().newRequest().noHeaders().pathUrl(uri.toString()).fromStr()
                    .execute(TAG, new com.pelrezo.framework.network.volley.RequestCallback<String>() {
                        @Override
                        public void onRequestSuccess(String s) {
                            // split drops trailing empty strings, so a final newline does not
                            // change the count checked next.
                            String[] dataArr = s.split("\\n");
                            if (dataArr.length == 3 * hqList.size()) {
                                listener.onSuccess(parseStockData(hqList, dataArr));
                            } else {
                                listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                            }
                        }

                        @Override
                        public void onRequestError(int i, String s) {
                            listener.onFailure(i, s);
                        }


                    });
        }
    }

    /**
     * Builds one MStockHqModel per code from its three lines. Each line is split at '=' and used
     * only when that gives exactly two parts. The first line's data must have exactly 19 fields
     * and supplies the state type from field 15. The second must have exactly 33 and supplies the
     * state code, previous close and ten order-book levels. The third must have exactly 6 and
     * supplies the name, formatted price, change and change rate. A line of any other shape leaves
     * its fields unset instead of failing.
     */
    private static LinkedHashTreeMap<String, MStockHqModel> parseStockData(List<String> hqList, String[] dataArr) {
        LinkedHashTreeMap<String, MStockHqModel> resultMap = new LinkedHashTreeMap<>();
        for (int i = 0; i < hqList.size(); i++) {
            MStockHqModel stockHqModel = new MStockHqModel();
            stockHqModel.setCode(hqList.get(i));

            String tagStr_1 = dataArr[3 * i];
            String[] arr_1 = tagStr_1.split("=");
            if (arr_1.length == 2) {
                String content = arr_1[1];
                String[] infoArr = content.split(",");
                if (infoArr.length == 19) {
                    // Integer.valueOf throws NumberFormatException on a non-integer field. The
                    // exception escapes parseStockData and the success callback, and no listener
                    // method is called.
                    stockHqModel.setState_type(Integer.valueOf(infoArr[15]));
                }
            }

            String tagStr_2 = dataArr[3 * i + 1];
            String[] arr_2 = tagStr_2.split("=");
            if (arr_2.length == 2) {
                String content = arr_2[1];
                String[] infoArr = content.split(",");
                if (infoArr.length == 33) {
                    stockHqModel.setState_code(infoArr[32]);
                    stockHqModel.setYesterdayClosingPrice(infoArr[2]);
                    // 买卖盘：每档依次为数量、价格
                    List<MTradeBuySellModel> tradeBuySellList = new ArrayList<>();
                    // j runs 10, 12, ..., 28, giving ten levels. Each level uses fields j and j+1
                    // and TRADE_NAMES entry (j - 10) / 2, so TRADE_NAMES must hold at least ten
                    // names.
                    for (int j = 10; j < 29; j = j + 2) {
                        MTradeBuySellModel stockTradeModel = new MTradeBuySellModel();
                        stockTradeModel.trade_name = MTradeBuySellModel.TRADE_NAMES[(j - 10) / 2];
                        stockTradeModel.trade_amount = infoArr[j];
                        stockTradeModel.trade_price = infoArr[j + 1];
                        stockTradeModel.yesterday_closing_price = infoArr[2];//昨收
                        tradeBuySellList.add(stockTradeModel);
                    }
                    // Label the levels 0..9 in the order they were built. Reversing gives
                    // 9,8,7,6,5,4,3,2,1,0. Swapping positions 5 and 9 gives 9,8,7,6,5,0,3,2,1,4,
                    // and swapping positions 6 and 8 gives 9,8,7,6,5,0,1,2,3,4. The levels from
                    // fields 20 to 29 therefore come first, highest pair first, followed by the
                    // levels from fields 10 to 19 in field order.
                    Collections.reverse(tradeBuySellList);
                    Collections.swap(tradeBuySellList, 5, 9);
                    Collections.swap(tradeBuySellList, 6, 8);
                    stockHqModel.setTradeBuySellList(tradeBuySellList);
                }
                // For this one code the second line is also read by position, whatever its field
                // count, to fill the name and price fields. The third line is parsed afterwards
                // and overwrites those fields if it has exactly six fields.
                if (hqList.get(i).equals("rt_hkHSI")){
                    resoluteHSStock(stockHqModel,arr_2[1].split(","));
                }
            }

            String tagStr_3 = dataArr[3 * i + 2];
            String[] arr_3 = tagStr_3.split("=");
            if (arr_3.length == 2) {
                String content = arr_3[1];
                String[] infoArr = content.split(",");
                // The pattern "0.00" always shows two decimals, so "10.5" becomes "10.50" and
                // "3.14159" becomes "3.14"; the decimal separator follows the default locale. An
                // empty price is stored as it is, and non-numeric text makes Float.parseFloat
                // throw.
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                if (infoArr.length == 6) {
                    stockHqModel.setName(infoArr[0]);
                    String cur_price = infoArr[1];
                    if (!TextUtils.isEmpty(cur_price))
                        cur_price = decimalFormat.format(Float.parseFloat(cur_price));
                    stockHqModel.setCur_price(cur_price);
                    // Change and change rate are stored here exactly as received, whereas
                    // resoluteHSStock also rounds the rate.
                    stockHqModel.setDrift_price(infoArr[2]);
                    stockHqModel.setDrift_rate(infoArr[3]);
                }
            }
            // The model is stored even when none of the three lines matched, so every requested
            // code has an entry holding at least its code. A code repeated in hqList keeps the
            // model built from its last occurrence.
            resultMap.put(hqList.get(i), stockHqModel);
        }
        return resultMap;
    }

    /**
     * Fills the name, price, change and change rate from positions 1, 6, 7 and 8 of an already
     * comma-split line, and tolerates short arrays. A missing name or change falls back to an
     * empty string; a missing price or rate leaves that field untouched. Price and rate are
     * rounded to two decimals as in parseStockData, so "-0.456" becomes "-0.46".
     */
    private static void resoluteHSStock(MStockHqModel stockHqModel,String[] content) {
        stockHqModel.setName(content.length > 1 ? content[1] : "");
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        if (content.length > 6){
            String cur_price = content[6];
            if (!TextUtils.isEmpty(cur_price)) {
                cur_price = decimalFormat.format(Float.parseFloat(cur_price));
            }
            stockHqModel.setCur_price(cur_price);
        }
        stockHqModel.setDrift_price(content.length > 7 ? content[7] : "");
        if (content.length > 8){
            String drift_rate = content[8];
            if (!TextUtils.isEmpty(drift_rate)) {
                drift_rate = decimalFormat.format(Float.parseFloat(drift_rate));
            }
            stockHqModel.setDrift_rate(drift_rate);
        }
    }

    /**
     * 委托下单
     */
    public static void submitOrder(Context context, String accountId, int
            orderType, String orderNum, String symbol, String orderPrice, UIDataListener listener) {
        // Sends the order as query parameters on top of the common parameters, with orderType
        // written as its decimal string. Any successful reply, whatever its body, is reported as
        // onSuccess(true), so the listener learns only that the request completed.
        final UIDataListener onHqListener = listener;
        Uri.Builder uri = getCommonParams(Uri.parse("http://trade-api.example/apic1/submitTradeOrder").buildUpon());
        uri.appendQueryParameter("account_id", accountId);
        uri.appendQueryParameter("type", orderType + "");
        uri.appendQueryParameter("order_amount", orderNum);
        uri.appendQueryParameter("symbol", symbol);
        uri.appendQueryParameter("order_price", orderPrice);
        // The tag is the caller's class in toString() form, which starts with "class ". Several
        // other calls here use getSimpleName() instead, so the same caller gets different tags
        // depending on the method.
        com.pelrezo.framework.network.volley.RequestManager.getInstance().newRequest().headers(commenHeader).pathUrl(uri.toString()).fromJSONString()
                .execute(context.getClass().toString(), new RequestCallback<Object>() {
                    @Override
                    public void onRequestSuccess(Object response) {
                        onHqListener.onSuccess(true);

                    }

                    @Override
                    public void onRequestError(int i, String s) {
                        onHqListener.onFailure(i, s);
                    }

                });
    }

    /* 策略页挂单列表*/
    public static void getDelegateList(Context context, String pln_id,
                                       int is_curr, int pageSize, int pageIndex, UIDataListener<List<MDelegateStockModel>>
                                               listener) {
        // Loads one page of a plan's pending orders. is_curr, page and num go out as decimal
        // strings, and the reply is mapped into a DataWrapper of a PageDataWrapper of a list.
        final UIDataListener onHqListener = listener;
        Uri.Builder uri = getCommonParams(Uri.parse("http://trade-api.example/apic1/planDelegateList").buildUpon());
        uri.appendQueryParameter("pln_id", pln_id);
        uri.appendQueryParameter("is_curr", is_curr + "");
        uri.appendQueryParameter("page", pageIndex + "");
        uri.appendQueryParameter("num", pageSize + "");
        com.pelrezo.framework.network.volley.RequestManager.getInstance().newRequest().headers(commenHeader).pathUrl(uri.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<PageDataWrapper<List<MDelegateStockModel>>>>() {
                })
                .execute(context.getClass().getSimpleName(), new RequestCallback<DataWrapper<PageDataWrapper<List<MDelegateStockModel>>>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<PageDataWrapper<List<MDelegateStockModel>>> dataDataWrapper) {
                        // Both wrapper levels must be present. The inner list is passed on even
                        // when it is null, so onSuccess can receive null.
                        if (dataDataWrapper != null && dataDataWrapper.getData() != null){
                            onHqListener.onSuccess(dataDataWrapper.getData().getData());
                        }else {
                            onHqListener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                                    NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }

                    }

                    @Override
                    public void onRequestError(int i, String s) {
                        onHqListener.onFailure(i, s);
                    }


                });
    }

    /**
     * 账户详情下列表数据
     */
    public static void getTradeOrderList(final String TAG, String accountId,
                                         int type, String startDate, String endDate, int pageSize, int pageIndex, final UIDataListener<List<MDelegateStockModel>>
                                                 listener) {
        // Follows the same paging shape as getDelegateList, but for an account and a date range.
        // The type argument is sent under the is_curr name, the dates go out as given, and the
        // caller's TAG is used instead of a class name.
        Uri.Builder uri = getCommonParams(Uri.parse("http://trade-api.example/apic1/tradeOrderList").buildUpon());
        uri.appendQueryParameter("account_id", accountId);
        uri.appendQueryParameter("is_curr", String.valueOf(type));
        uri.appendQueryParameter("st", startDate);
        uri.appendQueryParameter("et", endDate);
        uri.appendQueryParameter("page", pageIndex + "");
        uri.appendQueryParameter("num", pageSize + "");
        com.pelrezo.framework.network.volley.RequestManager.getInstance().newRequest().headers(commenHeader).pathUrl(uri.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<PageDataWrapper<ArrayList<MDelegateStockModel>>>>() {
                })
                .execute(TAG, new RequestCallback<DataWrapper<PageDataWrapper<ArrayList<MDelegateStockModel>>>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<PageDataWrapper<ArrayList<MDelegateStockModel>>> dataDataWrapper) {
                        if (dataDataWrapper != null && dataDataWrapper.getData() != null){
                            listener.onSuccess(dataDataWrapper.getData().getData());
                        }else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                                    NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int i, String s) {
                        listener.onFailure(i, s);
                    }


                });
    }

    /**
     * 交易列表
     */
    public static void gettradeTransactionList(Context context, String accountId, String startDate, String endDate, int pageSize, int pageIndex, UIDataListener<List<MDelegateStockModel>>
            listener) {
        final UIDataListener onHqListener = listener;
        // Works like getTradeOrderList without the is_curr filter, and is tagged with the caller's
        // simple class name.
        Uri.Builder uri = getCommonParams(Uri.parse("http://trade-api.example/apic1/tradeTransactionList").buildUpon());
        uri.appendQueryParameter("account_id", accountId);
        uri.appendQueryParameter("st", startDate);
        uri.appendQueryParameter("et", endDate);
        uri.appendQueryParameter("page", pageIndex + "");
        uri.appendQueryParameter("num", pageSize + "");
        com.pelrezo.framework.network.volley.RequestManager.getInstance().newRequest().headers(commenHeader).pathUrl(uri.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<PageDataWrapper<List<MDelegateStockModel>>>>() {
                })
                .execute(context.getClass().getSimpleName(), new RequestCallback<DataWrapper<PageDataWrapper<List<MDelegateStockModel>>>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<PageDataWrapper<List<MDelegateStockModel>>> dataDataWrapper) {
                        if (dataDataWrapper != null && dataDataWrapper.getData() != null){
                            onHqListener.onSuccess(dataDataWrapper.getData().getData());
                        }else {
                            onHqListener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                                    NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int i, String s) {
                        onHqListener.onFailure(i, s);
                    }


                });
    }

    /**
     * 进入交易页面
     */
    public static void enterSellBuyDetail(Context context, String pln_id, int type, UIDataListener<MTradeWrapper>
            listener) {
        final UIDataListener onHqListener = listener;
        // Fetches the trade-page data for a plan and a type. Only the outer wrapper is checked, so
        // a reply without data reaches onSuccess as null.
        Uri.Builder uri = getCommonParams(Uri.parse("http://trade-api.example/apic1/enterSellBuyDetail").buildUpon());
        uri.appendQueryParameter("pln_id", pln_id);
        uri.appendQueryParameter("type", type + "");
        com.pelrezo.framework.network.volley.RequestManager.getInstance().newRequest().headers(commenHeader).pathUrl(uri.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<MTradeWrapper>>() {
                })
                .execute(context.getClass().getSimpleName(),
                        new RequestCallback<DataWrapper<MTradeWrapper>>() {
                            @Override
                            public void onRequestSuccess(DataWrapper<MTradeWrapper> response) {
                                if (response != null){
                                    onHqListener.onSuccess(response.data);
                                }else {
                                    onHqListener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                                            NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                                }
                            }

                            @Override
                            public void onRequestError(int i, String s) {
                                onHqListener.onFailure(i, s);
                            }


                        });
    }

    /**
     * 撤单处理
     */
    public static void cancelOrder(Context context, String account_id, String order_id, final UIDataListener<String>
            listener) {
        final UIDataListener onHqListener = listener;
        // Cancels one order of an account. The reply body is handed to the listener unparsed, and
        // any body counts as success.
        Uri.Builder uri = getCommonParams(Uri.parse("http://trade-api.example/apic1/cancelTradeOrder").buildUpon());
        uri.appendQueryParameter("account_id", account_id);
        uri.appendQueryParameter("order_id", order_id);

        com.pelrezo.framework.network.volley.RequestManager.getInstance().newRequest().headers(commenHeader).pathUrl(uri.toString()).fromJSONString()
                .execute(context.getClass().toString(),
                        new RequestCallback<String>() {
                            @Override
                            public void onRequestSuccess(String response) {
                                onHqListener.onSuccess(response);
                            }


                            @Override
                            public void onRequestError(int i, String s) {
                                onHqListener.onFailure(i, s);
                            }


                        });
    }
    /**
     * 获取账户数据 持仓/可用金额/总资产/总资产涨跌
     */
    public static void queryAccountData(Context context, String accountId, final UIDataListener<MAccountData>
            listener){
        // A reply with no wrapper or no data is reported as onSuccess(null), not as a failure, so
        // the listener must handle a null account.
        Uri.Builder uri = getCommonParams(Uri.parse("http://trade-api.example/apic1/myAccount").buildUpon());
        uri.appendQueryParameter("account_id", accountId);
        com.pelrezo.framework.network.volley.RequestManager.getInstance().newRequest().headers(commenHeader).pathUrl(uri.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<MAccountData>>(){})
                .execute(context.getClass().getSimpleName(), new RequestCallback<DataWrapper<MAccountData>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<MAccountData> response) {
                        if (response != null && response.data != null){
                            listener.onSuccess(response.data);
                        }else {
                            listener.onSuccess(null);
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code,msg);
                    }
                });
    }
    /**
     * 获取勋章列表
     */
    public static void queryTradeMedal(Context context, String accountId, final UIDataListener<MMedalsModel>
            listener){
        Uri.Builder uri = getCommonParams(Uri.parse("http://trade-api.example/apic1/myHonor").buildUpon());
        uri.appendQueryParameter("account_id", accountId);
        // The body is fetched as a string and parsed here with Gson into
        // DataWrapper<MMedalsModel>. An empty body produces no callback at all. Malformed JSON
        // makes fromJson throw JsonSyntaxException, and then neither listener method runs.
        com.pelrezo.framework.network.volley.RequestManager.getInstance().newRequest().headers(commenHeader).pathUrl(uri.toString()).fromJSONString()
                .execute(context.getClass().toString(),new RequestCallback<String>() {

                    @Override
                    public void onRequestSuccess(String result) {
                        if (!TextUtils.isEmpty(result)){
                            Gson gson = new Gson();
                            DataWrapper<MMedalsModel> json = gson.fromJson(result, new TypeToken<DataWrapper<MMedalsModel>>(){}.getType());
                            if (listener != null) {
                                listener.onSuccess(json.getData());
                            }
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code,msg);
                    }
                });
    }
    /**
     * 获取勋章墙列表
     */
    public static void queryTradeMedalWall(Context context, String accountId, final UIDataListener<List<MMedalWallModel>>
            listener){
        Uri.Builder uri = getCommonParams(Uri.parse("http://trade-api.example/apic1/myHonorWall").buildUpon());
        uri.appendQueryParameter("account_id", accountId);
        // Handled the same way as queryTradeMedal, except that data is parsed as a list of
        // MMedalWallModel.
        com.pelrezo.framework.network.volley.RequestManager.getInstance().newRequest().headers(commenHeader).pathUrl(uri.toString()).fromJSONString()
                .execute(context.getClass().toString(),new RequestCallback<String>() {

                    @Override
                    public void onRequestSuccess(String result) {
                        if (!TextUtils.isEmpty(result)){
                            Gson gson = new Gson();
                            DataWrapper<List<MMedalWallModel>> json = gson.fromJson(result, new TypeToken<DataWrapper<List<MMedalWallModel>>>(){}.getType());
                            if (listener != null) {
                                listener.onSuccess(json.getData());
                            }
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code,msg);
                    }
                });
    }
    /**
     * 当前账户实时行情 通过volley 直接请求
     */
    public static void queryQuotes(Context context, List<String> symbols,final UIDataListener<List<MAccountData.HoldInfoBean>> listener){
        // Null or empty symbols send nothing and call no listener. For symbols A and B the request
        // asks for "s_A,s_B" with method 0, which is Volley's GET.
        if (symbols!= null && symbols.size() > 0){
            StringBuilder builder = new StringBuilder();
            for (int i=0; i<symbols.size(); i++){
                builder.append("s_");
                builder.append(symbols.get(i));
                if (i != symbols.size() - 1){
                    builder.append(",");
                }
            }
            String symbolStr = builder.toString();
            StringRequest request = new StringRequest(0,"http://hq.sinajs.cn/list=" + symbolStr, new Response.Listener<String>() {
                //获取正常的响应时执行
                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response)){
                        List<MAccountData.HoldInfoBean> list = new ArrayList<>();
                        try {
                            // Turns the reply into "SYMBOL=fields" records. For example, var
                            // hq_str_s_A="n,1,2,3"; followed by a newline becomes A=n,1,2,3; after
                            // the replacements, and becomes A=n,1,2,3 once the last character is
                            // cut. Text that is empty after the replacements makes substring
                            // throw, and the catch below then leaves the list empty.
                            response = response.replace("var hq_str_s_","");
                            response = response.replace("\n","").replace("\"","");
                            response = response.substring(0,response.length()-1);
                            String[] dataArr = response.split(";");
                            for (String str : dataArr){
                                if (TextUtils.isEmpty(str)){
                                    continue;
                                }
                                MAccountData.HoldInfoBean bean = new MAccountData.HoldInfoBean();
                                // Part 0 is the symbol and part 1 the data. Data fields 1 to 3 are
                                // parsed as doubles for price, rise value and rise rate. A record
                                // without '=' is still added with only its symbol, and any extra
                                // parts are ignored.
                                String[] arr = str.split("=");
                                for (int i=0; i<arr.length; i++){
                                    if (i == 0){
                                        bean.setSymbol(arr[i]);
                                    }else if (i == 1){
                                        String[] dataStr = arr[i].split(",");
                                        bean.setName(dataStr[0]);
                                        bean.setPrice(Double.parseDouble(dataStr[1]));
                                        bean.setRiseValue(Double.parseDouble(dataStr[2]));
                                        bean.setRiseRate(Double.parseDouble(dataStr[3]));
                                    }
                                }
                                list.add(bean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (listener != null){
                            listener.onSuccess(list);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (listener != null){
                        // Volley's error detail is dropped, and the listener always gets the
                        // generic connection-error code and description.
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                    }
                }
            });
            if (queue == null){
                queue = Volley.newRequestQueue(context);
            }
            queue.add(request);
        }
    }
    /**初始化交易账户 */
    public static void queryGetTrade(Context context, final UIDataListener<MInitTradeAccount>
            listener){
        // Initializes the trade account using only the common parameters. The reply wrapper must
        // be present, but its data may reach onSuccess as null.
        Uri.Builder uri = getCommonParams(Uri.parse("http://trade-api.example/apic1/initTradeAccount").buildUpon());
        com.pelrezo.framework.network.volley.RequestManager.getInstance().newRequest().headers(commenHeader).pathUrl(uri.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<MInitTradeAccount>>(){})
                .execute(context.getClass().getSimpleName(), new RequestCallback<DataWrapper<MInitTradeAccount>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<MInitTradeAccount> response) {
                        if (response != null){
                            listener.onSuccess(response.data);
                        }else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }
    /**
     * Every trade endpoint URL passes through here, and the mock trade service obtained from
     * MockTradeInitHelper appends the shared parameters. That service must therefore be available
     * before any trade call runs.
     */
    private static Uri.Builder getCommonParams(Uri.Builder uri){
        return MockTradeInitHelper.getInstance().getMockTradeService().getCommenParams(uri);
    }
    /**
     * With hasBasicParams true, the service's getNoParams builds the URL instead. With false it
     * behaves exactly like the single-argument form.
     */
    private static Uri.Builder getCommonParams(Uri.Builder uri,boolean hasBasicParams){
        if (hasBasicParams){
            return MockTradeInitHelper.getInstance().getMockTradeService().getNoParams(uri);
        }
        return getCommonParams(uri);
    }
}
