package cn.com.galvevio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Locale;

/**
 * Quotes computed from the stored prices (stocks.json: pre_close, open, trend): a day's path of one
 * price a minute from the open to today's drift (trend) with a small wave, and daily candles before
 * it. The same inputs always give the same numbers, so a quote line, the minute data and the last
 * K-line agree.
 */
public class Quotes {

    static final ZoneId MARKET_ZONE = ZoneId.of("Asia/Shanghai");

    private final Store store;

    public Quotes(Store store) {
        this.store = store;
    }

    public JsonObject stock(String symbol) {
        JsonObject stock = store.find("stocks", "symbol", normalise(symbol));
        // a US stock's bare ticker (AAPL), as the app sends it
        return stock != null ? stock : store.find("stocks", "symbol", "gb_" + normalise(symbol));
    }

    /** The stored symbol of a code the data holds, else the code normalised. */
    public String symbol(String code) {
        JsonObject stock = stock(code);
        return stock != null ? stock.get("symbol").getAsString() : normalise(code);
    }

    /** "sh600519", "rt_hk00700", "hk00700", "gb_aapl", "usaapl", "s_sh000001" -> the stored symbol form. */
    public static String normalise(String code) {
        String symbol = code.trim().toLowerCase(Locale.ROOT);
        if (symbol.startsWith("rt_")) {
            symbol = symbol.substring(3);
        }
        if (symbol.startsWith("s_")) {
            symbol = symbol.substring(2);
        }
        if (symbol.startsWith("usr_")) {
            symbol = "gb_" + symbol.substring(4);
        } else if (symbol.startsWith("us")) {
            symbol = "gb_" + symbol.substring(2);
        }
        return symbol;
    }

    /** Minutes of A-share trading done today (0..240); all of them outside trading hours or on a day off. */
    public static int minutesTraded() {
        return minutesTraded("sh");
    }

    /** Minutes of trading done today by the market's clock and sessions; all of them outside trading hours or on a day off. */
    public static int minutesTraded(String market) {
        LocalDateTime now = LocalDateTime.now(zone(market));
        int minute = now.getHour() * 60 + now.getMinute();
        if (now.getDayOfWeek() == DayOfWeek.SATURDAY || now.getDayOfWeek() == DayOfWeek.SUNDAY || minute < sessions(market)[0]) {
            return minutesBefore(market, 24 * 60);
        }
        return minutesBefore(market, minute + 1);
    }

    /** Trading minutes of the market's sessions before a minute of its day; all of them (240 A shares, 330 HK, 390 US) before 24:00. */
    static int minutesBefore(String market, int minuteOfDay) {
        int[] sessions = sessions(market);
        int minutes = 0;
        for (int i = 0; i < sessions.length; i += 2) {
            minutes += Math.max(0, Math.min(minuteOfDay, sessions[i + 1]) - sessions[i]);
        }
        return minutes;
    }

    /** A market's clock: A shares China time, HK Hong Kong time, US New York time. */
    static ZoneId zone(String market) {
        return ZoneId.of("hk".equals(market) ? "Asia/Hong_Kong" : "us".equals(market) ? "America/New_York" : "Asia/Shanghai");
    }

    /** A market's sessions, minutes of its day (open, close, ...): A shares 9:30-11:30 and 13:00-15:00, HK 9:30-12:00 and 13:00-16:00, US 9:30-16:00. */
    static int[] sessions(String market) {
        return "hk".equals(market) ? new int[]{570, 720, 780, 960} : "us".equals(market) ? new int[]{570, 960} : new int[]{570, 690, 780, 900};
    }

    /** The price at trading minute m (1..240 an A share, 1..330 HK, 1..390 US) of today. */
    public static double priceAt(JsonObject stock, int minute) {
        double preClose = stock.get("pre_close").getAsDouble();
        double open = stock.get("open").getAsDouble();
        double trend = stock.get("trend").getAsDouble();
        double close = preClose * (1 + trend);
        double progress = minute / (double) minutesBefore(stock.get("market").getAsString(), 24 * 60);
        double wave = preClose * 0.003 * Math.sin(minute / 9.0);
        return round(open + (close - open) * progress + wave * (1 - progress * 0.5));
    }

    /** Clock time of trading minute m in the market's sessions: A shares 09:30.. 11:30, 13:01.. 15:00. */
    public static String timeOf(String market, int minute) {
        int[] sessions = sessions(market);
        int i = 0;
        for (; i + 2 < sessions.length && minute > sessions[i + 1] - sessions[i]; i += 2) {
            minute -= sessions[i + 1] - sessions[i];
        }
        return LocalTime.MIN.plusMinutes(sessions[i] + minute).toString();
    }

