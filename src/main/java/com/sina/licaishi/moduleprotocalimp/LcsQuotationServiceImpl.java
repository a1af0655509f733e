/*
 * Serves as an ARouter-registered ILcsQuotationService that gives the quotation module common
 * request parameters, headers, a user id, a target-app code and a permission flag. Most methods
 * pass the call to ApiUtil or UserUtil. getUserId returns the device id for a visitor and the
 * account id otherwise. hasBsPermission reads the bs_permission preference and defaults to false.
 */
package com.sina.licaishi.moduleprotocalimp;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sina.deviceidjnisdk.DeviceId;
import com.sina.lcs.lcs_quote_service.arouter.ILcsQuotationService;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.api.ApiUtil;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishi.util.UserUtil;
import com.pelrezo.framework.FrameworkApp;

import java.util.HashMap;

@Route(path = "/lcs/quotation/helpservice",name = "行情模块服务")
public class LcsQuotationServiceImpl implements ILcsQuotationService {
    @Override
    public void init(Context context) {
    }

    @Override
    public HashMap<String, String> getCommenParams() {
        return ApiUtil.getCommenParams();
    }

    @Override
    public HashMap<String, String> getHeaderParams() {
        return ApiUtil.getHeaderParams();
    }

    @Override
    public String getUserId() {
        // For a visitor, the device id stands in as the user id, so visitors and logged-in users
        // both get a non-account-specific or account-specific value.
        return UserUtil.isVisitor() ? DeviceId.getDeviceId(FrameworkApp.getInstance())
                : UserUtil.getUId(FrameworkApp.getInstance());
    }

    @Override
    public int getTargetApp() {
        return 1;
    }

    @Override
    public boolean hasBsPermission() {
        return LcsSharedPreferenceUtil.getBoolean(LCSApp.applicationContext, "bs_permission", false);
    }
}
