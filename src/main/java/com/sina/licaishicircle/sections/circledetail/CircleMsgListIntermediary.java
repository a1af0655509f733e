/*
 * Adapts circle chat messages to RecyclerView holders in three steps. getItemViewType asks each
 * model for its message-type number, and getViewHolder maps that number to a holder class and
 * layout. onBindViewHolder first copies the p_uid and circle id from the setters into the holder,
 * then hands it the model. Types 0 to 9 come in pairs: the even type uses the left layout with
 * setLeft(true), and the odd type uses the right layout. Errors during type lookup, creation or
 * binding are logged, not thrown, and unknown types get an empty-text error holder. removeLastone
 * and syncLoading change the list in place and refresh the whole adapter.
 */
package com.sina.licaishicircle.sections.circledetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.android.uilib.adapter.BaseViewHolder;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailBaseViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailCourseViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailDynamicViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailErrorHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailGiftLeftViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailGiftRightViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailImageViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailPKGViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailPlanViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailSilkViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailTextViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailTimeViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailVoiceViewHolder;
import com.sina.licaishilibrary.ui.adapter.BaseIntermediary;
import com.pelrezo.framework.network.net.util.ExceptionLogger;

import java.util.List;

/**
 * mDatas and mAdapter come from BaseIntermediary and are the list and adapter that every method
 * here reads and refreshes.
 */
class CircleMsgListIntermediary extends BaseIntermediary<MCircleMSGModel> {
    /**
     * Copied into every CircleDetailBaseViewHolder at bind time, so a new value reaches a row only
     * when that row is next bound.
     */
    private String mP_uid;
    private String c_id;

    CircleMsgListIntermediary(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        try {
            // Example: type 4 builds a voice holder on the left voice layout, and type 5 builds
            // the same class on the right one.
            switch (viewType) {
                case 0:
                    viewHolder = new CircleDetailTextViewHolder(mContext, R.layout
                            .lcs_circle_detail_item_text_left, parent).setLeft(true);
                    break;
                case 1:
                    viewHolder = new CircleDetailTextViewHolder(mContext, R.layout
                            .lcs_circle_detail_item_text_right, parent);
                    break;
                case 2:
                    viewHolder = new CircleDetailImageViewHolder(mContext, R.layout
                            .lcs_circle_detail_item_image_left, parent).setLeft(true);
                    break;
                case 3:
                    viewHolder = new CircleDetailImageViewHolder(mContext, R.layout
                            .lcs_circle_detail_item_image_right, parent);
                    break;
                case 4:
                    viewHolder = new CircleDetailVoiceViewHolder(mContext, R.layout.lcs_circle_detail_item_voice_left,
                            parent).setLeft(true);
                    break;
                case 5:
                    viewHolder = new CircleDetailVoiceViewHolder(mContext, R.layout.lcs_circle_detail_item_voice_right,
                            parent);
                    break;
                case 6:
                    viewHolder = new CircleDetailPlanViewHolder(mContext, R.layout.lcs_circle_detail_item_plan_left,
                            parent).setLeft(true);
                    break;
                case 7:
                    viewHolder = new CircleDetailPlanViewHolder(mContext, R.layout.lcs_circle_detail_item_plan_right,
                            parent);
                    break;
                case 8:
                    viewHolder = new CircleDetailPKGViewHolder(mContext, R.layout
                            .lcs_circle_detail_item_view_pkg_ask_left, parent).setLeft(true);
                    break;
                case 9:
                    viewHolder = new CircleDetailPKGViewHolder(mContext, R.layout
                            .lcs_circle_detail_item_view_pkg_ask_right, parent);
                    break;
                case 10:
                    // The time row has a single layout and no side setting.
                    viewHolder = new CircleDetailTimeViewHolder(mContext, R.layout.lcs_circle_detail_item_time,
                            parent);
                    break;
                // Gifts use two separate holder classes per side, not one class switched by
                // setLeft.
                case 12:
                    viewHolder = new CircleDetailGiftLeftViewHolder(mContext, R.layout.lcs_circle_detail_item_gift_left,
                            parent).setLeft(true);
                    break;
                case 13:
                    viewHolder = new CircleDetailGiftRightViewHolder(mContext, R.layout
                            .lcs_circle_detail_item_gift_right, parent);
                    break;
                // Course, silk and dynamic messages exist only as left-side layouts with
                // setLeft(true).
                case 14:
                    viewHolder = new CircleDetailCourseViewHolder(mContext, R.layout.lcs_circle_detail_item_course,
                            parent).setLeft(true);
                    break;
                case 15:
                    viewHolder = new CircleDetailSilkViewHolder(mContext, R.layout.lcs_circle_detail_item_silk,
                            parent).setLeft(true);
                    break;
                case 17:
                    viewHolder = new CircleDetailDynamicViewHolder(mContext, R.layout
                            .lcs_circle_detail_item_view_dynamic_left, parent).setLeft(true);
                    break;

                // Catches 11, 16, any other number, and the -1 that getItemViewType returns for a
                // null model or a failed lookup.
                default:
                    viewHolder = new CircleDetailErrorHolder(mContext, R.layout
                            .lcs_circle_detail_item_empty_text_left, parent);
                    break;
            }
        } catch (Exception e) {
            // If a holder constructor throws, the row still gets the error holder, so this method
            // never returns null.
            ExceptionLogger.log(e);
            viewHolder = new CircleDetailErrorHolder(mContext, R.layout
                    .lcs_circle_detail_item_empty_text_left, parent);
        }
        return viewHolder;
    }

    public void setP_uid(String p_uid) {
        this.mP_uid = p_uid;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof BaseViewHolder) {
                // Only CircleDetailBaseViewHolder subclasses receive the ids; other BaseViewHolder
                // types just render. A holder that is not a BaseViewHolder is left unbound.
                if (holder instanceof CircleDetailBaseViewHolder) {
                    CircleDetailBaseViewHolder baseViewHolder = (CircleDetailBaseViewHolder) holder;
                    baseViewHolder.setP_uid(mP_uid);
                    baseViewHolder.setmC_id(c_id);
                }
                ((BaseViewHolder) holder).renderData(mDatas.get(position));
            }
        } catch (Exception e) {
            // A bind failure is only logged, so the row keeps whatever renderData had set before
            // the exception.
            ExceptionLogger.log(e);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // -1 matches no case in getViewHolder, so it routes the row to the error holder.
        int msgType = -1;
        try {
            if (mDatas.get(position) != null) {
                // The type number is computed by the model itself with the adapter's context, so
                // the numbering in getViewHolder must match what getMsg_type_enum returns.
                msgType = mDatas.get(position).getMsg_type_enum(mContext);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return msgType;
    }

    /**
     * Removes from mDatas every item of data whose loading field equals "loading". remove(Object)
     * drops the first element equal to it and does nothing if none is found. Example: an argument
     * holding two placeholders removes at most two entries. The argument list is not modified, and
     * a null argument skips even the refresh.
     */
    public void removeLastone(List<MCircleMSGModel> data) {
        if (null != data) {
            for (int i = 0; i < data.size(); i++) {
                if ("loading".equals(data.get(i).loading)) {
                    mDatas.remove(data.get(i));
                }
            }
            // A full refresh, not item-level notifications, because the removed positions are not
            // tracked.
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Sets the upload state of every message to 2.
     */
    public void syncLoading() {
        // Works on mDatas in place and covers every row, time rows included; an empty list still
        // triggers the refresh.
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).uploadingState = 2;
        }
        mAdapter.notifyDataSetChanged();
    }
}
