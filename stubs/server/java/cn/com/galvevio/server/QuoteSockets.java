package cn.com.galvevio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;
import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto.EnumMsgID;
import com.sina.lcs.lcs_quote_service.proto.quote.DynaOuterClass;
import com.sina.lcs.lcs_quote_service.proto.quote.KlineOuterClass;
import com.sina.lcs.lcs_quote_service.proto.quote.MinOuterClass;
import com.sina.lcs.lcs_quote_service.proto.quote.Service;
import com.sina.lcs.lcs_quote_service.proto.quote.StaticOuterClass;
import com.sina.lcs.lcs_quote_service.proto.quote.StatisticsOuterClass;
import com.sina.lcs.lcs_quote_service.proto.quote.TickOuterClass;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the quote screens' stream servers, answering from the stored prices ({@link Quotes}):
 * <ul>
 * <li>the A-share stream: 20-byte header (start flag, version, flags, length, command, sequence, crc,
 * session, fragments) and a JSON body; a subscription (1002, "SubAry"/"UnSubAry" by market cn/hk/us) is
 * answered with one quote per code (2003 cn, 2005 hk, 2004 us), a heartbeat (1004) with a heartbeat;</li>
 * <li>the FD stream: 4-byte length, then a BaseMsg; each request (Msg_Quotation_ReqX) is answered with
 * its RspX under the same request id, a heartbeat with a heartbeat.</li>
 * </ul>
 * Subscribed codes and SubOn requests are answered again every few seconds until cancelled.
 */
class QuoteSockets {

    private static final int PUSH_SECONDS = 3;

    private final Store store;
    private final Quotes quotes;
    private final ScheduledExecutorService pushes;

    QuoteSockets(Store store, ScheduledExecutorService pushes) {
        this.store = store;
        this.quotes = new Quotes(store);
        this.pushes = pushes;
    }

    // ---------------------------------------------------------------- the A-share stream

    void serveAStock(DataInputStream in, OutputStream out) throws IOException {
        Map<String, String> codes = new ConcurrentHashMap<>(); // the code as sent -> its market (cn, hk, us)
        ScheduledFuture<?> push = pushes.scheduleAtFixedRate(() -> codes.forEach((code, market) -> aQuote(out, code, market)),
                PUSH_SECONDS, PUSH_SECONDS, TimeUnit.SECONDS);
        try {
            while (true) {
                byte[] header = new byte[20];
                in.readFully(header);
                int length = ByteBuffer.wrap(header).getShort(4) & 0xFFFF;
                int command = ByteBuffer.wrap(header).getShort(6) & 0xFFFF;
                byte[] body = new byte[Math.max(0, length - 20)];
                in.readFully(body);
                if (command == 1004) {
                    aPacket(out, 1004, "{}");
                } else if (command == 1002) {
                    JsonObject json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                    for (String key : new String[]{"SubAry", "UnSubAry"}) {
                        if (!json.has(key)) {
                            continue;
                        }
                        for (Map.Entry<String, JsonElement> market : json.getAsJsonObject(key).entrySet()) {
                            for (JsonElement code : market.getValue().isJsonArray() ? market.getValue().getAsJsonArray() : new JsonArray()) {
                                if ("SubAry".equals(key)) {
                                    codes.put(code.getAsString(), market.getKey());
                                    aQuote(out, code.getAsString(), market.getKey());
                                } else {
                                    codes.remove(code.getAsString());
                                }
                            }
                        }
                    }
                }
            }
        } finally {
            push.cancel(false);
        }
    }

