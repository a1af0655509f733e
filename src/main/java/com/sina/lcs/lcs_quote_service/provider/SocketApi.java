/*
 * Builds quote requests for stocks and industries and sends them to the quote socket. Each request
 * method fills a protobuf request from the stock's code and market, a sub flag and often a
 * frequency read from SettingsFactory's frequency settings. It then wraps the request in an
 * FdzqPackage tagged with a message id and hands it to the shared FdSocketProxy instance. The
 * SocketSubscription returned can later cancel the request. The two subscribe methods group
 * several of these requests for one stock or a list into a SocketCombineSubscription, so a caller
 * can hold and cancel them as one.
 */
package com.sina.lcs.lcs_quote_service.provider;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.fd.Broker;
import com.sina.lcs.lcs_quote_service.fd.DynaQuotation;
import com.sina.lcs.lcs_quote_service.fd.FdSocketProxy;
import com.sina.lcs.lcs_quote_service.fd.FdzqPackage;
import com.sina.lcs.lcs_quote_service.fd.FdzqQuotation;
import com.sina.lcs.lcs_quote_service.fd.Industry;
import com.sina.lcs.lcs_quote_service.fd.Mmp;
import com.sina.lcs.lcs_quote_service.fd.SocketCallback;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.fd.Tick;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.Service;

import java.util.List;

public class SocketApi {


    /**
     * Sends, for every stock in the list, the same set of requests as subscribeStock, all with no
     * callback. For example, a US stock with a cached static name gives five subscriptions, and a
     * non-US stock without one gives four, so the list of the two yields nine. An empty list
     * returns an empty combined subscription.
     */
    public static SocketCombineSubscription subscribeStocks(List<Stock> stocks) {
        SocketCombineSubscription socketSubscription = new SocketCombineSubscription();
        for (Stock stock : stocks) {
            SocketSubscription instStatusSubscription = requestInstStatus(stock, null);
            SocketSubscription statisticSubscription = requestStatistic(stock, true, null);

            SocketSubscription dynaSubscription = requestDyna(stock, true, null);
            socketSubscription.add(instStatusSubscription);
            socketSubscription.add(statisticSubscription);
            socketSubscription.add(dynaSubscription);

            // US stocks also get live pre-market and post-market quote streams.
            if (stock.isUsExchange()) {
                SocketSubscription SocketSubscriptionPre = requestDynaPre(stock, true, null);
                SocketSubscription SocketSubscriptionPost = requestDynaPost(stock, true, null);
                socketSubscription.add(SocketSubscriptionPre);
                socketSubscription.add(SocketSubscriptionPost);
            }

            // Static data is asked for once, with subscribe false, and only when no static name is
            // cached for the stock yet.
            if (stock.astatic == null || TextUtils.isEmpty(stock.astatic.name)) {
                SocketSubscription staticSubscription = requestStatic(stock, false, null);
                socketSubscription.add(staticSubscription);
            }
        }

        return socketSubscription;
    }

    /**
     * Does for one stock what subscribeStocks does for each stock in its list.
     */
    public static SocketCombineSubscription subscribeStock(Stock stock) {
        SocketCombineSubscription socketSubscription = new SocketCombineSubscription();
        SocketSubscription instStatusSubscription = requestInstStatus(stock, null);
        SocketSubscription statisticSubscription = requestStatistic(stock, true, null);
        SocketSubscription dynaSubscription = requestDyna(stock, true, null);
        socketSubscription.add(instStatusSubscription);
        socketSubscription.add(statisticSubscription);
        socketSubscription.add(dynaSubscription);

        if (stock.isUsExchange()) {
            SocketSubscription SocketSubscriptionPre = requestDynaPre(stock, true, null);
            SocketSubscription SocketSubscriptionPost = requestDynaPost(stock, true, null);
            socketSubscription.add(SocketSubscriptionPre);
            socketSubscription.add(SocketSubscriptionPost);

        }

        if (stock.astatic == null || TextUtils.isEmpty(stock.astatic.name)) {
            SocketSubscription staticSubscription = requestStatic(stock, false, null);
            socketSubscription.add(staticSubscription);
        }

        return socketSubscription;
    }

