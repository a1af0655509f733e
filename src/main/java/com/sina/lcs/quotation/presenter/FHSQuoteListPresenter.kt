/*
 * Loads a list of stocks and market indexes for the market held in marketType and keeps it live
 * while the fragment is visible. loadData asks the model for the list, hands it to the view,
 * copies its stocks and indexes into stocks and fhsIndexList, and then opens two feeds. One is a
 * socket stock subscription whose updates come back as StockEvents through EventBus. The other is
 * an AQuoteProxy index subscription read by aQuoteListener. Both feeds change the shared list
 * items in place and post delayed view refreshes on one handler. setMarketType must run before any
 * loading, because marketType is lateinit, and onUserInvisible or refreshData tears the feeds down
 * again.
 */
package com.sina.lcs.quotation.presenter

import android.os.Handler
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.util.Log

import com.google.gson.GsonBuilder
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sina.lcs.lcs_quote_service.Logger
import com.sina.lcs.lcs_quote_service.astock.AQuoteListener
import com.sina.lcs.lcs_quote_service.astock.AQuoteProxy
import com.sina.lcs.lcs_quote_service.astock.Command
import com.sina.lcs.lcs_quote_service.astock.QuotePackageBuilder
import com.sina.lcs.lcs_quote_service.astock.model.AQuote
import com.sina.lcs.aquote.home.entity.SubArrayNew
import com.sina.lcs.lcs_quote_service.event.StockEvent
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.lcs_quote_service.model.FdResult
import com.sina.lcs.lcs_quote_service.provider.SocketApi
import com.sina.lcs.lcs_quote_service.provider.SocketCombineSubscription
import com.sina.lcs.quotation.LcsQuotationInitHelper
import com.sina.lcs.quotation.model.FHSQuoteListModel
import com.sina.lcs.quotation.model.FhsIndexData
import com.sina.lcs.quotation.model.MarketIndexItem
import com.sina.lcs.quotation.model.MarketType
import com.sina.lcs.quotation.model.QuotationListData
import com.sina.lcs.quotation.mvp.BaseFragmentPresenter
import com.sina.lcs.quotation.util.SpUtils
import com.sina.lcs.quotation.view.FHSQuoteListView
import com.sina.lcs.stock_chart.util.DataHelper

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus

import rx.Observable
import rx.Subscriber
import rx.Subscription

@NBSInstrumented
class FHSQuoteListPresenter(model: FHSQuoteListModel, view: FHSQuoteListView) : BaseFragmentPresenter<FHSQuoteListModel, FHSQuoteListView>(model, view) {

    private val TAG = "FHSQuoteListPresenter"

    //display
    private lateinit var marketType: MarketType
    /**
     * Built with no looper argument, so it uses the looper of the thread that creates the
     * presenter, and every delayed refresh runs there.
     */
    private val handler: Handler = Handler()
    /**
     * Set while a stock-list refresh is pending, so a burst of stock events leads to a single view
     * refresh.
     */
    private var isScheduleRefresh: Boolean = false
    var fhsIndexList: MutableList<FhsIndexData>? = null
    /**
     * Stays null until the first successful load; onUserVisible reads that null to choose between
     * a full load and just resubscribing.
     */
    var stocks: MutableList<Stock>? = null
    /**
     * Holds the last index subscription so that unsubscribeIndex can send the same codes back; it
     * is null until subscribeIndexes first runs.
     */
    private var mSubArrayTop: SubArrayNew? = null

    //subscribe
    private var subscribe: Subscription? = null
    private var subscribeMarketIndex: Subscription? = null
    @JvmField
    var stockCombineSubscription: SocketCombineSubscription? = null

    /**
     * EventBus calls this for each posted StockEvent while the presenter is registered.
     */
    @Subscribe
    fun onStockEvent(stockEvent: StockEvent) {
        Log.d(TAG, "onStockEvent")
        refreshStockListItem(stockEvent.stock)
    }

