/*
 * Static helpers that pass navigation and permission queries to the navigator held by the
 * QuotationHelper singleton, or start screens directly through GenFragmentActivity and
 * StockDetailNavHelper.
 */
package com.sina.lcs.aquote.utils;

import android.app.Activity;
import android.content.Context;

import com.sina.lcs.aquote.home.GenFragmentActivity;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;

public class AppUtil {

    /**
     * 已登录时打开指定页面，未登录时转到登录页面
     *
     * @param context
     * @param fragmentName 页面Fragment类名
     * @param tag          页面标识
     */
    public static void turntoUpdateSelfActivity(Context context, String fragmentName, String tag) {
        // The target page opens only when isToLogin returns false. When it returns true, the
        // navigator handles the login path instead.
        if (!(QuotationHelper.getInstance().getNavigator()).isToLogin(context)) {
            GenFragmentActivity.startAction(context, fragmentName, tag);
        }
    }

    /**
     * 转到搜索股票页面
     */
    public static void turnToSearchStockActivity(Activity activity) {
        StockDetailNavHelper.startStockSearchActivity(activity);
    }

    /**
     * 转到个股趋势页面
     *
     * @param context
     * @param symbol  股票代码
     */
    public static void turnToAiTrendActivity(Activity context, int symbol) {
        (QuotationHelper.getInstance().getNavigator()).turnToAiTrendActivity(context, symbol);
    }

    /**
     * 判断前屏是否有选股和热股权限
     * true:拥有权限,false:没有权限
     */
    public static boolean hasChooseStockAndHotStockPermission(String s) {
        // The result comes straight from the navigator and is not cached here.
        return (QuotationHelper.getInstance().getNavigator()).hasChooseStockAndHotStockPermission(s);
    }

    /**
     * 设置前屏的选股和热股权限
     *
     */
    public static void setChooseStockAndHotStockPermission(String s, boolean v) {
        (QuotationHelper.getInstance().getNavigator()).setChooseStockAndHotStockPermission(s);
    }

    /**
     * 埋点
     *
     */
    public static void buriedPoint(Context context, String name) {
    }
}