    /** One quote as AQuote reads it, for a stored stock; nothing for a code the data lacks. */
    private void aQuote(OutputStream out, String code, String market) {
        JsonObject stock = quotes.stock("us".equals(market) ? "gb_" + code : code);
        if (stock == null) {
            return;
        }
        JsonObject today = quotes.today(stock);
        double preClose = today.get("pre_close").getAsDouble();
        JsonObject quote = new JsonObject();
        quote.addProperty("quoteId", code);
        quote.addProperty("quoteName", today.get("name").getAsString());
        quote.addProperty("UpdTm", System.currentTimeMillis() / 1000);
        quote.addProperty("Status", "cn".equals(market) ? "00" : "2"); // A shares trade at "00"; HK and US states are numbers, 2 to 15 trading
        quote.addProperty("PreClPri", preClose);
        quote.addProperty("OpPri", today.get("open").getAsDouble());
        quote.addProperty("HiPri", today.get("high").getAsDouble());
        quote.addProperty("LoPri", today.get("low").getAsDouble());
        quote.addProperty("LsPri", today.get("price").getAsDouble());
        quote.addProperty("AvPri", Quotes.round(today.get("amount").getAsDouble() / today.get("volume").getAsDouble()));
        quote.addProperty("ULP", Quotes.round(preClose * 1.1));
        quote.addProperty("LLP", Quotes.round(preClose * 0.9));
        quote.addProperty("TotalVol", today.get("volume").getAsLong());
        quote.addProperty("TotalTuov", today.get("amount").getAsLong());
        if (stock.has("shares_float")) { // the day's volume over the float shares, a fraction
            quote.addProperty("TuovRate", today.get("volume").getAsDouble() / stock.get("shares_float").getAsDouble());
        }
        figures(quote, stock, today);
        aPacket(out, "hk".equals(market) ? 2005 : "us".equals(market) ? 2004 : 2003, quote.toString());
    }

    /**
     * The 盘口's figures of a quote: its range over the close before (SA); its volume a minute over that of the 5 days
     * before (VolumeRatio); the volume of the minutes whose price fell from the one before, the ticks' side 2, as 内盘 (NP)
     * and the rest as 外盘 (WP); the bids less the asks of the MMP answer's five levels over their sum (Committee). A stock's
     * shares in 10,000s and their worth at the price, its ratios at the close before: P/E on its earnings a share (PED) and
     * on the last year's (PES), its net asset a share (stocks.json). An index's stocks of its market rising, flat and
     * falling (Z, P, D), their worth and its P/E on their earnings.
     */
    private void figures(JsonObject quote, JsonObject stock, JsonObject today) {
        String of = stock.get("market").getAsString();
        int traded = Math.max(1, Quotes.minutesTraded(of));
        double preClose = today.get("pre_close").getAsDouble();
        double price = today.get("price").getAsDouble();
        long volume = today.get("volume").getAsLong();
        quote.addProperty("SA", Quotes.amplitude(today));
        quote.addProperty("VolumeRatio", quotes.volumeRatio(stock, today));
        long inner = 0;
        for (int minute = 2; minute <= traded; minute++) {
            inner += Quotes.priceAt(stock, minute) < Quotes.priceAt(stock, minute - 1) ? Quotes.volumeAt(minute) : 0;
        }
        quote.addProperty("NP", inner);
        quote.addProperty("WP", volume - inner);
        long bids = 0;
        long asks = 0;
        for (int level = 1; level <= 5; level++) {
            bids += bookVolume(level);
            asks += bookVolume(level);
        }
        quote.addProperty("Committee", (bids - asks) / (double) (bids + asks));
        if (stock.has("shares_float")) {
            quote.addProperty("TotStock", stock.get("shares_out").getAsDouble() / 10000);
            quote.addProperty("CirStock", stock.get("shares_float").getAsDouble() / 10000);
            quote.addProperty("TotVal", price * stock.get("shares_out").getAsDouble());
            quote.addProperty("CirVal", price * stock.get("shares_float").getAsDouble());
        }
        if (stock.has("nav")) {
            quote.addProperty("PED", Quotes.round(preClose / stock.get("eps").getAsDouble()));
            quote.addProperty("PES", Quotes.round(preClose / stock.get("eps_year").getAsDouble()));
            quote.addProperty("NAV", stock.get("nav").getAsDouble());
        }
        if ("index".equals(stock.get("type").getAsString())) {
            int[] counts = new int[3]; // rising, flat, falling
            double total = 0;
            double circulating = 0;
            double earnings = 0;
            for (JsonObject one : store.list("stocks")) {
                if (of.equals(one.get("market").getAsString()) && "stock".equals(one.get("type").getAsString())) {
                    JsonObject day = quotes.today(one);
                    counts[1 - (int) Math.signum(day.get("change").getAsDouble())]++;
                    total += day.get("price").getAsDouble() * one.get("shares_out").getAsDouble();
                    circulating += day.get("price").getAsDouble() * one.get("shares_float").getAsDouble();
                    earnings += one.get("eps").getAsDouble() * one.get("shares_out").getAsDouble();
                }
            }
            quote.addProperty("Z", counts[0]);
            quote.addProperty("P", counts[1]);
            quote.addProperty("D", counts[2]);
            quote.addProperty("TotVal", total);
            quote.addProperty("CirVal", circulating);
            quote.addProperty("PED", earnings == 0 ? 0 : Quotes.round(total / earnings));
        }
    }

