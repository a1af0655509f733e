/*
 * Builds a header strip for a stock list. It inflates a tab-group layout, sends taps on four entry
 * buttons and an arrow area to screens or callbacks, and shows a quote's name, price, change and
 * percent change. One click listener serves all five clickable views. It picks its action from the
 * tapped view's id and the current stockType, so setStockType changes both the button labels and
 * icons and what each tap does. The arrow area forwards to an OnIndexClick callback set by the
 * host, and checkArrow switches its image. isVip, read once during construction, decides which
 * entry buttons are hidden.
 */
package com.sina.lcs.aquote.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.lcs.aquote.home.EmptyActivity;
import com.sina.lcs.aquote.home.fragment.StockPointListFragment;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.WebViewActivity;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;

public class MyStockListHeaderView extends LinearLayout {
    /**
     * Set in init when the service's getTargetApp returns 1. It hides the first button at
     * construction and, for types 2 and 3, hides the last button.
     */
    private boolean isVip = false;
    /**
     * Starts at 1. Any value other than 2 or 3 takes the default branch in the click listener, and
     * setStockType then changes nothing.
     */
    private int stockType = 1;
    private TextView tv_stock_point;
    private TextView tv_stock_news;
    private TextView tv_stock_announcement;
    private TextView tv_stock_more;
    private TextView tv_stock_tab_name;
    private TextView tv_stock_tab_price;
    private TextView tv_stock_tab_applies;
    private TextView tv_stock_tab_rise;
    private ImageView img_tab_arrow;
    /**
     * Null until setOnIndexClick is called; taps on the arrow area are ignored while it is null.
     */
    private OnIndexClick onIndexClick;

    public MyStockListHeaderView(Context context) {
        this(context, null);
    }

    public MyStockListHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyStockListHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Read before the views are looked up so the visibility rule below can use it.
        isVip = LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getTargetApp() == 1;
        // Passing attachToRoot true makes the inflated views children of this LinearLayout, which
        // is why the findViewById calls below find them on this view.
        LayoutInflater.from(getContext()).inflate(R.layout.lcs_quotation_stock_tab_group, this, true);
        tv_stock_point = findViewById(R.id.tv_stock_point);
        tv_stock_news = findViewById(R.id.tv_stock_news);
        tv_stock_announcement = findViewById(R.id.tv_stock_announcement);
        tv_stock_more = findViewById(R.id.tv_stock_more);
        tv_stock_tab_name = findViewById(R.id.tv_stock_tab_name);
        tv_stock_tab_price = findViewById(R.id.tv_stock_tab_price);
        tv_stock_tab_applies = findViewById(R.id.tv_stock_tab_applies);
        tv_stock_tab_rise = findViewById(R.id.tv_stock_tab_rise);
        img_tab_arrow = findViewById(R.id.img_tab_arrow);
        if (isVip) {
            tv_stock_point.setVisibility(GONE);
        }
        // All five clickable views share one listener, which tells them apart by view id.
        tv_stock_point.setOnClickListener(onClickListener);
        tv_stock_news.setOnClickListener(onClickListener);
        tv_stock_announcement.setOnClickListener(onClickListener);
        tv_stock_more.setOnClickListener(onClickListener);

