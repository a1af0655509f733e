/*
 * Builds the tab pages for one stock's detail pager. The page set depends on two flags: whether
 * the target app is 1, and whether the stock's market code maps to QuotationType.INDIVIDUAL. Every
 * candidate fragment is created in init with the stock's symbol in its arguments, and one branch
 * then puts a subset into fragments. getItem and getCount read only that list. The titles are
 * chosen by the same branches, but getPageTitle gives the pager an empty string for every page.
 */
package com.sina.lcs.quotation.adapter

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.google.common.collect.Lists
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.lcs_quote_service.model.QuotationType
import com.sina.lcs.quotation.fragment.DiagnosisFragment
import com.sina.lcs.quotation.fragment.ProductAnnouncementFragment
import com.sina.lcs.quotation.fragment.ProductF10Fragment
import com.sina.lcs.quotation.fragment.ProductFundsFragment
import com.sina.lcs.quotation.fragment.ProductNewsFragment
import com.sina.lcs.quotation.fragment.ProductPointFragment
import com.sina.lcs.quotation.util.BundleHelper
import com.sina.lcs.stock_chart.util.QuoteUtil

class HsQuotationAdapter(fm: FragmentManager, private val stock: Stock) : FragmentPagerAdapter(fm) {
    /**
     * Each of the four branches in init replaces both of these defaults.
     */
    var titles : List<String> = listOf("新闻", "观点")
    var fragments : List<Fragment> = ArrayList()
    var isVipApp : Boolean
    var isAStock : Boolean

    init {
        val service = LcsQuotationHttpServiceHelper.getInstance()
        isVipApp = service.lcsQuotationService.targetApp == 1
        isAStock = QuoteUtil.getQuotationType(stock.marketCode) == QuotationType.INDIVIDUAL
        //vip viewpager标签有所区别
        if (isVipApp) {
            // In every branch, titles and fragments line up by index: 5 pages for VIP A-share, 1
            // for VIP others, 6 for non-VIP A-share and 2 for non-VIP others. A change to one list
            // must be matched in the other.
            titles = if (isAStock) {
                 listOf("新闻", "公告", "资金", "简况", "诊股")
            } else {
                listOf("新闻")
            }
        } else {
            titles = if (isAStock) {
                listOf("动态", "新闻", "公告", "资金", "简况", "诊股")
            } else {
                listOf("新闻", "观点")
            }
        }
        //观点
        val productPointFragment = ProductPointFragment()
        // Each fragment gets its own Bundle with the symbol under STOCK_SYMBOL. Fragments that the
        // chosen branch leaves out are still built.
        val bundle0 = BundleHelper.obtainArg("", "STOCK_SYMBOL", stock.symbol)

        productPointFragment.arguments = bundle0
        //新闻
        val productNewsFragment = ProductNewsFragment()
        val bundle1 = BundleHelper.obtainArg("", "STOCK_SYMBOL", stock.symbol)
        productNewsFragment.arguments = bundle1

        val announcementFragment = ProductAnnouncementFragment()
        val bundle2 = BundleHelper.obtainArg("", "STOCK_SYMBOL", stock.symbol)
        announcementFragment.arguments = bundle2

        val productFundsFragment = ProductFundsFragment()
        val bundle3 = BundleHelper.obtainArg("", "STOCK_SYMBOL", stock.symbol)
        productFundsFragment.arguments = bundle3

        val productF10Fragment = ProductF10Fragment()
        // The F10 page is the only one that also receives STOCK_NAME.
        val bundle4 = BundleHelper.obtainArg("", "STOCK_NAME", stock.name, "STOCK_SYMBOL", stock.symbol)
        productF10Fragment.arguments = bundle4

        val diagnosisFragment = DiagnosisFragment()
        // This Bundle is built directly rather than through BundleHelper, under the same
        // STOCK_SYMBOL key.
        val bundle5 = Bundle()
        bundle5.putString("STOCK_SYMBOL", stock.symbol)
        diagnosisFragment.arguments = bundle5

        //vip app显示" 标题"有所区别
        if (isVipApp) {
            fragments = if (isAStock) {
                Lists.newArrayList(productNewsFragment, announcementFragment, productFundsFragment, productF10Fragment, diagnosisFragment)
            } else {
                Lists.newArrayList(productNewsFragment)
            }

        } else {
            // The router is reached only in the non-VIP branch. If navigation yields anything but
            // a Fragment, including null, a blank Fragment is used, so the non-VIP A-share list
            // still has 6 pages.
            val dynamicServide : Any? = ARouter.getInstance().build("/news/stock/dynamic").navigation()
            val dynamicFragment : Fragment = if (dynamicServide is Fragment) { dynamicServide } else { Fragment() }
            val dynamicArg = BundleHelper.obtainArg("", "STOCK_SYMBOL", stock.symbol)
            dynamicFragment.arguments = dynamicArg

            fragments = if (isAStock) {
                 Lists.newArrayList(dynamicFragment, productNewsFragment, announcementFragment, productFundsFragment, productF10Fragment, diagnosisFragment)
            } else {
                Lists.newArrayList(productNewsFragment, productPointFragment)
            }
        }
    }



    override fun getItem(position: Int): Fragment {
        // The position must fall within the fragments chosen in init.
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Always empty, so any tab strip fed by the pager shows no text.
        return ""
    }

    fun getStock(): Stock{
        return stock
    }
}
