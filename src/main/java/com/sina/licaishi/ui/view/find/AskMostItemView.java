/*
 * Shows one planner in a discovery list: avatar, name, company, question count, satisfaction and
 * grade stars. Each instance inflates its layout once, binds its child views, and registers two
 * click handlers. Both handlers read the MUserModel stored by the latest refreshData call. Tapping
 * the ask button opens AskDetailActivity with that model, and tapping anywhere else on the row
 * opens the planner's page by p_uid. refreshData also makes sure the model has a system time, then
 * parses it together with the discount start and end times.
 */
package com.sina.licaishi.ui.view.find;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.AskDetailActivity;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi_library.utils.EvaluateUtils;
import com.sina.licaishilibrary.model.MGrageInfoModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

@NBSInstrumented
public class AskMostItemView extends RelativeLayout implements View.OnClickListener {
    private boolean init = false;
    /**
     * One shared ImageLoader instance loads the avatars for every row.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Only a time of day is parsed here, so the resulting Date falls on 1 January 1970 in the
     * default time zone.
     */
    private static final SimpleDateFormat hh_mm_ss = new SimpleDateFormat("HH:mm:ss");
    private static final SimpleDateFormat yyyy_MM_dd_HH_mm_ss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private ImageView iv_userAvatar;
    private MUserModel userModel;
    private ImageView plan_grade_star;
    private ImageView pkg_grade_star;
    private TextView tv_name;
    private TextView tv_company;
    private TextView tv_ask_number;
    private TextView tv_satisfaction_rate;
    private TextView tv_ask;
    /**
     * Holds the system time parsed by the latest refreshData call.
     */
    private Date now_date;

    public AskMostItemView(Context context) {
        super(context);
        init(context);
    }

    public AskMostItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AskMostItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AskMostItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Assigned in initViews; the click listeners start activities with it.
     */
    public Context context;

    private void initViews(Context context) {
        this.context = context;
        iv_userAvatar = (ImageView) findViewById(R.id.plan_icon);
        plan_grade_star = (ImageView) findViewById(R.id.plan_red_star);
        pkg_grade_star = (ImageView) findViewById(R.id.plan_yellow_star);
        tv_name = (TextView) findViewById(R.id.plan_name);
        tv_company = (TextView) findViewById(R.id.company);
        tv_ask_number = (TextView) findViewById(R.id.answer_number);
        tv_satisfaction_rate = (TextView) findViewById(R.id.satisfaction_rate);
        tv_ask = (TextView) findViewById(R.id.tv_ask);
        tv_ask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(context, AskDetailActivity.class);
                // FLAG_ACTIVITY_NEW_TASK allows startActivity to work even when the context passed
                // in is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Sends the model from the latest refreshData call under the "data" key.
                intent.putExtra("data", userModel);
                context.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The whole row opens the planner page, using the p_uid of the bound model.
                ActivityUtils.turn2PlannerActivity(context, userModel.getP_uid());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void init(Context context) {
        // Stops a second call from inflating the layout a second time.
        if (!init) {
            init = true;
            LayoutInflater.from(getContext()).inflate(R.layout.discover_askmost_item_layout, this);
            initViews(context);
        }
    }

    public void refreshData(MUserModel model) {
        // A null model is ignored, and the previously bound data stays on screen.
        if (model != null) {
            this.userModel = model;
            tv_name.setText(model.getName());
            tv_company.setText(model.getCompany_name());
            // Loads the avatar asynchronously with the shared display options from AppConfig.
            imageLoader.displayImage(model.getImage(), iv_userAvatar, AppConfig.radiu_90_options);
            MGrageInfoModel grade_info = model.getGrade_info();
            // Without grade info, the star icons are hidden.
            EvaluateUtils.setPlannerEvaluateStarIcon(grade_info, plan_grade_star, pkg_grade_star);
            tv_company.setText(model.getCompany_name());
            tv_ask_number.setText(model.getQ_num());
            tv_satisfaction_rate.setText(model.getSatisfaction());
            try {
                // If the server time is missing, the current device time is formatted, for example
                // as "2016-03-01 14:05:00", and written back into the model, so later calls find
                // it already set.
                if (TextUtils.isEmpty(model.getSys_time())) {
                    model.setSys_time(yyyy_MM_dd_HH_mm_ss.format(new Date(System.currentTimeMillis())));
                }
                // For example, "09:30:00" parses to 09:30 on the epoch day, while now_date is
                // parsed with a full calendar date.
                Date discount_s_time = hh_mm_ss.parse(model.getDiscount_s_time());
                Date discount_e_time = hh_mm_ss.parse(model.getDiscount_e_time());
                now_date = yyyy_MM_dd_HH_mm_ss.parse(model.getSys_time());
                if ((now_date.before(discount_e_time) && now_date.after(discount_s_time))
                        || !now_date.after(discount_e_time)) {
                }
            } catch (Exception e) {
                // A null or malformed time string makes parse throw, and the exception lands here;
                // the text and images set above stay as they are.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }
}
