/*
 * Static entry points that start quotation screens from a given Context: stock detail through
 * QuotationDetailActivity.buildIntent, plate ranking, stock selection and group choice.
 */
package com.sina.lcs.quotation.util;

import android.content.Context;
import android.content.Intent;

import com.sina.lcs.aquote.home.ChoiceGroupActivity;
import com.sina.lcs.aquote.home.InPlateRankActivity;
import com.sina.lcs.aquote.home.MyStockSelectedActivity;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.quotation.QuotationDetailActivity;
import com.pelrezo.framework.util.ToastUtils;

public class StockDetailNavHelper {

    public static void startStockDetailActivity(Context context, Stock stock) {
        context.startActivity(QuotationDetailActivity.buildIntent(context, stock));
    }

    public static void startStockDetailActivity(Context context, String symbol) {
        context.startActivity(QuotationDetailActivity.buildIntent(context, symbol));
    }

    public static void startStockDetailActivity(Context context, String market, String symbol) {
        context.startActivity(QuotationDetailActivity.buildIntent(context, market, symbol));
    }
    /**
     * Codes starting with "gn", "hy" or "dy" lose those two letters before being sent as
     * plate_key, so "gn123" becomes "123" while "sh123" is sent as it is. A null code shows a
     * toast and starts nothing.
     */
    public static void turn2BKDetailActivity(Context context, String code) {
        if (code!=null){
            String key = code;
            if (code.startsWith("gn")||code.startsWith("hy")||code.startsWith("dy")){
                key = code.substring(2);
            }
            Intent intent = new Intent(context, InPlateRankActivity.class);
            intent.putExtra("plate_key", key);
            context.startActivity(intent);
        }else {
            ToastUtils.showToast("代码有误！");
        }
    }
    public static void startStockSearchActivity(Context context) {
        Intent intent=new Intent();
        intent.setClass(context, MyStockSelectedActivity.class);
        context.startActivity(intent);
    }
    public static void startStockSearchActivity(Context context,String groupname,String groupNum) {
        MyStockSelectedActivity.startAction(context, groupname, groupNum);
    }

    /**
     * Strings for the movetag extra of turnToChoiceGroupActivity, which passes on whatever value
     * it gets.
     */
    public static String CHOICE_GROUP_MOVE="move";
    public static String CHOICE_GROUP_IMPORT="localimport";
    public static String CHOICE_GROUP_PICTURE_IMPORT="photoimport";

    /**
     * The groupname argument is sent under the "symbols" extra and groupNum under "from_group_id".
     */
    public static void turnToChoiceGroupActivity(Context context, String groupname,String groupNum,String movetag){
        Intent intent=new Intent();
        intent.setClass(context, ChoiceGroupActivity.class);
        intent.putExtra("symbols",groupname);
        intent.putExtra("from_group_id",groupNum);
        intent.putExtra("movetag",movetag);
        context.startActivity(intent);
    }

}
