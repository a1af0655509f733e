/*
 * Shows hot search circles. addData swaps in a new list and redraws everything. Each row shows a
 * title and a join button styled by the item's is_join flag. A row tap reports the holder's
 * current layout position to an optional OnSearchOnClick. A join tap by a logged-in user calls
 * CircleApis.joinCircle. If that call succeeds, or fails with the "already joined" message, the
 * item is marked joined and only its row is redrawn. The Context given to the constructor is cast
 * to CircleSearchActivity for the join call.
 */
package com.sina.licaishicircle.sections.circlesearch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.MCircleHotModel;
import com.sina.licaishicircle.sections.circlesearch.activity.CircleSearchActivity;
import com.sina.licaishicircle.sections.circlesearch.viewholder.searchViewHolder;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.List;

public class HotSearchAdapter extends RecyclerView.Adapter<searchViewHolder> {

    private Context mContext;
    private List<MCircleHotModel.DataBean> mData;

    public HotSearchAdapter(Context context) {
        this.mContext = context;
    }

    public interface OnSearchOnClick {
        void onItemClick(View view, int position);
    }

    private OnSearchOnClick mOnSerchOnClick;
    public void setOnItemClickLitener(OnSearchOnClick onItemClickLitener) {
        mOnSerchOnClick = onItemClickLitener;
    }

    /**
     * The given list itself is stored, not a copy, and it must be set before the adapter is first
     * laid out, because getItemCount reads it.
     */
    public void addData(List<MCircleHotModel.DataBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public searchViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.lcs_circle_item_seach_list, parent, false);
        return new searchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final searchViewHolder holder, final int position) {
        holder.textName.setText(mData.get(position).getTitle());

        //点击事件监听
        if (mOnSerchOnClick != null) {
            // A row listener is attached only if one was set before this bind. getLayoutPosition
            // is read at click time, so the reported index reflects moves made after binding.
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    int pos = holder.getLayoutPosition();
                    mOnSerchOnClick.onItemClick(holder.itemView, pos);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        // is_join equal to 1 shows the disabled "joined" style, and any other value shows the
        // enabled "join" style. Both branches set background, text, enabled and clickable because
        // recycled holders would otherwise keep the previous row's state.
        if (mData.get(position).getIs_join() == 1) {
            holder.textBtn.setBackgroundResource(R.drawable.lcs_circle_btn_added_shap_3dp);
            holder.textBtn.setText("已加");
            holder.textBtn.setEnabled(false);
            holder.textBtn.setClickable(false);
        } else {
            holder.textBtn.setBackgroundResource(R.drawable.lcs_circle_btn_add_shap_3dp);
            holder.textBtn.setText("加入");
            holder.textBtn.setEnabled(true);
            holder.textBtn.setClickable(true);
        }
        holder.textBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (!CircleUtils.isToLogin(mContext)) {
                    // The bind-time position picks the item, and the item is captured so the
                    // callback updates that same object.
                    final MCircleHotModel.DataBean item = mData.get(position);
                    // The class name is passed as the request tag, and mContext must be a
                    // CircleSearchActivity or this cast fails.
                    CircleApis.joinCircle(HotSearchAdapter.class.getSimpleName(), (CircleSearchActivity) mContext, item.getId(), new UIDataListener<Boolean>() {

                        @Override
                        public void onSuccess(Boolean content) {
                            item.setIs_join(1);
                            // The item's index is looked up again because the list may have been
                            // replaced during the request. A result of -1 means the item is gone,
                            // so nothing is redrawn.
                            int index = mData.indexOf(item);
                            if (index >= 0) {
                                HotSearchAdapter.this.notifyItemChanged(index);
                            }
                            Toast.makeText(mContext, "加入成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            // A server message saying the circle is already joined is handled like
                            // a success. Any other message is shown as a toast.
                            if (errorMsg.equals("已加入此圈子")) {
                                onSuccess(true);
                            } else {
                                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });


    }

    @Override
    public int getItemCount() {
        // This returns the size of the list last given to addData.
        return mData.size();
    }


}
