/*
 * Builds the Intent that opens the industry list detail screen, storing the Industry as a
 * Parcelable extra under KEY_INDUSTRY.
 */
package com.sina.lcs.quotation

import android.app.Activity
import android.content.Intent
import com.sina.lcs.lcs_quote_service.fd.Industry

const val KEY_INDUSTRY = "key_industry"

fun buildListDetaiIntent(industry: Industry, activity: Activity): Intent {
    return Intent(activity, FhsQuoteListDetailActivity::class.java).apply {
        putExtra(KEY_INDUSTRY, industry as android.os.Parcelable)
    }
}
