/*
 * Static helpers for stock lists and quote text. Recently viewed codes and the gold/silver/oil
 * list are kept in SPUtils preferences as one comma-separated string, converted by ListToString on
 * write and StringToList on read; addRecentStock reads, reorders, trims to ten and writes back.
 * Other methods supply fixed code and category lists, test for the five main index codes, and
 * build SpannableStrings with up/down icons or red text for titles and optional-stock mentions.
 */
package com.sina.licaishilibrary.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.licaishilibrary.R;
import com.sina.licaishilibrary.model.VMLCSLiveVideoInfoModel;
import com.pelrezo.framework.util.ExpsManager;
import com.pelrezo.framework.util.SPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * "sh000001" 上证指数,"sz399001"深证成指,"sz399006"创业板指
 * "sh000300"沪深300,rt_hkHSI恒生指数
 */
public class StockUtils {
    public static final int POLLING_INTERVAL = 10;

    /**
     * Preference key under which getRecentStockList and setRecentStockList keep the recent codes
     * string.
     */
    public static final String RECENT_STOCK_LIST = "recent_stock_list";
    public static final int GET_QH_INFO = 1;
    public static final int GET_QH_INFO_SUCC = 2;
    public static final int UPDATE_GLOBAL_TIME = 3;
    public static final int UPDATE_CAODIAN = 4;
    public static final int UPDATE_BALABALA = 5;
    /**
     * Preference key for the stored gold/silver/oil list string.
     */
    public final static String GOLD_SILVER_STOCK_LIST = "gold_silver_stock_list";

    public static void setRecentStockList(Context context, String stockList) {
        SPUtils.put(context, RECENT_STOCK_LIST, stockList);
    }

    public static String getRecentStockList(Context context) {
        return (String) SPUtils.get(context, RECENT_STOCK_LIST, "");
    }

    public static void setGoldSilverStockList(Context context, String stockList) {
        SPUtils.put(context, GOLD_SILVER_STOCK_LIST, stockList);
    }

    public static String getGoldSilverStockList(Context context) {
        return (String) SPUtils.get(context, GOLD_SILVER_STOCK_LIST, "");
    }

    /**
     * 保存金银油列表，数量不是12个时恢复默认列表
     *
     * @param context
     * @param stockList
     */
    public static void updateGoldSilverStock(Context context, List<String> stockList) {
        // Only a list of exactly 12 codes is stored, matching the size of initGoldSilverStockList;
        // any other size, or null, resets the stored value to those defaults.
        if (stockList != null && stockList.size() == 12) {
            setGoldSilverStockList(context, ListToString(stockList));
        } else {
            setGoldSilverStockList(context, ListToString(initGoldSilverStockList()));
        }
    }

    public static List<String> getGoldSilverStock(Context context) {
        String value = getGoldSilverStockList(context);
        // An empty or missing stored value falls back to the defaults, so callers get the default
        // list before anything has been saved.
        if (!TextUtils.isEmpty(value)) {
            return StringToList(value);
        } else {
            return initGoldSilverStockList();
        }
    }

    /**
     * Returns a new mutable list of 12 codes on each call, so callers may change it without
     * touching later results.
     */
    public static List<String> initGoldSilverStockList() {
        List<String> goldSilverList = new ArrayList<>();
        goldSilverList.add("hf_GC");//COMEX黄金
        goldSilverList.add("hf_SI");//COMEX白银
        goldSilverList.add("hf_CL");//轻质原油
        goldSilverList.add("hf_XAU");//国际现货黄金
        goldSilverList.add("hf_XAG");//国际现货白银
        goldSilverList.add("hf_OIL");//布伦特原油
        goldSilverList.add("AU0");//沪金
        goldSilverList.add("AG0");//沪银
        goldSilverList.add("DINIW");//美元指数
        goldSilverList.add("hf_AUTD");//黄金递延
        goldSilverList.add("hf_AGTD");//白银递延
        goldSilverList.add("USDCNY");//美元离岸人民币
        return goldSilverList;
    }


