package com.sina.licaishi.ui.view.swip_card;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards a DragCard stacks: the items (mDatas) and, for each card, a holder that the subclass
 * makes (createHolder) and fills (bindViews).
 */
public abstract class BaseGragAdapter {
    protected Context mContext;
    protected List mDatas = new ArrayList();

    public BaseGragAdapter(Context context) {
        mContext = context;
    }

    public int getCount() {
        return mDatas.size();
    }

    public Object getItem(int position) {
        return mDatas.get(position);
    }

    public abstract ViewHolder createHolder(int position);

    public abstract void bindViews(ViewHolder holder, int position);

    /**
     * One card's view.
     */
    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
