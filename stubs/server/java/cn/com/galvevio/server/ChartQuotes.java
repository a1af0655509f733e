package cn.com.galvevio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * The A-share chart service's answers (AQuoteDataList: {"info":{...},"data":[bars]}), computed from
 * the stored prices through Quotes: today's minutes as they go, earlier days' minutes along each day's
 * candle, daily candles and the weeks and months made of them. Times are "yyyyMMdd HH:mm:ss" in the
 * market's zone; Time in a query is epoch seconds, QueryType "lt" asks before it, "gt" after it.
 */
public class ChartQuotes {

    private static final ZoneId MARKET_ZONE = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyyMMdd HH:mm:ss");
    /** How many trading days of candles the stand-in has for a stock. */
    static final int HISTORY_DAYS = 400;

    private final Store store;
    private final Quotes quotes;

    public ChartQuotes(Store store, Quotes quotes) {
        this.store = store;
        this.quotes = quotes;
    }

    /** The stock of a StockID: "sh600519", or the bare code "600519" (a stock before an index of the same code). */
    public JsonObject stock(String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        JsonObject stock = quotes.stock(id);
        if (stock != null) {
            return stock;
        }
        JsonObject index = null;
        for (JsonObject one : store.list("stocks")) {
            if (one.get("symbol").getAsString().replaceAll("^[a-z_]+", "").equalsIgnoreCase(id.trim())) {
                if ("stock".equals(one.get("type").getAsString())) {
                    return one;
                }
                index = one;
            }
        }
        return index;
    }

    /** The answer's info: the close before today, today and the time of the latest minute. */
    public JsonObject info(JsonObject stock) {
        JsonObject info = new JsonObject();
        info.addProperty("preclose", stock.get("pre_close").getAsDouble());
        String market = stock.get("market").getAsString();
        info.addProperty("tradeDate", LocalDate.now(Quotes.zone(market)).format(DAY));
        info.addProperty("updatetime", epoch(LocalDate.now(Quotes.zone(market)), market, Math.max(1, Quotes.minutesTraded(market))));
        return info;
    }

    /** Bars of period minutes (1 for the time-sharing line) of today so far, with the running average price. */
    public JsonArray today(JsonObject stock, int period) {
        List<double[]> prices = new ArrayList<>();
        String market = stock.get("market").getAsString();
        for (int minute = 1; minute <= Quotes.minutesTraded(market); minute++) {
            prices.add(new double[]{Quotes.priceAt(stock, minute), 1000 + (minute * 7919L) % 5000});
        }
        return bars(LocalDate.now(Quotes.zone(market)), market, prices, period);
    }

    /**
     * Today's minutes as the legacy quote line ml_&lt;symbol&gt; carries them (DecryptMinLine): for each minute of
     * 09:30-11:30 and 13:00-15:00, ends included, the average price and the price in thousandths and the volume
     * in shares, little-endian 32-bit integers in Base64; minutes not traded yet are 0.
     */
    public String legacyMinutes(JsonObject stock) {
        JsonArray minutes = today(stock, 1);
        ByteBuffer values = ByteBuffer.allocate(242 * 12).order(ByteOrder.LITTLE_ENDIAN);
        for (int slot = 0; slot < 242; slot++) {
            // slot 0 is 09:30 (the first minute's trade), slot 121 is 13:00 (the morning's last)
            int minute = slot <= 120 ? Math.max(1, slot) : slot == 121 ? 120 : slot - 1;
            if (minute > minutes.size()) {
                break;
            }
            JsonObject bar = minutes.get(minute - 1).getAsJsonObject();
            values.putInt((int) Math.round(bar.get("avg").getAsDouble() * 1000));
            values.putInt((int) Math.round(bar.get("close").getAsDouble() * 1000));
            values.putInt((int) bar.get("volume").getAsDouble());
        }
        return Base64.getEncoder().withoutPadding().encodeToString(values.array());
    }