    /** The volume at a level (1..5) of the book the Dyna and MMP answers give: 100 shares a level, alike on either side. */
    private static long bookVolume(int level) {
        return level * 100L;
    }

    private static void aPacket(OutputStream out, int command, String json) {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ByteBuffer packet = ByteBuffer.allocate(20 + body.length);
        packet.put((byte) 0xFF).put((byte) 1).put((byte) 0).put((byte) 0).putShort((short) (20 + body.length))
                .putShort((short) command).putShort((short) 0).putShort((short) 0).putInt(0).putShort((short) 1)
                .putShort((short) 0).put(body);
        Sockets.write(out, packet.array());
    }

    // ---------------------------------------------------------------- the FD stream

    void serveFd(DataInputStream in, OutputStream out) throws IOException {
        Map<Long, BaseProto.BaseMsg> subscriptions = new ConcurrentHashMap<>();
        ScheduledFuture<?> push = pushes.scheduleAtFixedRate(() -> {
            for (BaseProto.BaseMsg request : subscriptions.values()) {
                try {
                    fdWrite(out, fdAnswer(request, null));
                } catch (IOException ignored) {
                    // a request that could not be read was answered with an error already
                }
            }
        }, PUSH_SECONDS, PUSH_SECONDS, TimeUnit.SECONDS);
        try {
            while (true) {
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                BaseProto.BaseMsg request = BaseProto.BaseMsg.parseFrom(bytes);
                try {
                    fdWrite(out, fdAnswer(request, subscriptions));
                } catch (IOException unreadable) {
                    fdWrite(out, fdMessage(request, respond(Service.ServiceError.ErrServiceFailed, Service.SubType.SubNone, new ArrayList<>())));
                }
            }
        } finally {
            push.cancel(false);
        }
    }

    private static void fdWrite(OutputStream out, BaseProto.BaseMsg message) {
        byte[] bytes = message.toByteArray();
        Sockets.write(out, ByteBuffer.allocate(4 + bytes.length).putInt(bytes.length).put(bytes).array());
    }

    /** The answer to one request (a SubOn one is remembered in subscriptions, a SubOff one forgotten). */
    private BaseProto.BaseMsg fdAnswer(BaseProto.BaseMsg request, Map<Long, BaseProto.BaseMsg> subscriptions) throws IOException {
        EnumMsgID id = request.getHead().getMsgID();
        if (id == EnumMsgID.Msg_Heartbeat) {
            return request;
        }
        ByteString data = request.getBody().getMsgData();
        String instrument;
        String market;
        Service.SubType sub;
        Service.PeriodType period = Service.PeriodType.PeriodNone;
        Service.RequestInstrumentList list = null;
        if (id == EnumMsgID.Msg_Quotation_ReqKline) {
            Service.RequestKline kline = Service.RequestKline.parseFrom(data);
            instrument = kline.getInstrument();
            market = kline.getMarket();
            sub = kline.getSub();
            period = kline.getPeriod();
        } else if (id == EnumMsgID.Msg_Quotation_ReqInstrumentList) {
            list = Service.RequestInstrumentList.parseFrom(data);
            instrument = "";
            market = list.getMarket();
            sub = list.getSub();
        } else {
            // every other request starts Instrument = 1, Market = 2, Sub = 3
            Service.RequestDyna other = Service.RequestDyna.parseFrom(data);
            instrument = other.getInstrument();
            market = other.getMarket();
            sub = other.getSub();
        }
        if (subscriptions != null && sub == Service.SubType.SubOn) {
            subscriptions.put(request.getHead().getReqID(), request);
        } else if (subscriptions != null && sub == Service.SubType.SubOff) {
            subscriptions.remove(request.getHead().getReqID());
        }
        if (list != null) {
            return fdMessage(request, Service.ResponseInstrumentList.newBuilder().setSub(sub)
                    .addAllInstrumentData(sub == Service.SubType.SubOff ? new ArrayList<>() : instruments(list)).build().toByteString());
        }
        JsonObject stock = quotes.stock(symbolOf(market, instrument));
        if (stock == null) {
            return fdMessage(request, respond(Service.ServiceError.ErrServiceNoInstrument, sub, new ArrayList<>()));
        }
        return fdMessage(request, respond(Service.ServiceError.ErrServiceOK, sub,
                sub == Service.SubType.SubOff ? new ArrayList<>() : items(id, stock, instrument, market, period)));
    }

