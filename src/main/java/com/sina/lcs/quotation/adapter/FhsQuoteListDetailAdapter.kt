/*
 * Shows Stock rows in a RecyclerView and holds back quote redraws while the user touches or
 * scrolls the list. Each row's touch listener sets isFingerDown, and the scroll listener added in
 * init tracks the scroll state. dynamicUpdate uses both: it redraws at once, or it sets
 * needRefresh so the redraw happens after the touch ends or the scroll settles.
 */
package com.sina.lcs.quotation.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.holder.FhsCommonQuoteHolder

class FhsQuoteListDetailAdapter(recyclerView: RecyclerView) : RecyclerView.Adapter<FhsCommonQuoteHolder>() {

    var data: MutableList<Stock> = mutableListOf()
    /**
     * Each holder receives this callback when it is created, so assigning a new listener later
     * leaves existing holders on the old one.
     */
    var listener: ((Stock?) -> Unit)? = null
    private var recycleview: RecyclerView? = null

    private var isFingerDown: Boolean = false
    private var recycleviewscrollState = RecyclerView.SCROLL_STATE_IDLE

    /**
     * Set by dynamicUpdate while the list is busy, and reset only in the touch-up branch.
     */
    private var needRefresh: Boolean = false

    override fun onBindViewHolder(holderFhs: FhsCommonQuoteHolder?, position: Int) {
        holderFhs?.bindHolder(data[position])

        // Each bind replaces the listener from the row's earlier binding.
        holderFhs?.itemView?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent): Boolean {
                // 记录手指是否按在列表上

                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        isFingerDown = true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        isFingerDown = true

                    }
                    else -> {
                        // UP, CANCEL and every other action clear the flag, so a finished touch
                        // allows refreshes again; one held back while the list stayed idle runs now.
                        isFingerDown = false
                        if (recycleviewscrollState == RecyclerView.SCROLL_STATE_IDLE && needRefresh) {
                            needRefresh = false
                            notifyDataSetChanged()
                        }
                    }
                }

                // Returning false leaves the event unconsumed, so the row's own click handling
                // still runs.
                return false
            }
        })

    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): FhsCommonQuoteHolder {
        val context: Context? = parent?.context
        val rootView = LayoutInflater.from(context).inflate(R.layout.lcs_quotation_optional_quote_list, parent, false)
        return FhsCommonQuoteHolder(rootView, listener)
    }

    /**
     * A null list empties the adapter. The elements are copied into data, so later changes to t
     * are not shown.
     */
    fun refreshData(t: List<Stock>?) {
        data.clear()
        data.addAll((t ?: mutableListOf()))
        notifyDataSetChanged()
    }

    init {
        recycleview = recyclerView
        recycleview?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                recycleviewscrollState = newState
                //当列表滚动停止后，判断是否执行列表刷新
                if (recycleviewscrollState == RecyclerView.SCROLL_STATE_IDLE && needRefresh && !isFingerDown) {
                    notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * 行情数据刷新
     */
    fun dynamicUpdate() {
        // Example: if the list is still settling after a fling with no finger down, the test fails
        // and the redraw waits for the scroll listener.
        if (recycleviewscrollState == RecyclerView.SCROLL_STATE_IDLE && !isFingerDown) {
            notifyDataSetChanged()
        } else {
            needRefresh = true
        }
    }

    fun clear() {
        data.clear()
        notifyDataSetChanged()
    }
}
