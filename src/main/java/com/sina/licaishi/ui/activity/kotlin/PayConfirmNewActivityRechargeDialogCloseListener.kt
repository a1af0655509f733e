/*
 * Closes its constructor-supplied MaterialDialog on any click, ignoring the view passed in.
 */
package com.sina.licaishi.ui.activity.kotlin

import android.view.View
import com.android.uilib.widget.MaterialDialog

internal class PayConfirmNewActivityRechargeDialogCloseListener(private val materialDialog: MaterialDialog) :
    View.OnClickListener {
    override fun onClick(view: View) {
        materialDialog.dismiss()
    }
}