    /**
     * 增加最近查看
     *
     * @param context
     * @param stockCode
     */
    public static void addRecentStock(Context context, String stockCode) {
        List<String> list = getRecentStock(context);
        // When the code is already present, every copy of it and any null entry are removed before
        // it goes to the front, so it appears once; a new code is simply inserted at index 0.
        if (list.contains(stockCode)) {
            Iterator<String> iter = list.iterator();
            while (iter.hasNext()) {
                String item = iter.next();
                if (item == null || item.equals(stockCode)) {
                    iter.remove();
                }
            }
            list.add(0, stockCode);
        } else {
            list.add(0, stockCode);
        }
        // Keeps the ten most recent: with ten stored codes and a new one added, the list holds 11
        // and subList(0, 10) drops the oldest one at the end.
        if (list.size() > 10) {
            setRecentStockList(context, ListToString(list.subList(0, 10)));
        } else {
            setRecentStockList(context, ListToString(list));
        }
    }

    /**
     * 最近查看
     *
     * @param context
     */
    public static List<String> getRecentStock(Context context) {
        // Returns a fresh ArrayList, which addRecentStock relies on to insert and remove entries.
        String string = getRecentStockList(context);
        return StringToList(string);
    }

    /**
     * 获取主要指数列表
     *
     * @return
     */
    public static List<String> initQHList() {
        List<String> stockList = new ArrayList<>();
        stockList.add("sh000001");
        stockList.add("sz399001");
        stockList.add("sz399006");
        stockList.add("sh000300");
        stockList.add("rt_hkHSI");
        return stockList;
    }

    /**
     * if this code is a stock index
     *
     * @param code
     * @return
     */
    public static boolean isStockIndex(String code) {
        // A null or empty code is reported as an index; otherwise only the five codes listed in
        // initQHList match.
        if (TextUtils.isEmpty(code)) {
            return true;
        } else if (code.equals("sh000001") ||
                code.equals("sz399001") ||
                code.equals("sz399006") ||
                code.equals("sh000300") ||
                code.equals("rt_hkHSI")) {
            return true;
        }
        return false;
    }

