/*
 * Shows a quote panel for a single stock: prices, change, volume, turnover, highs and lows and a
 * set of valuation figures, each formatted by FdStockUtils into its own TextView. The stock comes
 * in as a Parcelable argument through buildFragment, and in onViewCreated it is swapped for the
 * instance QuotationHelper returns when that is not null. onResume redraws the panel and registers
 * with the default EventBus, and onPause unregisters, so StockEvents for the same market code
 * redraw the panel only while the fragment is resumed. A click on any of three views toggles a
 * details section and swaps the arrow icon.
 */
package com.sina.lcs.quotation.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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
class HKPankouFragment : BaseFragment<BaseFragmentPresenter<*, *>>(), View.OnClickListener {
    /**
     * Holds the argument copy or QuotationHelper's instance; updateUI reads its fields only when
     * the posted runnable runs.
     */
    private var stock: Stock? = null
    /**
     * True while the details section is shown; it starts false, so the first click opens the
     * section.
     */
    private var isExpan = false
    // Views of lcs_quotation_pankou_hk, looked up in the fragment's view.
    private val lcs_gmg_lin_arrow: View get() = view!!.findViewById(R.id.lcs_gmg_lin_arrow)
    private val lcs_gmg_lin_arrow1: View get() = view!!.findViewById(R.id.lcs_gmg_lin_arrow1)
    private val lcs_gmg_more_uk_details: View get() = view!!.findViewById(R.id.lcs_gmg_more_uk_details)
    /**
     * Unlike the other getters this one is nullable, and onClick skips the icon when it is null;
     * every getter calls findViewById again on each access.
     */
    private val lcs_gmg_ic_arrow_show: ImageView? get() = view?.findViewById(R.id.lcs_gmg_ic_arrow_show)
    private val tv_52high: TextView get() = view!!.findViewById(R.id.tv_52high)
    private val tv_52low: TextView get() = view!!.findViewById(R.id.tv_52low)
    private val tv_change: TextView get() = view!!.findViewById(R.id.tv_change)
    private val tv_change_percent: TextView get() = view!!.findViewById(R.id.tv_change_percent)
    private val tv_cje: TextView get() = view!!.findViewById(R.id.tv_cje)
    private val tv_cjl: TextView get() = view!!.findViewById(R.id.tv_cjl)
    private val tv_current_price: TextView get() = view!!.findViewById(R.id.tv_current_price)
    private val tv_gx: TextView get() = view!!.findViewById(R.id.tv_gx)
    private val tv_gxsyl: TextView get() = view!!.findViewById(R.id.tv_gxsyl)
    private val tv_hsl: TextView get() = view!!.findViewById(R.id.tv_hsl)
    private val tv_jk: TextView get() = view!!.findViewById(R.id.tv_jk)
    private val tv_mgsy: TextView get() = view!!.findViewById(R.id.tv_mgsy)
    private val tv_ms: TextView get() = view!!.findViewById(R.id.tv_ms)
    private val tv_msje: TextView get() = view!!.findViewById(R.id.tv_msje)
    private val tv_syl: TextView get() = view!!.findViewById(R.id.tv_syl)
    private val tv_zf: TextView get() = view!!.findViewById(R.id.tv_zf)
    private val tv_zgb: TextView get() = view!!.findViewById(R.id.tv_zgb)
    private val tv_zs: TextView get() = view!!.findViewById(R.id.tv_zs)
    private val tv_zsz: TextView get() = view!!.findViewById(R.id.tv_zsz)
    private val tv_zuidi: TextView get() = view!!.findViewById(R.id.tv_zuidi)
    private val tv_zuigao: TextView get() = view!!.findViewById(R.id.tv_zuigao)

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.lcs_quotation_pankou_hk, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads back the Stock that buildFragment stored under KEY_STOCK.
        stock = arguments.getParcelable(KEY_STOCK)
        val fs = QuotationHelper.getInstance().getStock(stock)
        if (null != fs) {
            stock = fs
        }
        lcs_gmg_lin_arrow.setOnClickListener(this)
        lcs_gmg_lin_arrow1.setOnClickListener(this)
        lcs_gmg_more_uk_details.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Redraws before registering, so the panel is filled at once rather than waiting for the
        // first StockEvent.
        updateUI()
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the register in onResume; EventBus throws if a subscriber that is already
        // registered registers again, so the next onResume would fail without this.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Does nothing when stock is null; otherwise it posts the work to the view's queue, so the
     * TextViews are set on the UI thread from the stock's values at run time.
     */
    fun updateUI() {
        stock?.run {
            view!!.post {
                // A single colour is shared by the current price, the change and the change
                // percent; open, high and low get their own colours below.
                val op = FdStockUtils.getPriceColor(context, this)
                tv_current_price.text = FdStockUtils.formatClosePrice(this)
                tv_current_price.setTextColor(op)
                tv_change.text = FdStockUtils.formatUpDrop(this)
                tv_change.setTextColor(op)
                tv_change_percent.text = FdStockUtils.formatUpDropPercent(this)
                tv_change_percent.setTextColor(op)
                tv_jk.text = FdStockUtils.formatOpenPrice(this)
                tv_jk.setTextColor(FdStockUtils.getOpenPriceColor(context, this))
                tv_zs.text = FdStockUtils.formatPreClose(this)
                tv_cjl.text = FdStockUtils.formatVolumn(this)
                tv_hsl.text = FdStockUtils.formatTurnoverRate(this)
                tv_zuigao.text = FdStockUtils.formatHightest(this)
                tv_zuigao.setTextColor(FdStockUtils.getHighPriceColor(context, this))
                tv_zuidi.text = FdStockUtils.formatLowest(this)
                tv_zuidi.setTextColor(FdStockUtils.getLowPriceColor(context, this))
                tv_cje.text = FdStockUtils.formatAmount(this)

                tv_zsz.text = FdStockUtils.formatTotalMarketPrice(this)
                tv_syl.text = FdStockUtils.formatPeRatio(this)
                tv_zgb.text = FdStockUtils.formatSharesOut(this)
                tv_52low.text = FdStockUtils.format52Lowest(this)
                tv_52high.text = FdStockUtils.format52Hightest(this)
                tv_ms.text = FdStockUtils.formatTradingUnit(this)
                tv_gx.text = FdStockUtils.formatTtmdivshr(this)
                tv_mgsy.text = FdStockUtils.formatTtmepsxclx(this)
                tv_zf.text = FdStockUtils.formatAmplitude(this)
                tv_gxsyl.text = FdStockUtils.formatGuxiProfit(this)
                // The lot amount is computed locally by getMsje rather than by FdStockUtils.
                tv_msje.text = getMsje(this)
            }
        }
    }

