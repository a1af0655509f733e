/*
 * Base class for the module's fragments: it tracks whether the fragment is paused, stamps a shared
 * timestamp on every pause, and passes incoming message events with one of four fixed codes to the
 * shared login-state handler, along with the fragment's current visibility.
 */
package com.sina.fennenix_discover.common;

import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.fragment.SinaBaseFragment;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.BaseEvent;

public abstract class BaseFragment extends SinaBaseFragment {

    /**
     * Static, so one value is shared by all subclass fragments; it holds
     * System.currentTimeMillis() from the latest pause of any of them and stays 0 until the first
     * pause.
     */
    public static long leavetime = 0;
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
        leavetime = System.currentTimeMillis();
    }

    @Override
    public boolean isBaseFragmentVisible() {
        return !isPaused;
    }

    @Override
    public void onReceiverMessageEvent(MessageEvent event) {
        dealLoginState( event);
    }

    public void scrollToTop() {
    }

    // Login-related message codes are forwarded to the shared login handling
    private void dealLoginState( BaseEvent event) {
        int code = event.getCode();
        switch (code) {
            case -1032:
            case -1031:
            case -1030:
            case -1001:
                ModuleProtocolUtils.dealLoginState(getActivity(), event, isBaseFragmentVisible());
                break;
            default:
                break;
        }
    }


}
