/*
 * On dismissal, calls setWindowAlpa(false) on the PayStatusDialog held from construction,
 * whichever interface is reported.
 */
package com.sina.licaishi.ui.activity.kotlin

import android.content.DialogInterface
import com.sina.licaishi.ui.view.PayStatusDialog

internal class PayConfirmNewActivityPayDialogDismissListener(private val dialog: PayStatusDialog) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        dialog.setWindowAlpa(false)
    }
}
