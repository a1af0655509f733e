/*
 * Hosts a paged list of trade details inside a FixedRecycleView and keeps its loading footer and
 * dispatch flag in step with the data. Callers replace the list with setDatas, insert at the front
 * with preDatas, append with addDatas and report failures with error. Load-more requests from the
 * list are forwarded to the registered listener. The first and last items supply ids and score
 * values to callers.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.sina.lcs.baseui.recycleview.OnLoadMoreListener;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.model.TradeDetail;
import com.sina.lcs.stock_chart.widget.adapter.DetailAdapter;

import java.util.List;

import rx.Subscription;

public class DetailView extends FrameLayout {

    private FixedRecycleView detailList;
    private DetailAdapter detailAdapter;
    private LinearLayoutManager lm;
    private Subscription subscribe;

    /**
     * Called when the list asks for more rows; if no listener is set, the request is dropped.
     */
    public interface OnDetailViewListener {
        public void onLoadMore();
    }

    private OnDetailViewListener onDetailViewListener;

    public void setOnDetailViewListener(OnDetailViewListener onDetailViewListener) {
        this.onDetailViewListener = onDetailViewListener;
    }

    /**
     * Every constructor calls init() to build the list and adapter.
     */
    public DetailView(@NonNull Context context) {
        super(context);
        init();
    }

    public DetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_stock_detail, this, true);
        detailList = (FixedRecycleView) findViewById(R.id.rc_detail);
        detailAdapter = new DetailAdapter();
        lm = new LinearLayoutManager(getContext());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        detailList.setLayoutManager(lm);
        detailList.setAdapter(detailAdapter);
        // The list stays in its loading state until the first setDatas, preDatas or addDatas call.
        detailList.notifyLoadding();
        detailList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (onDetailViewListener != null) onDetailViewListener.onLoadMore();
            }
        });
    }

    public DetailView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void unSubscribe(Subscription subscribe) {
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    /**
     * Cancels the held subscription when the view leaves the window, and skips it if it is null or
     * already cancelled.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unSubscribe(subscribe);
    }

    public void setDatas(List<TradeDetail> list, boolean isRefresh) {
        setDatas(list, isRefresh, false);
    }

    public void setDatas(List<TradeDetail> list, boolean isRefresh, boolean autoScroll) {
        // Whether the bottom row is visible is checked before the data changes, because
        // refreshData alters the item count that isLastVisible compares against.
        final boolean isScrollToLast = autoScroll ? isLastVisible() : false;
        detailAdapter.refreshData(list);
        // A refresh restores the normal footer, turns dispatch off and returns without scrolling,
        // even when autoScroll was requested.
        if (isRefresh) {
            detailList.notifyNormal();
            detailList.setEnableDispatch(false);
            return;
        }

        detailList.notifyLoadedAll();
        detailList.setEnableDispatch(true);

        if (isScrollToLast) {
            detailList.smoothScrollToPosition(detailAdapter.getItemCount() - 1);
        }
    }

    /**
     * Returns 0 both for an empty list and for a null first item, so 0 cannot tell these two cases
     * apart.
     */
    public long getFirstId() {
        if (detailAdapter.getItemCount() > 0) {
            TradeDetail detail = detailAdapter.getItem(0);
            return detail != null ? detail.id : 0;
        }
        return 0;
    }

    public long getLastId() {
        if (detailAdapter.getItemCount() > 0) {
            TradeDetail detail = detailAdapter.getItem(detailAdapter.getItemCount() - 1);
            return detail != null ? detail.id : 0;
        }
        return 0;
    }

    public long getItemCount(){
        return detailAdapter.getItemCount();
    }

    public void preDatas(List<TradeDetail> list) {
        preDatas(list, true, true);
    }

    public void preDatas(List<TradeDetail> list, boolean isRefresh, boolean autoScroll) {
        detailAdapter.preData(list, autoScroll);
        if (isRefresh) {
            detailList.notifyNormal();
        } else {
            detailList.notifyLoadedAll();
        }
        // If the top row was visible, the list follows the new rows to position 0 and turns
        // dispatch off.
        if (isFirstVisible()) {
            detailList.smoothScrollToPosition(0);
            detailList.setEnableDispatch(false);
        }
        // A short list keeps dispatch on: with 5 rows at the top, dispatch is turned off above and
        // back on here.
        if (detailAdapter.getItemCount() < 10) {
            detailList.setEnableDispatch(true);
        }
    }

    private boolean isFirstVisible() {
        return lm.findFirstVisibleItemPosition() == 0;
    }

    private boolean isLastVisible() {
        final int last = lm.findLastVisibleItemPosition();
        return last >= detailAdapter.getItemCount() - 1;
    }

    public void addDatas(List<TradeDetail> list) {
        addDatas(list, true);
    }

    public void addDatas(List<TradeDetail> list, boolean isRefresh) {
        detailAdapter.addData(list, isRefresh);
        // A null or empty page means there is nothing more to load, so the footer shows all loaded
        // and dispatch is turned on.
        if (list == null || list.isEmpty()) {
            detailList.notifyLoadedAll();
            detailList.setEnableDispatch(true);
        } else {
            detailList.notifyNormal();
        }

    }

    public void error() {
        detailList.notifyError();
        if (detailAdapter.getItemCount() < 10) {
            detailList.setEnableDispatch(true);
        }
    }

    /**
     * Returns the first row's score (getMaxValue returns the last row's), or null when there are
     * no rows.
     */
    public String getMinValue() {
        if (detailAdapter == null || detailAdapter.getItemCount() == 0) {
            return null;
        }

        return detailAdapter.getItem(0).score;
    }

    public String getMaxValue() {
        if (detailAdapter == null || detailAdapter.getItemCount() == 0) {
            return null;
        }

        return detailAdapter.getItem(detailAdapter.getItemCount() - 1).score;
    }
}
