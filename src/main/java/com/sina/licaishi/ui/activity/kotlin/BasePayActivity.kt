package com.sina.licaishi.ui.activity.kotlin

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import com.alipay.sdk.app.PayTask
import com.sina.licaishi.LCSApp
import com.sina.licaishi.api.MsgApi
import com.sina.licaishi.api.UserApi
import com.sina.licaishi.model.OrderModel
import com.sina.licaishi.model.PayTypeModel
import com.sina.licaishi.ui.activity.AlipayWebActivity
import com.sina.licaishi.ui.activity.BaseActionBarActivity
import com.sina.licaishi.ui.activity.PaySuccActivity
import com.sina.licaishi.ui.view.PayStatusDialog
import com.sina.licaishi.util.LcsUtil
import com.sina.licaishi.util.PayResult
import com.sina.fennenix_discover.event.PayResultEvent
import com.sina.licaishi_tips_lib.ui.activity.SilkDetailActivity
import com.sina.licaishilibrary.model.VMLUserModel
import com.pelrezo.framework.network.volley.RequestCallback
import com.pelrezo.framework.util.ToastUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.greenrobot.eventbus.EventBus

/**
 * Shared payment flow for subclasses: Alipay through the SDK or a web page, WeChat, and the
 * order-status check after paying. Subclasses fill orderNum, type, subType, relationId and isMany
 * before calling these.
 */
@SuppressLint("Registered")
abstract class BasePayActivity : BaseActionBarActivity() {
    val instance: BasePayActivity by lazy { this }

    var orderNum: String = ""
    var type: Int = 0
    var subType: Int = 0
    var relationId: String = ""
    var isMany = ""
    var orderType: Int = 0
    var paySdkType = "10"

    abstract fun finshActivity()

    /**
     * 汇付支付
     */
    fun gotoAliPayForHuiFu(payUrl: String) {
        // Without the Alipay app installed the flow stops here, and the progress bar is cleared
        // first.
        if (!LcsUtil.checkAliPayInstalled(context)) {
            dismissProgressBar()

            ToastUtils.showToast("您未安装支付宝,无法使用支付宝支付")
            return
        }
        // An empty payUrl opens nothing and leaves the progress bar as it is.
        if (!TextUtils.isEmpty(payUrl)) {
            val intent = Intent(this, AlipayWebActivity::class.java)
            val bundle = Bundle()
            bundle.putString("url", payUrl)
            intent.putExtras(bundle)
            // 291 is the request code the web payment's result comes back under.
            startActivityForResult(intent, 291)
            dismissProgressBar()
        }
    }

    fun gotoAlipay(model: String) {
        // payV2 blocks until the Alipay flow ends, so it runs on a separate thread. Its result map
        // is posted to the main looper because handling it touches the UI.
        val runnable = Runnable {
            // 构造PayTask 对象
            val alipay = PayTask(this@BasePayActivity)
            // 调用支付接口查询支付结果
            val result = alipay.payV2(model, true)
            Log.i("msp", result.toString())
            val msg = Message()
            // 1 is the only message code AliPayHandler acts on.
            msg.what = 1
            msg.obj = result
            AliPayHandler(Looper.getMainLooper()).sendMessage(msg)

        }

        val aliPayThread = Thread(runnable)
        aliPayThread.start()
    }


