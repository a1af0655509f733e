/*
 * Creates a QuotationlistFragment whose arguments carry the market type under the same key that
 * setupMarketType reads back.
 */
@file:JvmName("QuotationlistFragmentKt")

package com.sina.lcs.quotation.fragment

import android.os.Bundle

import com.sina.lcs.quotation.model.MarketType

private const val KEY_MARKET_TYPE = "key_page_type"

fun buildFragment(marketType: MarketType): QuotationlistFragment {
    return QuotationlistFragment().apply {
        arguments = Bundle().apply {
            putSerializable(KEY_MARKET_TYPE, marketType)
        }
    }
}
