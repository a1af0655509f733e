/*
 * Binds a multi-type RecyclerView list of quotes: a top row of index cards, a rise/fall summary
 * row for the selected index, collapsible industry group titles, and stock rows beneath them.
 * convert picks the binding by the item's runtime class, reads quote data through QuotationHelper
 * and FdStockUtils, and reports taps through the public listener properties. Tapping a card other
 * than the selected one stores its position in currentIndex through refreshRiseIndexes and rebinds
 * the top rows, so the summary row then reads that index's counts. Full refreshes go through
 * refreshStocks, which postpones notifyDataSetChanged while the list scrolls or a finger is down;
 * the scroll listener or a touch listener runs it later.
 */
package com.sina.lcs.quotation.adapter

import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper
import com.sina.lcs.lcs_quote_service.fd.Industry
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.lcs_quote_service.model.HKIndex
import com.sina.lcs.lcs_quote_service.model.USIndex
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.HgtListActivity
import com.sina.lcs.quotation.WebViewActivity
import com.sina.lcs.quotation.item.FHSLevel0
import com.sina.lcs.quotation.item.FHSLevel1
import com.sina.lcs.quotation.item.FHSLevel2
import com.sina.lcs.quotation.item.FHSTopLevel1
import com.sina.lcs.quotation.model.FhsIndexData
import com.sina.lcs.quotation.util.FdStockUtils
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.lcs.quotation.widget.ColorItem
import com.sina.lcs.quotation.widget.QuoteRectangleLayout
import com.sina.lcs.quotation.widget.RiseFallView

/**
 * The RecyclerView is kept so init can watch its scroll state. The data list goes to the base
 * adapter, and init registers the layout for each item type.
 */
