/*
 * Exposes couponList of one PayConfirmNewActivity instance as a readable and writable property
 * reference, with the activity as its bound receiver.
 */
package com.sina.licaishi.ui.activity.kotlin

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

/**
 * PayConfirmNewActivity.couponList 的属性引用
 */
internal class PayConfirmNewActivityCouponListReferenceInTurn2UserCouponActivity(activity: PayConfirmNewActivity) :
    MutablePropertyReference0(activity) {
    override fun get(): Any? = (receiver as PayConfirmNewActivity).couponList

    /**
     * Null and lists of any element type pass the unchecked cast; a non-list value throws
     * ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as PayConfirmNewActivity).couponList = value as MutableList<*>?
    }

    override val name: String
        get() = "couponList"

    override fun getOwner(): KDeclarationContainer = PayConfirmNewActivity::class

    override fun getSignature(): String = "getCouponList()Ljava/util/List;"
}
