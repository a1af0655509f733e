/*
 * Does the same navigation as ViewOrderClickListener but sends no tracking event: it posts the 666
 * MessageEvent, starts RichListActivity with uf_id and index "1" as string extras, and finishes
 * the exchange-success activity.
 */
package com.sina.lcs.richstore.ui.activity

import android.content.Intent
import android.view.View

import com.sina.lcs.richstore.tools.DimensionUtils
import com.pelrezo.framework.network.volley.MessageEvent
import org.greenrobot.eventbus.EventBus

class ViewOrderNoTrackClickListener(var activity: ExchangeSuccessActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        EventBus.getDefault().post(MessageEvent(666, ""))
        val intent = Intent(activity, RichListActivity::class.java)
        intent.putExtra("uf_id", DimensionUtils.uf_id)
        intent.putExtra("index", "1")
        activity.startActivity(intent)
        activity.finish()
    }
}
