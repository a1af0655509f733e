/*
 * Shows a quote panel for one US stock (price, change, open, high, low, volume, turnover, market
 * value, P/E and dividend figures) plus a strip for pre-market or after-hours prices. The Stock is
 * passed in through buildFragment's arguments, and onViewCreated replaces it with
 * QuotationHelper's copy when one exists. onResume draws both the main fields and the strip, then
 * registers with EventBus. onPause unregisters, so StockEvent updates reach onStockEvent only
 * while the fragment is resumed. Three clickable views share one handler that toggles a details
 * section.
 */
package com.sina.lcs.quotation.fragment

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sina.lcs.lcs_quote_service.event.StockEvent
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.mvp.BaseFragmentPresenter
import com.sina.lcs.quotation.util.FdStockUtils
import com.sina.lcs.quotation.util.QuotationHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@NBSInstrumented
class USPankouFragment : BaseFragment<BaseFragmentPresenter<*, *>>(), View.OnClickListener {

    /**
     * Holds whether the details section is shown; starting false means the first click makes it
     * visible.
     */
    private var isExpan: Boolean = false
    /**
     * Stays null until onViewCreated; while null, both update methods do nothing.
     */
    private var stock: Stock? = null

    override fun onClick(v: View?) {
        NBSEventTraceEngine.onClickEventEnter(v, this)
        // A null view gives a null id, which matches no branch, so the click only opens and closes
        // the trace.
        val integer: Int? = if (v != null) v.id else null
        when (integer) {
            // The details container is itself one of the ids, so tapping the open section
            // collapses it again.
            R.id.lcs_gmg_lin_arrow,R.id.lcs_gmg_lin_arrow1,R.id.lcs_gmg_more_uk_details->{
                val layout = view!!.findViewById<ConstraintLayout>(R.id.lcs_gmg_more_uk_details)
                // isExpan is read before it is flipped below: when false, the section becomes
                // VISIBLE with the discount arrow, and isExpan then becomes true.
                layout.visibility = if (isExpan) View.GONE else View.VISIBLE
                view!!.findViewById<ImageView>(R.id.lcs_gmg_ic_arrow_show)?.setImageResource(if (isExpan) R.drawable.lcs_quotation_arrow_default else R.drawable.lcs_quotation_discount_arrow)
                isExpan = !isExpan
            }
        }
        // Closes the trace that onClickEventEnter opened, on every path through the handler.
        NBSEventTraceEngine.onClickEventExit()
    }


