/*
 * Builds the planner card shown on the hot-trades page and the opinions page. The card has an
 * avatar, name, company, grade stars and three labelled figures, and refreshData chooses the
 * figures by the type argument. The type is also stored as the tag of the root layout. onClick
 * reads that tag back to pick the analytics event to log, then opens the planner detail page. The
 * inflation flag, the view lookups and the single click listener follow the same once-only init
 * pattern as the other find items.
 */
package com.sina.licaishi.ui.view.find;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi_library.utils.EvaluateUtils;
import com.sina.licaishilibrary.model.MGrageInfoModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.TextFormatUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 个人观点和交易热点页单个用户item
 */
@NBSInstrumented
public class FindUserItemView extends RelativeLayout implements View.OnClickListener {
    public FindUserItemView(Context context) {
        super(context);
        init(context);
    }

    public FindUserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FindUserItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FindUserItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private boolean init = false;
    private ImageLoader imageLoader = ImageLoader.getInstance();


    private ImageView iv_type;
    private ImageView iv_userAvatar, plan_grade_star, pkg_grade_star;
    private TextView tv_name, tv_company;
    private TextView tv_aim_one, tv_aim_two, tv_aim_three;
    private TextView tv_summary_one, tv_summary_two, tv_summary_three;
    private  MUserModel userModel;

    /**
     * Built once at class load and shared by all instances.
     */
    private static final SimpleDateFormat hh_mm_ss = new SimpleDateFormat("HH:mm:ss");
    private static final SimpleDateFormat yyyy_MM_dd_HH_mm_ss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static Date _1970_01_01 = null;

    static {
        try {
            _1970_01_01 = yyyy_MM_dd_HH_mm_ss.parse("1970-01-01 00:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化view
     */
    private void initViews(final Context context) {
        this.context = context;
        iv_type = (ImageView) findViewById(R.id.iv_type);

        iv_userAvatar = (ImageView) findViewById(R.id.iv_userAvatar);
        plan_grade_star = (ImageView) findViewById(R.id.msg_group_planner_gradestar);
        pkg_grade_star = (ImageView) findViewById(R.id.msg_group_pkg_gradestar);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_company = (TextView) findViewById(R.id.tv_company);

        tv_aim_one = (TextView) findViewById(R.id.tv_aim_one);
        tv_aim_two = (TextView) findViewById(R.id.tv_aim_two);
        tv_aim_three = (TextView) findViewById(R.id.tv_aim_three);

        tv_summary_one = (TextView) findViewById(R.id.tv_summary_one);
        tv_summary_two = (TextView) findViewById(R.id.tv_summary_two);
        tv_summary_three = (TextView) findViewById(R.id.tv_summary_three);
        // The view itself is the only click listener, and it is attached to the root layout so
        // that onClick can read the tag set there.
        findViewById(R.id.ll_rootview).setOnClickListener(this);
    }

    private Context context;

    private void init(Context context) {
        if (init) {
            return;
        }
        init = true;
        LayoutInflater.from(this.getContext()).inflate(R.layout.find_item_user, this);
        initViews(context);

    }

    /**
     * 刷新数据
     * type 1,热点交易页，2观点页
     */
    public void refreshData(MUserModel mUserModel, int type) {
        // A null model skips all binding, but the tag below is still set, so a later click still
        // finds an int tag.
        if (mUserModel != null) {
            this.userModel=mUserModel;
            tv_name.setText(mUserModel.getName());
            tv_company.setText(mUserModel.getCompany_name());
            imageLoader.displayImage(mUserModel.getImage(), iv_userAvatar, AppConfig.radiu_90_options);
            MGrageInfoModel grade_info = mUserModel.getGrade_info();
            EvaluateUtils.setPlannerEvaluateStarIcon(grade_info, plan_grade_star, pkg_grade_star);
            tv_company.setText(mUserModel.getCompany_name());
            // Type 1 shows annual return, win rate and an optional weekly return. Type 2 shows
            // opinion count, influence and an optional approval rate. Any other type leaves the
            // three figures as they were.
            if (type == 1) {
                iv_type.setImageResource(R.drawable.icon_plan_user_bg);
                tv_summary_one.setText("年化收益");
                tv_aim_one.setText(TextFormatUtils.formatStockData(mUserModel.getPln_year_rate() * 100));

                tv_summary_two.setText("交易胜率");
                // The success rate is a fraction, so 0.625 is passed on as 62.5 before "%" is
                // appended.
                tv_aim_two.setText(TextFormatUtils.formatWithTwoDecimal(mUserModel.getPln_success_rate() * 100) + "%");

                // The weekly rate is a string. An empty one hides the third figure; otherwise it
                // is parsed with Float.valueOf, which throws NumberFormatException for text that
                // is not a number.
                if (TextUtils.isEmpty(mUserModel.getPln_week_rate())) {
                    findViewById(R.id.lay_summary_three).setVisibility(GONE);
                } else {
                    findViewById(R.id.lay_summary_three).setVisibility(VISIBLE);
                    tv_summary_three.setText("周收益");//周收益
                    tv_aim_three.setText(TextFormatUtils.formatStockData(Float.valueOf(mUserModel.getPln_week_rate()) * 100));
                }
            } else if (type == 2) {
                iv_type.setImageResource(R.drawable.icon_view_user_bg);
                tv_summary_one.setText("观点数");
                tv_aim_one.setText("" + mUserModel.getView_num());

                tv_summary_two.setText("观点影响");
                ///观点影响，去除float型转化double型产生的小数位
                tv_aim_two.setText(TextFormatUtils.numberFormat(TextFormatUtils.formatFloatToInt(mUserModel.getInfluence())) + "人");

                // The evaluation rate string is parsed as a float. Zero or below hides the third
                // figure, and an unparsable string throws NumberFormatException.
                if (Float.valueOf(Float.parseFloat(mUserModel.getEvaluation_rate())) <= 0) {
                    findViewById(R.id.lay_summary_three).setVisibility(GONE);
                } else {
                    findViewById(R.id.lay_summary_three).setVisibility(VISIBLE);
                    tv_summary_three.setText("综合好评率");
                    // A rate of "0.95" is scaled to 95.0 before the integer formatting and the "%"
                    // suffix.
                    tv_aim_three.setText(TextFormatUtils.formatFloatToInt(Float.parseFloat(mUserModel.getEvaluation_rate()) * 100) + "%");
                }
            }
        }
        // Runs whether or not the model was null, and onClick unboxes this tag as an int.
        findViewById(R.id.ll_rootview).setTag(type);
    }

    @Override
    public void onClick(View v) {
        // Uses the model from the last non-null refreshData call. The tag then selects the event:
        // 1 logs the hot-trades event, 2 the opinions event, and the common event is logged in
        // every case.
        ActivityTurn2Control.turn2PlannerDetialActivity(userModel.getP_uid(), context);
        if ((int) v.getTag() == 1) {
            StatisticUtil.setStatictic(context, UMengStatisticEvent.LCS_3022.getCode());
        } else if ((int) v.getTag() == 2) {
            StatisticUtil.setStatictic(context, UMengStatisticEvent.LCS_3017.getCode());
        }
        StatisticUtil.setStatictic(context, UMengStatisticEvent.LCS_4600.getCode());
    }
}
