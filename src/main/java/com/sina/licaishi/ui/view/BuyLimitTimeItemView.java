/*
 * Shows one discounted answer offer. It inflates its layout into itself, and refreshData fills
 * prices, name, company, avatar, rating stars, activity figures and remaining quota from an
 * MUserModel. refreshData also places the offer's daily time window around the server time that
 * the model carries. updateTime then advances that stored server time by one second per call and
 * redraws the hours-minutes-seconds countdown and the button state. refreshData must run first,
 * because updateTime returns early until a server time has been parsed. A click on the root or on
 * the button opens AskDetailActivity with the last model.
 */
package com.sina.licaishi.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.AskDetailActivity;
import com.sina.licaishi_library.utils.EvaluateUtils;
import com.sina.licaishilibrary.model.MGrageInfoModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.AppConfig;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@NBSInstrumented
public class BuyLimitTimeItemView extends RelativeLayout implements View.OnClickListener {
    private Button btn_answer;
    private TextView hours_time;
    private TextView min_time;
    private TextView sec_time;
    private TextView remaining_opportunity;
    /**
     * Server time taken from the model and advanced 1000 ms by each updateTime call; it stays null
     * until refreshData parses it.
     */
    private Date now_date;
    /**
     * Absolute start and end of the offer window around now_date; refreshData computes them and
     * updateTime reads them.
     */
    private Date mStart;
    private Date mEnd;
    private TextView name;
    private TextView effect_num;
    private TextView liveness_num;
    private TextView original_price;
    private TextView favorable_price;
    private TextView company;
    private ImageView img_avatar;
    private View img_discount_line;
    private TextView tv_pirce_logo;
    private LinearLayout relative_last_time1;
    private RelativeLayout relative_last_time;
    private ImageView plan_grade_star;
    private ImageView pkg_grade_star;
    private boolean init = false;
    /**
     * Set by refreshData. updateTime checks it last, so a used-up quota overrides every time-based
     * button state.
     */
    private boolean have = false;//判断是否有剩余给
    private TextView tv_time_range;

    public BuyLimitTimeItemView(Context context) {
        super(context);
        init();
    }

    public BuyLimitTimeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BuyLimitTimeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BuyLimitTimeItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private MUserModel userModel;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    private void initViews() {
        btn_answer = (Button) findViewById(R.id.btn_answer);
        hours_time = (TextView) findViewById(R.id.hours_time);
        min_time = (TextView) findViewById(R.id.min_time);
        sec_time = (TextView) findViewById(R.id.sec_time);
        remaining_opportunity = (TextView) findViewById(R.id.remaining_opportunity);

        name = (TextView) findViewById(R.id.name);
        effect_num = (TextView) findViewById(R.id.effect_num);
        liveness_num = (TextView) findViewById(R.id.liveness_num);
        favorable_price = (TextView) findViewById(R.id.favorable_price);
        original_price = (TextView) findViewById(R.id.original_price);

        company = (TextView) findViewById(R.id.company);
        img_avatar = (ImageView) findViewById(R.id.circle_img);
        img_discount_line = findViewById(R.id.img_discount_line);
        tv_pirce_logo = (TextView) findViewById(R.id.tv_pirce_logo);

        relative_last_time1 = (LinearLayout) findViewById(R.id.relative_last_time1);
        relative_last_time = (RelativeLayout) findViewById(R.id.relative_last_time);
        plan_grade_star = (ImageView) findViewById(R.id.msg_group_planner_gradestar);
        pkg_grade_star = (ImageView) findViewById(R.id.msg_group_pkg_gradestar);

        tv_time_range = ((TextView) findViewById(R.id.tv_time_range));

        // The whole row opens the detail screen through onClick, the same handler that refreshData
        // sets on the button.
        findViewById(R.id.rl_root).setOnClickListener(this);
    }

    /**
     * Both formatters are static and shared by every instance. They parse in the default time
     * zone, so the HH:mm:ss times land on 1970-01-01 local time.
     */
    private static final SimpleDateFormat hh_mm_ss = new SimpleDateFormat("HH:mm:ss");
    private static final SimpleDateFormat yyyy_MM_dd_HH_mm_ss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static Date _1970_01_01 = null;

