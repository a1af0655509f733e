/*
 * Wraps PayConfirmNewActivity.orderInfo as a mutable property reference bound to the given
 * activity, reading and writing the field through the cast receiver.
 */
package com.sina.licaishi.ui.activity.kotlin

import com.sina.licaishi.model.OrderModel
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

/**
 * PayConfirmNewActivity.orderInfo 的属性引用
 */
internal class PayConfirmNewActivityOrderInfoReferenceInGetAvailableCouponList(activity: PayConfirmNewActivity) :
    MutablePropertyReference0(activity) {
    override fun get(): Any? = (receiver as PayConfirmNewActivity).orderInfo

    /**
     * Only null or an OrderModel can be assigned; any other type fails the cast with
     * ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as PayConfirmNewActivity).orderInfo = value as OrderModel?
    }

    override val name: String
        get() = "orderInfo"

    override fun getOwner(): KDeclarationContainer = PayConfirmNewActivity::class

    /**
     * Descriptor names the getter returning OrderModel.
     */
    override fun getSignature(): String = "getOrderInfo()Lcom/sina/licaishi/model/OrderModel;"
}
