/*
 * Shows a list of brokers loaded from BrokerApi, with pull-to-refresh, and sends a tap either to
 * an in-app web page or to the broker's own Android app. initData reads the "type" and
 * "broker_type" arguments, builds the views and listeners, starts the first load and picks a
 * title. Type 3 is trading and requests the h5_trade_buy interface; other types request h5_open.
 * If the broker app is not installed, a dialog downloads it through PluginDownloader. A static
 * instance and a static cur_model let the static package-added receiver find the live fragment and
 * the tapped broker. Launching first reports the broker status to the server and starts the app
 * only when the result is 0.
 */
package com.sina.licaishi.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.BrokerApi;
import com.sina.licaishi.model.BrokerModel;
import com.sina.licaishi.ui.activity.MyAccountBrokerLoginActivity;
import com.sina.licaishi.ui.adapter.MyAccountBrokerListAdapter;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.PluginDownloader;
import com.pelrezo.framework.util.ToastUtils;
import com.jalvirex.fxc.android.ui.OpenMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * contentView, setTitle, showProgressBar, dismissProgressBar, showEmptyLayout and
 * turn2LoginActivity are used unqualified here and come from the BaseFragment hierarchy.
 */
public class MyAccountBrokerListFragment extends BaseFragment {

    /**
     * The footer span offsets in setFooterView are computed from this constant's length, so
     * changing it needs no other edit.
     */
    private static final String KEFU_PHONE = "000-00000000";

