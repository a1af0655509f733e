/*
 * Classifies stock codes by prefix or exact match, estimates trade totals and price-limit ratios,
 * and keeps a most-recent-first list of up to ten codes in preferences. The recent list is stored
 * as one comma-and-space separated string: addRecentStock reads it through getRecentStockList and
 * StringToList, reorders it, and writes it back through ListToString and setRecentStockList.
 */
package com.sina.licaishi.mock_trade.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pelrezo.framework.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StockUtils {
    public static final String RECENT_STOCK_LIST = "recent_stock_list";


    /**
     * 判断Code为否大盘指数
     *
     * @param code
     * @return
     */
    public static boolean isStockIndex(String code) {
        boolean result = false;
        if (!TextUtils.isEmpty(code)) {
            // Exact, case-sensitive comparison against five codes; an empty or null code also
            // counts as an index.
            result = code.equals("sh000001") ||
                    code.equals("sz399001") ||
                    code.equals("sz399006") ||
                    code.equals("sh000300") ||
                    code.equals("rt_hkHSI");
        } else {
            result = true;
        }
        return result;
    }


    /**
     * 添加最近的股票
     *
     * @param mContext 添加进最近股票列表
     * @param code     股票代码
     */
    public static void addRecentStock(Context mContext, String code) {
        // Example: with "a, b, c" stored, adding "b" removes it and reinserts it first, saving "b,
        // a, c"; adding a new "d" saves "d, a, b, c".
        List<String> list = StringToList(getRecentStockList(mContext));
        if (list.contains(code)) {//要添加的股票已经存在了

            //移除列表中code
            Iterator<String> it = list.iterator();
            while (it.hasNext()) {
                String style = it.next();
                if (style == null || style.equals(code)) {
                    it.remove();
                }
            }

            //在列表顶部添加该股票
            list.add(0, code);
        } else {//股票不存在
            //直接在列表头部添加该股票
            list.add(0, code);
        }
        // The list grows by at most one per call, so trimming to the first ten drops the oldest
        // entry once an eleventh arrives.
        if (list.size() > 10) {
            //只保留前10只股票
            setRecentStockList(mContext, ListToString(list.subList(0, 10)));
        } else {
            setRecentStockList(mContext, ListToString(list));
        }
    }

    /**
     * 获取最近的股票列表
     *
     * @return
     */
    public static String getRecentStockList(Context mContext) {
        return (String) PreferenceUtils.get(mContext, RECENT_STOCK_LIST, "");
    }

    /**
     * 将字符串转化为list
     *
     * @param list
     * @return list
     */
    public static List StringToList(String list) {
        if (!TextUtils.isEmpty(list)) {
            // Spaces are stripped because ListToString joins with ", "; the ArrayList copy makes
            // the result resizable, which addRecentStock needs for its remove and add calls.
            String replace = list.replace(" ", "");
            List<String> myAList = new ArrayList<>(Arrays.asList(replace.split(",")));
            return myAList;
        } else {
            List<String> myAList = new ArrayList<>();
            return myAList;
        }
    }


    /**
     * 保存最近的股票列表
     *
     * @param message
     */
    public static void setRecentStockList(Context mContext, String message) {
        PreferenceUtils.put(mContext, RECENT_STOCK_LIST, message);
    }

    /**
     * 将list转化为字符串
     *
     * @param list
     * @return String
     */
    public static String ListToString(List<String> list) {
        // Empty or null input returns null rather than an empty string.
        if (list == null || list.isEmpty()) {
            return null;
        }

        String s = list.toString();
        s = s.replace("[", "").replace("]", "");

        return s;
    }

    /**
     * 判断是否是A股
     *
     * @param code
     * @return boolean
     */
    public static boolean isAStock(String code) {
        if (!TextUtils.isEmpty(code)) {
            // Only the prefix is checked, case-insensitively, so "SZ000001" and a bare "sh" both
            // count.
            code = code.toLowerCase();
            return code.startsWith("sz") || code.startsWith("sh");
        } else {
            return false;
        }
    }

    /**
     * 判断是否为上海股票
     *
     * @return
     */
    public static boolean isSHCode(String stockCode) {
        //正则表达式
        String reg = "^sh\\d{6}$";
        // Case-sensitive and exact: "sh600000" matches, while "SH600000" and "sh60000" do not; a
        // null code makes matcher throw NullPointerException.
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(stockCode);
        return matcher.matches();
    }

    /**
     * 获取交易费用
     * @param count  数量（股）
     * @param price  价格（元）
     * @param code   code
     * @param rate   交易费率
     */
    public static float calculateTotalPrice(int count, float price, String code, float rate) {
        //按每1000股计，最小为1
        float totalPrice = count * price;
        // Integer division truncates, so 1999 shares give a handNum of 1.
        int handNum = count / 1000;
        float cost = totalPrice * rate;
        // The fee is at least 5, plus at least 1 per thousand shares, plus the gross amount: 100
        // shares at 10 with rate 0.0003 give 5 + 1 + 1000 = 1006, while 2500 shares give 7.5 + 2 +
        // 25000 = 25009.5.
        return (cost < 5 ? 5 : cost) + ((handNum > 1 ? handNum : 1) + totalPrice); //最少5块
    }

    /**
     * 根据code判断涨跌停比例
     *
     * @param code
     * @return
     */
    public static float getLimitPercent(String code) {
        float percent = 0.1f;
        if (!TextUtils.isEmpty(code)) {
            // The "st"/"ST" check runs first, so a code containing both "ST" and "N" gets 0.05; a
            // null, empty or other code gets 0.1.
            if (code.contains("st") || code.contains("ST")) {
                percent = 0.05f;
            } else if (code.contains("N")) {
                percent = 0.44f;
            }
        }
        return percent;
    }
}