    /**
     * Removes all spaces, then splits on commas; e.g. "sh000001, sz399001" becomes [sh000001,
     * sz399001]. Wrapping in ArrayList makes the fixed-size Arrays.asList result growable. Codes
     * holding commas or spaces cannot round-trip.
     */
    public static List StringToList(String string) {
        List<String> list;
        if (!TextUtils.isEmpty(string)) {
            string = string.replace(" ", "");
            list = new ArrayList(Arrays.asList(string.split(",")));
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Uses List.toString and strips the brackets, giving "a, b"; the space after each comma is
     * removed again by StringToList. Returns null for a null or empty list.
     */
    public static String ListToString(List<String> list) {
        if (list != null && !list.isEmpty()) {
            return list.toString().replace("[", "").replace("]", "");
        }
        return null;
    }

    /**
     * 文章标题的涨跌格式
     *
     * @param context
     * @param type
     * @param content
     * @return
     */
    public static SpannableString formatUpDownText(Context context, int type, String content) {
        SpannableString s;
        String content1;
        Drawable d;
        ForegroundColorSpan colorSpan;
        // Type -1 builds the down variant; every other value builds the up variant.
        if (type == -1) {
            content1 = "down \u770b\u8dcc " + content;
            d = ContextCompat.getDrawable(context, R.drawable.icon_down_green_small);
            colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_lcs_green));
        } else {
            content1 = "up \u770b\u6da8 " + content;
            d = ContextCompat.getDrawable(context, R.drawable.icon_up_red_small);
            colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.lcs_red));
        }
        s = new SpannableString(content1);
        // ImageSpan draws the drawable within its bounds, so they are set to its intrinsic size
        // first.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        // Indices follow the prefix layout: "down " is five chars, so the image replaces chars 0-4
        // ("down") and the color covers the two-char label at 5-7; for "up " the image covers 0-2
        // and the label sits at 3-5.
        if (type == -1) {
            s.setSpan(colorSpan, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            s.setSpan(colorSpan, 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The result is cast back to SpannableString, so toSpannable must return one.
        return (SpannableString) ExpsManager.getInstance().toSpannable(context, s);
    }

    /**
     * 去掉内容前面的看涨/看跌
     *
     * @param context
     * @param content
     */
    public static String formatTalkContent(Context context, String content) {
        // Builds the up and down prefixes with empty content, each ending in the space before
        // content, and strips whichever one starts content; content must not be null and at most
        // one prefix is removed.
        SpannableString sup = formatUpDownText(context, 1, "");
        SpannableString sdown = formatUpDownText(context, -1, "");
        String s_up = String.valueOf(sup);
        String s_down = String.valueOf(sdown);
        if (content.startsWith(s_up)) {
            content = content.substring(s_up.length());
        } else if (content.startsWith(s_down)) {
            content = content.substring(s_down.length());
        }
        return content;
    }

    /**
     * Category labels in display order; initLiveIndType holds the same eight labels in a different
     * order.
     */
    public static List<String> initIndType() {
        List<String> list = new ArrayList<>();
        list.add("A\u80a1");
        list.add("\u671f\u8d27");
        list.add("\u57fa\u91d1");
        list.add("\u91d1\u94f6\u6cb9");
        list.add("\u7f8e\u80a1");
        list.add("\u6e2f\u80a1");
        list.add("\u4fdd\u9669");
        list.add("\u5176\u4ed6\u7406\u8d22");
        return list;
    }

    public static List<String> initLiveIndType() {
        List<String> list = new ArrayList<>();
        list.add("A\u80a1");
        list.add("\u57fa\u91d1");
        list.add("\u671f\u8d27");
        list.add("\u91d1\u94f6\u6cb9");
        list.add("\u5176\u4ed6\u7406\u8d22");
        list.add("\u7f8e\u80a1");
        list.add("\u6e2f\u80a1");
        list.add("\u4fdd\u9669");
        return list;
    }

    /**
     * 获取添加到自选股的股票名字和代码集合
     */
    public static SpannableString getStockCode(Context context, ArrayList<MOptionalModel> stockCodeList) {
        // A null or empty list yields an empty span instead of calling getOptionalStr.
        if (stockCodeList == null || stockCodeList.isEmpty()) {
            return SpannableString.valueOf("");
        }
        return getSpannableString(context, getOptionalStr(stockCodeList));
    }

    @NonNull
    public static String getOptionalStr(ArrayList<MOptionalModel> stockCodeList) {
        StringBuilder resultParams = new StringBuilder();
        // Each non-null model adds "$title(symbol)$", e.g. title X and symbol sh600000 give
        // "$X(sh600000)$"; with an empty symbol the title is replaced by "--", and a null symbol
        // appends the text null.
        for (MOptionalModel stockModel : stockCodeList) {
            if (null != stockModel) {
                resultParams.append("$")
                        .append(TextUtils.isEmpty(stockModel.getSymbol()) ? "--" : stockModel.getTitle())
                        .append("(")
                        .append(stockModel.getSymbol())
                        .append(")$");
            }
        }
        return resultParams.toString();
    }

    @NonNull
    public static SpannableString getSpannableString(Context context, String value) {
        SpannableString spannableString = new SpannableString(value);
        // The red color spans the whole string, from 0 to its length.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.lcs_red)), 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 获取视频的直播ID，
     *
     * @param videoInfoModel 视频的直播模型
     */
    public static String getLiveID(VMLCSLiveVideoInfoModel videoInfoModel) {
        // A null model yields null rather than throwing.
        return videoInfoModel != null ? videoInfoModel.getLiveid() : null;
    }
}
