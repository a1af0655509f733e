/*
 * Shows a single stock or index: a title bar, an order-book summary with a drop-down popup, a
 * chart, a tabbed pager, a bottom bar for watchlist, question, share and index actions, and an
 * area for buy and sell points. onViewCreated reads the Stock argument, swaps in a cached copy if
 * one exists, and picks the market index code before any view is built. onResume opens the socket
 * subscription for the stock and sends a quote subscription for the bottom-bar index, and onPause
 * undoes both. Quotes reach aQuoteListener and are posted to the main thread, while StockEvent and
 * other EventBus events update the title, popups, watchlist button and pre/post-market row.
 * Pull-to-refresh reloads the current page and then the stock detail (HK and US) or the trade-time
 * info (other markets).
 */
package com.sina.lcs.quotation.fragment

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.sina.lcs.aquote.data.DBManager
import com.sina.lcs.aquote.utils.AppUtil
import com.sina.lcs.aquote.utils.MyStockHelper
import com.sina.lcs.lcs_quote_service.Logger
import com.sina.lcs.lcs_quote_service.astock.AQuoteListener
import com.sina.lcs.lcs_quote_service.astock.AQuoteProxy
import com.sina.lcs.lcs_quote_service.astock.ATradeTimeCache
import com.sina.lcs.lcs_quote_service.astock.Command
import com.sina.lcs.lcs_quote_service.astock.QuotePackageBuilder
import com.sina.lcs.lcs_quote_service.astock.model.AQuote
import com.sina.lcs.lcs_quote_service.astock.model.BSPointModel
import com.sina.lcs.lcs_quote_service.astock.model.BSPointViewModel
import com.sina.lcs.aquote.home.entity.SubArrayNew
import com.sina.lcs.lcs_quote_service.event.StockEvent
import com.sina.lcs.lcs_quote_service.event.ToLcsEvent
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.lcs_quote_service.fd.StockDetail
import com.sina.lcs.lcs_quote_service.model.FdResult
import com.sina.lcs.lcs_quote_service.model.QuotationType
import com.sina.lcs.lcs_quote_service.provider.SocketApi
import com.sina.lcs.lcs_quote_service.provider.SocketCombineSubscription
import com.sina.lcs.lcs_quote_service.retrofit.HttpApiFactory
import com.sina.lcs.quotation.BSPointDialog
import com.sina.lcs.quotation.DragSortKLineActivity
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.adapter.GmgQuotationAdapter
import com.sina.lcs.quotation.adapter.HsQuotationAdapter
import com.sina.lcs.quotation.api.ApiFactory
import com.sina.lcs.quotation.model.StockTradeInfoRequest
import com.sina.lcs.quotation.mvp.BaseFragmentPresenter
import com.sina.lcs.quotation.util.BundleHelper
import com.sina.lcs.quotation.util.FdStockUtils
import com.sina.lcs.quotation.util.FragmentUtils
import com.sina.lcs.quotation.util.GmgException
import com.sina.lcs.quotation.util.GmgSubscriber
import com.sina.lcs.quotation.util.LpHttpUtil
import com.sina.lcs.quotation.util.PankouPopWindow
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.lcs.quotation.widget.FixedIndicatorTabLayout
import com.sina.lcs.quotation.widget.FixedNestedScrollView
import com.sina.lcs.quotation.widget.QuotationDetailBottomBar
import com.sina.lcs.stock_chart.ChartFragment
import com.sina.lcs.stock_chart.db.ConvertDataHelper
import com.sina.lcs.stock_chart.listener.ChartFragmentListener
import com.sina.lcs.stock_chart.model.CategoryInfo
import com.sina.lcs.stock_chart.model.LineType
import com.sina.lcs.stock_chart.util.DataHelper
import com.sina.lcs.stock_chart.util.DateUtil
import com.sina.lcs.stock_chart.util.QuoteUtil
import com.sina.lcs.stock_chart.view.CustomRefreshLayout
import com.sina.lcs.stock_chart.widget.IndexQuotePopWindow
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.pelrezo.framework.network.volley.BaseEvent

