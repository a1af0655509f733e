/*
 * RecyclerView adapter for the circle list on a swipe-menu list. Every method reads or changes the
 * rows in circleListModels and then notifies the view. getItemViewType turns each row's numeric
 * type and is_top flag into one of the view-type constants. For every listed constant, the create
 * methods inflate one shared layout with a CircleMsgViewHolder, and binding hands the row to
 * renderData. startLoadMore adds a scroll listener that asks the OnLoadMoreListener for more rows
 * when the last row comes into view. setQHInfoData and updataUnReaderNumber attach quote and
 * unread-count data to matching rows.
 */
package com.sina.licaishicircle.sections.circlelist.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.uilib.adapter.BaseViewHolder;
import com.android.uilib.listview.swipeRecyclerView.SwipeMenuRecyclerView;
import com.android.uilib.listview.swipeRecyclerView.SwipeMenuRecyclerViewAdapter;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.model.MCircleUnReadModel;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleMsgViewHolder;
import com.pelrezo.framework.model.MStockHqModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 圈子列表适配器
 */
public class CircleAdapter extends SwipeMenuRecyclerViewAdapter {


    /* 播主圈*/
    public static final int PLANNER_TYPE = 1;

    /* 计划圈*/
    public static final int PLAN_TYPE = 2;

    /* 观点包*/
    public static final int VIEWPKG_TYPE = 3;

    /* 股票*/
    public static final int STOCK_TYPE = 4;

    /* 概念*/
    public static final int PLATES_TYPE = 5;

    /* 话题*/
    public static final int THEME_TYPE = 6;

    /* 播主圈*/
    public static final int PLANNER_TYPE_TOP = 7;

    /* 计划圈*/
    public static final int PLAN_TYPE_TOP = 8;

    /* 观点包*/
    public static final int VIEWPKG_TYPE_TOP = 9;

    /* 股票*/
    public static final int STOCK_TYPE_TOP = 13;

    /* 概念*/
    public static final int PLATES_TYPE_TOP = 12;

    /* 话题*/
    public static final int THEME_TYPE_TOP = 14;

    /* 朋友圈*/
    public static final int FRIEDND_TYPE = 11;

    /* 朋友圈*/
    public static final int FRIEDND_TYPE_TOP = 15;

    /**
     * Starts true. In this phase, any scroll event that shows the last row triggers a load. The
     * first scroll event that does not turns the flag off for good, and after that a load happens
     * only when scrolling comes to rest at the bottom.
     */
    private boolean isAutoLoadMore = true;//初始化是否是自动加载更多

    private OnLoadMoreListener mLoadMoreListener;//加载更多接口

    public Context mContext;

    public LayoutInflater mInflater;

    /**
     * Public and mutated in place by every data method, so holders of this reference see each
     * change.
     */
    public List<MBaseCircleListModel> circleListModels = new ArrayList<>();

    private RecommendRefreshCallBack recommendRefreshCallBack;


    public CircleAdapter(Context context, SwipeMenuRecyclerView swipeMenuRecyclerView) {
        super(context, swipeMenuRecyclerView);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }


    /**
     * Non-null input replaces the contents in place, keeping the same list instance; null keeps the rows.
     */
    public void refreshData(List<MBaseCircleListModel> datas) {
        if (datas != null) {
            circleListModels.clear();
            circleListModels.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void setRecommendRefreshCallBack(RecommendRefreshCallBack recommendRefreshCallBack) {
        this.recommendRefreshCallBack = recommendRefreshCallBack;
    }

    /**
     * Rows are removed by equals(). A model not in the list changes nothing, but the view is still
     * notified.
     */
    public void removeData(MBaseCircleListModel model) {
        if (circleListModels.size() > 0) {
            circleListModels.remove(model);
        }
        notifyDataSetChanged();
    }

    /**
     * Setting is_top to 1 makes getItemViewType choose the top variant. Moving the row to index 0
     * puts it first, and a model not already in the list is inserted. On an empty list the model
     * is left untouched.
     */
    public void stickyData(MBaseCircleListModel model) {
        if (circleListModels.size() > 0) {
            model.is_top = 1;
            circleListModels.remove(model);
            circleListModels.add(0, model);
        }
        notifyDataSetChanged();
    }

    public void addData(List<MBaseCircleListModel> datas) {
        if (datas != null) {
            circleListModels.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Every listed view type shares one row layout. Any other type, including the 0 that
     * getItemViewType returns for unmatched rows, gets null here and also in
     * onCreateWrapViewHolder.
     */
    @Override
    public View onCreateItemView(ViewGroup parent, int viewType) {
        if (viewType == PLANNER_TYPE || viewType == PLANNER_TYPE_TOP
                || viewType == PLAN_TYPE || viewType == PLAN_TYPE_TOP
                || viewType == VIEWPKG_TYPE || viewType == VIEWPKG_TYPE_TOP
                || viewType == STOCK_TYPE || viewType == PLATES_TYPE
                || viewType == STOCK_TYPE_TOP || viewType == PLATES_TYPE_TOP
                || viewType == THEME_TYPE|| viewType == THEME_TYPE_TOP
                || viewType == FRIEDND_TYPE || viewType == FRIEDND_TYPE_TOP
                ) {
            return mInflater.inflate(R.layout.lcs_circle_item_layout, parent, false);
        } else {
            return null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateWrapViewHolder(View view, int viewType) {
        if (viewType == PLANNER_TYPE || viewType == PLANNER_TYPE_TOP
                || viewType == PLAN_TYPE || viewType == PLAN_TYPE_TOP
                || viewType == VIEWPKG_TYPE || viewType == VIEWPKG_TYPE_TOP
                || viewType == STOCK_TYPE || viewType == PLATES_TYPE
                || viewType == STOCK_TYPE_TOP || viewType == PLATES_TYPE_TOP
                || viewType == THEME_TYPE|| viewType == THEME_TYPE_TOP
                || viewType == FRIEDND_TYPE || viewType == FRIEDND_TYPE_TOP) {
            return new CircleMsgViewHolder(mContext, view);
        }
        return null;
    }

    @Override
    public void onBindWrapViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder is cast to BaseViewHolder, so every holder created for this adapter must
        // extend it.
        MBaseCircleListModel model = circleListModels.get(position);
        ((BaseViewHolder) holder).renderData(model);
    }

    @Override
    public int getItemCount() {
        return circleListModels.size();
    }

    /**
     * Picks the view type from both type and is_top. For example, type 1001 with is_top 1 gives
     * PLAN_TYPE_TOP (8), and type 3001 with is_top 0 gives STOCK_TYPE (4). Rows with any other
     * type value, or with is_top other than 0 or 1, keep 0.
     */
    @Override
    public int getItemViewType(int position) {
        MBaseCircleListModel model = circleListModels.get(position);
        int type = 0;
        if (model.type == 0 && model.is_top == 0) {
            type = PLANNER_TYPE;
        } else if (model.type == 0 && model.is_top == 1) {
            type = PLANNER_TYPE_TOP;
        } else if (model.type == 1001  && model.is_top == 0) {
            type = PLAN_TYPE;
        } else if (model.type == 1001  && model.is_top == 1) {
            type = PLAN_TYPE_TOP;
        } else if (model.type == 2001   && model.is_top == 0) {
            type = VIEWPKG_TYPE;
        } else if (model.type == 2001   && model.is_top == 1) {
            type = VIEWPKG_TYPE_TOP;
        } else if (model.type == 3001  && model.is_top == 0) {
            type = STOCK_TYPE;
        } else if (model.type == 3001  && model.is_top == 1) {
            type = STOCK_TYPE_TOP;
        } else if (model.type == 4001  && model.is_top == 0) {
            type = PLATES_TYPE;
        } else if (model.type == 4001  && model.is_top == 1) {
            type = PLANNER_TYPE_TOP;
        } else if (model.type == 5001  && model.is_top == 0) {
            type = THEME_TYPE;
        } else if (model.type == 5001  && model.is_top == 1) {
            type = THEME_TYPE_TOP;
        } else if (model.type == 6001  && model.is_top == 0) {
            type = FRIEDND_TYPE;
        } else if (model.type == 6001  && model.is_top == 1) {
            type = FRIEDND_TYPE_TOP;
        }

        return type;
    }

    /**
     * 加载更多
     *
     * @param recyView 加载更多的控件
     */
    public void startLoadMore(RecyclerView recyView, final RecyclerView.LayoutManager layoutManager) {
        recyView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // After the auto phase, a load is tried only once scrolling stops. The last row
                // must then be visible; with 20 rows, that means position 19.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!isAutoLoadMore) {
                        int lastVisibleItemPosition = findLastVisibleItemPosition(layoutManager);
                        if (lastVisibleItemPosition + 1 == getItemCount()) {
                            scrollLoadMore();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 自动加载阶段：滑到底部即加载，否则关闭自动加载
                if (isAutoLoadMore && findLastVisibleItemPosition(layoutManager) + 1 == getItemCount()) {
                    scrollLoadMore();
                } else if (isAutoLoadMore) {
                    isAutoLoadMore = false;
                }
            }
        });
    }

    private void scrollLoadMore() {
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }

    /**
     * Returns -1 for layout managers other than linear or staggered grid. The callers' check then
     * passes only on an empty list, because -1 + 1 equals a count of 0.
     */
    private int findLastVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        int lastVisibleItemPosition = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            lastVisibleItemPosition = manager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            // Returns one last-visible position per span, and the largest of them stands for the
            // last visible row.
            int[] lastVisiblePositions = manager.findLastVisibleItemPositions(null);
            lastVisibleItemPosition = findMax(lastVisiblePositions);
        }
        return lastVisibleItemPosition;
    }

    /**
     * The array must hold at least one entry, since index 0 seeds the maximum. For [3, 7, 5] the
     * result is 7.
     */
    public static int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * 加载更多回调的接口
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface RecommendRefreshCallBack {
        void refresh();
    }

    /**
     * 设置加载更多回调
     */
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
    }


    /**
     * Each stock row (type 3001) gets the quote stored under its symbol, or null if the map has
     * none. Every such row is redrawn on its own. The map must be non-null whenever the list holds
     * a stock row.
     */
    public void setQHInfoData(Map<String, MStockHqModel> qhInfoData) {
        for (int i = 0;i<circleListModels.size();i++){
            MBaseCircleListModel model = circleListModels.get(i);
            if (model.type == 3001){
                model.mStockHqModel = qhInfoData.get(model.symbol);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * 未读数更新
     */
    public void updataUnReaderNumber(List<MCircleUnReadModel> data) {

        // Each unread entry is matched against every row by circle_id, and entries with an empty
        // or null id are skipped. If two entries share an id, the later one wins. The view is
        // notified only when data is non-null.
        if (data != null && circleListModels != null) {
            for (MCircleUnReadModel model : data) {
                for (int i = 0;i<circleListModels.size();i++){
                    if (!TextUtils.isEmpty(model.circle_id)&&model.circle_id.equals(circleListModels.get(i).circle_id)){
                        circleListModels.get(i).mCircleUnReadModel =model;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

}