    /** The FD service over HTTP (v1/http?servicetype=KLINE|MIN, market, inst, period): the ResponseKline or ResponseMin bytes. */
    byte[] httpAnswer(Request request) throws IOException {
        JsonObject stock = quotes.stock(symbolOf(request.param("market", ""), request.param("inst", "")));
        boolean kline = "KLINE".equalsIgnoreCase(request.param("servicetype"));
        Service.PeriodType period = kline ? Service.PeriodType.valueOf(request.param("period", "Day")) : Service.PeriodType.PeriodNone;
        if (stock == null) {
            return respond(Service.ServiceError.ErrServiceNoInstrument, Service.SubType.SubNone, new ArrayList<>()).toByteArray();
        }
        // minutes with limit -N: the N - 1 trading days before today first, volume and amount running through each day
        List<MessageLite> items = new ArrayList<>();
        long volume = 0;
        double amount = 0;
        String day = "";
        for (JsonElement element : kline ? new JsonArray() : new ChartQuotes(store, quotes).earlierDays(stock, Math.max(0, -request.intParam("limit", -1) - 1), 1)) {
            JsonObject bar = element.getAsJsonObject();
            volume = day.equals(bar.get("tradeDate").getAsString()) ? volume + bar.get("volume").getAsLong() : bar.get("volume").getAsLong();
            amount = (day.equals(bar.get("tradeDate").getAsString()) ? amount : 0) + bar.get("close").getAsDouble() * bar.get("volume").getAsLong();
            day = bar.get("tradeDate").getAsString();
            items.add(MinOuterClass.Min.newBuilder().setTime(ChartQuotes.epoch(bar.get("updateTime").getAsString())).setPrice(bar.get("close").getAsDouble())
                    .setVolume(volume).setAmount(Math.round(amount)).build());
        }
        items.addAll(items(kline ? EnumMsgID.Msg_Quotation_ReqKline : EnumMsgID.Msg_Quotation_ReqMin, stock, request.param("inst"), request.param("market"), period));
        return respond(Service.ServiceError.ErrServiceOK, Service.SubType.SubNone, items).toByteArray();
    }

    private static BaseProto.BaseMsg fdMessage(BaseProto.BaseMsg request, ByteString body) {
        EnumMsgID answer = EnumMsgID.forNumber(request.getHead().getMsgID().getNumber() + 1);
        return BaseProto.BaseMsg.newBuilder()
                .setHead(BaseProto.BaseHead.newBuilder().setReqID(request.getHead().getReqID())
                        .setMsgID(answer != null ? answer : EnumMsgID.Msg_None))
                .setBody(BaseProto.BaseBody.newBuilder().setMsgData(body)).build();
    }

    /** Every ResponseX is Result = 1, Sub = 2 and its data repeated as 3, so one writer makes them all. */
    private static ByteString respond(Service.ServiceError result, Service.SubType sub, List<MessageLite> items) throws IOException {
        ByteString.Output bytes = ByteString.newOutput();
        CodedOutputStream coded = CodedOutputStream.newInstance(bytes);
        coded.writeEnum(1, result.getNumber());
        coded.writeEnum(2, sub.getNumber());
        for (MessageLite item : items) {
            coded.writeMessage(3, item);
        }
        coded.flush();
        return bytes.toByteString();
    }

