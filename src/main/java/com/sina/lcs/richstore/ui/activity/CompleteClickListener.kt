/*
 * Handles the finish button on the exchange-success screen: it records a tracking event, backs out
 * of the activity, then posts a MessageEvent with code 666 on the default EventBus.
 */
package com.sina.lcs.richstore.ui.activity

import android.view.View

import com.tortatec.EventTrack
import com.pelrezo.framework.network.volley.MessageEvent
import org.greenrobot.eventbus.EventBus

class CompleteClickListener(var activity: ExchangeSuccessActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        EventTrack.getInstance().add("element_content", "兑换成功-完成")
                .add("page_title", "兑换成功").track()
        activity.onBackPressed()
        EventBus.getDefault().post(MessageEvent(666, ""))
    }

}
