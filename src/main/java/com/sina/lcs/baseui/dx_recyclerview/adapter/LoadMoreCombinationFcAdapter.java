/*
 * Wraps an inner adapter and adds one footer row at position inner.getItemCount(). Positions
 * before it pass straight to the inner adapter, and its change notifications are forwarded with
 * the same positions. The footer's text and click follow loadItemType. Binding the footer in
 * NO_LOADING, with rows present, posts a check that switches to LOADING and calls the listener.
 * The owner then reports the outcome through setLoadItemType.
 */
package com.sina.lcs.baseui.dx_recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Puts a load-more row under the rows of another adapter. When that row comes into view while
 * loading is possible (NO_LOADING), it turns to LOADING and asks the listener for more; the owner
 * then sets NO_LOADING (more may come), LOADED_ALL (nothing more) or ERROR (a tap on the row
 * tries again).
 */
public class LoadMoreCombinationFcAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A view type meant to differ from any type the inner adapter returns; an inner type equal to
     * it would be taken for the footer.
     */
    private static final int TYPE_LOAD_MORE = Integer.MIN_VALUE + 1;

    public enum LoadItemType {
        NO_LOADING, LOADING, LOADED_ALL, ERROR
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final Context context;
    private final RecyclerView.Adapter inner;
    /**
     * Starts as NO_LOADING, so the first bind of the footer below existing rows asks for more.
     */
    private LoadItemType loadItemType = LoadItemType.NO_LOADING;
    private OnLoadMoreListener onLoadMoreListener;

    public LoadMoreCombinationFcAdapter(Context context, RecyclerView.Adapter adapter) {
        this.context = context;
        this.inner = adapter;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Forwarded unchanged; the positions match because every inner row comes before
                // the footer.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is forwarded as a full refresh.
                notifyDataSetChanged();
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoadItemType(LoadItemType loadItemType) {
        this.loadItemType = loadItemType;
        // The footer sits at inner.getItemCount(), so only that row is redrawn.
        notifyItemChanged(inner.getItemCount());
    }

    public LoadItemType getLoadItemType() {
        return loadItemType;
    }

    @Override
    public int getItemCount() {
        // One more than the inner count, so the footer exists even with no rows.
        return inner.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == inner.getItemCount() ? TYPE_LOAD_MORE : inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            TextView row = new TextView(context);
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // 12dp in pixels; at density 3 this gives 36px above and below.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(0, padding, 0, padding);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_LOAD_MORE) {
            inner.onBindViewHolder(holder, position);
            return;
        }
        TextView row = (TextView) holder.itemView;
        // The holder is reused across states, and only ERROR sets a listener, so any earlier one
        // is cleared first.
        row.setOnClickListener(null);
        switch (loadItemType) {
            case LOADED_ALL:
                row.setText("没有更多了");
                break;
            case ERROR:
                row.setText("加载失败，点击重试");
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestMore();
                    }
                });
                break;
            case LOADING:
                row.setText("正在加载...");
                break;
            default:
                row.setText("正在加载...");
                // With no inner rows the footer shows its text but asks for nothing.
                if (inner.getItemCount() > 0) {
                    // Posted rather than called during bind, because requestMore notifies the
                    // adapter and that must not happen while RecyclerView is binding.
                    row.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again when the post runs, so a load already requested, or a
                            // state set meanwhile, is not asked for a second time.
                            if (loadItemType == LoadItemType.NO_LOADING) {
                                requestMore();
                            }
                        }
                    });
                }
                break;
        }
    }

    private void requestMore() {
        // Set before the listener runs, so a bind in between does not ask again.
        loadItemType = LoadItemType.LOADING;
        notifyItemChanged(inner.getItemCount());
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }
}