    private List<MessageLite> items(EnumMsgID id, JsonObject stock, String instrument, String market, Service.PeriodType period) {
        List<MessageLite> items = new ArrayList<>();
        JsonObject today = quotes.today(stock);
        double price = today.get("price").getAsDouble();
        double preClose = today.get("pre_close").getAsDouble();
        String of = stock.get("market").getAsString();
        int traded = Math.max(1, Quotes.minutesTraded(of));
        long tradingDay = Long.parseLong(LocalDate.now(Quotes.zone(of)).toString().replace("-", ""));
        switch (id) {
            case Msg_Quotation_ReqInstrumentStatus:
                items.add(Service.InstStatus.newBuilder().setInstrument(instrument).setStatusType(
                        traded < Quotes.minutesBefore(of, 24 * 60) ? Service.InstStatusType.StatusTrading : Service.InstStatusType.StatusClosed).build());
                break;
            case Msg_Quotation_ReqStatic: {
                // the stock's lot (stocks.json; 100 shares an A-share, else 1), its market's sessions and UTC offset (hours)
                StaticOuterClass.TradeTime.Builder hours = StaticOuterClass.TradeTime.newBuilder()
                        .setTimezone(Quotes.zone(of).getRules().getOffset(Instant.now()).getTotalSeconds() / 3600);
                for (int minute : Quotes.sessions(of)) {
                    hours.addDuration(minute);
                }
                items.add(StaticOuterClass.Static.newBuilder().setInstrumentName(today.get("name").getAsString())
                        .setExchangeID(market).setExchangeName(market).setPriceDecimalBitNum(market.startsWith("HK") ? 3 : 2)
                        .setTradingUnit(stock.has("lot") ? stock.get("lot").getAsInt() : Arrays.asList("sh", "sz").contains(of) ? 100 : 1)
                        .setTradetime(hours).build());
                break;
            }
            case Msg_Quotation_ReqStatistics:
                items.add(StatisticsOuterClass.Statistics.newBuilder().setTradingDay(tradingDay).setPreClosePrice(preClose)
                        .setOpenPrice(today.get("open").getAsDouble()).setUpperLimitPrice(Quotes.round(preClose * 1.1))
                        .setLowerLimitPrice(Quotes.round(preClose * 0.9)).build());
                break;
            case Msg_Quotation_ReqDyna:
            case Msg_Quotation_ReqDynaPre:
            case Msg_Quotation_ReqDynaPost: {
                // the time of the last trade, as the minute line's last point (the chart drops minutes of another day than the quote's)
                DynaOuterClass.Dyna.Builder dyna = DynaOuterClass.Dyna.newBuilder().setTradingDay(tradingDay)
                        .setTime(secondsOf(of, traded)).setHighestPrice(today.get("high").getAsDouble())
                        .setLowestPrice(today.get("low").getAsDouble()).setLastPrice(price)
                        .setVolume(today.get("volume").getAsLong()).setAmount(today.get("amount").getAsDouble()).setTickCount(traded)
                        .setAveragePrice(Quotes.round(today.get("amount").getAsDouble() / today.get("volume").getAsDouble()));
                if (stock.has("shares_float")) { // total and float shares in 10,000s (stocks.json): the 盘口's share counts and turnover
                    dyna.setTotStock(stock.get("shares_out").getAsDouble() / 10000).setCirStock(stock.get("shares_float").getAsDouble() / 10000);
                }
                if (stock.has("eps")) { // the 盘口's 市盈率: the last close over the earnings a share (stocks.json), as the detail route gives it
                    dyna.setPERatio(Quotes.round(preClose / stock.get("eps").getAsDouble()));
                }
                for (int level = 1; level <= 5; level++) {
                    dyna.addBuyPrice(Quotes.round(price - 0.01 * level)).addBuyVolume(bookVolume(level))
                            .addSellPrice(Quotes.round(price + 0.01 * level)).addSellVolume(bookVolume(level));
                }
                items.add(dyna.build());
                break;
            }
            case Msg_Quotation_ReqMMP:
            case Msg_Quotation_ReqLevel2: { // Level2 numbers its fields as Mmp does
                DynaOuterClass.Mmp.Builder mmp = DynaOuterClass.Mmp.newBuilder().setTime(System.currentTimeMillis() / 1000);
                for (int level = 1; level <= 5; level++) {
                    mmp.addBuyPrice(Quotes.round(price - 0.01 * level)).addBuyVolume(bookVolume(level))
                            .addSellPrice(Quotes.round(price + 0.01 * level)).addSellVolume(bookVolume(level));
                }
                items.add(mmp.build());
                break;
            }
            case Msg_Quotation_ReqTick:
                for (int minute = Math.max(1, traded - 19); minute <= traded; minute++) {
                    double at = Quotes.priceAt(stock, minute);
                    items.add(TickOuterClass.Tick.newBuilder().setID(minute).setTime(secondsOf(of, minute)).setPrice(at)
                            .setVolume(Quotes.volumeAt(minute))
                            .setProperty(minute == 1 || at >= Quotes.priceAt(stock, minute - 1) ? 1 : 2).build());
                }
                break;
            case Msg_Quotation_ReqMin: {
                long volume = 0;
                double amount = 0;
                for (int minute = 1; minute <= traded; minute++) {
                    double at = Quotes.priceAt(stock, minute);
                    volume += Quotes.volumeAt(minute);
                    amount += at * Quotes.volumeAt(minute);
                    items.add(MinOuterClass.Min.newBuilder().setTime(secondsOf(of, minute)).setPrice(at).setVolume(volume)
                            .setAmount(Math.round(amount)).build());
                }
                break;
            }
            case Msg_Quotation_ReqKline:
                items.addAll(klines(stock, period, traded));
                break;
            default:
                break;
        }
        return items;
    }

