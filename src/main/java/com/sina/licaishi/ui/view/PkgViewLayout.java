/*
 * Shows one viewpoint package as a list row and handles its follow, buy and renew actions. The
 * (context, type, model) constructor inflates the row and calls initView, which binds every text,
 * button and listener from the current model. Buying or renewing first fetches charge info, then
 * opens a pay dialog; a successful payment reloads the package through getNewData, which swaps in
 * the new model and runs initView again. Follow and unfollow update the model and the shown count
 * in place. Tapping the row opens the detail screen through a helper fragment that reloads the row
 * when that screen returns.
 */
package com.sina.licaishi.ui.view;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.api.ViewApi;
import com.sina.licaishi.model.VMPkgChargeModel;
import com.sina.licaishi.model.VMPkgDetailMode;
import com.sina.licaishi.ui.activity.PkgDetailActivity;
import com.sina.licaishi.ui.fragment.PkgPayFragement;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.MyDialogFragment;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.util.ViewUtil;
import com.sina.licaishilibrary.model.MPkgModel;
import com.sina.licaishilibrary.util.ImageUrlUtil;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.ToastUtils;

@NBSInstrumented
public class PkgViewLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * Present on the class but not read by any method in this class.
     */
    private VMPkgChargeModel pkgChargeModel;
    private Context context;
    private MPkgModel model;
    private int type;
    private ImageLoader imageLoader;
    private TextView tv_pkg_subAmount, tv_pkg_viewAmount, tv_pkg_subPrice, tv_pkg_title, tv_new_time, tv_end_time, tv_pkg_sub, tv_pkg_col;
    private ImageView iv_logo;
    /**
     * Displayed follower total: sub_num plus collect_num, each counted as 0 when negative.
     * initView adds to it, so it must be zeroed before every rebind.
     */
    private int guanzhushu = 0;
    private PkgItemClickListener pkgItemClickListener;

    protected static final int SHOWPAYTIP = 1;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private MyDialogFragment newDFragment;
    private FragmentManager fm;
    private MyDialogFragment newFragment;
    /**
     * Opens the pay dialog for a SHOWPAYTIP message whose obj is a VMPkgChargeModel, paired with
     * the current package model.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOWPAYTIP:
                    showPkgPayFragment((VMPkgChargeModel) msg.obj, model);
                    break;
            }

        }
    };

    /**
     * Only the (context, type, model) constructor inflates the layout and binds data; this one and
     * the other framework constructors leave the row empty, with null context and fragment
     * manager.
     */
    public PkgViewLayout(Context context) {
        super(context);
    }

    public PkgViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PkgViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PkgViewLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The context must be an AppCompatActivity, because it is cast for its support fragment
     * manager here and again when showing the pay dialog. Type 1 shows the follow and buy buttons;
     * type 2 shows the top divider and hides the follow button.
     */
    public PkgViewLayout(Context context, int type, MPkgModel model) {
        super(context);
        this.context = context;
        this.type = type;
        this.model = model;
        imageLoader = ImageLoader.getInstance();
        builder = new AlertDialog.Builder(context);
        newDFragment = MyDialogFragment.newInstance();
        guanzhushu = 0;
        fm = ((AppCompatActivity) PkgViewLayout.this.context).getSupportFragmentManager();
        inflate(context, R.layout.lcs_personal_pkg_item, this);
        initView();
    }

    /**
     * A null model leaves the freshly inflated layout untouched. Each call sets texts, visibility,
     * backgrounds and listeners again, so running it a second time after a model change updates
     * the whole row.
     */
    private void initView() {
        if (model == null) {
            return;
        }
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        tv_pkg_title = (TextView) findViewById(R.id.tv_pkg_title);
        tv_pkg_subAmount = (TextView) findViewById(R.id.tv_pkg_subAmount);
        tv_pkg_viewAmount = (TextView) findViewById(R.id.tv_pkg_viewAmount);
        tv_pkg_subPrice = (TextView) findViewById(R.id.tv_pkg_subPrice);
        tv_end_time = (TextView) findViewById(R.id.tv_pkg_dead_line_value);
        tv_new_time = (TextView) findViewById(R.id.tv_pkg_last_update_time);
        tv_pkg_sub = (TextView) findViewById(R.id.tv_pkg_buy);
        tv_pkg_col = (TextView) findViewById(R.id.tv_pkg_subcribe);
        String lastUpdateTime = LcsUtil.formatTimeline(model.getUpdate_time());
        tv_new_time.setText(getResources().getString(R.string.pkg_last_update_time, lastUpdateTime));
        // Only type 1 and type 2 get button setup; any other type leaves both buttons as the
        // layout defines them.
        if (type == 1) {
            // 关注 购买按钮设置
            if (TextUtils.isEmpty(model.getSubscription_price()) || model.getSubscription_price().equals("0.00")
                    || Float.valueOf(model.getSubscription_price()) <= 0) {
                tv_pkg_sub.setVisibility(View.GONE);
                tv_end_time.setVisibility(View.GONE);
            } else {
                tv_pkg_sub.setVisibility(View.VISIBLE);
                // is_paid "1" means bought and shows the expiry date; "0" offers purchase; "2"
                // hides the button and shows a countdown until charging starts.
                if (model.getIs_paid().equals("1")) {
                    tv_pkg_sub.setText("已购买");
                    // The listener removed here is replaced by the SubClickListener set on this
                    // button below, and that listener does nothing for is_paid "1".
                    tv_pkg_sub.setOnClickListener(null);
                    tv_end_time.setVisibility(View.VISIBLE);
                    tv_end_time.setText(Html.fromHtml("观点包服务到期时间：" + new StringBuffer()
                            .append(StringUtils.wrapWithColor(LcsUtil.formatTime(model.getEnd_time()), "#ea5a3d")).toString()));
                    tv_pkg_sub.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_grey_shape));
                    viewReLayout(tv_pkg_sub);
                } else if (model.getIs_paid().equals("0")) {
                    tv_pkg_sub.setText("购买");
                    tv_end_time.setVisibility(View.GONE);
                    tv_pkg_sub.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_yellow_button_selector));
                    viewReLayout(tv_pkg_sub);
                } else if ("2".equals(model.getIs_paid())) {
                    tv_pkg_sub.setVisibility(View.GONE);
                    tv_end_time.setVisibility(View.VISIBLE);
                    tv_end_time.setText(Html.fromHtml("此观点包将在" + new StringBuffer().append(StringUtils.wrapWithColor(model.getCount_down(), "#ea5a3d")).toString() + "后开始收费"));
                }

            }
            // 关注 续费按钮设置
            if (!TextUtils.isEmpty(model.getSubscription_price()) && "1".equals(model.getIs_paid()) && Float.valueOf(model.getSubscription_price()) > 0) {
                tv_pkg_col.setText("续费");
                tv_pkg_col.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_yellow_button_selector));
                viewReLayout(tv_pkg_col);
            } else if (model.getIs_col() != null) {
                if (model.getIs_col().equals("1")) {
                    tv_pkg_col.setText("已关注");
                    tv_pkg_col.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_grey_shape));
                    viewReLayout(tv_pkg_col);
                } else if (model.getIs_col().equals("0")) {
                    tv_pkg_col.setText("关注");
                    tv_pkg_col.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_red_radus_selector));
                    viewReLayout(tv_pkg_col);
                }
            } else {
                tv_pkg_col.setText("关注");
                tv_pkg_col.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_red_radus_selector));
                viewReLayout(tv_pkg_col);
            }
            // One listener class serves both buttons and tells them apart by view id.
            tv_pkg_col.setOnClickListener(new SubClickListener());
            tv_pkg_sub.setOnClickListener(new SubClickListener());

        } else if (type == 2) {
            findViewById(R.id.top_div).setVisibility(View.VISIBLE);
            tv_pkg_col.setText("发观点");
            tv_pkg_col.setVisibility(View.GONE);
        }


        imageLoader.displayImage(ImageUrlUtil.getImageUrl("200/", model.getImage()), iv_logo, AppConfig.radiu_360_options);
        tv_pkg_title.setText(model.getTitle());

        // 设置关注数
        if (model.getSub_num() != null) {
            // Example: sub_num "5" and collect_num "3" give 8; a negative value adds 0.
            guanzhushu += Integer.valueOf(model.getSub_num()) >= 0 ? Integer.valueOf(model.getSub_num()) : 0;
        }
        if (model.getCollect_num() != null) {
            guanzhushu += Integer.valueOf(model.getCollect_num()) >= 0 ? Integer.valueOf(model.getCollect_num()) : 0;
        }
        // The red span covers as many leading characters as the formatted number has, so it colors
        // the number only when the string resource puts the number first.
        tv_pkg_subAmount.setText(spanString(context.getString(R.string.lcs_personal_subcribed, SinaLcsUtil.NumberFormat(guanzhushu)), 0, SinaLcsUtil.NumberFormat(guanzhushu).length()));
        if (model.getView_num() != null) {
            tv_pkg_viewAmount.setText(spanString(context.getString(R.string.pkg_viewnum, model.getView_num()), 0, model.getView_num().length()));
        } else {
            // A missing view count is shown as "0", and the one-character span colors it.
            tv_pkg_viewAmount.setText(spanString(context.getString(R.string.pkg_viewnum, "0"), 0, 1));
        }
        String price = model.getSubscription_price();
        // A package in the "2" countdown state shows the free label even when it has a price.
        if (!TextUtils.isEmpty(price) && !price.equals("0.00") && !"2".equals(model.getIs_paid())) {
            LcsUtil.setPkgPrice(context, tv_pkg_subPrice, price);
        } else {
            tv_pkg_subPrice.setText("免费");
        }

        // 设置点击事件
        setOnClickListener(this);
    }

    private void viewReLayout(TextView view) {
    }

    /**
     * Colors the characters from start to end, exclusive, in the lcs_red resource color and
     * returns a new span string.
     */
    private SpannableString spanString(String str, int start, int end) {
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.lcs_red)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Handles the follow/renew button and the buy button. Each action first goes through
     * UserUtil.isToLogin, and the click is dropped when that returns true.
     */
    @NBSInstrumented
    class SubClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.tv_pkg_subcribe:
                    if (UserUtil.isToLogin(context)) {
                        break;
                    }
                    // This is the same test that turned the button into a renew button in
                    // initView, so a renew click starts a purchase and every other click toggles
                    // follow.
                    if (!TextUtils.isEmpty(model.getSubscription_price()) && "1".equals(model.getIs_paid()) && Float.valueOf(model.getSubscription_price()) > 0) {
                        getPkgPrice();
                    } else {
                        plannerSubAction();
                    }
                    break;
                case R.id.tv_pkg_buy:
                    //判断是否登录
                    if (UserUtil.isToLogin(context)) {
                        break;
                    }
                    // Only an unbought package ("0") starts a purchase from the buy button.
                    if (model.getIs_paid().equals("0")) {
                        getPkgPrice();
                    }
                    break;

            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * A package with is_sale_stopt "1" only gets a toast. Otherwise a progress dialog is shown,
     * and it is dismissed on both success and failure before the pay dialog or an error toast
     * appears.
     */
    public void getPkgPrice() {
        if ("1".equals(model.getIs_sale_stopt())) {
            ToastUtils.showToast(LCSApp.getInstance(), "不可购买");
        } else {
            ViewUtil.showProgressBar(context, newDFragment);
            ViewApi.getPackageChargeInfo("PkgViewLayout", model.getPkg_id(), new RequestCallback<VMPkgChargeModel>() {
                @Override
                public void onSuccess(VMPkgChargeModel result) {
                    ViewUtil.dismissProgressBar(newDFragment);


                    showPkgPayFragment(result, model);
                }

                @Override
                public void onFailure(int errorno, String strMsg) {
                    ViewUtil.dismissProgressBar(newDFragment);
                    ToastUtils.showToast(context, "请求失败，请稍后再试！");
                }
            });
        }
    }

    /**
     * Fetches the package again by id, replaces the model with the returned one and rebuilds the
     * row. The count is reset first because initView adds to it; without that, 8 would show as 16.
     */
    private void getNewData() {
        UserApi.getPkgInfo("PkgViewLayout", model.getPkg_id(), 1, new RequestCallback<VMPkgDetailMode>() {
            @Override
            public void onSuccess(VMPkgDetailMode result) {
                model = result.getPkg();
                guanzhushu = 0;
                initView();
            }

            @Override
            public void onFailure(int errorno, String strMsg) {
                ToastUtils.showToast(context, strMsg);
            }
        });
    }

    /**
     * 展示支付方式
     *
     * @param model
     */
    private void showPkgPayFragment(VMPkgChargeModel model, MPkgModel pkgModel) {
        // The charge model always goes into the arguments; the partner and risk info are added
        // only when a package model is given.
        PkgPayFragement newFragment = new PkgPayFragement();
        Bundle bundle = new Bundle();
        bundle.putSerializable("VMPkgChargeModel", model);
        if (pkgModel != null) {
            bundle.putSerializable("partnerInfoModel", pkgModel.getPartner_info());
            bundle.putSerializable("productRiskResult", pkgModel.getRisk_info());
        }
        newFragment.setArguments(bundle);
        newFragment.setStyle(android.R.style.Theme_Translucent_NoTitleBar, android.R.style.Theme_Translucent_NoTitleBar);
        newFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "pkgpayfragment");
        // Only a successful payment reloads the package, so the button and expiry line show the
        // new paid state.
        newFragment.addPayStateListener(new PkgPayFragement.PayStateListener() {
            @Override
            public void payState(boolean result) {
                if (result) {
                    getNewData();
                }
            }
        });
    }


    /**
     * type "0" unfollows and "1" follows. The model and views change only when the server result
     * is Boolean true, and a result of any other type fails the cast.
     */
    private void setPkgSub(final String type) {
        UserApi.pkgSub("PkgViewLayout", type, model.getPkg_id(), new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                if ((Boolean) result) {
                    // 关注/取消
                    if ("0".equals(type)) {
                        Toast.makeText(context, "您已取消关注", Toast.LENGTH_SHORT).show();
                        model.setIs_col("0");
                        tv_pkg_col.setText("关注");
                        tv_pkg_col.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_red_selector));
                        viewReLayout(tv_pkg_col);
                        // 展示关注数量
                        if (model.getSub_num() != null) {
                            // Removes the old sub_num from the total, stores sub_num minus one,
                            // then adds the new value back. Example: total 8 with sub_num "5"
                            // becomes 3, sub_num becomes "4" and the total becomes 7. A sub_num of
                            // "0" becomes "-1", which is then counted as 0.
                            guanzhushu = guanzhushu - (Integer.valueOf(model.getSub_num()) >= 0 ? Integer.valueOf(model.getSub_num()) : 0);
                            model.setSub_num(String.valueOf((Integer.valueOf(model.getSub_num()) >= 0 ? Integer.valueOf(model.getSub_num()) : 0) - 1));
                            guanzhushu = guanzhushu + (Integer.valueOf(model.getSub_num()) >= 0 ? Integer.valueOf(model.getSub_num()) : 0);
                        }
                        // The total is shown as plain digits here, while initView formats it
                        // through SinaLcsUtil.NumberFormat.
                        tv_pkg_subAmount.setText(spanString(context.getString(R.string.lcs_personal_subcribed, String.valueOf(guanzhushu)), 0, String.valueOf(guanzhushu).length()));
                    } else if ("1".equals(type)) {
                        Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
                        model.setIs_col("1");
                        tv_pkg_col.setText("已关注");
                        tv_pkg_col.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_grey_shape));
                        viewReLayout(tv_pkg_col);
                        // 展示关注数量
                        if (model.getSub_num() != null) {
                            // Same adjustment as for unfollowing, but plus one. Example: total 7
                            // with sub_num "4" becomes 8 and sub_num becomes "5".
                            guanzhushu = guanzhushu - (Integer.valueOf(model.getSub_num()) >= 0 ? Integer.valueOf(model.getSub_num()) : 0);
                            model.setSub_num(String.valueOf((Integer.valueOf(model.getSub_num()) >= 0 ? Integer.valueOf(model.getSub_num()) : 0) + 1));
                            guanzhushu = guanzhushu + (Integer.valueOf(model.getSub_num()) >= 0 ? Integer.valueOf(model.getSub_num()) : 0);
                        }
                        tv_pkg_subAmount.setText(spanString(context.getString(R.string.lcs_personal_subcribed, String.valueOf(guanzhushu)), 0, String.valueOf(guanzhushu).length()));
                    }
                }
            }

            @Override
            public void onFailure(int errorno, String strMsg) {
                Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 关注，取消关注方法
    private void plannerSubAction() {
        // "1" (followed) sends unfollow and "0" or null sends follow. Any other is_col leaves
        // option null and still sends the request.
        String isCol = model.getIs_col();
        String option = null;
        if ("1".equals(isCol)) { // 已关注
            option = "0";
        } else if (isCol == null || "0".equals(isCol)) {// 未关注
            option = "1";
        }
        setPkgSub(option);
    }

    public void setPkgItemClickListener(PkgItemClickListener pkgItemClickListener) {
        this.pkgItemClickListener = pkgItemClickListener;
    }

    public interface PkgItemClickListener {
        public void pkgItemClick(MPkgModel model);
    }

    /**
     * A fragment with no view, used only so that startActivityForResult has a fragment to report
     * back to. After any result it removes itself from its manager.
     */
    @NBSInstrumented
    public static class MyFragment extends Fragment{
        private RefreshListener listener;

        /**
         * Only this constructor sets the listener. A copy rebuilt by the framework through the
         * public no-argument constructor has no listener, so it never triggers a refresh.
         */
        MyFragment(RefreshListener listener){
            this.listener = listener;
        }
        public MyFragment(){

        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // The refresh runs for request code 299 whatever the result code is.
            if(requestCode == 299 && listener != null){
                listener.refresh();
            }
            super.onActivityResult(requestCode, resultCode, data);
            getFragmentManager().beginTransaction().remove(this).commit();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            NBSTraceEngine.startTracing(getClass().getName());
        }

        @Override
        public void onPause() {
            NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(), isVisible());
            super.onPause();
        }

        @Override
        public void onStart() {
            NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
            super.onStart();
        }
    }
    public interface RefreshListener{
        public void refresh();
    }
    @Override
    public void onClick (View v){
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent = new Intent(context, PkgDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("point_data", model.getPkg_id());
        intent.putExtras(bundle);
        final MyFragment f = new MyFragment(new RefreshListener() {
            @Override
            public void refresh() {
                getNewData();
            }
        });
        fm.beginTransaction().add(f, "PersonalLcsPkgLayout_fragment_tag").commit();
        fm.executePendingTransactions();
        f.startActivityForResult(intent, 299);
        NBSEventTraceEngine.onClickEventExit();
    }
}
