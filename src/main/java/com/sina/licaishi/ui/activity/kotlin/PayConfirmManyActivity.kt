/*
 * Lets the user choose how much of a split order to pay now and turns that amount into a
 * sub-order. The preset amounts in two radio rows and the whole-rest button all write to the one
 * amount label tv_pay_money; RechargeRGOnCheckedChangeListener clears the other row and the
 * whole-rest button when a preset is picked. The pay button sends the label's text to
 * CommenApi.manySubOrders, reads the new order number from the JSON answer, opens
 * PayConfirmNewActivity with it as "order_num" and closes this screen.
 */
package com.sina.licaishi.ui.activity.kotlin

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.pelrezo.framework.network.volley.UIDataListener
import com.pelrezo.framework.util.ToastUtils
import com.sina.licaishi.R
import com.sina.licaishi.api.CommenApi
import com.sina.licaishi.ui.activity.BaseActionBarActivity

import org.json.JSONObject

/**
 * Pays part of an order split into sub-orders ("order_no"): one of the preset amounts of the two rows,
 * or the whole rest ("money", rb_money_select). manySubOrders makes the sub-order of that amount, which
 * is then paid like any order (PayConfirmNewActivity).
 */
class PayConfirmManyActivity : BaseActionBarActivity() {

    private var orderNo = ""
    /**
     * The whole remaining amount, shown in the label at the start and chosen by default.
     */
    private var money = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_confirm_many)
        title = "确认支付"
        orderNo = intent.getStringExtra("order_no") ?: ""
        money = intent.getStringExtra("money") ?: ""
        // Each row gets its own listener instance; a listener always looks up the row it did not
        // come from.
        findViewById<RadioGroup>(R.id.rg_group_one).setOnCheckedChangeListener(RechargeRGOnCheckedChangeListener())
        findViewById<RadioGroup>(R.id.rg_group_two).setOnCheckedChangeListener(RechargeRGOnCheckedChangeListener())
        // The whole-rest button starts checked, matching the label set just below.
        findViewById<RadioButton>(R.id.rb_money_select).isChecked = true
        findViewById<View>(R.id.rb_money_select).setOnClickListener(PayConfirmManyClickListener(this))
        findViewById<TextView>(R.id.tv_pay_money).text = money
        findViewById<View>(R.id.btn_pay_balance).setOnClickListener { subOrder() }
    }

    /**
     * The whole remaining amount exactly as the caller passed it.
     */
    fun getMoney(): String = money

    private fun subOrder() {
        showProgressBar()
        CommenApi.manySubOrders(PayConfirmManyActivity::class.java.simpleName, orderNo,
                findViewById<TextView>(R.id.tv_pay_money).text.toString(), object : UIDataListener<String> {
            override fun onSuccess(data: String) {
                dismissProgressBar()
                // the answer's text: {"code":0,"data":{"order_no":...}}
                val subOrderNo = JSONObject(data).optJSONObject("data")?.optString("order_no")
                startActivity(Intent(this@PayConfirmManyActivity, PayConfirmNewActivity::class.java).putExtra("order_num", subOrderNo))
                finish()
            }

            override fun onFailure(code: Int, msg: String) {
                dismissProgressBar()
                ToastUtils.showToast(this@PayConfirmManyActivity, msg)
            }
        })
    }

    override fun reloadData() {}

    /** A preset amount picked in one row: the other row and the whole-rest choice are cleared. */
    inner class RechargeRGOnCheckedChangeListener : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
            // -1 means the group was cleared, so there is no amount to copy.
            if (checkedId == -1) {
                return
            }
            val other = findViewById<RadioGroup>(if (group.id == R.id.rg_group_one) R.id.rg_group_two else R.id.rg_group_one)
            // The listener is detached while the other row is cleared so that row's own callback
            // does not run, and then put back.
            other.setOnCheckedChangeListener(null)
            other.clearCheck()
            other.setOnCheckedChangeListener(this)
            findViewById<RadioButton>(R.id.rb_money_select).isChecked = false
            // The label takes the button's text: a button reading "100" makes 100 the amount sent.
            findViewById<TextView>(R.id.tv_pay_money).text = findViewById<RadioButton>(checkedId).text
        }
    }
}