        findViewById(R.id.layout_arrow).setOnClickListener(onClickListener);
    }

    public void setOnIndexClick(OnIndexClick onIndexClick) {
        this.onIndexClick = onIndexClick;
    }

    /**
     * Uses the checked drawable when true and the default one otherwise. It does nothing if the
     * layout has no arrow image.
     */
    public void checkArrow(boolean isChecked) {
        if (img_tab_arrow != null) {
            img_tab_arrow.setImageResource(isChecked ? R.drawable.lcs_quotation_discount_arrow : R.drawable.lcs_quotation_arrow_default);
        }
    }

    private OnClickListener onClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // For types 2 and 3 the first button opens a help web page whose query and title
            // differ by type. For any other type it sends a sensor event and opens the stock-point
            // list fragment inside EmptyActivity.
            if (v.getId() == R.id.tv_stock_point) {
                if (stockType == 2) {
                    getContext().startActivity(WebViewActivity.build(getContext(), "http://app.example/wap/EFTHelp?type=hk", "了解港股ETF"));
                } else if (stockType == 3) {
                    getContext().startActivity(WebViewActivity.build(getContext(), "http://app.example/wap/EFTHelp?type=us", "了解美股ETF"));
                } else {
                    QuotationHelper.getInstance().getNavigator().sensorEvent("click_optional_view", null);
                    // The cast requires this view's context to be an Activity. A view created with
                    // any other kind of context throws ClassCastException on this tap.
                    EmptyActivity.handleLaunch((Activity) getContext(), StockPointListFragment.class.getName(), "自选股观点", false, null);
                }
            } else if (v.getId() == R.id.tv_stock_news) {
                // Types 2 and 3 show a short toast instead of navigating, the same as the two
                // buttons below.
                if (stockType == 2 || stockType == 3) {
                    Toast.makeText(getContext(), "敬请期待", Toast.LENGTH_SHORT).show();
                } else {
                    QuotationHelper.getInstance().getNavigator().turnToMyStockNews(getContext());
                }
            } else if (v.getId() == R.id.tv_stock_announcement) {
                if (stockType == 2 || stockType == 3) {
                    Toast.makeText(getContext(), "敬请期待", Toast.LENGTH_SHORT).show();
                } else {
                    QuotationHelper.getInstance().getNavigator().turnToMyStockAnno(getContext());
                }
            } else if (v.getId() == R.id.tv_stock_more) {//开户或者模拟炒股
                if (stockType == 2 || stockType == 3) {
                    Toast.makeText(getContext(), "敬请期待", Toast.LENGTH_SHORT).show();
                } else {
                    QuotationHelper.getInstance().getNavigator().turnToMockMarketActivity(getContext());
                }
            } else if(v.getId() == R.id.layout_arrow) {
                if (onIndexClick != null) {
                    onIndexClick.onIndexClick(v);
                }
            }
        }
    };

    /**
     * Only types 2 and 3 change anything. The first button becomes an ETF entry, made visible even
     * if init hid it for VIP. The last button becomes an account-opening entry, hidden for VIP.
     * Calling this later with another value does not restore the earlier labels or icons.
     */
    public void setStockType(int intExtra) {
        this.stockType = intExtra;
        if (stockType == 2 || stockType == 3) {
            tv_stock_point.setVisibility(VISIBLE);
            tv_stock_point.setText("ETF");
            Drawable drawable = getResources().getDrawable(R.drawable.lcs_quotation_icon_etf);
            // A drawable from getDrawable has no bounds, and setCompoundDrawables uses bounds as
            // given, so each new icon copies the bounds of the top compound drawable (index 1)
            // already set in the layout. Both buttons therefore need a top drawable in the layout.
            drawable.setBounds(tv_stock_point.getCompoundDrawables()[1].getBounds());
            tv_stock_point.setCompoundDrawables(null, drawable, null, null);

            tv_stock_more.setText("开户");
            tv_stock_more.setVisibility(isVip ? View.GONE : VISIBLE);

            Drawable drawable1 = getResources().getDrawable(R.drawable.lcs_quotation_icon_open_account);
            drawable1.setBounds(tv_stock_more.getCompoundDrawables()[1].getBounds());
            tv_stock_more.setCompoundDrawables(null, drawable1, null, null);
        }
    }

    /**
     * Takes the name and price from the quote. Example: price 10.50 with previous close 10.00
     * gives a change of 0.50, and calculatePercent then turns 0.50 over 10.00 into the percent
     * text.
     */
    public void setCurrentPrice(AQuote stockQuotesData) {
        if (tv_stock_tab_name != null) {
            tv_stock_tab_name.setText(stockQuotesData.quoteName);
            double currentPrice = stockQuotesData.LsPri;
            double preClose = stockQuotesData.PreClPri;
            DataHelper.setNum(tv_stock_tab_price, currentPrice, preClose, true);

            double diff = currentPrice - preClose;
            // The change is passed with 0 as its reference, so it is compared against zero rather
            // than against the previous close.
            DataHelper.setNum(tv_stock_tab_rise, diff, 0, true);

            String percent = DataHelper.calculatePercent(diff, preClose);
            // When DataHelper returns an empty percent string, the view shows "--" instead of a
            // rate.
            if (TextUtils.isEmpty(percent)) {
                DataHelper.setText(tv_stock_tab_applies, "--");
            } else {
                DataHelper.setRate(tv_stock_tab_applies, percent, 0, true);
            }
        }
    }

    /**
     * Host callback for taps on the arrow area; it receives the tapped arrow view.
     */
    public interface OnIndexClick {
        void onIndexClick(View v);
    }
}
