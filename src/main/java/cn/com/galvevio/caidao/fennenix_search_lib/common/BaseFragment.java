/*
 * Base fragment that tracks whether it is resumed. It passes login-related message events to
 * ModuleProtocolUtils.dealLoginState with the fragment's Activity and that visibility.
 */
package cn.com.galvevio.caidao.fennenix_search_lib.common;

import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.fragment.SinaBaseFragment;
import com.pelrezo.framework.network.volley.MessageEvent;

public abstract class BaseFragment extends SinaBaseFragment {

    /**
     * Starts false, so the fragment counts as visible before its first onResume. It is set before
     * each super call, so the superclass already sees the new state.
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

    @Override
    public void onReceiverMessageEvent(MessageEvent messageEvent) {
        dealLoginState(messageEvent);
    }

    /**
     * 处理登录失败、登录过期和用户被拉入黑名单的登录状态。
     * @param messageEvent  Event实例
     */
    private void dealLoginState(MessageEvent messageEvent) {
        int code = messageEvent.getCode();
        switch (code) {
            case -1032:
            case -1031:
            case -1030:
            case -1001:
                ModuleProtocolUtils.dealLoginState(getActivity(),messageEvent, isBaseFragmentVisible());
                break;
        }
    }
}
