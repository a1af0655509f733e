/*
 * Shows a quote summary panel for one stock: current price, change, change percent and four stat
 * cells. There are two data paths. When the stock's isHsExchange is true or it is an index, AQuote
 * results pushed through AQuoteProxy are stored in aQuote and rendered. Otherwise the held Stock
 * is formatted through FdStockUtils and redrawn whenever a matching StockEvent arrives on
 * EventBus. onResume and onPause pick the path with the same condition, so registration and
 * removal always pair up, and updateUI is called on resume and after each matching update.
 */
package com.sina.lcs.quotation.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.sina.lcs.lcs_quote_service.astock.AQuoteProxy
import com.sina.lcs.lcs_quote_service.astock.AQuoteListener
import com.sina.lcs.lcs_quote_service.astock.Command
import com.sina.lcs.lcs_quote_service.astock.model.AQuote
import com.sina.lcs.lcs_quote_service.event.StockEvent
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.lcs_quote_service.model.QuotationType
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.mvp.BaseFragmentPresenter
import com.sina.lcs.quotation.util.FdStockUtils
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.lcs.quotation.view.AutoSizeTextView
import com.sina.lcs.stock_chart.util.DataHelper
import com.sina.lcs.stock_chart.util.QuoteUtil

import java.math.BigDecimal

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PankouFragment : BaseFragment<BaseFragmentPresenter<*, *>>() {
    /**
     * Read from the arguments in onViewCreated, where QuotationHelper's copy may replace it. Later
     * code dereferences it with !!, so it must be set once the view is created.
     */
    private var stock: Stock? = null
    /**
     * The latest quote whose quoteId matches the stock. It is null until the first push, and while
     * it is null the AQuote path draws nothing.
     */
    private var aQuote: AQuote? = null
    /**
     * Uses the main looper, so listener results are stored and rendered on the main thread.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Fixed in onViewCreated. It sends indexes to the AQuote path and switches the cell labels for
     * HK and US indexes.
     */
    var isIndex = false

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.lcs_quotation_fragment_pankou_hsgt, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment has no arguments, so create it with buildFragment, which puts the
        // stock under KEY_STOCK.
        stock = arguments!!.getParcelable(KEY_STOCK)

        // Falls back to the parceled stock when the helper returns null.
        val newStock = QuotationHelper.getInstance().getStock(stock)
        if (newStock != null) {
            stock = newStock
        }

        // If stock is null, isIndex stays false.
        stock?.let {
            isIndex = QuoteUtil.getQuotationType(it.marketCode) == QuotationType.INDEX
        }

        requireView().findViewById<AutoSizeTextView>(R.id.tv_cje).setTextSize(12F)
        requireView().findViewById<AutoSizeTextView>(R.id.tv_current_price).setTextSize(27F)
    }

    override fun onResume() {
        super.onResume()
        updateUI()

        // This condition must stay identical to the one in onPause so the same registration is
        // removed. Both inputs are fixed after onViewCreated.
        if (stock!!.isHsExchange || isIndex) {
            AQuoteProxy.getInstance().addMessageListener(aQuoteListener)
        } else {
            // EventBus throws if the same subscriber registers twice, so the register here depends
            // on the matching unregister in onPause.
            EventBus.getDefault().register(this)
        }
    }

    override fun onPause() {
        super.onPause()

        if (stock!!.isHsExchange || isIndex) {
            AQuoteProxy.getInstance().removeMessageListener(aQuoteListener)
        } else {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Rounds half up to the given number of decimals from the double's exact binary value. For
     * example, scale(1.25, 1) gives 1.3 because 1.25 is exact in binary.
     */
    fun scale(v: Double, scale: Int): Double {
        return BigDecimal(v)
                .setScale(scale, BigDecimal.ROUND_HALF_UP)
                .toDouble()
    }

    @SuppressLint("SetTextI18n")
    fun updateUI() {
        // Posting queues the render on the view's main-thread queue, so every UI write happens on
        // the main thread even when updateUI runs right after the view is created.
        requireView().post {
            if (stock!!.isHsExchange || isIndex) {
                if (aQuote != null) {
                    aQuote!!.let {
                        val last = it.LsPri
                        val preClose = it.PreClPri

                        DataHelper.setNum(requireView().findViewById(R.id.tv_current_price), last, preClose, true)
                        // Full values are shown only when Status equals "00", or for any index.
                        // Otherwise the cells show dashes.
                        if (TextUtils.equals("00", it.Status) || isIndex) {
                            // Example: last 10.5 and preClose 10.0 give upDown 0.5, which is drawn
                            // against a baseline of 0.0.
                            val upDown = last - preClose
                            DataHelper.setNum(requireView().findViewById(R.id.tv_change), upDown, 0.0, true)

                            val upDownRate = DataHelper.calculatePercent(upDown, preClose)
                            // An empty percent string from calculatePercent is shown as "--".
                            if (TextUtils.isEmpty(upDownRate)) {
                                DataHelper.setText(requireView().findViewById(R.id.tv_change_percent), "--")
                            } else {
                                DataHelper.setRate(requireView().findViewById(R.id.tv_change_percent), upDownRate, 0.0, true)
                            }

                            //港股指数
                            if (isIndex && stock!!.isHkExchange) {
                                // HK indexes relabel the four cells and fill them from OpPri,
                                // TotalTuov, PreClPri and SA instead of high, low, open and
                                // turnover.
                                requireView().findViewById<TextView>(R.id.tv_zuigao_text).text = "今开"
                                requireView().findViewById<TextView>(R.id.tv_zuidi_text).text = "成交额"
                                requireView().findViewById<TextView>(R.id.tv_jk_text).text = "昨收"
                                requireView().findViewById<TextView>(R.id.tv_cje_text).text = "振幅"

                                // A non-positive open price is drawn in fixed 0xFF333333 through
                                // setNumColor instead of being compared with preClose.
                                if (it.OpPri > 0) {
                                    DataHelper.setNum(requireView().findViewById(R.id.tv_zuigao), it.OpPri, preClose, true)
                                } else {
                                    DataHelper.setNumColor(requireView().findViewById(R.id.tv_zuigao), it.OpPri, 0xFF333333.toInt())
                                }
                                DataHelper.setFormatBigNum(requireView().findViewById(R.id.tv_zuidi), it.TotalTuov)
                                DataHelper.setNum(requireView().findViewById(R.id.tv_jk), preClose, preClose, true)
                                // SA is multiplied by 100 before formatting and a "%" is appended.
                                // For example, SA 0.0123 becomes 1.23 and then "%".
                                DataHelper.setText(requireView().findViewById(R.id.tv_cje), DataHelper.setFormatNum(null, it.SA * 100) + "%")
                            } else if (isIndex && stock!!.isUsExchange) {
                                requireView().findViewById<TextView>(R.id.tv_zuigao_text).text = "今开"
                                requireView().findViewById<TextView>(R.id.tv_zuidi_text).text = "成交量"
                                requireView().findViewById<TextView>(R.id.tv_jk_text).text = "昨收"
                                requireView().findViewById<TextView>(R.id.tv_cje_text).text = "振幅"
                                if (it.OpPri > 0) {
                                    DataHelper.setNum(requireView().findViewById(R.id.tv_zuigao), it.OpPri, preClose, true)
                                } else {
                                    DataHelper.setNumColor(requireView().findViewById(R.id.tv_zuigao), it.OpPri, 0xFF333333.toInt())
                                }
                                // US indexes show TotalVol in this cell where HK indexes show
                                // TotalTuov.
                                DataHelper.setFormatBigNum(requireView().findViewById(R.id.tv_zuidi), it.TotalVol)
                                DataHelper.setNum(requireView().findViewById(R.id.tv_jk), it.PreClPri, preClose, true)
                                DataHelper.setNum(requireView().findViewById(R.id.tv_cje), it.SA, preClose, true)
                                DataHelper.setText(requireView().findViewById(R.id.tv_cje), DataHelper.setFormatNum(null, it.SA * 100) + "%")
                            } else {
                                // Stocks and indexes outside HK and US keep the layout's own
                                // labels and show high, low, open and turnover.
                                DataHelper.setNum(requireView().findViewById(R.id.tv_zuigao), it.HiPri, preClose, true)
                                DataHelper.setNum(requireView().findViewById(R.id.tv_zuidi), it.LoPri, preClose, true)
                                if (it.OpPri > 0) {
                                    DataHelper.setNum(requireView().findViewById(R.id.tv_jk), it.OpPri, preClose, true)
                                } else {
                                    DataHelper.setNumColor(requireView().findViewById(R.id.tv_jk), it.OpPri, 0xFF333333.toInt())
                                }
                                DataHelper.setFormatBigNum(requireView().findViewById(R.id.tv_cje), it.TotalTuov)
                            }
                        } else {
                            // Only the price stays filled. The other cells show "--" while Status
                            // is not "00".
                            requireView().findViewById<TextView>(R.id.tv_change).text = "--"
                            requireView().findViewById<TextView>(R.id.tv_change_percent).text = "--"
                            requireView().findViewById<TextView>(R.id.tv_zuigao).text = "--"
                            requireView().findViewById<TextView>(R.id.tv_zuidi).text = "--"
                            requireView().findViewById<TextView>(R.id.tv_jk).text = "--"
                            requireView().findViewById<TextView>(R.id.tv_cje).text = "--"
                        }
                    }
                }
            } else {
                // Values and colors come straight from the held Stock through FdStockUtils.
                // StockEvent only triggers this redraw and does not replace stock.
                stock?.let {
                    val priceColor = FdStockUtils.getPriceColor(context, it)
                    requireView().findViewById<AutoSizeTextView>(R.id.tv_current_price).setText(FdStockUtils.formatClosePrice(it))
                    requireView().findViewById<AutoSizeTextView>(R.id.tv_current_price).setTextColor(priceColor)
                    // subString removes the "+" sign from the change and the change percent.
                    requireView().findViewById<TextView>(R.id.tv_change).setText(subString(FdStockUtils.formatUpDrop(it)))
                    requireView().findViewById<TextView>(R.id.tv_change).setTextColor(priceColor)
                    requireView().findViewById<TextView>(R.id.tv_change_percent).setText(subString(FdStockUtils.formatUpDropPercent(it)))
                    requireView().findViewById<TextView>(R.id.tv_change_percent).setTextColor(priceColor)
                    requireView().findViewById<TextView>(R.id.tv_zuigao).setText(FdStockUtils.formatHightest(it))
                    requireView().findViewById<TextView>(R.id.tv_zuigao).setTextColor(FdStockUtils.getHighPriceColor(context, it))
                    requireView().findViewById<TextView>(R.id.tv_zuidi).setText(FdStockUtils.formatLowest(it))
                    requireView().findViewById<TextView>(R.id.tv_zuidi).setTextColor(FdStockUtils.getLowPriceColor(context, it))
                    requireView().findViewById<TextView>(R.id.tv_jk).setText(FdStockUtils.formatOpenPrice(it))
                    requireView().findViewById<TextView>(R.id.tv_jk).setTextColor(FdStockUtils.getOpenPriceColor(context, it))
                    requireView().findViewById<AutoSizeTextView>(R.id.tv_cje).setText(FdStockUtils.formatAmount(it))
                }
            }
        }
    }

    /**
     * Removes every "+" character. For example, "+1.23%" becomes "1.23%". Empty strings and
     * strings with no "+" are returned unchanged.
     */
    fun subString(str: String): String {
        return if (!TextUtils.isEmpty(str) && str.contains("+")) {
            str.replace("+", "")
        } else {
            str
        }
    }

    /**
     * EventBus delivers this only while the fragment is registered, which is between onResume and
     * onPause on the non-AQuote path.
     */
    @Subscribe
    fun onStockEvent(event: StockEvent) {
        // Events of type 7 are ignored.
        if (event.type != 7) {
            if (stock != null && event.stock != null) {
                // Matches market codes case-sensitively, unlike the listener's case-insensitive
                // check of quoteId.
                if (TextUtils.equals(event.stock.marketCode, stock?.marketCode)) {
                    updateUI()
                }
            }
        }
    }

    /**
     * Reacts only to the three subscribe-back commands. Other commands and null commands are
     * dropped.
     */
    private val aQuoteListener = object : AQuoteListener() {
        override fun onProcess(command: Command?, result: AQuote?) {
            if (command != null) {
                when (command) {
                    Command.SUBSCRIBE_QUOTE_BACK,
                    Command.SUBSCRIBE_QUOTE_BACK_HK,
                    Command.SUBSCRIBE_QUOTE_BACK_US -> {
                        // Stores the result and renders on the main thread, so aQuote is written
                        // and read in updateUI on the same thread.
                        handler.post {
                            if (result != null) {

                                // The full market code, ignoring case: sz000001 is not sh000001.
                                if (result.quoteId.equals(stock?.marketCode, true)) {
                                    aQuote = result
                                    updateUI()
                                }
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        }

        // Failures are ignored, and the last stored quote stays on screen.
        override fun onFailure(throwable: Throwable?) {
        }
    }

    companion object {
        /**
         * The same key is used by buildFragment to write the stock and by onViewCreated to read
         * it.
         */
        val KEY_STOCK = "stock"
        /**
         * Packs the stock into the fragment's arguments so it is restored when the fragment is
         * recreated.
         */
        fun buildFragment(stock: Stock): PankouFragment {
            val fragment = PankouFragment()

            val bundle = Bundle()
            bundle.putParcelable(KEY_STOCK, stock)

            fragment.arguments = bundle

            return fragment
        }
    }
}
