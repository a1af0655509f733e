package com.sina.licaishi.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;
import com.sina.licaishi.model.MsgListModel;
import com.sina.licaishi.util.LcsUtil;
import com.pelrezo.framework.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 消息列表的Adapter
 */

public class MsgRecyclerViewAdapter extends RecyclerView.Adapter<MsgRecyclerViewAdapter.MsgViewHolder> {

    private Context context; //上下文
    private LayoutInflater mInflater; //布局
    private List<MsgListModel> msgModelList; //消息列表的数据model

    //根据数据决定显示什么图片，同时根据此来决定跳转哪里
    private static final int TYPE_PURCHASED_PLAN = 0; //购买计划中回复
    private static final int TYPE_PURCHASED_VIEWPOINT = 1; //购买观点中回复
    private static final int TYPE_QUES_ANSWER = 2; //问题解答
    private static final int TYPE_OBSERVED_PLAN = 3; //关注理财师中回复
    private static final int TYPE_OBSERVED_VIEWPOINT = 4; //关注理财师中观点更新
    private static final int TYPE_FINANCE_GIRL = 5; //财猫理财
    private static final int TYPE_SERVICE_NOTIFICATION = 6; //服务通知

    public MsgRecyclerViewAdapter(Context context, List<MsgListModel> msgModelList) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.msgModelList = msgModelList;
    }

    /**
     * 关于点击事件的接口
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public MsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies item_msg's root layout params and
        // leaves attaching the view to RecyclerView.
        return new MsgViewHolder(mInflater.inflate(R.layout.item_msg, parent, false));
    }

    /**
     * 主要的绑定数据的方法，绑定图片、绑定文字、是否可以点击等，根据position获得具体消息条目的情况
     * @param holder 处理的ViewHoldder
     * @param position 位置
     */
    @Override
    public void onBindViewHolder(final MsgViewHolder holder, final int position) {
        MsgListModel msgListModel = msgModelList.get(position);
        if (msgListModel == null) {
            return;
        }
        //显示左侧图片
        holder.mMsgImageView.setImageResource(msgListModel.getMsgDrawableId());
        //显示消息类型
        holder.mMsgTypeTextView.setText(msgListModel.getMsgTypeStr());
        //显示消息内容
        if (!StringUtils.isBlank(msgListModel.getMsgContent())) {
            holder.mMsgContentTextView.setText(msgListModel.getMsgContent());
        } else {
            switch (msgListModel.getMsgTypeInt()) {
                case TYPE_PURCHASED_PLAN:
                    holder.mMsgContentTextView.setText(R.string.msg_purchased_plan_hint);
                    break;
                case TYPE_PURCHASED_VIEWPOINT:
                    holder.mMsgContentTextView.setText(R.string.msg_purchased_viewpoint_hint);
                    break;
                case TYPE_QUES_ANSWER:
                    holder.mMsgContentTextView.setText(R.string.msg_ques_answer_hint);
                    break;
                case TYPE_OBSERVED_PLAN:
                    holder.mMsgContentTextView.setText(R.string.msg_observed_plan_hint);
                    break;
                case TYPE_OBSERVED_VIEWPOINT:
                    holder.mMsgContentTextView.setText(R.string.msg_observed_viewpoint_hint);
                    break;
                case TYPE_FINANCE_GIRL:
                    holder.mMsgContentTextView.setText(R.string.msg_finance_girl_hint);
                    break;
                case TYPE_SERVICE_NOTIFICATION:
                    holder.mMsgContentTextView.setText(R.string.msg_service_notification_hint);
                    break;
            }
        }
        //显示时间
        if (msgListModel.getMsgTime() != null) {
            String timeline = formatTimeline(context, msgListModel.getMsgTime());
            holder.mMsgTimeTextView.setText(timeline);
        } else {
            holder.mMsgTimeTextView.setText("");
        }
        //根据消息提醒设置，显示不同的UI
        if (msgListModel.getIsNotify() == 1) { //开启消息提醒
            holder.mMsgTypeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.mMsgUnreadImageView.setVisibility(View.INVISIBLE);
            if (msgListModel.getMsgUnreadNum() == 0) {
                holder.mMsgUnreadNumTextView.setVisibility(View.INVISIBLE);
            } else {
                holder.mMsgUnreadNumTextView.setVisibility(View.VISIBLE);
                holder.mMsgUnreadNumTextView.setText(msgListModel.getMsgUnreadNum() + "");
            }
        } else { //关闭消息提醒
            holder.mMsgTypeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.msg_close_notification, 0);
            holder.mMsgUnreadNumTextView.setVisibility(View.INVISIBLE);
            if (msgListModel.getMsgUnreadNum() == 0) {
                holder.mMsgUnreadImageView.setVisibility(View.INVISIBLE);
            } else {
                holder.mMsgUnreadImageView.setVisibility(View.VISIBLE);
            }
        }
        //根据优先级添加背景
        if (msgListModel.getPriority() != 1) {
            holder.mMsgLayout.setBackgroundResource(R.drawable.lcs_item_grey_bg_selector);
        } else {
            holder.mMsgLayout.setBackgroundResource(R.drawable.lcs_item_selector);
        }
        //设置点击事件
        if (mOnItemClickListener != null) {
            holder.mMsgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the adapter can be built before data arrives.
        return msgModelList == null || msgModelList.isEmpty() ? 0 : msgModelList.size();
    }

    /**
     * ViewHolder类，方便数据的绑定
     */
    public static class MsgViewHolder extends RecyclerView.ViewHolder {
        //左侧图片
        public ImageView mMsgImageView;
        //消息类型
        public TextView mMsgTypeTextView;
        //聊天内容
        public TextView mMsgContentTextView;
        //聊天的日期
        public TextView mMsgTimeTextView;
        //未读消息数量
        public TextView mMsgUnreadNumTextView;
        //未读消息红点
        public ImageView mMsgUnreadImageView;
        //聊天的布局
        public RelativeLayout mMsgLayout;

        public MsgViewHolder(View itemView) {
            super(itemView);
            mMsgImageView = (ImageView) itemView.findViewById(R.id.iv_msg);
            mMsgTypeTextView = (TextView) itemView.findViewById(R.id.tv_msg_type);
            mMsgContentTextView = (TextView) itemView.findViewById(R.id.tv_msg_content);
            mMsgTimeTextView = (TextView) itemView.findViewById(R.id.tv_msg_time);
            mMsgUnreadNumTextView = (TextView) itemView.findViewById(R.id.tv_unread_num);
            mMsgUnreadImageView = (ImageView) itemView.findViewById(R.id.iv_unread);
            mMsgLayout = (RelativeLayout) itemView.findViewById(R.id.rl_msg);
        }
    }

    /**
     * 将传递的时间进行处理，返回不同的格式
     *
     * @param context 上下文
     * @param time    格式为yyyy-MM-dd HH:mm:ss
     * @return 格式化后的时间
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatTimeline(Context context, String time) {
        String timeline = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (!TextUtils.isEmpty(time)) {
            try {
                Calendar currCal = Calendar.getInstance();
                Calendar msgCal = Calendar.getInstance();
                Date date = sdf.parse(time);
                msgCal.setTime(date);
                currCal.setTime(new Date());
                // The zero timestamp is checked only after sdf.parse has accepted it. The default
                // lenient parser takes zero fields without throwing, so this literal reaches this
                // branch. It then shows the first-use date, or today, in yy-MM-dd.
                if (time.equals("0000-00-00 00:00:00")) {
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yy-MM-dd");
                    //计算用户的真正使用时间
                    if (LcsUtil.getFirstUseTime(context) != null) {
                        // The stored first-use time is parsed with the same yy-MM-dd pattern. If
                        // it does not fit, the ParseException leaves the result as "".
                        timeline = sdf2.format(sdf2.parse(LcsUtil.getFirstUseTime(context)));
                    } else {
                        timeline = sdf2.format(new Date());
                    }
                } else if (currCal.before(msgCal)) {
                    SimpleDateFormat sdfAfter = new SimpleDateFormat("yy-MM-dd");
                    timeline = sdfAfter.format(date);
                } else if (msgCal.get(Calendar.YEAR) == currCal.get(Calendar.YEAR)) {
                    SimpleDateFormat sdfThisYear = new SimpleDateFormat("yy-MM-dd");
                    SimpleDateFormat sdfToday = new SimpleDateFormat("HH:mm");
                    int msgDate = msgCal.get(Calendar.DAY_OF_YEAR);
                    int currDate = currCal.get(Calendar.DAY_OF_YEAR);
                    if (msgDate == currDate) {
                        timeline = sdfToday.format(date);
                    } else if (currDate - msgDate == 1) { //显示昨天
                        timeline = "昨天 " + sdfToday.format(date);
                    } else {
                        timeline = sdfThisYear.format(date);
                    }
                } else {
                    SimpleDateFormat sdfBefore = new SimpleDateFormat("yy-MM-dd");
                    timeline = sdfBefore.format(date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return timeline;
    }

}
