/*
 * Popup window that shows a detail panel for one stock. At construction, the stock's market picks
 * one of four layouts (index, HK, US or default), and initView stores whichever TextViews that
 * layout has. Views missing from the chosen layout stay null. The two setData overloads then fill
 * the views, one from an AQuote snapshot through DataHelper and one from a Stock through
 * FdStockUtils. They write some of the same views, such as tv_shiyinglv, tv_zuoshou and
 * tv_huanshou, so whichever overload runs last decides what is shown.
 */
package com.sina.lcs.quotation.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.sina.lcs.lcs_quote_service.Logger
import com.sina.lcs.lcs_quote_service.astock.model.AQuote
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.lcs_quote_service.model.QuotationType
import com.sina.lcs.quotation.R
import com.sina.lcs.stock_chart.util.DataHelper
import com.sina.lcs.stock_chart.util.QuoteUtil

/**
 * The stock parameter is not stored; it is read only by the init block to set the market flags.
 */
class PankouPopWindow(context: Context?, stock: Stock) : PopupWindow(context) {
    /**
     * These views are looked up for every layout; findViewById returns null when the id is absent,
     * and the nullable cast keeps that null.
     */
    private var tv_zhangting: TextView? = null
    private var tv_dieting: TextView? = null
    private var tv_neipan: TextView? = null
    private var tv_waipan: TextView? = null
    private var tv_junjia: TextView? = null
    private var tv_zongguben: TextView? = null
    private var tv_liutonggu: TextView? = null
    private var tv_shiyinglv: TextView? = null
    private var tv_shiyingdong: TextView? = null
    private var tv_shiyingttm: TextView? = null
    private var tv_shiyingjing: TextView? = null
    private var tv_huanshou: TextView? = null

    private var tv_weibi: TextView? = null
    private var tv_liutongzhi: TextView? = null
    private var tv_zongshizhi: TextView? = null
    private var tv_zhengfu: TextView? = null
    private var tv_liangbi: TextView? = null
    private var tv_zongshou: TextView? = null
    private var tv_zuoshou: TextView? = null


    /**
     * Bound only when isIndex is true.
     */
    private var tv_pinpan: TextView? = null
    private var tv_shangzhang: TextView? = null
    private var tv_xiadie: TextView? = null

    /**
     * Bound only for HK or US stocks; on the other layouts they stay null and setData(Stock) skips
     * them.
     */
    private var tv_meigushouyi: TextView? = null
    private var tv_guxi: TextView? = null
    private var tv_meishougushu: TextView? = null
    private var tv_meishoujine: TextView? = null
    private var tv_52zhouzuigao: TextView? = null
    private var tv_52zhouzuidi: TextView? = null
    private var tv_guxilv: TextView? = null
    private var tv_chengjiaoliang: TextView? = null


    /**
     * The init block sets these flags before initView, which branches on them; isIndex is checked
     * first, so an index never gets the HK/US bindings.
     */
    private var isIndex = false
    private var isHK = false
    private var isUS = false

    fun initView() {
        val view = contentView
        tv_zhangting = view.findViewById<View>(R.id.tv_zhangting) as TextView?
        tv_dieting = view.findViewById<View>(R.id.tv_dieting) as TextView?
        tv_neipan = view.findViewById<View>(R.id.tv_neipan) as TextView?
        tv_waipan = view.findViewById<View>(R.id.tv_waipan) as TextView?
        tv_junjia = view.findViewById<View>(R.id.tv_junjia) as TextView?
        tv_zongguben = view.findViewById<View>(R.id.tv_zongguben) as TextView?
        tv_liutonggu = view.findViewById<View>(R.id.tv_liutonggu) as TextView?
        tv_shiyinglv = view.findViewById<View>(R.id.tv_shiyinglv) as TextView?
        tv_shiyingdong = view.findViewById<View>(R.id.tv_shiyingdong) as TextView?
        tv_shiyingttm = view.findViewById<View>(R.id.tv_shiyingttm) as TextView?
        tv_shiyingjing = view.findViewById<View>(R.id.tv_shiyingjing) as TextView?
        tv_huanshou = view.findViewById<View>(R.id.tv_huanshou) as TextView?

        tv_weibi = view.findViewById<View>(R.id.tv_weibi) as TextView?
        tv_liutongzhi = view.findViewById<View>(R.id.tv_liutongzhi) as TextView?
        tv_zongshizhi = view.findViewById<View>(R.id.tv_zongshizhi) as TextView?
        tv_zhengfu = view.findViewById<View>(R.id.tv_zhengfu) as TextView?
        tv_liangbi = view.findViewById<View>(R.id.tv_liangbi) as TextView?
        tv_zongshou = view.findViewById<View>(R.id.tv_zongshou) as TextView?
        tv_zuoshou = view.findViewById<View>(R.id.tv_zuoshou) as TextView?
        if (isIndex) {
            tv_pinpan = view.findViewById<View>(R.id.tv_pinpan) as TextView?
            tv_shangzhang = view.findViewById<View>(R.id.tv_shangzhang) as TextView?
            tv_xiadie = view.findViewById<View>(R.id.tv_xiadie) as TextView?
        } else if (isHK||isUS ) {
            tv_meigushouyi = view.findViewById<View>(R.id.tv_meigushouyi) as TextView?
            tv_guxi = view.findViewById<View>(R.id.tv_guxi) as TextView?
            tv_guxilv = view.findViewById<View>(R.id.tv_guxilv) as TextView?
            tv_meishougushu = view.findViewById<View>(R.id.tv_meishougushu) as TextView?
            tv_meishoujine = view.findViewById<View>(R.id.tv_meishoujine) as TextView?
            tv_52zhouzuigao = view.findViewById<View>(R.id.tv_52zhouzuigao) as TextView?
            tv_52zhouzuidi = view.findViewById<View>(R.id.tv_52zhouzuidi) as TextView?
            tv_chengjiaoliang = view.findViewById<View>(R.id.tv_chengjiaoliang) as TextView?
        }
    }

