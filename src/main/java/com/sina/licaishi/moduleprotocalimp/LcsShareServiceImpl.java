/*
 * Implements the share module's service contract under its own ARouter path, so the share module
 * can log statistics and read feature switches from the host app. Event calls are written to the
 * log and then forwarded to the sensor statistics object, which is reached through
 * ModuleProtocolUtils on the FrameworkApp instance. Each of the four open…Share methods reads one
 * SwitchConstans key through LcsSharedPreferenceUtil.isOpen.
 */
package com.sina.licaishi.moduleprotocalimp;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sina.licaishi.SwitchConstans;
import com.sina.licaishi.lcs_share.ILcsShareService;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;

import java.util.Map;

@Route(path = "/share/helpservice", name = "分享模块服务")
public class LcsShareServiceImpl implements ILcsShareService {


    @Override
    public void test(String s) {
        Log.d("LcsShareServiceImpl", s);
    }

    @Override
    public void lcs_more_function(String value) {
        Log.d("LcsShareServiceImpl", "LcsShareServiceImpl#lcs_more_function executed ...");
        // The statistics object is looked up again on every call, so FrameworkApp.getInstance()
        // must already be initialized; the value is passed through unchanged.
        ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).getCommonModuleProtocol().getSensorStatisticEvent().lcs_more_function(value);
    }

    @Override
    public void action(String eventName, Map map) {

        Log.d("LcsShareServiceImpl", "LcsShareServiceImpl#action executed ...");
        ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).getCommonModuleProtocol().getSensorStatisticEvent().action(eventName, map);
    }

    @Override
    public boolean isAdminUser(Context context) {
        return ModuleProtocolUtils.isAdminUser(context);
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public int getTargetApp() {
        // Fixed value 2, unlike the rich-store service in this package, which returns 0.
        return 2;
    }


    @Override
    public String getFr() {
        return "lcs_client_caidao_tj_android";
    }

    @Override
    public boolean openChannelUrlShare(Context context) {
        // Nothing is cached here; every call asks LcsSharedPreferenceUtil.isOpen for the current
        // state of its switch.
        return LcsSharedPreferenceUtil.isOpen(SwitchConstans.ChannelUrlShare, context);
    }

    @Override
    public boolean openInviteUrlSahre(Context context) {
        return LcsSharedPreferenceUtil.isOpen(SwitchConstans.InviteUrlShare, context);
    }

    @Override
    public boolean openPHBUrlSahre(Context context) {
        return LcsSharedPreferenceUtil.isOpen(SwitchConstans.PHBUrlShare, context);
    }

    @Override
    public boolean openCircleUrlSahre(Context context) {
        return LcsSharedPreferenceUtil.isOpen(SwitchConstans.CircleUrlShare, context);
    }
}
