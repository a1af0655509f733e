/*
 * Shows a transparent, untitled dialog that confirms an activated course. setData fills the four
 * private fields. onCreateView inflates the layout, and init copies those fields into the text
 * views and wires the two buttons. Because init reads the fields only when the view is created,
 * setData must run before the dialog is shown. The go-use button dismisses, fires the optional
 * callback, records a tracking event and opens the course; the close button only dismisses.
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
import android.widget.ImageView
import android.widget.TextView

import com.tortatec.EventTrack
import com.sina.lcs.richstore.LcsRichStoreInitHelper
import com.sina.lcs.richstore.R

//兑换成功弹窗
class ExperienceDialog : DialogFragment() {
    private var course_time: String = ""
    private var course_details: String = ""
    private var experience_id: String = ""
    private var courseType: String = ""

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The title feature is requested here, before the dialog's content view is set, while
        // Android still accepts it; taps outside the dialog do not cancel it.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setCanceledOnTouchOutside(false)
        val view = inflater!!.inflate(R.layout.lcs_experience_dialog, container, false)
        init(view)
        return view
    }

    override fun show(manager: FragmentManager?, tag: String?) {
        try {
            // Removing this instance before showing it keeps the same fragment from being added
            // twice; an Exception from either step is printed instead of propagated.
            if (manager != null) {
                manager.beginTransaction().remove(this).commit()
            }
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setOnDismiss(onchange:onChangeSucces){
        this.onchange=onchange

    }
    /**
     * Invoked only from the go-use click, not when the close button dismisses the dialog.
     */
    private var onchange:onChangeSucces?=null

    interface onChangeSucces{
        fun onSuccess()
    }

    private fun init(rootView: View) {

        val imageClose = rootView.findViewById<ImageView>(R.id.image_close)!!
        val tvCourseDetails = rootView.findViewById<TextView>(R.id.tv_course_details)!!
        val tvCourseTime = rootView.findViewById<TextView>(R.id.tv_course_time)!!
        val tvGoUse = rootView.findViewById<TextView>(R.id.tv_go_use)!!
        // For example, a title of A yields 您的A已激活，快去学习吧～; if setData was never called, the fields
        // stay empty strings.
        tvCourseDetails.text = "您的" + course_details + "已激活，快去学习吧～"
        tvCourseTime.text = course_time

        tvGoUse.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
                onchange?.onSuccess()
                EventTrack.getInstance()
                        .add("element_content", "兑换成功-弹窗学习课程")
                        .add("page_title", "兑换成功")
                        .track()
                LcsRichStoreInitHelper.getInstance().lcsRichStoreService.toCourse(rootView.context, experience_id, courseType)
            }

        })

        imageClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }

        })
    }

    fun setData(time: String, title: String, experience_id: String, course_type: String) {
        this.course_details = title
        this.course_time = time
        this.experience_id = experience_id
        this.courseType = course_type
    }
}