    /**
     * The daily candles as the legacy K-line file klc_kl.js codes them (DecryptKLine, kind 1479, version 0): 6-bit
     * Base64 letters, each field's bits lowest first. A header (kind, version, two decimals, the first day, no least
     * widths), then a candle each: a code with a date prefix, the day as an index (days after 1990-12-19; weekends are
     * not counted), fields 24 bits wide for prices and 30 for the volume; the open against the close before, the high
     * over and the low under the open, the close against the open, the volume against the day before's.
     */
    public String legacyKLines(JsonObject stock) {
        JsonArray days = quotes.dailyKLines(stock, HISTORY_DAYS);
        StringBuilder text = new StringBuilder();
        int[] symbol = new int[2]; // the letter being filled, the bits in it
        long[] header = {1479, 12, 63 /* version 0, inverted */, 6, 2, 6, 0, 18, 0, 3, 0, 3};
        long close = 0;
        long volume = 0;
        for (int i = -1; i < days.size(); i++) {
            long[] fields = header;
            if (i >= 0) {
                JsonObject day = days.get(i).getAsJsonObject();
                long open = Math.round(day.get("open").getAsDouble() * 100);
                long dayIndex = LocalDate.parse(day.get("day").getAsString()).toEpochDay() - 7657;
                long dayVolume = day.get("volume").getAsLong();
                fields = new long[]{0x30, 6, 0x11, 6, dayIndex, 18, 63, 6, 7, 3, 7, 3, open - close, 24,
                        Math.round(day.get("high").getAsDouble() * 100) - open, 24, open - Math.round(day.get("low").getAsDouble() * 100), 24,
                        Math.round(day.get("close").getAsDouble() * 100) - open, 24, dayVolume - volume, 30};
                close = Math.round(day.get("close").getAsDouble() * 100);
                volume = dayVolume;
            } else if (days.size() > 0) {
                header[6] = LocalDate.parse(days.get(0).getAsJsonObject().get("day").getAsString()).toEpochDay() - 7657;
            }
            for (int f = 0; f < fields.length; f += 2) {
                for (int bit = 0; bit < fields[f + 1]; bit++) {
                    symbol[0] |= (int) ((fields[f] >> bit) & 1) << symbol[1]++;
                    if (symbol[1] == 6) {
                        text.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(symbol[0]));
                        symbol[0] = 0;
                        symbol[1] = 0;
                    }
                }
            }
        }
        return text.toString();
    }

    /** Bars of period minutes of the trading days before today, oldest day first. */
    public JsonArray earlierDays(JsonObject stock, int days, int period) {
        JsonArray candles = quotes.dailyKLines(stock, days + 1);
        JsonArray bars = new JsonArray();
        String market = stock.get("market").getAsString();
        int dayMinutes = Quotes.minutesBefore(market, 24 * 60);
        for (int i = 0; i < candles.size() - 1; i++) {
            JsonObject candle = candles.get(i).getAsJsonObject();
            double open = candle.get("open").getAsDouble();
            double close = candle.get("close").getAsDouble();
            double high = candle.get("high").getAsDouble();
            double low = candle.get("low").getAsDouble();
            long dayVolume = candle.get("volume").getAsLong();
            List<double[]> prices = new ArrayList<>();
            for (int minute = 1; minute <= dayMinutes; minute++) {
                double progress = minute / (double) dayMinutes;
                double price = open + (close - open) * progress + (high - low) * 0.3 * Math.sin(minute / 11.0);
                prices.add(new double[]{Quotes.round(Math.max(low, Math.min(high, price))), dayVolume / dayMinutes});
            }
            bars.addAll(bars(LocalDate.parse(candle.get("day").getAsString()), market, prices, period));
        }
        return bars;
    }

    /** The trading days of earlierDays(stock, days, ...), yyyyMMdd, oldest first. */
    public JsonArray earlierDates(JsonObject stock, int days) {
        JsonArray candles = quotes.dailyKLines(stock, days + 1);
        JsonArray dates = new JsonArray();
        for (int i = 0; i < candles.size() - 1; i++) {
            dates.add(LocalDate.parse(candles.get(i).getAsJsonObject().get("day").getAsString()).format(DAY));
        }
        return dates;
    }

    /** Daily candles (period 1440), weeks (10080) or months (43200), oldest first, ending with today's. */
    public JsonArray candles(JsonObject stock, int period) {
        JsonArray days = new JsonArray();
        for (JsonElement element : quotes.dailyKLines(stock, HISTORY_DAYS)) {
            JsonObject candle = element.getAsJsonObject();
            LocalDate day = LocalDate.parse(candle.get("day").getAsString());
            days.add(bar(day, day.format(DAY) + " 15:00:00", candle.get("open").getAsDouble(), candle.get("high").getAsDouble(),
                    candle.get("low").getAsDouble(), candle.get("close").getAsDouble(), candle.get("volume").getAsDouble()));
        }
        if (period < 10080) {
            return days;
        }
        JsonArray merged = new JsonArray();
        JsonObject current = null;
        String currentKey = null;
        for (JsonElement element : days) {
            JsonObject day = element.getAsJsonObject();
            LocalDate date = LocalDate.parse(day.get("tradeDate").getAsString(), DAY);
            String key = period < 43200 ? date.get(IsoFields.WEEK_BASED_YEAR) + "-" + date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)
                    : date.getYear() + "-" + date.getMonthValue();
            if (!key.equals(currentKey)) {
                current = day.deepCopy();
                currentKey = key;
                merged.add(current);
                continue;
            }
            current.addProperty("tradeDate", day.get("tradeDate").getAsString());
            current.addProperty("updateTime", day.get("updateTime").getAsString());
            current.addProperty("high", Math.max(current.get("high").getAsDouble(), day.get("high").getAsDouble()));
            current.addProperty("low", Math.min(current.get("low").getAsDouble(), day.get("low").getAsDouble()));
            current.addProperty("close", day.get("close").getAsDouble());
            current.addProperty("volume", current.get("volume").getAsDouble() + day.get("volume").getAsDouble());
        }
        return merged;
    }

    /** The bars before ("lt") or after ("gt") time (epoch seconds; 0 = none), at most num of them (0 = all), nearest kept. */
    public static JsonArray select(JsonArray bars, String queryType, long time, int num) {
        boolean before = "lt".equals(queryType);
        boolean after = "gt".equals(queryType);
        List<JsonObject> kept = new ArrayList<>();
        for (JsonElement element : bars) {
            long barTime = epoch(element.getAsJsonObject().get("updateTime").getAsString());
            if (time <= 0 || (!before && !after) || (before && barTime < time) || (after && barTime > time)) {
                kept.add(element.getAsJsonObject());
            }
        }
        if (num > 0 && kept.size() > num) {
            kept = after ? kept.subList(0, num) : kept.subList(kept.size() - num, kept.size());
        }
        JsonArray selected = new JsonArray();
        kept.forEach(selected::add);
        return selected;
    }

    /** Prices of one a minute (price, volume) of a day as bars of period minutes. */
    private static JsonArray bars(LocalDate day, String market, List<double[]> minutes, int period) {
        JsonArray bars = new JsonArray();
        double amount = 0;
        double volume = 0;
        for (int start = 0; start < minutes.size(); start += period) {
            int end = Math.min(minutes.size(), start + period);
            double open = minutes.get(start)[0];
            double high = open;
            double low = open;
            double barVolume = 0;
            for (int i = start; i < end; i++) {
                high = Math.max(high, minutes.get(i)[0]);
                low = Math.min(low, minutes.get(i)[0]);
                barVolume += minutes.get(i)[1];
                amount += minutes.get(i)[0] * minutes.get(i)[1];
            }
            volume += barVolume;
            JsonObject bar = bar(day, day.format(DAY) + " " + Quotes.timeOf(market, start + period <= minutes.size() ? start + period : end) + ":00",
                    open, high, low, minutes.get(end - 1)[0], barVolume);
            bar.addProperty("avg", Quotes.round(amount / volume));
            bars.add(bar);
        }
        return bars;
    }

    private static JsonObject bar(LocalDate day, String time, double open, double high, double low, double close, double volume) {
        JsonObject bar = new JsonObject();
        bar.addProperty("tradeDate", day.format(DAY));
        bar.addProperty("updateTime", time);
        bar.addProperty("open", open);
        bar.addProperty("high", high);
        bar.addProperty("low", low);
        bar.addProperty("close", close);
        bar.addProperty("avg", close);
        bar.addProperty("volume", volume);
        return bar;
    }

    private static long epoch(LocalDate day, String market, int minute) {
        return epoch(day.format(DAY) + " " + Quotes.timeOf(market, minute) + ":00");
    }

    static long epoch(String time) {
        return LocalDateTime.parse(time, MINUTE).atZone(MARKET_ZONE).toEpochSecond();
    }

    /** Today's trading sessions as epoch seconds, "start-end;start-end" (the quote base's tradeTimeTs). */
    public static String sessions() {
        LocalDate today = LocalDate.now(MARKET_ZONE);
        int[] sessions = Quotes.sessions("sh");
        return at(today, sessions[0]) + "-" + at(today, sessions[1]) + ";" + at(today, sessions[2]) + "-" + at(today, sessions[3]);
    }

    private static long at(LocalDate day, int minute) {
        return day.atTime(LocalTime.MIN.plusMinutes(minute)).atZone(MARKET_ZONE).toEpochSecond();
    }
}