    public static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** Today's range over the close before (振幅), of today's summary. */
    public static double amplitude(JsonObject today) {
        return (today.get("high").getAsDouble() - today.get("low").getAsDouble()) / today.get("pre_close").getAsDouble();
    }

    /** Today's volume a minute so far over that of the 5 trading days before (量比), of today's summary. */
    public double volumeRatio(JsonObject stock, JsonObject today) {
        String market = stock.get("market").getAsString();
        double earlier = 0;
        JsonArray days = dailyKLines(stock, 6);
        for (int day = 0; day < 5; day++) {
            earlier += days.get(day).getAsJsonObject().get("volume").getAsDouble() / 5 / minutesBefore(market, 24 * 60);
        }
        return today.get("volume").getAsDouble() / Math.max(1, minutesTraded(market)) / earlier;
    }

    /** Today's summary: price now, high and low so far, volume and amount. */
    public JsonObject today(JsonObject stock) {
        int traded = Math.max(1, minutesTraded(stock.get("market").getAsString()));
        double high = Double.MIN_VALUE;
        double low = Double.MAX_VALUE;
        long volume = 0;
        double amount = 0;
        for (int minute = 1; minute <= traded; minute++) {
            double price = priceAt(stock, minute);
            high = Math.max(high, price);
            low = Math.min(low, price);
            long minuteVolume = volumeAt(minute);
            volume += minuteVolume;
            amount += minuteVolume * price;
        }
        double open = stock.get("open").getAsDouble();
        JsonObject today = new JsonObject();
        today.addProperty("symbol", stock.get("symbol").getAsString());
        today.addProperty("name", stock.get("name").getAsString());
        today.addProperty("pre_close", stock.get("pre_close").getAsDouble());
        today.addProperty("open", open);
        today.addProperty("price", priceAt(stock, traded));
        today.addProperty("high", round(Math.max(high, open)));
        today.addProperty("low", round(Math.min(low, open)));
        today.addProperty("volume", volume);
        today.addProperty("amount", Math.round(amount));
        double change = priceAt(stock, traded) - stock.get("pre_close").getAsDouble();
        today.addProperty("change", round(change));
        today.addProperty("change_rate", round(change * 100 / stock.get("pre_close").getAsDouble()));
        return today;
    }

    static long volumeAt(int minute) {
        return 1000 + (minute * 7919L) % 5000;
    }

    /** A text quote line in the quote feed's comma form for one code, "" for an unknown one. */
    public String hqFields(String code) {
        if (code.startsWith("s_") && stock(code.substring(2)) != null) {
            // the short form: name, price, change, change rate, volume, amount
            JsonObject today = today(stock(code.substring(2)));
            return String.join(",", today.get("name").getAsString(), s(today, "price"), s(today, "change"),
                    s(today, "change_rate"), s(today, "volume"), s(today, "amount"));
        }
        if (code.endsWith("_i") && stock(code.substring(0, code.length() - 2)) != null) {
            // the info line, 19 fields: the 1st its kind (I an index), the 15th an HK stock's listing state (1 traded, whose
            // price shows at any hour: the app has no code for a closed market, 2-4 read 停牌), the 16th
            // the listing state (1 for an A-share, whose line then carries the trading code "00"; -1, trading, the others)
            JsonObject stock = stock(code.substring(0, code.length() - 2));
            String[] info = new String[19];
            java.util.Arrays.fill(info, "0");
            info[0] = "index".equals(stock.get("type").getAsString()) ? "I" : stock.get("type").getAsString();
            info[1] = stock.get("name").getAsString();
            info[14] = "1";
            info[15] = java.util.Arrays.asList("sh", "sz").contains(stock.get("market").getAsString()) ? "1" : "-1";
            return String.join(",", info);
        }
        JsonObject stock = stock(code);
        if (stock == null) {
            return "";
        }
        JsonObject today = today(stock);
        String date = LocalDate.now(MARKET_ZONE).toString();
        String time = LocalTime.now(MARKET_ZONE).withNano(0).toString();
        double price = today.get("price").getAsDouble();
        String market = stock.get("market").getAsString();
        if (code.trim().toLowerCase(Locale.ROOT).startsWith("s_")) {
            // The short form: name, price, change, change rate, volume (lots), amount (10k).
            return String.join(",", stock.get("name").getAsString(), s(today, "price"), s(today, "change"),
                    s(today, "change_rate"), String.valueOf(today.get("volume").getAsLong() / 100), String.valueOf(today.get("amount").getAsLong() / 10000));
        }
        if ("hk".equals(market)) {
            return String.join(",", stock.get("symbol").getAsString().substring(2).toUpperCase(Locale.ROOT),
                    stock.get("name").getAsString(), s(today, "open"), s(today, "pre_close"), s(today, "high"), s(today, "low"),
                    s(today, "price"), s(today, "change"), s(today, "change_rate"), f(price - 0.2), f(price + 0.2),
                    s(today, "amount"), s(today, "volume"), "0", "0", "0", "0", date.replace('-', '/'), time.substring(0, 5));
        }
        if ("us".equals(market)) {
            return String.join(",", stock.get("name").getAsString(), s(today, "price"), s(today, "change_rate"),
                    date + " " + time, s(today, "change"), s(today, "open"), s(today, "high"), s(today, "low"),
                    "0", "0", s(today, "volume"), "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0",
                    s(today, "pre_close"));
        }
        StringBuilder line = new StringBuilder();
        line.append(stock.get("name").getAsString()).append(',').append(s(today, "open")).append(',')
                .append(s(today, "pre_close")).append(',').append(s(today, "price")).append(',')
                .append(s(today, "high")).append(',').append(s(today, "low")).append(',')
                .append(f(price - 0.01)).append(',').append(f(price + 0.01)).append(',')
                .append(s(today, "volume")).append(',').append(s(today, "amount"));
        for (int level = 1; level <= 5; level++) {
            line.append(',').append(level * 100).append(',').append(f(price - 0.01 * level));
        }
        for (int level = 1; level <= 5; level++) {
            line.append(',').append(level * 100).append(',').append(f(price + 0.01 * level));
        }
        line.append(',').append(date).append(',').append(time).append(",00");
        return line.toString();
    }