    private ListView lv_traders;
    private ProgressBar pbBar;
    private TextView tv_progress;
    private TextView tv_download_tip;
    private RelativeLayout pb_root;
    private Button btn_to_download;
    private SwipeRefreshLayout swipe_container;
    private MyAccountBrokerListAdapter adapter;
    /**
     * Replaced as a whole on each successful load and indexed directly by the clicked row
     * position, so its order must match the adapter's.
     */
    private ArrayList<BrokerModel> list;
    private LinearLayout emptylayout;
    /**
     * The dialog and its view are created once, lazily, in tipDownload and reused for every later
     * prompt.
     */
    private Dialog dialog;
    private View dialogView;
    /**
     * Screen mode: 3 means trading, 5 with broker_type 2 or 4 means futures opening, and 1 or 2
     * choose the download-tip wording; it is also sent to the server and passed to the broker app.
     */
    private int type;
    /**
     * Stays 0 when no arguments are given; 0 selects the generic titles and the phone footer, and
     * drops taps when the login check fires.
     */
    private int broker_type;
    /**
     * Static so the static receiver can read the last tapped broker; it is set on every tap before
     * any branch runs.
     */
    private static BrokerModel cur_model;
    private BrokerAppInstallReceiver br = new BrokerAppInstallReceiver();
    /**
     * Keeps toRegisterReceiver from registering twice and onDestroy from unregistering a receiver
     * that was never registered.
     */
    private boolean receiverRegistered;
    /**
     * These six fields are filled in toUpdateBrokerStatus just before they are copied into the
     * launch intent's extras.
     */
    private String channel;
    private String lcs_uid;
    private String phone;
    private String callback_name;
    private String callback_id;
    private String broker_code;
    /**
     * Set in initData and cleared in onDestroy only while it still points to that fragment, so an
     * older fragment's destroy cannot null out a newer one.
     */
    private static MyAccountBrokerListFragment instance;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_myaccount_trader_list;
    }

    @Override
    public void initData() {
        instance = this;
        UserUtil.setMyAccountStatus(getActivity(), MyAccountBrokerListFragment.class);
        // Views must exist before listeners are attached, and loadData in initVData needs
        // swipe_container, so this order is required.
        initView();
        initVListener();
        initVData();
        // The title depends on type and broker_type, so it must follow initVData. Example:
        // broker_type 4 with type 5 gives the futures-opening title, and broker_type 0 with type 3
        // gives the generic trading title plus the footer.
        if (this.broker_type == 1) {
            if (type == 3) {
                setTitle("A股交易");
            } else {
                setTitle("A股开户");
            }
        } else if (this.broker_type == 2 || this.broker_type == 4) {
            if (type == 3) {
                setTitle("港美股交易");
            } else if(type == 5) {
                setTitle("期货开户");
            } else {
                setTitle("港美股开户");
            }
        } else {
            if (type == 3) {
                setTitle("交易");
            } else {
                setTitle("开户");
            }
            setFooterView();
        }
    }

    private void initVData() {
        try {
            // With no arguments, getArguments() is null and this call throws, so the stored
            // account type is used; a bundle without "type" yields 0 instead.
            type = getArguments().getInt("type");
        } catch (Exception e) {
            type = UserUtil.getMyAccountType(getActivity());
        }
        // Without arguments, broker_type keeps its default of 0.
        if (getArguments() != null)
            broker_type = getArguments().getInt("broker_type");
        loadData(true);
    }

    private void initView() {
        swipe_container = (SwipeRefreshLayout) contentView.findViewById(com.sina.fennenix_library.R.id.swipe_container);
        // The same colour is passed four times, so the refresh spinner cycles through a single
        // colour.
        swipe_container.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        lv_traders = (ListView) contentView.findViewById(R.id.lv_trader_list);
        emptylayout = (LinearLayout) contentView.findViewById(R.id.empty_layout);
    }

    /**
     * 设置客服电话
     */
    private void setFooterView() {
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_myaccount_trader_list_footer, null);
        if (footer != null) {
            TextView tv_phone = (TextView) footer.findViewById(R.id.text);
            String kefutext = "客服电话: " + KEFU_PHONE + " (工作日：9:30-20:30)";
            int color = FrameworkApp.getInstance().getResources().getColor(R.color.color_lcs_blue_pressed);
            // The span covers exactly the phone number that follows the prefix; for example, a
            // 7-character prefix and a 12-character number give the range 7 to 19.
            int start = "客服电话: ".length();
            int end = "客服电话: ".length() + KEFU_PHONE.length();
            setPhoneText(tv_phone, kefutext, KEFU_PHONE, color, start, end);
            lv_traders.addFooterView(footer);
        }
    }

    private void setPhoneText(TextView tv, String fullText, final String phoneNum, int color, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
        // If the bounds are invalid, the method returns without setting any text, so the TextView
        // keeps its inflated content.
        if (fullText == null ||
                start < 0 || end > fullText.length() ||
                start > fullText.length() || end < 0)
            return;
        // Only the colour span and the clickable span below are applied; the builder is not edited
        // after this, so the inclusive flags make no visible difference.
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(FrameworkApp.getInstance().getResources().getColor(R.color.color_lcs_blue_pressed));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // ACTION_CALL dials the number straight away; without the call permission the
                // dialer is opened instead.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                try {
                    startActivity(intent);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum)));
                }
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // ClickableSpan receives taps only through LinkMovementMethod; the transparent highlight
        // hides the press background that method would draw.
        tv.setHighlightColor(Color.TRANSPARENT);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(builder);
    }

    private void initVListener() {
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
        lv_traders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the footer row has no broker behind it
                if (list == null || position >= list.size()) return;
                // Position maps straight to a list index because the list has no header view, only
                // a footer appended after the rows.
                final BrokerModel model = list.get(position);
                // For the generic broker type, the tap is dropped whenever isToLogin reports true;
                // other types continue even in that case.
                if (broker_type == 0) {
                    if(ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).getCommonModuleProtocol().isToLogin(getContext())) return;
                }
                if(!ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).getCommonModuleProtocol().isToLogin(getContext())){
                    // Resets the shared retry budget before each click report.
                    uploadCount = 1;
                    uploadClickTrade(model.getId());
                    Map<String, String> infos = new HashMap<>();
                    infos.put("phone", UserUtil.getUserPhone(getContext()));
                    infos.put("stockjobberName",model.getName());
                    infos.put("time", DateUtils.formatDateMinute(System.currentTimeMillis()));
                }
                // Stored before branching so a later package-added broadcast can be matched to
                // this broker.
                cur_model = model;
                // Trading mode tries the URLs in order login, trade_buy, open, and opens the first
                // non-null one under "trade_url" with islogin set to true, then finishes the host
                // activity.
                if (type == 3) {
                    String url ="";
                    if (model.getInterface_info() != null && model.getInterface_info().getH5_login() != null){
                        url = model.getInterface_info().getH5_login().getUrl();
                    }else if (model.getInterface_info() != null && model.getInterface_info().getH5_trade_buy() != null){
                        url = model.getInterface_info().getH5_trade_buy().getUrl();
                    }else if (model.getInterface_info() != null && model.getInterface_info().getH5_open() != null){
                        url = model.getInterface_info().getH5_open().getUrl();
                    }
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(getActivity(), MyAccountBrokerLoginActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("trade_url", url);
                        bundle.putString("code",model.getCode());
                        bundle.putBoolean("islogin",true);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        if (getActivity() != null)
                            getActivity().finish();
                    } else {
                        ToastUtils.showToast(LCSApp.getInstance(), "该券商登录URL为空!");
                        return;
                    }
                } else {
                    // In opening mode, a broker that names both a package and a main activity goes
                    // down the native-app path: download it if missing, otherwise update status
                    // and launch.
                    if (!TextUtils.isEmpty(model.getAndroid_main_activity()) && !TextUtils.isEmpty(model.getAndroid_pkg_name())) {
                        if (!LcsUtil.hasThisApp(getActivity(), model.getAndroid_pkg_name())) {
                            tipDownload(model);
                        } else {
                            toOpenBrokerApp(model);
                        }
                    } else {
                        // Without native app data, the URL order changes to open, login,
                        // trade_buy, and the URL is passed as "broker_login_url" with islogin set
                        // to false.
                        String url = "";
                        if (model.getInterface_info() != null && model.getInterface_info().getH5_open() != null){
                            url = model.getInterface_info().getH5_open().getUrl();
                        }else if (model.getInterface_info() != null && model.getInterface_info().getH5_login() != null){
                            url = model.getInterface_info().getH5_login().getUrl();
                        }else if (model.getInterface_info() != null && model.getInterface_info().getH5_trade_buy() != null){
                            url = model.getInterface_info().getH5_trade_buy().getUrl();
                        }
                        if (!TextUtils.isEmpty(url)) {
                            Intent intent = new Intent(getActivity(), MyAccountBrokerLoginActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("broker_login_url", url);
                            bundle.putString("ios_open_type", model.getIos_open_type());
                            bundle.putString("code",model.getCode());
                            bundle.putBoolean("islogin",false);
                            intent.putExtras(bundle);
                            // One broker code opens its URL in OpenMainActivity; every other code
                            // uses the login activity. Either way, the host activity is finished
                            // afterwards.
                            if ("lczq".equals(model.getCode())) {
                                startOpen(url);
                            } else {
                                startActivity(intent);
                            }
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else {
                            ToastUtils.showToast(LCSApp.getInstance(), "该券商登录URL为空!");
                        }
                    }
                }
            }
        });
    }

    private void startOpen(String url) {
        Intent intent = new Intent(getActivity(), OpenMainActivity.class);
        intent.putExtra("url",url);
        startActivity(intent);
    }

    /**
     * Shared retry counter for uploadClickTrade. Trace: attempt 1 fails and the count becomes 2,
     * which leads to a retry; attempt 5 fails and the count becomes 6, which stops. That makes at
     * most five requests per click.
     */
    int uploadCount = 1;

    /**
     * 点击交易记录一次
     */
    private void uploadClickTrade(final String id) {
        // The request is tagged with this class's simple name and carries the mode, the broker id
        // and the current time formatted to the minute.
        BrokerApi.saveUserClickTrade(MyAccountBrokerListFragment.class.getSimpleName(), type, id, DateUtils.formatDateMinute(System.currentTimeMillis()), new RequestCallback() {

            @Override
            public void onSuccess(Object obj) {

            }

            @Override
            public void onFailure(int code, String message) {
                uploadCount++;
                if (uploadCount < 6) {
                    uploadClickTrade(id);
                }
            }
        });
    }

    /**
     * Shows the progress bar and asks the server to update the user's status for this broker; a
     * result of 0 is the only case that launches the broker app.
     */
    private void toUpdateBrokerStatus(final BrokerModel curBroker) {
        showProgressBar();
        BrokerApi.updateMyBrokerStatus(MyAccountBrokerListFragment.class.getSimpleName(), type, curBroker.getId(), new RequestCallback() {

            @Override
            public void onSuccess(Object obj) {
                // The progress bar is dismissed first, so every outcome below, including the early
                // returns, leaves it hidden.
                dismissProgressBar();
                Integer result = (Integer) obj;
                if (result == 0) {
                    channel = "fennenix";
                    lcs_uid = UserUtil.getUserPlatformId(getActivity());
                    phone = UserUtil.getUserPhone(getActivity());
                    callback_name = "com.sina.licaishi.ui.activity.MainTabActivity";
                    callback_id = "com.sina.licaishi";
                    broker_code = curBroker.getCode();

                    String pkgName = curBroker.getAndroid_pkg_name();
                    String mainActivity = curBroker.getAndroid_main_activity();
                    // Package, main activity and lcs_uid are checked in that order, and each one
                    // missing shows its own toast and stops the launch.
                    if (TextUtils.isEmpty(pkgName)) {
                        ToastUtils.showToast(LCSApp.getInstance(), "券商Android_pkgName为空!");
                    } else if (TextUtils.isEmpty(mainActivity)) {
                        ToastUtils.showToast(LCSApp.getInstance(), "券商Android_mainActivity为空!");
                    } else {
                        if (TextUtils.isEmpty(lcs_uid)) {
                            ToastUtils.showToast(LCSApp.getInstance(), "lcs_uid为空!");
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(pkgName, mainActivity));
                        intent.setAction("android.intent.action.MAIN");
                        // NEW_TASK starts the other app's activity in its own task; the component
                        // is named explicitly, so only that exact activity can receive the extras.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        intent.putExtra("channel", channel);
                        intent.putExtra("lcs_uid", lcs_uid);
                        intent.putExtra("phone", phone);
                        intent.putExtra("type", type);
                        intent.putExtra("broker_code", broker_code);
                        intent.putExtra("callback_id", callback_id);
                        intent.putExtra("callback_name", callback_name);
                        // One broker code gets four additional extras that its app expects on top
                        // of the common set.
                        if(!TextUtils.isEmpty(curBroker.getCode()) && curBroker.getCode().equals("xsdzq")){
                            intent.putExtra("hundsunappcall","hundsunappcall.com");
                            intent.putExtra("actionid","sjkh_xsdzq_lcs");
                            intent.putExtra("srcapp","xsdzq_fennenix");
                            intent.putExtra("extrastring","");
                        }
                        startActivity(intent);
                        if (getActivity() != null)
                            getActivity().finish();
                    }

                } else {
                    ToastUtils.showToast(LCSApp.getInstance(), "服务器状态更新错误");
                    return;
                }

            }

            @Override
            public void onFailure(int code, String message) {
                // A visitor error code also opens the login screen, but the toast with the server
                // message is still shown.
                if (UserUtil.isVisitor(code)) {
                    turn2LoginActivity();
                }
                dismissProgressBar();
                ToastUtils.showToast(LCSApp.getInstance(), "reason: " + message);
            }
        });
    }

    /**
     * Because the dialog is reused, each call resets the tip text, the progress bar, the percent
     * text and the button, so no state from an earlier download is left over.
     */
    public void tipDownload(final BrokerModel curBroker) {
        if (dialogView == null)
            dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_broker_download, null);
        if (dialog == null) {
            dialog = new AlertDialog.Builder(getActivity()).setView(dialogView).create();
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        tv_download_tip = (TextView) dialogView.findViewById(R.id.tv_download_tip);
        tv_progress = (TextView) dialogView.findViewById(R.id.tv_progress);
        btn_to_download = (Button) dialogView.findViewById(R.id.to_download);
        pbBar = (ProgressBar) dialogView.findViewById(R.id.pb_loading);
        pb_root = (RelativeLayout) dialogView.findViewById(R.id.pb_root);
        String tip_type = "";
        // Type 1 and type 2 each add their own prefix to the tip; any other type gets an empty
        // prefix.
        if (type == 1) {
            tip_type = "开户";
        } else if (type == 2) {
            tip_type = "转户";
        }
        tv_download_tip.setText(tip_type + "需下载并安装" + curBroker.getName() + "客户端");
        pb_root.setVisibility(View.GONE);
        pbBar.setProgress(0);
        tv_progress.setText("");
        btn_to_download.setVisibility(View.VISIBLE);
        btn_to_download.setText("立即下载");
        btn_to_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toInstallBrokerApp(curBroker);
                pb_root.setVisibility(View.VISIBLE);
                btn_to_download.setVisibility(View.GONE);
                tv_download_tip.setText("正在下载,请您耐心等待...");

                // Once the download starts, the button is hidden, made unclickable and
                // outside-touch cancel is turned off, so the dialog stays open until the download
                // completes or the URL check closes it.
                btn_to_download.setClickable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
        });
    }

    /**
     * An empty download URL closes the dialog right away with an error toast instead of starting
     * the downloader.
     */
    private void toInstallBrokerApp(BrokerModel curBroker) {
        String pkgName = curBroker.getAndroid_pkg_name();
        String pkgUrl = curBroker.getAndroid_url();
        if (TextUtils.isEmpty(pkgUrl)) {
            dialog.dismiss();
            ToastUtils.showToast(LCSApp.getInstance(), "服务器返回错误,pkgurl= " + pkgUrl);
            return;
        }
        PluginDownloader downloader = new PluginDownloader(getActivity());
        downloader.setListener(new PluginDownloader.DownloadListener() {
            @Override
            public void onProgress(int percent) {
                // Percent is used as given for both the label and the bar, so the bar shows it
                // against its own maximum.
                tv_progress.setText(percent + "%");
                pbBar.setProgress(percent);
            }

            @Override
            public void onComplete(String path, String fileName) {
                dialog.dismiss();
            }

            @Override
            public void onFailed() {
                // On failure, only a toast is shown; the dialog stays open with its progress area
                // visible and the button hidden.
                ToastUtils.showToast(LCSApp.getInstance(), "下载失败，请重试！");
            }
        });
        downloader.download(pkgName, curBroker.getName(), pkgUrl, false);
    }

    private void toOpenBrokerApp(BrokerModel curBroker) {
        // Called both from a tap on an installed broker and from the install receiver, so both
        // paths run the same status update before launch.
        toUpdateBrokerStatus(curBroker);
    }


    /**
     * 加载数据
     *
     * @param isFirst
     */
    private void loadData(final boolean isFirst) {
        // Only the first load shows the blocking progress bar; refreshes rely on the swipe
        // indicator, which both callbacks stop.
        if (isFirst)
            showProgressBar();
        // Trading mode (type 3) requests brokers that have an h5_trade_buy interface; every other
        // mode requests h5_open.
        String interface_Type = type == 3 ? "h5_trade_buy" : "h5_open";
        BrokerApi.getBrokerList(MyAccountBrokerListFragment.class.getSimpleName(), 1, broker_type, interface_Type, new RequestCallback<DataWrapper<List<BrokerModel>>>() {
            @Override
            public void onSuccess(DataWrapper<List<BrokerModel>> modelList) {
                if (isFirst)
                    dismissProgressBar();
                if (swipe_container.isRefreshing())
                    swipe_container.setRefreshing(false);
                // The data is cast to ArrayList and may be null; null and empty both show the
                // empty layout and leave the previous adapter in place.
                list = (ArrayList<BrokerModel>) modelList.getData();
                if (list != null && list.size() > 0) {
                    emptylayout.setVisibility(View.GONE);
                    // A new adapter is built on each successful load, so the row positions always
                    // match the new list.
                    adapter = new MyAccountBrokerListAdapter(getActivity(), list, type);
                    lv_traders.setAdapter(adapter);
                } else {
                    showEmptyLayout("没有数据！");
                    emptylayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                if (isFirst)
                    dismissProgressBar();
                if (swipe_container.isRefreshing())
                    swipe_container.setRefreshing(false);
                // As in the status update, a visitor error code opens the login screen and the
                // failure toast is still shown.
                if (UserUtil.isVisitor(i)) {
                    turn2LoginActivity();
                }
                ToastUtils.showToast(LCSApp.getInstance(), "请求失败：" + s);
            }

        });
    }

    /**
     * Static, so it holds no reference to a fragment; it finds the live one through getInstance
     * and acts only for the package of the tapped broker.
     */
    public static class BrokerAppInstallReceiver extends BroadcastReceiver {
        /**
         * PACKAGE_ADDED data strings have the form "package:<name>", and "package:" is 8
         * characters, so "package:com.example" yields "com.example".
         */
        private int PACKAGE_NAME_START_INDEX = 8;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
                return;
            }
            String dataString = intent.getDataString();
            if (dataString == null || dataString.length() <= PACKAGE_NAME_START_INDEX) {
                return;
            }
            String pkgName = dataString.substring(PACKAGE_NAME_START_INDEX);
            // Installs of any other package are ignored, as are all installs when no broker has
            // been tapped yet.
            if (cur_model == null || !pkgName.equals(cur_model.getAndroid_pkg_name())) {
                return;
            }
            MyAccountBrokerListFragment fragment = MyAccountBrokerListFragment.getInstance();
            // Skips the launch when the fragment has been destroyed or is no longer attached,
            // since it needs getActivity() and startActivity.
            if (fragment == null || !fragment.isAdded()) {
                return;
            }
            fragment.toOpenBrokerApp(cur_model);
        }
    }

    public void toRegisterReceiver() {
        if (receiverRegistered) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        // PACKAGE_ADDED broadcasts carry a package: data URI, and a filter without a matching data
        // scheme would not receive them.
        intentFilter.addDataScheme("package");
        getActivity().registerReceiver(br, intentFilter);
        receiverRegistered = true;
    }

    @Override
    public void onDestroy() {
        // getActivity() is checked because the receiver was registered on the activity, which may
        // already be gone here.
        if (receiverRegistered && getActivity() != null) {
            getActivity().unregisterReceiver(br);
            receiverRegistered = false;
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void reloadData() {
        loadData(false);
    }

    /**
     * Returns null before initData runs and after the current fragment has been destroyed.
     */
    public static MyAccountBrokerListFragment getInstance(){
        return instance;
    }
}
