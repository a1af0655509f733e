/*
 * Converts quote-service protobuf responses into the app's own quote models, and turns
 * subscription requests into matching unsubscribe requests. Each handler reads one response.
 * Single-record handlers use only the first entry and return null, after a debug log, when there
 * is none. List handlers map every entry and return an empty list instead. The K-line and minute
 * handlers also link each record to the one before it, while generateBaseMsgSubOff works on raw
 * BaseMsg envelopes rather than decoded responses. Every method is static and keeps no state
 * between calls.
 */
package com.sina.lcs.lcs_quote_service.fd;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.quote.Brokerrow;
import com.sina.lcs.lcs_quote_service.proto.quote.DynaOuterClass;
import com.sina.lcs.lcs_quote_service.proto.quote.KlineOuterClass;
import com.sina.lcs.lcs_quote_service.proto.quote.Level2OuterClass;
import com.sina.lcs.lcs_quote_service.proto.quote.MinOuterClass;
import com.sina.lcs.lcs_quote_service.proto.quote.Service;
import com.sina.lcs.lcs_quote_service.proto.quote.StaticOuterClass;
import com.sina.lcs.lcs_quote_service.proto.quote.StatisticsOuterClass;
import com.sina.lcs.lcs_quote_service.proto.quote.TickOuterClass;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FdzqUtils {

    /**
     * Copies every instrument string in response order; an empty response gives an empty list,
     * never null.
     */
    public static List<String> handleInstrumentListResponse(Service.ResponseInstrumentList instrumentList) {
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < instrumentList.getInstrumentDataList().size(); i++){
            stringList.add(instrumentList.getInstrumentDataList().get(i));
        }
        return stringList;
    }

    /**
     * Returns the numeric value of the first entry's status type and ignores any later entries; an
     * empty response yields 0 after a debug log.
     */
    public static int  handleInstStatusResponse(Service.ResponseInstStatus instStatus) {
        if(instStatus.getInstStatusDataCount() > 0) {
            return instStatus.getInstStatusData(0).getStatusType().getNumber();
        } else {
            Logger.d("handleInstStatusResponse empty");
            return 0;
        }
    }

    /**
     * 处理股票静态信息返回包
     */
    public static Stock.Static handleStaticResponse(Service.ResponseStatic staticResponse) {
        // Only the first static record is read; with none the method returns null, so callers must
        // null-check before using the result.
        if (staticResponse.getStaticDataCount() > 0) {
            Stock.Static stStatic = new Stock.Static();
            StaticOuterClass.Static st = staticResponse.getStaticData(0);
            stStatic.name = st.getInstrumentName();
            stStatic.exchange = st.getExchangeID();
            stStatic.exchangeName = st.getExchangeName();
            stStatic.decimalBitNum = st.getPriceDecimalBitNum();
            stStatic.tradingUnit = st.getTradingUnit();
            // Min and max are taken across both fields so minTradingUnit never exceeds
            // maxTradingUnit even when the feed sends them swapped: min 100 and max 1 become min 1
            // and max 100.
            stStatic.minTradingUnit = Math.min(st.getMinTradingUnit(), st.getMaxTradingUnit());
            stStatic.maxTradingUnit = Math.max(st.getMinTradingUnit(), st.getMaxTradingUnit());
            // The cast narrows the trade-time timezone value to int.
            stStatic.timezone = (int) st.getTradetime().getTimezone();
            List<Long> duration = st.getTradetime().getDurationList();
            // Trading durations are copied into a new list only when at least one is present;
            // otherwise duration keeps whatever default Stock.Static gives it.
            if (duration != null && !duration.isEmpty()) {
                stStatic.duration = new ArrayList<>(duration);
            }
            return stStatic;
        } else {
            Logger.d("handleStaticResponse empty");
            return null;
        }
    }

    /**
     * 处理股票往日统计数据返回包
     */
    public static Stock.Statistics handleStatisticsResponse(Service.ResponseStatistics statistics) {
        // Reads only the first statistics entry and returns null when the response carries none.
        if (statistics.getStatisticsDataCount() > 0) {
            Stock.Statistics stStatistics = new Stock.Statistics();
            StatisticsOuterClass.Statistics statisticsData = statistics.getStatisticsData(0);
            stStatistics.tradingDay = statisticsData.getTradingDay();
            stStatistics.preTradingDay = statisticsData.getPreTradingDay();
            stStatistics.preSettlementPrice = statisticsData.getPreSettlementPrice();
            stStatistics.preClosePrice = statisticsData.getPreClosePrice();
            stStatistics.preOpenInterest = statisticsData.getPreOpenInterest();
            stStatistics.preDelta = statisticsData.getPreDelta();
            stStatistics.openPrice = statisticsData.getOpenPrice();
            stStatistics.closePrice = statisticsData.getClosePrice();
            stStatistics.upperLimitPrice = statisticsData.getUpperLimitPrice();
            stStatistics.lowerLimitPrice = statisticsData.getLowerLimitPrice();
            stStatistics.settlementPrice = statisticsData.getSettlementPrice();
            // prePrice comes from the same previous close as preClosePrice, so both fields hold
            // one value.
            stStatistics.prePrice = statisticsData.getPreClosePrice();
            // Split and ex-dividend fields are passed through as received; no price adjustment is
            // applied here.
            stStatistics.splitDate = statisticsData.getSplitDate();
            stStatistics.splitFrom = statisticsData.getSplitFrom();
            stStatistics.splitTo = statisticsData.getSplitTo();
            stStatistics.splitDirection = statisticsData.getSplitDirection();
            stStatistics.exDividendsDate = statisticsData.getExDividendsDate();
            stStatistics.exDividendsValue = statisticsData.getExDividendsValue();
            return stStatistics;
        } else {
            Logger.d("handleStatisticsResponse empty");
            return null;
        }
    }

    /**
     * 处理股票动态行情返回包
     */
    public static DynaQuotation handleDynaResponse(Service.ResponseDyna dynaResponse) {
        // Only the first dynamic record is converted; the method returns null when the response
        // has none.
        if (dynaResponse.getDynaDataCount() > 0) {
            DynaOuterClass.Dyna dyna = dynaResponse.getDynaData(0);
            DynaQuotation stDyna = new DynaQuotation();
            stDyna.tradingDay = dyna.getTradingDay();
            stDyna.time = dyna.getTime();
            stDyna.highestPrice = dyna.getHighestPrice();
            stDyna.lastPrice = dyna.getLastPrice();
            stDyna.lowestPrice = dyna.getLowestPrice();
            stDyna.volume = dyna.getVolume();
            stDyna.amount = dyna.getAmount();
            stDyna.tickCount = dyna.getTickCount();
            stDyna.buyPriceList = dyna.getBuyPriceList();
            stDyna.buyVolumeList = dyna.getBuyVolumeList();
            stDyna.sellPriceList = dyna.getSellPriceList();
            stDyna.sellVolumeList = dyna.getSellVolumeList();
            //平均成交价
            if (dyna.getVolume() > 0) {
                // With traded volume the average is derived from totals, for example amount
                // 1,000,000 over volume 50,000 gives 20.
                stDyna.avg = dyna.getAmount() / dyna.getVolume();
            } else {
                // Zero volume would make the division meaningless, so the feed's own averagePrice
                // is used instead.
                stDyna.avg = dyna.getAveragePrice();
            }
            stDyna.wk52High = dyna.getWk52High();
            stDyna.wk52Low = dyna.getWk52Low();
            stDyna.peRatio = dyna.getPERatio();
            // 总股本（单位：万股）
            stDyna.sharesOut = dyna.getTotStock() * 10000.0;
            // 流通股（单位：万股）
            stDyna.sharesOutTotalFloat = dyna.getCirStock() * 10000.0;
            // sharesOut and sharesOutTotalFloat above are scaled from ten-thousand-share units to
            // plain shares, so a feed value of 12.5 becomes 125,000.
            return stDyna;
        } else {
            Logger.d("handleDynaResponse empty");
            return null;
        }
    }

    /**
     * Keeps only trading day, time and last price from the first dyna record in a PreData holder;
     * returns null when the response is empty.
     */
    public static DynaQuotation.PreData handleDynaPreStockResponse(Service.ResponseDyna mResponseDyna) {
        if (mResponseDyna.getDynaDataCount() > 0) {
            DynaOuterClass.Dyna dyna = mResponseDyna.getDynaData(0);
            DynaQuotation.PreData preData = new DynaQuotation.PreData();
            preData.tradingDay = dyna.getTradingDay();
            preData.time = dyna.getTime();
            preData.lastPrice = dyna.getLastPrice();
            return preData;
        } else {
            Logger.d("handleDynaPreStockResponse empty");
            return null;
        }
    }

    /**
     * Copies the same three fields as handleDynaPreStockResponse but into a PostData holder;
     * returns null when the response is empty.
     */
    public static DynaQuotation.PostData handleDynaPostStockResponse(Service.ResponseDyna mResponseDyna) {
        if (mResponseDyna.getDynaDataCount() > 0) {
            DynaOuterClass.Dyna dyna = mResponseDyna.getDynaData(0);
            DynaQuotation.PostData preData = new DynaQuotation.PostData();
            preData.tradingDay = dyna.getTradingDay();
            preData.time = dyna.getTime();
            preData.lastPrice = dyna.getLastPrice();
            return preData;
        } else {
            Logger.d("handleDynaPreStockResponse empty");
            return null;
        }
    }

    /**
     * 处理分笔成交返回包
     */
    public static List<Tick> handleTickResponse(Service.ResponseTick tickResponse) {
        // The list is created up front so callers always get a non-null list, empty when there are
        // no ticks.
        List<Tick> stTickList = new ArrayList<>();
        if (tickResponse.getTickDataCount() > 0) {
            List<TickOuterClass.Tick> tickList = tickResponse.getTickDataList();
            // Ticks keep response order, and each becomes a new Tick with id, time, price, volume
            // and property copied.
            for (TickOuterClass.Tick tick : tickList) {
                Tick stTick = new Tick();
                stTick.id = tick.getID();
                stTick.time = tick.getTime();
                stTick.price = tick.getPrice();
                stTick.volume = tick.getVolume();
                stTick.property = tick.getProperty();
                stTickList.add(stTick);
            }
        } else {
            Logger.d("handleTickResponse empty");
        }
        return stTickList;
    }

    /**
     * 处理五档推送
     */
    public static Mmp handleMmpResponse(Service.ResponseMmp mmpResponse) {
        // Only the first depth record is used; the method returns null when there is none.
        if (mmpResponse.getMmpDataCount() > 0) {
            Mmp stMmp = new Mmp();
            DynaOuterClass.Mmp mmp = mmpResponse.getMmpData(0);
            stMmp.time = mmp.getTime();
            List<Mmp.Data> buyList = new ArrayList<>();
            // The buy price list sets the number of buy levels. Level names are 1-based strings
            // from the index, and a level with no volume at the same index gets 0: 5 prices with 4
            // volumes leaves level "5" at volume 0. Volumes beyond the price count are ignored.
            for (int i = 0; i < mmp.getBuyPriceCount(); i++) {
                Mmp.Data buyData = new Mmp.Data();
                buyData.isBuy = true;
                buyData.name = String.valueOf(i + 1);
                buyData.price = mmp.getBuyPrice(i);
                buyData.volume = (mmp.getBuyVolumeCount() > i ? mmp.getBuyVolume(i) : 0);
                buyList.add(buyData);
            }
            List<Mmp.Data> sellList = new ArrayList<>();
            // Sell levels are built the same way, numbered from "1" independently of the buy side.
            for (int i = 0; i < mmp.getSellPriceCount(); i++) {
                Mmp.Data sellData = new Mmp.Data();
                sellData.isBuy = false;
                sellData.name = String.valueOf(i + 1);
                sellData.price = mmp.getSellPrice(i);
                sellData.volume = (mmp.getSellVolumeCount() > i ? mmp.getSellVolume(i) : 0);
                sellList.add(sellData);
            }
            stMmp.buyDatas = buyList;
            stMmp.sellDatas = sellList;
            return stMmp;
        } else {
            Logger.d("handleMmpResponse empty");
            return null;
        }
    }

    // Mmp实际是level2
    public static Mmp handleMmpLevel2Response(Service.ResponseLevel2 response) {
        // Mirrors handleMmpResponse field for field but reads the first Level2 record, producing
        // the same Mmp shape; returns null when there is none.
        if (response.getLevel2DataCount() >0) {
            Mmp level2Mmp = new Mmp();
            Level2OuterClass.Level2 mmp  = response.getLevel2Data(0);
            level2Mmp.time = mmp.getTime();
            List<Mmp.Data> buyList = new ArrayList<>();
            // Depth again follows the price lists, and missing volumes default to 0 on both sides.
            for (int i = 0; i < mmp.getBuyPriceCount(); i++) {
                Mmp.Data buyData = new Mmp.Data();
                buyData.isBuy = true;
                buyData.name = String.valueOf(i + 1);
                buyData.price = mmp.getBuyPrice(i);
                buyData.volume = (mmp.getBuyVolumeCount() > i ? mmp.getBuyVolume(i) : 0);
                buyList.add(buyData);
            }
            List<Mmp.Data> sellList = new ArrayList<>();
            for (int i = 0; i < mmp.getSellPriceCount(); i++) {
                Mmp.Data sellData = new Mmp.Data();
                sellData.isBuy = false;
                sellData.name = String.valueOf(i + 1);
                sellData.price = mmp.getSellPrice(i);
                sellData.volume = (mmp.getSellVolumeCount() > i ? mmp.getSellVolume(i) : 0);
                sellList.add(sellData);
            }
            level2Mmp.buyDatas = buyList;
            level2Mmp.sellDatas = sellList;
            return level2Mmp;
        } else {
            Logger.d("handleMmpLevel2Response empty");
            return null;
        }
    }




    /**
     * 处理经纪商档位返回包
     */
    public static Broker handleBrokerResponse(Service.ResponseBrokerRow brokerRowResponse) {
        // Only the first broker-row entry is read; the method returns null when there is none.
        if (brokerRowResponse.getBrokerRowDataCount() > 0) {
            Brokerrow.BrokerRow brokerRow = brokerRowResponse.getBrokerRowData(0);
            Broker stBroker = new Broker();
            stBroker.id = brokerRow.getID();
            stBroker.time = brokerRow.getTime();
            stBroker.tradingDay = brokerRow.getTradingDay();
            List<Broker.Data> buyList = new ArrayList<>();
            //买档，经纪商Id，经纪商名称
            for (int i = 0; i < brokerRow.getBidRowIDCount(); i++) {
                Broker.Data buyData = new Broker.Data();
                buyData.isBuy = true;
                buyData.rowID = brokerRow.getBidRowID(i);
                // The ID list alone sets the row count; an ID with no name at the same index gets
                // an empty string rather than reading past the shorter name list.
                buyData.rowName = brokerRow.getBidRowNameCount() > i ? brokerRow.getBidRowName(i) : "";
                buyList.add(buyData);
            }
            List<Broker.Data> sellList = new ArrayList<>();
            //卖档，经纪商Id，经纪商名称
            for (int i = 0; i < brokerRow.getAskRowIDCount(); i++) {
                Broker.Data sellData = new Broker.Data();
                sellData.isBuy = false;
                sellData.rowID = brokerRow.getAskRowID(i);
                // Ask rows follow the same rule, with missing names left as an empty string.
                sellData.rowName = brokerRow.getAskRowNameCount() > i ? brokerRow.getAskRowName(i) : "";
                sellList.add(sellData);
            }
            stBroker.buyDatas = buyList;
            stBroker.sellDatas = sellList;
            return stBroker;
        } else {
            Logger.d("handleBrokerResponse empty");
            return null;
        }
    }


    /**
     * 处理kline返回包（大写 kline）
     */
    public static List<FdzqQuotation> handleKLineResponse(Service.ResponseKline klineResponse) {
        // Always returns a list, which is empty when the response has no K-lines.
        List<FdzqQuotation> stKlineList = new ArrayList<>();
        if (klineResponse.getKlineDataCount() > 0) {
            double preClose = Double.NaN; //第一根K线 昨收
            List<KlineOuterClass.Kline> mKlineList = klineResponse.getKlineDataList();
            for (KlineOuterClass.Kline dataKLine : mKlineList) {
                FdzqQuotation stKline = new FdzqQuotation();
                stKline.time = dataKLine.getTime();
                stKline.open = dataKLine.getOpen();
                stKline.close = dataKLine.getClose();
                stKline.high = dataKLine.getHigh();
                stKline.low = dataKLine.getLow();
                stKline.volumn = dataKLine.getVolume();
                stKline.amount = dataKLine.getAmount();
                // Each bar's preClose is the previous bar's close. The first bar has no
                // predecessor, so the NaN start leaves its preClose at the model default. Closes
                // 10 then 11 give the second bar preClose 10.
                if (!Double.isNaN(preClose)) {
                    stKline.preClose = preClose;
                }
                preClose = stKline.close;
                stKlineList.add(stKline);
            }
        } else {
            Logger.d("handleKLineResponse empty");
        }
        return stKlineList;
    }

    /**
     * 处理分时返回包 （小写min）
     */
    public static List<FdzqQuotation> handleMinResponse(Service.ResponseMin minResponse) {
        // Minute records carry running totals for the day; the loop turns them into per-minute
        // volume and amount while keeping the totals in totalVolumn and totalAmount.
        List<FdzqQuotation> stMinList = new ArrayList<>();
        if (minResponse.getMinDataCount() > 0) {
            // endTime holds the end of the current day in epoch seconds; 0 means no day has
            // started, so the first record always takes the first-minute branch.
            long endTime = 0;
            for (int i = 0; i < minResponse.getMinDataCount(); i++) {
                MinOuterClass.Min dataMin = minResponse.getMinData(i);
                FdzqQuotation stMin = new FdzqQuotation();
                stMin.time = dataMin.getTime();
                stMin.close = dataMin.getPrice();
                stMin.totalAmount = dataMin.getAmount();
                stMin.totalVolumn = dataMin.getVolume();
                // For example, total amount 2,000 over total volume 100 gives an average of 20.
                double  avg = stMin.totalAmount / stMin.totalVolumn;
                if (Double.isNaN(avg)) {//开盘时，volume为0，当前价即为均价
                    stMin.avg = stMin.close;
                } else {
                    stMin.avg = avg;
                }
                // 判断是否为第一根分钟
                if (endTime != 0 && stMin.time <= endTime ) {
                    // 非第一根分钟，取最新成交总量及成交总额减去上一根分钟的总量
                    stMin.volumn = dataMin.getVolume() - stMinList.get(i - 1).totalVolumn;
                    // Index i - 1 is the previous record because each loop pass adds exactly one
                    // element; totals of 2,000 then 5,000 give 3,000 for this minute, and volume
                    // is differenced the same way.
                    stMin.amount = dataMin.getAmount() - stMinList.get(i - 1).totalAmount;
                    // preClose links to the previous minute's price only within the same day; the
                    // first minute of a day keeps the model default.
                    stMin.preClose = stMinList.get(i - 1).close;
                } else {
                    // 为第一分钟，取第一分钟的总量
                    stMin.volumn = dataMin.getVolume();
                    stMin.amount = dataMin.getAmount();
                    // Time is in epoch seconds, so it is scaled to milliseconds. The deprecated
                    // setters move it to 23:59 in the default time zone and keep the seconds, so
                    // 09:30:15 gives 23:59:15 that day. A later record past that point is treated
                    // as a new day's first minute and resets endTime.
                    Date date = new Date(stMin.time * 1000L);
                    date.setHours(23);
                    date.setMinutes(59);
                    endTime = date.getTime() / 1000;
                }
                stMinList.add(stMin);
            }
        } else {
            Logger.d("handleMinResponse empty");
        }
        return stMinList;
    }


    /**
     * If a request envelope's body asks to subscribe, returns a new envelope whose body is the
     * same request switched to SubOff. Returns null when the message ID is not handled or the
     * request is not SubOn. A body that fails to parse throws InvalidProtocolBufferException.
     */
    public static BaseProto.BaseMsg generateBaseMsgSubOff(BaseProto.BaseMsg data) throws InvalidProtocolBufferException {
        BaseProto.BaseMsg msg = null;
        ByteString byteStr = null;
        // Each case decodes the body with the request type for that message ID; the pre and post
        // dyna IDs both reuse RequestDyna.
        switch (data.getHead().getMsgID()) {

            case Msg_Quotation_ReqStatic:
                Service.RequestStatic staticRequest = Service.RequestStatic.parseFrom(data.getBody().getMsgData());
                // toBuilder carries every other field of the request over unchanged, so only the
                // subscription flag differs in the rebuilt body.
                if (staticRequest.getSub() == Service.SubType.SubOn) {
                    Service.RequestStatic newRequest = staticRequest.toBuilder()
                            .setSub(Service.SubType.SubOff)
                            .build();
                    byteStr = newRequest.toByteString();
                }
                break;
            case Msg_Quotation_ReqStatistics:
                Service.RequestStatistics statisticsRequest = Service.RequestStatistics.parseFrom(data.getBody().getMsgData());
                if (statisticsRequest.getSub() == Service.SubType.SubOn) {
                    Service.RequestStatistics newRequest = statisticsRequest.toBuilder()
                            .setSub(Service.SubType.SubOff)
                            .build();
                    byteStr = newRequest.toByteString();
                }
                break;
            case Msg_Quotation_ReqDyna:
                Service.RequestDyna dynaRequest = Service.RequestDyna.parseFrom(data.getBody().getMsgData());
                if (dynaRequest.getSub() == Service.SubType.SubOn) {
                    Service.RequestDyna newRequest = dynaRequest.toBuilder()
                            .setSub(Service.SubType.SubOff)
                            .build();
                    byteStr = newRequest.toByteString();
                }
                break;

            case Msg_Quotation_ReqMin:
                Service.RequestMin minRequest = Service.RequestMin.parseFrom(data.getBody().getMsgData());
                if (minRequest.getSub() == Service.SubType.SubOn) {
                    Service.RequestMin newRequest = minRequest.toBuilder()
                            .setSub(Service.SubType.SubOff)
                            .build();
                    byteStr = newRequest.toByteString();
                }
                break;
            case Msg_Quotation_ReqMMP:
                Service.RequestMmp mmpRequest = Service.RequestMmp.parseFrom(data.getBody().getMsgData());
                if (mmpRequest.getSub() == Service.SubType.SubOn) {
                    Service.RequestMmp newRequest = mmpRequest.toBuilder()
                            .setSub(Service.SubType.SubOff)
                            .build();
                    byteStr = newRequest.toByteString();
                }
                break;
            case Msg_Quotation_ReqTick:
                Service.RequestTick tickRequest = Service.RequestTick.parseFrom(data.getBody().getMsgData());
                if (tickRequest.getSub() == Service.SubType.SubOn) {
                    Service.RequestTick newRequest = tickRequest.toBuilder()
                            .setSub(Service.SubType.SubOff)
                            .build();
                    byteStr = newRequest.toByteString();
                }
                break;

            case Msg_Quotation_ReqKline:
                Service.RequestKline klineRequest = Service.RequestKline.parseFrom(data.getBody().getMsgData());
                if (klineRequest.getSub() == Service.SubType.SubOn) {
                    Service.RequestKline newRequest = klineRequest.toBuilder()
                            .setSub(Service.SubType.SubOff)
                            .build();
                    byteStr = newRequest.toByteString();
                }
                break;
            case Msg_Quotation_ReqKlineIndicat:
                Service.RequestKlineIndicat klineIndicatRequest = Service.RequestKlineIndicat.parseFrom(data.getBody().getMsgData());
                if (klineIndicatRequest.getSub() == Service.SubType.SubOn) {
                    Service.RequestKlineIndicat newRequest = klineIndicatRequest.toBuilder()
                            .setSub(Service.SubType.SubOff)
                            .build();
                    byteStr = newRequest.toByteString();
                }
                break;

            case Msg_Quotation_ReqInstrumentStatus:
                Service.RequestInstStatus instStatusRequest = Service.RequestInstStatus.parseFrom(data.getBody().getMsgData());
                if (instStatusRequest.getSub() == Service.SubType.SubOn) {
                    Service.RequestInstStatus newRequest = instStatusRequest.toBuilder()
                            .setSub(Service.SubType.SubOff)
                            .build();
                    byteStr = newRequest.toByteString();
                }
                break;
            case Msg_Quotation_ReqLevel2:
                Service.RequestLevel2 level2Request = Service.RequestLevel2.parseFrom(data.getBody().getMsgData());
                if (level2Request.getSub() == Service.SubType.SubOn) {
                    Service.RequestLevel2 newRequest = level2Request.toBuilder()
                            .setSub(Service.SubType.SubOff)
                            .build();
                    byteStr = newRequest.toByteString();
                }
                break;
            case Msg_Quotation_ReqInstrumentList:
                Service.RequestInstrumentList instrumentListRequest = Service.RequestInstrumentList.parseFrom(data.getBody().getMsgData());
                if (instrumentListRequest.getSub() == Service.SubType.SubOn) {
                    Service.RequestInstrumentList newRequest = instrumentListRequest.toBuilder()
                            .setSub(Service.SubType.SubOff)
                            .build();
                    byteStr = newRequest.toByteString();
                }
                break;
            case Msg_Quotation_ReqBrokerRow:
                Service.RequestBrokerRow brokerRowRequest = Service.RequestBrokerRow.parseFrom(data.getBody().getMsgData());
                if (brokerRowRequest.getSub() == Service.SubType.SubOn) {
                    Service.RequestBrokerRow newRequest = brokerRowRequest.toBuilder()
                            .setSub(Service.SubType.SubOff)
                            .build();
                    byteStr = newRequest.toByteString();
                }
                break;
            case Msg_Quotation_ReqDynaPre:
                Service.RequestDyna dynaPreRequest = Service.RequestDyna.parseFrom(data.getBody().getMsgData());
                if (dynaPreRequest.getSub() == Service.SubType.SubOn) {
                    Service.RequestDyna newRequest = dynaPreRequest.toBuilder()
                            .setSub(Service.SubType.SubOff)
                            .build();
                    byteStr = newRequest.toByteString();
                }
                break;
            case Msg_Quotation_ReqDynaPost:
                Service.RequestDyna dynaPostRequest = Service.RequestDyna.parseFrom(data.getBody().getMsgData());
                if (dynaPostRequest.getSub() == Service.SubType.SubOn) {
                    Service.RequestDyna newRequest = dynaPostRequest.toBuilder()
                            .setSub(Service.SubType.SubOff)
                            .build();
                    byteStr = newRequest.toByteString();
                }
                break;
            // Unhandled message IDs leave byteStr null and therefore produce null.
            default:
                break;
        }
        // byteStr is set only when a case rewrote a SubOn request; the rebuilt body is then
        // re-wrapped with the incoming request ID and message ID.
        if (byteStr != null) {
            msg = FdzqPackage.buildBaseMsg(data.getHead().getReqID(), data.getHead().getMsgID(), byteStr);
        }
        return msg;
    }

}
