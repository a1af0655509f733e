/*
 * Brings one order to payment. onCreate wires the buttons, reads the extras and calls
 * processOrder, which ends in renderOrderInfo and getAvailableCouponList once an order exists.
 * Every later step works on orderNum, which is shared with BasePayActivity: a coupon pick swaps in
 * the order that subOrders returns, the pay buttons ask for a pay URL or pay from the balance, and
 * checkPaid confirms a payment by reading the order's status. Clicks do nothing until orderInfo is
 * set; the countdown starts on the first render and is cancelled in onDestroy.
 */
package com.sina.licaishi.ui.activity.kotlin

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import com.sina.licaishi.ui.fragment.OrderNumbers
import android.os.CountDownTimer
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.pelrezo.framework.network.volley.UIDataListener
import com.pelrezo.framework.util.ToastUtils
import com.sina.licaishi.R
import com.sina.licaishi.api.CommenApi
import com.sina.licaishi.api.MsgApi
import com.sina.licaishi.model.OrderModel
import com.sina.licaishi.model.PayTypeModel
import com.sina.licaishi.model.VMCouponModel
import com.sina.licaishilibrary.model.MCouPonModel

/**
 * Confirms and pays an order. The order is the callers' "orderModel" or "order_num"; without one
 * it is first created from "type", "relation_id" and "amount" ("coupon_id" when the caller picked
 * a coupon). The coupons the order can take are offered; the chosen one is applied to the order.
 * Pay by Alipay (its app, or its web cashier for "hf" orders), WeChat or the account balance; the
 * order's status decides whether it was paid (BasePayActivity). A countdown shows the time left to pay.
 */
class PayConfirmNewActivity : BasePayActivity(), View.OnClickListener {

    /**
     * Null until the order is given, loaded or created; onClick ignores every button while it is
     * null.
     */
    var orderInfo: OrderModel? = null
    /**
     * A star-typed list: both readers keep only the MCouPonModel entries and drop the rest.
     */
    var couponList: MutableList<*>? = null
    /**
     * Created on the first render only and kept across later renders.
     */
    var countDownTimer: CountDownTimer? = null

