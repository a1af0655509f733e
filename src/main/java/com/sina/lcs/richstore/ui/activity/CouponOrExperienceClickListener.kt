/*
 * Routes a click on the exchange-success screen by the reward type held in a shared Ref. Type "3"
 * requests an experience voucher and leaves the rest to ExperienceVoucherCallback. Any other type
 * posts the 666 MessageEvent, opens the coupon screen through the rich-store service, tracks the
 * click and finishes the activity.
 */
package com.sina.lcs.richstore.ui.activity

import android.view.View

import com.tortatec.EventTrack
import com.sina.lcs.richstore.LcsRichStoreInitHelper
import com.sina.lcs.richstore.api.RichStoreApi
import com.pelrezo.framework.network.volley.MessageEvent
import org.greenrobot.eventbus.EventBus

import kotlin.jvm.internal.Ref

/**
 * The Ref.ObjectRef wrappers are read only at click time, so values written into them after
 * construction are the ones used.
 */
class CouponOrExperienceClickListener(var activity: ExchangeSuccessActivity, var type: Ref.ObjectRef<String>
                                      , var id: Ref.ObjectRef<String>, var title: Ref.ObjectRef<String>
                                      , var experienceId: Ref.ObjectRef<String>, var course_type: Ref.ObjectRef<String>) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (type.element == "3") {
            RichStoreApi.getExperienceVoucher(ExchangeSuccessActivity::class.java.simpleName
                    , id.element
                    , ExperienceVoucherCallback(activity, title, experienceId, course_type))
        } else {
            EventBus.getDefault().post(MessageEvent(666, ""))
            val instance = LcsRichStoreInitHelper.getInstance()
            instance.lcsRichStoreService.turnToMyCouponActivityActivity(activity)
            EventTrack.getInstance().add("element_content", "兑换成功-查看优惠券")
                    .add("page_title", "兑换成功").track()
            activity.finish()
        }

    }

}
