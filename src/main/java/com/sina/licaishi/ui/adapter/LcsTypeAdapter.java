/*
 * Binds a list of advisor entries to rows that show an avatar, name, department, a one-line
 * summary, one statistic and a follow button. The lcsListType given to the constructor picks the
 * statistic: 3 shows the average response time formatted by setFormatTime, 4 shows current
 * earnings as a red percentage, and any other value shows the fan count. Taps on the follow button
 * go to the FocusClickListener with the row position, which leaves the follow action and any
 * refresh to the caller. The caller can replace the data through setmDatas.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;
import com.sina.licaishi.R;
import com.sina.licaishi.model.LcsTypeListModel;
import com.pelrezo.framework.AppConfig;

import java.util.List;

public class LcsTypeAdapter extends BaseAdapter {
    private List<LcsTypeListModel> mDatas;
    private Context mContext;
    private FocusClickListener listener;
    /**
     * Chooses which statistic the fans text view shows; it is fixed for the adapter's lifetime.
     */
    private int lcsListType;

    public LcsTypeAdapter(List<LcsTypeListModel> datas, Context context, FocusClickListener listener, int lcsListType) {
        this.mDatas = datas;
        this.mContext = context;
        this.listener = listener;
        this.lcsListType = lcsListType;
    }

    /**
     * Replaces the backing list reference without copying and redraws; null is allowed and gives
     * zero rows.
     */
    public void setmDatas(List<LcsTypeListModel> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == mDatas ? 0 : mDatas.size();
    }

    @Override
    public LcsTypeListModel getItem(int position) {
        return null == mDatas ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already holds its ViewHolder as its tag; only a new row is inflated and
        // looked up.
        if (null != convertView) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lcs_type, parent, false);
            holder = new ViewHolder();
            holder.imgAvatar = convertView.findViewById(R.id.img_lcs_avatar);
            holder.tvName = convertView.findViewById(R.id.tv_lcs_name);
            holder.tvCompany = convertView.findViewById(R.id.tv_lcs_company);
            holder.tvTitle = convertView.findViewById(R.id.tv_lcs_title);
            holder.tvFuns = convertView.findViewById(R.id.tv_lcs_fans_num);
            holder.tvFocus = convertView.findViewById(R.id.tv_lcs_focus);
            holder.tvEarn = convertView.findViewById(R.id.tv_lcs_earn);
            convertView.setTag(holder);
        }

        LcsTypeListModel mModel = getItem(position);
        if (null != mModel) {
            setText(holder.tvName, mModel.getName());
            setText(holder.tvCompany, mModel.getDepartment());
            // CRLF pairs are removed so the summary stays on one line; a lone \n is left as it is.
            String summary = mModel.getSummary().trim();
            if (!TextUtils.isEmpty(summary)) {
                summary = summary.replace("\r\n", "");
            }
            setText(holder.tvTitle, summary);


            // Reset to hidden on every bind; only type 4 makes it visible again.
            holder.tvEarn.setVisibility(View.GONE);
            if (lcsListType == 3) {
                setFormatTime(holder.tvFuns, mModel.getResponseLength());
            } else if (lcsListType == 4) {
                setText(holder.tvFuns, "当前收益：");
                holder.tvEarn.setText(mModel.getCurrentEarn() + "");
                // Earnings are multiplied by 100, formatted by BigDecimalUtil with 2 as its
                // precision argument, and suffixed with %.
                String earn = BigDecimalUtil.format(mModel.getCurrentEarn() * 100, 2) + "%";
                holder.tvEarn.setText(earn);
                holder.tvEarn.setTextColor(mContext.getResources().getColor(R.color.red_ff484a));
                holder.tvEarn.setVisibility(View.VISIBLE);
            } else {
                setText(holder.tvFuns, "粉丝：" + mModel.getAttention());
            }
            // Only the exact string "0" counts as not following; any other value, including null,
            // shows the followed style.
            if ("0".equals(mModel.getIs_fan())) {
                holder.tvFocus.setText("+关注");
                holder.tvFocus.setTextColor(mContext.getResources().getColor(R.color.red_ff484a));
                holder.tvFocus.setBackgroundResource(R.drawable.bg_btn_lcs_focus);
            } else {
                holder.tvFocus.setText("已关注");
                holder.tvFocus.setTextColor(mContext.getResources().getColor(R.color.color_B2B2B2));
                holder.tvFocus.setBackgroundResource(R.drawable.bg_btn_lcs_un_focus);
            }
            // A new listener is set on every bind, so the position it reports matches the row that
            // this recycled view now shows.
            holder.tvFocus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enter and exit calls bracket the callback for the NBS click-tracing
                    // agent.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    listener.onClick(position);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // The avatar is loaded only when the view exists and the model has a non-empty image
            // URL.
            if (null != holder.imgAvatar && !TextUtils.isEmpty(mModel.getImage())) {
                ImageLoader.getInstance().displayImage(mModel.getImage(), holder.imgAvatar, AppConfig.radiu_90_noborder_options);
            }
        }
        return convertView;
    }

    /**
     * 刷新文本
     **/
    private void setText(TextView tv, String content) {
        // Null views are skipped, and null or empty content is written as an empty string so a
        // recycled row never keeps its old text.
        if (null != tv) {
            tv.setText(TextUtils.isEmpty(content) ? "" : content);
        }
    }

    /**
     * Turns a response time in minutes into a label, rounding to the nearest whole unit for days
     * and hours.
     */
    private void setFormatTime(TextView tvTime, int time) {
        if (tvTime != null) {
            // Zero or negative minutes are shown as under one minute.
            if (time <= 0) {
                String s = "平均响应时长：" + "<1分钟";
                tvTime.setText(s);
            } else if (time > 30 * 24 * 60) {
                String s = "平均响应时长：" + "--";
                tvTime.setText(s);
            } else if (time > 24 * 60) {
                String s = "平均响应时长：";
                int Theday = time / (24 * 60);
                // Rounds to the nearest day: 12 or more leftover hours add one. For example, 2000
                // minutes is 1 day with 9 leftover hours, so it shows 1 day.
                int TheHour = (time % (24 * 60) / 60) >= 12 ? 1 : 0;
                s = s + (Theday + TheHour);
                s = s + "天";
                tvTime.setText(s);
            } else if (time > 60) {
                String s = "平均响应时长：";
                int TheHour = time / 60;
                // Rounds to the nearest hour: 150 minutes is 2 hours with 30 minutes left, which
                // rounds up to 3 hours.
                int TheMinute = time % 60 >= 30 ? 1 : 0;
                s = s + (TheHour + TheMinute);
                s = s + "小时";
                tvTime.setText(s);
            } else {
                String s = "平均响应时长：";
                s = s + time;
                s = s + "分钟";
                tvTime.setText(s);
            }
        }
    }


    class ViewHolder {
        ImageView imgAvatar;
        TextView tvName;
        TextView tvCompany;
        TextView tvTitle;

        TextView tvFuns;
        TextView tvFocus;
        TextView tvEarn;
    }

    /**
     * Implemented by the host to handle a follow-button tap; it receives the adapter position.
     */
    public interface FocusClickListener {
        void onClick(int position);
    }

}
