/*
 * Creates the fragment with its industry stored under the key that parseArgument reads back.
 */
package com.sina.lcs.quotation.fragment

import android.os.Bundle
import com.sina.lcs.lcs_quote_service.fd.Industry

fun buildListDetailFragment(industry: Industry): FhsQuoteListDetailFragment {
    return FhsQuoteListDetailFragment().apply {
        val bundle = Bundle()
        bundle.putParcelable("key_industry", industry)
        arguments = bundle
    }
}
