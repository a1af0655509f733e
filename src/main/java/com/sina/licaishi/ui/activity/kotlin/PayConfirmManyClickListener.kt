/*
 * When rb_money_select is checked, clicking resets the recharge choices: it clears both radio
 * groups, keeps the money option selected and shows activity.getMoney() in tv_pay_money.
 */
package com.sina.licaishi.ui.activity.kotlin

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.sina.licaishi.R

/**
 * 重新选择点击事件
 */
class PayConfirmManyClickListener(private val activity: PayConfirmManyActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val radioButton = activity.findViewById<RadioButton>(R.id.rb_money_select)
        // If the money option is not checked, a click does nothing.
        if (radioButton.isChecked()) {
            // The listener is removed before clearCheck so clearing does not fire
            // RechargeRGOnCheckedChangeListener. A new instance is attached afterwards.
            activity.findViewById<RadioGroup>(R.id.rg_group_one).setOnCheckedChangeListener(null)
            activity.findViewById<RadioGroup>(R.id.rg_group_one).clearCheck()
            activity.findViewById<RadioGroup>(R.id.rg_group_one).setOnCheckedChangeListener(activity.RechargeRGOnCheckedChangeListener())
            activity.findViewById<RadioGroup>(R.id.rg_group_two).setOnCheckedChangeListener(null)
            activity.findViewById<RadioGroup>(R.id.rg_group_two).clearCheck()
            activity.findViewById<RadioGroup>(R.id.rg_group_two).setOnCheckedChangeListener(activity.RechargeRGOnCheckedChangeListener())

            // The money option is checked again after both groups are cleared.
            val rb = activity.findViewById<RadioButton>(R.id.rb_money_select)
            rb.setChecked(true)
            val virtualMoney = activity.findViewById<TextView>(R.id.tv_pay_money)
            virtualMoney.text = activity.getMoney()
        }
    }

}
