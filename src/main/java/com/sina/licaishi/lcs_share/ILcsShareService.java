package com.sina.licaishi.lcs_share;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

/**
 * 说明：share path为/share/helpservice 的 classs 需要实现该接口
 */
public interface ILcsShareService extends IProvider {
    /*测试*/
    void test(String ab);

    /********************************get*************************************************************************************/
    String getFr();
    /*2 老的vip版*/
    int getTargetApp();
    /*获取当前用户是否是vip*/
    boolean  isAdminUser(Context context);
    /********************************打开路径*************************************************************************************/
    /*打开频道路径*/
    boolean openChannelUrlShare(Context context);

    /*打开邀请有礼路径*/
    boolean openInviteUrlSahre(Context context);
    /*打开牛人榜路径(推荐理财师)*/
    boolean openPHBUrlSahre(Context context);
    /*打开理财圈路径*/
    boolean openCircleUrlSahre(Context context);
    /********************************事件方法*************************************************************************************/
    /*特殊事件*/
    void  lcs_more_function(String whichPage);
    /*事件执行方法*/
    void  action(String uri, Map data);
}
