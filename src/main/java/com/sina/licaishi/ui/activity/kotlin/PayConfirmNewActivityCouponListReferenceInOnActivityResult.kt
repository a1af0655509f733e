/*
 * Binds PayConfirmNewActivity.couponList to a mutable property reference over the activity passed
 * in, so reads and assignments go straight to that field.
 */
package com.sina.licaishi.ui.activity.kotlin

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

/**
 * PayConfirmNewActivity.couponList 的属性引用
 */
internal class PayConfirmNewActivityCouponListReferenceInOnActivityResult(activity: PayConfirmNewActivity) :
    MutablePropertyReference0(activity) {
    override fun get(): Any? = (receiver as PayConfirmNewActivity).couponList

    /**
     * Casting to MutableList<*>? accepts null or any list regardless of element type; any other
     * value throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as PayConfirmNewActivity).couponList = value as MutableList<*>?
    }

    override val name: String
        get() = "couponList"

    override fun getOwner(): KDeclarationContainer = PayConfirmNewActivity::class

    override fun getSignature(): String = "getCouponList()Ljava/util/List;"
}
