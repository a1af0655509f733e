/*
 * Binds a sectioned stock quote list of section titles, stock rows and "more" rows, and holds back
 * data refreshes while the list is moving or being touched. A call to refreshStocks either
 * notifies at once or only sets needRefresh. The pending refresh is applied later by the scroll
 * listener registered in init, or by a stock row's touch listener when the touch ends. Both
 * listeners and refreshStocks share the scroll state and finger flags. Clicks on stock rows and on
 * "more" rows go to itemClickListener and titleClickListener.
 */
package com.sina.lcs.quotation.adapter

import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.sina.lcs.lcs_quote_service.fd.Industry
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.item.FHSLevel0
import com.sina.lcs.quotation.item.FHSLevel1
import com.sina.lcs.quotation.item.FHSLevel2
import com.sina.lcs.quotation.util.FdStockUtils
import com.sina.lcs.quotation.util.QuotationHelper

class HSTQuoteListAdapter(data: MutableList<MultiItemEntity>, recycleview: RecyclerView)
    : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    private val TAG = "FHSQuoteListAdapter"
    /**
     * Starts at 0, which is RecyclerView.SCROLL_STATE_IDLE, so refreshStocks called before any
     * scroll notifies at once.
     */
    private var recycleviewScrollState: Int = 0 //recycleview 的滚动状态
    private var needRefresh = false //是否需要刷新数据，recycleview 滚动完成后再刷新，避免手指在触摸时无法内容变页面无法更新
    /**
     * Only a stock row's touch listener sets this. Touches on title or "more" rows leave it
     * unchanged.
     */
    private var isFingerDown = false //手指是否触摸在recycleview 上
    private var recycleview: RecyclerView //父recycleview

    init {
        // Types 1 and 4 share one layout. convertTitle and convertMoreChild tell them apart by
        // toggling v_bottom_cut_line and ll_more.
        addItemType(1, R.layout.lcs_quotation_group_hst_more) //模块标题
        addItemType(2, R.layout.lcs_quotation_optional_quote_list) //普通子item(股票信息)
        addItemType(4, R.layout.lcs_quotation_group_hst_more) //展示更多按钮
        this.recycleview = recycleview
        recycleview.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                recycleviewScrollState = newState
                // A pending refresh is applied on a scroll state change, or when a touch ends
                // without scrolling (see the row's touch listener).
                if(recycleviewScrollState == RecyclerView.SCROLL_STATE_IDLE && needRefresh && !isFingerDown){
                    notifyDataSetChanged()
                    needRefresh = false
                }
            }
        })
    }

    /**
     * Chooses the binder by the item's class, not by its view type. An item of any other class
     * binds nothing.
     */
    override fun convert(baseViewHolder: BaseViewHolder?, item: MultiItemEntity?) {
        if (item is FHSLevel0) {//绑定标题
            convertTitle(baseViewHolder, item)
        } else if (item is FHSLevel1) {//绑定普通子item
            convertNormalChild(baseViewHolder, item)
        } else if (item is FHSLevel2) {//绑定展示更多    子item
            convertMoreChild(baseViewHolder, item)
        }
    }
    private fun convertNormalChild(baseViewHolder: BaseViewHolder?, item: FHSLevel1) {
        val nameTextView = baseViewHolder?.getView<TextView>(R.id.tv_stock_name)
        val currentpriceTv = baseViewHolder?.getView<TextView>(R.id.tv_lastest_quoted_price)
        val idTextView = baseViewHolder?.getView<TextView>(R.id.tv_stock_id)
        val changePercentTv = baseViewHolder?.getView<TextView>(R.id.tv_quoted_price_change)
        val iconImage = baseViewHolder?.getView<ImageView>(R.id.iv)
        // Every value shown in the row comes from this looked-up Stock, not from the item itself.
        val result = QuotationHelper.getInstance().getStock(item.result)
        if (nameTextView != null) {
            nameTextView.text = result.name
        }
        if (idTextView != null) {
            idTextView.text = result.symbol
        }
        bindIconImageView(iconImage, result)
        bindStockCurrentPrice(currentpriceTv, result)
        bindStockUpDownPercent(changePercentTv, result)
        baseViewHolder?.itemView?.tag = result.symbol
        // A new listener is set on every bind, so a recycled row clicks through to the stock it
        // currently shows. The listener field is read at click time, so setting it after binding
        // still works.
        baseViewHolder?.itemView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if(itemClickListener != null){
                    itemClickListener!!.invoke(result)
                }
            }
        })
        baseViewHolder?.itemView?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                when(event?.action){
                    MotionEvent.ACTION_DOWN,MotionEvent.ACTION_MOVE ->{
                        isFingerDown = true
                    }
                    else ->{
                        isFingerDown = false
                        if(recycleviewScrollState == RecyclerView.SCROLL_STATE_IDLE && needRefresh){
                            notifyDataSetChanged()
                            needRefresh = false
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling,
                // and with it the click listener, still runs.
                return false
            }
        })
    }
    /**
     * US and HK are checked before the SH/SZ market code, which is compared case-insensitively. A
     * stock matching none clears the image.
     */
    private fun bindIconImageView(iconImage: ImageView?, stock: Stock?){//绑定图标(美股 港股 A股区分)
        // A null stock leaves the image from the previous bind in place.
        if(stock != null){
            if(stock.isUsExchange){//美股
                if(iconImage != null)iconImage.setImageResource(R.drawable.lcs_quotation_label_us)
            }else if(stock.isHkExchange){//港股
                if(iconImage != null)iconImage.setImageResource(R.drawable.lcs_quotation_label_hk)
            }else if("SH".equals(stock.market,true)){//上海
                if(iconImage != null)iconImage.setImageResource(R.drawable.lcs_quotation_label_sh)
            }else if("SZ".equals(stock.market,true)){//深圳
                if(iconImage != null)iconImage.setImageResource(R.drawable.lcs_quotation_label_sz)
            }else{
                if(iconImage != null)iconImage.setImageDrawable(null)
            }
        }
    }
    /**
     * The percent compares the last price with the previous close. For example, a last price of
     * 10.5 against a close of 10.0 is a 5% rise. A missing price or close becomes 0f before it is
     * passed on.
     */
    private fun bindStockUpDownPercent(changePercent: TextView?, result: Stock?) {
        val currentPrice = result?.dynaQuotation?.lastPrice?.toFloat() ?: 0f
        val preClosePrice = result?.statistics?.preClosePrice?.toFloat() ?: 0f
        val changePercentStr = FdStockUtils.getUpDropPercent(currentPrice, preClosePrice, 2)
        if (changePercent != null) {
            val context = changePercent.context
            // With no context, the text and color from the previous bind stay on the view. The
            // price and the percent both take their color from getPriceColor for the same stock,
            // so they always match.
            if (context != null) {
                var color: Int = FdStockUtils.getPriceColor(context, result)
                changePercent.text = changePercentStr
                changePercent.setTextColor(color)
            }
        }
    }
    private fun bindStockCurrentPrice(currentPrice: TextView?, result: Stock?) {
        // A missing last price is formatted as 0.0 rather than left blank.
        val lastPrice = result?.dynaQuotation?.lastPrice ?: 0.0
        val currentPriceStr = FdStockUtils.formatNum(lastPrice, false, 3)
        if (currentPrice != null) {
            val context = currentPrice.context
            if (context != null) {
                var color: Int = FdStockUtils.getPriceColor(context, result)
                currentPrice.text = currentPriceStr
                currentPrice.setTextColor(color)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder?) {
        super.onViewAttachedToWindow(holder)
        // When the holder is null, position 0 is read. For a stock row that has a divider view,
        // its isLastInGroup is passed to setNormalChildDivider.
        val item = data[holder?.adapterPosition ?: 0]
        val bottom_cut_line_view = holder?.getView<View>(R.id.v_bottom_cut_line)
        if (item is FHSLevel1 && bottom_cut_line_view != null) {
            setNormalChildDivider(bottom_cut_line_view, item.isLastInGroup)
        }
    }

    private fun setNormalChildDivider(divider: View, lastInGroup: Boolean) {
    }
    private fun convertTitle(baseViewHolder: BaseViewHolder?, item: FHSLevel0) {
        val bottom_cut_line_view = baseViewHolder?.getView<View>(R.id.v_bottom_cut_line)
        // Visibility is set on every bind because views are recycled between title and "more"
        // rows, which share one layout.
        bottom_cut_line_view?.visibility = View.VISIBLE
        baseViewHolder?.getView<View>(R.id.ll_more)?.visibility = View.GONE
    }
    private fun convertMoreChild(baseViewHolder: BaseViewHolder?, item: FHSLevel2) {
        val bottom_cut_line_view = baseViewHolder?.getView<View>(R.id.v_bottom_cut_line)
        // This is the reverse of convertTitle: the divider is hidden and the "more" block is
        // shown. A click passes this row's industry to titleClickListener.
        bottom_cut_line_view?.visibility = View.GONE
        baseViewHolder?.getView<View>(R.id.ll_more)?.visibility = View.VISIBLE
        val more_ll = baseViewHolder?.getView<View>(R.id.ll_more)
        more_ll?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if(titleClickListener != null){
                    titleClickListener?.invoke(item.industry)
                }
            }
        })
    }

    //添加数据时，如果recycleview尚未处于刷新完成状态或者手指触碰在recycleview 上 则变更needRefresh为true ,等到adapter的刷新逻辑
    //等到recycleview 刷新完成后再调用。否则列表数据无法变更界面
    fun refreshStocks(){
        // For example, a call during a fling (SCROLL_STATE_SETTLING) only sets the flag. Repeated
        // calls before the list settles still lead to one notifyDataSetChanged once it is idle
        // with no finger down.
        if(recycleviewScrollState != RecyclerView.SCROLL_STATE_IDLE || isFingerDown){
            needRefresh = true
        }else{
            notifyDataSetChanged()
        }
    }

    /**
     * While this is null, tapping a stock row does nothing.
     */
    var itemClickListener: ((Stock) -> Unit)? = null//子item 点击监听器
    var titleClickListener: ((Industry) -> Unit)? = null//头item 点击监听器
}
