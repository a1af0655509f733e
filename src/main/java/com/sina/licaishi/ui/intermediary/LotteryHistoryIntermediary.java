/*
 * Renders a prize history list in which each row is a single HTML-formatted line. The line is
 * built from a string resource chosen by prize type: 1 for a coupon, 2 for a prop and 3 for an
 * invitation code. The record time is formatted as a Chinese date and placed first. Any other type
 * leaves the text empty, which also blanks a recycled row.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.uilib.adapter.BaseIntermediary;
import com.sina.licaishi.R;
import com.sina.licaishi.model.InviteCodeModel;
import com.sina.licaishi.model.LotteryModel;
import com.sina.licaishi.util.LotteryUtils;
import com.pelrezo.framework.util.DateUtils;

public class LotteryHistoryIntermediary extends BaseIntermediary<LotteryModel> {

    private LayoutInflater mInflater;
    private Context mContext;

    public LotteryHistoryIntermediary(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new LotteryHistoryViewHolder(mInflater.inflate(R.layout.item_lottery_history, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LotteryHistoryViewHolder lotteryHistoryViewHolder = (LotteryHistoryViewHolder) holder;
        // The item is used without a null check, so getItem must return a record for the position.
        final LotteryModel lotteryModel = getItem(position);
        String text = "";
        String time = DateUtils.formatChineseDate(lotteryModel.getC_time());
        switch (lotteryModel.getType()) {
            case 1:
                String prizeTypeStr1 = LotteryUtils.getCouponType(lotteryModel.getCouponInfo());
                //时间 prizeType
                String msg = "我的";
                // The third argument is built as msg + "_" + "我的优惠券", which gives "我的_我的优惠券".
                text = mContext.getString(R.string.tv_lottery_record, time, prizeTypeStr1, msg + "_" + "我的优惠券");
                break;
            case 2:
                String propType = LotteryUtils.getPropType(lotteryModel.getPropInfo());
                String url = LotteryUtils.getPropLocation(lotteryModel.getPropInfo());
                // For props, the prop type and the location from LotteryUtils fill the same record
                // template.
                text = mContext.getString(R.string.tv_lottery_record, time, propType, url);
                break;
            case 3:
                InviteCodeModel code = lotteryModel.getInvitationCodeInfo();
                // A missing invitation code is shown as "******".
                String codeStr = code != null ? code.getCode() : "******";
                text = mContext.getString(R.string.tv_lottery_record_code, time, codeStr);
                break;
        }
        // The text is parsed as HTML, so markup in the string resources is rendered rather than
        // shown literally.
        lotteryHistoryViewHolder.tv_lottery_history.setText(Html.fromHtml(text));
    }

    protected class LotteryHistoryViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_lottery_history;

        public LotteryHistoryViewHolder(View itemView) {
            super(itemView);
            tv_lottery_history = (TextView) itemView.findViewById(R.id.tv_lottery_history);
        }
    }
}
