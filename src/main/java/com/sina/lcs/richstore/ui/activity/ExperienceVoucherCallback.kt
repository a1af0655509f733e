/*
 * Receives the experience-voucher response and shows an ExperienceDialog filled with its validity
 * date plus the title, experience id and course type from the shared Refs; the activity finishes
 * once the dialog reports success.
 */
package com.sina.lcs.richstore.ui.activity

import com.sina.lcs.richstore.model.ExperienceVoucherModel
import com.sina.lcs.richstore.ui.dialog.ExperienceDialog
import com.pelrezo.framework.network.volley.RequestCallback

import kotlin.jvm.internal.Ref

class ExperienceVoucherCallback(var activity: ExchangeSuccessActivity, var title: Ref.ObjectRef<String>
                                , var experienceId: Ref.ObjectRef<String>, var course_type: Ref.ObjectRef<String>) : RequestCallback<ExperienceVoucherModel>() {
    override fun onSuccess(data: ExperienceVoucherModel?) {
        val data1 = data!!.data
        val validity_date = data1.getValidity_date()
        val experienceDialog = ExperienceDialog()
        experienceDialog.setData(validity_date, title.element, experienceId.element, course_type.element)
        experienceDialog.show(activity.fragmentManager, "ExchangeSuccessActivity")
        // The listener is attached after show(). The activity closes only when the dialog calls
        // back onSuccess, not as soon as this request succeeds.
        experienceDialog.setOnDismiss(object : ExperienceDialog.onChangeSucces {
            override fun onSuccess() {
                activity.finish()
            }
        })

    }

    override fun onFailure(code: Int, message: String?) {
    }

}
