/*
 * Opens RichListActivity from the exchange-success screen. It posts the 666 MessageEvent first,
 * passes uf_id from DimensionUtils and the string index "1" as extras, tracks the click, then
 * finishes the current activity.
 */
package com.sina.lcs.richstore.ui.activity

import android.content.Intent
import android.view.View

import com.tortatec.EventTrack
import com.sina.lcs.richstore.tools.DimensionUtils
import com.pelrezo.framework.network.volley.MessageEvent
import org.greenrobot.eventbus.EventBus

class ViewOrderClickListener(var activity: ExchangeSuccessActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        EventBus.getDefault().post(MessageEvent(666, ""))
        val intent = Intent(activity, RichListActivity::class.java)
        intent.putExtra("uf_id", DimensionUtils.uf_id)
        intent.putExtra("index", "1")
        activity.startActivity(intent)
        EventTrack.getInstance().add("element_content", "兑换成功-查看订单")
                .add("page_title", "兑换成功").track()
        activity.finish()
    }
}