    /**
     * The quoteId type picks the branch: INDIVIDUAL fills the price-limit, share and valuation
     * views, and every other type fills the three index counters. Any exception is caught and
     * logged, so views written before the failure keep their new text and the rest keep their old
     * text.
     */
    fun setData(snapResult: AQuote) {
        try {
            val preClPri = snapResult.PreClPri
            if (QuoteUtil.getQuotationType(snapResult.quoteId) == QuotationType.INDIVIDUAL) {
                //涨跌值意义为：涨停价和跌停价
                if (TextUtils.equals("00", snapResult.Status)) {
                    // A negative limit is passed as a null value with the other colour constant;
                    // for example, ULP = -1 gives a null value, while ULP = 10.5 is shown with the
                    // second constant.
                    DataHelper.setNumColor(tv_zhangting, if (snapResult.ULP < 0) null else snapResult.ULP,
                            if (snapResult.ULP < 0) -13421773 else -909023)
                    DataHelper.setNumColor(tv_dieting, if (snapResult.LLP < 0) null else snapResult.LLP,
                            if (snapResult.LLP < 0) -13421773 else -16735938)
                    //内盘成交量/100
                    DataHelper.setFormatBigNum(tv_neipan, snapResult.NP / 100)
                    //外盘成交量/100
                    DataHelper.setFormatBigNum(tv_waipan, snapResult.WP / 100)
                } else {
                    // Any status other than "00" shows "--" in these four views.
                    if (tv_zhangting != null) tv_zhangting!!.text = "--"
                    if (tv_dieting != null) tv_dieting!!.text = "--"
                    if (tv_neipan != null) tv_neipan!!.text = "--"
                    if (tv_waipan != null) tv_waipan!!.text = "--"
                }
                // The share counts are scaled by 10000 before formatting; for example, TotStock 5
                // is passed as 50000.0.
                DataHelper.setFormatBigNum(tv_zongguben, snapResult.TotStock * 10000.0)
                //流通股本
                DataHelper.setFormatBigNum(tv_liutonggu, snapResult.CirStock * 10000.0)
                //净资产 = 份净资产
                DataHelper.setFormatNum(tv_shiyinglv, snapResult.NAV)
                DataHelper.setFormatNum(tv_junjia, snapResult.AvPri)
                DataHelper.setFormatNum(tv_shiyingjing, snapResult.PES)
            } else {
                // These three views are bound only in the index layout; in other layouts they are
                // null.
                DataHelper.setText(tv_shangzhang, snapResult.Z)
                DataHelper.setText(tv_pinpan, snapResult.P)
                DataHelper.setText(tv_xiadie, snapResult.D)
            }
            // Runs for both quote types.
            DataHelper.setFormatNum(tv_shiyingdong, snapResult.PED)
            //流通值和总市值
            DataHelper.setFormatBigNum(tv_liutongzhi, snapResult.CirVal)
            DataHelper.setFormatBigNum(tv_zongshizhi, snapResult.TotVal)

            if (TextUtils.equals("00", snapResult.Status)) {
                // Calling setFormatNum with a null view is used here only for its returned string,
                // which gets "%" appended; for example, SA 0.05 is formatted from 5.0.
                DataHelper.setText(tv_zhengfu, DataHelper.setFormatNum(null, snapResult.SA * 100) + "%")
                DataHelper.setFormatNum(tv_liangbi, snapResult.VolumeRatio)
                DataHelper.setFormatBigStockNum(tv_zongshou, snapResult.TotalVol, 0)
                DataHelper.setNum(tv_zuoshou, preClPri)

                //换手率、委比 显示为百分比
                DataHelper.setText(tv_huanshou, DataHelper.setFormatNum(null, snapResult.TuovRate * 100) + "%")
                DataHelper.setText(tv_weibi, DataHelper.setFormatNum(null, snapResult.Committee * 100) + "%")
            } else {
                // Same rule as above: a status other than "00" shows "--" in these views.
                if (tv_zhengfu != null) tv_zhengfu!!.text = "--"
                if (tv_liangbi != null) tv_liangbi!!.text = "--"
                if (tv_zongshou != null) tv_zongshou!!.text = "--"
                if (tv_zuoshou != null) tv_zuoshou!!.text = "--"
                if (tv_weibi != null) tv_weibi!!.text = "--"
                if (tv_huanshou != null) tv_huanshou!!.text = "--"
            }
        } catch (e: Exception) {
            // The exception is logged and not rethrown, so the popup stays open with partly
            // updated text.
            Logger.p(e);
        }
    }

