/*
 * Builds request URL pieces for the quote API: a fixed host plus common query parameters, and the
 * common parameters or headers as maps. All of these values come from the quote service reached
 * through LcsQuotationHttpServiceHelper. Each call asks the service afresh, so the parameters
 * reflect its current state.
 */
package com.sina.lcs.quotation.util;

import android.content.Context;

import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * http请求工具类
 */

public class LpHttpUtil {
    /**
     * 理财师业务线
     */
    public static final String LCS_HOST = "http://quote-api.example/apic1/";
    /**
     * 行情业务线
     */
    public static final String FIND_STOCK_FROM_NUMBER = "findStockFromNumber";
    public static final String USER_STOCK_GROUP = "getUserStockInGroups";
    public static final String POINT = "searchViewByEi";
    public static final String ASK_SWITCH = "askSwitch";

    public static final String LCS_STOCK_DETAIL_SHARE_URL = "http://quote-api.example/wap/stockInfo";

    /**
     * 加请求url的前缀值及通用参数值
     */
    public static String getRequestPre(Context context) {
        StringBuilder sb = new StringBuilder();
        // Host and parameter string are joined with no separator, so the result is the host
        // followed directly by key=value pairs.
        sb.append(getLcsHost()).append(getLcsParams());
        return sb.toString();
    }

    /**
     * 每页加载数据的数量
     */
    public static final int pageNum = 15;

    public static String getLcsHost() {
        return LCS_HOST;
    }

    public static String getLcsParams() {
        Map<String, String> map = LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getCommenParams();
        if (map == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Each entry adds '&key=value' in the map's iteration order; for {a=1, b=2} this gives
        // '&a=1&b=2', which is trimmed to 'a=1&b=2' below.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append("&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        // 去掉开头的 "&"
        return sb.length() == 0 ? "" : sb.toString().substring(1);
    }

    /**
     * 取lcs的公共参数的map
     */
    public static Map<String, String> getLcsParamsForMap() {
        HashMap<String, String> lcsCommenParams = LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getCommenParams();
        // A null service map becomes an empty HashMap, so callers can iterate without a null
        // check.
        if (lcsCommenParams == null) {
            HashMap<String, String> map = new HashMap<String, String>();
            return map;
        } else {
            return lcsCommenParams;
        }
    }

    public static Map<String, String> getLcsRequestHeader(){
        return   LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getHeaderParams();
    }

}
