/*
 * Plain RecyclerView adapter over DiscoverNoticeModel.DataBean entries that inflates the notice
 * item layout for each row. The row count follows the list passed in, which is kept by reference,
 * so changes to that list show up after a notify call.
 */
package com.sina.licaishi_discover.sections.ui.adatper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.licaishi_discover.R;
import com.sina.fennenix_discover.model.DiscoverNoticeModel;

import java.util.List;

public class LcsNoticeAdapter extends RecyclerView.Adapter<LcsNoticeAdapter.ViewHolder> {
    private List<DiscoverNoticeModel.DataBean> list;

    private Context mContext;

    public LcsNoticeAdapter(Context context, List<DiscoverNoticeModel.DataBean> list) {
        this.mContext = context;

        this.list = list;
    }

    @Override
    public LcsNoticeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.lcs_discover_notice_item, parent, false);
        LcsNoticeAdapter.ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }


    /**
     * Holds only the row view and keeps no references to its child views.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
