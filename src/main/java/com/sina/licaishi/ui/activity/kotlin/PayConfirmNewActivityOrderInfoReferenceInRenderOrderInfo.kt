/*
 * Represents PayConfirmNewActivity.orderInfo as a mutable property reference bound to one
 * activity, so get and set touch that instance's field.
 */
package com.sina.licaishi.ui.activity.kotlin

import com.sina.licaishi.model.OrderModel
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

/**
 * PayConfirmNewActivity.orderInfo 的属性引用
 */
internal class PayConfirmNewActivityOrderInfoReferenceInRenderOrderInfo(activity: PayConfirmNewActivity) :
    MutablePropertyReference0(activity) {
    override fun get(): Any? = (receiver as PayConfirmNewActivity).orderInfo

    /**
     * Assigning anything other than null or an OrderModel throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as PayConfirmNewActivity).orderInfo = value as OrderModel?
    }

    override val name: String
        get() = "orderInfo"

    override fun getOwner(): KDeclarationContainer = PayConfirmNewActivity::class

    /**
     * JVM descriptor for the OrderModel getter.
     */
    override fun getSignature(): String = "getOrderInfo()Lcom/sina/licaishi/model/OrderModel;"
}
