/*
 * Handles a click on the share button. It loads the share image from the activity's disk cache at
 * 60 by 60 and hands it to the share setup. It then opens the share dialog, hides the talk area
 * and records a tracking event.
 */
package com.sina.licaishi.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tortatec.EventTrack;

import java.io.IOException;

@NBSInstrumented
class VipPlusWebActivityShareClickListener implements View.OnClickListener {

    final VipPlusWebActivity activity;

    VipPlusWebActivityShareClickListener(VipPlusWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        try {
            // With no share_image, the previous activity.bitmap, possibly null, is passed on. An
            // IOException from the cache skips the dialog, but the tracking event below still
            // fires.
            if (activity.share_image != null) {
                activity.bitmap = activity.mImageLoader.loadBitmapFromDiskCache(activity.share_image, 60, 60);
            }
            activity.setShareData(activity.bitmap);
            activity.createShareDialog(false, false);
            activity.ll_talk_center.setVisibility(View.GONE);
        } catch (IOException e) {
            e.printStackTrace();
        }

        EventTrack.getInstance().add("element_content", "会员-分享").add("page_title", "会员").track();
        NBSEventTraceEngine.onClickEventExit();
    }
}
