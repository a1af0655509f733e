/*
 * Lays out up to nine plate tiles in a three by three grid of rows inflated from XML.
 * setContentData maps list index i to row i / 3 and column i % 3. It reuses one PlateContentItem
 * per slot across calls, rebinding its data each time, and inserts a tile into its row only when
 * it is not already there. Columns after the first get a thin vertical separator just before the
 * tile, and the first tile of the second and third rows makes the matching horizontal separator
 * visible.
 */
package com.sina.lcs.aquote.quote.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sina.lcs.aquote.utils.DensityUtil;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.PlateRankBean;

import java.util.List;

public class PlateContentLayout extends LinearLayout {

    LinearLayout contentLl01, contentLl02, contentLl03;
    View separatorHorizView_01, separatorHorizView_02;

    private LayoutParams lpSeparator, lpItem;
    /**
     * Holds one cached tile per grid slot, created on first use and kept between calls so later
     * lists only rebind data.
     */
    private PlateContentItem[] contentItems;

    public PlateContentLayout(Context context) {
        this(context, null);
    }

    public PlateContentLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlateContentLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View v = LayoutInflater.from(context).inflate(R.layout.quote_plate_content_custom, this);

        contentLl01 = (LinearLayout) v.findViewById(R.id.ll_content_01);
        contentLl02 = (LinearLayout) v.findViewById(R.id.ll_content_02);
        contentLl03 = (LinearLayout) v.findViewById(R.id.ll_content_03);
        separatorHorizView_01 = v.findViewById(R.id.separator_horiz_01);
        separatorHorizView_02 = v.findViewById(R.id.separator_horiz_02);

        init();
    }

    private void init() {
        contentItems = new PlateContentItem[9];


        //分隔竖线
        lpSeparator = new LayoutParams(1, LayoutParams.MATCH_PARENT);
        // Vertical separators are 1 px wide, fill the row height and are inset 8 dp, converted to
        // pixels, from the top and bottom.
        lpSeparator.setMargins(0, DensityUtil.convertDpToPx(getContext(), 8),
                0, DensityUtil.convertDpToPx(getContext(), 8));

        // Zero width with weight 1 makes the three tiles in a row share the space left after the
        // separators equally; every tile is given this same instance.
        lpItem = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        lpItem.weight =1;
    }

    public void setContentData(List<PlateRankBean> rankBeanList) {
        // With fewer than nine beans, all three rows are emptied, so their tiles and separators
        // are added again below. The horizontal separators are left unchanged.
        if (rankBeanList.size()<9){
            contentLl01.removeAllViews();
            contentLl02.removeAllViews();
            contentLl03.removeAllViews();
        }
        // List index i selects the slot, so list order fixes grid order; for example, index 4
        // lands in the second row, middle column.
        for (int i = 0; i < rankBeanList.size(); i++) {
            PlateRankBean rankBean = rankBeanList.get(i);
            // A tile created here stays in the array, so later calls reuse it instead of inflating
            // a new one.
            if (null == contentItems[i]) {
                contentItems[i] = new PlateContentItem(getContext());
            }
            contentItems[i].setData(rankBean);
            contentItems[i].setLayoutParams(lpItem);

            switch (i){
                case 0:
                    // When the rows were not cleared above, this check stops an already placed
                    // tile, and its separator, from being added a second time on refresh.
                    if (-1 == contentLl01.indexOfChild(contentItems[i]))
                        contentLl01.addView(contentItems[i]);
                    break;
                case 1:
                    if (-1 == contentLl01.indexOfChild(contentItems[i])) {
                        View view = new View(getContext());
                        view.setLayoutParams(lpSeparator);
                        view.setBackgroundResource(R.color.quote_plate_separator_bg);

                        contentLl01.addView(view);
                        contentLl01.addView(contentItems[i]);
                    }
                    break;
                case 2:
                    if (-1 == contentLl01.indexOfChild(contentItems[i])) {
                        View view = new View(getContext());
                        view.setLayoutParams(lpSeparator);
                        view.setBackgroundResource(R.color.quote_plate_separator_bg);

                        contentLl01.addView(view);
                        contentLl01.addView(contentItems[i]);
                    }
                    break;
                case 3:
                    if (-1 == contentLl02.indexOfChild(contentItems[i])) {
                        // The line between the first and second rows is shown only once the second
                        // row gets its first tile.
                        separatorHorizView_01.setVisibility(View.VISIBLE);
                        contentLl02.addView(contentItems[i]);
                    }
                    break;
                case 4:
                    if (-1 == contentLl02.indexOfChild(contentItems[i])) {
                        View view = new View(getContext());
                        view.setLayoutParams(lpSeparator);
                        view.setBackgroundResource(R.color.quote_plate_separator_bg);

                        contentLl02.addView(view);
                        contentLl02.addView(contentItems[i]);
                    }
                    break;
                case 5:
                    if (-1 == contentLl02.indexOfChild(contentItems[i])) {
                        View view = new View(getContext());
                        view.setLayoutParams(lpSeparator);
                        view.setBackgroundResource(R.color.quote_plate_separator_bg);

                        contentLl02.addView(view);
                        contentLl02.addView(contentItems[i]);
                    }
                    break;
                case 6:
                    if (-1 == contentLl03.indexOfChild(contentItems[i])) {
                        // Likewise, the line above the third row appears only when index 6 is
                        // placed.
                        separatorHorizView_02.setVisibility(View.VISIBLE);
                        contentLl03.addView(contentItems[i]);
                    }
                    break;
                case 7:
                    if (-1 == contentLl03.indexOfChild(contentItems[i])) {
                        View view = new View(getContext());
                        view.setLayoutParams(lpSeparator);
                        view.setBackgroundResource(R.color.quote_plate_separator_bg);

                        contentLl03.addView(view);
                        contentLl03.addView(contentItems[i]);
                    }
                    break;
                case 8:
                    // Each separator is a new plain View with the shared separator params and
                    // colour; clearing the rows discards them, and the next pass creates fresh
                    // ones.
                    if (-1 == contentLl03.indexOfChild(contentItems[i])) {
                        View view = new View(getContext());
                        view.setLayoutParams(lpSeparator);
                        view.setBackgroundResource(R.color.quote_plate_separator_bg);

                        contentLl03.addView(view);
                        contentLl03.addView(contentItems[i]);
                    }
                    break;
            }
        }
    }

}
