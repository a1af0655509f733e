/*
 * Compound view that inflates a statistics row (question count, unlocks, satisfaction, response
 * time) and fills it from an MLcsAskInfoModel. During measuring, the two divider lines are sized
 * from the height of a sibling cell. setFormatTime turns a response time in minutes into a number
 * plus a unit of days, hours or minutes.
 */
package com.sina.licaishilibrary.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.licaishilibrary.R;
import com.sina.licaishilibrary.model.MLcsAskInfoModel;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.pelrezo.framework.util.DensityUtils;

public class AskStatisticsView extends LinearLayout {

    private Context mContext;
    private View rootView;
    private TextView tv_ask_number,tv_user_unlock,tv_user_assess,tv_response_time,tv_response_time_unit;
    private View v_line1,v_line2;
    private int lineHeight;

    public AskStatisticsView(Context context) {
        super(context);this.mContext = context;
        initView();
    }

    private void initView(){
        rootView = LayoutInflater.from(mContext).inflate(R.layout.lay_ask_statistics,this);
        tv_ask_number = (TextView) rootView.findViewById(R.id.tv_ask_number);
        tv_user_unlock = (TextView) rootView.findViewById(R.id.tv_user_unlock);
        tv_user_assess = (TextView) rootView.findViewById(R.id.tv_user_assess);
        tv_response_time = (TextView) rootView.findViewById(R.id.tv_response_time);
        tv_response_time_unit = (TextView) rootView.findViewById(R.id.tv_response_time_unit);
        v_line1 = rootView.findViewById(R.id.v_line1);
        v_line2 = rootView.findViewById(R.id.v_line2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The inflated layout's first child is the row container; its second child sets the height
        // that the divider lines follow.
        LinearLayout llContainer = (LinearLayout) this.getChildAt(0);
        View secChild = llContainer.getChildAt(1);
        lineHeight = secChild.getMeasuredHeight();
        //获取引导线的布局参数，动态设置高度，使其离顶部与底部各有10dp的间距
        ViewGroup.LayoutParams lineParam1 = v_line1.getLayoutParams();
        ViewGroup.LayoutParams lineParam2 = v_line2.getLayoutParams();
        // Children are measured again so the new heights take effect in this pass.
        lineParam1.height = lineHeight - (int) DensityUtils.dpToPx(mContext,20f);
        lineParam2.height = lineHeight - (int) DensityUtils.dpToPx(mContext,20f);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setData(MLcsAskInfoModel subBean){
        // Counts arrive as strings and are parsed with Integer.parseInt, so a non-null value must
        // be a decimal integer.
        tv_ask_number.setText(subBean.getQ_num()==null?"--": SinaLcsUtil.NumberFormat(Integer.parseInt(subBean.getQ_num())));
        tv_user_unlock.setText(subBean.getUnlock_num()==null?"--":SinaLcsUtil.NumberFormat(Integer.parseInt(subBean.getUnlock_num())));
        // The null check is on the satisfaction count, but the value shown is getSatisfaction() ×
        // 100 cut at the decimal point, so it truncates rather than rounds: 0.987 gives "98%".
        tv_user_assess.setText(subBean.getSatisfaction_num()==null?"--":((subBean.getSatisfaction()*100.0) + "").substring(0,((subBean.getSatisfaction()*100.0) + "").indexOf(".")) +"%");
        // When the response time is null, "--" is shown with no unit.
        if (subBean.getResp_time_num()!=null)setFormatTime(tv_response_time,tv_response_time_unit,subBean.getResp_time_num());
        else {
            tv_response_time.setText("--");
            tv_response_time_unit.setText("");
        }
    }

    /**
     * 设置时间
     * <p>
     * 大于30天显示为--；超过1天，大于12小时，显示为N+1天，小于12显示为N天；
     * 超过1小时，大于30分钟，显示为N+1小时，小于30显示为N小时；
     * 小于等于1小时直接显示N分钟
     *
     * @param tv       时间数字
     * @param tv_title 时间单位
     * @param time     传来的分钟时间
     */
    private void setFormatTime(TextView tv, TextView tv_title, String time) {
        int date = Integer.parseInt(time);
        // Values above 43200 minutes (30 days) set only the number to "--"; the unit view keeps
        // whatever text it had.
        if (date > 43200) {//1个月（30天）
            tv.setText("--");
        } else if (date > 1440) {//超过1天，大于12小时，显示为N+1天，小于12显示为N天
            StringBuilder sb = new StringBuilder();
            // Whole days, plus one if the remaining hours reach 12: 2100 min gives 1 day plus 11
            // h, so 1; 2200 min gives 1 day plus 12 h, so 2. Exactly 1440 falls to the hour branch
            // as 24 hours.
            tv.setText(sb.append(date / 1440 + (date % 1440 / 60 < 12 ? 0 : 1)).append("").toString());
            tv_title.setText("天");
        } else if (date > 60) {//超过1小时，大于30分钟，显示为N+1小时，小于30显示为N小时
            StringBuilder sb = new StringBuilder();
            // Whole hours, plus one if the leftover minutes reach 30: 89 gives 1, 90 gives 2.
            // Exactly 60 is shown as 60 minutes.
            tv.setText(sb.append(date / 60 + (date % 60 < 30 ? 0 : 1)).append("").toString());
            tv_title.setText("小时");
        } else {//小于等于1小时，直接就是分钟
            tv.setText(date + "");
            tv_title.setText("分钟");
        }
    }

}
