/*
 * Binds one stock row in a recycler list and reports taps on the row to an optional callback.
 * bindHolder fills the name and code text, then the colored last price, the market badge and the
 * colored change percent, and finally sets the click handler. Each step reads its own nullable
 * fields from the stock, so a missing quote or statistics block falls back to zero instead of
 * failing.
 */
package com.sina.lcs.quotation.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.util.FdStockUtils
import com.sina.lcs.quotation.util.StockUtils

/**
 * The listener is a public var, so it can be replaced after construction; each tap calls whatever
 * listener is set at that moment.
 */
class FhsCommonQuoteHolder(itemView: View, var listener: ((stock: Stock?) -> Unit)?) : RecyclerView.ViewHolder(itemView) {
    val stockName = itemView.findViewById<TextView>(R.id.tv_stock_name)

    private val currentPrice = itemView.findViewById<TextView>(R.id.tv_lastest_quoted_price)
    val stockCode = itemView.findViewById<TextView>(R.id.tv_stock_id)

    private val changePercent = itemView.findViewById<TextView>(R.id.tv_quoted_price_change)
    private val iconImage = itemView.findViewById<ImageView>(R.id.iv)

    /**
     * Safe to call again when the row is recycled, since every view it touches is reset from the
     * new stock, except the badge when the stock is null.
     */
    fun bindHolder(stock: Stock?){

        stockName.text = stock?.name
        stockCode.text = stock?.symbol

        bindCurrentPrice(currentPrice, stock)

        bindIconImageView(iconImage, stock)

        bindStockUpDownPercent(changePercent, stock)

        bindClickLis(stock)

    }

    /**
     * The click lambda captures the stock passed to this bind, so a recycled row reports its
     * latest bound stock; a null stock is passed on to the listener as null.
     */
    private fun bindClickLis(stock: Stock?) {
        itemView.setOnClickListener {
            listener?.invoke(stock)
        }
    }

    /**
     * A missing last price or previous close becomes 0f before the percent is computed with 2
     * decimal places.
     */
    private fun bindStockUpDownPercent(changePercent: TextView?, stock: Stock?) {

        val closePrice = (stock?.dynaQuotation?.lastPrice)?.toFloat() ?: 0f

        val preClosePrice = (stock?.statistics?.preClosePrice)?.toFloat() ?: 0f
        val upDropPercent = FdStockUtils.getUpDropPercent(closePrice, preClosePrice, 2)

        // If the view has no context, the text and color are left unchanged.
        val context = changePercent?.context
        context?.let { c->
            val priceColor = FdStockUtils.getPriceColor(c, stock)

            changePercent.text = upDropPercent
            changePercent.setTextColor(priceColor)
        }

    }

    private fun bindIconImageView(iconImage: ImageView?, stock: Stock?) {
        // A null stock leaves the image the view already shows; an unmatched market clears it. US and HK
        // are checked before Shanghai and Shenzhen.
        stock?.let {
            when {
                stock.isUsExchange() -> iconImage?.setImageResource(R.drawable.lcs_quotation_label_us)
                stock.isHkExchange() -> iconImage?.setImageResource(R.drawable.lcs_quotation_label_hk)
                StockUtils.isShMarket(stock) -> iconImage?.setImageResource(R.drawable.lcs_quotation_label_sh)
                StockUtils.isSzMarket(stock) -> iconImage?.setImageResource(R.drawable.lcs_quotation_label_sz)
                else -> iconImage?.setImageDrawable(null)
            }
        }
    }

    /**
     * A missing last price shows as 0.0, formatted with 3 decimal places and colored the same way
     * as the percent.
     */
    private fun bindCurrentPrice(currentPrice: TextView?, stock: Stock?) {

        val price = stock?.dynaQuotation?.lastPrice ?: 0.0
        val formatPrice = FdStockUtils.formatNum(price,false, 3)

        val context = currentPrice?.context
        context?.let { c->
            val priceColor = FdStockUtils.getPriceColor(c, stock)

            currentPrice.text = formatPrice
            currentPrice.setTextColor(priceColor)
        }

    }


}