    // Amount of one trading lot: last price times trading unit, "--" when unavailable
    fun getMsje(stock: Stock): String {
        var price: String
        try {
            // Example: a last price of 2.25 and a unit of 10 give 22.5, and toInt truncates that
            // to "22".
            var unit = stock.tradingUnit.toDouble()
            val quotation = stock.dynaQuotation
            val p = quotation!!.lastPrice
            price = (p * unit).toInt().toString()
        } catch (e: Exception) {
            e.printStackTrace()
            price = "--"
        }
        return price
    }

    @Subscribe
    fun onStockEvent(event: StockEvent) {
        // Events of type 7 are ignored.
        if (event.type != 7) {
            if (null != stock && event.stock != null) {
                // Matching is by market code only, and updateUI redraws from this fragment's own
                // stock field; the event's stock is used just for the match.
                if (TextUtils.equals(event.stock.marketCode, stock?.marketCode)) {
                    updateUI()
                }
            }
        }
    }

    /**
     * The NBSEventTraceEngine enter and exit calls wrap the whole handler, whichever view was
     * clicked.
     */
    override fun onClick(v: View?) {
        NBSEventTraceEngine.onClickEventEnter(v, this)
        when(v?.id) {
            R.id.lcs_gmg_lin_arrow, R.id.lcs_gmg_lin_arrow1, R.id.lcs_gmg_more_uk_details ->{
                // Reads isExpan before it is flipped: with false the section becomes VISIBLE and
                // the discount arrow is set, then isExpan turns true.
                lcs_gmg_more_uk_details.visibility = if(isExpan) View.GONE else View.VISIBLE
                lcs_gmg_ic_arrow_show?.run {
                    setImageResource(if(isExpan) R.drawable.lcs_quotation_arrow_default else R.drawable.lcs_quotation_discount_arrow)
                }
                // The flip comes last, so both branches above act on the old state.
                isExpan = !isExpan
            }
        }
        NBSEventTraceEngine.onClickEventExit()
    }

    /**
     * buildFragment and onViewCreated both use KEY_STOCK, so the argument is stored and read under
     * the same key.
     */
    companion object {
        val KEY_STOCK = "stock"
        fun buildFragment(stock: Stock): HKPankouFragment {
            val fragment = HKPankouFragment()
            val bundle = Bundle()
            bundle.putParcelable(KEY_STOCK, stock)
            fragment.arguments = bundle
            return fragment
        }
    }
}
