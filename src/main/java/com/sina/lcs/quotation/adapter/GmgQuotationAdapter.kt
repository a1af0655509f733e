/*
 * Builds the tab pages for one stock's detail screen. An index gets a single news page. Any other
 * stock gets news, notices and two web pages for finance and profile data. All fragments are
 * created once in init, so getItem returns the same instances, and titles gives their labels in
 * the same order.
 */
package com.sina.lcs.quotation.adapter

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.lcs_quote_service.model.QuotationType
import com.sina.lcs.quotation.fragment.NewsWebViewFragment
import com.sina.lcs.quotation.fragment.ProductGGNewsFragment
import com.sina.lcs.quotation.fragment.ProductGmgNewsFragment
import com.sina.lcs.stock_chart.util.QuoteUtil

class GmgQuotationAdapter(
        fm: FragmentManager,
        val stock: Stock
) : FragmentPagerAdapter(fm) {

    var titles = listOf<String>()
    var fragments: List<Fragment> = mutableListOf()

    init {

        if (QuoteUtil.getQuotationType(stock.marketCode) == QuotationType.INDEX) {
            val bundle = Bundle().apply {
                putString("STOCK_SYMBOL", stock.symbol)
            }
            val f: Fragment = ProductGGNewsFragment().apply { arguments = bundle }

            titles = listOf("新闻")
            fragments = listOf(f)
        } else {
            // Hong Kong and US stocks map to "hk" and "us"; any other stock uses its own exchange
            // value.
            val market = if (stock.isHkExchange) "hk" else (if (stock.isUsExchange) "us" else stock.exchange)

            // The two news pages differ only in the last argument and line up by position with the
            // 新闻 and 公告 titles.
            val allNews = ProductGmgNewsFragment.build(market, stock.symbol, 0)
            val notice = ProductGmgNewsFragment.build(market, stock.symbol, 1)

            // The market and symbol fill the query of the web page's route.
            val finance = String.format("https://quote-h5.example/gmg/gmg-app-h5/index.html#/finance?market=%s&symbol=%s", market, stock.symbol)
            val proflie = String.format("https://quote-h5.example/gmg/gmg-app-h5/index.html#/stock-info?market=%s&symbol=%s", market, stock.symbol)

            titles = listOf("新闻", "公告", "财务", "资料")
            fragments = listOf<Fragment>(
                    allNews,
                    notice,
                    NewsWebViewFragment.build(finance),
                    NewsWebViewFragment.build(proflie)
            )
        }
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * Every page title is empty, so tab labels must come from titles.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return ""
    }
}
