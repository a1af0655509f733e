/*
 * Shows the detail and purchase screen for one silk item from a SilkInfoModle passed in the
 * arguments, reloads it from the server on pull-to-refresh, and lets the user buy or share it.
 * initData reads the id and the first model, binds the views through initView, and then calls
 * renderView. Each refresh through getDataInfo also ends in renderView, which stores the model,
 * the buyer list, the status label and the share title and description that later clicks read.
 * Buying passes a login check and a phone-binding check before a payment activity is started by
 * component name. Sharing opens a bottom dialog whose channel icons call back into this fragment's
 * onClick. The buyer ticker scrolls only between onResume and onPause.
 */
package com.sina.licaishi_tips_lib.ui.fragment;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.widget.MaterialDialog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.fennenix.lcs_share.utils.BaseShareUtil;
import com.sina.licaishi_tips_lib.R;
import com.sina.licaishi_tips_lib.api.CircleUtils;
import com.sina.licaishi_tips_lib.api.LcsTipsApi;
import com.sina.licaishi_tips_lib.model.SilkInfoModle;
import com.sina.licaishi_tips_lib.ui.view.VerticalTextview;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.fragment.SinaBaseFragment;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.network.volley.DataListener;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One fragment owns both the detail views and the share dialog. Its own onClick serves only the
 * share dialog's channel icons; the buy, back and share buttons use anonymous listeners.
 */
@NBSInstrumented
public class SilkBuyFragment extends SinaBaseFragment implements View.OnClickListener {