    /**
     * Defaults to subscribe true; the sub flag is still narrowed by market in the overload below.
     */
    public static SocketSubscription requestInstStatus(Stock stock, SocketCallback<Integer> socketResult) {
        return requestInstStatus(stock, true, socketResult);
    }

    /**
     * The server is asked for live updates only when subscribe is true and the stock is on the HS
     * or US exchange. For example, subscribe true for a stock on neither exchange still sends
     * SubNone, a one-off query.
     */
    public static SocketSubscription requestInstStatus(Stock stock, boolean subscribe, SocketCallback<Integer> socketResult) {
        Service.RequestInstStatus requestInstStatus = Service.RequestInstStatus.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub((subscribe && (stock.isHsExchange() || stock.isUsExchange())) ? Service.SubType.SubOn : Service.SubType.SubNone)
                .build();

        // The stock goes into the package with the message id. sendPackage returns the handle used
        // to unsubscribe.
        return FdSocketProxy.getInstance().sendPackage(FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.Msg_Quotation_ReqInstrumentStatus, requestInstStatus, stock), socketResult);
    }

    /**
     * Asks for the stock's statistics; subscribe picks SubOn for live updates or SubNone for a
     * single reply.
     */
    public static SocketSubscription requestStatistic(Stock stock, boolean subscribe, SocketCallback<Stock.Statistics> socketResult) {
        Service.RequestStatistics requestStatistics = Service.RequestStatistics.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(subscribe ? Service.SubType.SubOn : Service.SubType.SubNone)
                .build();
        return FdSocketProxy.getInstance().sendPackage(FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.Msg_Quotation_ReqStatistics, requestStatistics, stock), socketResult);
    }

    /**
     * Asks for the stock's static data. subscribeStock and subscribeStocks call it with subscribe
     * false.
     */
    public static SocketSubscription requestStatic(Stock stock, boolean subscribe, SocketCallback<Stock.Static> socketResult) {
        Service.RequestStatic requestStaticBuilder = Service.RequestStatic.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(subscribe ? Service.SubType.SubOn : Service.SubType.SubNone)
                .build();
        return FdSocketProxy.getInstance().sendPackage(FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.Msg_Quotation_ReqStatic, requestStaticBuilder, stock), socketResult);
    }

    /**
     * Converts the configured dyna frequency number into a FrequencyType, so the setting must hold
     * a number that FrequencyType defines.
     */
    public static SocketSubscription requestDyna(Stock stock, boolean subscribe, SocketCallback<DynaQuotation> socketResult) {
        Service.RequestDyna requestDyna = Service.RequestDyna.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(subscribe ? Service.SubType.SubOn : Service.SubType.SubNone)
                .setFrequency(Service.FrequencyType.forNumber(SettingsFactory.getFrequencySettings().getFrequencyDyna()))
                .build();
        return FdSocketProxy.getInstance().sendPackage(FdzqPackage.buildFdzqPackage(
                MsgIDProto.EnumMsgID.Msg_Quotation_ReqDyna, requestDyna, stock), socketResult);


    }

    /**
     * Reuses the RequestDyna message and the dyna frequency setting. Only the message id
     * ReqDynaPre tells the server that pre-market data is wanted.
     */
    public static SocketSubscription requestDynaPre(Stock stock, boolean subscribe, SocketCallback<DynaQuotation.PreData> socketResult) {
        Service.RequestDyna requestDyna = Service.RequestDyna.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(subscribe ? Service.SubType.SubOn : Service.SubType.SubNone)
                .setFrequency(Service.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyDyna()))
                .build();
        return FdSocketProxy.getInstance().sendPackage(FdzqPackage.buildFdzqPackage(
                MsgIDProto.EnumMsgID.Msg_Quotation_ReqDynaPre, requestDyna, stock), socketResult);


    }

    /**
     * Same request as requestDynaPre, but the message id ReqDynaPost selects post-market data.
     */
    public static SocketSubscription requestDynaPost(Stock stock, boolean subscribe, SocketCallback<DynaQuotation.PostData> socketResult) {
        Service.RequestDyna requestDyna = Service.RequestDyna.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(subscribe ? Service.SubType.SubOn : Service.SubType.SubNone)
                .setFrequency(Service.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyDyna()))
                .build();
        return FdSocketProxy.getInstance().sendPackage(FdzqPackage.buildFdzqPackage(
                MsgIDProto.EnumMsgID.Msg_Quotation_ReqDynaPost, requestDyna, stock), socketResult);

    }

    /**
     * chartType is taken as a PeriodType number, and no begin time is set, unlike
     * requestMinuteKlineDatas. Both send the same ReqKline message id.
     */
    public static SocketSubscription requestDayKlineDatas(Stock stock, int chartType, boolean subscribe, SocketCallback<List<FdzqQuotation>> socketResult) {
        Service.RequestKline requestKline = Service.RequestKline.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setPeriod(Service.PeriodType.valueOf(chartType))
                .setSub(subscribe ? Service.SubType.SubOn : Service.SubType.SubNone)
                .setFrequency(Service.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyKline()))
                .build();
        return FdSocketProxy.getInstance().sendPackage(FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.Msg_Quotation_ReqKline, requestKline, stock), socketResult);
    }

    /**
     * Same as requestDayKlineDatas, plus a beginTime that tells the server where the minute bars
     * should start.
     */
    public static SocketSubscription requestMinuteKlineDatas(Stock stock, int chartType, long beginTime, boolean subscribe, SocketCallback<List<FdzqQuotation>> socketResult) {
        Service.RequestKline requestKline = Service.RequestKline.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setPeriod(Service.PeriodType.valueOf(chartType))
                .setSub(subscribe ? Service.SubType.SubOn : Service.SubType.SubNone)
                .setBegintime(beginTime)
                .setFrequency(Service.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyKline())).build();
        return FdSocketProxy.getInstance().sendPackage(FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.Msg_Quotation_ReqKline, requestKline, stock), socketResult);
    }

    /**
     * Defaults to subscribe true.
     */
    public static SocketSubscription requestMinDatas(Stock stock, SocketCallback<List<FdzqQuotation>> socketResult) {
        return requestMinDatas(stock, true, socketResult);
    }


    public static SocketSubscription requestMinDatas(Stock stock, boolean subscribe, SocketCallback<List<FdzqQuotation>> socketResult) {

        // Intraday minute data uses its own frequency setting, getFrequencyMin.
        Service.RequestMin requestMin = Service.RequestMin.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(subscribe ? Service.SubType.SubOn : Service.SubType.SubNone)
                .setFrequency(Service.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyMin()))
                .build();
        return FdSocketProxy.getInstance().sendPackage(FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.Msg_Quotation_ReqMin, requestMin, stock), socketResult);
    }

    /**
     * Fetches ticks with a fixed limit of -100. The sub flag and end id depend on endId, as the
     * branch below shows.
     */
    public static SocketSubscription requestTickHistory(Stock stock, long endId, SocketCallback<List<Tick>> socketResult) {
        Service.RequestTick.Builder requestTickBuilder = Service.RequestTick.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setFrequency(Service.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyTick()))
                .setLimits(-100L);
        // A positive endId sends EndID with SubNone, a one-off query ending at that id. Zero or a
        // negative value sets no EndID and subscribes instead, so endId 0 gives a live tick
        // subscription.
        if (endId > 0) {
            requestTickBuilder.setEndID(endId);
            requestTickBuilder.setSub(Service.SubType.SubNone);
        } else {
            requestTickBuilder.setSub(Service.SubType.SubOn);
        }
        return FdSocketProxy.getInstance().sendPackage(FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.Msg_Quotation_ReqTick, requestTickBuilder.build(), stock), socketResult);
    }

    /**
     * Defaults to subscribe true.
     */
    public static SocketSubscription requestTick(Stock stock, long startId, SocketCallback<List<Tick>> socketResult) {
        return requestTick(stock, true, startId, socketResult);
    }

    public static SocketSubscription requestTick(Stock stock, boolean subscribe, long startId, SocketCallback<List<Tick>> socketResult) {
        // Starts from startId and sends a limit of 0, unlike the fixed -100 used by
        // requestTickHistory.
        Service.RequestTick requestTick = Service.RequestTick.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(subscribe ? Service.SubType.SubOn : Service.SubType.SubNone)
                .setStartID(startId)
                .setLimits(0L)
                .setFrequency(Service.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyTick()))
                .build();
        return FdSocketProxy.getInstance().sendPackage(FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.Msg_Quotation_ReqTick, requestTick, stock), socketResult);
    }

    /**
     * Picks the order book request by exchange: US and HS stocks get requestMMP, and every other
     * stock gets requestLevel2. Both use the same Mmp callback type.
     */
    public static SocketSubscription requestMMPOfHQ(Stock stock, boolean subscribe, SocketCallback<Mmp> socketResult) {
        if (stock.isUsExchange() || stock.isHsExchange()) {
            return requestMMP(stock, subscribe, socketResult);
        } else {
            return requestLevel2(stock, subscribe, socketResult);
        }
    }


    public static SocketSubscription requestMMP(Stock stock, boolean subscribe, SocketCallback<Mmp> socketResult) {
        // Builds a RequestMin message here; only the ReqMMP message id and the MMP frequency
        // setting set it apart from requestMinDatas.
        Service.RequestMin requestMin = Service.RequestMin.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(subscribe ? Service.SubType.SubOn : Service.SubType.SubNone)
                .setFrequency(Service.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyMmp()))
                .build();
        return FdSocketProxy.getInstance().sendPackage(FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.Msg_Quotation_ReqMMP, requestMin, stock), socketResult);
    }

    /**
     * Shares the MMP frequency setting with requestMMP, but sends a RequestLevel2 message under
     * the ReqLevel2 id.
     */
    public static SocketSubscription requestLevel2(Stock stock, boolean subscribe, SocketCallback<Mmp> socketResult) {
        Service.RequestLevel2 requestLevel = Service.RequestLevel2.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(subscribe ? Service.SubType.SubOn : Service.SubType.SubNone)
                .setFrequency(Service.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyMmp()))
                .build();
        return FdSocketProxy.getInstance().sendPackage(FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.Msg_Quotation_ReqLevel2, requestLevel, stock), socketResult);
    }

    /**
     * Asks for broker row data at the broker frequency setting.
     */
    public static SocketSubscription requestBrokerRow(Stock stock, boolean subscribe, SocketCallback<Broker> socketResult) {
        Service.RequestBrokerRow requestBrokerRow = Service.RequestBrokerRow.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(subscribe ? Service.SubType.SubOn : Service.SubType.SubNone)
                .setFrequency(Service.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyBroker()))
                .build();
        return FdSocketProxy.getInstance().sendPackage(FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.Msg_Quotation_ReqBrokerRow, requestBrokerRow, stock), socketResult);
    }

    /**
     * Asks for a market's instrument list between ids start and end, sorted by the "UPDOWN" field.
     * The sort order comes from industry.getUpDown(), and the request is never a subscription.
     */
    public static SocketSubscription requestInstrumentList(Industry industry, long start, long end, SocketCallback<List<String>> socketResult) {
        // The board depends on the market prefix. For example, "HK…" uses the industry symbol,
        // "SH…" or "SZ…" uses "GT", and any other market leaves it null.
        String board = null;
        if (industry.getMarket().startsWith("HK")) {
            board = industry.getSymbol();
        } else if (industry.getMarket().startsWith("SZ") || industry.getMarket().startsWith("SH")) {
            board = "GT";
        }

        Service.RequestInstrumentList.Builder builder = Service.RequestInstrumentList.newBuilder()
                .setMarket(industry.getMarket())
                .setSub(Service.SubType.SubNone)
                .setStartID(start)
                .setEndID(end)
                .setSortField("UPDOWN")
                .setOrderBy(Integer.valueOf(industry.getUpDown()));
        // A null or empty board leaves the industry field unset, so the request covers the whole
        // market.
        if (!TextUtils.isEmpty(board)) {
            builder.setIndustry(board);
        }
        // No stock is passed to the package, because this request is for a market and not for one
        // instrument.
        return FdSocketProxy.getInstance().sendPackage(FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.Msg_Quotation_ReqInstrumentList, builder.build(), null), socketResult);
    }

}
