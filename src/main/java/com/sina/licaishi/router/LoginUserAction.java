/*
 * Answers a router request by collecting the current user's session and identity data into one map
 * and returning it in a RouterResult. The incoming params are ignored. Values come from UserUtil,
 * the device id library and the app instance, so the result reflects whatever login state is
 * stored at call time. Keys such as token, userId, client_token and account_id are the contract
 * that consumers read.
 */
package com.sina.licaishi.router;

import android.content.Context;

import com.sina.deviceidjnisdk.DeviceId;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.SwitchConstans;
import com.sina.licaishi.lcs_router.RouterAction;
import com.sina.licaishi.lcs_router.RouterResult;
import com.sina.licaishi.util.AppEnvironment;
import com.sina.licaishi.util.UserUtil;

import java.util.HashMap;

public class LoginUserAction extends RouterAction {
    @Override
    public RouterResult invoke(Context context, HashMap<String, Object> params) {
        // The API token is read through the application instance, while the other user fields use
        // the passed context.
        String token = UserUtil.getApiAccessToken(LCSApp.getInstance());
            String userId = UserUtil.getUId(context);
            String userName = UserUtil.getUserName(context);
            String icon = UserUtil.getUserImage(context);
            String deviceId = DeviceId.getDeviceId(context);
            HashMap<String,Object> map = new HashMap<>();
            map.put("token",token);
            map.put("userName",userName);
            map.put("userId",userId);
            map.put("userIcon",icon);
            map.put("deviceId",deviceId);
            map.put("isVisitor",UserUtil.isVisitor());
            // s_uid and wx_uid are only put when stored user info exists, so consumers must handle
            // both keys being absent.
            if (UserUtil.getUserInfo(LCSApp.getInstance())!=null) {
                map.put("s_uid",UserUtil.getUserInfo(LCSApp.getInstance()).getUser().getS_uid());
                map.put("wx_uid",UserUtil.getUserInfo(LCSApp.getInstance()).getUser().getWx_unionid());
            }
            // fr is a fixed source tag and does not depend on any user state.
            map.put("fr","lcs_client_caidao_tj_android");
            map.put("fc_v",AppEnvironment.getAppVersion(LCSApp.getInstance()));
            map.put("token_fr",UserUtil.getApiAccessTokenFrom(LCSApp.getInstance()));
            // 渠道号
            map.put("channel",LCSApp.getInstance().getMarketChannel());
            // 客户端生成的 token
            map.put("client_token", UserUtil.getToken(LCSApp.getInstance()));
            // 当前登录的股票游戏账号id
            map.put("account_id", UserUtil.getMatchTradeId(LCSApp.getInstance()));
            // match_time and Referer are constants copied into every response unchanged.
            map.put("match_time", SwitchConstans.PLAY_TIME);
            map.put("Referer", "http://admin.example/admin/iframe/tree.IO.CDproxy.html?proxy_http://admin.example/admin/iframe/tree.IO.CDproxy.html");
            // The map goes back as the result params; nothing here sets a result value.
            return new RouterResult.Build().setParams(map).build();

    }
}