    private var typeInfo: String? = null
    /**
     * Quantity sent when the order has to be created; 1 when the caller gives none.
     */
    private var amount = 1
    private var couponId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_confirm_new)
        title = "确认支付"
        findViewById<View>(R.id.btn_pay_alipay)!!.setOnClickListener(this)
        findViewById<View>(R.id.btn_pay_wechat)!!.setOnClickListener(this)
        findViewById<View>(R.id.btn_pay_balance)!!.setOnClickListener(this)
        findViewById<View>(R.id.tv_pay_coupon)!!.setOnClickListener(this)
        getIntentData()
        processOrder()
    }

    private fun getIntentData() {
        orderInfo = intent.getSerializableExtra("orderModel") as OrderModel?
        orderNum = intent.getStringExtra("order_num") ?: orderInfo?.order_no ?: ""
        // The "type" extra wins over the given order's type; with neither it is 0.
        type = intent.getIntExtra("type", orderInfo?.type ?: 0)
        relationId = intent.getStringExtra("relation_id") ?: ""
        // "type_info" falls back to "title"; if both are null renderOrderInfo shows the order's
        // description.
        typeInfo = intent.getStringExtra("type_info") ?: intent.getStringExtra("title")
        amount = intent.getIntExtra("amount", 1)
        couponId = intent.getStringExtra("coupon_id")
    }

    /**
     * Has the order ready: shown as given, loaded by its number, or created first.
     */
    private fun processOrder() {
        // A given order is shown at once without a request, although its coupons are still
        // fetched.
        if (orderInfo != null) {
            renderOrderInfo()
            getAvailableCouponList()
        } else if (!TextUtils.isEmpty(orderNum)) {
            loadOrder()
        } else {
            showProgressBar()
            CommenApi.createOrders(PayConfirmNewActivity::class.java.simpleName, type.toString(), relationId, amount,
                    null, null, null, couponId, object : UIDataListener<Any> {
                override fun onSuccess(data: Any) {
                    // The number is read from the create answer through OrderNumbers.of, and the
                    // new order is then loaded like any given number.
                    orderNum = OrderNumbers.of(data)
                    loadOrder()
                }

                override fun onFailure(code: Int, msg: String) {
                    dismissProgressBar()
                    ToastUtils.showToast(this@PayConfirmNewActivity, msg)
                    // If creating fails there is no order to pay, so the screen closes.
                    finish()
                }
            })
        }
    }

    private fun loadOrder() {
        showProgressBar()
        MsgApi.getOrderInfo(PayConfirmNewActivity::class.java.simpleName, orderNum, false, object : UIDataListener<OrderModel> {
            override fun onSuccess(data: OrderModel) {
                dismissProgressBar()
                orderInfo = data
                renderOrderInfo()
                getAvailableCouponList()
            }

            override fun onFailure(code: Int, msg: String) {
                dismissProgressBar()
                // A failed load keeps the screen open and shows the server message in the empty
                // layout.
                showEmptyLayout(msg)
            }
        })
    }

    private fun renderOrderInfo() {
        // Without an order nothing is drawn.
        val order = orderInfo ?: return
        // A title from the caller wins over the order's description.
        findViewById<TextView>(R.id.tv_pay_title)!!.text = if (TextUtils.isEmpty(typeInfo)) order.description else typeInfo
        findViewById<TextView>(R.id.tv_pay_price)!!.text = "订单金额：¥" + order.price_old
        findViewById<TextView>(R.id.tv_pay_money)!!.text = "¥" + order.price
        val coupon = order.coupon_info
        findViewById<TextView>(R.id.tv_pay_coupon)!!.text = coupon?.coupon_title ?: getString(R.string.pay_no_coupon)
        // Renders after a coupon is applied keep the running countdown, so the time left counts
        // from the first render.
        if (countDownTimer == null) {
            val left = findViewById<TextView>(R.id.tv_pay_countdown)!!
            countDownTimer = object : CountDownTimer(PAY_MINUTES * 60_000L, 1000) {
                override fun onTick(millis: Long) {
                    // Trace: 754000 ms left gives 754000 / 60000 = 12 minutes and 754 % 60 = 34
                    // seconds, so the label reads 12:34.
                    left.text = String.format("请在%02d:%02d内完成支付", millis / 60_000, millis / 1000 % 60)
                }

                override fun onFinish() {
                    left.text = "支付已超时，请重新下单"
                }
            }.start()
        }
    }

    private fun getAvailableCouponList() {
        CommenApi.getAvailableCouponList(PayConfirmNewActivity::class.java.simpleName, orderNum, object : UIDataListener<VMCouponModel> {
            override fun onSuccess(data: VMCouponModel) {
                couponList = data.available_list
                // no coupon applied yet: the label counts the coupons the order can take
                val count = couponList?.filterIsInstance<MCouPonModel>()?.size ?: 0
                if (orderInfo?.coupon_info == null && count > 0) {
                    findViewById<TextView>(R.id.tv_pay_coupon)!!.text = Html.fromHtml(getString(R.string.tv_my_counpn_unpayed, count))
                }
            }

            override fun onFailure(code: Int, msg: String) {
                // With no list, a tap on the coupon label shows the no-coupon toast.
                couponList = null
            }
        })
    }

    /**
     * Lets the user pick one of the order's coupons and applies it to the order.
     */
    private fun turn2UserCouponActivity() {
        val coupons = couponList?.filterIsInstance<MCouPonModel>()
        if (coupons == null || coupons.isEmpty()) {
            ToastUtils.showToast(this, R.string.pay_no_coupon)
            return
        }
        // A coupon without a title shows as an empty line rather than failing.
        val titles = coupons.map { it.coupon_title ?: "" }.toTypedArray()
        AlertDialog.Builder(this)
                .setItems(titles) { _, which -> useCoupon(coupons[which]) }
                .show()
    }

    private fun useCoupon(coupon: MCouPonModel) {
        showProgressBar()
        CommenApi.subOrders(PayConfirmNewActivity::class.java.simpleName, orderNum, coupon.coupon_id, object : UIDataListener<OrderModel> {
            override fun onSuccess(data: OrderModel) {
                dismissProgressBar()
                // If the answer does not carry the coupon, the one the user picked is recorded, so
                // the label shows its title.
                if (data.coupon_info == null) {
                    data.coupon_info = coupon
                }
                orderInfo = data
                // Later pay calls use the number of the returned order whenever it has one.
                if (!TextUtils.isEmpty(data.order_no)) {
                    orderNum = data.order_no
                }
                renderOrderInfo()
            }

            override fun onFailure(code: Int, msg: String) {
                dismissProgressBar()
                ToastUtils.showToast(this@PayConfirmNewActivity, msg)
            }
        })
    }

    override fun onClick(v: View) {
        // Guards every button until an order is on screen.
        if (orderInfo == null) {
            return
        }
        when (v.id) {
            R.id.tv_pay_coupon -> turn2UserCouponActivity()
            R.id.btn_pay_alipay -> getPayUrl(PAY_TYPE_ALIPAY)
            R.id.btn_pay_wechat -> getPayUrl(PAY_TYPE_WECHAT)
            R.id.btn_pay_balance -> payByAccount()
        }
    }

    private fun getPayUrl(payType: String) {
        showProgressBar()
        CommenApi.getPayUrlByOrderNum(PayConfirmNewActivity::class.java.simpleName, orderNum, paySdkType, payType, object : UIDataListener<PayTypeModel> {
            override fun onSuccess(data: PayTypeModel?) {
                // && binds tighter than ||, so this branch runs when the answer is null or when
                // all four pay fields are empty.
                if (data == null || TextUtils.isEmpty(data.pay_url) && TextUtils.isEmpty(data.hf_pay_url) && data.pay_info == null && data.chinaums_pay_info == null) {
                    dismissProgressBar()
                    ToastUtils.showToast(this@PayConfirmNewActivity, "支付未完成")
                    return
                }
                // WeChat always goes to the WeChat call; for Alipay a non-empty hf_pay_url picks
                // the web cashier, otherwise the app opens with pay_url.
                if (payType == PAY_TYPE_WECHAT) {
                    goToWeChatPay(data)
                } else if (!TextUtils.isEmpty(data.hf_pay_url)) {
                    gotoAliPayForHuiFu(data.hf_pay_url)
                } else {
                    dismissProgressBar()
                    gotoAlipay(data.pay_url)
                }
            }

            override fun onFailure(code: Int, msg: String) {
                dismissProgressBar()
                ToastUtils.showToast(this@PayConfirmNewActivity, msg)
            }
        })
    }

    private fun payByAccount() {
        showProgressBar()
        CommenApi.payByAccount(PayConfirmNewActivity::class.java.simpleName, orderNum, object : UIDataListener<Any> {
            override fun onSuccess(data: Any) {
                dismissProgressBar()
                // A successful balance call is still confirmed through the order's status.
                checkPaid()
            }

            override fun onFailure(code: Int, msg: String) {
                dismissProgressBar()
                ToastUtils.showToast(this@PayConfirmNewActivity, msg)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 291: back from the Alipay web cashier
        if (requestCode == 291) {
            // Any result code leads to the status check; the cashier's own result code is not
            // read.
            checkPaid()
        }
    }

    /** Only the order's status says whether it was paid (status 2). */
    private fun checkPaid() {
        MsgApi.getOrderInfo(PayConfirmNewActivity::class.java.simpleName, orderNum, false, object : UIDataListener<OrderModel> {
            override fun onSuccess(data: OrderModel) {
                if (data.status == 2) {
                    // Any other status only shows a toast; the screen stays open so the user can
                    // pay again.
                    turn2PaySuccActivity()
                } else {
                    ToastUtils.showToast(this@PayConfirmNewActivity, "支付未完成")
                }
            }

            override fun onFailure(code: Int, msg: String) {
                ToastUtils.showToast(this@PayConfirmNewActivity, msg)
            }
        })
    }

    /**
     * Closes the screen when BasePayActivity calls this method.
     */
    override fun finshActivity() {
        finish()
    }

    override fun onDestroy() {
        // Cancelling the timer stops it from writing to the label after the screen is gone.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    companion object {
        /**
         * Sent as payType to getPayUrlByOrderNum; getPayUrl also compares against the WeChat code
         * to choose its branch.
         */
        const val PAY_TYPE_ALIPAY = "1"
        const val PAY_TYPE_WECHAT = "2"
        /** The time the screen gives to pay the order, counted down from when it shows. */
        const val PAY_MINUTES = 15
    }
}