    static {
        try {
            // A parse failure here only prints the stack trace and leaves the field null.
            _1970_01_01 = yyyy_MM_dd_HH_mm_ss.parse("1970-01-01 00:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void init() {
        // Guards the inflate so the layout and the view lookups happen at most once per instance.
        if (init) {
            return;
        } else {
            init = true;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.buy_center_limit_time, this);
        // Must follow the inflate, because the lookups search the children that the inflate just
        // added.
        initViews();
    }

    public void refreshData(final MUserModel _userModel) {
        userModel = _userModel;

        btn_answer.setClickable(true);
        btn_answer.setOnClickListener(this);

        // Drops the last three characters of each time, so "09:30:00" becomes "09:30". This runs
        // before the try, so a null time or one shorter than three characters throws out of
        // refreshData.
        tv_time_range.setText(_userModel.getDiscount_s_time().substring(0, _userModel.getDiscount_s_time().length() - 3) + " - " +
                _userModel.getDiscount_e_time().substring(0, _userModel.getDiscount_e_time().length() - 3));
        try {
            // A flag of 1 shows the old price with the line view over it, plus the discounted
            // price. Any other value hides both and shows the normal price. Prices are cut to
            // whole numbers, so 9.9 shows 9.
            if (1 == _userModel.getIs_discount()) {//打折
                original_price.setText(getContext().getString(R.string.buy_original_price, (int) _userModel.getOld_answer_price() + ""));
                tv_pirce_logo.setVisibility(View.VISIBLE);
                favorable_price.setVisibility(View.VISIBLE);
                favorable_price.setText(Float.valueOf(_userModel.getDiscount_answer_price()).intValue() + "");
                img_discount_line.setVisibility(View.VISIBLE);
                original_price.setVisibility(View.VISIBLE);
            } else {//不打折
                tv_pirce_logo.setVisibility(View.VISIBLE);
                favorable_price.setVisibility(View.VISIBLE);
                img_discount_line.setVisibility(View.INVISIBLE);
                original_price.setVisibility(View.INVISIBLE);
                favorable_price.setText((int) _userModel.getAnswer_price() + "");
            }

            name.setText(_userModel.getName());
            company.setText(_userModel.getCompany_name());

            imageLoader.displayImage(_userModel.getImage(), img_avatar, AppConfig.radiu_90_options);

            // A parse failure from here on jumps to the catch, and every view set below keeps
            // whatever it showed before.
            Date startDate = hh_mm_ss.parse(_userModel.getDiscount_s_time());
            Date endDate = hh_mm_ss.parse(_userModel.getDiscount_e_time());

            // The window and the countdown are measured against this server time, not the device
            // clock.
            this.now_date = yyyy_MM_dd_HH_mm_ss.parse(_userModel.getSys_time());
            // 系统当前时间
            Date nowDate = new Date(now_date.getTime());
            Calendar nowCalendar = Calendar.getInstance();
            nowCalendar.setTime(nowDate);
            nowCalendar.set(Calendar.HOUR, 0);
            nowCalendar.set(Calendar.MINUTE, 0);
            nowCalendar.set(Calendar.SECOND, 0);
            // Day base used below to read the minutes and seconds of the remaining time; the
            // window dates take only its year, month and date.
            Date today_start_date = nowCalendar.getTime();

            Calendar tCalendar = Calendar.getInstance();

            Date start = null;
            Date end = null;

            int day_diff;
            int start_diff = 0;
            // An end earlier than the start means the window crosses midnight, e.g. 22:00-02:00.
            // The end then moves to the next day, or the start to the previous day when the
            // current time is still before the end.
            if (endDate.before(startDate)) {
                // Compares time of day only: formatting now back to HH:mm:ss and parsing it puts
                // it on the same 1970 day as endDate.
                if (hh_mm_ss.parse(hh_mm_ss.format(now_date)).before(endDate)) {
                    day_diff = 0;
                    start_diff = -1;
                } else {
                    // Example with a 22:00-02:00 window. At 01:00 the start is yesterday 22:00 and
                    // the end is today 02:00. At 23:00, and also at 12:00, the start is today
                    // 22:00 and the end is tomorrow 02:00, so 12:00 counts as before the window.
                    day_diff = 1;
                }
            } else {
                day_diff = 0;
            }
            //该抢答卡 今天开始时间
            tCalendar.setTime(startDate);
            tCalendar.set(Calendar.YEAR, nowCalendar.get(Calendar.YEAR));
            tCalendar.set(Calendar.MONTH, nowCalendar.get(Calendar.MONTH));
            // Adding an offset to DATE relies on the Calendar being lenient, so a date of 0, or
            // one past the month's end, rolls into the neighbouring month.
            tCalendar.set(Calendar.DATE, nowCalendar.get(Calendar.DATE) + start_diff);
            start = tCalendar.getTime();
            //该抢答卡 今天结束时间
            tCalendar.setTime(endDate);
            tCalendar.set(Calendar.YEAR, nowCalendar.get(Calendar.YEAR));
            tCalendar.set(Calendar.MONTH, nowCalendar.get(Calendar.MONTH));
            tCalendar.set(Calendar.DATE, nowCalendar.get(Calendar.DATE) + day_diff);
            end = tCalendar.getTime();

            this.mEnd = end;
            this.mStart = start;

            // Inside the window the countdown block shows and the button is left as it was. After
            // the end the other block shows with a grey, unclickable "ended" button. Before the
            // start the other block shows with an active "rob" button.
            if (now_date.before(this.mEnd) && now_date.after(this.mStart)) {
                relative_last_time.setVisibility(VISIBLE);
                relative_last_time1.setVisibility(GONE);
            } else if (now_date.after(this.mEnd)) {
                relative_last_time.setVisibility(GONE);
                relative_last_time1.setVisibility(VISIBLE);

                btn_answer.setBackgroundResource(R.drawable.btn_grey_radus);
                btn_answer.setText(R.string.grab_the_end);
                btn_answer.setClickable(false);
            } else {
                relative_last_time.setVisibility(GONE);
                relative_last_time1.setVisibility(VISIBLE);

                btn_answer.setBackgroundResource(R.drawable.btn_yellow_button_selector);
                btn_answer.setText(R.string.immediately_rob);
                btn_answer.setClickable(true);
            }

            MGrageInfoModel gradeInfo = _userModel.getGrade_info();
            EvaluateUtils.setPlannerEvaluateStarIcon(gradeInfo, plan_grade_star, pkg_grade_star);
            // Adds end - now to the day base and reads the fields back, e.g. 1h 5m 3s left shows
            // 01:05:03. The hours are taken from the difference itself.
            tCalendar.setTime(new Date(end.getTime() - now_date.getTime() + today_start_date.getTime()));//今天开始时间+剩余时间，用于取出剩余的时分秒

            String hours;
            String min;
            String sec;
            // Hours come from the raw millisecond gap, so they can pass 23; for example, 26 h 5
            // min left shows 26. Minutes and seconds are read from the calendar that holds the day
            // base plus the gap.
            int hour = (int) ((end.getTime() - now_date.getTime()) / 3600000);
            int minute = tCalendar.get(Calendar.MINUTE);
            int second = tCalendar.get(Calendar.SECOND);

            // Pads each field to two digits, so 7 becomes "07"; a value of 100 or more shows all
            // its digits.
            if (hour < 10) {
                hours = "0" + hour;
            } else {
                hours = hour + "";
            }
            if (minute < 10) {
                min = "0" + minute;
            } else {
                min = minute + "";
            }
            if (second < 10) {
                sec = "0" + second;
            } else {
                sec = second + "";
            }

            hours_time.setText(hours);
            min_time.setText(min);
            sec_time.setText(sec);

            // Remaining quota is the limit minus the used count, both parsed from strings, so "10"
            // and "7" give 3. A non-numeric value throws into the catch.
            int could_be_preparot_num = Integer.parseInt(_userModel.getDiscount_q_num_limit()) - Integer.parseInt(_userModel.getDiscount_q_num());
            if (could_be_preparot_num > 0) {
                have = true;
                remaining_opportunity.setText(getContext().getString(R.string.remainder_op, could_be_preparot_num));
            } else {
                // At 0 or below, the count shows 0 and the button turns grey and unclickable.
                have = false;
                remaining_opportunity.setText(getContext().getString(R.string.remainder_op, 0));

                btn_answer.setBackgroundResource(R.drawable.btn_grey_radus);
                btn_answer.setText(R.string.grab_the_end);
                btn_answer.setClickable(false);
            }

            if (could_be_preparot_num > 20) {
                // INVISIBLE hides a count above 20 but keeps its space in the layout.
                remaining_opportunity.setVisibility(View.INVISIBLE);
            } else {
                remaining_opportunity.setVisibility(View.VISIBLE);
            }

            Float influence = Float.parseFloat(_userModel.getInfluence());
            Float activity = Float.parseFloat(_userModel.getActivity());
            //规范化输出数字
            DecimalFormat format = new DecimalFormat("0.0");
            // Activity shows one decimal, so 3.14 shows "3.1"; influence is cut to an integer, so
            // 87.9 shows 87.
            liveness_num.setText(format.format(activity) + "");
            effect_num.setText(influence.intValue() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        invalidate();
    }

    public void updateTime() {
        // There is nothing to count from until refreshData has parsed the server time.
        if (now_date == null) {
            return;
        }
        Calendar tCalendar = Calendar.getInstance();

        // Each call moves the stored server time forward one second, so the countdown keeps pace
        // with real time only when calls come once per second.
        now_date = new Date(now_date.getTime() + 1000);

        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(now_date);
        nowCalendar.set(Calendar.HOUR, 0);
        nowCalendar.set(Calendar.MINUTE, 0);
        nowCalendar.set(Calendar.SECOND, 0);
        Date nowDate = nowCalendar.getTime(); // 今天的开始时间

        tCalendar.setTime(new Date(mEnd.getTime() - now_date.getTime() + nowDate.getTime()));

        String hours;
        String min;
        String sec;
        // Splits the gap the same way as refreshData does: hours from the raw gap to mEnd, minutes
        // and seconds from the day-base calendar.
        int hour = (int) ((mEnd.getTime() - now_date.getTime()) / 3600000);
        int minute = tCalendar.get(Calendar.MINUTE);
        int second = tCalendar.get(Calendar.SECOND);

        if (hour < 10) {
            hours = "0" + hour;
        } else {
            hours = hour + "";
        }
        if (minute < 10) {
            min = "0" + minute;
        } else {
            min = minute + "";
        }
        if (second < 10) {
            sec = "0" + second;
        } else {
            sec = second + "";
        }

        hours_time.setText(hours);
        min_time.setText(min);
        sec_time.setText(sec);
        // Unlike refreshData, this in-window branch also sets the button, to the red active "ask"
        // style.
        if (now_date.before(this.mEnd) && now_date.after(this.mStart)) {
            relative_last_time.setVisibility(VISIBLE);
            relative_last_time1.setVisibility(GONE);

            btn_answer.setBackgroundResource(R.drawable.btn_red_radus_selector);
            btn_answer.setText(R.string.immediately_ask);
            btn_answer.setClickable(true);
        } else if (now_date.after(this.mEnd)) {
            relative_last_time.setVisibility(GONE);
            relative_last_time1.setVisibility(VISIBLE);

            btn_answer.setBackgroundResource(R.drawable.btn_grey_radus);
            btn_answer.setText(R.string.grab_the_end);
            btn_answer.setClickable(false);
        } else {
            relative_last_time.setVisibility(GONE);
            relative_last_time1.setVisibility(VISIBLE);

            btn_answer.setBackgroundResource(R.drawable.btn_yellow_button_selector);
            btn_answer.setText(R.string.immediately_rob);
            btn_answer.setClickable(true);
        }

        // Runs after the time-based states so that a used-up quota wins over all of them.
        if (!have) {
            btn_answer.setBackgroundResource(R.drawable.btn_grey_radus);
            btn_answer.setText(R.string.grab_the_end);
            btn_answer.setClickable(false);
        }

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent = new Intent(getContext(), AskDetailActivity.class);
        // The flag lets the activity start from a non-Activity context. The extra is null if the
        // view is clicked before refreshData.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("data", userModel);
        getContext().startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
