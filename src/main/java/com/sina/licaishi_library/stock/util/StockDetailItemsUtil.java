/*
 * Binds the ten detail TextViews found under a given view and fills them with the key/value pairs
 * of a StockItemAll. The constructor looks the views up once and sets isSuccess only when all ten
 * exist. After that, updateDatas writes one item per view in list order. Keys are styled through
 * SinaUtils, and values that count longer than six units are shrunk to fit.
 */
package com.sina.licaishi_library.stock.util;

import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.sina.fennenix_library.stock.model.StockDetailItem;
import com.sina.fennenix_library.stock.model.StockItemAll;
import com.sina.fennenix_library.stock.util.SinaUtils;
import com.sina.licaishilibrary.R;

import java.util.ArrayList;
import java.util.List;

public class StockDetailItemsUtil {
    private View v_Details = null;
    private TextView tv1 = null;
    private TextView tv2 = null;
    private TextView tv3 = null;
    private TextView tv4 = null;
    private TextView tv5 = null;
    private TextView tv6 = null;
    private TextView tv7 = null;
    private TextView tv8 = null;
    private TextView tv9 = null;
    private TextView tv10 = null;
    private List<TextView> tvList = new ArrayList<>();
    /**
     * True only when all ten views were found, so updateDatas can index tvList for any item
     * position below ten.
     */
    private boolean isSuccess = false;

    public StockDetailItemsUtil(View v_Details) {
        this.v_Details = v_Details;
        initViews();
    }

    private void initViews() {
        if (null != v_Details) {
            tv1 = (TextView) v_Details.findViewById(R.id.StockDetailItems_1);
            tv2 = (TextView) v_Details.findViewById(R.id.StockDetailItems_2);
            tv3 = (TextView) v_Details.findViewById(R.id.StockDetailItems_3);
            tv4 = (TextView) v_Details.findViewById(R.id.StockDetailItems_4);
            tv5 = (TextView) v_Details.findViewById(R.id.StockDetailItems_5);
            tv6 = (TextView) v_Details.findViewById(R.id.StockDetailItems_6);
            tv7 = (TextView) v_Details.findViewById(R.id.StockDetailItems_7);
            tv8 = (TextView) v_Details.findViewById(R.id.StockDetailItems_8);
            tv9 = (TextView) v_Details.findViewById(R.id.StockDetailItems_9);
            tv10 = (TextView) v_Details.findViewById(R.id.StockDetailItems_10);

            addToList(tv1);
            addToList(tv2);
            addToList(tv3);
            addToList(tv4);
            addToList(tv5);
            addToList(tv6);
            addToList(tv7);
            addToList(tv8);
            addToList(tv9);
            addToList(tv10);

            // A missing id leaves fewer than ten views in the list, so isSuccess stays false and
            // every later updateDatas call does nothing.
            if (tvList.size() == 10) {
                isSuccess = true;
            }
        }
    }

    /**
     * Skips nulls so the list holds only views that were actually found.
     */
    private void addToList(TextView mTV) {
        if (null != mTV) {
            tvList.add(mTV);
        }
    }

    public void updateDatas(StockItemAll mStockItem) {
        if (null != mStockItem && isSuccess) {
            List<StockDetailItem> mDetailItem = mStockItem.getDetailList();
            // A list of more than ten items skips the whole update rather than being cut to ten;
            // views past the list's size are not cleared and keep their earlier text.
            if (null != mDetailItem && mDetailItem.size() <= 10) {
                for (int i = 0; i < mDetailItem.size(); i++) {
                    // Clears first because the rest of the loop builds the text only by appending.
                    tvList.get(i).setText("");
                    StockDetailItem mItem = mDetailItem.get(i);
                    SpannableString mKey = SinaUtils.getSizeColorSpannable(mItem.getKey(), 0.85f,
                            R.color.navi_item_color_over);
                    tvList.get(i).append(mKey);
                    // The first two items put the value beside the key after two spaces; every
                    // later item puts the value on the next line.
                    if (i < 2) {
                        tvList.get(i).append("  ");
                    } else {
                        tvList.get(i).append("\n");
                    }
                    float strLen = SinaUtils.countWordsFloat(mItem.getValue());
                    // Long values get the relative size 6 / strLen; for example, a count of 8
                    // gives 0.75, so the value shrinks to about the width of six units.
                    if (strLen > 6) {
                        SpannableString mValue = SinaUtils.getSizeSpannable(mItem.getValue(), (6 / strLen));
                        tvList.get(i).append(mValue);
                    } else {
                        tvList.get(i).append(mItem.getValue());
                    }
                }
            }
        }
    }
}