    /** Bars of the period: today's minutes taken 5/15/30/60 at a time, or the daily candles 1/5/21 at a time. */
    private List<MessageLite> klines(JsonObject stock, Service.PeriodType period, int traded) {
        List<double[]> bars = new ArrayList<>(); // time, open, high, low, close, volume
        int size;
        switch (period) {
            case Min5: size = 5; break;
            case Min15: size = 15; break;
            case Min30: size = 30; break;
            case Min60: size = 60; break;
            case Week: size = -5; break;
            case Month: size = -21; break;
            default: size = -1; break;
        }
        if (size > 0) {
            for (int minute = 1; minute <= traded; minute++) {
                double at = Quotes.priceAt(stock, minute);
                bars.add(new double[]{secondsOf(stock.get("market").getAsString(), minute), at, at, at, at, Quotes.volumeAt(minute)});
            }
        } else {
            size = -size;
            for (JsonElement day : quotes.dailyKLines(stock, 60 * size)) {
                JsonObject candle = day.getAsJsonObject();
                bars.add(new double[]{LocalDate.parse(candle.get("day").getAsString()).atStartOfDay(Quotes.MARKET_ZONE).toEpochSecond(),
                        candle.get("open").getAsDouble(), candle.get("high").getAsDouble(), candle.get("low").getAsDouble(),
                        candle.get("close").getAsDouble(), candle.get("volume").getAsDouble()});
            }
        }
        List<MessageLite> klines = new ArrayList<>();
        for (int start = 0; start < bars.size(); start += size) {
            List<double[]> group = bars.subList(start, Math.min(bars.size(), start + size));
            double high = group.get(0)[2];
            double low = group.get(0)[3];
            long volume = 0;
            for (double[] bar : group) {
                high = Math.max(high, bar[2]);
                low = Math.min(low, bar[3]);
                volume += (long) bar[5];
            }
            double[] last = group.get(group.size() - 1);
            klines.add(KlineOuterClass.Kline.newBuilder().setTime((long) last[0]).setOpen(group.get(0)[1]).setHigh(high)
                    .setLow(low).setClose(last[4]).setVolume(volume).setAmount(Math.round(volume * last[4])).build());
        }
        return klines;
    }

    /** The market's instruments, ordered by today's change (OrderBy 1: highest first), StartID..EndID. */
    private List<String> instruments(Service.RequestInstrumentList request) {
        String market = symbolOf(request.getMarket(), "");
        List<JsonObject> stocks = new ArrayList<>();
        for (JsonObject stock : store.list("stocks")) {
            if (stock.get("symbol").getAsString().startsWith(market) && "stock".equals(stock.get("type").getAsString())) {
                stocks.add(quotes.today(stock));
            }
        }
        Comparator<JsonObject> byChange = Comparator.comparingDouble(today -> today.get("change_rate").getAsDouble());
        stocks.sort(request.getOrderBy() == 1 ? byChange.reversed() : byChange);
        List<String> codes = new ArrayList<>();
        for (int i = (int) request.getStartID(); i < stocks.size() && (request.getEndID() <= 0 || i <= request.getEndID()); i++) {
            codes.add(stocks.get(i).get("symbol").getAsString().substring(market.length()).toUpperCase(Locale.ROOT));
        }
        return codes;
    }

    /** FD market and code ("SH", "600519"; "HKEX", "00700"; "US"/"NASDAQ", "AAPL") to the stored symbol. */
    private static String symbolOf(String market, String instrument) {
        String upper = market.toUpperCase(Locale.ROOT);
        if (upper.startsWith("SH") || upper.startsWith("SZ")) {
            return upper.substring(0, 2).toLowerCase(Locale.ROOT) + instrument;
        }
        return (upper.startsWith("HK") ? "hk" : "gb_") + instrument.toLowerCase(Locale.ROOT);
    }

    /** Trading minute m of the market's day, its clock time read in China time, as the app lays out a day and labels 美东时间 (HH:mm on the phone's clock). */
    private static long secondsOf(String market, int minute) {
        return LocalDate.now(Quotes.zone(market)).atTime(LocalTime.parse(Quotes.timeOf(market, minute))).atZone(Quotes.MARKET_ZONE).toEpochSecond();
    }
}