    /** The minute data of today: one point a minute so far, with the average price and volume. */
    public JsonArray minutes(JsonObject stock) {
        JsonArray points = new JsonArray();
        double amount = 0;
        long volume = 0;
        String market = stock.get("market").getAsString();
        for (int minute = 1; minute <= minutesTraded(market); minute++) {
            double price = priceAt(stock, minute);
            long minuteVolume = volumeAt(minute);
            volume += minuteVolume;
            amount += price * minuteVolume;
            JsonObject point = new JsonObject();
            point.addProperty("time", timeOf(market, minute));
            point.addProperty("price", price);
            point.addProperty("avg_price", round(amount / volume));
            point.addProperty("volume", minuteVolume);
            points.add(point);
        }
        return points;
    }

    /** Daily candles, oldest first, ending with today's: each day drifts from the one after it by a fixed rule. */
    public JsonArray dailyKLines(JsonObject stock, int count) {
        JsonArray candles = new JsonArray();
        JsonObject today = today(stock);
        double close = stock.get("pre_close").getAsDouble();
        LocalDate day = LocalDate.now(zone(stock.get("market").getAsString()));
        java.util.LinkedList<JsonObject> older = new java.util.LinkedList<>();
        for (int back = 1; back < count; back++) {
            day = previousTradingDay(day);
            double drift = 0.012 * Math.sin(back * 1.7 + close);
            double open = round(close / (1 + drift));
            JsonObject candle = candle(day, open, Math.max(open, close) * 1.006, Math.min(open, close) * 0.994, close,
                    200000 + (back * 104729L) % 300000);
            older.addFirst(candle);
            close = round(open * (1 - 0.002 * Math.cos(back)));
        }
        for (JsonObject candle : older) {
            candles.add(candle);
        }
        candles.add(candle(LocalDate.now(zone(stock.get("market").getAsString())), today.get("open").getAsDouble(), today.get("high").getAsDouble(),
                today.get("low").getAsDouble(), today.get("price").getAsDouble(), today.get("volume").getAsLong()));
        return candles;
    }

    private static JsonObject candle(LocalDate day, double open, double high, double low, double close, long volume) {
        JsonObject candle = new JsonObject();
        candle.addProperty("day", day.toString());
        candle.addProperty("date", day.toString());
        candle.addProperty("open", round(open));
        candle.addProperty("high", round(high));
        candle.addProperty("low", round(low));
        candle.addProperty("close", round(close));
        candle.addProperty("volume", volume);
        return candle;
    }

    private static LocalDate previousTradingDay(LocalDate day) {
        LocalDate previous = day.minusDays(1);
        while (previous.getDayOfWeek() == DayOfWeek.SATURDAY || previous.getDayOfWeek() == DayOfWeek.SUNDAY) {
            previous = previous.minusDays(1);
        }
        return previous;
    }

    private static String s(JsonObject object, String member) {
        return object.get(member).getAsString();
    }

    private static String f(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