class FHSQuoteListAdapter(data: MutableList<MultiItemEntity>, private val recycleview: RecyclerView) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    private val TAG: String = "FHSQuoteListAdapter"
    /**
     * Set once in init from the quotation service's targetApp. When true, the open-account entry
     * in the summary row is hidden.
     */
    var isVip = false
    /**
     * Holds the last state reported by the scroll listener. It starts at 0, which equals
     * RecyclerView.SCROLL_STATE_IDLE, so refreshStocks can notify at once before any scroll
     * happens.
     */
    private var recycleviewScrollState: Int = 0
    /**
     * Set when refreshStocks has to postpone a full refresh. It is cleared by whichever of the
     * scroll listener or flushPendingRefresh performs that refresh.
     */
    private var needRefresh: Boolean = false
    /**
     * True from an ACTION_DOWN or ACTION_MOVE until the next other action on a stock row or index
     * card. Any pending refresh waits while it is set.
     */
    private var isFingerDown: Boolean = false
    //标题的点击
    var titleClickListener: ((industry: Industry) -> kotlin.Unit)? = null

    //股票item的点击
    var itemClickListener: ((result: Stock) -> kotlin.Unit)? = null

    //点击港股大盘指数
    var hkIndexClickListener: ((hkindex: HKIndex) -> kotlin.Unit)? = null

    //点击美股大盘指数
    var usIndexClickListener: ((usindex: USIndex) -> kotlin.Unit)? = null

    //切换选中的大盘指数
    var marketClickListener: ((currentIndex: Int) -> kotlin.Unit)? = null

    /**
     * Position of the selected index card. In the summary row, 0 picks DJI or hsi, 1 picks ixic or
     * hscei and 2 picks inx or hscci, depending on isUs. The top row draws the card at this
     * position with the darker name color.
     */
    private var currentIndex: Int = 0
    /**
     * Counts for the selected index, overwritten on every bind of the summary row. A currentIndex
     * outside 0 to 2 leaves the previous values in place.
     */
    var rise: Float = 0f
    var fall: Float = 0f
    var equal: Float = 0f


    //设置不同布局的类型
    init {
        // Runs a postponed refresh once the list settles, but only when scrolling has stopped, a
        // refresh is pending and no finger is down.
        recycleview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                recycleviewScrollState = newState
                if (recycleviewScrollState == RecyclerView.SCROLL_STATE_IDLE
                        && needRefresh
                        && isFingerDown.not()) {
                    notifyDataSetChanged()
                    needRefresh = false
                }
            }
        })

        // The !! makes construction throw if the helper returns no service.
        val lcsQuotationService = LcsQuotationHttpServiceHelper.getInstance().lcsQuotationService
        val targetApp = lcsQuotationService!!.targetApp
        isVip = targetApp == 1

        // These numbers must match the item type each MultiItemEntity reports, so the base adapter
        // inflates the right layout for it.
        addItemType(1, R.layout.lcs_quotation_item_group_fhs)    //二级列表：标题
        addItemType(2, R.layout.lcs_quotation_optional_quote_list)//二级列表：内容
        addItemType(3, R.layout.lcs_quotation_item_top_fhs)        //一级列表：头部指数
        addItemType(4, R.layout.lcs_quotation_item_group_tab)

    }

    /**
     * Dispatches on the runtime class of item; a null or unlisted item binds nothing. Each branch
     * has largely the same body as one of the private helpers below: convertTitle,
     * convertNormalChild, convertOpenNormalChild or convertFHSTopChild.
     */
    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        when (item) {
            is FHSLevel0 -> {//二级列表，展开收起按钮的标题
                // Group title row: the right tap area reports the industry, and the left tap area
                // expands or collapses the group.
                helper?.getView<TextView>(R.id.tv_group_title)?.text = item.industry.name
                helper?.getView<View>(R.id.view_right_click)?.setOnClickListener{
                    titleClickListener?.invoke(item.industry)
                }
                // The arrow is set on every bind, so it matches isExpanded once expand or collapse
                // rebinds this row.
                helper?.getView<ImageView>(R.id.iv_state)?.let {
                    if (item.isExpanded) {
                        it.setImageResource(R.drawable.lcs_quotation_group_state_open)
                    } else {
                        it.setImageResource(R.drawable.lcs_quotation_group_state_close)
                    }
                }
                helper?.getView<View>(R.id.view_left_click)?.let {
                    it.setOnClickListener{
                        // The position is read when the tap happens, not at bind time, because
                        // rows above may have been inserted or removed since. A negative value,
                        // meaning the row currently has no position, is ignored.
                        val pos = helper.adapterPosition
                        if ( pos >= 0 ) {
                            if (item.isExpanded) {
                                collapse(pos)
                            } else {
                                expand(pos)
                            }

                        }
                    }
                }

            }
            is FHSLevel1 -> {  //二级列表的子布局
                val tvStockName = helper?.getView<TextView>(R.id.tv_stock_name)
                val tvStockCurrentPrice = helper?.getView<TextView>(R.id.tv_lastest_quoted_price)
                val tvStockSymbol = helper?.getView<TextView>(R.id.tv_stock_id)
                val tvStockUpDownPercent = helper?.getView<TextView>(R.id.tv_quoted_price_change)
                val divider = helper?.getView<View>(R.id.v_bottom_cut_transparent)
                val iconImage = helper?.getView<ImageView>(R.id.iv)
                // The displayed stock is looked up through QuotationHelper using item.result. The
                // name, symbol, prices, tag and click callback all use that looked-up object.
                val stock = QuotationHelper.getInstance().getStock(item.result)
                tvStockName?.let {
                    it.text = stock.name
                }
                tvStockSymbol?.let {
                    it.text = stock.symbol
                }
                bindIconImageView(iconImage, stock)
                bindStockCurrentPrice(tvStockCurrentPrice, stock)
                bindStockUpDownPercent(tvStockUpDownPercent, stock)
                helper?.itemView?.let {
                    it.setTag(stock.symbol)
                }
                // The !! requires every stock-row layout to contain this view. The transparent
                // strip shows only under the last stock of a group.
                divider!!.visibility = if (item.isLastInGroup) View.VISIBLE else View.GONE
                helper?.itemView?.setOnClickListener {
                    itemClickListener?.invoke(stock)
                }
                // Returning false leaves the event to normal handling, so the click listener above
                // still fires. DOWN and MOVE mark a finger as down; UP, CANCEL, any other action
                // or a null event clears it and lets a postponed refresh run if the list is idle.
                helper?.itemView?.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                        isFingerDown = when(event?.action) {
                            MotionEvent.ACTION_DOWN,
                            MotionEvent.ACTION_MOVE -> {
                                true
                            }
                            else -> {
                                false
                            }
                        }
                        flushPendingRefresh()
                        return false
                    }
                })
            }
            is FHSLevel2 -> {
                //绑定涨跌图
                var riseColor = ContextCompat.getColor(mContext, R.color.lcs_quotation_quote_rise_bg)
                var fallColor = ContextCompat.getColor(mContext, R.color.lcs_quotation_quote_fall_bg)
                var equalColor = ContextCompat.getColor(mContext, R.color.lcs_quotation_quote_equal_bg)
                var riseTextColor = ContextCompat.getColor(mContext, R.color.lcs_quotation_quote_red)
                var fallTextColor = ContextCompat.getColor(mContext, R.color.lcs_quotation_quote_green)
                // Everything below is inside try. If the selected index's data is null, the !!
                // throws and the exception is printed, and neither the chart nor the entry click
                // listeners are bound on this pass.
                try {
                    if (currentIndex == 0) {
                        // Example: with isUs false and currentIndex 1 after tapping the second
                        // card, rise, fall and equal all come from hscei.
                        rise = if (item.isUs) item.marketIndexItem.DJI?.rise!!.toFloat() else item.marketIndexItem.hsi?.rise!!.toFloat()
                        fall = if (item.isUs) item.marketIndexItem.DJI?.fall!!.toFloat() else item.marketIndexItem.hsi?.fall!!.toFloat()
                        equal = if (item.isUs) item.marketIndexItem.DJI?.equal!!.toFloat() else item.marketIndexItem.hsi?.equal!!.toFloat()
                    } else if (currentIndex == 1) {
                        rise = if (item.isUs) item.marketIndexItem.ixic?.rise!!.toFloat() else item.marketIndexItem.hscei?.rise!!.toFloat()
                        fall = if (item.isUs) item.marketIndexItem.ixic?.fall!!.toFloat() else item.marketIndexItem.hscei?.fall!!.toFloat()
                        equal = if (item.isUs) item.marketIndexItem.ixic?.equal!!.toFloat() else item.marketIndexItem.hscei?.equal!!.toFloat()
                    } else if (currentIndex == 2) {
                        rise = if (item.isUs) item.marketIndexItem.inx?.rise!!.toFloat() else item.marketIndexItem.hscci?.rise!!.toFloat()
                        fall = if (item.isUs) item.marketIndexItem.inx?.fall!!.toFloat() else item.marketIndexItem.hscci?.fall!!.toFloat()
                        equal = if (item.isUs) item.marketIndexItem.inx?.equal!!.toFloat() else item.marketIndexItem.hscci?.equal!!.toFloat()
                    }
                    // Labels use rise.toInt() and fall.toInt(), which truncate, so a rise of 812.0
                    // shows 812. The equal segment gets an empty label and black text.
                    val riseItem = ColorItem(riseColor, rise, mContext.resources.getString(R.string.lcs_quotation_quote_up, rise.toInt()), riseTextColor, Gravity.LEFT)
                    val drowItem = ColorItem(fallColor, fall, mContext.resources.getString(R.string.lcs_quotation_quote_down, fall.toInt()), fallTextColor, Gravity.RIGHT)
                    val equalItem = ColorItem(equalColor, equal, "", Color.rgb(0, 0, 0), Gravity.RIGHT)
                    helper?.getView<RiseFallView>(R.id.cv_up_down)?.setData(riseItem, drowItem, equalItem)

                    // The help page address and its title are both chosen by isUs, and the page
                    // opens in WebViewActivity.
                    helper?.getView<LinearLayout>(R.id.lcs_gmg_open_etf)?.setOnClickListener {
                        val url = if (item.isUs) "http://help.example/wap/EFTHelp?type=us" else "http://help.example/wap/EFTHelp?type=hk"
                        val title = if (item.isUs) "了解美股ETF" else "了解港股ETF"
                        mContext.startActivity(WebViewActivity.build(mContext, url, title))
                    }

                    helper?.getView<LinearLayout>(R.id.lcs_gmg_open_hsgt)?.setOnClickListener {
                        HgtListActivity.startAction(mContext)
                    }

                    helper?.getView<LinearLayout>(R.id.lcs_gmg_open_account)?.setOnClickListener {
                        // The open-account entry only shows a short toast.
                        Toast.makeText(mContext, "敬请期待", Toast.LENGTH_SHORT).show()
                    }

                    // Visibility is set on every bind, so a recycled row follows isVip.
                    helper?.getView<LinearLayout>(R.id.lcs_gmg_open_account)?.visibility = if(isVip) View.GONE else View.VISIBLE

                    // For a US summary, the entry that opens HgtListActivity is hidden.
                    if (item.isUs) {
                        helper?.getView<LinearLayout>(R.id.lcs_gmg_open_hsgt)?.visibility = View.GONE
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            is FHSTopLevel1 -> {
                // One card is bound per child of fhs_top_index. indexList must hold at least
                // childCount FhsIndexData entries, and each child must be a QuoteRectangleLayout;
                // otherwise the lookup or cast throws, and there is no try here.
                helper?.getView<LinearLayout>(R.id.fhs_top_index)?.apply {
                    for (i in 0..(this.childCount - 1)) {
                        val fhsIndexData: FhsIndexData = item.indexList[i] as FhsIndexData
                        // The price color follows the sign of upDrop and is shared by the price,
                        // change and percent texts.
                        val color = FdStockUtils.getPriceColor(mContext, fhsIndexData.upDrop.toFloat());
                        (this.getChildAt(i) as QuoteRectangleLayout).apply top@{
                            stockNameText.text = fhsIndexData.name
                            // The card at currentIndex gets the darker name color and the others
                            // the lighter one, so rebinding position 0 after refreshRiseIndexes
                            // moves the highlight.
                            stockNameText.setTextColor(if (i == currentIndex) Color.parseColor("#1a1a1a") else Color.parseColor("#999999"))
                            currentPriceText.text = FdStockUtils.formatNum(fhsIndexData.price, false, 2)
                            currentPriceText.setTextColor(color)
                            upDownText.text = FdStockUtils.formatNumber(fhsIndexData.upDrop, false, 2, true)
                            upDownText.setTextColor(color)
                            upDownPercentText.text = FdStockUtils.formatPercent(fhsIndexData.upDropPercent, false, 2)
                            upDownPercentText.setTextColor(color)
                            setOnClickListener {
                                // SH and SZ are compared ignoring case; such a card clears
                                // exchange before converting to a stock for itemClickListener.
                                // HKINDEX and USINDEX below are compared case-sensitively.
                                if ("SH".equals(fhsIndexData.market, true) || "SZ".equals(fhsIndexData.market, true)) {
                                    fhsIndexData.exchange = null
                                    itemClickListener?.invoke(fhsIndexData.toStock())
                                }
                                // Example: with currentIndex 0, tapping card 2 of an HKINDEX
                                // market calls refreshRiseIndexes(2). Tapping the same card again
                                // then calls hkIndexClickListener instead.
                                if ("HKINDEX".equals(fhsIndexData.market)) {
                                    if (currentIndex == i) {
                                        hkIndexClickListener?.invoke(fhsIndexData.toHkIndex())
                                    } else {
                                        refreshRiseIndexes(i)
                                    }
                                }
                                if ("USINDEX".equals(fhsIndexData.market)) {
                                    if (currentIndex == i) {
                                        usIndexClickListener?.invoke(fhsIndexData.toUsIndex())
                                    } else {
                                        refreshRiseIndexes(i)
                                    }
                                }
                            }


                            // Uses the same finger tracking as the stock rows. Returning false
                            // keeps the card's click listener working.
                            setOnTouchListener(object : View.OnTouchListener {
                                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                                    isFingerDown = when(event?.action) {
                                        MotionEvent.ACTION_DOWN,
                                        MotionEvent.ACTION_MOVE -> {
                                            true
                                        }
                                        else -> {
                                            false
                                        }
                                    }
                                    flushPendingRefresh()
                                    return false
                                }
                            })
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds the top index row the same way as the FHSTopLevel1 branch of convert. The difference
     * is that its touch listener only records whether a finger is down and does not call
     * flushPendingRefresh.
     */
    private fun convertFHSTopChild(helper: BaseViewHolder?, item: FHSTopLevel1) {

        helper?.getView<LinearLayout>(R.id.fhs_top_index)?.apply {
            for (i in 0..(this.childCount - 1)) {
                val fhsIndexData: FhsIndexData = item.indexList[i] as FhsIndexData
                val color = FdStockUtils.getPriceColor(mContext, fhsIndexData.upDrop.toFloat());
                (this.getChildAt(i) as QuoteRectangleLayout).apply top@{
                    stockNameText.text = fhsIndexData.name
                    stockNameText.setTextColor(if (i == currentIndex) Color.parseColor("#1a1a1a") else Color.parseColor("#999999"))
                    currentPriceText.text = FdStockUtils.formatNum(fhsIndexData.price, false, 2)
                    currentPriceText.setTextColor(color)
                    upDownText.text = FdStockUtils.formatNumber(fhsIndexData.upDrop, false, 2, true)
                    upDownText.setTextColor(color)
                    upDownPercentText.text = FdStockUtils.formatPercent(fhsIndexData.upDropPercent, false, 2)
                    upDownPercentText.setTextColor(color)
                    setOnClickListener {
                        if ("SH".equals(fhsIndexData.market, true) || "SZ".equals(fhsIndexData.market, true)) {
                            fhsIndexData.exchange = null
                            itemClickListener?.invoke(fhsIndexData.toStock())
                        }
                        if ("HKINDEX".equals(fhsIndexData.market)) {
                            if (currentIndex == i) {
                                hkIndexClickListener?.invoke(fhsIndexData.toHkIndex())
                            } else {
                                refreshRiseIndexes(i)
                            }
                        }
                        if ("USINDEX".equals(fhsIndexData.market)) {
                            if (currentIndex == i) {
                                usIndexClickListener?.invoke(fhsIndexData.toUsIndex())
                            } else {
                                refreshRiseIndexes(i)
                            }
                        }
                    }


                    setOnTouchListener(object : View.OnTouchListener {
                        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                            isFingerDown = when(event?.action) {
                                MotionEvent.ACTION_DOWN,
                                MotionEvent.ACTION_MOVE -> {
                                    true
                                }
                                else -> {
                                    false
                                }
                            }
                            return false
                        }
                    })
                }
            }
        }

    }

    /**
     * 正常 子布局
     */
    private fun convertNormalChild(helper: BaseViewHolder?, item: FHSLevel1) {
        // Same binding as the FHSLevel1 branch of convert. Here too the touch listener only
        // records the finger state and does not call flushPendingRefresh.
        val tvStockName = helper?.getView<TextView>(R.id.tv_stock_name)
        val tvStockCurrentPrice = helper?.getView<TextView>(R.id.tv_lastest_quoted_price)
        val tvStockSymbol = helper?.getView<TextView>(R.id.tv_stock_id)
        val tvStockUpDownPercent = helper?.getView<TextView>(R.id.tv_quoted_price_change)
        val divider = helper?.getView<View>(R.id.v_bottom_cut_transparent)
        val iconImage = helper?.getView<ImageView>(R.id.iv)
        val stock = QuotationHelper.getInstance().getStock(item.result)
        tvStockName?.let {
            it.text = stock.name
        }
        tvStockSymbol?.let {
            it.text = stock.symbol
        }
        bindIconImageView(iconImage, stock)
        bindStockCurrentPrice(tvStockCurrentPrice, stock)
        bindStockUpDownPercent(tvStockUpDownPercent, stock)
        helper?.itemView?.let {
            it.setTag(stock.symbol)
        }
        divider!!.visibility = if (item.isLastInGroup) View.VISIBLE else View.GONE
        helper?.itemView?.setOnClickListener {
            itemClickListener?.invoke(stock)
        }
        helper?.itemView?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                isFingerDown = when(event?.action) {
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_MOVE -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
                return false
            }
        })
    }

    /**
     * US is checked before HK. A null stock, or one on neither exchange, leaves the image as it
     * is.
     */
    private fun bindIconImageView(iconImage: ImageView?, result: Stock?) {
        result?.let {
            if (it.isUsExchange) {
                iconImage?.setImageResource(R.drawable.lcs_quotation_label_us)
            } else if (it.isHkExchange) {
                iconImage?.setImageResource(R.drawable.lcs_quotation_label_hk)
            }
        }
    }

    /**
     * 绑定股票涨跌幅数据
     */
    private fun bindStockUpDownPercent(changePercent: TextView?, result: Stock?) {
        // A missing stock, quotation or previous close counts as 0. FdStockUtils computes the
        // percent from the last price and the previous close with 2 decimals.
        val lastPrice: Float = result?.dynaQuotation?.lastPrice?.toFloat() ?: 0f
        val preClosePrice: Float = result?.statistics?.preClosePrice?.toFloat() ?: 0f
        val upDropValue: String = FdStockUtils.getUpDropPercent(lastPrice, preClosePrice, 2)
        changePercent?.context?.let {
            // The color is derived from the whole stock by FdStockUtils, not from the two prices
            // read above.
            val color = FdStockUtils.getPriceColor(it, result)
            changePercent?.setText(upDropValue)
            changePercent?.setTextColor(color)
        }

    }

    /**
     * 绑定股票最新报价
     */
    private fun bindStockCurrentPrice(currentPrice: TextView?, result: Stock?) {
        // A missing price becomes 0.0 and is shown with 3 decimals, one more than the percent.
        val lastPrice: Double = result?.dynaQuotation?.lastPrice ?: 0.0
        val text: CharSequence? = FdStockUtils.formatNum(lastPrice, false, 3)
        currentPrice?.context?.let {
            val color = FdStockUtils.getPriceColor(it, result)
            currentPrice?.setText(text)
            currentPrice?.setTextColor(color)
        }
    }

    /**
     * Runs each time a row is attached, not only when it is bound. For stock rows it sets the
     * v_bottom_cut_line divider: invisible for the last stock of a group and visible otherwise.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder?) {
        super.onViewAttachedToWindow(holder)
        // A null holder reads index 0. A negative adapterPosition makes getOrNull return null, so
        // no divider is changed. The adapter position is used directly as an index into data.
        val resultFake = data.getOrNull(holder?.adapterPosition ?: 0)
        val divider = holder?.getView<View>(R.id.v_bottom_cut_line)
        if (resultFake is FHSLevel1 && divider != null) {
            setNormalChildDivider(divider, (resultFake as FHSLevel1).isLastInGroup)
        }
    }

    /**
     * INVISIBLE, rather than GONE, keeps the divider's space, so the last row and the other rows
     * keep the same height.
     */
    private fun setNormalChildDivider(divider: View, isLastInGroup: Boolean) {
        divider.visibility = if (isLastInGroup) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Same summary-row binding as the FHSLevel2 branch of convert, including writing the shared
     * rise, fall and equal fields.
     */
    private fun convertOpenNormalChild(helper: BaseViewHolder?, item: FHSLevel2) {

        var riseColor = ContextCompat.getColor(mContext, R.color.lcs_quotation_quote_rise_bg)
        var fallColor = ContextCompat.getColor(mContext, R.color.lcs_quotation_quote_fall_bg)
        var equalColor = ContextCompat.getColor(mContext, R.color.lcs_quotation_quote_equal_bg)
        var riseTextColor = ContextCompat.getColor(mContext, R.color.lcs_quotation_quote_red)
        var fallTextColor = ContextCompat.getColor(mContext, R.color.lcs_quotation_quote_green)
        try {
            if (currentIndex == 0) {
                rise = if (item.isUs) item.marketIndexItem.DJI?.rise!!.toFloat() else item.marketIndexItem.hsi?.rise!!.toFloat()
                fall = if (item.isUs) item.marketIndexItem.DJI?.fall!!.toFloat() else item.marketIndexItem.hsi?.fall!!.toFloat()
                equal = if (item.isUs) item.marketIndexItem.DJI?.equal!!.toFloat() else item.marketIndexItem.hsi?.equal!!.toFloat()
            } else if (currentIndex == 1) {
                rise = if (item.isUs) item.marketIndexItem.ixic?.rise!!.toFloat() else item.marketIndexItem.hscei?.rise!!.toFloat()
                fall = if (item.isUs) item.marketIndexItem.ixic?.fall!!.toFloat() else item.marketIndexItem.hscei?.fall!!.toFloat()
                equal = if (item.isUs) item.marketIndexItem.ixic?.equal!!.toFloat() else item.marketIndexItem.hscei?.equal!!.toFloat()
            } else if (currentIndex == 2) {
                rise = if (item.isUs) item.marketIndexItem.inx?.rise!!.toFloat() else item.marketIndexItem.hscci?.rise!!.toFloat()
                fall = if (item.isUs) item.marketIndexItem.inx?.fall!!.toFloat() else item.marketIndexItem.hscci?.fall!!.toFloat()
                equal = if (item.isUs) item.marketIndexItem.inx?.equal!!.toFloat() else item.marketIndexItem.hscci?.equal!!.toFloat()
            }
            val riseItem = ColorItem(riseColor, rise, mContext.resources.getString(R.string.lcs_quotation_quote_up, rise.toInt()), riseTextColor, Gravity.LEFT)
            val drowItem = ColorItem(fallColor, fall, mContext.resources.getString(R.string.lcs_quotation_quote_down, fall.toInt()), fallTextColor, Gravity.RIGHT)
            val equalItem = ColorItem(equalColor, equal, "", Color.rgb(0, 0, 0), Gravity.RIGHT)
            helper?.getView<RiseFallView>(R.id.cv_up_down)?.setData(riseItem, drowItem, equalItem)
            helper?.getView<LinearLayout>(R.id.lcs_gmg_open_etf)?.setOnClickListener {
                val url = if (item.isUs) "http://help.example/wap/EFTHelp?type=us" else "http://help.example/wap/EFTHelp?type=hk"
                val title = if (item.isUs) "了解美股ETF" else "了解港股ETF"
                mContext.startActivity(WebViewActivity.build(mContext, url, title))
            }
            helper?.getView<LinearLayout>(R.id.lcs_gmg_open_hsgt)?.setOnClickListener {
                HgtListActivity.startAction(mContext)
            }

            helper?.getView<LinearLayout>(R.id.lcs_gmg_open_account)?.setOnClickListener {
                Toast.makeText(mContext, "敬请期待", Toast.LENGTH_SHORT).show()
            }

            helper?.getView<LinearLayout>(R.id.lcs_gmg_open_account)?.visibility = if(isVip) View.GONE else View.VISIBLE

            if (item.isUs) {
                helper?.getView<LinearLayout>(R.id.lcs_gmg_open_hsgt)?.visibility = View.GONE
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * group 标题
     */
    private fun convertTitle(helper: BaseViewHolder?, item: FHSLevel0) {
        // Same title-row binding as the FHSLevel0 branch of convert.
        helper?.getView<TextView>(R.id.tv_group_title)?.text = item.industry.name
        helper?.getView<View>(R.id.view_right_click)?.setOnClickListener{
            titleClickListener?.invoke(item.industry)
        }
        helper?.getView<ImageView>(R.id.iv_state)?.let {
            if (item.isExpanded) {
                it.setImageResource(R.drawable.lcs_quotation_group_state_open)
            } else {
                it.setImageResource(R.drawable.lcs_quotation_group_state_close)
            }
        }
        helper?.getView<View>(R.id.view_left_click)?.let {
            it.setOnClickListener{
                val pos = helper.adapterPosition
                if ( pos >= 0 ) {
                    if (item.isExpanded) {
                        collapse(pos)
                    } else {
                        expand(pos)
                    }

                }
            }
        }
    }

    /**
     * Rebinds only adapter position 0; no other row, including the summary row, is touched.
     */
    fun refreshTopIndexes() {
        notifyItemChanged(0)
    }

    /**
     * Example: refreshRiseIndexes(2) marks positions 1 and 0 as changed, stores 2, then tells
     * marketClickListener. RecyclerView rebinds these rows on its next layout pass, after this
     * method returns, so they see the new currentIndex even though it is assigned after the notify
     * calls.
     */
    fun refreshRiseIndexes(currentIndex: Int) {
        notifyItemChanged(1)
        notifyItemChanged(0) //在一级列表的第一项渲染
        this.currentIndex = currentIndex
        this.marketClickListener?.invoke(currentIndex)
    }

    /**
     * A full refresh during a scroll or touch would rebind rows under the finger, so it is
     * postponed. The scroll listener in init, or the end of a touch on an idle list, performs it.
     */
    fun refreshStocks() {
        // Example: a quote update that arrives mid-fling only sets needRefresh. When the fling
        // ends, notifyDataSetChanged runs once, however many updates arrived in the meantime.
        if (recycleviewScrollState == RecyclerView.SCROLL_STATE_IDLE && !isFingerDown) {
            notifyDataSetChanged()
        } else {
            needRefresh = true
        }
    }

    /**
     * Called on every touch event of a stock row or index card bound in convert, but it acts only
     * once isFingerDown is false. It checks the same three conditions as the scroll listener, so
     * whichever check passes first runs the refresh, and the other then finds needRefresh false.
     */
    private fun flushPendingRefresh() {
        if (needRefresh && !isFingerDown && recycleviewScrollState == RecyclerView.SCROLL_STATE_IDLE) {
            needRefresh = false
            notifyDataSetChanged()
        }
    }
}
