/*
 * Builds a ContestantDynamicListFragment with type stored under "UiType"; the fragment loads
 * buyDynamic for 1 and myTradeCollect otherwise.
 */
@file:JvmName("ContestantDynamicListFragmentKt")

package com.sina.licaishi.ui.fragment.kotlin

import android.os.Bundle

fun buildFragment(type: Int): ContestantDynamicListFragment {
    val fragment = ContestantDynamicListFragment()
    val bundle = Bundle()
    bundle.putInt("UiType", type)
    fragment.arguments = bundle
    return fragment
}