import java.util.Arrays

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class QuotationDetailFragment : BaseFragment<BaseFragmentPresenter<*, *>>(), ChartFragmentListener {

    /**
     * Chart child fragment, either found by tag or newly created in showChartFragment;
     * getStockDetail pushes the detail's ei value into it.
     */
    private var fragment: ChartFragment? = null
    /**
     * Replaced in onViewCreated by the argument or its cached copy, and again by every matching
     * StockEvent, so other members read whichever instance arrived last.
     */
    var stock: Stock = Stock() //股票实体
    /**
     * getStockDetail cancels the previous request before starting a new one, so at most one detail
     * request runs at a time.
     */
    private var stockDetailSub: Subscription? = null
    /**
     * Socket subscription for this stock, opened in onResume and closed in onPause and
     * onDestroyView.
     */
    private var stockComSub: SocketCombineSubscription? = null
    /**
     * Set once in onViewCreated from the market code's quotation type; it decides the trade-info
     * query, the quote listener in onResume and whether the bottom bar is shown.
     */
    var isIndex: Boolean = false// 上证/深圳/香港/美股　　指数界面标记
    /**
     * Pending trade-time request from queryStockTradeInfo, replaced on each call.
     */
    private var subscription: Subscription? = null
    /**
     * Latest quote for this stock itself (not the index); share and updateSelfChoose read it, so
     * both do nothing useful until the first matching SUBSCRIBE_QUOTE_BACK arrives.
     */
    internal var aquote: AQuote? = null
    /**
     * Bound to the main looper so quote callbacks can hand their view work to the UI thread.
     */
    internal val handler = Handler(Looper.getMainLooper())
    var pankouPop: PankouPopWindow? = null //盘口弹出框
    /**
     * Default index for the bottom bar; onViewCreated overwrites it per exchange, and an
     * index-popup tab selection can replace it later.
     */
    var indexCode: String = "sh000001"//指数code
    /**
     * Subscription request built from indexCode; subscribeIndexes sends it as JSON and unsubscribe
     * sends a renamed copy, so it must be rebuilt whenever indexCode changes.
     */
    private var mSubArrayTop: SubArrayNew? = null
    /**
     * Created lazily on the first index-bar tap and kept for the life of the view.
     */
    var indexQuotePopWindow: IndexQuotePopWindow? = null //指数的弹出框
    /**
     * Watchlist state mirrored into the bottom bar's button; onClickAddChoose sends its negation
     * so a tap toggles it.
     */
    var isAdd: Boolean = false   //是否是自选股
    /**
     * Rebuilt on every buy/sell point update so the detail dialog always shows the newest data.
     */
    private var bsPointDialog: BSPointDialog? = null
    /**
     * Kept up to date by the pager listener and used by pull-to-refresh to reach the visible page.
     */
    var currentFragmentIndex: Int = 0 //当前viewpager的index


    private fun showBottomShadow() {
        view!!.findViewById<ImageView>(R.id.bottom_shadow).visibility = View.VISIBLE
    }

    private fun hideBottomShadow() {
        view!!.findViewById<ImageView>(R.id.bottom_shadow).visibility = View.INVISIBLE
    }

    /**
     * Flips orientation: a portrait report requests landscape, and any other value requests
     * portrait. Returning true tells the caller the request was handled.
     */
    public override fun onRequestOrientation(currentOrientation: Int): Boolean {
        val orientation = if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        activity!!.requestedOrientation = orientation
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Inflates the detail layout through the status-bar helper, which wraps the content together
     * with a status-bar view.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return StatusBarUtil.getContentAndStatusBarView(container, R.layout.lcs_quotation_fragment_detail_ui)
    }


    /**
     * The order of steps matters: indexCode must be set before initIndexSubArray builds the
     * subscription from it, and the pankou fragment and views must exist before the popups and
     * listeners that touch them.
     */
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The argument must have been stored under KEY_STOCK, as buildFragment does; a missing
        // argument bundle throws here.
        stock = arguments!!.getParcelable(KEY_STOCK)
        // US symbols are uppercased before the cache lookup so the lookup and later matches use
        // one form, e.g. "aapl" becomes "AAPL".
        if (stock.isUsExchange) {
            stock.symbol = stock.symbol.uppercase()
        }
        // A cached Stock from the helper takes the place of the argument copy when one is found;
        // otherwise the argument copy is kept.
        QuotationHelper.getInstance().getStock(stock)?.let {
            stock = it
        }
        if (stock != null) {
            // Enum instances are singletons, so the identity check matches exactly when the type
            // is INDEX.
            isIndex = QuoteUtil.getQuotationType(stock.marketCode) === QuotationType.INDEX
        }
        // Only A-share stocks that are not indexes query trade-time info here; HK and US stocks
        // load their detail from initViewPage instead.
        if (!isIndex && stock.isHsExchange) {
            queryStockTradeInfo()
        }
        // If none of the three exchange checks matches, indexCode keeps its default.
        if (stock.isHsExchange) {
            indexCode = "sh000001"
        } else if (stock.isHkExchange) {
            indexCode = "hkHSI"
        } else if (stock.isUsExchange) {
            indexCode = "dji"
        }

        initTitle()
        showPankouFragment()
        //港股指数和美股指数 没有买一买五数据,不显示盘口
        if (stock.marketCode.lowercase().contains("hkindex") || stock.marketCode.lowercase().contains("usindex")) {
            view!!.findViewById<FrameLayout>(R.id.pankou_arrow).visibility = View.GONE
        } else {
            view!!.findViewById<FrameLayout>(R.id.pankou_arrow).visibility = View.VISIBLE
            // The popup and the click handler are created only for markets that show the
            // order-book arrow.
            initPankouPop()
            // Opening the popup shows a dimmed background and hides the arrow; the popup's dismiss
            // listener from initPankouPop reverses both.
            view!!.findViewById<LinearLayout>(R.id.pankou_layout).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    pankouPop?.showAsDropDown(view!!.findViewById<ImageView>(R.id.pankou_arrow_img))
                    view!!.findViewById<FrameLayout>(R.id.tran_bg).visibility = View.VISIBLE
                    view!!.findViewById<ImageView>(R.id.pankou_arrow_img).visibility = View.INVISIBLE
                }
            })
        }
        // Pre- and post-market prices are shown only for US stocks; onStockEvent refreshes this
        // row later.
        if (stock.isUsExchange) {
            updatePanPrePostUI()
        }
        initScrollView()
        showChartFragment()
        initViewPage()
        initBottomView()
        // Needs indexCode from the exchange branch above; the request it builds is sent in
        // onResume.
        initIndexSubArray()
    }

    /**
     * 初始化Title
     */
    private fun initTitle() {
        view!!.findViewById<ImageView>(R.id.ic_back).setOnClickListener { activity!!.finish() }

        view!!.findViewById<ImageView>(R.id.ic_search).run {
            visibility = View.VISIBLE
            setOnClickListener { StockDetailNavHelper.startStockSearchActivity(activity) }
        }
        // The symbol gets an "hk" prefix for HK stocks, e.g. symbol 00700 is shown as hk00700.
        setTitle(stock.name)
        setSymbol(if (stock.isHkExchange()) "hk" + stock.symbol else stock.symbol)
    }

    //设置标题
    internal fun setTitle(title: String?) {
        // The name is stored in the shared holder even when it is empty, because the bottom-bar
        // actions and the question request read it from there.
        BundleHelper.stockName = title
        // Empty titles are ignored so a blank value from a quote cannot wipe the text already
        // shown.
        if (view!!.findViewById<TextView>(R.id.lcs_title) != null && !TextUtils.isEmpty(title)) {
            view!!.findViewById<TextView>(R.id.lcs_title).text = title
        }
    }

    //设置标题的二级小标题
    internal fun setSymbol(symbol: String?) {
        if (view!!.findViewById<TextView>(R.id.lcs_symbol) != null && !TextUtils.isEmpty(symbol)) {
            view!!.findViewById<TextView>(R.id.lcs_symbol).text = symbol
        }
    }

    /**
     * 盘口弹出框初始化
     */
    private fun initPankouPop() {
        // Built only once; later calls keep the existing popup and its listener.
        if (pankouPop == null) {
            pankouPop = PankouPopWindow(activity, stock)
            // Reverses what the order-book click did: hides the dim layer and shows the arrow
            // again.
            pankouPop?.setOnDismissListener {
                view!!.findViewById<FrameLayout>(R.id.tran_bg).visibility = View.GONE
                view!!.findViewById<ImageView>(R.id.pankou_arrow_img).visibility = View.VISIBLE
            }
        }
    }

    /**
     * 盘口
     */
    private fun showPankouFragment() {
        // The tag lookup stops a second PankouFragment from being added when the view is created
        // again and the child fragment still exists.
        if (childFragmentManager.findFragmentByTag(PankouFragment::class.java.simpleName) == null) {
            FragmentUtils.pushFragment(childFragmentManager, R.id.pankou_container,
                    PankouFragment.buildFragment(stock), PankouFragment::class.java.simpleName, false, true)
        }
    }

    /**
     * 今天的走势变动情况
     */
    private fun showChartFragment() {
        // Reuses a chart fragment kept by the child fragment manager and builds a new one only
        // when the tag is not found.
        var fragment = childFragmentManager.findFragmentByTag(ChartFragment::class.java.simpleName)
        if (fragment == null) {
            fragment = ChartFragment.buildFragment(CategoryInfo.buildCategoryByStock(stock))
            (fragment as ChartFragment).setOnMainOrSubSettingClickListener(object : ChartFragment.OnMainOrSubSettingClickListener {
                override fun onMainClick(b: Bundle?) {
                    val intent = Intent(activity, DragSortKLineActivity::class.java)
                    intent.putExtras(b)
                    startActivity(intent)
                }

                override fun onSubClick(b: Bundle?) {
                    val intent = Intent(activity, DragSortKLineActivity::class.java)
                    intent.putExtras(b)
                    startActivity(intent)
                }
            })
            FragmentUtils.pushFragment(childFragmentManager, R.id.fl_chart_container, fragment,
                    ChartFragment::class.java.simpleName, false, true)
        }
        // The listener is set on the found fragment as well as on a new one, so a fragment that
        // survived re-creation reports to this instance.
        this.fragment = fragment as ChartFragment
        fragment.setChartFragmentListener(this@QuotationDetailFragment)
        setupShowKP()
    }

    /**
     * Runs the show-KP query for this stock and receives its result on the main thread.
     */
    private fun setupShowKP() {
        QuotationHelper.getInstance().provider.isShowKp(stock)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : GmgSubscriber<Boolean>() {
                    override fun onNext(t: Boolean?) {
                        childFragmentManager.findFragmentByTag(ChartFragment::class.java.simpleName)
                    }
                })
    }

    /**
     * 指数订阅接口数据初始化
     */
    private fun initIndexSubArray() {
        // The index code is placed in the list that matches the stock's exchange; for any other
        // exchange every list stays unset.
        val b = SubArrayNew.SubAryBean()
        if (stock.isHsExchange()) {
            b.setCn(Arrays.asList(indexCode))
        } else if (stock.isHkExchange()) {
            b.setHk(Arrays.asList(indexCode))
        } else if (stock.isUsExchange()) {
            b.setUs(Arrays.asList(indexCode))
        }

        // A new object replaces the old one, so unsubscribe must run before this whenever an
        // earlier subscription is still active.
        mSubArrayTop = SubArrayNew()
        mSubArrayTop?.setSubAry(b)
    }

    /**
     * Registers once for EventBus and is unregistered in onDestroy, so events can arrive while the
     * view is gone.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // The old socket subscription is closed first so a repeated onResume does not keep two
        // open.
        stockComSub?.unsubscribe()
        stockComSub = SocketApi.subscribeStock(stock)
        // A-share stocks and indexes listen for their own quotes; subscribeIndexes below adds the
        // same listener for the bottom-bar index.
        if (stock.isHsExchange() || isIndex) {
            AQuoteProxy.getInstance().addMessageListener(aQuoteListener)
        }
        // Uses mSubArrayTop, which onViewCreated has already built because onResume runs after it.
        subscribeIndexes()
    }

    /**
     * Stops socket and index quote updates while the screen is not visible; onResume restarts
     * both.
     */
    override fun onPause() {
        super.onPause()
        stockComSub?.unsubscribe()
        unsubscribe()
    }


    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 订阅上证指数 及 盘口信息
     */
    private fun subscribeIndexes() {
        // The listener is added before the request goes out so the first reply is not missed.
        AQuoteProxy.getInstance().addMessageListener(aQuoteListener)
        Logger.i("subscribePopupQuote#json = " + mSubArrayTop?.toJson())
        // Sends the index subscription as a SUBSCRIBE_QUOTE packet with the current JSON from
        // mSubArrayTop.
        AQuoteProxy.getInstance().sendRequest(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE,
                mSubArrayTop?.toJson()), null)
    }

    /**
     * Does nothing until initIndexSubArray has built mSubArrayTop, which also means the listener
     * stays registered until then.
     */
    private fun unsubscribe() {
        if (mSubArrayTop != null) {
            // The unsubscribe body is the subscribe JSON with every "SubAry" text renamed to
            // "UnSubAry", so it lists exactly the codes that were subscribed.
            val unsubArray = mSubArrayTop?.toJson()?.replace("SubAry", "UnSubAry")
            Logger.i("unSubscribePopupQuote#json = $unsubArray")
            AQuoteProxy.getInstance().sendRequest(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE,
                    unsubArray), null)
            // Removing the listener also stops this stock's own quotes, since the same listener
            // object handles both.
            AQuoteProxy.getInstance().removeMessageListener(aQuoteListener)
        }
    }

    /**
     * One listener for three reply commands; each branch posts to the main-looper handler because
     * it changes views.
     */
    private val aQuoteListener = object : AQuoteListener() {
        override fun onProcess(command: Command?, result: AQuote?) {
            command?.let {
                when (it) {
                    Command.SUBSCRIBE_QUOTE_BACK -> {
                        handler.post {
                            // A reply whose quoteId equals the stock's market code, ignoring case,
                            // updates this stock; otherwise a reply equal to indexCode, e.g.
                            // "sh000001", updates the bottom bar.
                            if (result != null && result.quoteId.equals(stock?.marketCode, true)) {
                                setTitle(result.quoteName)
                                setSymbol(result.quoteId)
                                aquote = result
                                if (pankouPop != null) {
                                    pankouPop?.setData(result)
                                }
                            } else if (result != null && TextUtils.equals(indexCode, result.quoteId)) {
                                // Passes the index's last price and previous close to the bottom
                                // bar.
                                initIndexView(result.quoteName, result.LsPri.toDouble(), result.PreClPri.toFloat())
                            }
                        }
                    }
                    // HK and US replies are only checked against indexCode, so they update the
                    // bottom bar and never the title.
                    Command.SUBSCRIBE_QUOTE_BACK_HK -> {
                        handler.post {
                            if (result != null && TextUtils.equals(indexCode, result.quoteId)) {
                                initIndexView(result.quoteName, result.LsPri.toDouble(), result.PreClPri.toFloat())
                            }
                        }

                    }
                    Command.SUBSCRIBE_QUOTE_BACK_US -> {
                        handler.post {
                            if (result != null && TextUtils.equals(indexCode, result.quoteId)) {
                                initIndexView(result.quoteName, result.LsPri.toDouble(), result.PreClPri.toFloat())
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        }

        override fun onFailure(throwable: Throwable?) {}

    }

    /**
     * Cancels every pending Rx request and the index popup when the view goes away, since their
     * callbacks read view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stockComSub?.unsubscribe()
        stockDetailSub?.unsubscribe()
        subscription?.unsubscribe()
        indexQuotePopWindow?.onDestroy()
        buySub?.unsubscribe()
        sellSub?.unsubscribe()
        // Clears the shared stock name so another screen does not read this stock's name.
        BundleHelper.stockName = ""
    }

    private var buySub: Subscription? = null
    private var sellSub: Subscription? = null

    /**
     * 获取股票状态
     */
    private fun getStockDetail() {
        // Cancels any earlier detail request so an older reply cannot overwrite a newer one.
        stockDetailSub?.unsubscribe()
        stockDetailSub = HttpApiFactory.getFdzqQuoteApi()
                .getStockDetail("", stock.symbol, stock.exchange)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : GmgSubscriber<FdResult<StockDetail>>() {
                    // On success the detail is stored on stock, its ei value is passed to the
                    // chart, and a StockEvent is posted; because this fragment is registered,
                    // onStockEvent receives it too and refreshes the popup and title.
                    override fun onNext(t: FdResult<StockDetail>?) {
                        if (t != null && t.isSuccess()) {
                            stock.setStockDetail(t.data)
                            fragment?.updateCategoryEi(Integer.valueOf(stock.stockDetail.ei))
                            EventBus.getDefault().post(StockEvent(stock, 6))
                        }
                    }

                    // The refresh indicator ends on both outcomes, so a failed request does not
                    // leave it spinning.
                    override fun onCompleted() {
                        super.onCompleted()
                        // The refresh indicator is finished from onCompleted and onError.
                        view!!.findViewById<CustomRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                    }

                    override fun onError(e: GmgException?) {
                        super.onError(e)
                        view!!.findViewById<CustomRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                    }
                })
    }

    /**
     * 查找自选分组数据
     */
    private fun findStockGroupAndRefreshBtn(symbol: String) {
        // Reads the watchlist table synchronously on the calling thread and passes the result to
        // the bottom bar.
        val mAttentionInfo = DBManager.getInstance().stocksGroupDao.isAddMySelect(symbol)
        initAddOptionView(mAttentionInfo)
    }

    private fun initScrollView() {
        // Gives the pager container the same height as the scroll view, e.g. 1600 px, so the pager
        // fills one screen of the scroller.
        view!!.findViewById<FixedNestedScrollView>(R.id.nested_scroll_view).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val nestedHeight = view!!.findViewById<FixedNestedScrollView>(R.id.nested_scroll_view).height
                // The first layout passes can report a height of 0, so the listener stays until a
                // real height is seen and then removes itself.
                if (nestedHeight != 0) {
                    val llViewPage = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nestedHeight)
                    view!!.findViewById<ConstraintLayout>(R.id.ll_view_page_container).layoutParams = llViewPage
                    // The removal method was renamed in API 16; the old name is used below that
                    // level.
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        view!!.findViewById<FixedNestedScrollView>(R.id.nested_scroll_view).viewTreeObserver.removeOnGlobalLayoutListener(this)
                    } else {
                        view!!.findViewById<FixedNestedScrollView>(R.id.nested_scroll_view).viewTreeObserver.removeGlobalOnLayoutListener(this)
                    }
                }
            }
        })
        // On each scroll the pager container's window position decides whether the tab bar shows
        // its top shadow or its divider line.
        view!!.findViewById<FixedNestedScrollView>(R.id.nested_scroll_view).setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                if (view!!.findViewById<ConstraintLayout>(R.id.ll_view_page_container) != null) {
                    val location = IntArray(2)
                    view!!.findViewById<ConstraintLayout>(R.id.ll_view_page_container).getLocationInWindow(location)
                    val locationY = location[1]
                    if (inConditionShowShadow(locationY)) {
                        showTabShadow()
                        hideTabContainerLine()
                    } else {
                        hideTabShadow()
                        showTabContainerLine()
                    }
                }
            }
        })
    }


    /**
     * 设置 高亮线状态
     */
    fun setChartHighLineState(show: Boolean) {
        // While the chart highlight is shown, pull-to-refresh, nested scrolling, enabled, click
        // and long-click are all turned off on both containers; passing false turns them all back
        // on.
        view!!.findViewById<CustomRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(!show)
        view!!.findViewById<CustomRefreshLayout>(R.id.smartRefreshLayout).setNestedScrollingEnabled(!show)
        view!!.findViewById<FixedNestedScrollView>(R.id.nested_scroll_view).setNestedScrollingEnabled(!show)

        view!!.findViewById<CustomRefreshLayout>(R.id.smartRefreshLayout).setEnabled(!show)
        view!!.findViewById<FixedNestedScrollView>(R.id.nested_scroll_view).setEnabled(!show)

        view!!.findViewById<FixedNestedScrollView>(R.id.nested_scroll_view).setClickable(!show)
        view!!.findViewById<CustomRefreshLayout>(R.id.smartRefreshLayout).setClickable(!show)

        view!!.findViewById<FixedNestedScrollView>(R.id.nested_scroll_view).setLongClickable(!show)
        view!!.findViewById<CustomRefreshLayout>(R.id.smartRefreshLayout).setLongClickable(!show)
    }

    /**
     * HK and US stocks use GmgQuotationAdapter and load stock detail right away; every other
     * market uses HsQuotationAdapter.
     */
    private fun initViewPage() {
        if (stock.isHkExchange || stock.isUsExchange()) {
            val adapter = GmgQuotationAdapter(childFragmentManager, stock)
            view!!.findViewById<ViewPager>(R.id.view_page).adapter = adapter
            if (stock.isHsExchange()) {
                view!!.findViewById<FixedIndicatorTabLayout>(R.id.tab_layout).showTitls(adapter.titles.subList(0, 2).toTypedArray())
            } else {
                view!!.findViewById<FixedIndicatorTabLayout>(R.id.tab_layout).showTitls(adapter.titles.toTypedArray())
            }
            // Detail is loaded here only for HK and US stocks.
            getStockDetail()
        } else {
            val adapter = HsQuotationAdapter(childFragmentManager, stock)
            view!!.findViewById<ViewPager>(R.id.view_page).adapter = adapter
            view!!.findViewById<FixedIndicatorTabLayout>(R.id.tab_layout).showTitls(adapter.titles.toTypedArray())
        }

        // Only the selected page matters; the position is saved for the refresh listener.
        view!!.findViewById<ViewPager>(R.id.view_page).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                //当前Fragment原生的Index
                currentFragmentIndex = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }
        })
        view!!.findViewById<FixedIndicatorTabLayout>(R.id.tab_layout).setupWithViewPager(view!!.findViewById(R.id.view_page))
        // Load-more is turned off, so the layout only offers pull-to-refresh.
        view!!.findViewById<CustomRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadmore(false)
        // Refresh first asks the visible page to reload itself, then reloads this screen's data:
        // stock detail for HK and US, trade-time info for the rest.
        view!!.findViewById<CustomRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener { refreshLayout ->
            if (view!!.findViewById<ViewPager>(R.id.view_page).adapter is FragmentPagerAdapter) {
                // The item is looked up by the saved currentFragmentIndex.
                val item = (view!!.findViewById<ViewPager>(R.id.view_page).adapter as FragmentPagerAdapter).getItem(currentFragmentIndex)
                if (item is AbsFragment) {
                    (item as? AbsFragment)!!.loadPullToRefresh()
                }
            }
            if (stock.isHkExchange || stock.isUsExchange) {
                getStockDetail()
            } else {
                queryStockTradeInfo()
            }
        }
    }

    /**
     * 初始化底部 自选问问 大盘按钮 (上证 深证 港股恒生沪市 道琼斯按钮 切换)
     */
    private fun initBottomView() {
        // Indexes outside the A-share market get no bottom bar and no bottom shadow.
        if (isIndex && !stock.isHsExchange) {
            view!!.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container).visibility = View.GONE
            hideBottomShadow()
        } else {
            view!!.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container).visibility = View.VISIBLE
            view!!.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container).setStock(stock)
            view!!.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container).setActivity(activity)
            // The watchlist lookup uses the same form as getRealCode.
            var symbol = getRealCode(stock.symbol)
            // Sets the watchlist button from the database using the code form getRealCode returns.
            findStockGroupAndRefreshBtn(symbol!!)
            // Every watchlist action passes getRealCode(stock.symbol), so it uses the same code as
            // the database lookup above.
            view!!.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container).setOnBottomBarCallback(object : QuotationDetailBottomBar.OnBottomBarCallback {
                override fun toQuestion() {
                    jumpToQuestion()
                }

                override fun updateSelfChoose() {
                    // Uses the last quote's name, which is null until a matching quote has
                    // arrived.
                    AppUtil.turntoUpdateSelfActivity(activity, getRealCode(stock.symbol), aquote?.quoteName)
                }

                override fun delCustomChoose() {
                    MyStockHelper.turntoAddCustomChooseActivity(activity, getRealCode(stock.symbol), BundleHelper.stockName, false)
                }

                override fun setTop() {
                    MyStockHelper.turntoSelfTopActivity(activity, getRealCode(stock.symbol), "")
                }

                override fun onClickAddChoose(view: View?) {
                    // Sends the opposite of the current state, so a stock already added is removed
                    // and the other way round.
                    MyStockHelper.turntoAddCustomChooseActivity(activity, getRealCode(stock.symbol), BundleHelper.stockName, !isAdd)
                }

                override fun onClickIndex(v: View?) {
                    // Turns the arrow, makes sure the popup exists, dims the top area and shows
                    // the popup; the dismiss listener reverses the arrow and the dim layer.
                    view!!.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container).setIndexArrowDirection(false)
                    initIndexPop()
                    view!!.findViewById<FrameLayout>(R.id.tran_bg_top).visibility = View.VISIBLE
                    // The y offset of -303 dp is turned into pixels for the screen, e.g. -909 px
                    // at density 3, so the popup is moved up from its anchor at the bottom bar.
                    indexQuotePopWindow?.showAsDropDown(view!!.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container),
                            0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -303f, getResources().displayMetrics).toInt())
                    indexQuotePopWindow?.setOnDismissListener {
                        view!!.findViewById<FrameLayout>(R.id.tran_bg_top).visibility = View.GONE
                        view!!.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container).setIndexArrowDirection(true)
                    }
                }

                override fun share() {
                    if (aquote != null) {
                        val builder = StringBuilder()
                        // Change equals last price minus previous close, e.g. 10.50 − 10.00 =
                        // 0.50, formatted to two decimals below.
                        var dropAmount = aquote?.LsPri!! - aquote?.PreClPri!!
                        builder.append("最新价：").append(aquote?.LsPri).append("\n")
                        builder.append("涨跌额：").append(DataHelper.formatData(dropAmount, 2)).append("\n")
                        // The percent is computed from the same change and the previous close.
                        builder.append("涨跌幅：").append(DataHelper.calculatePercent(dropAmount, aquote?.PreClPri!!)).append("%").append("\n")
                        builder.append(aquote?.quoteName).append(" ").append(stock.symbol)
                        // The share title is the quote name followed by the symbol.
                        QuotationHelper.getInstance().navigator.share(activity, aquote?.quoteName + " " + stock.symbol, builder.toString(),
                                "http://quotes.example/wap/stockInfo?stock=" + stock.symbol)
                    }
                }
            })
        }
    }

    //"港股指数" "港股" 用hksymbol  其他用symbol
    internal fun getRealCode(symbol: String): String {
        // The result is always built from stock.symbol, with "hk" added for HK stocks and the market for A shares.
        return if (stock.isHkExchange()) "hk" + stock.symbol else if (stock.isHsExchange()) stock.marketCode.lowercase() else stock.symbol
    }

    /**
     * init Index弹出框
     */
    internal fun initIndexPop() {
        // Created on first use and reused; its tab type comes from the stock's category.
        if (indexQuotePopWindow == null) {
            indexQuotePopWindow = IndexQuotePopWindow(activity, CategoryInfo.buildCategoryByStock(stock).type,
                    object : IndexQuotePopWindow.OnTabSelectedListener {
                        override fun onTabSelected(category: CategoryInfo?) {
                            if (category != null) {
                                if (stock.isHkExchange()) {
                                    // HK index codes get an "hk" prefix so they match the quoteId
                                    // of HK quote replies.
                                    indexCode = "hk" + category.getCode()
                                } else {
                                    indexCode = category.getCode()
                                }
                                //切换订阅
                                unsubscribe()
                                // Old subscription first, then a rebuilt request, then a new
                                // subscribe; reversing the first two would unsubscribe the new
                                // code and leave the old one active.
                                initIndexSubArray()
                                subscribeIndexes()
                            }
                        }
                    }, object : IndexQuotePopWindow.OnChartTouchListener {
                // Tapping the popup's chart opens the detail screen for that index.
                override fun onChartTouchListener(category: CategoryInfo) {
                    StockDetailNavHelper.startStockDetailActivity(activity, category.getStock().symbol, category.getStock().name)
                }
            })
        }
    }

    /**
     * 是否显示阴影分割线
     *
     * @param locationYInWindow 需要判断的location[1]
     * @return 是否展示悬停状态
     */
    private fun inConditionShowShadow(locationYInWindow: Int): Boolean {
        // With no status-bar dimension the result is -1 and the shadow is never shown.
        val offsetTop = fetStatusBarHeight()
        if (offsetTop != -1) {
            val titleHeight = view!!.findViewById<RelativeLayout>(R.id.title_bar).measuredHeight
            // Shows the shadow once the container reaches the title bar, with 2 px to spare, e.g.
            // status bar 75 px plus title 132 px gives a limit of 209, so 200 returns true.
            if (locationYInWindow <= offsetTop + titleHeight + 2) {
                return true
            }
        }
        return false
    }

    private fun fetStatusBarHeight(): Int {
        // Looks up the platform's status_bar_height dimension by name.
        val resId = this.context!!.resources.getIdentifier("status_bar_height", "dimen", "android")
        var height = 0
        if (resId > 0) {
            height = this.context!!.resources.getDimensionPixelSize(resId)
        } else {
            // -1 marks a missing resource for inConditionShowShadow.
            height = -1
        }
        return height
    }

    private fun hideTabShadow() {
        if (view!!.findViewById<ImageView>(R.id.top_shadow) != null) {
            // Visibility is only set when it changes, which avoids needless work on each scroll
            // event.
            if (view!!.findViewById<ImageView>(R.id.top_shadow).visibility != View.INVISIBLE) {
                view!!.findViewById<ImageView>(R.id.top_shadow).visibility = View.INVISIBLE
            }
        }
    }

    private fun showTabShadow() {
        if (view!!.findViewById<ImageView>(R.id.top_shadow) != null) {
            if (view!!.findViewById<ImageView>(R.id.top_shadow).visibility != View.VISIBLE) {
                view!!.findViewById<ImageView>(R.id.top_shadow).visibility = View.VISIBLE
            }
        }
    }

    /**
     * 显示Tab分割线
     */
    private fun showTabContainerLine() {
        // The drawable background gives the tab bar its divider line.
        if (view!!.findViewById<FixedIndicatorTabLayout>(R.id.tab_layout) != null) {
            view!!.findViewById<FixedIndicatorTabLayout>(R.id.tab_layout).setBackgroundResource(R.drawable.lcs_quotation_fragment_bottom_tab)
        }
    }

    /**
     * 隐藏Tab分割线
     */
    private fun hideTabContainerLine() {
        if (view!!.findViewById<FixedIndicatorTabLayout>(R.id.tab_layout) != null) {
            // A plain white background hides the divider while the shadow shows.
            view!!.findViewById<FixedIndicatorTabLayout>(R.id.tab_layout).setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
    }


    /**
     * 当前选择的线条类型 改变
     */
    override fun onLineTypeChanged(lineType: LineType?, desc: String?) {

    }

    /**
     * 设置显示高亮FlowView
     */
    override fun onShowHighLight() {

    }

    /**
     * 设置隐藏高亮FlowView
     */
    override fun onHideHighLight() {

    }

    /**
     *  Chart 开始滑动
     */
    override fun onChartDragStart() {

    }

    /**
     *  Chart 停止拖动
     */
    override fun onChartDragEnd() {

    }


    /**
     * Delivered on the posting thread, so the view work at the end is posted to the view.
     */
    @Subscribe
    fun onStockEvent(event: StockEvent) {
        if (stock != null && event.stock != null) {
            // Only events whose market code matches this stock's, ignoring case, are used.
            if (event.stock.marketCode.lowercase().equals(stock?.marketCode!!.lowercase())) {
                //更新盘口
                if (pankouPop != null) {
                    // The popup gets the event's stock before the field is replaced.
                    pankouPop?.setData(event.stock)
                }
                // Later reads of stock, such as in updatePanPrePostUI, use the event's instance
                // from here on.
                stock = event.stock
                if (stock.isUsExchange()) {
                    updatePanPrePostUI()
                }
                // View.post moves the title update to the UI thread; if the view is gone, the safe
                // call skips it.
                view?.post {
                    setTitle(event.stock.name)
                    setSymbol(if (stock.isHkExchange()) "hk" + event.stock.symbol else event.stock.symbol)
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnToLcsEvent(toLcsEvent: ToLcsEvent) {
        // Only this event type is used; its success flag becomes the new watchlist state.
        if (toLcsEvent.type == 112) {
            initAddOptionView(toLcsEvent.isSuccess)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeMessageEvent(event: BaseEvent) {
        // Either of the two event codes makes the button reread watchlist state from the database.
        if (event.code == 10086 || 9001 == event.code) {
            findStockGroupAndRefreshBtn(getRealCode(stock.symbol))
        }
    }

    fun initAddOptionView(isAdd: Boolean) {
        // Stored before the view check, so the state is kept even when the bar cannot be found.
        this.isAdd = isAdd
        if (view!!.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container) != null) {
            view!!.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container).setChooseBtn(this.isAdd)
        }
    }

    /**
     * 初始化指数
     */
    internal fun initIndexView(name: String, price: Double, upDrop: Float) {
        // Skips the update when the layout has no bottom bar.
        if (view!!.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container) != null) {
            view!!.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container).setIndexInfo(name, price, upDrop)
        }
    }

    companion object {
        /**
         * Key shared by buildFragment and onViewCreated.
         */
        @JvmField
        var KEY_STOCK = "stock"
        @JvmStatic
        fun buildFragment(stock: Stock): QuotationDetailFragment {
            // onViewCreated reads the stock from these arguments, so the fragment should be made
            // through this method.
            val fragment = QuotationDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable(KEY_STOCK, stock)
            fragment.arguments = bundle
            return fragment
        }

    }

    /*自选问问跳转*/
    internal fun jumpToQuestion() {
        // Asks the server for the question switch first and opens the question screen only on a
        // code-0 reply with data.
        ApiFactory.getCommonApiLcs().getAsk_Switch(LpHttpUtil.getLcsRequestHeader())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model ->
                    if (model.code == 0 && model.data != null) {
                        // The map carries the switch value, the shared stock name and the symbol
                        // to the navigator.
                        val data = model.data
                        val ask_switch = data.ask_switch
                        val map = HashMap<String, String>()
                        map["ask_switch"] = ask_switch
                        map["name"] = BundleHelper.stockName
                        map["symbol"] = stock.symbol
                        QuotationHelper.getInstance().getNavigator().toQuestionAtctivity(activity, map)
                    } else {
                        // Any other reply shows its message; a failed request reaches the empty
                        // error handler and nothing is shown.
                        Toast.makeText(context, model.msg, Toast.LENGTH_SHORT).show()
                    }
                }, {})
    }

    /**
     * 查询股票交易信息  美股没有 只更新A股的
     */
    fun queryStockTradeInfo() {
        // Cancels the previous request so only the newest reply updates the cache.
        subscription?.unsubscribe()
        // The market is always sent as "cn" with this stock's symbol.
        subscription = ApiFactory.getCommonApiCustomApi().queryStockTradeInfo(StockTradeInfoRequest("cn", stock.symbol))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ info ->
                    if (info.getData() != null) {
                        // The trade-time interval is cached globally for other quote code to read.
                        ATradeTimeCache.getInstance().setTradeDateInterval(info.getData().tradeTimeTs)
                    }
                    // Ends the refresh indicator on success and on error.
                    view!!.findViewById<CustomRefreshLayout>(R.id.smartRefreshLayout)?.finishRefresh()
                }, {
                    view!!.findViewById<CustomRefreshLayout>(R.id.smartRefreshLayout)?.finishRefresh()
                })
    }

    /**
     * 刷新盘前盘后UI
     */
    fun updatePanPrePostUI() {
        // Catches exceptions raised while scheduling; the body itself runs later on the view's
        // message queue.
        try {
            stock?.let {
                // Runs after pending layout work on the UI thread, using the stock captured at
                // call time.
                view!!.post {
                    when (it.status) {
                        // Status 13 makes the row visible first; the state chosen below can still
                        // hide it again.
                        13 -> {
                            view!!.findViewById<LinearLayout>(R.id.pan_pre_post_container).visibility = View.VISIBLE
                        }
                        else -> {
                            view!!.findViewById<LinearLayout>(R.id.pan_pre_post_container)?.visibility = View.GONE
                        }
                    }
                    // 盘前盘后: 1 盘前, 2 盘后, 0 不显示
                    val state = when {
                        (it.status == 4 || it.status == 13) && it.dynaQuotation != null && it.dynaQuotation.postData != null && it.dynaQuotation.postData.lastPrice > 0 -> {
                            // Post-market is chosen for status 4 or 13 when post-market data has a
                            // last price above 0.
                            view!!.findViewById<LinearLayout>(R.id.pan_pre_post_container)?.visibility = View.VISIBLE
                            view!!.findViewById<TextView>(R.id.tv_pan_text)?.text = "盘后"
                            2
                        }
                        // Pre-market needs status 12 and a pre-market last price above 0; the
                        // post-market case is tested first.
                        it.status == 12 && it.dynaQuotation != null && it.dynaQuotation.preData != null && it.dynaQuotation.preData.lastPrice > 0 -> {
                            view!!.findViewById<LinearLayout>(R.id.pan_pre_post_container)?.visibility = View.VISIBLE
                            view!!.findViewById<TextView>(R.id.tv_pan_text)?.text = "盘前"
                            1
                        }
                        else -> {
                            // Any other case hides the row, even when status 13 showed it above.
                            view!!.findViewById<LinearLayout>(R.id.pan_pre_post_container)?.visibility = View.GONE
                            0
                        }
                    }
                    // Prices are written only for state 1 or 2, with one color for price, change
                    // and percent.
                    if (state > 0) {
                        // The color is taken from the field stock, while the text below uses the
                        // captured instance.
                        val color = FdStockUtils.getPriceColor(context, stock, state)
                        view!!.findViewById<TextView>(R.id.tv_pan_price)?.text = FdStockUtils.formatClosePrice(it, false, state)
                        view!!.findViewById<TextView>(R.id.tv_pan_price)?.setTextColor(color)
                        view!!.findViewById<TextView>(R.id.tv_pan_updrop)?.text = FdStockUtils.formatUpDrop(it, false, state)
                        view!!.findViewById<TextView>(R.id.tv_pan_updrop)?.setTextColor(color)
                        view!!.findViewById<TextView>(R.id.tv_pan_updrop_percent)?.text = FdStockUtils.formatUpDropPercent(it, false, state)
                        view!!.findViewById<TextView>(R.id.tv_pan_updrop_percent)?.setTextColor(color)
                        // The time is formatted as HH:mm with a fixed text suffix added.
                        view!!.findViewById<TextView>(R.id.tv_pan_time)?.text = FdStockUtils.formatTime(it, "HH:mm", state) + " 美东时间"
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*
    刷新买卖点
     */
    override fun onUpdateRemindChanged(lineType: LineType?, bsPointViewModel: BSPointViewModel?) {
        // updateRemindView changes views, so it always runs on the UI thread.
        activity!!.runOnUiThread {
            updateRemindView(bsPointViewModel)
        }
    }

    /*
       根据买卖点数据刷新提醒区域
     */
    private fun updateRemindView(bsPointViewModel: BSPointViewModel?) {
        //如果没有买卖点; 直接隐藏
        if (bsPointViewModel?.buy_sell_ponits.isNullOrEmpty()) {
            // A null model or an empty list hides the area and ends here.
            view!!.findViewById<LinearLayout>(R.id.remind_layout).visibility = View.GONE
            return
        } else {  //有买卖点

            // Makes the area visible before the texts are filled in.
            view!!.findViewById<LinearLayout>(R.id.remind_layout).visibility = View.VISIBLE

            var buy_h: BSPointModel? = null
            var sell_h: BSPointModel? = null

            //如果买卖点集合不为空
            if (!bsPointViewModel?.buy_sell_ponits.isNullOrEmpty()) {
                // The first point is placed as the buy text by default.
                buy_h = bsPointViewModel!!.buy_sell_ponits[0]

                //如果买卖点只有一个
                if (bsPointViewModel.buy_sell_ponits.size == 1) { //买点
                    // With one point it is shown as the buy signal whatever its type, and the sell
                    // text gets a fixed notice.
                    view!!.findViewById<TextView>(R.id.remindBuyText).setText(formatRemindText(buy_h.getOptiontime(), buy_h.price))
                    //卖点显示这句话
                    view!!.findViewById<TextView>(R.id.remindSellText).setText("该股票暂未出现卖出信号")
                } else {
                    // With two or more points only the first two are used.
                    sell_h = bsPointViewModel.buy_sell_ponits[1]
                    // Type 1 on the first point keeps the order; any other type swaps them so the
                    // second point shows as the buy signal.
                    if (buy_h.type == 1) { //买点
                        view!!.findViewById<TextView>(R.id.remindBuyText).setText(formatRemindText(buy_h.getOptiontime(), buy_h.price))
                        //卖点
                        view!!.findViewById<TextView>(R.id.remindSellText).setText(formatRemindText(sell_h.getOptiontime(), sell_h.price))
                    } else {
                        view!!.findViewById<TextView>(R.id.remindBuyText).setText(formatRemindText(sell_h.getOptiontime(), sell_h.price))
                        //卖点
                        view!!.findViewById<TextView>(R.id.remindSellText).setText(formatRemindText(buy_h.getOptiontime(), buy_h.price))
                    }
                }
            }
            //说明一下
            view!!.findViewById<TextView>(R.id.buySellInval).setText(bsPointViewModel?.record)
            // A new dialog replaces the old one each update; the click listener reads the field,
            // so it opens the newest one.
            bsPointDialog = BSPointDialog(activity, ConvertDataHelper.toBsPointItem(bsPointViewModel))
            //查看详情
            view!!.findViewById<TextView>(R.id.buySellDetail).setOnClickListener(object : View.OnClickListener {
                // Uses a safe call because the field is only set when points exist.
                override fun onClick(v: View?) {
                    bsPointDialog?.show()
                }
            })
        }
    }

    private fun formatRemindText(optionTime: Long, price: String): String {
        // optionTime is treated as milliseconds since the epoch by DateTime and turned into a
        // date, followed by the price.
        return DateUtil.format_yyyy_MM_dd(DateTime(optionTime)) + "，价格：" + price
    }
}