    /**
     * On a later visit the lists already exist, so only the feeds that onUserInvisible dropped are
     * opened again.
     */
    override fun onUserVisible() {
        super.onUserVisible()
        registEventBus()
        if (stocks == null) {
            loadData(false)
        } else {
            subscribeFDZQStocks()
            subscribeIndexes()
        }
    }

    private fun registEventBus() {
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun refreshTopIndexes() {
        // Unlike the stock list, these calls are not merged: each matching index push posts its
        // own refresh one second later.
        handler.postDelayed({ view.refreshTopIndexes() }, 1000L)
    }

    /**
     * Copies only dynaQuotation and statistics into the first item whose symbol matches. A refresh
     * is still scheduled when nothing matches or the event stock is null.
     */
    private fun refreshStockListItem(stockEvent: Stock?) {
        stocks?.let { list ->
            for (item in list) {
                val symbol = item.symbol
                if (stockEvent != null && stockEvent.symbol != null && symbol == stockEvent.symbol) {
                    item.dynaQuotation = stockEvent.dynaQuotation
                    item.statistics = stockEvent.statistics
                    break
                }
            }
            scheduleReRefresh()
        }
    }

    /**
     * Example: events at 0, 300 and 900 ms give one refresh near 1000 ms, and an event at 1100 ms
     * schedules the next refresh near 2100 ms.
     */
    private fun scheduleReRefresh() {
        if (!isScheduleRefresh) {
            isScheduleRefresh = true
            handler.postDelayed({
                view.refreshStockList()
                isScheduleRefresh = false
            }, 1000L)
        }
    }

    fun loadData(isRefresh: Boolean) {
        if (!isRefresh) {
            view.showLoading()
        }
        var marketKey: String
        // Only US maps to "us"; HK, CN and any other market all ask for "hk".
        marketKey = if (marketType == MarketType.US) "us" else "hk"
        val sp_key = StringBuilder().append(marketType.exchange).append("::").append(marketKey).toString()
        // Cancels the request still in flight, so only the newest result reaches the view.
        unsubscribe(subscribe)
        subscribe = model.requestIndexInstrumentList("", marketType.exchange, marketKey)?.subscribe(object : Subscriber<QuotationListData>() {
            override fun onCompleted() {}

            override fun onNext(data: QuotationListData?) {
                // Registers again here because refreshData unregistered before reloading.
                registEventBus()
                view.showSimapleListData(data, isRefresh)

                // The lists are replaced, not merged; a null data or null list leaves them empty
                // but non-null.
                stocks = ArrayList()
                stocks?.addAll(data?.getStockList() ?: ArrayList())

                fhsIndexList = ArrayList()
                fhsIndexList?.addAll(data?.indexList ?: ArrayList())

                subscribeFDZQStocks()
                subscribeIndexes()
            }

            override fun onError(e: Throwable?) {
                view.showError()
            }
        })
    }

    /**
     * Writes the data as Gson JSON, with complex map keys, through SpUtils using the fragment's
     * activity as context. It does nothing when the view is not a Fragment and only prints any
     * exception.
     */
    private fun saveDataToSp(key: String?, data: QuotationListData) {
        try {
            if (view is Fragment) {
                val context = (view as Fragment).activity
                val gson = GsonBuilder().enableComplexMapKeySerialization().create()
                val s = gson.toJson(data)
                SpUtils.setParam(context, key, s)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null when the view is not a Fragment or nothing is stored. Otherwise parsing runs at
     * once on the calling thread, and only the emission is moved to io and observed on the main
     * thread.
     */
    private fun getDataFromSp(key: String?): Observable<QuotationListData>? {
        if (view is Fragment) {
            val context = (view as Fragment).activity
            val obj = SpUtils.getParam(context, key, "")
            val string = obj.toString()
            if (!TextUtils.isEmpty(string)) {
                val gson = GsonBuilder().enableComplexMapKeySerialization().create()
                val data = gson.fromJson(string, QuotationListData::class.java)
                return Observable.just(data).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            }
        }
        return null
    }

    fun loadMarketIndex() {
        unsubscribe(subscribeMarketIndex)
        // The result and its data are asserted non-null before being passed to the view.
        subscribeMarketIndex = model.requestMarketIndex(if (marketType == MarketType.US) "us" else "hk")?.subscribe(object : Subscriber<FdResult<MarketIndexItem>>() {
            override fun onCompleted() {}

            override fun onNext(marketIndexItemFdResult: FdResult<MarketIndexItem>?) {
                view.refreshMarketIndex(marketIndexItemFdResult?.data!!)
            }

            override fun onError(e: Throwable?) {
                view.showError()
            }
        })
    }

    private fun unsubscribe(subscribe: Subscription?) {
        // Calls unsubscribe only on a live subscription; null or already-ended ones are left
        // alone.
        if (subscribe != null && !subscribe.isUnsubscribed) {
            subscribe?.unsubscribe()
        }
    }

    private fun subscribeFDZQStocks() {
        unScribeFDZQStocks()
        val subscription = stockCombineSubscription
        // After unScribeFDZQStocks the field is normally null or already ended, so a new
        // subscription is posted. stocks is read when the posted block runs, and a null list
        // subscribes nothing.
        if (subscription == null || subscription.isUnsubscribed) {
            LcsQuotationInitHelper.getInstance().subscribeThreadWrapper.post {
                stocks?.let { stockCombineSubscription = SocketApi.subscribeStocks(it) }
            }
        }
    }

    /**
     * Does the same as subscribeFDZQStocks and then also subscribes the indexes.
     */
    private fun subScribeStocksAndIndexes() {
        unScribeFDZQStocks()
        val subscription = stockCombineSubscription
        if (subscription == null || subscription.isUnsubscribed) {
            LcsQuotationInitHelper.getInstance().subscribeThreadWrapper.post {
                stocks?.let { stockCombineSubscription = SocketApi.subscribeStocks(it) }
            }
        }
        subscribeIndexes()
    }

    /**
     * CN takes each item's marketCode and other markets take code, with null becoming "". HK codes
     * get an "hk" prefix and keep their case, while the rest are lowercased. For example, HK "ABC"
     * becomes "hkABC" and US "ABC" becomes "abc".
     */
    private fun getIndexListCodes(): MutableList<String> {
        var codes = mutableListOf<String>()
        val size = fhsIndexList?.size ?: 0
        // When the list is null or empty, size is 0 and the range 0..-1 runs no iterations.
        for (index in 0..(size - 1)) {
            var indexItemCode: String
            indexItemCode = if (marketType == MarketType.CN) fhsIndexList?.get(index)?.marketCode ?: "" else fhsIndexList?.get(index)?.code
                    ?: ""
            indexItemCode = if (marketType == MarketType.HK) "hk" + indexItemCode else indexItemCode.lowercase()
            codes.add(indexItemCode)
        }
        return codes
    }

    /**
     * Stops event delivery first, then the list request, the two feeds, the pending refreshes, and
     * finally resets the view.
     */
    override fun onUserInvisible() {
        super.onUserInvisible()
        unregisterEventBus()
        unsubscribe(subscribe)
        unScribeStocksAndIndexes()
        resetScheduleRefresh()
        view.resetViewState()
    }

    private fun resetScheduleRefresh() {
        // Passing null clears every pending post on this handler, including refreshes queued by
        // refreshTopIndexes; the flag is reset so the next event can schedule again.
        handler.removeCallbacksAndMessages(null)
        isScheduleRefresh = false
    }

    private fun unScribeFDZQStocks() {
        val subscription = stockCombineSubscription
        if (subscription != null && !subscription.isUnsubscribed) {
            // The field is cleared at once on the calling thread, while the real unsubscribe runs
            // later on the subscribe thread.
            stockCombineSubscription = null
            LcsQuotationInitHelper.getInstance().subscribeThreadWrapper.post {
                subscription.unsubscribe()
            }
        }
    }

    private fun unScribeStocksAndIndexes() {
        unScribeFDZQStocks()
        unsubscribeIndex()
    }

    private fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    fun setMarketType(marketType: MarketType) {
        this.marketType = marketType
    }

    /**
     * Tears everything down as onUserInvisible does, minus the view reset, and reloads without
     * showing the loading state.
     */
    fun refreshData() {
        unregisterEventBus()
        unsubscribe(subscribe)
        resetScheduleRefresh()
        unScribeStocksAndIndexes()
        loadData(true)
    }

    /**
     * Only handles pushes for the current market and updates the first matching index. upDrop is
     * LsPri minus PreClPri, for example 105 − 100 = 5, and upDropPercent comes from
     * DataHelper.calculatePercent of that change over PreClPri.
     */
    private val aQuoteListener = object : AQuoteListener() {
        override fun onProcess(command: Command?, result: AQuote?) {
            when (command) {
                Command.SUBSCRIBE_QUOTE_BACK_HK -> {
                    if (marketType == MarketType.HK) {
                        fhsIndexList?.let { list ->
                            for (item in list) {
                                // This is a substring match because the pushed quoteId can contain
                                // the "hk" prefix added in getIndexListCodes.
                                if (result?.quoteId!!.contains(item.code)) {
                                    //刷新快照数据
                                    item.price = result?.LsPri!!
                                    item.upDrop = result?.LsPri!! - result?.PreClPri!!
                                    item.upDropPercent = DataHelper.calculatePercent(item.upDrop, result?.PreClPri!!)!!.toDouble()

                                    //刷新列表
                                    refreshTopIndexes()
                                    break
                                }
                            }
                        }
                    }
                }
                Command.SUBSCRIBE_QUOTE_BACK_US -> {
                    if (marketType == MarketType.US) {
                        fhsIndexList?.let { list ->
                            for (item in list) {
                                // Matching ignores case because the US codes were lowercased when
                                // subscribed.
                                if (item.code.equals(result?.quoteId, true)) {
                                    //刷新快照数据
                                    item.price = result?.LsPri!!
                                    item.upDrop = result?.LsPri!! - result?.PreClPri!!
                                    item.upDropPercent = DataHelper.calculatePercent(item.upDrop, result?.PreClPri!!)!!.toDouble()

                                    //刷新列表
                                    refreshTopIndexes()
                                    break
                                }
                            }
                        }
                    }
                }
                else -> {
                }
            }
        }

        // Failures are ignored, so the indexes keep their last values.
        override fun onFailure(throwable: Throwable?) {
        }
    }

    private fun subscribeIndexes() {
        val parmSubAry = SubArrayNew.SubAryBean()
        // CN and any other market leave both code lists unset, yet the request is still sent.
        when (marketType) {
            MarketType.HK -> parmSubAry.hk = getIndexListCodes()
            MarketType.US -> parmSubAry.us = getIndexListCodes()
            else -> {
            }
        }
        mSubArrayTop = SubArrayNew()
        mSubArrayTop?.subAry = parmSubAry
        // The listener is added on every call, including each resubscribe from onUserVisible.
        AQuoteProxy.getInstance().addMessageListener(aQuoteListener)
        Logger.i("subscribePopupQuote#json = " + mSubArrayTop?.toJson())
        AQuoteProxy.getInstance().sendRequest(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, mSubArrayTop?.toJson()), null)
    }

    private fun unsubscribeIndex() {
        mSubArrayTop?.let {
            // the unsubscribe request reuses the subscribe json under the UnSubAry key
            val unSubJson = mSubArrayTop?.toJson()?.replace("SubAry", "UnSubAry")
            Logger.i("unSubscribePopupQuote#json = $unSubJson")
            AQuoteProxy.getInstance().sendRequest(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, unSubJson), null)
            // mSubArrayTop is kept, so a later call sends the same unsubscribe again.
            AQuoteProxy.getInstance().removeMessageListener(aQuoteListener)
        }
    }
}
