/*
 * Builds and controls an empty-state view for lists from one shared layout. The constructors can
 * inflate that layout at once, and showEmptyLayout can instead inflate it later into a ViewStub.
 * Each path sets the tip text and attaches a click listener. mTipText must be set before
 * configEmptyView runs, because that method reads it. The view made from the stub is cached, so
 * later show and hide calls only toggle its visibility. The class also acts as an ItemViewDelegate
 * that reports the same layout id and binds nothing in convert.
 */
package com.sina.licaishi.mock_trade.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.TradeBaseFragment;
import com.sina.licaishi.mock_trade.adapter.BaseViewHolder;
import com.sina.licaishi.mock_trade.adapter.ItemViewDelegate;

/**
 * 空布局
 */
public class BusinessEmptyViewHolder extends BaseBusinessViewHolder<Object> implements ItemViewDelegate {

    /**
     * Null until the first showEmptyLayout(ViewStub, ...) call, then holds the view made from the
     * stub.
     */
    private View mBase_empty_layout;
    private String mTipText;
    /**
     * Set only by the constructor that takes a listener, directly or through the other tip-text
     * constructors. It stays null after the other constructors, so showImg then does nothing.
     */
    private View emptyImg;

    /**
     * 用于adapter快捷初始化
     */
    public BusinessEmptyViewHolder(Context context) {
        // Wraps a bare View. No empty layout is inflated here, so the tip text, listener and image
        // fields stay unset.
        super(context, new View(context));
    }

    public BusinessEmptyViewHolder(Context context, String tipText, TradeBaseFragment baseFragment) {
        this(context, tipText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null fragment the click does nothing.
                if (baseFragment != null) {
                    baseFragment.reloadData();
                }
            }
        });
    }

    public BusinessEmptyViewHolder(Context context, String tipText) {
        this(context, tipText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public BusinessEmptyViewHolder(Context context, String tipText, View.OnClickListener listener) {
        super(context, LayoutInflater.from(context).inflate(R.layout.mock_trade_business_common_empty_layout, null));
        // The tip text must be stored before configEmptyView runs, because that method reads
        // mTipText rather than a parameter.
        mTipText = tipText;
        emptyImg = itemView.findViewById(R.id.empty_image);
        configEmptyView(itemView, listener);
    }

    public BusinessEmptyViewHolder(ViewGroup parent, Context context) {
        // Inflates into the parent through the superclass, but no tip text or click listener is
        // configured.
        super(context, parent, R.layout.mock_trade_business_common_empty_layout);
    }

    @Override
    public void convert(BaseViewHolder holder, Object data, int position) {

    }

    public void showEmptyLayout(ViewStub emptyLayout, String tipText, View.OnClickListener listener) {
        // The stub is inflated only on the first call, and later calls reuse the cached view.
        // Their tipText and listener arguments are therefore ignored.
        if (mBase_empty_layout != null) {
            mBase_empty_layout.setVisibility(View.VISIBLE);
        } else {
            mBase_empty_layout = showEmptyLayout(this.getContext(), emptyLayout, tipText, listener);
            mBase_empty_layout.setVisibility(View.VISIBLE);
        }
    }

    public void hiddenEmptyLayout() {
        if (mBase_empty_layout != null) {
            mBase_empty_layout.setVisibility(View.GONE);//隐藏
        }
    }

    protected View showEmptyLayout(Context context, ViewStub emptyLayout, String empty_tip, View.OnClickListener listener) {
        // Stored in the field because configEmptyView reads mTipText.
        mTipText = empty_tip;
        View newLayout = null;
        try {
            emptyLayout.setLayoutResource(R.layout.mock_trade_business_common_empty_layout);
            newLayout = emptyLayout.inflate();
            configEmptyView(newLayout, listener);
        } catch (Exception e) {
            e.printStackTrace();
            // If inflating or configuring throws, the caller gets an empty FrameLayout, so its
            // setVisibility call still has a non-null view. That layout is not attached anywhere,
            // so nothing appears.
            newLayout = new FrameLayout(context);
        }
        return newLayout;
    }

    protected void configEmptyView(View view, View.OnClickListener listener) {
        // The view must contain business_tv_empty. The click listener goes on the whole view, not
        // just the text.
        TextView tv = view.findViewById(R.id.business_tv_empty);
        tv.setText(mTipText);
        view.setOnClickListener(listener);
    }

    /**
     * 是否显示空布局的图片
     *
     * @param b
     */
    public void showImg(boolean b) {
        // The null check covers holders built without the listener constructor.
        if (emptyImg != null) {
            emptyImg.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.mock_trade_business_common_empty_layout;
    }
}
