/*
 * Contract the host app supplies as an ARouter provider. The quote module reads from it the app
 * identity, the user id, header and common request parameters, and an enhanced-quote permission
 * flag.
 */
package com.sina.lcs.lcs_quote_service.arouter;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.HashMap;

public interface ILcsQuotationService extends IProvider {
    int LCS_APP = 0;
    int LCS_APP_VIP = 1;

    /**
     * 用于区分 app
     */
    int getTargetApp();

    /**
     * 获取头部参数
     */
    HashMap<String, String> getHeaderParams();

    /**
     * 用户 Id
     */
    String getUserId();


    /**
     * 增强版行情功能开关
     */
    boolean hasBsPermission();

    /**
     * 每个接口请求的公共参数，放到这里统一取
     */
    HashMap<String, String> getCommenParams();

}
