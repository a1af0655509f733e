/*
 * Restores the PayStatusDialog window alpha on dismiss by calling setWindowAlpa(false), as
 * showPayDialog does inline.
 */
package com.sina.licaishi.ui.activity.kotlin

import android.content.DialogInterface

import com.sina.licaishi.ui.view.PayStatusDialog

class PayConfirmManyDismissListener(private val dialog: PayStatusDialog) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog1: DialogInterface?) {
        dialog.setWindowAlpa(false)
    }

}
