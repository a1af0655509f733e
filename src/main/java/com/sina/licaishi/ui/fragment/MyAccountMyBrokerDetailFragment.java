/*
 * Shows the stock-broker account the user is opening and lets them continue the process in that
 * broker's own Android app. initView takes the broker from the fragment arguments or a local
 * cache, renders it with setViewData, and wires two buttons: one re-fetches the status through
 * BrokerApi, the other either launches the installed broker app with user and callback extras or
 * shows a download dialog. The broker model and the live fragment are kept in static fields so
 * that BrokerAppInstalledReceiver can launch the broker app once the downloaded package installs.
 * initData must run first, because it sets the instance and views that every later step uses.
 */
package com.sina.licaishi.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.BrokerApi;
import com.sina.licaishi.model.BrokerModel;
import com.sina.licaishi.ui.activity.MyAccountActivity;
import com.sina.licaishi.ui.activity.StocksAccountAndTransactionActivity;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.PluginDownloader;
import com.pelrezo.framework.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyAccountMyBrokerDetailFragment extends BaseFragment {
    /**
     * Holds the most recently initialised fragment so the static receiver can reach it; cleared in
     * onDestroy.
     */
    private static MyAccountMyBrokerDetailFragment instance;
    private ImageView trader_img;
    private TextView trader_name;
    private TextView trader_desc;
    private TextView tv_trader_status;
    private TextView pay_notices;
    private Button btn_reopen;
    /**
     * Static so BrokerAppInstalledReceiver can read it; replaced by initView and by a successful
     * refresh.
     */
    private static BrokerModel bModel;
    /**
     * Short display format for the status line, reused by every setViewData call.
     */
    private SimpleDateFormat sdFormat;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    private String channel;
    private String lcs_uid;
    private String broker_code ;
    private String phone;
    /**
     * Business type sent to the broker app: 0 when the broker status is "0", otherwise 1, set on
     * each click of btn_reopen.
     */
    private int type;
    private String callback_name;
    private String callback_id;
    private Button btn_refresh_open;
    private Dialog dialog;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_myaccount_mybroker_detail;
    }

    @Override
    public void initData() {
        // Registered before the views are built so the receiver can find this fragment.
        instance = this;
        initView();
        initVData();
    }

    @SuppressLint("SimpleDateFormat")
    private void initView() {
        sdFormat = new SimpleDateFormat("MM-dd HH:mm");
        btn_refresh_open = (Button) contentView.findViewById(R.id.btn_refresh_open);
        btn_reopen = (Button) contentView.findViewById(R.id.btn_reopen);

        trader_img=(ImageView) contentView.findViewById(R.id.iv_trader_img);
        trader_name=(TextView) contentView.findViewById(R.id.tv_trader_name);
        trader_desc=(TextView) contentView.findViewById(R.id.tv_trader_desc);
        tv_trader_status=(TextView) contentView.findViewById(R.id.tv_trader_status);

        pay_notices=(TextView) contentView.findViewById(R.id.pay_notices);
        channel="fennenix";
        lcs_uid = UserUtil.getUserPlatformId(getActivity());
        phone = UserUtil.getUserPhone(getActivity());
        // Placeholder values; toUpdateBrokerStatus overwrites all of these before the intent is
        // built.
        callback_name = "com.sina.licaishi.ui.activity.MainActionBarActivity";
        callback_id = "com.sina.licaishi";

        initViewListener();
        //优先取传入的券商数据，读取失败时从本地缓存获取
        try{
            // If there are no arguments, getArguments returns null and the call throws, which
            // sends control to the cache fallback; an argument that is present but null leaves
            // bModel null without trying the cache.
            bModel = (BrokerModel) this.getArguments().getSerializable("myBroker");
            if(bModel!=null){
                // Caches the passed broker so that a later opening without arguments can still
                // render it.
                LcsUtil.saveCacheModel(getActivity(), bModel);
            }
        }catch (Exception e){
            bModel = (BrokerModel) LcsUtil.getCacheModel(getActivity(),BrokerModel.class);
        }

        // With no broker at all, leave for the account screen chosen by whether a phone is stored;
        // setViewData(null) below then draws nothing.
        if(bModel == null){
            if (!TextUtils.isEmpty(UserUtil.getUserPhone(this.getActivity()))) {
                startActivity(new Intent(getActivity(), StocksAccountAndTransactionActivity.class));
                getActivity().finish();
            } else {
                startActivity(new Intent(getActivity(), MyAccountActivity.class));
                getActivity().finish();
            }
        }
        setViewData(bModel);
    }

    /**
     * Fills the header from a broker: icon, name, a status label and message chosen by
     * user_status, and a description line of label, account or masked phone, and time. A null
     * broker leaves the views untouched. Called both on first load and after each refresh.
     */
    public void setViewData(BrokerModel broker){
        if (broker != null) {
            imageLoader.displayImage(broker.getIos_icon(), trader_img);
            trader_name.setText(broker.getName());
            btn_reopen.setText("继续开户");
            String status = broker.getUser_status();
            String user_status_text="";
            // Status codes "1", "2", "3" and "0" each get their own label and message; any other
            // value, including empty, only gets the unknown label and leaves the previous message
            // in place.
            if(!TextUtils.isEmpty(status)&&status.equals("1")){
                user_status_text="开户申请中";
                tv_trader_status.setText("您已进入开户流程，请点击继续完成开户");
                tv_trader_status.setTextColor(getActivity().getResources().getColor(R.color.color_yellow));
            }else if(!TextUtils.isEmpty(status)&&status.equals("2")){
                user_status_text="已经受理";
                tv_trader_status.setText("您的开户已经受理，请点击继续完成开户");
                tv_trader_status.setTextColor(getActivity().getResources().getColor(R.color.color_yellow));
            } else if(!TextUtils.isEmpty(status)&&status.equals("3")){
                user_status_text="已绑定";
                tv_trader_status.setText("您已经完成开户");
                tv_trader_status.setTextColor(getActivity().getResources().getColor(R.color.color_yellow));
            } else if(!TextUtils.isEmpty(status) && status.equals("0")){    //转户中
                user_status_text="转户中";
                // Only status "0" changes the button text; the other known statuses keep the
                // default set above.
                btn_reopen.setText("重新转户");
                tv_trader_status.setText("您的转户申请已经受理，请点击继续完成开户");
                tv_trader_status.setTextColor(getActivity().getResources().getColor(R.color.color_yellow));
            } else
                user_status_text="未知状态";

            String lastUserCTime = broker.getUser_u_time();
            String time_fmt ="";
            // The update time is parsed as yyyy-MM-dd HH:mm:ss and shown as MM-dd HH:mm, so a
            // value at 09:05:30 displays as its month-day plus 09:05; an unparseable value falls
            // back to the raw creation time, and a missing one uses the current time.
            if(!TextUtils.isEmpty(lastUserCTime)) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = sdf.parse(lastUserCTime);
                    time_fmt = sdFormat.format(date);
                } catch (Exception e) {
                    time_fmt = broker.getUser_c_time();
                }
            }else {
                time_fmt = sdFormat.format(new Date());
            }
            // Status "3" shows the broker account id; every other status shows the user's masked
            // phone instead.
            if ("3".equals(status)) {
                trader_desc.setText(user_status_text + " | " + (broker.getBroker_uid_fmt()) + " | " + time_fmt);
            }else {
                String phone = UserUtil.getUserPhone(getActivity());
                if (!TextUtils.isEmpty(phone) && phone.length() > 4) {
                    // For an 11-character phone, substring(7, 11) keeps the last four characters;
                    // a phone of four or fewer characters gets a blank middle field.
                    String lastfour = phone.substring(phone.length() - 4, phone.length());
                    trader_desc.setText(user_status_text + " | *** **** " + lastfour + " | " + time_fmt);
                } else {
                    trader_desc.setText(user_status_text + " |    | " + time_fmt);
                }
            }
        }
    }

    private void initViewListener() {
        btn_refresh_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                toRefreshAccount();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        btn_reopen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // type is stored in a field rather than passed along because toUpdateBrokerStatus
                // reads it when building the launch intent.
                String status = bModel.getUser_status();
                type = 1;
                if ("0".equals(status))
                    type = 0;
                // Launch the broker app if its package is installed, otherwise offer to download
                // it.
                if(!(LcsUtil.hasThisApp(MyAccountMyBrokerDetailFragment.this.getActivity(), bModel.getAndroid_pkg_name())))
                    tipDownload(bModel);
                else
                    toOpenBrokerApp(bModel);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    /**
     * Shows the download dialog, creating its view and dialog once and reusing them afterwards.
     * Each call resets the dialog to its initial state (progress hidden at zero, download button
     * visible and clickable text) so a dialog left mid-download or after a failure starts clean.
     */
    public void tipDownload(final BrokerModel curBroker) {
        if(dialogView == null) {
            dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_broker_download, null);
        }
        if(dialog == null) {
            dialog = new AlertDialog.Builder(getActivity()).setView(dialogView).create();
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        tv_download_tip = (TextView) dialogView.findViewById(R.id.tv_download_tip);
        tv_progress = (TextView) dialogView.findViewById(R.id.tv_progress);
        btn_to_download = (Button) dialogView.findViewById(R.id.to_download);
        pbBar = (ProgressBar) dialogView.findViewById(R.id.pb_loading);
        pb_root = (RelativeLayout) dialogView.findViewById(R.id.pb_root);

            //下载信息
            tv_download_tip.setText("开户需下载并安装" + curBroker.getName() + "客户端");
            pb_root.setVisibility(View.GONE);
            pbBar.setProgress(0);
            tv_progress.setText("");
            btn_to_download.setVisibility(View.VISIBLE);
            btn_to_download.setText("立即下载");

            btn_to_download.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Starts the download first; the lines after it switch the dialog into
                    // progress mode and block outside-touch cancelling until the download
                    // completes or fails.
                    toInstallBrokerApp(curBroker);
                    pb_root.setVisibility(View.VISIBLE);
                    btn_to_download.setVisibility(View.GONE);
                    tv_download_tip.setText("正在下载,请您耐心等待...");
                    btn_to_download.setClickable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
    }

    /**
     * Downloads the broker APK through PluginDownloader, feeding percentages into the dialog. With
     * no URL it dismisses the dialog and shows a toast instead; the caller's later UI changes then
     * apply to the hidden dialog until tipDownload resets them.
     */
    private void toInstallBrokerApp(BrokerModel curBroker) {
        final String pkg_name = curBroker.getAndroid_pkg_name();
        final String pkgurl = curBroker.getAndroid_url();
        if(TextUtils.isEmpty(pkgurl)){
            dialog.dismiss();
            ToastUtils.showToast(LCSApp.getInstance(), "服务器返回错误,pkgurl= "+pkgurl);
        }else {
            PluginDownloader pd = new PluginDownloader(getActivity());
            pd.setListener(new PluginDownloader.DownloadListener() {
                @Override
                public void onProgress(int progress) {
                    // progress is shown directly as a percentage, e.g. 42 becomes "42%" and sets
                    // the bar to 42.
                    tv_progress.setText(progress+"%");
                    pbBar.setProgress(progress);
                }

                @Override
                public void onComplete(String savePath, String url) {
                    // Only closes the dialog; opening the app after install is left to
                    // BrokerAppInstalledReceiver.
                    dialog.dismiss();
                }

                @Override
                public void onFailed() {
                    ToastUtils.showToast(LCSApp.getInstance(), "下载失败，请重试！");
                    // Restores the download button and outside-touch cancelling so the user can
                    // retry from the same dialog.
                    pb_root.setVisibility(View.GONE);
                    btn_to_download.setVisibility(View.VISIBLE);
                    btn_to_download.setClickable(true);
                    dialog.setCanceledOnTouchOutside(true);
                }
            });
            pd.download(pkg_name, curBroker.getName(), pkgurl,false);
        }
    }

    private void toOpenBrokerApp(BrokerModel curBroker) {
        toUpdateBrokerStatus(curBroker);
    }

    /**
     * Builds an explicit MAIN intent for the broker app's main activity, carrying channel, user
     * id, phone, type, broker code and the package and activity to return to, then starts it and
     * finishes the host activity. Missing package, main activity or user id each stop with a toast
     * and no launch.
     */
    private void toUpdateBrokerStatus(BrokerModel broker) {
        channel="fennenix";
        lcs_uid = UserUtil.getUserPlatformId(getActivity());
        phone = UserUtil.getUserPhone(getActivity());
        callback_name = "com.sina.licaishi.ui.activity.MainTabActivity";
        callback_id = "com.sina.licaishi";
        broker_code = broker.getCode();

        final String pkg = broker.getAndroid_pkg_name();
        final String android_main_activity = broker.getAndroid_main_activity();
        if(TextUtils.isEmpty(pkg)){
            ToastUtils.showToast(LCSApp.getInstance(), "券商Android_pkgName为空!");
        }else if(TextUtils.isEmpty(android_main_activity)){
            ToastUtils.showToast(LCSApp.getInstance(), "券商Android_mainActivity为空!");
        }else if(TextUtils.isEmpty(lcs_uid)){
            ToastUtils.showToast(LCSApp.getInstance(), "lcs_uid为空!");
        }else{
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(pkg, android_main_activity));//券商主Activity
            intent.setAction("android.intent.action.MAIN");
            // A new task is needed because the target activity belongs to another application.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("channel", channel);    //固定给licaishi
            intent.putExtra("lcs_uid", lcs_uid);   //用户ID
            intent.putExtra("phone", phone);        //用户手机号，明文传递
            intent.putExtra("type", type);        //打开业务类型
            intent.putExtra("broker_code", broker_code);    //券商编号
            intent.putExtra("callback_id", callback_id); //回调的主packageName
            intent.putExtra("callback_name", callback_name); //回调Activity


            // Only the broker with code "xsdzq" gets these four additional extras.
            if(!TextUtils.isEmpty(broker.getCode())&&broker.getCode().equals("xsdzq")){
                intent.putExtra("hundsunappcall", "hundsunappcall.com");
                intent.putExtra("actionid", "sjkh_xsdzq_lcs");
                intent.putExtra("srcapp", "xsdzq_fennenix");
                intent.putExtra("extrastring", "");
            }
            // The host activity is finished after launching, so returning leads to the callback
            // activity rather than this screen.
            startActivity(intent);
            getActivity().finish();
        }
    }

    private void toRefreshAccount() {
        // The progress bar is dismissed on both success and failure.
        showProgressBar();
        // Requests the latest status for the current broker's user id, tagged with this class
        // name; success replaces the shared bModel and redraws the header, failure shows the
        // server message.
        BrokerApi.getNewMyBrokerStatus(MyAccountMyBrokerDetailFragment.class.getSimpleName(), bModel.getBroker_u_id(),
                new RequestCallback<BrokerModel>() {
                    @Override
                    public void onSuccess(BrokerModel response) {
                        dismissProgressBar();
                        bModel = response;
                        setViewData(bModel);
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        dismissProgressBar();
                        ToastUtils.showToast(LCSApp.getInstance(), message);
                    }
                });
    }

    private void initVData() {
        loadData(true);
    }

    private void loadData(boolean refresh) {
    }

    @Override
    public void reloadData() {
    }

    @Override
    public void onDestroy() {
        // Clears the static reference only when it still points here, so a newer fragment that
        // already registered itself is not lost.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private View dialogView;

    /**
     * May return null when no fragment is alive; the receiver checks for that.
     */
    public static MyAccountMyBrokerDetailFragment getInstance(){return instance;}
    /**
     * Reacts to package installs: when the installed package matches the shared broker's package
     * and a fragment is alive, it opens the broker app through that fragment.
     */
    public static class BrokerAppInstalledReceiver extends BroadcastReceiver {
        /**
         * Length of the "package:" prefix on the intent's data string, so substring(8) leaves just
         * the package name.
         */
        private int PACKAGE_NAME_START_INDEX = 8;

        @Override
        public void onReceive(Context context, Intent intent) {
            if ((intent != null)&&(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED))) {
                String name = intent.getDataString();
                // Requires at least one character after the prefix before extracting the name.
                if (name != null && name.length() > PACKAGE_NAME_START_INDEX) {
                    String packageName = name.substring(PACKAGE_NAME_START_INDEX);
                    if (bModel != null) {
                        if (packageName.equals(bModel.getAndroid_pkg_name()) && getInstance() != null){
                            getInstance().toOpenBrokerApp(bModel);
                        }
                    }
                }
            }
        }
    }
    private Button btn_to_download;
    private TextView tv_download_tip;
    private TextView tv_progress;
    private ProgressBar pbBar;
    private RelativeLayout pb_root;
}