    companion object {
        /**
         * The same key is used to write in buildFragment and to read in onViewCreated.
         */
        val KEY_STOCK = "stock"
        /**
         * Puts the stock into the fragment arguments as a Parcelable, so it is still there when
         * the system re-creates the fragment.
         */
        fun buildFragment(stock: Stock): USPankouFragment {
            val fragment = USPankouFragment()
            val bundle = Bundle()
            bundle.putParcelable(KEY_STOCK, stock)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment machinery adds the view to the container
        // itself.
        return inflater!!.inflate(R.layout.lcs_quotation_pankou_us, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires creation through buildFragment; without arguments this line throws.
        stock = arguments!!.getParcelable<Stock>(KEY_STOCK)
        // QuotationHelper's copy wins when it is non-null; otherwise the argument's stock is kept.
        val stockNew = QuotationHelper.getInstance().getStock(stock)
        if (stockNew != null) {
            stock = stockNew
        }
        // All three listeners are this fragment, and onClick tells them apart by id.
        this.view!!.findViewById<LinearLayout>(R.id.lcs_gmg_lin_arrow).setOnClickListener(this)
        this.view!!.findViewById<ConstraintLayout>(R.id.lcs_gmg_lin_arrow1).setOnClickListener(this)
        this.view!!.findViewById<ConstraintLayout>(R.id.lcs_gmg_more_uk_details).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Redraws on every resume, because events sent while paused were not received.
        updateUI()
        updatePanPrePostUI()
        // Paired with the unregister in onPause, so the fragment is registered at most once at a
        // time.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Posts the work to the view's queue so it runs on the UI thread even when onStockEvent is
     * called from another thread.
     */
    fun updateUI() {
        stock?.let { item ->
            view!!.post {
                // One color is computed and applied to the price, the change and the percent, so
                // all three always match.
                val priceColor = FdStockUtils.getPriceColor(QuotationHelper.getInstance().context, item)
                view!!.findViewById<TextView>(R.id.tv_current_price).text = FdStockUtils.formatClosePrice(item)
                view!!.findViewById<TextView>(R.id.tv_current_price).setTextColor(priceColor)

                view!!.findViewById<TextView>(R.id.tv_change).text = FdStockUtils.formatUpDrop(item)
                view!!.findViewById<TextView>(R.id.tv_change).setTextColor(priceColor)
                view!!.findViewById<TextView>(R.id.tv_change_percent).text = FdStockUtils.formatUpDropPercent(item)
                view!!.findViewById<TextView>(R.id.tv_change_percent).setTextColor(priceColor)

                // Open, high and low each get their own color from FdStockUtils rather than the
                // shared price color.
                view!!.findViewById<TextView>(R.id.tv_jk).text = FdStockUtils.formatOpenPrice(item)
                view!!.findViewById<TextView>(R.id.tv_jk).setTextColor(FdStockUtils.getOpenPriceColor(QuotationHelper.getInstance().context, item))
                view!!.findViewById<TextView>(R.id.tv_zs).text = FdStockUtils.formatPreClose(item)
                view!!.findViewById<TextView>(R.id.tv_cjl).text = FdStockUtils.formatVolumn(item)
                view!!.findViewById<TextView>(R.id.tv_hsl).text = FdStockUtils.formatTurnoverRate(item)
                view!!.findViewById<TextView>(R.id.tv_zuigao).text = FdStockUtils.formatHightest(item)
                view!!.findViewById<TextView>(R.id.tv_zuigao).setTextColor(FdStockUtils.getHighPriceColor(
                    QuotationHelper.getInstance().context, item))
                view!!.findViewById<TextView>(R.id.tv_zuidi).text = FdStockUtils.formatLowest(item)
                view!!.findViewById<TextView>(R.id.tv_zuidi).setTextColor(FdStockUtils.getLowPriceColor(QuotationHelper.getInstance().context, item))
                view!!.findViewById<TextView>(R.id.tv_cje).text = FdStockUtils.formatAmount(item)
                view!!.findViewById<TextView>(R.id.tv_zsz).text = FdStockUtils.formatTotalMarketPrice(item)
                view!!.findViewById<TextView>(R.id.tv_syl).text = FdStockUtils.formatPeRatio(item)
                view!!.findViewById<TextView>(R.id.tv_zgb).text = FdStockUtils.formatSharesOut(item)

                view!!.findViewById<TextView>(R.id.tv_gx).text = FdStockUtils.formatTtmdivshr(item)
                view!!.findViewById<TextView>(R.id.tv_mgsy).text = FdStockUtils.formatTtmepsxclx(item)
                view!!.findViewById<TextView>(R.id.tv_zf).text = FdStockUtils.formatAmplitude(item)
                view!!.findViewById<TextView>(R.id.tv_gxsyl).text = FdStockUtils.formatGuxiProfit(item)
            }
        }
    }

    fun updatePanPrePostUI() {
        stock?.let { item ->
            view!!.post {
                // marketStatus picks the data set that FdStockUtils formats below.
                var marketStatus = 0 //0-非盘前盘后 1-盘前 2-盘后
                when (item.status) {
                    13 -> view!!.findViewById<ConstraintLayout>(R.id.pan_pre_post_container).visibility = View.VISIBLE
                    else -> view!!.findViewById<ConstraintLayout>(R.id.pan_pre_post_container).visibility = View.GONE
                }
                when {
                    ((item.status == 4
                        || item.status == 13)
                        && item.dynaQuotation != null
                        && item.dynaQuotation.postData != null && item.dynaQuotation.postData.lastPrice > 0
                        ) -> {//盘后数据
                        // Applies only to status 4 or 13 with a positive postData.lastPrice; for
                        // example, status 13 with lastPrice 0 falls through to the hidden case.
                        marketStatus = 2
                        view!!.findViewById<ConstraintLayout>(R.id.pan_pre_post_container).visibility = View.VISIBLE
                        view!!.findViewById<TextView>(R.id.tv_pan_text).text = "盘后"
                    }
                    (item.status == 12
                        && item.dynaQuotation != null
                        && item.dynaQuotation.preData != null && item.dynaQuotation.preData.lastPrice > 0) -> {//盘前数据
                        // Status 12 needs a positive preData.lastPrice to show the pre-market
                        // strip.
                        view!!.findViewById<ConstraintLayout>(R.id.pan_pre_post_container).visibility = View.VISIBLE
                        view!!.findViewById<TextView>(R.id.tv_pan_text).text = "盘前"
                        marketStatus = 1
                    }
                    else -> {
                        // When hidden, the strip's text views are left holding their previous
                        // values.
                        view!!.findViewById<ConstraintLayout>(R.id.pan_pre_post_container).visibility = View.GONE
                        marketStatus = 0
                    }
                }
                // The strip's fields are filled only for status 1 or 2.
                if (marketStatus > 0) {
                    val priceColor = FdStockUtils.getPriceColor(QuotationHelper.getInstance().context, stock, marketStatus)
                    view!!.findViewById<TextView>(R.id.tv_pan_price).text = FdStockUtils.formatClosePrice(item, false, marketStatus)
                    view!!.findViewById<TextView>(R.id.tv_pan_price).setTextColor(priceColor)
                    view!!.findViewById<TextView>(R.id.tv_pan_updrop).text = FdStockUtils.formatUpDrop(item, false, marketStatus)
                    view!!.findViewById<TextView>(R.id.tv_pan_updrop).setTextColor(priceColor)
                    view!!.findViewById<TextView>(R.id.tv_pan_updrop_percent).text = FdStockUtils.formatUpDropPercent(item, false, marketStatus)
                    view!!.findViewById<TextView>(R.id.tv_pan_updrop_percent).setTextColor(priceColor)
                    // Time is shown as hours and minutes, followed by a US Eastern time label.
                    view!!.findViewById<TextView>(R.id.tv_pan_time).text = FdStockUtils.formatTime(item, "HH:mm", marketStatus) + " 美东时间"
                }

            }
        }

    }

    /**
     * With the default thread mode this runs on the poster's thread; the view posts in the update
     * methods move the drawing onto the UI thread.
     */
    @Subscribe
    fun onStockEvent(event: StockEvent) {
        if (stock != null && event.stock != null) {
            val eventStock = event.stock as Stock
            // Events are matched by marketCode; TextUtils.equals also treats two null codes as
            // equal.
            if (TextUtils.equals(eventStock.marketCode, stock?.marketCode)) {
                // Type 7 events skip the main fields and refresh only the pre/after-hours strip.
                if (event.type != 7) {
                    updateUI()
                }
                updatePanPrePostUI()
            }
        }
    }
}
