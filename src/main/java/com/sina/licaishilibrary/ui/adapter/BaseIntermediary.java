/*
 * Adapts a list of items to a RecyclerViewHeaderFooterAdapter. Subclasses supply the view types,
 * view holders and binding, while this class owns the backing list mDatas and forwards each change
 * to mAdapter. setAdapter must be called before any method that changes data, because those
 * methods call mAdapter directly. Only the Context constructor prepares the inflater used by
 * inflate and the resource helpers. Bulk replacement and single adds notify a full data change,
 * while addNewData, addMoreData and updateData notify exact ranges.
 */
package com.sina.licaishilibrary.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView的中间类Intermediary
 */
public abstract class BaseIntermediary<T> implements IRecyclerViewIntermediary {

	public RecyclerViewHeaderFooterAdapter mAdapter;
	/**
	 * Backing list read by getItemCount and getItem and changed by every mutator; its order is the
	 * adapter position order.
	 */
	public List<T> mDatas = new ArrayList<T>();
	protected LayoutInflater mInflater;
    protected Context mContext;

    public BaseIntermediary() {

    }

    public BaseIntermediary(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
	 * 子类可重写该方法来实现多列表
	 */
	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	/**
	 * 覆盖此方法，获得指定类型的ViewHolder
	 */
	public abstract RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType);

	/**
	 * 获得数据条数
	 */
	public int getItemCount() {
		return mDatas.size();
	};

	/**
	 * 获得指定位置的数据
	 *
	 * @param position
	 * @return
	 */
	public T getItem(int position) {
		return mDatas.get(position);
	}


	public void setAdapter(RecyclerViewHeaderFooterAdapter adapter) {
		mAdapter = adapter;
	}

	/**
	 * 覆盖此方法，绑定Item内容到指定的ViewHolder
	 */
	public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

	/**
	 * 刷新数据
	 *
	 * @param collection
	 */
	public void refreshData(Collection<? extends T> collection) {
		// A null collection leaves the list and the adapter untouched; an empty one clears the
		// list.
		if (collection != null) {
			mDatas.clear();
			mDatas.addAll(collection);
			mAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 追加数据
	 *
	 * @param collcetion
	 */
	public void addData(Collection<? extends T> collcetion) {
		if (collcetion != null) {
			mDatas.addAll(collcetion);
			mAdapter.notifyDataSetChanged();
		}

	}


	/**
	 * 指定位置插入数据
	 * @param collcetion
	 * @param index
	 */
	public void addData(Collection<? extends T> collcetion, int index) {
		if (collcetion != null) {
			// Inserts before index, so index may equal the current size to append; a larger index
			// makes List.addAll throw IndexOutOfBoundsException.
			mDatas.addAll(index, collcetion);
			mAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 指定位置插入数据
	 * @param item
	 * @param index
	 */
	public void addData(T item, int index) {
		if (item != null) {
			mDatas.add(index, item);
			mAdapter.notifyDataSetChanged();
		}

	}


	/**
	 * 追加数据
	 *
	 * @param t
	 */
	public void addData(T t) {
		if (t != null) {
			mDatas.add(t);
			mAdapter.notifyDataSetChanged();
		}

	}



	public Context getContext() {
		return mContext;
	}

	protected View inflate(int layoutid, ViewGroup parent) {
		return mInflater.inflate(layoutid, parent, false);
	}

    protected String getString(int id) {
        return mContext.getString(id);
    }

    protected Resources getResources() {
        return mContext.getResources();
    }

	public void addNewData(List<T> result) {
		if (result != null) {
			// Prepends the items, then reports an insertion of result.size() rows at 0, e.g. 3 new
			// items on top of 10 move the old rows to 3..12.
			mDatas.addAll(0, result);
			notifyItemRangeInsertedWrapper(0, result.size());
		}
	}

	public void addMoreData(List<T> result) {
		addMoreData(result, true);
	}

	public void updateData(int position, T item) {
		// position must be a current index or List.set throws; only that one row is redrawn.
		mDatas.set(position, item);
		mAdapter.notifyItemRangeChanged(position, 1);
	}

	public void addMoreData(List<T> result, boolean onMainThread) {
		if (result != null) {
			// Captured before the add so the range starts at the first new row: with 10 items and
			// 5 added, the range is (10, 5). When onMainThread is false nothing is notified, and
			// the caller must notify the adapter later.
			int positionStart = mDatas.size();
			mDatas.addAll(mDatas.size(), result);
			if (onMainThread) {
				notifyItemRangeInsertedWrapper(positionStart, result.size());
			}
		}
	}

	public void refreshData(int position) {
		// Redraws the row one before position, e.g. position 3 refreshes adapter index 2.
		mAdapter.notifyItemRangeChanged(position - 1, 1);
	}

	public final void notifyItemRangeInsertedWrapper(int positionStart, int itemCount) {
		mAdapter.notifyItemRangeInserted(positionStart, itemCount);
	}
}
