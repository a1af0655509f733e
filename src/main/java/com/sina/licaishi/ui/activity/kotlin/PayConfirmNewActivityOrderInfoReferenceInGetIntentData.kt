/*
 * Gives one PayConfirmNewActivity's orderInfo field a mutable property-reference form, with the
 * activity as the bound receiver behind get and set.
 */
package com.sina.licaishi.ui.activity.kotlin

import com.sina.licaishi.model.OrderModel
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

/**
 * PayConfirmNewActivity.orderInfo 的属性引用
 */
internal class PayConfirmNewActivityOrderInfoReferenceInGetIntentData(activity: PayConfirmNewActivity) :
    MutablePropertyReference0(activity) {
    override fun get(): Any? = (receiver as PayConfirmNewActivity).orderInfo

    /**
     * The value must be null or an OrderModel, otherwise the cast throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as PayConfirmNewActivity).orderInfo = value as OrderModel?
    }

    override val name: String
        get() = "orderInfo"

    override fun getOwner(): KDeclarationContainer = PayConfirmNewActivity::class

    /**
     * JVM descriptor of the orderInfo getter.
     */
    override fun getSignature(): String = "getOrderInfo()Lcom/sina/licaishi/model/OrderModel;"
}
