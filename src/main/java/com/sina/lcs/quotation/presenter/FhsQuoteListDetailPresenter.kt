/*
 * Loads one industry's stock list through the model (passing 0 and 50 as the range arguments) and
 * keeps it live while the fragment is visible. After a load the list is kept in stocks, the
 * presenter registers on the default EventBus, and a socket subscription for those stocks is
 * opened on the shared subscribe thread. Each matching StockEvent copies its values into the
 * stored Stock and schedules a batched view refresh. Hiding, re-sorting and pull-to-refresh each
 * drop the EventBus registration, pending handler callbacks and the socket subscription before
 * anything reloads.
 */
package com.sina.lcs.quotation.presenter

import android.os.Handler
import android.util.Log

import com.sina.lcs.lcs_quote_service.event.StockEvent
import com.sina.lcs.lcs_quote_service.fd.Industry
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.lcs_quote_service.provider.SocketApi
import com.sina.lcs.lcs_quote_service.provider.SocketCombineSubscription
import com.sina.lcs.quotation.LcsQuotationInitHelper
import com.sina.lcs.quotation.model.FhsQuoteListDetailModel
import com.sina.lcs.quotation.mvp.BaseFragmentPresenter
import com.sina.lcs.quotation.util.QuoteSortType
import com.sina.lcs.quotation.view.FhsQuoteListDetailView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class FhsQuoteListDetailPresenter(model: FhsQuoteListDetailModel, view: FhsQuoteListDetailView) : BaseFragmentPresenter<FhsQuoteListDetailModel, FhsQuoteListDetailView>(model, view) {
    lateinit var industry: Industry
    /**
     * Null until a load delivers a list; onUserVisible uses this to choose between a full load and
     * just resubscribing.
     */
    var stocks: List<Stock>? = null
    private var subscribe: Subscription? = null
    /**
     * Created and disposed only inside posts to subscribeThreadWrapper.
     */
    var stockCombineSubscription: SocketCombineSubscription? = null
    private var scheduleRefreshTime = 0
    private val handler = Handler()
    private val refreshTimeDelt = 250
    /**
     * True while a delayed refresh is pending, so a burst of events yields one refresh.
     */
    private var isScheduleRefresh: Boolean = false
    private val TAG = "DetailPresenter"
    private var scheduleRefreshTask: Runnable? = object : Runnable {
        override fun run() {
            Log.d(TAG, "scheduleRefreshTask-----")
        }
    }
    private var quoteSortType = QuoteSortType.HighDown

    override fun onUserVisible() {
        super.onUserVisible()
        if (stocks == null) {
            loadData(false)
        } else {
            registerEventBus()
            unScribeFDZQStocks()
            if (stockCombineSubscription == null || stockCombineSubscription?.isUnsubscribed!!) {
                LcsQuotationInitHelper.getInstance().subscribeThreadWrapper.post {
                    // Checked again inside the post because the block runs later on another
                    // thread.
                    if (stocks != null) {
                        stockCombineSubscription = SocketApi.subscribeStocks(stocks!!)
                    }
                }

            }
        }
    }

    /**
     * Tears down every live source so no event or delayed refresh reaches the view while it is
     * hidden.
     */
    override fun onUserInvisible() {
        super.onUserInvisible()
        unRigesterEventBus()
        removeHandlerMessages()
        unsubscribe(subscribe)
        unScribeFDZQStocks()
        view.resetViewState()
    }

    private fun removeHandlerMessages() {
        // A null token removes every pending callback, including a scheduled refresh; the flag is
        // reset so the next event can schedule again.
        handler.removeCallbacksAndMessages(null)
        isScheduleRefresh = false
    }

    private fun registerEventBus() {
        // The check avoids registering twice, which the default EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    private fun unRigesterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    public fun onStockEvent(stockEvent: StockEvent) {
        Log.d(TAG, "onStockEvent")
        stocks?.forEach {
            // Only the first stock with a matching symbol is updated; the return stops the loop
            // after it.
            if (it.symbol == stockEvent.stock.symbol) {
                it.copy(stockEvent.stock)
                this.schduleRefresh()
                return
            }
        }
    }

    // Coalesces stock updates into a single view refresh after a fixed delay.
    private fun schduleRefresh() {
        // Example: ten events within 1200 ms post a single runnable, so dynamicUpdate runs once.
        if (!isScheduleRefresh) {
            isScheduleRefresh = true
            val runn = object : Runnable {
                override fun run() {
                    Log.d(TAG, "scheduleRefreshTask-----")
                    // Cleared before updating, so events arriving after this point schedule the
                    // next refresh.
                    isScheduleRefresh = false
                    view.dynamicUpdate()
                }
            }
            handler.postDelayed(runn, 1200)
        }
    }

    private fun getScheduleRefreshTime(): Int {
        if (scheduleRefreshTime < refreshTimeDelt * 4) {
            scheduleRefreshTime += refreshTimeDelt
        }
        return scheduleRefreshTime
    }


    private fun subscribeFDZQStocks() {
        unScribeFDZQStocks()
        if (stockCombineSubscription == null || stockCombineSubscription?.isUnsubscribed!!) {
            LcsQuotationInitHelper.getInstance().subscribeThreadWrapper.post {
                if (stocks != null) {
                    stockCombineSubscription = SocketApi.subscribeStocks(stocks!!)
                }
            }
        }
    }

    private fun unScribeFDZQStocks() {
        val oldSubscription = stockCombineSubscription
        if (oldSubscription != null && !oldSubscription.isUnsubscribed) {
            // The field is nulled right away so a following subscribe check sees no subscription,
            // while the real unsubscribe is posted to the subscribe thread.
            stockCombineSubscription = null
            LcsQuotationInitHelper.getInstance().subscribeThreadWrapper.post {
                oldSubscription.unsubscribe()
            }
        }
    }

    private fun loadData(isRefresh: Boolean) {
        if (!isRefresh) view.showProgress()
        // Cancels an earlier in-flight load so its result cannot overwrite this one.
        unsubscribe(subscribe)
        subscribe = model.loadData(this.industry, 0L, 50L)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Subscriber<List<Stock>>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                        view.showError()
                    }

                    override fun onNext(stockList: List<Stock>?) {
                        // An empty list only shows the empty state; stocks, the EventBus
                        // registration and the socket subscription are left unchanged.
                        if (stockList != null && stockList.isEmpty()) {
                            view.showEmpty()
                        } else {
                            stocks = stockList
                            view.refreshStockList(stockList)
                            registerEventBus()
                            subscribeFDZQStocks()
                            if (isRefresh) {
                                view.finishRefreshing()
                            }
                        }
                    }
                })
    }

    private fun unsubscribe(s: Subscription?) {
        if (s != null && !s.isUnsubscribed) {
            s.unsubscribe()
        }
    }

    /**
     * Toggles the order: HighDown stores DownHigh and DownHigh stores HighDown; any other value
     * keeps the stored type but still updates the title bar and reloads.
     */
    public fun checkRaiseAndDownPriceLabel(quoteSortType: QuoteSortType) {
        if (stocks != null) {
            when (quoteSortType) {
                QuoteSortType.HighDown -> {
                    this.quoteSortType = QuoteSortType.DownHigh
                }
                QuoteSortType.DownHigh -> {
                    this.quoteSortType = QuoteSortType.HighDown
                }
                else -> {
                }
            }
            view.updateViewPageFragmentTitleBarState(this.quoteSortType)
            updateStockDatas()
        }
    }

    private fun updateStockDatas() {
        unRigesterEventBus()
        removeHandlerMessages()
        unScribeFDZQStocks()
        // HighDown writes "1" and DownHigh writes "0" into industry before reloading, so the
        // model's query carries the new order.
        industry.upDown = if (this.quoteSortType == QuoteSortType.HighDown) 1.toString() else 0.toString()
        loadData(false)
    }

    fun refreshData() {
        unRigesterEventBus()
        removeHandlerMessages()
        unScribeFDZQStocks()
        // Passing true skips the progress view and ends the pull-to-refresh state once data
        // arrives.
        loadData(true)
    }
}
