/*
 * Copies the message groups into msgList, inflates an item_msg row for each through the swipe-menu
 * adapter base, and binds each row's texts and unread marks. refreshData replaces the whole list
 * and redraws it, while deleteData removes a single row with an item-removed notice. Tapping a row
 * starts the screen picked by the group's type, then sends a status update for that group and
 * ignores the reply. The unread total is only stored and handed back; no row binding reads it.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.listview.swipeRecyclerView.SwipeMenuRecyclerView;
import com.android.uilib.listview.swipeRecyclerView.SwipeMenuRecyclerViewAdapter;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.sina.licaishi.R;
import com.sina.licaishi.api.MsgApi;
import com.sina.licaishi.model.VMMsgModel;
import com.sina.licaishi.ui.activity.GirlFlexibleSpaceActivity;
import com.sina.licaishi.ui.activity.MsgPkgActivity;
import com.sina.licaishi.ui.activity.MsgPlanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre's groups (MsgFragment), one swipeable row each: title, latest content and
 * time, and the unread count, or a dot when the group's notices are switched off.
 */
public class MsgAdapter extends SwipeMenuRecyclerViewAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Owned by the adapter: refreshData copies the caller's items in, so later edits to the
     * caller's list reach the rows only through another refreshData.
     */
    private final List<VMMsgModel> msgList = new ArrayList<>();
    private int unreadNum;

    /**
     * inTab: whether the list shows in a main tab rather than in its own screen; the rows are the
     * same either way.
     */
    public MsgAdapter(Context context, SwipeMenuRecyclerView recyclerView, boolean inTab) {
        // inTab is not kept; only the context and the recycler view reach the base class.
        super(context, recyclerView);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void refreshData(List<VMMsgModel> list) {
        // Clearing first means a null list empties the rows instead of leaving the old ones. The
        // full notifyDataSetChanged then redraws every row, even when nothing changed.
        msgList.clear();
        if (list != null) {
            msgList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The unread messages of all groups whose notices are on.
     */
    public void refreshUnreadNum(int unreadNum) {
        // No notify follows, so storing a new total redraws no row.
        this.unreadNum = unreadNum;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void deleteData(int position) {
        // Out-of-range positions are ignored, so position 3 on a 3-item list does nothing.
        // notifyItemRemoved runs only after a real removal, which keeps the RecyclerView's count
        // equal to getItemCount.
        if (position >= 0 && position < msgList.size()) {
            msgList.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return msgList.size();
    }

    @Override
    public View onCreateItemView(ViewGroup parent, int viewType) {
        return mInflater.inflate(R.layout.item_msg, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateWrapViewHolder(View itemView, int viewType) {
        return new MsgViewHolder(itemView);
    }

    @Override
    public void onBindWrapViewHolder(RecyclerView.ViewHolder holder, int position) {
        MsgViewHolder msgHolder = (MsgViewHolder) holder;
        VMMsgModel model = msgList.get(position);
        msgHolder.tv_msg_type.setText(model.getTitle());
        msgHolder.tv_msg_content.setText(model.getContent());
        msgHolder.tv_msg_time.setText(model.getTime());
        // Status 1 with unread 4 shows the badge "4" and hides the dot; status 0 with unread 4
        // shows only the dot; unread 0 shows neither. INVISIBLE keeps the space, so the row's
        // layout does not shift.
        boolean notifyOn = model.getSwitch_status() == 1;
        int unread = model.getUnread_num();
        msgHolder.tv_unread_num.setVisibility(notifyOn && unread > 0 ? View.VISIBLE : View.INVISIBLE);
        // The count text is set even when the badge is hidden, so a recycled holder never keeps
        // another group's number.
        msgHolder.tv_unread_num.setText(String.valueOf(unread));
        msgHolder.iv_unread.setVisibility(!notifyOn && unread > 0 ? View.VISIBLE : View.INVISIBLE);
        // The listener is replaced on every bind and captures this position's model, so a recycled
        // row opens its current group.
        msgHolder.itemView.setOnClickListener(v -> open(model));
    }

    /**
     * Opens the group's own list (a plan's or a package's messages by the group's id, all viewpoint
     * comments, else the notices) and marks the group read, as MsgFragment does for a deleted group.
     */
    private void open(VMMsgModel model) {
        String type = model.getType();
        // "plan_comment" goes to MsgPlanActivity, "view_comment" or "package_comment" to
        // MsgPkgActivity, and any other type, null included, to GirlFlexibleSpaceActivity. Calling
        // equals on the literals keeps a null type from throwing.
        Intent intent = new Intent(mContext, "plan_comment".equals(type) ? MsgPlanActivity.class
                : "view_comment".equals(type) || "package_comment".equals(type) ? MsgPkgActivity.class : GirlFlexibleSpaceActivity.class);
        intent.putExtra("type", 1);
        // Only the view_comment case omits relation_id, because that list is not tied to one
        // group.
        if (!"view_comment".equals(type)) {
            intent.putExtra("relation_id", model.getId());
        }
        mContext.startActivity(intent);
        // Sends "1" for plan comments and "2" for every other type, after the screen is started.
        // Both callbacks are empty, so a failure is never reported and the row's own unread count
        // is left as it was.
        MsgApi.updateMsgStatus(MsgAdapter.class.getSimpleName(), model.getId(), "plan_comment".equals(type) ? "1" : "2", true, new UIDataListener() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * Each row's views are looked up once, when it is inflated, so binding never searches the view
     * tree again.
     */
    static class MsgViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv_msg;
        final TextView tv_msg_type;
        final TextView tv_msg_content;
        final TextView tv_msg_time;
        final TextView tv_unread_num;
        final ImageView iv_unread;

        MsgViewHolder(View itemView) {
            super(itemView);
            iv_msg = (ImageView) itemView.findViewById(R.id.iv_msg);
            tv_msg_type = (TextView) itemView.findViewById(R.id.tv_msg_type);
            tv_msg_content = (TextView) itemView.findViewById(R.id.tv_msg_content);
            tv_msg_time = (TextView) itemView.findViewById(R.id.tv_msg_time);
            tv_unread_num = (TextView) itemView.findViewById(R.id.tv_unread_num);
            iv_unread = (ImageView) itemView.findViewById(R.id.iv_unread);
        }
    }
}
