/*
 * Records a tracking event for the share target picked in the share dialog. Types 1 and 2 each log
 * their own label, and any other type logs nothing.
 */
package com.sina.licaishi.ui.activity;

import com.tortatec.EventTrack;

class VipPlusWebActivityShareListener implements BaseLinkShareActivity.onShareClick {

    final VipPlusWebActivity activity;

    VipPlusWebActivityShareListener(VipPlusWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void shareClick(int shareType) {
        if (shareType == 1) {
            EventTrack.getInstance().add("element_content", "会员-分享微信").add("page_title", "会员").track();
        } else if (shareType == 2) {
            EventTrack.getInstance().add("element_content", "会员-分享朋友圈").add("page_title", "会员").track();
        }
    }
}
