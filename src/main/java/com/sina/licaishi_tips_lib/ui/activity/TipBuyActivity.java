/*
 * Shows the sales page for one subscription package and starts its purchase. onCreate reads the
 * silk id and fetches the package details. renderView fills the title, image, planner, price,
 * description and a scrolling list of recent buyers, and chooses a before-start, in-service or
 * ended layout by comparing the current time with the start and end times. That choice also sets
 * `status` and decides whether the buy button shows. The buy button checks login and phone binding
 * before it opens a payment screen in another package, which it addresses by explicit component.
 * The buyer scroller is started and stopped with the activity's resume and pause.
 */
package com.sina.licaishi_tips_lib.ui.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.widget.MaterialDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi_tips_lib.R;
import com.sina.licaishi_tips_lib.api.CircleUtils;
import com.sina.licaishi_tips_lib.api.LcsTipsApi;
import com.sina.licaishi_tips_lib.model.SilkInfoModle;
import com.sina.licaishi_tips_lib.ui.view.VerticalTextview;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TipBuyActivity extends BaseActivity {


    private TextView lcs_name_tv;
    private TextView tv_discription;
    private TextView tip_buy_nums;
    private TextView tv_tips_discription;
    private TextView tv_tips_people;
    private TextView tv_tips_risk;
    private TextView price_tips_tv;
    private TextView buy_buttn;
    private TextView buy_buttn_end;
    private String silk_id;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ImageView tip_status_tag;
    private ImageView tip_top_bg;
    private TextView tip_name_tv;
    private ImageView tv_lcs_photo;
    private ImageLoader imageLoader;
    /**
     * Holds the most recently created instance, so code that can reach this class can reach the
     * live page. onDestroy clears it only when it still points at the instance being destroyed.
     */
    public static TipBuyActivity tipBuyActivity = null;
    private List<String> buy_list;
    /**
     * Status label set by renderView for the chosen layout, and put in a parameter map when the
     * buy button is tapped.
     */
    private String status;
    private VerticalTextview vt_buy_nums;
    private LinearLayout ll_buynums;
    private View dev_vw;
    /**
     * Last model delivered to renderView, null until then. The purchase intent reads its price and
     * title.
     */
    private SilkInfoModle silkInfoModle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tipbuy_layout);
        setTitle("锦囊");
        // Stored before any request so the static reference is in place while the details load.
        tipBuyActivity = this;
        silk_id = getIntent().getStringExtra("silk_id");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        imageLoader = ImageLoader.getInstance();
        initView();
        getDataInfo();

    }

    private void initView() {
        vt_buy_nums = (VerticalTextview) findViewById(R.id.vt_buy_nums);
        tip_top_bg = (ImageView) findViewById(R.id.tip_top_bg);
        tip_name_tv = (TextView) findViewById(R.id.tip_name_tv);
        tip_status_tag = (ImageView) findViewById(R.id.tip_status_tag);
        tv_lcs_photo = (ImageView) findViewById(R.id.tv_lcs_photo);
        lcs_name_tv = (TextView) findViewById(R.id.lcs_name_tv);

        tv_discription = (TextView) findViewById(R.id.tv_discription);
        tip_buy_nums = (TextView) findViewById(R.id.tip_buy_nums);

        ll_buynums = (LinearLayout) findViewById(R.id.ll_buynums);
        dev_vw = findViewById(R.id.dev_vw);

        tv_tips_discription = (TextView) findViewById(R.id.tv_tips_discription);
        tv_tips_people = (TextView) findViewById(R.id.tv_tips_people);
        tv_tips_risk = (TextView) findViewById(R.id.tv_tips_risk);
        price_tips_tv = (TextView) findViewById(R.id.price_tips_tv);
        buy_buttn = (TextView) findViewById(R.id.buy_buttn);
        buy_buttn_end = (TextView) findViewById(R.id.buy_buttn_end);
        mSwipeRefreshLayout = findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataInfo();
            }
        });
        buy_buttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation runs first. It may stop early for login or phone binding, and in
                // those cases no payment screen opens.
                turn2PayConfirmActivity();
                HashMap<String,String> param=new HashMap<>();
                param.put("strategy_type",status);

            }
        });


    }

    /**
     * Checks run in a fixed order: a login prompt ends the call, then a missing phone binding
     * shows the verify dialog, then a missing model ends it silently. Only when all three pass is
     * the payment activity started.
     */
    public void turn2PayConfirmActivity() {
        if(CircleUtils.isToLogin(this)){
            return;
        }
        if(ModuleProtocolUtils.isToBindPhone(getContext())) {
            showVerifyPhoneDialog();
            return;
        }
     if(silkInfoModle==null)return;
        Intent intent=new Intent();
        // The target is given by package and class name, so this depends on that activity existing
        // in the installed app.
        intent.setComponent(new ComponentName("com.sina.licaishi", "com.sina.licaishi.ui.activity.kotlin.PayConfirmNewActivity"));
        // The price goes through a string and a double and is cut to int. For example, 99.9
        // becomes "99.9", then 99.9, then 99.
        intent.putExtra("price", (int)Double.parseDouble("" + silkInfoModle.subscription_price));
        intent.putExtra("type", 12);
        intent.putExtra("title", silkInfoModle!=null?silkInfoModle.title:"");
        intent.putExtra("type_info", "锦囊");
        intent.putExtra("relation_id",silk_id);
        intent.putExtra("amount", 1);

        // 1001 is the request code under which the payment result returns to this activity.
        startActivityForResult(intent, 1001);
    }

    /**
     * The positive button opens the phone verification screen in the other package by component
     * name and then closes the dialog. The negative button only closes it.
     */
    private void showVerifyPhoneDialog() {
        final MaterialDialog materialDialog = new MaterialDialog(this);
        materialDialog.setPositiveButton("去认证", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent();
                        intent.setComponent(new ComponentName("com.sina.licaishi", "com.sina.licaishi.ui.activity.VerifyPhoneNumberActivity"));
                        startActivity(intent);
                        materialDialog.dismiss();
                    }
                }).setNegativeButton("任性拒绝", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
            }
        })
                .setMessage("抱歉！您还没有认证个人信息！认证个人信息后才可参与讨论！")
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {

                    }
                }).show();

    }

    /**
     * The scroller shows each buyer line in turn, holding each one for 3000 ms with a 300 ms
     * change animation.
     */
    private void setTipBuyNums(ArrayList<String> tip_nums) {
        vt_buy_nums.setTextList(tip_nums);
        vt_buy_nums.setText(14, 0, getResources().getColor(R.color.lcs_black));
        vt_buy_nums.setTextStillTime(3000);
        vt_buy_nums.setAnimTime(300);

        vt_buy_nums.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scroller runs only while the page is visible and only if there is a buyer list.
        // onPause stops it under the same check.
        if (buy_list != null && buy_list.size() > 0) {
            vt_buy_nums.startAutoScroll();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (buy_list != null && buy_list.size() > 0) {
            vt_buy_nums.stopAutoScroll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Comparing with this keeps an older instance being destroyed from clearing the reference
        // to a newer one.
        if (tipBuyActivity == this) {
            tipBuyActivity = null;
        }
    }

    @Override
    public void reloadData() {

    }

    /**
     * Used by onCreate and by pull-to-refresh. Success goes to renderView, which stops the spinner
     * itself, and failure stops it here.
     */
    private void getDataInfo() {
        LcsTipsApi.getSilkInfo(TipBuyActivity.class.getSimpleName(), silk_id, this, new ResponseCallback<SilkInfoModle>() {
            @Override
            public void onSuccess(SilkInfoModle silkInfoModle) {
                renderView(silkInfoModle);
            }

            @Override
            public void onFailure(int code, String error) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void renderView(SilkInfoModle silkInfoModle) {
        // The spinner stops first, so a null model also ends the refresh.
        mSwipeRefreshLayout.setRefreshing(false);
        this.silkInfoModle=silkInfoModle;

        if (silkInfoModle != null) {
            // Kept in a field so onResume and onPause know whether the scroller has items to
            // animate.
            buy_list = silkInfoModle.buy_list;
            tip_name_tv.setText(silkInfoModle.title);
            imageLoader.displayImage(silkInfoModle.image, tip_top_bg);

            String server_time = DateUtils.formatTimestamp(System.currentTimeMillis());
            int start_result = DateUtils.compareDateStrings(server_time, silkInfoModle.start_time);
            int end_result = DateUtils.compareDateStrings(server_time, silkInfoModle.end_time);
            // Before start: price and buy button show, and the description counts down the days
            // until the start date.
            if (start_result == -1) {
                tip_status_tag.setVisibility(View.VISIBLE);
                tip_status_tag.setImageResource(R.drawable.tips_status_icon_start);
                price_tips_tv.setVisibility(View.VISIBLE);
                buy_buttn.setVisibility(View.VISIBLE);
                price_tips_tv.setText("￥" + (int)silkInfoModle.subscription_price);
                long day_sub = getDaySub(server_time, silkInfoModle.start_time);
                String tip_dis = "距离服务期启动还有" +  "<font color='#ff484a'>"+ day_sub+"</font>" + "天";
                tv_discription.setText(Html.fromHtml(tip_dis));
                status="预售中";
            } else if (start_result == 0 || (start_result == 1 && end_result == 0) || end_result == -1) {
                // In service, under the same comparison rules as the article page header: price
                // and buy button show, and the description counts down the days to the end date.
                tip_status_tag.setVisibility(View.VISIBLE);
                tip_status_tag.setImageResource(R.drawable.tip_update_status);
                price_tips_tv.setVisibility(View.VISIBLE);
                buy_buttn.setVisibility(View.VISIBLE);
                price_tips_tv.setText("￥" +( int)silkInfoModle.subscription_price);
                long day_sub = getDaySub(server_time, silkInfoModle.end_time);
                String tip_dis = "距离服务期结束还有" + "<font color='#ff484a'>" + day_sub + "</font>" + "天";
                tv_discription.setText(Html.fromHtml(tip_dis));
                status="更新中";
            } else {
                // Ended: price, buy button and status tag are hidden and only the service range is
                // shown, so the package cannot be bought from here.
                price_tips_tv.setVisibility(View.GONE);
                buy_buttn.setVisibility(View.GONE);
                tip_status_tag.setVisibility(View.GONE);
                status="已结束";
                tv_discription.setText("服务期" + TimeUtils.formatDate(silkInfoModle.start_time) + "至" + TimeUtils.formatDate(silkInfoModle.end_time));
            }
            imageLoader.displayImage(silkInfoModle.planner.image, tv_lcs_photo, AppConfig.radiu_90_options);
            lcs_name_tv.setText(silkInfoModle.planner.name);
            // A buyer count of zero or less clears the label instead of showing "0".
            if (silkInfoModle.buy_num > 0) {
                tip_buy_nums.setText(silkInfoModle.buy_num + "人购买");
            } else {
                tip_buy_nums.setText(null);
            }
            if (silkInfoModle.buy_list != null && silkInfoModle.buy_list.size() > 0) {
                ll_buynums.setVisibility(View.VISIBLE);
                dev_vw.setVisibility(View.VISIBLE);
                ArrayList<String> nums = new ArrayList<>();
                // Each buyer id is wrapped in a fixed sentence before it is handed to the
                // scroller.
                for (String uid : silkInfoModle.buy_list
                        ) {
                    String useid = "用户" + uid + "订阅该锦囊";
                    nums.add(useid);
                }
                setTipBuyNums(nums);
            } else {
                ll_buynums.setVisibility(View.GONE);
                dev_vw.setVisibility(View.GONE);
            }

            tv_tips_discription.setText(silkInfoModle.summary);
            tv_tips_people.setText(silkInfoModle.target_user);
            tv_tips_risk.setText("锦囊文章仅供参考，不作为买卖依据，请自行决策。");
            vt_buy_nums.startAutoScroll();
        }
    }


    // 求两天相差的天数
    @SuppressLint("SimpleDateFormat")
    private long getDaySub(String beginDateStr, String endDateStr) {
        long day = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate;
        Date endDate;
        try {
            beginDate = format.parse(beginDateStr);
            endDate = format.parse(endDateStr);
            // Same rounding as the article page. A 3-day gap gives 259,200,000 / 86,400,000 = 3, a
            // parse failure returns 0, and if the end is earlier than the begin the result is
            // negative.
            day = Math.round((endDate.getTime() - beginDate.getTime()) / (24 * 60 * 60 * 1000d));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }
}
