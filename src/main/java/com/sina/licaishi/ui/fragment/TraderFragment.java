/*
 * Two buttons start an external app identified by a fixed package name, sending type 1 or 2
 * depending on which button was pressed. initData finds the buttons, fills fixed launch parameters
 * plus the user id and phone from UserUtil, then attaches the click listeners. toTrader checks the
 * installed packages: when the target is found, it starts that package's MainActivity for a result
 * with all parameters as extras; otherwise it opens the target's app-store details page.
 */
package com.sina.licaishi.ui.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.util.UserUtil;
import com.pelrezo.framework.util.ToastUtils;

import java.util.List;

public class TraderFragment extends BaseFragment {
    public static final String FRAGMENT_TAG = "TraderFragment";
    private Button btn_kaihu,btn_zhuanhu;

    /**
     * Request code passed with the launch to the external app.
     */
    private final int KAIHU_REQUEST_CODE = 1;

    /**
     * Set by the button that was pressed, just before toTrader, and sent as the "type" extra.
     */
    private int type;

    private String tPkgName, tUri,lcs_uid,phone,hundsunappcall,actionid,srcapp,extrastring;
    private String channel="fennenix";

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_trader_layout;
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void initData() {
        initView();
        initVData();
        viewListener();
    }

    public void initView() {
        btn_kaihu = (Button) contentView.findViewById(R.id.btn_kaihu);
        btn_zhuanhu = (Button) contentView.findViewById(R.id.btn_zhuanhu);
    }

    public void initVData() {
        //目标包名
        tPkgName = "com.hundsun.sjkh.app.xsdzqlcs";
        // Used only when the target package is not installed.
        tUri = "market://details?id=" + tPkgName;   //应用商店中的下载页

        // The user id and phone are read once in initData, so they reflect the user at that time.
        lcs_uid = UserUtil.getUserPlatformId(getActivity());
        phone = UserUtil.getUserPhone(getActivity());
        hundsunappcall = "hundsunappcall.com";
        actionid = "sjkh_xsdzq_lcs";
        srcapp = "xsdzq_fennenix";
        extrastring = "";
    }

    public void viewListener() {
        btn_kaihu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                type = 1;
                toTrader();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        btn_zhuanhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                type = 2;
                toTrader();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void toTrader() {
            // Detection scans the installed-package list; see isAvilible.
            boolean flag = isAvilible(getActivity(), tPkgName);  //判断是否安装了包名
            if (flag) {
                ToastUtils.showToast(LCSApp.getInstance(),"已安装券商App");

                Intent intent = new Intent();
                // The component assumes the target's activity class is the package name followed
                // by ".MainActivity".
                ComponentName comp = new ComponentName(tPkgName, tPkgName + ".MainActivity");
                intent.setAction("android.intent.action.MAIN");
                // NEW_TASK starts the external activity in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(comp);
                intent.putExtra("channel", channel);
                intent.putExtra("lcs_uid", lcs_uid);
                intent.putExtra("phone", phone);
                intent.putExtra("type", type);
                intent.putExtra("broker_code", "xinshidai");
                intent.putExtra("callback_id", "com.sina.licaishi");
                intent.putExtra("callback_name", "com.sina.licaishi.ui.activity.MainTabActivity");
                intent.putExtra("hundsunappcall", hundsunappcall);
                intent.putExtra("actionid", actionid);
                intent.putExtra("srcapp", srcapp);
                intent.putExtra("extrastring", extrastring);
                startActivityForResult(intent, KAIHU_REQUEST_CODE);

            } else {
                ToastUtils.showToast(LCSApp.getInstance(),"未安装券商App");
                // ACTION_VIEW on the market: URI lets the system pick an app that can show the
                // details page.
                Uri uri = Uri.parse(tUri);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }


    }

    /**
     * 判断是否安装了目标包名
     */
    private boolean isPkgInstalled(Context context, String pkgName) {
        // Returns true only when the package manager finds application info for the name; an empty
        // name or a lookup failure gives false.
        ApplicationInfo packageInfo = null;
        if (!TextUtils.isEmpty(pkgName)) {
            try {
                PackageManager pm = context.getPackageManager();
                packageInfo = pm.getApplicationInfo(pkgName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    //判断是否安装目标应用程序
    private boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        //逐一比较包名（忽略大小写）
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }


}
