/*
 * Shared base for the app's fragments. It shows an empty-state panel whose link opens a screen
 * chosen by a type code, and offers helpers that open the login, plan and viewpoint screens. Every
 * message event goes to dealLoginState, which reloads on a login-success code, prompts for phone
 * verification, logs the user out on certain error codes and requests a new token near expiry.
 * isPaused, set by onResume and onPause, decides whether dialogs and logouts run. getToken stores
 * a new token through UserUtil.saveToken and also on the LCSApp instance.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.uilib.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.ui.activity.BuyLookPointActivity;
import com.sina.licaishi.ui.activity.LoginActivity;
import com.sina.licaishi.ui.activity.MyAccountBrokerToRelatedListActivity;
import com.sina.licaishi.ui.activity.PlanCollectActivity;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.ui.fragment.SinaBaseFragment;
import com.pelrezo.framework.network.volley.BaseEvent;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtils;

import java.util.Date;
import java.util.Map;

public abstract class BaseFragment extends SinaBaseFragment {
    /**
     * The empty panel is inflated from its stub on the first call only, since a stub can be
     * inflated once; later calls just show it again. The method then hides the progress, content
     * and reload panels. Types 1, 3, 4 and 6 set the message and link text. Any other type keeps
     * the current text but still shows the link, and clicking it then does nothing.
     */
    public void showEmptyLayout(final int type) {
        if (base_empty_layout != null) {
            base_empty_layout.setVisibility(View.VISIBLE);
        } else {
            base_empty_layout = base_empty_stub.inflate();
        }

        if (base_progress_layout != null) {
            base_progress_layout.setVisibility(View.GONE);
        }
        if (base_content_layout != null) {
            base_content_layout.setVisibility(View.GONE);
        }
        if (base_reload_layout != null) {
            base_reload_layout.setVisibility(View.GONE);
        }
        tv_empty = (TextView) base_empty_layout.findViewById(R.id.listview_empty_text);
        tv_empty_jump = (TextView) base_empty_layout.findViewById(com.sina.licaishi.R.id.tv_empty_jump);
        tv_empty_jump.setVisibility(View.VISIBLE);
        switch (type) {
            case 1:
                tv_empty.setText(com.sina.licaishi.R.string.tv_plan_empty);
                tv_empty_jump.setText(com.sina.licaishi.R.string.tv_follow_plan);
                break;

            case 3:
                tv_empty.setText(com.sina.licaishi.R.string.tv_viewpoint_empty);
                tv_empty_jump.setText(com.sina.licaishi.R.string.tv_follow_viewpoint);
                break;
            case 4:
                tv_empty.setText(com.sina.licaishi.R.string.tv_observed_viewpoint_empty);
                tv_empty_jump.setText(com.sina.licaishi.R.string.tv_follow_viewpoint);
                break;

            case 6:
                tv_empty.setText("您的券商数据列表为空,点击右上角进行开户/转户");
                tv_empty_jump.setText(com.sina.licaishi.R.string.btn_to_relatived);
                break;
        }

        // type is final, so the listener captures it; each call replaces the previous listener.
        tv_empty_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                switch (type) {
                    case 1:
                        turn2BuyWithTheExpertActivity();
                        break;
                    case 3:
                    case 4:
                        turn2BuyLookPointActivity();
                        break;
                    case 6:
                        getActivity().startActivity(new Intent(getActivity(), MyAccountBrokerToRelatedListActivity.class));
                        break;
                    default:
                        break;
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Logs the user out before opening login, and returns early when the fragment is detached.
     */
    public void turn2LoginActivity() {
        if (getActivity() == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        UserUtil.logout(activity);
        Intent intent = new Intent(activity, LoginActivity.class);
        startActivity(intent);
    }

    public void turn2BuyWithTheExpertActivity() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PlanCollectActivity.class);
        // This entry point always passes a UIType extra of 7.
        intent.putExtra("UIType",7);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == com.sina.licaishi.R.id.action_finish) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
        // The finish item closes the host activity, but the call still falls through to super,
        // whose result is what gets returned.
        return super.onOptionsItemSelected(item);
    }

    public void turn2BuyLookPointActivity() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, BuyLookPointActivity.class);
        // Reads buy_look_point from a private preferences file, with an empty string as the
        // default, and forwards it under the same extra key.
        String buyLookPoint = activity.getSharedPreferences("com.iflytek.setting", Context
                .MODE_PRIVATE).getString("buy_look_point", "");
        intent.putExtra("buy_look_point", buyLookPoint);
        startActivity(intent);
    }

    @Override
    public void onReceiverMessageEvent(BaseEvent event) {
        dealLoginState(event);
    }

    /**
     * Starts as false, so the fragment counts as visible before its first onResume. It stays true
     * from onPause until the next onResume.
     */
    private boolean isPaused;

    @Override
    public void onResume() {
        isPaused = false;
        super.onResume();
    }

    @Override
    public void onPause() {
        isPaused = true;
        super.onPause();
    }

    @Override
    public boolean isBaseFragmentVisible() {
        return !isPaused;
    }

    private void dealLoginState(BaseEvent event) {
        int loginCode = event.getCode();
        // 9001 posts message 1 to baseHanlder, calls reloadData and returns, so it never reaches
        // the expiry check.
        if (loginCode == 9001) {
            baseHanlder.sendEmptyMessage(1);
            reloadData();
            return;
        }
        // -2004 shows the phone verification dialog only while the fragment is resumed and
        // attached. It passes the event data when that data is a String, and it also returns
        // early.
        if (loginCode == -2004) {
            // 显示手机号验证弹窗
            if (isBaseFragmentVisible()) {
                FragmentActivity mActivity = getActivity();
                if (mActivity != null) {
                    if (event.getData() != null && event.getData() instanceof String) {
                        LcsUtil.showVerifyPhoneDialog(mActivity, event.getData().toString());
                    } else {
                        LcsUtil.showVerifyPhoneDialog(mActivity);
                    }
                }
            }
            return;
        }
        // needLogout marks codes that have already handled the session, and a true value skips the
        // expiry refresh below.
        boolean needLogout = false;
        switch (loginCode) {
            case -1032:
                getToken();
                needLogout = true;
                break;
            case -1001:
                // 游客身份不退出登录
                if(UserUtil.isVisitor(loginCode)) {
                    break;
                }
                // Logout, the error dialog and reloadUserInfo run only while the fragment is
                // resumed, but a paused fragment still sets needLogout.
                if (isBaseFragmentVisible()) {
                    UserUtil.logout(getActivity());
                    LCSApp.getInstance();
                    LCSApp.showErrorTipDialog(getActivity());
                    reloadUserInfo();
                }
                needLogout = true;
                break;
            case -1031:
            case -1030:
                if (isBaseFragmentVisible()) {
                    UserUtil.logout(getActivity());
                    LCSApp.getInstance();
                    LCSApp.showErrorTipDialog(getActivity());
                    reloadUserInfo();
                }
                needLogout = true;
                break;
        }
        if (!needLogout && !UserUtil.isVisitor(loginCode)) {
            Date expireTime = LCSApp.getInstance().expire;
            if (expireTime != null) {
                // Milliseconds since the stored expiry, which integer division turns into whole
                // minutes. Example: with expiry at 10:00, a time of 10:05 gives 300000 ms, or 5
                // minutes, so a token is requested. At 10:15 the result is 15 and nothing happens.
                // A negative value, meaning the expiry is still ahead, never triggers a request.
                long expireTimeStamp = new Date().getTime() - expireTime.getTime();
                // token 过期不足10分钟时重新获取
                long difference = expireTimeStamp / (1000 * 60);
                if (expireTimeStamp >= 0 && difference < 10) {
                    Log.d("tag", "认证信息快过期，已重新获取!" + UserUtil.isVisitor(loginCode));
                    getToken();
                }
            }
        }
    }

    private Handler baseHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
            }
        }
    };

    /**
     * Empty hook called after a forced logout; subclasses override it to refresh user data.
     */
    public void reloadUserInfo() {

    }

    public void getToken() {
        // Requests a token for this device's uid and tags the request with the class's simple
        // name.
        String ret = LcsUtil.getDeviceUid(getActivity());
        CommenApi.getToken(BaseFragment.class.getSimpleName(), ret, new UIDataListener() {
            @Override
            public void onSuccess(Object obj) {
                Map<String, Object> map = (Map<String, Object>) obj;
                String token = (String) map.get("token");
                // The cast unboxes the map value, so a missing expire throws NullPointerException.
                // The value then becomes a Date, read as epoch milliseconds.
                long expire = (long) map.get("expire");
                UserUtil.saveToken(LCSApp.getInstance(), token, expire);
                LCSApp.getInstance().token=token;
                LCSApp.getInstance().expire = new Date(expire);

            }

            @Override
            public void onFailure(int statusCode, String error) {
                // Failure only shows a toast; the stored token and expiry stay as they were.
                ToastUtils.showToast(LCSApp.getInstance(), "获取token失败,请刷新重试！");
            }
        });
    }

    /**
     * Starts the screen without the window animation, as the activities' startActivityNoAnim does.
     */
    public void startActivityNoAnim(Intent intent) {
        // overridePendingTransition must follow startActivity to affect that transition, and a
        // zero pair means no animation. The call is skipped when no activity is attached.
        startActivity(intent);
        if (getActivity() != null) {
            getActivity().overridePendingTransition(0, 0);
        }
    }
}