    /**
     * Each view is written only if the current layout bound it. The fields are checked one by one,
     * so a layout without a given id just skips that line.
     */
    fun setData(stock: Stock) {
        try {
            if (tv_zuoshou != null) {
                //昨收
                tv_zuoshou!!.text = FdStockUtils.formatPreClose(stock)
            }
            if (tv_chengjiaoliang != null) {
                //成交量
                tv_chengjiaoliang!!.text = FdStockUtils.formatVolumn(stock)
            }
            if (tv_zhengfu != null) {
                //振幅
                tv_zhengfu!!.text = FdStockUtils.formatAmplitude(stock)
            }
            if (tv_huanshou != null) {
                //换手率
                tv_huanshou!!.text = FdStockUtils.formatTurnoverRate(stock)
            }
            if (tv_zongshizhi != null) {
                //总市值
                tv_zongshizhi!!.text = FdStockUtils.formatTotalMarketPrice(stock)
            }
            if (tv_zongguben != null) {
                //总股本
                tv_zongguben!!.text = FdStockUtils.formatSharesOut(stock)
            }
            if (tv_shiyinglv != null) {
                //市盈率
                tv_shiyinglv!!.text = FdStockUtils.formatPeRatio(stock)
            }

            if (tv_meigushouyi != null) {
                //每股收益，
                tv_meigushouyi!!.text = FdStockUtils.formatTtmepsxclx(stock)
            }
            if (tv_guxi != null) {
                //股息
                tv_guxi!!.text = FdStockUtils.formatTtmdivshr(stock)
            }
            if (tv_guxilv != null) {
                //股息率
                tv_guxilv!!.text = FdStockUtils.formatGuxiProfit(stock)
            }
            // The 52-week and per-lot values are filled only for HK, so on the US layout those
            // views keep whatever text they already had.
            if (isHK) {
                if (tv_52zhouzuidi != null) {
                    tv_52zhouzuidi!!.text = FdStockUtils.format52Lowest(stock)
                }
                if (tv_52zhouzuigao != null) {
                    tv_52zhouzuigao!!.text = FdStockUtils.format52Hightest(stock)
                }
                if (tv_meishougushu != null) {
                    //每手股数
                    tv_meishougushu!!.text = FdStockUtils.formatTradingUnit(stock)
                }
                if (tv_meishoujine != null) {
                    //每手金额
                    tv_meishoujine!!.text = getMsje(stock)
                }
            }
        } catch (e: Exception) {
            Logger.p(e);
        }
    }

    /**
     * The per-lot amount is tradingUnit × lastPrice, truncated toward zero by toInt; for example,
     * 500 × 12.34 = 6170.0 gives "6170". Any exception, including a null dynaQuotation or
     * lastPrice, gives "--". A result beyond the Int range saturates at Int.MAX_VALUE or
     * Int.MIN_VALUE.
     */
    fun getMsje(stock: Stock): String {
        var msje: String
        try {
            val tradingUnit = stock.tradingUnit.toDouble()

            val price = stock.dynaQuotation?.lastPrice
            msje =( tradingUnit * price!!).toInt().toString()
        } catch (e: Exception) {
            e.printStackTrace()
            msje = "--"
        }
        return msje
    }

    /**
     * Kotlin runs property initializers and init blocks in textual order. Because this block comes
     * after the field declarations, the views that initView assigns are not reset to null
     * afterwards.
     */
    init {
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        // The market type here comes from marketCode, while setData(AQuote) chooses its branch
        // from quoteId.
        isIndex = QuoteUtil.getQuotationType(stock!!.marketCode) == QuotationType.INDEX
        isHK = stock!!.isHkExchange
        isUS=stock!!.isUsExchange
        // Layout precedence is index, then HK, then US, otherwise the default layout; the same
        // order decides what initView binds.
        if (isIndex) {
            contentView = LayoutInflater.from(context).inflate(R.layout.lcs_quotation_pankou_aindex_pop, null)
        } else if (isHK) {
            contentView = LayoutInflater.from(context).inflate(R.layout.lcs_quotation_pankou_hk_pop, null)
        } else if (isUS) {
            contentView = LayoutInflater.from(context).inflate(R.layout.lcs_quotation_pankou_us_pop, null)
        } else {
            contentView = LayoutInflater.from(context).inflate(R.layout.lcs_quotation_pankou_pop, null)
        }
        // Outside touches are enabled, the popup takes focus, and a non-null background is set, so
        // a touch outside the popup can dismiss it.
        this.isOutsideTouchable = true
        this.isFocusable = true
        this.isTouchable = true
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Must run after contentView is assigned, because initView looks up all of its views in
        // contentView.
        initView()
    }
}
