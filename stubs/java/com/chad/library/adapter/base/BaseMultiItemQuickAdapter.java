// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseMultiItemQuickAdapter), written from its callers.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the list it is given, one row per item, each row inflated from the layout registered for
 * the item's type and bound by convert. Expandable items show their sub items below them while
 * expanded: expand and collapse insert and remove those rows in the list itself.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected static final String TAG = BaseMultiItemQuickAdapter.class.getSimpleName();

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        View view = mLayoutInflater.inflate(layouts.get(viewType), parent, false);
        return createBaseViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
    }

    /**
     * Declared here so that Kotlin subclasses may take the holder as nullable.
     */
    @Override
    public void onViewAttachedToWindow(@Nullable K holder) {
        super.onViewAttachedToWindow(holder);
    }

    //<editor-fold desc="expandable items">

    private static boolean isExpandable(Object item) {
        return item instanceof AbstractExpandableItem;
    }

    /**
     * The rows an expanded item shows below itself: its sub items, each followed by its own rows
     * when it is expanded too.
     */
    @SuppressWarnings("unchecked")
    private List<T> visibleSubItems(AbstractExpandableItem<?> expandable) {
        List<T> rows = new ArrayList<>();
        List<?> subItems = expandable.getSubItems();
        if (subItems == null) {
            return rows;
        }
        for (Object subItem : subItems) {
            rows.add((T) subItem);
            if (isExpandable(subItem) && ((AbstractExpandableItem<?>) subItem).isExpanded()) {
                rows.addAll(visibleSubItems((AbstractExpandableItem<?>) subItem));
            }
        }
        return rows;
    }

    /**
     * Expands the item at position, showing its sub items below it. Returns the number of rows
     * added, 0 when the item is not expandable or already expanded.
     */
    public int expand(int position) {
        if (position < 0 || position >= mData.size() || !isExpandable(mData.get(position))) {
            return 0;
        }
        AbstractExpandableItem<?> expandable = (AbstractExpandableItem<?>) mData.get(position);
        if (expandable.isExpanded()) {
            return 0;
        }
        expandable.setExpanded(true);
        List<T> rows = visibleSubItems(expandable);
        mData.addAll(position + 1, rows);
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, rows.size());
        return rows.size();
    }

    /**
     * Collapses the item at position, removing the rows below it that belong to it. Returns the
     * number of rows removed.
     */
    public int collapse(int position) {
        if (position < 0 || position >= mData.size() || !isExpandable(mData.get(position))) {
            return 0;
        }
        AbstractExpandableItem<?> expandable = (AbstractExpandableItem<?>) mData.get(position);
        if (!expandable.isExpanded()) {
            return 0;
        }
        int count = visibleSubItems(expandable).size();
        mData.subList(position + 1, position + 1 + count).clear();
        expandable.setExpanded(false);
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, count);
        return count;
    }

    /**
     * Expands every expandable item, at every level.
     */
    public void expandAll() {
        for (int position = mData.size() - 1; position >= 0; position--) {
            expandAll(position);
        }
    }

    private void expandAll(int position) {
        if (!isExpandable(mData.get(position))) {
            return;
        }
        AbstractExpandableItem<?> expandable = (AbstractExpandableItem<?>) mData.get(position);
        expand(position);
        // From the last row up, so that expanding a row moves none of the rows still to visit.
        for (int row = position + visibleSubItems(expandable).size(); row > position; row--) {
            expandAll(row);
        }
    }

    //</editor-fold>
}