    /**
     * Read from the "silk_id" argument. It is sent as relation_id to payment and used in the
     * refresh request and the share link, and shareSilkDetail returns early while it is empty.
     */
    private String silk_id;
    private VerticalTextview vt_buy_nums;
    private ImageView tip_top_bg;
    private TextView tip_name_tv;
    private ImageView tip_status_tag;
    private ImageView tv_lcs_photo;
    private TextView lcs_name_tv;
    private TextView tv_discription;
    private TextView tip_buy_nums;
    private TextView tv_tips_discription;
    private TextView tv_tips_people;
    private TextView tv_tips_risk;
    private TextView price_tips_tv;
    private TextView buy_buttn;
    private TextView buy_buttn_end;
    private TextView tv_tips_time;
    private ImageView back;
    /**
     * Buyer entries from the last rendered model; onResume and onPause touch the ticker only when
     * this list is non-empty.
     */
    private List<String> buy_list;
    private SilkInfoModle silkInfoModle;
    /**
     * Label chosen by renderView's date branch; the buy click puts it into its event map under
     * strategy_type.
     */
    private String status;
    private ImageLoader imageLoader;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout ll_buynums;
    private View dev_vw;
    /**
     * Rebuilt on every shareSilkDetail call, together with shareModel and window, so a channel
     * click shares whatever the last opening built.
     */
    private AlertDialog shareDialog;
    private ShareModel shareModel;
    private Window window;
    /**
     * Both start empty, so sharing does nothing until renderView has run with a non-null model and
     * set the title and summary or their fallback texts.
     */
    private String silkName = "";
    private String silkDesc = "";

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
        tv_tips_time = (TextView) findViewById(R.id.tv_tips_time);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        back = (ImageView) findViewById(R.id.main_back);
        // The field share_img is declared further down, next to the share code, and is bound here
        // with the other views.
        share_img = (ImageView) findViewById(R.id.img_share);
        //设置刷新时动画的颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red);
        // The spinner set by the swipe is cleared either in renderView after a successful load or
        // in onFailure.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataInfo();
            }
        });
        buy_buttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment starts before the map is built; the map only records the current status
                // label.
                turn2PayConfirmActivity();

                Map<String,String> event47=new HashMap<>();
                event47.put("strategy_type",status);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }

            }
        });

        share_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareSilkDetail(false);
            }
        });

    }

    //跳到支付页面
    public void turn2PayConfirmActivity() {
        // If isToLogin returns true, nothing more happens. Otherwise a phone-binding check may
        // show the dialog instead, and payment starts only after both checks pass and a model has
        // been loaded.
        if (!CircleUtils.isToLogin(getActivity())) {
            if(ModuleProtocolUtils.isToBindPhone(getContext())){
                showVerifyPhoneDialog();
            }else{
                //进入锦囊支付
                if (silkInfoModle != null) {
                    Intent intent = new Intent();
                    // The target activity is resolved purely by package and class name, so that
                    // class must exist in that package for the start to succeed.
                    intent.setComponent(new ComponentName("com.sina.licaishi",  "com.sina.licaishi.ui.activity.kotlin.PayConfirmNewActivity"));
                    // The price goes through a string, is parsed as a double and then cast, which
                    // truncates toward zero: 99.9 is sent as 99. Text that is not a number makes
                    // parseDouble throw.
                    intent.putExtra("price", (int)Double.parseDouble(silkInfoModle.subscription_price + ""));
                    intent.putExtra("type", 12);
                    intent.putExtra("title", silkInfoModle != null ? silkInfoModle.title : "");
                    intent.putExtra("type_info", "锦囊");
                    intent.putExtra("relation_id", silk_id);
                    intent.putExtra("amount", 1);
                    startActivityForResult(intent, 1001);
                }
            }

        }
    }


    /**
     * 显示绑定手机号码提示dialog
     */
    private void showVerifyPhoneDialog(){
        // Declared final so both button listeners can dismiss it. The positive button opens the
        // phone verification screen by component name; the negative one only closes the dialog.
        final MaterialDialog  materialDialog = new MaterialDialog(getContext());
        materialDialog.setPositiveButton("去认证", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(
                        "com.sina.licaishi",
                        "com.sina.licaishi.ui.activity.VerifyPhoneNumberActivity"
                ));
                startActivity(intent);
                materialDialog.dismiss();
            }
        }).setNegativeButton("任性拒绝", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
            }
        }).setMessage("抱歉！您还没有认证个人信息！认证个人信息后才可参与讨论！").setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        }).show();

    }

    /**
     * Each ticker entry stays for 3000 ms and animates over 300 ms; tapping an entry does nothing.
     */
    private void setTipBuyNums(ArrayList<String> data) {
        vt_buy_nums.setTextList(data);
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
    public void onResume() {
        super.onResume();
        // These guards start the ticker only after a render that found buyers and showed the
        // ticker row. Before initView has run, the views are still null and the check fails.
        if (buy_list != null && buy_list.size() > 0 && vt_buy_nums != null && ll_buynums != null && ll_buynums.getVisibility() == View.VISIBLE) {
            vt_buy_nums.startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume, so the ticker stops only in the same state in which it could have been
        // started.
        if (buy_list != null && buy_list.size() > 0 && vt_buy_nums != null && ll_buynums != null && ll_buynums.getVisibility() == View.VISIBLE) {
            vt_buy_nums.stopAutoScroll();
        }
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void onReceiverMessageEvent(MessageEvent messageEvent) {

    }

    private void getDataInfo() {
        // On success the model goes to renderView, which also stops the spinner; on failure only
        // the spinner stops and the screen keeps its old content.
        LcsTipsApi.getSilkInfo(SilkBuyFragment.class.getSimpleName(), silk_id, getActivity(), new DataListener<SilkInfoModle>() {
            @Override
            public void onSuccess(SilkInfoModle silkInfoModle) {
                renderView(silkInfoModle);

            }

            @Override
            public void onFailure(int errorType, String error_msg) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Called from initData with the argument model and again after every refresh. With a null
     * model only the spinner stops, and every field and view keeps its previous value.
     */
    public void renderView(SilkInfoModle silkInfoModle) {
        mSwipeRefreshLayout.setRefreshing(false);
        this.silkInfoModle = silkInfoModle;
        if (silkInfoModle != null) {
            buy_list = silkInfoModle.buy_list;
            tip_name_tv.setText(silkInfoModle.title);
            imageLoader.displayImage(silkInfoModle.image, tip_top_bg);
            // The current time is formatted by DateUtils and compared as a string with start_time
            // and end_time; the -1, 0 or 1 results pick one of three layouts below.
            String date = DateUtils.formatTimestamp(System.currentTimeMillis());
            int dateType = DateUtils.compareDateStrings(date, silkInfoModle.start_time);
            int dateType_end = DateUtils.compareDateStrings(date, silkInfoModle.end_time);

            // Only a result of -1 against start_time selects the pre-sale layout: the tag, the
            // price and the buy button are shown, with a countdown to start_time.
            if (dateType == -1) {
                //锦囊预售期时判断
                tip_status_tag.setVisibility(View.VISIBLE);
                tip_status_tag.setImageResource(R.drawable.tips_status_icon_start);
                price_tips_tv.setVisibility(View.VISIBLE);
                buy_buttn.setVisibility(View.VISIBLE);
                // The cast drops the fractional part, so a price of 99.9 is shown as 99 after the
                // currency sign.
                price_tips_tv.setText("\u00A5" + (int) silkInfoModle.subscription_price);
                // getDaySub supplies the day count; Html.fromHtml turns the font tag into styled
                // text, which colours the number.
                String daySum = "距离服务时间启动还有<font color='#ff484a'>" + getDaySub(date, silkInfoModle.start_time) + "</font>天";
                CharSequence charSequence2 = Html.fromHtml(daySum);
                tv_discription.setText(charSequence2);
                //购买按钮状态
                status = "预售中";
                if (silkInfoModle.buy_list != null && silkInfoModle.buy_list.size() > 0) {
                    ll_buynums.setVisibility(View.VISIBLE);
                    dev_vw.setVisibility(View.VISIBLE);
                    // Each raw buyer string is wrapped in a sentence for the ticker, while
                    // buy_list keeps the raw values.
                    ArrayList<String> data = new ArrayList<>();
                    for (String str : silkInfoModle.buy_list) {
                        data.add("用户" + str + "订阅该锦囊");
                    }
                    setTipBuyNums(data);
                } else {
                    // Hiding the row also makes onResume and onPause skip the ticker.
                    ll_buynums.setVisibility(View.GONE);
                    dev_vw.setVisibility(View.GONE);

                }

            } else if (dateType == 0 || (dateType == 1 && dateType_end == 0) || dateType_end == -1) {
                tip_status_tag.setVisibility(View.VISIBLE);
                tip_status_tag.setImageResource(R.drawable.tip_update_status);
                price_tips_tv.setVisibility(View.VISIBLE);
                buy_buttn.setVisibility(View.VISIBLE);
                price_tips_tv.setText("\u00A5" + (int) silkInfoModle.subscription_price);
                String daySum = "距离服务时间结束还有<font color='#ff484a'>" + getDaySub(date, silkInfoModle.end_time) + "</font>天";
                CharSequence charSequence2 = Html.fromHtml(daySum);
                tv_discription.setText(charSequence2);
                //购买按钮状态
                status = "更新中";
                if (silkInfoModle.buy_list != null && silkInfoModle.buy_list.size() > 0) {
                    ll_buynums.setVisibility(View.VISIBLE);
                    dev_vw.setVisibility(View.VISIBLE);
                    ArrayList<String> data = new ArrayList<>();
                    for (String str : silkInfoModle.buy_list) {
                        data.add("用户" + str + "订阅该锦囊");
                    }
                    setTipBuyNums(data);
                } else {
                    ll_buynums.setVisibility(View.GONE);
                    dev_vw.setVisibility(View.GONE);

                }
            } else {
                //锦囊已结束
                price_tips_tv.setVisibility(View.GONE);
                // Any other combination of results counts as ended. The price, buy button, tag and
                // ticker row are hidden, so the buy path cannot be reached from this screen.
                buy_buttn.setVisibility(View.GONE);
                tip_status_tag.setVisibility(View.GONE);
                status = "已结束";
                tv_discription.setText("服务时间" + DateUtils.normalizeDate(silkInfoModle.start_time) + "至" + DateUtils.normalizeDate(silkInfoModle.end_time));
                ll_buynums.setVisibility(View.GONE);
                dev_vw.setVisibility(View.GONE);

            }
            // planner must be non-null here, or this line throws and the rest of the render is
            // skipped.
            imageLoader.displayImage(silkInfoModle.planner.image, tv_lcs_photo, AppConfig.radiu_90_options);
            lcs_name_tv.setText(silkInfoModle.planner.name);
            // A count of zero or below clears the text instead of showing "0".
            if (silkInfoModle.buy_num > 0) {
                tip_buy_nums.setText(silkInfoModle.buy_num + "人购买");
            } else {
                tip_buy_nums.setText(null);
            }
            tv_tips_discription.setText(silkInfoModle.summary);
            // Both times need at least ten characters. The first ten are kept and dashes become
            // dots, so "yyyy-MM-dd hh:mm" becomes "yyyy.MM.dd".
            tv_tips_time.setText(silkInfoModle.start_time.substring(0, 10).replace("-", ".") + "-" + silkInfoModle.end_time.substring(0, 10).replace("-", "."));
            tv_tips_people.setText(silkInfoModle.target_user);
            tv_tips_risk.setText("锦囊文章仅供参考，不作为买卖依据，请自行决策。");
            // This runs on every render, whichever branch was taken, even when the ticker row is
            // hidden.
            vt_buy_nums.startAutoScroll();

            // Fallback texts are used when the title or summary is empty, so the share guard on
            // silkName passes after any non-null render.
            silkName = TextUtils.isEmpty(silkInfoModle.title) ? "财富助手" : silkInfoModle.title;
            silkDesc = TextUtils.isEmpty(silkInfoModle.summary) ? "打开锦囊，开启股海淘金之路" : silkInfoModle.summary;
        }


    }

    /**
     * Both strings are parsed with the pattern yyyy-MM-dd; SimpleDateFormat.parse reads only the
     * leading date, so a trailing time of day is ignored. If either parse fails, the method
     * returns 0.
     */
    private long getDaySub(String beginDateStr, String endDateStr) {
        long day = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        java.util.Date beginDate;
        java.util.Date endDate;
        try {
            beginDate = format.parse(beginDateStr);
            endDate = format.parse(endDateStr);
            // Whole days, rounded. Two dates two days apart give 172800000 / 86400000 = 2. The
            // result is negative if the end date is before the begin date.
            day = Math.round((endDate.getTime() - beginDate.getTime()) / (24 * 60 * 60 * 1000d));

            // A same-day pair gives 0 and is raised to 1, so a countdown never shows zero days;
            // negative values are returned unchanged.
            if (day == 0) {
                day = 1;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }


    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_tipbuy_layout;
    }

    @Override
    public void initData() {
        // getArguments must be non-null. imageLoader and the views are set up before renderView
        // because renderView uses both.
        silk_id = this.getArguments().getString("silk_id");
        imageLoader = ImageLoader.getInstance();
        initView();
        renderView((SilkInfoModle) this.getArguments().getSerializable("silkinfo"));
    }

    private ImageView share_img;

    /**
     * The only caller passes false, so three rows of the share layout are always hidden in this
     * path.
     */
    private void shareSilkDetail(boolean fromPlanner) {
        if (getActivity() == null || TextUtils.isEmpty(silkName) || TextUtils.isEmpty(silk_id)) {
            return;
        }

        String url = "http://app.example/wap/silkshare?silkid=" + silk_id;
        // Built from the current silkName and silkDesc, so a refresh that changes the title
        // changes the next share.
        shareModel = new ShareModel(silkName, silkDesc, url);

        FragmentActivity context = getActivity();
        shareDialog = new AlertDialog.Builder(context).create();
        View sharePopView = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);

        shareDialog.setCanceledOnTouchOutside(true);
        // The window is configured after show(), and the inflated layout then replaces the
        // dialog's default content.
        shareDialog.show();
        window = shareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_dialog_style);  //设置弹出动画
        window.setContentView(sharePopView);
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full width and wrap height, so the sheet spans the bottom edge of the screen.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // 定义子弹出框条目的点击事件
        ImageView ivTalk = (ImageView) sharePopView.findViewById(R.id.iv_talk_center);
        ImageView ivWeibo = (ImageView) sharePopView.findViewById(R.id.iv_weibo);
        ImageView ivWechat = (ImageView) sharePopView.findViewById(R.id.iv_wechat);
        ImageView ivWechatUser = (ImageView) sharePopView.findViewById(R.id.iv_wechat_user);
        ImageView ivCopy = (ImageView) sharePopView.findViewById(R.id.iv_copy_link);
        ImageView ivRefresh = (ImageView) sharePopView.findViewById(R.id.iv_share_refresh);
        TextView btnCancel = (TextView) sharePopView.findViewById(R.id.btn_cancel);
        LinearLayout ll_talk_center = (LinearLayout) sharePopView.findViewById(R.id.ll_talk_center);
        // All six icons route to this fragment's onClick, which handles only the Weibo and the two
        // WeChat ids.
        ivTalk.setOnClickListener(this);
        ivWeibo.setOnClickListener(this);
        ivWechat.setOnClickListener(this);
        ivWechatUser.setOnClickListener(this);
        ivCopy.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopWindow();
            }
        });
        // With fromPlanner false, the talk-center row and the two trade-time rows are hidden.
        if (!fromPlanner) {
            sharePopView.findViewById(R.id.ll_talk_center).setVisibility(View.GONE);
            sharePopView.findViewById(R.id.ll_tradetime_a).setVisibility(View.GONE);
            sharePopView.findViewById(R.id.ll_tradetime_gold).setVisibility(View.GONE);
        }
    }


    /**
     * The dialog is dismissed only if it is showing; window is then cleared, while the dialog
     * object stays until the next share.
     */
    private void hidePopWindow() {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
            window = null;
        }
    }

    @Override
    public void onClick(View v) {

        // The dialog closes first for any icon, so the copy, refresh and talk icons only close it.
        hidePopWindow();

        Map<String,String> code43=new HashMap<>();
         int id = v.getId();
         // The branches are separate if statements, but because the ids differ, at most one of
         // them runs for a click.
         if (id == R.id.iv_weibo) {//微博
             code43.put("channel","微博");
             // BaseShareUtil is initialised on each Weibo share, right before the message is sent.
             BaseShareUtil.init(getActivity());
             BaseShareUtil.sendMultiMessage(getActivity(), true, true, shareModel);

        } if (id == R.id.iv_wechat) {//微信
             code43.put("channel","微信");
            // This differs from the moments branch below only in the boolean argument, false here
            // and true there.
            BaseShareUtil.shareByWechat(getActivity(), false, null, shareModel);

        } if (id == R.id.iv_wechat_user) {//朋友圈
            code43.put("channel","朋友圈");
            BaseShareUtil.shareByWechat(getActivity(), true, null, shareModel);

        }
    }
}
