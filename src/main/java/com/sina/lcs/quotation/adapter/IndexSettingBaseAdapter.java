/*
 * Builds and themes one indicator-settings panel and passes its button clicks on to observers.
 * initView inflates the subclass layout once, wires the confirm, cancel and reset buttons plus an
 * optional toolbar back arrow and right-hand text, calls the subclass hook init, then applies
 * ThemeConfig colors. Confirm and cancel clicks go through notifyConfirmClicked or
 * notifyCancelClicked to an inner Observable, which hands this adapter to each registered
 * IndexSettingObserver. Reset skips the observers and calls the subclass's resetIndexSetting
 * directly. Subclasses supply the layout, control setup, reset and reloading of stored values.
 */
package com.sina.lcs.quotation.adapter;

import android.content.Context;
import android.database.Observable;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.SystemUtils;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.theme.ThemeConfig;

/**
 * @describe 设置页面指标基类
 */

public abstract class IndexSettingBaseAdapter {
    /**
     * Holds the registered IndexSettingObservers; android.database.Observable throws on a null
     * observer or on registering the same instance twice.
     */
    private final IndexSettingObservable observable = new IndexSettingObservable();
    /**
     * Stays null until initView runs, so getView returns null before then.
     */
    protected View indexSettingView;
    protected Context context;
    protected String indexName;
    protected String categoryID;
    protected LineType lineType;
    protected int background;

    /**
     * Optional; the base class only stores it, and subclasses decide when to call it (the KDJ
     * panel calls it after a confirm).
     */
    protected OnIndexSettingChangedListener onIndexSettingChangedListener;

    public void setOnIndexSettingChangedListener(OnIndexSettingChangedListener onIndexSettingChangedListener) {
        this.onIndexSettingChangedListener = onIndexSettingChangedListener;
    }

    public final View getView() {
        return indexSettingView;
    }

    public IndexSettingBaseAdapter(Context context, String indexName, String categoryID, LineType lineType) {
        this.context = context;
        this.indexName = indexName;
        this.categoryID = categoryID;
        this.lineType = lineType;
    }

    /**
     * Makes initView run at most once per adapter, so a second call does nothing and subclass
     * init, which may register observers, is not repeated.
     */
    private boolean initialed = false;

    public void initView() {
        if (!initialed) {
            initialed = true;
            // Inflated without a parent, so layout params declared on the XML root are not applied
            // here.
            indexSettingView = LayoutInflater.from(context).inflate(getLayoutRes(), null);

            // The layout must contain btn_confirm, btn_cancel and btn_reset; unlike the two
            // toolbar views below, these lookups are not null-checked.
            Button mBtnConfirm = indexSettingView.findViewById(R.id.btn_confirm);
            mBtnConfirm.setOnClickListener((v) -> notifyConfirmClicked());

            Button mBtnCancel = indexSettingView.findViewById(R.id.btn_cancel);
            mBtnCancel.setOnClickListener(v -> notifyCancelClicked());

            Button mBtnReset = indexSettingView.findViewById(R.id.btn_reset);
            mBtnReset.setOnClickListener((v) -> resetIndexSetting());

            // The back arrow is optional and acts as confirm, not cancel.
            ImageView popup_toobar_back = indexSettingView.findViewById(R.id.popup_toobar_back);
            if (popup_toobar_back != null) {
                popup_toobar_back.setOnClickListener(v -> notifyConfirmClicked());
            }

            TextView popup_toolbar_right_text = indexSettingView.findViewById(R.id.popup_toolbar_right_text);
            if (popup_toolbar_right_text != null) {
                popup_toolbar_right_text.setOnClickListener(v -> resetIndexSetting());
            }

            // Runs after indexSettingView exists so subclasses can look up their own views; the
            // theming below runs after init, so it overrides colors that init sets on these same
            // views.
            init();
            // 设置各控件属性
            ThemeConfig.IndexSetting indexSetting = ThemeConfig.themeConfig.indexSetting;
            indexSettingView.setBackgroundColor(indexSetting.background);
            ((TextView)indexSettingView.findViewById(R.id.tv_index_name)).setTextColor(indexSetting.index_name_color);
            // One corner radius is shared by three separate PaintDrawables, each filled with its
            // button's themed background color.
            float radius = SystemUtils.dp2px(context,5);
            PaintDrawable background = new PaintDrawable(indexSetting.reset_btn_background);
            background.setCornerRadius(radius);
            mBtnReset.setBackgroundDrawable(background);
            mBtnReset.setTextColor(indexSetting.reset_btn_color);
            PaintDrawable background2 = new PaintDrawable(indexSetting.confirm_btn_background);
            background2.setCornerRadius(radius);
            mBtnConfirm.setBackgroundDrawable(background2);
            mBtnConfirm.setTextColor(indexSetting.confirm_btn_color);
            PaintDrawable background3 = new PaintDrawable(indexSetting.cancel_btn_background);
            background3.setCornerRadius(radius);
            mBtnCancel.setBackgroundDrawable(background3);
            mBtnCancel.setTextColor(indexSetting.cancel_btn_color);
        }
    }


    public void setBackground(int background) {
        this.background = background;
    }

    /**
     * Lets the inner observable pass the owning adapter, since this inside IndexSettingObservable
     * would be the observable itself.
     */
    private IndexSettingBaseAdapter getInstance() {
        return this;
    }

    public interface OnIndexSettingChangedListener {
        void onIndexSettingChanged(String indexName);
    }

    /**
     * 获取 子项 view 的布局资源文件
     */
    abstract protected int getLayoutRes();

    /**
     * 初始化ui和属性
     */
    abstract protected void init();

    abstract protected void resetIndexSetting();

    abstract public void updateIndexValuesFromConfig();

    public void registerObserver(IndexSettingObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterObserver(IndexSettingObserver observer) {
        observable.unregisterObserver(observer);
    }

    /**
     * Callbacks receive the adapter that raised the click, so one observer can be registered on
     * several panels.
     */
    public interface IndexSettingObserver {
        void onConfirmClicked(IndexSettingBaseAdapter indexSettingBaseAdapter);

        void onCancelClicked(IndexSettingBaseAdapter indexSettingBaseAdapter);
    }

    public void notifyConfirmClicked() {
        observable.onConfirmClicked();
    }

    public void notifyCancelClicked() {
        observable.onCancelClicked();
    }

    /**
     * Non-static so its callbacks can reach the owning adapter through getInstance; each adapter
     * owns exactly one.
     */
    public final class IndexSettingObservable extends Observable<IndexSettingObserver> {

        @SuppressWarnings("unchecked")
        public void onConfirmClicked() {
            // Walks the inherited mObservers list by index, calling observers in registration
            // order.
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).onConfirmClicked(getInstance());
            }
        }

        @SuppressWarnings("unchecked")
        public void onCancelClicked() {
            // Same walk as onConfirmClicked, but calls each observer's cancel callback.
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).onCancelClicked(getInstance());
            }
        }

    }


}
