/*
 * Wraps PayConfirmNewActivity.countDownTimer as a mutable property reference bound to the activity
 * given at construction. get and set cast the stored receiver and read or write that field
 * directly.
 */
package com.sina.licaishi.ui.activity.kotlin

import android.os.CountDownTimer
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

/**
 * PayConfirmNewActivity.countDownTimer 的属性引用
 */
internal class PayConfirmNewActivityCountDownTimerReferenceInOnDestroy(activity: PayConfirmNewActivity) :
    MutablePropertyReference0(activity) {
    override fun get(): Any? = (receiver as PayConfirmNewActivity).countDownTimer

    /**
     * A value that is neither null nor a CountDownTimer fails the cast with ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as PayConfirmNewActivity).countDownTimer = value as CountDownTimer?
    }

    override val name: String
        get() = "countDownTimer"

    override fun getOwner(): KDeclarationContainer = PayConfirmNewActivity::class

    /**
     * JVM getter descriptor for the property, returning a CountDownTimer.
     */
    override fun getSignature(): String = "getCountDownTimer()Landroid/os/CountDownTimer;"
}
