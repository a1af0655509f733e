/*
 * Runs the welcome screen's startup steps in order: user info for non-visitors, stock groups, the
 * permission lookups, and the entrance and AB-test lookups. The switch to the main screen comes
 * last.
 */
package com.sina.licaishi.ui.activity;

import com.sina.licaishi.util.UserUtil;

class WelcomeActivityRunnable implements Runnable {
    final WelcomeActivity activity;

    WelcomeActivityRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        if (!UserUtil.isVisitor(-1001)) {
            activity.getUserInfo();
        }
        activity.initStockGroup();
        //获取用户当前身份信息
        activity.initGkpPermission();
        activity.initBsPermission();

        activity.getEntranceSource();
        activity.getABTestIndex();
        activity.turn2MainActionBarActivity();
    }
}
