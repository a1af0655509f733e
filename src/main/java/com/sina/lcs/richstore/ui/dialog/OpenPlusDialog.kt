/*
 * Shows a transparent, untitled dialog that offers a membership. onCreateView sets up the window
 * and inflates the layout, and init wires its two buttons. The plus button passes the hosting
 * activity to the rich store service's turnToPlusActivity and then records a tracking event,
 * without dismissing the dialog; the close button only dismisses.
 */
package com.sina.lcs.richstore.ui.dialog

import android.app.DialogFragment
import android.app.FragmentManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView

import com.tortatec.EventTrack
import com.sina.lcs.richstore.LcsRichStoreInitHelper
import com.sina.lcs.richstore.R

//未开通会员弹窗
class OpenPlusDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Taps outside leave the dialog open; it still closes through the close button or through
        // other cancels such as back, which stay enabled.
        dialog!!.setCanceledOnTouchOutside(false)
        val view = inflater!!.inflate(R.layout.lcs_rich_dialog_plus, container, false)
        init(view)
        return view
    }

    override fun show(manager: FragmentManager?, tag: String?) {
        try {
            // Removes this instance before showing it again under the given tag; an Exception from
            // either call is printed, not thrown.
            if(manager != null)
                manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun init(view: View) {
        val imageClose = view.findViewById<ImageView>(R.id.image_close)!!
        val btnPlus = view.findViewById<Button>(R.id.btn_plus)!!

        btnPlus.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                LcsRichStoreInitHelper.getInstance().lcsRichStoreService.turnToPlusActivity(activity)
                EventTrack.getInstance()
                        .add("element_content", "礼物详情-了解会员")
                        .add("page_title", "礼物详情")
                        .track()
            }

        })

        imageClose.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
               dismiss()
            }

        })

    }

}
