/*
 * Base adapter for the course lists. Subclasses supply the item type, view holder creation and
 * binding, and this class maps RecyclerView's callbacks onto them and owns the row list. setData
 * and addData change the rows and notify both this adapter and, when one is set, the header
 * wrapper around it, so the wrapper's positions stay in step with the rows.
 */
package sina.com.cn.courseplugin.ui.baseCommon;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the course lists: holds the rows (dataList) and the server time of the last answer,
 * and refreshes the header/footer wrapper around it when the rows change.
 */
public abstract class BaseCourseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Filled by copying elements in, so later changes to a caller's list do not touch the rows.
     */
    protected List<T> dataList = new ArrayList<>();
    protected String sysTime;
    private HeaderWrapperAdapter wrapperAdapter;

    public BaseCourseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract Object getItem(int position);

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * One view type for every row unless a subclass overrides this.
     */
    public int getItemType(int position) {
        return 0;
    }

    /**
     * Needed when this adapter sits inside a HeaderWrapperAdapter; without it the wrapper would
     * not hear of row changes.
     */
    public void setWrapperAdapter(HeaderWrapperAdapter wrapperAdapter) {
        this.wrapperAdapter = wrapperAdapter;
    }

    /**
     * Replaces the rows; a null list empties the list.
     */
    public void setData(List<T> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        refresh();
    }

    /**
     * Appends rows; a null list leaves the rows unchanged but still refreshes.
     */
    public void addData(List<T> list) {
        if (list != null) {
            dataList.addAll(list);
        }
        refresh();
    }

    /**
     * Only stores the value; setting it does not redraw any rows.
     */
    public void setSysTime(String sysTime) {
        this.sysTime = sysTime;
    }

    public String getSysTime() {
        return sysTime;
    }

    private void refresh() {
        // The wrapper is notified as well, because it counts its own positions from this adapter's
        // rows.
        notifyDataSetChanged();
        if (wrapperAdapter != null) {
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }
}
