package com.sina.licaishicircle.common;

import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.fragment.SinaBaseFragment;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.BaseEvent;

public abstract class BaseFragment extends SinaBaseFragment {

    private boolean isPaused;

    @Override
    public void onResume() {
        // The flag is cleared before the superclass call, and it starts false, so the fragment
        // counts as visible even before its first onResume.
        isPaused = false;
        super.onResume();
    }

    @Override
    public void onPause() {
        isPaused = true;
        super.onPause();
    }

    @Override
    public boolean isBaseFragmentVisible(){
        return !isPaused;
    }


    @Override
    public void onReceiverMessageEvent(MessageEvent event) {
        dealLoginState(event);
    }

    private void dealLoginState(BaseEvent event) {
        switch (event.getCode()){
            case -1032:
            case -1031:
            case -1030:
            case -1001:
                // Unlike the activity, this passes the visibility flag itself rather than its
                // negation.
                ModuleProtocolUtils.dealLoginState(getActivity(), event, isBaseFragmentVisible());
                break;
        }
    }

}
