package com.sina.lcs.quotation.fragment

import android.os.Bundle

private const val KEY_MARKET = "key_page"
const val HGT = "SH"
const val SGT = "SZ"

/**
 * The market code is kept in the arguments under key_page, so it survives fragment re-creation.
 */
fun buildHSTFragment(market:String):HSTQuotelistFragment {
    val fragment = HSTQuotelistFragment()
    val bundle = Bundle()
    bundle.putString(KEY_MARKET, market)
    fragment.arguments = bundle
    return fragment
}
