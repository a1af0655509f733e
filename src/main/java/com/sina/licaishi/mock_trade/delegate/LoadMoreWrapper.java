/*
 * Wraps another RecyclerView adapter and appends one extra position at the end as the load-more
 * footer. Positions below the inner count are forwarded to the inner adapter for view type,
 * creation and binding. The last position gets ITEM_TYPE_LOAD_MORE and a view from a set View, a
 * layout id or the default layout. Binding the footer fires the listener only when the real count
 * is a positive multiple of mPageCount and differs from the count recorded at the previous
 * trigger. So each full page triggers at most one request. The footer is also made to span a whole
 * row in grid and staggered-grid layouts.
 */
package com.sina.licaishi.mock_trade.delegate;

import android.support.annotation.IdRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.adapter.BaseViewHolder;
import com.sina.licaishi.mock_trade.utils.WrapperUtils;

/**
 * 加载更多wapper
 *
 * @param <T>
 */
public class LoadMoreWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnLoadMoreListener mOnLoadMoreListener;

    /**
     * onCreateViewHolder checks only the viewType. An inner view type equal to this value would
     * therefore also receive a load-more holder.
     */
    public static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    private RecyclerView.Adapter mInnerAdapter;

    private int mLoadMoreLayoutId;
    private View mLoadMoreView;

    /**
     * Divisor in isShowLoadMore, so a page count of zero makes the % throw ArithmeticException.
     */
    private int mPageCount;
    /**
     * The real count when the listener last fired. It starts at 0, and since a trigger needs total
     * > 0, the first full page always counts as new.
     */
    private int mLastTotalCount = 0;


    public LoadMoreWrapper(RecyclerView.Adapter adapter, int pageCount) {
        mInnerAdapter = adapter;
        mPageCount = pageCount;
    }

    /**
     * 判断是否显示加载更多，规则：
     * 1.滑到了最下面，即要显示加载更多的位置超出了承载容器
     * 2.mLastTotalCount与当前总数不同，即该总数下尚未触发过加载
     * 3.当前总数大于0且是每页数量的整数倍
     *
     * @param position 要显示加载更多的位置
     * @return 是否显示加载更多
     */
    private boolean isShowLoadMore(int position) {
        // Example with mPageCount 20 and 20 items: the footer is position 20, so b1 is true, 20 !=
        // 0 makes b2 true and 20 % 20 == 0 makes b3 true, so it fires. A rebind then sees
        // mLastTotalCount 20 and stays false until 40 items. With 35 items, 35 % 20 != 0, so a
        // partial page never fires again.
        int total = getRealItemCount();
        boolean b1 = position >= mInnerAdapter.getItemCount();//滑到最后,所以要显示加载更多
        boolean b2 = mLastTotalCount != total;//该总数下尚未触发过加载
        boolean b3 = (total % mPageCount == 0 && total > 0);//一次完整更新
        boolean res = b1 && b2 && b3;
        if (res) {
            Log.i("lxt", "true");
        }
        return res;
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mInnerAdapter.getItemCount()) {
            return ITEM_TYPE_LOAD_MORE;
        }

        return mInnerAdapter.getItemViewType(position);
    }

    /**
     * 如果设置了{@link LoadMoreWrapper#mLoadMoreView}或者{@link LoadMoreWrapper#mLoadMoreLayoutId}，会自行添加，如果没有设置，则采用默认R.layout.mock_trade_layout_load_more
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A given View takes priority, then a layout id, then the default layout.
        return viewType == ITEM_TYPE_LOAD_MORE ?
                mLoadMoreView != null ?
                        BaseViewHolder.createViewHolder(parent.getContext(), mLoadMoreView) :
                        mLoadMoreLayoutId != 0 ?
                                BaseViewHolder.createViewHolder(parent.getContext(), parent, mLoadMoreLayoutId) :
                                BaseViewHolder.createViewHolder(parent.getContext(), parent, R.layout.mock_trade_layout_load_more)
                : mInnerAdapter.onCreateViewHolder(parent, viewType);

    }

    /**
     * 满足加载更多条件时触发加载，否则非加载更多位置交给内部adapter绑定
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder is never bound to data. If no listener is set, nothing is recorded, so
        // the check passes again on every footer bind.
        if (isShowLoadMore(position)) {
            if (mOnLoadMoreListener != null) {
                mOnLoadMoreListener.onLoadMore();
                mLastTotalCount = getRealItemCount();
            }
        } else if (!isLoadMorePos(position)) {//加载更多的位置不交给内部adapter绑定
            mInnerAdapter.onBindViewHolder(holder, position);
        }
    }

    private boolean isLoadMorePos(int position) {
        // The last position is always the footer, because getItemCount adds exactly one.
        return position == getItemCount() - 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        WrapperUtils.onAttachedToRecyclerView(mInnerAdapter, recyclerView, new WrapperUtils.SpanSizeCallback() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                // In a grid, the footer takes getSpanCount() columns and so fills a row. Other
                // positions keep the old lookup's size, or 1 if there was none.
                if (position >= mInnerAdapter.getItemCount()) {
                    return layoutManager.getSpanCount();
                } else {
                    return oldLookup != null ? oldLookup.getSpanSize(position) : 1;
                }
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Forwarded for every holder, including the footer.
        mInnerAdapter.onViewAttachedToWindow(holder);

        int position = holder.getLayoutPosition();
        if (position >= mInnerAdapter.getItemCount()) {
            setFullSpan(holder);
        }
    }

    private void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only staggered-grid params need changing here; grid layouts are handled by the span
        // lookup above.
        if (lp == null || !(lp instanceof StaggeredGridLayoutManager.LayoutParams)) {
            return;
        }
        StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
        p.setFullSpan(true);
    }

    //如果加了底部更多 则多余1
    @Override
    public int getItemCount() {
        // The footer exists even when the inner adapter is empty. In that case the total is 0, so
        // loading never fires.
        return mInnerAdapter.getItemCount() + 1;
    }

    private int getRealItemCount() {
        // When the inner adapter is a HeaderAndFooterWrapper, its own getRealItemCount is used
        // instead of its full item count. b1 still compares against the full count.
        return (mInnerAdapter instanceof HeaderAndFooterWrapper) ?
                ((HeaderAndFooterWrapper) mInnerAdapter).getRealItemCount() :
                mInnerAdapter.getItemCount();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public LoadMoreWrapper setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        // A null argument is ignored, so a listener set earlier cannot be cleared.
        if (loadMoreListener != null) {
            mOnLoadMoreListener = loadMoreListener;
        }
        return this;
    }

    public LoadMoreWrapper setLoadMoreView(View loadMoreView) {
        mLoadMoreView = loadMoreView;
        return this;
    }

    public LoadMoreWrapper setLoadMoreView(@IdRes int loadMoreLayoutId) {
        // Used only when no View has been set through the other overload.
        mLoadMoreLayoutId = loadMoreLayoutId;
        return this;
    }
}