    /**
     * Runs on the main looper and turns the Alipay result map into a toast, an activity result or
     * the status dialog.
     */
    inner class AliPayHandler(looper: Looper) : Handler(looper) {

        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (msg == null) {
                return
            }
            when (msg.what) {
                1 -> {
                    @Suppress("UNCHECKED_CAST")
                    val data = msg.obj as Map<String, String>
                    val rawResult = PayResult(data)
                    val resultStatus = rawResult.resultStatus
                    dismissProgressBar()

                    // "9000" is the only status treated as paid; every other status shows the
                    // failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToast("支付成功")
                        getUserInfo()
                        // Callers of type 7 get result code 1 and the activity closes. Other types
                        // confirm the payment through the status dialog.
                        if (type == 7) {
                            val intent = Intent()
                            this@BasePayActivity.setResult(1, intent)
                            finish()
                        } else {
                            showPayDialog()
                        }
                    } else {
                        Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /*弹出对话框*/
    private fun showPayDialog() {
        // "sure" and "roload" both re-query the order. The window is dimmed while the dialog is
        // shown and undimmed on any dismiss.
        val dialog = PayStatusDialog(this)
        dialog.show()
        dialog.setWindowAlpa(true)
        dialog.setOnButClickListener(object : PayStatusDialog.OnButtonClickListener {
            override fun sure(dialog: PayStatusDialog) {
                dialog.showfail(false, null)
                getOrderInfoPay(dialog)
            }

            override fun cancel(dialog: PayStatusDialog) {
                dialog.dismiss()
                // For an isMany order, cancelling the dialog also closes the activity.
                if (isMany == "1") {
                    finish()
                }
            }

            override fun roload(dialog: PayStatusDialog) {
                dialog.showfail(false, null)
                getOrderInfoPay(dialog)
            }

        })
        dialog.setOnDismissListener { dialog.setWindowAlpa(false) }
    }


    /**
     * 查询订单也支付状态---z支付宝支付
     *
     * @param dialog
     */
    fun getOrderInfoPay(dialog: PayStatusDialog) {


        // Only order status 2 counts as paid.
        MsgApi.getOrderInfo(BasePayActivity::class.java.simpleName, orderNum, false, object : RequestCallback<OrderModel>() {
            override fun onSuccess(data: OrderModel) {
                if (data.status == 2) {
                    dialog.dismiss()
                    LCSApp.getInstance().sensorStatisticEvent.Immediate_payment(relationId, "1", orderType, "1")
                    getUserInfo()
                    if (type == 7) {
                        val intent = Intent()
                        this@BasePayActivity.setResult(1, intent)
                        finish()
                    } else {
                        if (isMany == "1") {
                            finish()
                        } else {
                            turn2PaySuccActivity()
                        }
                    }

                    // After payment, type 3 posts result code 9 with relationId under "q_id". Type
                    // 2 posts result code 18 with relationId under "v_id".
                    if (type == 3) {
                        val resultEvent = PayResultEvent()
                        resultEvent.resultCode = 9
                        val intent = Intent()
                        //发消息传递
                        intent.putExtra("q_id", relationId)
                        resultEvent.data = intent
                        EventBus.getDefault().post(resultEvent)
                    } else if (type == 2) {
                        val event = PayResultEvent()
                        event.resultCode = 18
                        val intent = Intent()
                        intent.putExtra("v_id", relationId)
                        event.data = intent
                        EventBus.getDefault().post(event)
                    }
                } else {
                    // Any other status keeps the dialog open in its failed state with this
                    // message.
                    dialog.showfail(true, "订单未支付")
                }
            }

            // A failed request is reported to statistics with "0", where a paid order reports "1".
            override fun onFailure(errorcode: Int, reason: String) {
                ToastUtils.showToast("支付失败")
                dialog.showfail(true, null)
                LCSApp.getInstance().sensorStatisticEvent.Immediate_payment(relationId, "1", orderType, "0")
            }
        })

    }

    /**
     * 跳到微信支付
     */
    fun goToWeChatPay(payTypeModel: PayTypeModel?) {
        // wechat_pay_type "1" reads pay_info and "2" reads chinaums_pay_info. A null model,
        // another type or a missing info block sends nothing. The progress bar is cleared either
        // way.
        if (payTypeModel != null && payTypeModel.wechat_pay_type == "1") {
            if (payTypeModel.pay_info != null) {
                val iwxapi = WXAPIFactory.createWXAPI(context, payTypeModel.pay_info!!.appId)
                val req = PayReq()
                req.appId = payTypeModel.pay_info!!.appId
                req.partnerId = payTypeModel.pay_info!!.partnerId
                req.prepayId = payTypeModel.pay_info!!.prepayId
                // Both sources use the fixed package value "Sign=WXPay".
                req.packageValue = "Sign=WXPay"
                req.nonceStr = payTypeModel.pay_info!!.nonceStr
                req.timeStamp = payTypeModel.pay_info!!.timeStamp
                req.sign = payTypeModel.pay_info!!.paySign
                iwxapi.sendReq(req)
            }
        } else if (payTypeModel != null && payTypeModel.wechat_pay_type == "2") {
            if (payTypeModel.chinaums_pay_info != null) {
                val iwxapi = WXAPIFactory.createWXAPI(context, payTypeModel.chinaums_pay_info!!.appid)
                val req = PayReq()
                req.appId = payTypeModel.chinaums_pay_info!!.appid
                req.partnerId = payTypeModel.chinaums_pay_info!!.partnerid
                req.prepayId = payTypeModel.chinaums_pay_info!!.prepayid
                req.packageValue = "Sign=WXPay"
                req.nonceStr = payTypeModel.chinaums_pay_info!!.noncestr
                req.timeStamp = payTypeModel.chinaums_pay_info!!.timestamp
                req.sign = payTypeModel.chinaums_pay_info!!.sign
                iwxapi.sendReq(req)
            }
        }
        dismissProgressBar()
    }

    fun turn2PaySuccActivity() {

        // subType 301 skips the success screen. Both paths set result code 1 and finish.
        if (subType != 301) {
            // Closes any open SilkDetailActivity before the success screen starts.
            if (SilkDetailActivity.silkDetailActivity != null)
                SilkDetailActivity.silkDetailActivity!!.finish()
            val intent = Intent(this, PaySuccActivity::class.java)
            intent.putExtra("share_sub_type", subType)
            intent.putExtra("share_type", type)
            intent.putExtra("relation_id", relationId)
            when (type) {
                4, 5 -> intent.putExtra("share_relation_id", relationId)
                else -> intent.putExtra("share_relation_id", relationId)
            }
            startActivity(intent)
        }
        setResult(1)
        finish()
    }

    fun getUserInfo() {
        // The response is not used; both callbacks do nothing.
        UserApi.getUserInfo("PayConfirmNewActivity", object : RequestCallback<VMLUserModel>() {
            override fun onSuccess(data: VMLUserModel) {
            }

            override fun onFailure(errorcode: Int, reason: String) {
            }
        })
    }

    override fun reloadData() {}


}
