package cn.com.galvevio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The route table: a request's name (the last segment of its path, whatever the host) to the code
 * that answers it. JSON answers come in the envelope the app's parsers read (DataWrapper, FdResult,
 * ApiUtil.isSucc): {"code":0,"msg":"","sys_time":"...","data":...}. A name the table lacks gets
 * {"code":-404,"msg":"..."}, which those parsers turn into onRequestError / onFailure.
 * Quote text lines (hosts hq.* asked for a list=), stock suggestions (hosts suggest*), pictures and
 * H5 pages are answered before the table.
 */
public class Routes {

    public static final int NOT_FOUND = -404;
    private static final int PAGE_SIZE = 15;

    private final Store store;
    private final Quotes quotes;
    private final Map<String, Function<Request, JsonElement>> table = new HashMap<>();
    private final Map<String, Function<Request, JsonElement>> rawTable = new HashMap<>();

    public Routes(Store store) {
        this.store = store;
        this.quotes = new Quotes(store);
        startChain();
        sockets();
        socketsRoutes();
        planners();
        viewpoints();
        asks();
        plans();
        circles();
        courses();
        orders();
        mockTrade();
        quoteData();
        quoteRanks();
        fundFlows();
        chartData();
        stockGroups();
        quoteDetail();
        stockInfoTabs();
        searchAndMore();
        messages();
        couponsAndOrders();
        userServices();
        silks();
        richStore();
        discover();
        hostaRoutes();
        chartRoutes();
    }

    /** The legacy chart widgets' K-line file klc_kl.js of a stock (its symbol a folder of the path) as a JS string. */
    private void chartRoutes() {
        ChartQuotes chart = new ChartQuotes(store, quotes);
        rawRoute("klc_kl.js", request -> {
            for (String part : request.path.split("/")) {
                if (!part.isEmpty() && quotes.stock(part) != null) {
                    return new JsonPrimitive(chart.legacyKLines(quotes.stock(part)));
                }
            }
            return new JsonPrimitive("");
        });
        // the price factors of the adjusted K-lines (qianfuquan.js, houfuquan.js): [{"total", "data": {"_yyyy_MM_dd": factor}}], a
        // day's factor its close (the stand-in's stocks pay no dividends and split no shares)
        Function<Request, JsonElement> factors = request -> {
            JsonObject days = new JsonObject();
            for (String part : request.path.split("/")) {
                for (JsonElement day : part.isEmpty() || quotes.stock(part) == null ? new JsonArray() : quotes.dailyKLines(quotes.stock(part), ChartQuotes.HISTORY_DAYS)) {
                    days.addProperty("_" + text(day.getAsJsonObject(), "day").replace('-', '_'), day.getAsJsonObject().get("close").getAsDouble());
                }
            }
            JsonObject file = new JsonObject();
            file.addProperty("total", days.size());
            file.add("data", days);
            JsonArray answer = new JsonArray();
            answer.add(file);
            return answer;
        };
        rawRoute("qianfuquan.js", factors);
        rawRoute("houfuquan.js", factors);
    }

    /** Adds or replaces the handler of a request name; the handler returns the "data" of the answer. */
    public void route(String endpoint, Function<Request, JsonElement> handler) {
        table.put(endpoint, handler);
    }

    /** Adds the handler of a request whose answer is the handler's JSON as it is, without the envelope. */
    public void rawRoute(String endpoint, Function<Request, JsonElement> handler) {
        rawTable.put(endpoint, handler);
    }

    public Response answer(Request request) {
        if ((request.host.startsWith("hq.") || request.host.startsWith("stockhq.")) && (request.params.containsKey("list") || request.path.contains("list="))) {
            return quoteLines(request);
        }
        if (request.host.startsWith("suggest")) {
            return suggestions(request);
        }
        if (request.path.endsWith("/getHKMinline")) {
            // an HK stock's minute line for the legacy chart page as MinuteParser.parseHK reads it: {"result":{"data":[{"m","p","v"}]}}
            JsonObject stock = quotes.stock(request.param("symbol", "").toLowerCase(Locale.ROOT).startsWith("hk") ? request.param("symbol") : "hk" + request.param("symbol", ""));
            JsonArray minutes = new JsonArray();
            for (JsonElement bar : stock == null ? new JsonArray() : new ChartQuotes(store, quotes).today(stock, 1)) {
                JsonObject minute = new JsonObject();
                String time = text(bar.getAsJsonObject(), "updateTime");
                minute.addProperty("m", time.substring(time.length() - 8));
                minute.addProperty("p", text(bar.getAsJsonObject(), "close"));
                minute.addProperty("v", String.valueOf(bar.getAsJsonObject().get("volume").getAsLong()));
                minutes.add(minute);
            }
            JsonObject result = new JsonObject();
            result.add("data", minutes);
            JsonObject answer = new JsonObject();
            answer.add("result", result);
            return Response.text(stock == null ? "ERROR" : answer.toString());
        }
        String lowerPath = request.path.toLowerCase(Locale.ROOT);
        if (lowerPath.matches(".*\\.(png|jpg|jpeg|gif|webp)$")) {
            return image(request.path);
        }
        if (lowerPath.endsWith(".html") || lowerPath.startsWith("/wap") || lowerPath.startsWith("/lcs/wap")) {
            JsonObject viewpoint = store.find("viewpoints", "v_id", request.param("v_id"));
            JsonObject ask = store.find("asks", "q_id", request.param("q_id"));
            JsonObject plan = store.find("plans", "pln_id", request.param("pln_id"));
            JsonObject diagnosed = lowerPath.contains("diagnosis") ? quotes.stock(request.param("symbol", "")) : null;
            String body = viewpoint != null ? viewpointPage(viewpoint)
                    : diagnosed != null ? "<h3>" + text(diagnosed, "name") + "</h3><p>" + text(diagnosis(diagnosed), "prompt") + "</p>"
                    : ask != null ? askPage(ask)
                    : plan != null ? "<h3>" + text(plan, "name") + "</h3><p>" + text(plan, "start_date") + " - " + text(plan, "end_date") + "</p>"
                    + "<script>" + bridge("planStats", com.google.gson.JsonParser.parseString("{\"type\":1,\"time\":30,\"callback\":\"showProfit\"}").getAsJsonObject()) + "</script>"
                    : "<p>stand-in page " + (request.host + request.path).replace("<", "&lt;") + "</p>";
            return new Response(200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>stand-in</title></head><body>"
                    + body + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        if ("http".equals(request.endpoint()) && request.params.containsKey("inst")) {
            try {
                return new Response(200, "application/x-protobuf", new QuoteSockets(store, null).httpAnswer(request));
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        if (rawTable.containsKey(request.endpoint())) {
            return Response.json(200, rawTable.get(request.endpoint()).apply(request));
        }
        Function<Request, JsonElement> handler = table.get(request.endpoint());
        if (handler == null) {
            return Response.json(200, error(NOT_FOUND, "stand-in: no such request " + request.path));
        }
        JsonElement data = handler.apply(request);
        if (data instanceof JsonObject && ((JsonObject) data).has("__error")) {
            JsonObject failure = (JsonObject) data;
            return Response.json(200, error(failure.get("__error").getAsInt(), failure.get("msg").getAsString()));
        }
        if (data instanceof JsonObject && ((JsonObject) data).has("__datas")) {
            JsonObject envelope = success(JsonNull.INSTANCE);
            envelope.add("datas", ((JsonObject) data).get("__datas"));
            envelope.addProperty("dataSize", ((JsonObject) data).getAsJsonArray("__datas").size());
            return Response.json(200, envelope);
        }
        return Response.json(200, success(data));
    }

    /** Pictures (avatars, covers, banners): a small square of one colour, the colour taken from the path. */
    private static Response image(String path) {
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int colour = 0x406080 + (path.hashCode() & 0x3f3f3f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                picture.setRGB(x, y, colour);
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(picture, "png", png);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return new Response(200, "image/png", png.toByteArray());
    }

    public static JsonObject success(JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 0);
        envelope.addProperty("status", 0);
        envelope.addProperty("errorCode", 0);
        envelope.addProperty("msg", "");
        envelope.addProperty("sys_time", now());
        envelope.add("data", data == null ? JsonNull.INSTANCE : data);
        return envelope;
    }

    public static JsonObject error(int code, String message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", message);
        envelope.add("data", JsonNull.INSTANCE);
        return envelope;
    }

    /** A handler's way to answer a list as "datas" beside an empty "data" (the quote APIs' Result). */
    static JsonObject datas(JsonArray list) {
        JsonObject datas = new JsonObject();
        datas.add("__datas", list);
        return datas;
    }

    /** A handler's way to answer with an error code (e.g. -1001, not logged in). */
    static JsonObject failure(int code, String message) {
        JsonObject failure = new JsonObject();
        failure.addProperty("__error", code);
        failure.addProperty("msg", message);
        return failure;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    // ---------------------------------------------------------------- start chain and the main tabs

    private void startChain() {
        route("userInfo", request -> !signedIn(request) ? failure(-1001, "请先登录") : copy(store.part("user", "info")));
        // sign-in: the user of user.json, by their phone; no SMS is sent and the password (RSA-sealed for the
        // real server) can't be read here, so any code or password is taken
        Function<Request, JsonElement> login = request -> {
            if (!text(store.file("user").getAsJsonObject(), "login_phone").equals(request.param("phone"))) {
                return failure(-1, "手机号未注册");
            }
            JsonObject token = new JsonObject();
            token.addProperty("token", "stand-in-" + text(store.part("user", "info").getAsJsonObject().getAsJsonObject("user"), "uid"));
            token.add("user", copy(store.part("user", "info").getAsJsonObject().get("user")));
            return token;
        };
        route("phoneLogin", login);
        route("phoneCodeLogin", login);
        // registration (reset 0) makes the number the user's sign-in phone, then signs in; reset 1 needs the number signed up
        route("phoneRegistry", request -> {
            boolean known = text(store.file("user").getAsJsonObject(), "login_phone").equals(request.param("phone"));
            if (known != "1".equals(request.param("reset", "0"))) {
                return failure(-1, known ? "手机号已注册" : "手机号未注册");
            }
            store.file("user").getAsJsonObject().addProperty("login_phone", request.param("phone"));
            return login.apply(request);
        });
        route("sendcode", request -> new JsonPrimitive("验证码已发送至" + request.param("phone", "")));
        // the client's own token (id), good for two hours
        route("clientLogin", request -> {
            JsonObject token = new JsonObject();
            token.addProperty("token", "client-" + request.param("id", "") + "-" + System.currentTimeMillis());
            token.addProperty("expire", System.currentTimeMillis() / 1000 + 7200);
            return token;
        });
        // the user's profile field grp ("name") set to name
        route("saveUserInfo", request -> {
            JsonObject user = store.part("user", "info").getAsJsonObject().getAsJsonObject("user");
            user.addProperty(request.param("grp", "name"), request.param("name", ""));
            JsonObject saved = new JsonObject();
            saved.add("user_info", copy(user));
            return saved;
        });
        route("getStockGroupList", request -> copy(store.part("user", "stock_groups")));
        route("myCoursePkg", request -> copy(store.part("user", "course_pkgs")));
        route("niuGuAuth", request -> copy(store.part("user", "niu_gu_auth")));
        route("abTestIndex", request -> copy(store.part("user", "ab_test")));
        route("clientUserIndex", request -> copy(store.part("user", "user_index")));
        route("myBrokerList", request -> copy(store.part("user", "brokers")));
        route("optionalList", request -> watchlist());
        route("getStockList", request -> groupStocks(request.param("group_id", "0")));
        Function<Request, JsonElement> watch = request -> {
            String symbol = request.param("symbol", request.param("symbols", request.param("name", "")));
            for (String one : symbol.split(",")) {
                if (!one.isEmpty()) {
                    store.set("watchlist", quotes.symbol(one), switchOf(request, !store.isOn("watchlist", quotes.symbol(one))));
                }
            }
            return watchlist();
        };
        route("userOptional", watch);
        route("addStock", request -> {
            String symbols = request.param("symbols", request.param("symbol", ""));
            for (String one : symbols.split(",")) {
                if (!one.isEmpty() && quotes.stock(one) == null) {
                    return failure(-1003, "股票不存在");
                }
            }
            request.params.put("opt", "add");
            watch.apply(request);
            for (String one : symbols.split(",")) {
                setInGroup(request.param("group_id", "0"), quotes.symbol(one), true);
            }
            return new JsonObject();
        });
        route("deleteStock", request -> {
            request.params.put("opt", "del");
            watch.apply(request);
            return new JsonObject();
        });
        route("recommentIndexNew", request -> feed(request, record -> true, true));
        // A circle's notices: its standing notice (type 1) and its live (type 2), "notice" being the JSON text the rows read.
        route("listNoticeCircle", request -> {
            JsonObject circle = store.find("circles", "circle_id", request.param("circle_id"));
            List<JsonObject> notices = new ArrayList<>();
            if (circle != null) {
                JsonObject live = circle.getAsJsonObject("live");
                for (String type : new String[]{"1", "2"}) {
                    JsonObject content = new JsonObject();
                    content.addProperty("content", text("1".equals(type) ? circle : live, "1".equals(type) ? "notice" : "title"));
                    content.addProperty("start_time", text(live, "begin_time"));
                    content.addProperty("end_time", text(live, "end_time"));
                    JsonObject notice = new JsonObject();
                    notice.addProperty("id", text(circle, "circle_id") + type);
                    notice.addProperty("notice_id", text(circle, "circle_id") + type);
                    notice.addProperty("circle_id", text(circle, "circle_id"));
                    notice.addProperty("type", type);
                    notice.addProperty("title", text(live, "title"));
                    notice.addProperty("live_status", text(live, "status"));
                    notice.addProperty("c_time", text(live, "begin_time"));
                    notice.addProperty("notice", content.toString());
                    notices.add(notice);
                }
            }
            return page(request, notices);
        });
        route("courseIndexNew", request -> {
            JsonObject home = new JsonObject();
            home.add("top_banner", banners("course"));
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            for (String type : new String[]{"live", "subscribe", "welfare", "course"}) {
                List<JsonObject> rows = filter(withPlanners(store.list("courses")), record -> type.equals(text(record, "section")));
                for (JsonObject row : rows) {
                    // a row opens its course page (BannerClickListener, jump type "course")
                    row.addProperty("relation_id", text(row, "id"));
                    row.addProperty("jump_type", "course");
                    row.addProperty("course_type", text(row, "type"));
                    // a course row (TeacherItemViewHolder): its price, planner and last update
                    row.addProperty("subscription_price", text(row, "price"));
                    row.addProperty("planner_name", text(row.getAsJsonObject("planner_info"), "name"));
                    row.addProperty("last_utime", now);
                    if ("subscribe".equals(type)) { // a subscription row: its package and the planner's latest viewpoints
                        JsonObject packageInfo = new JsonObject();
                        packageInfo.addProperty("title", text(row, "title"));
                        packageInfo.addProperty("image", text(row, "image"));
                        row.add("packageInfo", packageInfo);
                        List<JsonObject> views = filter(store.list("viewpoints"), view -> text(view, "p_uid").equals(text(row, "p_uid")));
                        row.add("view", Store.array(views.subList(0, Math.min(3, views.size()))));
                    }
                }
                home.add(type, Store.array(rows));
            }
            home.add("bottom_banner", new JsonArray());
            return home;
        });
    }

    /** Where the circle socket is (CommenApi.getCircleSocketAddress); the stand-in serves it (Sockets). */
    private void sockets() {
        route("getCometServers", request -> {
            JsonArray servers = new JsonArray();
            for (Map.Entry<String, JsonElement> socket : store.file("sockets").getAsJsonObject().entrySet()) {
                if ("circle".equals(socket.getValue().getAsString())) {
                    JsonObject server = new JsonObject();
                    server.addProperty("host", socket.getKey().substring(0, socket.getKey().lastIndexOf(':')));
                    server.addProperty("port", Integer.parseInt(socket.getKey().substring(socket.getKey().lastIndexOf(':') + 1)));
                    servers.add(server);
                }
            }
            return servers;
        });
    }

    /** The streamed market lists' names: quotes/stock/get_info, symbol=CODE.EXCHANGE,... ("00700.HKEX", "AAPL.NASDAQ"). */
    private void socketsRoutes() {
        route("get_info", request -> {
            JsonObject list = new JsonObject();
            for (String key : request.param("symbol", "").split(",")) {
                int dot = key.lastIndexOf('.');
                String exchange = key.substring(dot + 1).toUpperCase(Locale.ROOT);
                String code = key.substring(0, Math.max(0, dot));
                JsonObject stock = quotes.stock(exchange.startsWith("HK") ? "hk" + code
                        : exchange.startsWith("SH") || exchange.startsWith("SZ") ? exchange.substring(0, 2) + code : "gb_" + code);
                if (dot > 0 && stock != null) {
                    JsonObject info = new JsonObject();
                    info.addProperty("name", text(stock, "name"));
                    info.addProperty("symbol", code);
                    info.addProperty("exchange", exchange);
                    info.addProperty("market", exchange);
                    list.add(key, info);
                }
            }
            JsonObject result = new JsonObject();
            result.add("list", list);
            return result;
        });
    }

    private JsonArray watchlist() {
        JsonArray list = new JsonArray();
        int id = 1;
        for (String symbol : store.members("watchlist")) {
            JsonObject stock = quotes.stock(symbol);
            if (stock == null) {
                continue;
            }
            JsonObject today = quotes.today(stock);
            JsonObject item = new JsonObject();
            item.addProperty("id", id++);
            // a US stock by its bare ticker, as the app names it (getRealCode, the detail screen's Stock)
            item.addProperty("symbol", "us".equals(text(stock, "market")) ? text(stock, "symbol").substring(3).toUpperCase(Locale.ROOT) : symbol);
            item.addProperty("name", text(stock, "name"));
            item.addProperty("title", text(stock, "name"));
            item.addProperty("market", text(stock, "market"));
            item.addProperty("type", text(stock, "type"));
            item.addProperty("cur_price", today.get("price").getAsString());
            item.addProperty("drift_price", today.get("change").getAsString());
            item.addProperty("drift_rate", today.get("change_rate").getAsString());
            item.addProperty("Pre_cl_pri", today.get("pre_close").getAsString());
            list.add(item);
        }
        return list;
    }

    /** The home feed: viewpoints (as "view" cards) and, when asked, a planner card, paged by the lastIds cursor. */
    private JsonElement feed(Request request, Predicate<JsonObject> viewpointFilter, boolean withPlanners) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject viewpoint : filter(store.list("viewpoints"), viewpointFilter)) {
            JsonObject card = new JsonObject();
            card.addProperty("type", "view");
            card.add("viewDetail", viewpoint(viewpoint));
            cards.add(card);
            if (withPlanners && cards.size() == 2) {
                JsonObject plannerCard = new JsonObject();
                plannerCard.addProperty("type", "planner");
                JsonArray plannerList = new JsonArray();
                for (JsonObject planner : store.list("planners")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("p_uid", text(planner, "p_uid"));
                    item.addProperty("p_name", text(planner, "name"));
                    item.addProperty("p_image", text(planner, "image"));
                    // The card shows fractions as percentages (0.96 -> 96.00%): the best plan's return, the satisfaction.
                    double maxRor = 0;
                    for (JsonObject plan : filter(store.list("plans"), plan -> text(planner, "p_uid").equals(text(plan, "p_uid")))) {
                        maxRor = Math.max(maxRor, Double.parseDouble(text(plan, "curr_ror")));
                    }
                    item.addProperty("pln_max_ror", String.valueOf(maxRor));
                    item.addProperty("base_satisfaction", String.valueOf(Double.parseDouble(text(planner, "satisfaction_num").replace("%", "")) / 100));
                    item.addProperty("is_concerned", store.isOn("followed_planners", text(planner, "p_uid")) ? 1 : 0);
                    plannerList.add(item);
                }
                plannerCard.add("plannerList", plannerList);
                cards.add(plannerCard);
            }
        }
        int from = parseInt(request.param("lastIds"), 0);
        int size = request.intParam("num", 10);
        JsonObject page = new JsonObject();
        page.add("data", Store.array(cards.subList(Math.min(from, cards.size()), Math.min(from + size, cards.size()))));
        page.addProperty("lastIds", String.valueOf(Math.min(from + size, cards.size())));
        return page;
    }

    // ---------------------------------------------------------------- planners

    private void planners() {
        Function<Request, JsonElement> detail = request -> {
            JsonObject planner = planner(request.param("p_uid", request.param("puid")));
            return planner == null ? failure(-1003, "理财师不存在") : plannerView(planner);
        };
        route("plannerDetail", detail);
        route("plannerInfo", detail);
        route("userPlanner", request -> {
            String plannerId = request.param("p_uid");
            boolean on = store.set("followed_planners", plannerId, switchOf(request, !store.isOn("followed_planners", plannerId)));
            JsonObject result = new JsonObject();
            result.addProperty("p_uid", plannerId);
            result.addProperty("is_attention", on ? 1 : 0);
            return result;
        });
        Function<Request, JsonElement> list = request -> page(request, map(store.list("planners"), this::plannerView));
        // Planners by kind (order_by 1 fans, 2 viewpoints, 3 answer time, 4 plan earnings), each with its follow.
        route("plannerListNew", request -> {
            List<JsonObject> kinds = new ArrayList<>();
            for (JsonObject planner : store.list("planners")) {
                JsonObject view = plannerView(planner);
                JsonObject kind = new JsonObject();
                kind.addProperty("s_uid", text(planner, "p_uid"));
                kind.addProperty("name", text(planner, "name"));
                kind.addProperty("image", text(planner, "image"));
                kind.addProperty("department", text(planner, "company_name"));
                kind.addProperty("summary", text(planner, "summary"));
                kind.addProperty("attention", text(view, "attention_num"));
                kind.addProperty("responseLength", Integer.parseInt(text(planner, "resp_time_num")));
                double earn = 0;
                for (JsonObject plan : filter(store.list("plans"), plan -> text(plan, "p_uid").equals(text(planner, "p_uid")))) {
                    earn = Math.max(earn, Double.parseDouble(text(plan, "curr_ror")));
                }
                kind.addProperty("currentEarn", earn);
                kind.addProperty("is_fan", text(view, "is_attention"));
                kind.addProperty("view_num", planner.get("view_num").getAsInt());
                kinds.add(kind);
            }
            String orderBy = request.param("order_by", "1");
            kinds.sort((a, b) -> "2".equals(orderBy) ? b.get("view_num").getAsInt() - a.get("view_num").getAsInt()
                    : "3".equals(orderBy) ? a.get("responseLength").getAsInt() - b.get("responseLength").getAsInt()
                    : "4".equals(orderBy) ? Double.compare(b.get("currentEarn").getAsDouble(), a.get("currentEarn").getAsDouble())
                    : Integer.parseInt(text(b, "attention")) - Integer.parseInt(text(a, "attention")));
            return Store.array(kinds);
        });
        route("searchExpertPlanner", list);
        route("searchLastedAnswerPlanner", list);
        route("myAttention", request -> page(request, map(filter(store.list("planners"),
                planner -> store.isOn("followed_planners", text(planner, "p_uid"))), this::plannerView)));
        // A planner's dynamics are their viewpoints, each with the planner as DynamicDetailModel reads it.
        route("dynamicPlanner", request -> page(request, map(filter(store.list("viewpoints"),
                viewpoint -> text(viewpoint, "p_uid").equals(request.param("p_uid"))), this::dynamic)));
        // Time-limited offers: discounts.json names the planner, the price, the daily window and the quota. All are listed whatever
        // the category (ind_id): GrabAskFragment sends only 全部分类, "1"; order (GrabAskFragment's):
        // 0 as kept, 1 price lowest, 2 satisfaction highest, 3 response quickest, 4 most answers first.
        route("plannersDiscount", request -> {
            List<JsonObject> offers = map(store.list("discounts"), this::discount);
            int order = Math.max(0, Math.min(4, request.intParam("order", 0)));
            String key = new String[]{"", "discount_answer_price", "satisfaction_num", "resp_time_num", "q_num"}[order];
            offers.sort(java.util.Comparator.comparingDouble(offer -> (order % 2 == 1 ? 1 : -1) * parseDouble(text(offer, key).replace("%", ""), 0)));
            return page(request, offers);
        });
        route("plannersDiscounting", request -> Store.array(map(filter(store.list("discounts"),
                offer -> Integer.parseInt(text(offer, "discount_q_num")) > 0), this::discount)));
    }

    /** A viewpoint as a planner's dynamic (DynamicDetailModel): with its id, its time and its planner. */
    private JsonObject dynamic(JsonObject viewpoint) {
        JsonObject dynamic = viewpoint(viewpoint);
        dynamic.addProperty("id", text(viewpoint, "v_id"));
        dynamic.addProperty("c_time", text(viewpoint, "p_time"));
        dynamic.addProperty("content", text(viewpoint, "content").replaceAll("</p><p>", "\n").replaceAll("<[^>]*>", "")); // the row shows it as text
        dynamic.add("planner", plannerView(planner(text(viewpoint, "p_uid"))));
        return dynamic;
    }

    private JsonObject discount(JsonObject offer) {
        JsonObject planner = plannerView(planner(text(offer, "p_uid")));
        for (String member : offer.keySet()) {
            planner.add(member, offer.get(member));
        }
        planner.addProperty("is_discount", 1);
        planner.add("old_answer_price", planner.get("answer_price"));
        planner.addProperty("resp_time", text(planner, "resp_time_num"));
        planner.addProperty("satisfaction", text(planner, "satisfaction_num"));
        return planner;
    }

    /**
     * Evaluations as EvaluateModel reads them: the page (grade_type 1 good: 4-5 stars, 2 medium: 3,
     * 3 bad: 1-2), the counts and average of all, and what they evaluate.
     */
    private JsonObject evaluations(Request request, List<JsonObject> grades) {
        int[] counts = new int[4];
        float stars = 0;
        float[] scores = new float[4];
        List<JsonObject> items = new ArrayList<>();
        String gradeType = request.param("grade_type", "0");
        for (JsonObject grade : grades) {
            int star = Integer.parseInt(text(grade, "score").isEmpty() ? "5" : text(grade, "score"));
            int kind = star >= 4 ? 1 : star == 3 ? 2 : 3;
            counts[kind]++;
            stars += star;
            for (int part = 1; part <= 3; part++) {
                scores[part] += parseInt(text(grade, "score_" + part), star);
            }
            if ("0".equals(gradeType) || String.valueOf(kind).equals(gradeType)) {
                items.add(evaluation(grade));
            }
        }
        JsonObject total = new JsonObject();
        total.addProperty("all_total", String.valueOf(grades.size()));
        total.addProperty("good_total", String.valueOf(counts[1]));
        total.addProperty("medium_total", String.valueOf(counts[2]));
        total.addProperty("bad_total", String.valueOf(counts[3]));
        total.addProperty("good_rate", grades.isEmpty() ? 0 : (float) counts[1] / grades.size());
        for (int part = 1; part <= 3; part++) {
            total.addProperty("score" + part + "_avg", grades.isEmpty() ? 0 : scores[part] / grades.size());
        }
        // the user may rate what they bought (type 1 a plan, 2 a viewpoint package), once
        String bought = "2".equals(request.param("type")) ? "bought_packages" : "bought_plans";
        total.addProperty("is_buy", signedIn(request) && store.isOn(bought, request.param("relation_id", "")) ? 1 : 0);
        String uid = text(store.part("user", "info").getAsJsonObject().getAsJsonObject("user"), "uid");
        total.addProperty("is_comment", signedIn(request) && grades.stream().anyMatch(grade -> text(grade, "uid").equals(uid)) ? 1 : 0);
        JsonObject relation = new JsonObject();
        relation.addProperty("relation_id", request.param("relation_id", request.param("p_uid", "")));
        relation.addProperty("relation_type", request.param("relation_type", "0"));
        relation.addProperty("relation_name", grades.isEmpty() ? "" : text(grades.get(0), "relation_name"));
        JsonObject evaluations = new JsonObject();
        evaluations.add("page_data", page(request, items));
        evaluations.add("total_data", total);
        evaluations.add("relation_info", relation);
        return evaluations;
    }

    /** One evaluation as EvaluateDetailItemModel and EvaluateItemDetailDataModel read it: stars, the three part scores, who and what. */
    private JsonObject evaluation(JsonObject grade) {
        JsonObject item = new JsonObject();
        item.addProperty("gradeCmn_id", text(grade, "id"));
        item.addProperty("content", text(grade, "content"));
        item.addProperty("c_time", text(grade, "c_time"));
        int star = parseInt(text(grade, "score"), 5);
        item.addProperty("star_num", star);
        for (int part = 1; part <= 3; part++) {
            item.addProperty("score_" + part, parseInt(text(grade, "score_" + part), star));
        }
        item.addProperty("relation_type", parseInt(text(grade, "relation_type"), 0));
        JsonObject relation = new JsonObject();
        for (String member : new String[]{"relation_id", "relation_type", "relation_name"}) {
            relation.addProperty(member, text(grade, member));
        }
        item.add("relation_info", relation);
        JsonObject user = new JsonObject();
        user.addProperty("name", text(grade, "name"));
        user.addProperty("image", text(grade, "image"));
        item.add("user_info", user);
        JsonObject planner = planner(text(grade, "p_uid"));
        item.add("planner_info", planner == null ? new JsonObject() : plannerView(planner));
        item.addProperty("is_reply", 0);
        return item;
    }

    private JsonObject planner(String plannerId) {
        return store.find("planners", "p_uid", plannerId);
    }

    private JsonObject plannerView(JsonObject planner) {
        JsonObject view = planner.deepCopy();
        boolean followed = store.isOn("followed_planners", text(planner, "p_uid"));
        view.addProperty("is_attention", followed ? 1 : 0);
        view.addProperty("attention_num", planner.get("attention_num").getAsInt() + (followed ? 1 : 0));
        return view;
    }

    // ---------------------------------------------------------------- viewpoints

    /** The stock detail's side requests: the ask switch, the WeChat code of the unlock pop, a stock's viewpoints. */
    private void quoteDetail() {
        route("askSwitch", request -> {
            JsonObject result = new JsonObject();
            result.addProperty("ask_switch", "1");
            return result;
        });
        route("userAuth", request -> {
            JsonObject result = new JsonObject();
            result.addProperty("img", "http://img.example/wx/" + request.param("bid", "code") + ".png");
            result.addProperty("wx", "lcs_service");
            return result;
        });
        // market=us|hk: the rise, fall and equal counts of the market's stocks under each index key.
        route("getMarketIndex", request -> {
            String market = request.param("market", "hk").toLowerCase(Locale.ROOT);
            float rise = 0, fall = 0, equal = 0;
            for (JsonObject stock : store.list("stocks")) {
                if (market.equals(text(stock, "market")) && "stock".equals(text(stock, "type"))) {
                    double change = quotes.today(stock).get("change").getAsDouble();
                    if (change > 0) {
                        rise++;
                    } else if (change < 0) {
                        fall++;
                    } else {
                        equal++;
                    }
                }
            }
            JsonObject counts = new JsonObject();
            counts.addProperty("rise", rise);
            counts.addProperty("fall", fall);
            counts.addProperty("equal", equal);
            JsonObject result = new JsonObject();
            for (String index : new String[]{"DJI", "ixic", "inx", "hsi", "hscei", "hscci"}) {
                result.add(index, counts.deepCopy());
            }
            return result;
        });
        // The Stock Connect quotas (data/connect.json, 亿): daily total and the balance left after today's main net
        // inflow (fundFlows) into the stocks of the direction's market, or the share of it the direction carries.
        route("getMarketBalance", request -> {
            JsonObject result = new JsonObject();
            result.addProperty("stockName", "沪股通");
            result.addProperty("stockCode", "sh000159");
            for (Map.Entry<String, JsonElement> direction : store.file("connect").getAsJsonObject().entrySet()) {
                JsonObject rule = direction.getValue().getAsJsonObject();
                double inflow = 0;
                for (JsonObject stock : filter(store.list("stocks"), stock -> "stock".equals(text(stock, "type")) && text(rule, "market").equals(text(stock, "market")))) {
                    inflow += financeRow(stock).get("NetMainIn").getAsDouble() / 1e8;
                }
                inflow *= rule.has("share") ? rule.get("share").getAsDouble() : 1; // the part of the market's flow the direction carries (港股通 沪/深)
                JsonObject quota = new JsonObject();
                quota.addProperty("total", String.format(Locale.ROOT, "%.2f", rule.get("quota").getAsDouble()));
                quota.addProperty("balance", String.format(Locale.ROOT, "%.2f", rule.get("quota").getAsDouble() - inflow));
                result.add(direction.getKey(), quota);
            }
            return result;
        });
        // quotes/stock/detail, symbol and exchange (HKEX|US): the share counts and ratios of the quote panel.
        route("detail", request -> {
            String exchange = request.param("exchange", "").toUpperCase(Locale.ROOT);
            JsonObject stock = exchange.isEmpty() ? new ChartQuotes(store, quotes).stock(request.param("symbol", ""))
                    : quotes.stock((exchange.startsWith("HK") ? "hk" : "gb_") + request.param("symbol", ""));
            if (stock == null) {
                return failure(-1003, "股票不存在");
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("ei", String.valueOf(3000 + store.list("stocks").indexOf(stock)));
            if (stock.has("eps")) { // a stock's shares, earnings and dividend a share (stocks.json), its ratios at the last close
                double close = stock.get("pre_close").getAsDouble();
                detail.addProperty("sharesOut", text(stock, "shares_out"));
                detail.addProperty("sharesOutTotalFloat", text(stock, "shares_float"));
                detail.addProperty("peexclxor", String.valueOf(Quotes.round(close / stock.get("eps").getAsDouble())));
                detail.addProperty("ttmdivshr", text(stock, "dividend"));
                detail.addProperty("ttmepsxclx", text(stock, "eps"));
                detail.addProperty("divYield_curTTM", String.valueOf(Quotes.round(stock.get("dividend").getAsDouble() * 100 / close)));
            }
            return detail;
        });
        // quotes/market/home, exchange=HKEX|US: the boards of the market list (their stocks come from the FD stream) and its indexes.
        route("home", request -> {
            boolean hk = request.param("exchange", "HKEX").toUpperCase(Locale.ROOT).startsWith("HK");
            String market = hk ? "HKEX" : "US";
            JsonObject home = new JsonObject();
            home.add("market_list", industries(market, hk ? new String[]{"MAIN", "港股主板"} : new String[]{"NASDAQ", "美股热门"}));
            home.add("index_list", industries(hk ? "HKINDEX" : "USINDEX", hk ? new String[]{".HSI", "恒生指数", ".HSCEI", "国企指数"} : new String[]{".DJI", "道琼斯", ".IXIC", "纳斯达克"}));
            return home;
        });
        // Ei: one or more symbols, comma separated; the viewpoints that name any of them.
        route("searchViewByEi", request -> {
            List<String> symbols = new ArrayList<>();
            for (String one : request.param("Ei", request.param("ei", "")).split(",")) {
                if (!one.isEmpty()) {
                    symbols.add(Quotes.normalise(one));
                }
            }
            return page(request, map(filter(store.list("viewpoints"), viewpoint -> {
                if (!viewpoint.has("symbols")) {
                    return false;
                }
                for (JsonElement symbol : viewpoint.getAsJsonArray("symbols")) {
                    if (symbols.contains(Quotes.normalise(symbol.getAsString()))) {
                        return true;
                    }
                }
                return false;
            }), this::viewpoint));
        });
    }

    /** Industries (board symbol, name pairs) of one market, as the FD quote APIs list them. */
    private static JsonArray industries(String market, String[] symbolsAndNames) {
        JsonArray industries = new JsonArray();
        for (int i = 0; i < symbolsAndNames.length; i += 2) {
            JsonObject industry = new JsonObject();
            industry.addProperty("symbol", symbolsAndNames[i]);
            industry.addProperty("name", symbolsAndNames[i + 1]);
            industry.addProperty("market", market);
            industry.addProperty("exchange", market);
            industry.addProperty("upDown", "1");
            industries.add(industry);
        }
        return industries;
    }

    /** The info tabs of a stock's detail screen, from data/stock_info.json; InstCode or symbol names the stock. */
    private void stockInfoTabs() {
        route("stockNew", request -> {
            JsonArray news = new JsonArray();
            for (JsonElement item : stockInfo(request, "news")) {
                JsonObject one = new JsonObject();
                one.addProperty("title", text(item.getAsJsonObject(), "Title"));
                one.addProperty("url", text(item.getAsJsonObject(), "Url"));
                one.addProperty("updateTime", text(item.getAsJsonObject(), "Publishdate"));
                news.add(one);
            }
            JsonObject result = new JsonObject();
            result.add("datas", news);
            return result;
        });
        route("relatedNews", request -> datas(stockInfo(request, "news")));
        route("announcement", request -> {
            if (!request.path.startsWith("/quotes/")) {
                return datas(stockInfo(request, "announcements"));
            }
            // quotes/stock/announcement of an HK or US stock: {lists:[{eventId, eventName, eventDate}]}, page from 0
            JsonArray lists = new JsonArray();
            for (JsonElement item : request.intParam("page", 0) > 0 ? new JsonArray() : stockInfo(request, "announcements")) {
                JsonObject one = new JsonObject();
                one.addProperty("eventId", text(item.getAsJsonObject(), "Url"));
                one.addProperty("eventName", text(item.getAsJsonObject(), "Title"));
                one.addProperty("eventDate", text(item.getAsJsonObject(), "Publishdate"));
                lists.add(one);
            }
            JsonObject result = new JsonObject();
            result.add("lists", lists);
            return result;
        });
        // news/api/stock_news of an HK or US stock: {list:[{title, url, media, ctime_str, ...}]}, page from 1
        route("stock_news", request -> {
            JsonArray list = new JsonArray();
            for (JsonElement item : request.intParam("page", 1) > 1 ? new JsonArray() : stockInfo(request, "news")) {
                JsonObject one = new JsonObject();
                one.addProperty("title", text(item.getAsJsonObject(), "Title"));
                one.addProperty("waptitle", text(item.getAsJsonObject(), "Title"));
                one.addProperty("url", text(item.getAsJsonObject(), "Url"));
                one.addProperty("wapurl", text(item.getAsJsonObject(), "Url"));
                one.addProperty("media", "stand-in");
                one.addProperty("ctime_str", text(item.getAsJsonObject(), "Publishdate"));
                list.add(one);
            }
            JsonObject result = new JsonObject();
            result.add("list", list);
            return result;
        });
        // the main money flow of the last five trading days, oldest first, from the daily candles (fundFlows' split)
        route("QueryStockNDayFinance", request -> {
            JsonObject info = stockInfo(request);
            JsonObject stock = new ChartQuotes(store, quotes).stock(info != null ? text(info, "symbol") : request.param("InstCode", ""));
            JsonArray days = new JsonArray();
            JsonArray candles = stock == null ? new JsonArray() : quotes.dailyKLines(stock, 6);
            for (int i = 1; i < candles.size(); i++) {
                JsonObject candle = candles.get(i).getAsJsonObject();
                double close = candle.get("close").getAsDouble();
                double previous = candles.get(i - 1).getAsJsonObject().get("close").getAsDouble();
                JsonObject day = flows(candle.get("volume").getAsDouble() * close, (close - previous) * 100 / previous);
                day.addProperty("Trad", text(candle, "date").replace("-", "")); // yyyyMMdd, the form NewsApi's DateTime reader takes
                days.add(day);
            }
            return datas(days);
        });
        // the diagnosis page of a stock (diagnosisSymbol's app_url), shown by the stand-in's web pages
        route("diagnosisSymbol", request -> {
            JsonObject stock = new ChartQuotes(store, quotes).stock(request.param("symbol", ""));
            if (stock == null) {
                return failure(-1003, "股票不存在");
            }
            JsonObject result = new JsonObject();
            result.addProperty("app_url", "http://finance.example/wap/diagnosis.html?symbol=" + text(stock, "symbol"));
            return result;
        });
        route("queryDividendDistribution", request -> datas(stockInfo(request, "dividends")));
        route("querybriefIntroduction", request -> {
            JsonObject info = stockInfo(request);
            if (info == null) {
                return failure(-1003, "股票不存在");
            }
            JsonObject f10 = new JsonObject();
            f10.add("CompanyProfile", copy(info.get("profile")));
            f10.add("FMainIndex", copy(info.get("index")));
            f10.add("MainBusinessComposition", copy(info.get("business")));
            f10.add("DividendsDistribution", copy(info.get("dividends")));
            return f10;
        });
    }

    private JsonObject stockInfo(Request request) {
        String code = request.param("InstCode", request.param("symbol", ""));
        JsonObject info = store.find("stock_info", "ei", code);
        for (String prefix : new String[]{"", "sh", "sz", "hk", "gb_"}) {
            if (info == null) {
                info = store.find("stock_info", "symbol", Quotes.normalise(prefix + code));
            }
        }
        return info;
    }

    private JsonArray stockInfo(Request request, String member) {
        JsonObject info = stockInfo(request);
        return info == null ? new JsonArray() : copy(info.get(member)).getAsJsonArray();
    }

    private void viewpoints() {
        Function<Request, JsonElement> list = request -> page(request, map(store.list("viewpoints"), this::viewpoint));
        route("viewListV2", list);
        route("viewHot", request -> { // the hot ones, most read first, as a plain list (getHoursHotPoint reads DataWrapper<List>)
            List<JsonObject> hot = map(store.list("viewpoints"), this::viewpoint);
            hot.sort((a, b) -> b.get("view_num").getAsInt() - a.get("view_num").getAsInt());
            return Store.array(hot);
        });
        // One's own viewpoints need a signed-in user (a token); a planner's (p_uid) do not. One's own are those of the
        // packages one bought (type 1), followed (type 2) or either (pkg_id: of that package).
        route("myView", request -> request.param("p_uid") == null && !signedIn(request) ? failure(-1001, "请先登录")
                : page(request, map(filter(store.list("viewpoints"), viewpoint -> {
                    String pkg = text(viewpoint, "pkg_id");
                    boolean bought = store.isOn("bought_packages", pkg), followed = store.isOn("followed_packages", pkg);
                    return request.param("p_uid") != null ? text(viewpoint, "p_uid").equals(request.param("p_uid"))
                            : pkg.equals(request.param("pkg_id", pkg)) && ("1".equals(request.param("type")) ? bought
                            : "2".equals(request.param("type")) ? followed : bought || followed);
                }), this::viewpoint)));
        // One's viewpoint packages (signed in), of the packages one bought (type 1), followed (type 2) or either, as myView picks.
        route("myPkg", request -> !signedIn(request) ? failure(-1001, "请先登录")
                : page(request, filter(packages(map(store.list("viewpoints"), this::viewpoint)),
                        pkg -> !"2".equals(request.param("type")) && store.isOn("bought_packages", text(pkg, "pkg_id"))
                                || !"1".equals(request.param("type")) && store.isOn("followed_packages", text(pkg, "pkg_id")))));
        // One's unlocked viewpoints (signed in): those of one's paid viewpoint orders (type 32, status 2; orders stay unpaid unless a test pays one).
        route("myViewUnlocked", request -> !signedIn(request) ? failure(-1001, "请先登录") : page(request, map(filter(store.list("viewpoints"),
                viewpoint -> !filter(store.list("orders"), order -> ORDER_TYPES.get("2").equals(text(order, "type")) && "2".equals(text(order, "status"))
                        && text(order, "relation_id").equals(text(viewpoint, "v_id"))).isEmpty()), this::viewpoint)));
        route("getRecommends", list);
        route("viewDetail", request -> {
            JsonObject viewpoint = store.find("viewpoints", "v_id", request.param("v_id", request.param("id")));
            return viewpoint == null ? failure(-1003, "观点不存在") : viewpoint(viewpoint);
        });
        route("viewPraise", request -> {
            String viewpointId = request.param("v_id", request.param("id"));
            boolean on = store.set("praised_viewpoints", viewpointId, switchOf(request, !store.isOn("praised_viewpoints", viewpointId)));
            JsonObject result = new JsonObject();
            result.addProperty("is_praise", on ? 1 : 0);
            result.addProperty("praise_num", praiseCount(store.find("viewpoints", "v_id", viewpointId), on));
            return result;
        });
        // a viewpoint's comments by the tab's type: 1 the planners' (u_type 2), 2 the signed-in user's own, 0 or none all
        route("viewCommentList", request -> page(request, filter(store.list("comments"),
                comment -> "view".equals(text(comment, "kind")) && text(comment, "relation_id").equals(request.param("v_id", request.param("relation_id")))
                        && ("1".equals(request.param("type")) ? "2".equals(text(comment, "u_type"))
                        : !"2".equals(request.param("type")) || text(comment, "uid").equals(userId())))));
        // an empty comment (no text, no media) is refused, with the message the sender shows
        route("viewComment", request -> request.param("content", "").trim().isEmpty() && request.param("media[]") == null ? failure(-1, "评论内容不能为空")
                : comment(request, "view", request.param("v_id", request.param("relation_id"))));
    }

    /** The request carries a user's token (the app sends "null" or nothing for a visitor). */
    private static boolean signedIn(Request request) {
        String token = request.param("wb_actoken", request.param("client_token", ""));
        return !token.isEmpty() && !"null".equals(token);
    }

    private JsonObject viewpoint(JsonObject viewpoint) {
        JsonObject view = viewpoint.deepCopy();
        JsonObject planner = planner(text(viewpoint, "p_uid"));
        if (planner != null) {
            JsonObject info = new JsonObject();
            info.addProperty("p_uid", text(planner, "p_uid"));
            info.addProperty("name", text(planner, "name"));
            info.addProperty("image", text(planner, "image"));
            view.add("planner_info", info);
            view.addProperty("p_name", text(planner, "name"));
            view.addProperty("p_image", text(planner, "image"));
            view.addProperty("p_company_name", text(planner, "company_name")); // the rows' planner line
            view.addProperty("p_position_name", text(planner, "position_name"));
            view.addProperty("ind_id", planner.get("ind_id").getAsInt());
        }
        view.addProperty("click", text(viewpoint, "view_num")); // the rows' reads and time
        view.addProperty("p_time_first", text(viewpoint, "p_time"));
        boolean praised = store.isOn("praised_viewpoints", text(viewpoint, "v_id"));
        view.addProperty("is_praise", praised ? 1 : 0);
        view.addProperty("praise_num", praiseCount(viewpoint, praised));
        view.addProperty("comment_num", filter(store.list("comments"),
                comment -> "view".equals(text(comment, "kind")) && text(comment, "relation_id").equals(text(viewpoint, "v_id"))).size());
        view.addProperty("showTime", text(viewpoint, "p_time"));
        return view;
    }

    private static int praiseCount(JsonObject viewpoint, boolean praised) {
        return viewpoint == null ? 0 : viewpoint.get("praise_num").getAsInt() + (praised ? 1 : 0);
    }

    // ---------------------------------------------------------------- questions and answers

    private void asks() {
        Function<Request, JsonElement> list = request -> page(request, filter(store.list("asks"),
                ask -> request.param("p_uid") == null || text(ask, "p_uid").equals(request.param("p_uid"))));
        route("askList", list);
        route("questions", list);
        route("userAskList", list);
        // The user's questions (UserAnswerFragment): asked, paid answers unlocked, and asked too.
        String uid = text(store.part("user", "info").getAsJsonObject().getAsJsonObject("user"), "uid");
        route("userAskCreateListPrice", request -> !signedIn(request) ? failure(-1001, "请先登录")
                : page(request, filter(store.list("asks"), ask -> text(ask, "uid").equals(uid))));
        route("userAskUnlockList", request -> !signedIn(request) ? failure(-1001, "请先登录")
                : page(request, filter(store.list("asks"), ask -> "1".equals(text(ask, "is_price")) && "1".equals(text(ask, "unlock")))));
        route("userAskSameList", request -> !signedIn(request) ? failure(-1001, "请先登录")
                : page(request, filter(store.list("asks"), ask -> store.isOn("same_asks", text(ask, "q_id")))));
        route("askInfo", request -> {
            JsonObject ask = store.find("asks", "q_id", request.param("q_id"));
            if (ask == null) {
                return failure(-1003, "问题不存在");
            }
            JsonObject detail = new JsonObject();
            detail.add("question", ask);
            detail.add("planner", planner(text(ask, "p_uid")));
            return detail;
        });
        Function<Request, JsonElement> save = request -> {
            JsonObject ask = new JsonObject();
            String id = String.valueOf(store.newId());
            ask.addProperty("id", id);
            ask.addProperty("q_id", id);
            ask.addProperty("uid", text(store.part("user", "info").getAsJsonObject().getAsJsonObject("user"), "uid"));
            ask.addProperty("p_uid", request.param("p_uid", ""));
            ask.addProperty("content", request.param("content", ""));
            ask.addProperty("ind_id", request.intParam("ind_id", 1));
            ask.addProperty("status", 1);
            ask.addProperty("c_time", now());
            ask.addProperty("answer_num", 0);
            store.add("asks", ask);
            JsonObject result = new JsonObject();
            result.addProperty("q_id", id);
            return result;
        };
        route("askSavePrice", save);
        route("askSaveAdd", save);
        route("questionSave", save);
    }

    // ---------------------------------------------------------------- plans

    private void plans() {
        // the user's plans (those bought: bought_plans): type 1 not ended (status up to 3), type 2 ended
        route("myPlan", request -> Store.array(map(filter(store.list("plans"), plan -> store.isOn("bought_plans", text(plan, "pln_id"))
                && "2".equals(request.param("type")) == planStatus(plan) > 3), this::plan)));
        route("myPlanCollect", request -> page(request, map(filter(store.list("plans"),
                plan -> store.isOn("collected_plans", text(plan, "pln_id"))), this::plan)));
        route("planDetail", request -> {
            JsonObject plan = store.find("plans", "pln_id", request.param("pln_id", request.param("plan_id")));
            if (plan == null) {
                return failure(-1003, "计划不存在");
            }
            JsonObject detail = new JsonObject(); // types 1 and 5 read the plan from plan_info
            detail.add("plan_info", plan(plan));
            return detail;
        });
        route("planCollect", request -> {
            String planId = request.param("plan_id", request.param("pln_id"));
            boolean on = store.set("collected_plans", planId, switchOf(request, !store.isOn("collected_plans", planId)));
            JsonObject result = new JsonObject();
            result.addProperty("is_collect", on ? 1 : 0);
            return result;
        });
        // A plan's comments (not the replies) by type: 1 the public ones, 2 those its buyers keep among them (is_anonymous),
        // 3 one's own.
        route("planCommentList", request -> page(request, filter(store.list("comments"),
                comment -> "plan".equals(text(comment, "kind")) && text(comment, "relation_id").equals(request.param("pln_id"))
                        && isTalk(comment)
                        && ("2".equals(request.param("type")) ? "1".equals(text(comment, "is_anonymous"))
                        : "3".equals(request.param("type")) ? text(comment, "uid").equals(userId())
                        : !"1".equals(text(comment, "is_anonymous")))).stream().map(this::planTalk).collect(java.util.stream.Collectors.toList())));
        route("planComment", request -> {
            JsonObject comment = (JsonObject) comment(request, "plan", request.param("pln_id"));
            comment.addProperty("is_anonymous", request.param("is_anonymous", "0"));
            return planTalk(comment);
        });
        // A talk (cmn_id) and its replies (has_parent 1), else the talks of relation_id; each as the talk home answers it (its upvotes counted).
        route("commentInfo", request -> page(request, map(filter(store.list("comments"), comment -> "1".equals(request.param("has_parent"))
                ? text(comment, "cmn_id").equals(request.param("cmn_id")) || text(comment, "replay_id").equals(request.param("cmn_id"))
                : text(comment, "relation_id").equals(request.param("relation_id"))), this::planTalk)));
        // One plan comment (parent_cmn) with its replies, those whose replay_id is its id.
        route("planCommentReplayList", request -> {
            JsonObject parent = store.find("comments", "cmn_id", request.param("cmn_id"));
            if (parent == null) {
                return failure(-1003, "说说不存在");
            }
            JsonObject replies = page(request, map(filter(store.list("comments"),
                    comment -> "plan".equals(text(comment, "kind")) && text(comment, "replay_id").equals(request.param("cmn_id"))), this::planTalk));
            replies.add("parent_cmn", planTalk(parent));
            return replies;
        });
        // A plan's profit curve over its last time days (all its days when 0): its return and the HS300's, rising evenly to today's.
        route("planstats", request -> {
            JsonObject plan = store.find("plans", "pln_id", request.param("pln_id"));
            if (plan == null) {
                return failure(-1003, "计划不存在");
            }
            int runDays = plan.get("run_days").getAsInt();
            int time = request.intParam("time", 0);
            JsonArray curve = new JsonArray();
            for (int day = time > 0 ? Math.max(0, runDays - time) : 0; day <= runDays; day++) {
                JsonObject point = new JsonObject();
                point.addProperty("date", java.time.LocalDate.parse(text(plan, "start_date")).plusDays(day).toString());
                point.addProperty("ror", String.format(Locale.ROOT, "%.4f", parseDouble(text(plan, "curr_ror"), 0) * day / runDays));
                point.addProperty("hs300", String.format(Locale.ROOT, "%.4f", parseDouble(text(plan, "hs300"), 0) * day / runDays));
                curve.add(point);
            }
            JsonObject stats = new JsonObject();
            stats.addProperty("pln_id", text(plan, "pln_id"));
            stats.add("list", curve);
            return stats;
        });
        // The trades one unlocked (trades.json), each with its plan; the contest players (a plan's account and its planner)
        // one subscribed to (buyDynamic) or collects.
        route("planTranUnlockList", request -> page(request, map(filter(store.list("trades"),
                trade -> store.isOn("unlocked_trades", text(trade, "id"))), this::trade)));
        // A plan's orders (the pending ones when is_curr is 1): its trades, each filled.
        route("planDelegateList", request -> page(request, "1".equals(request.param("is_curr")) ? new ArrayList<>() : map(filter(store.list("trades"),
                trade -> text(trade, "pln_id").equals(request.param("pln_id"))), trade -> {
            JsonObject order = trade.deepCopy();
            order.addProperty("status", ORDER_FILLED);
            order.addProperty("order_price", text(trade, "deal_price"));
            order.addProperty("order_amount", text(trade, "deal_amount"));
            order.addProperty("deal_time", text(trade, "c_time"));
            return order;
        })));
        route("mySubTrade", request -> page(request, map(filter(store.list("plans"),
                plan -> store.isOn("subscribed_players", text(plan, "pln_id"))), this::player)));
        route("myTradeCollect", request -> page(request, map(filter(store.list("plans"),
                plan -> store.isOn("collected_players", text(plan, "pln_id"))), this::player)));
        // The plan market's filters (type, sort, days, style) of each plan list, as plan_config.json has them.
        route("config", request -> copy(store.file("plan_config")));
        plannerAndPlanScreens();
    }

    /**
     * The planner directory and rankings, the best viewpoints, a planner's plan card, a dynamic's
     * detail, and the plan invite code and refund.
     */
    private void plannerAndPlanScreens() {
        route("plannerList", request -> page(request, map(store.list("planners"), this::plannerView)));
        Function<Request, JsonElement> ranked = request -> Store.array(map(store.list("planners"), this::plannerView));
        route("askPlannerRank", ranked);
        route("bestRorPlanner", ranked);
        route("niuView", request -> page(request, map(store.list("viewpoints"), this::viewpoint)));
        route("plannerPlanCard", request -> {
            JsonObject planner = planner(request.param("p_uid"));
            if (planner == null) {
                return failure(-1003, "理财师不存在");
            }
            JsonObject card = new JsonObject();
            card.add("planner_info", plannerView(planner));
            card.add("pln_list", Store.array(map(filter(store.list("plans"),
                    plan -> text(plan, "p_uid").equals(text(planner, "p_uid"))), this::plan)));
            return card;
        });
        // A planner's dynamics are the viewpoints dynamicPlanner lists; their stocks are the related ones.
        route("dynamicInfo", request -> {
            JsonObject viewpoint = store.find("viewpoints", "v_id", request.param("did"));
            if (viewpoint == null) {
                return failure(-1003, "动态不存在");
            }
            JsonObject dynamic = new JsonObject();
            dynamic.addProperty("id", text(viewpoint, "v_id"));
            dynamic.addProperty("title", text(viewpoint, "title"));
            dynamic.addProperty("content", text(viewpoint, "content"));
            dynamic.addProperty("c_time", text(viewpoint, "p_time"));
            dynamic.addProperty("planner", text(viewpoint, "p_uid"));
            JsonArray stocks = new JsonArray();
            if (viewpoint.has("symbols")) {
                for (JsonElement symbol : viewpoint.getAsJsonArray("symbols")) {
                    JsonObject stock = new JsonObject();
                    stock.addProperty("symbol", symbol.getAsString());
                    stock.addProperty("is_checked", 0);
                    stocks.add(stock);
                }
            }
            dynamic.add("related_stocks", stocks);
            return dynamic;
        });
        // No plan of the stand-in asks for an invite code, so none is valid.
        route("checkInviteCode", request -> failure(-1001, "邀请码无效"));
        route("planRefund", request -> new JsonObject());
        // Type 8 of a plan's detail is its trade dynamics: the plan's trades, newest first, a page of them.
        Function<Request, JsonElement> planDetail = table.get("planDetail");
        route("planDetail", request -> {
            JsonElement detail = planDetail.apply(request);
            if ("8".equals(request.param("type")) && detail.isJsonObject() && !detail.getAsJsonObject().has("__error")) {
                List<JsonObject> trades = map(filter(store.list("trades"), trade -> text(trade, "pln_id").equals(request.param("pln_id"))), this::trade);
                trades.sort((a, b) -> text(b, "c_time").compareTo(text(a, "c_time")));
                detail.getAsJsonObject().add("plan_dynamic", page(request, trades));
            }
            return detail;
        });
        talkScreens();
    }

    /**
     * The talk community: one's own talks (topic comments, with or without a topic) make the talk
     * home's newest and hot lists.
     */
    private void talkScreens() {
        route("topicComment", request -> planTalk((JsonObject) comment(request, "topic", request.param("topic_id"))));
        // The talk home: its banner and top items (talk_home.json), the topics, the A-share trading time (the newest
        // viewpoints and questions, the talks' count), the hot talks (praised, most first) and the newest.
        route("commentIndex", request -> {
            List<JsonObject> talks = filter(store.list("comments"), comment -> "topic".equals(text(comment, "kind")));
            talks.sort((a, b) -> text(b, "c_time").compareTo(text(a, "c_time")));
            List<JsonObject> hot = filter(talks, talk -> parseInt(text(talk, "parise_num"), 0) > 0);
            hot.sort((a, b) -> parseInt(text(b, "parise_num"), 0) - parseInt(text(a, "parise_num"), 0));
            JsonObject home = store.file("talk_home").deepCopy().getAsJsonObject();
            JsonArray topics = new JsonArray();
            for (String tag : topicTags()) {
                JsonObject topic = new JsonObject();
                topic.addProperty("relation_id", topics.size() + 1);
                topic.addProperty("title", tag);
                topic.addProperty("click_num", String.valueOf(filter(talks, talk -> text(talk, "relation_id").equals(String.valueOf(topics.size() + 1))).size()));
                topics.add(topic);
            }
            home.add("area_code_7", topics);
            JsonObject tradeTime = new JsonObject();
            tradeTime.addProperty("type", "trade_cn");
            List<JsonObject> views = store.list("viewpoints");
            views.sort((a, b) -> text(b, "p_time").compareTo(text(a, "p_time")));
            JsonArray viewTitles = new JsonArray();
            views.stream().limit(3).forEach(view -> viewTitles.add(text(view, "title")));
            JsonArray askTitles = new JsonArray();
            store.list("asks").stream().limit(3).forEach(ask -> askTitles.add(text(ask, "content")));
            tradeTime.add("lastest_view_list", viewTitles);
            tradeTime.add("lastest_ask_list", askTitles);
            tradeTime.addProperty("view_num", String.valueOf(views.size()));
            tradeTime.addProperty("bala_num", String.valueOf(talks.size()));
            tradeTime.add("barrage_list", new JsonArray());
            JsonArray tradeTimes = new JsonArray();
            tradeTimes.add(tradeTime);
            home.add("trade_time", tradeTimes);
            home.add("hot_comments", talkList(map(hot, this::planTalk)));
            home.add("lasted_comments", talkList(map(talks, this::planTalk)));
            return home;
        });
        // The hot talks, as the talk home lists them, a page of them.
        route("hotCommentList", request -> {
            List<JsonObject> hot = new ArrayList<>();
            table.get("commentIndex").apply(request).getAsJsonObject().getAsJsonObject("hot_comments").getAsJsonArray("data")
                    .forEach(talk -> hot.add(talk.getAsJsonObject()));
            return page(request, hot);
        });
        // The topics, each as topicInfo answers it (its upvotes, its word, its comments' count and the two first of them), a page of them.
        route("topicList", request -> {
            List<JsonObject> topics = new ArrayList<>();
            for (int id = 1; id <= topicTags().size(); id++) {
                JsonObject info = table.get("topicInfo").apply(new Request("GET", "http", request.host, request.path,
                        Map.of("topic_id", String.valueOf(id), "num", "2"))).getAsJsonObject();
                JsonObject topic = info.getAsJsonObject("topic_info");
                topic.addProperty("u_time", text(topic, "c_time"));
                topic.add("words", info.get("words"));
                topic.add("comments_num", topic.get("comment_num"));
                topic.add("comments", info.get("commentList"));
                topics.add(topic);
            }
            return page(request, topics);
        });
        // Upvoting a talk of any kind (is_parise 1) or taking it back (0).
        for (String name : new String[]{"commentParise", "planCommentParise", "viewCommentParise", "topicCommentParise"}) {
            route(name, request -> {
                store.set("praised_comments", request.param("cmn_id", ""), "1".equals(request.param("is_parise")));
                return new JsonObject();
            });
        }
        // Upvoting a topic (is_parise 1) or taking it back (0).
        route("topicParise", request -> {
            store.set("praised_topics", request.param("topic_id", ""), "1".equals(request.param("is_parise")));
            return new JsonObject();
        });
    }

    private static JsonObject talkList(List<JsonObject> talks) {
        JsonObject list = new JsonObject();
        list.add("data", Store.array(talks));
        list.addProperty("total", String.valueOf(talks.size()));
        list.addProperty("num", String.valueOf(talks.size()));
        return list;
    }

    /** A plan's trade as MPlanerDynamicModel reads it: unlocked or not for this user, with its plan. */
    private JsonObject trade(JsonObject trade) {
        JsonObject view = trade.deepCopy();
        boolean unlocked = store.isOn("unlocked_trades", text(trade, "id"));
        view.addProperty("unlock", unlocked ? 1 : 0);
        view.addProperty("is_trans_unlock", unlocked ? "1" : "0");
        view.add("plan_info", plan(store.find("plans", "pln_id", text(trade, "pln_id"))));
        return view;
    }

    /** A contest player (buyDynamicModel's row): a plan's account, its planner, its return and price. */
    private JsonObject player(JsonObject plan) {
        JsonObject planner = planner(text(plan, "p_uid"));
        JsonObject player = new JsonObject();
        player.addProperty("trade_id", text(plan, "pln_id"));
        player.addProperty("p_uid", text(plan, "p_uid"));
        player.addProperty("uid", text(plan, "p_uid"));
        player.addProperty("name", text(planner, "name"));
        player.addProperty("image", text(planner, "image"));
        player.addProperty("current_rate", text(plan, "curr_ror"));
        player.addProperty("price", text(plan, "subscription_price"));
        player.addProperty("team_name", text(plan, "name"));
        return player;
    }

    private String userId() {
        return text(store.part("user", "info").getAsJsonObject().getAsJsonObject("user"), "uid");
    }

    /**
     * A plan's or topic's comment with its type (cmn_type from its kind: 1 a plan's, 2 a viewpoint's, 3 a topic's), its time as the
     * rows show it (c_time_fmt, MM-dd HH:mm), its replies counted (replay_num), the two newest of them, each as a talk (last_replays), and its floor
     * (floor_num: its place among its plan's or topic's comments, or its comment's replies); a topic's talk carries its topic's title (relation_title).
     */
    private JsonObject planTalk(JsonObject comment) {
        JsonObject talk = comment.deepCopy();
        talk.addProperty("cmn_type", String.valueOf(java.util.Arrays.asList("plan", "view", "topic").indexOf(text(comment, "kind")) + 1));
        if ("topic".equals(text(comment, "kind"))) {
            List<String> tags = topicTags();
            int index = parseInt(text(comment, "relation_id"), 0) - 1;
            if (index >= 0 && index < tags.size()) {
                talk.addProperty("relation_title", tags.get(index));
            }
        }
        boolean praised = store.isOn("praised_comments", text(comment, "cmn_id"));
        talk.addProperty("is_parise", praised ? 1 : 0);
        talk.addProperty("parise_num", String.valueOf(parseInt(text(comment, "parise_num"), 0) + (praised ? 1 : 0)));
        // a plan's talk is upvoted by the plan's buyers, the others by anyone
        talk.addProperty("able_parise", !"plan".equals(text(comment, "kind")) || store.isOn("bought_plans", text(comment, "relation_id")) ? 1 : 0);
        talk.addProperty("c_time_fmt", text(comment, "c_time").substring(5, 16));
        String parent = isTalk(comment) ? "0" : text(comment, "replay_id");
        List<JsonObject> replies = filter(store.list("comments"), reply -> text(reply, "replay_id").equals(text(comment, "cmn_id")));
        talk.addProperty("replay_num", replies.size());
        replies.sort(java.util.Comparator.comparing((JsonObject reply) -> text(reply, "c_time")).reversed());
        talk.add("last_replays", Store.array(replies.subList(0, Math.min(2, replies.size())).stream().map(this::planTalk).toList()));
        talk.addProperty("floor_num", filter(store.list("comments"), other -> text(other, "kind").equals(text(comment, "kind"))
                && text(other, "relation_id").equals(text(comment, "relation_id")) && parent.equals(isTalk(other) ? "0" : text(other, "replay_id"))
                && text(other, "c_time").compareTo(text(comment, "c_time")) <= 0).size());
        return talk;
    }

    /** A comment that replies to none (replay_id 0, empty or null): a talk of its own. */
    private static boolean isTalk(JsonObject comment) {
        return java.util.Arrays.asList("0", "", "null").contains(text(comment, "replay_id"));
    }

    /** A plan's status from its dates and today: 2 to run (before its start), 3 running, after its end 4 its target reached or 5 not. */
    private static int planStatus(JsonObject plan) {
        String today = java.time.LocalDate.now().toString();
        return today.compareTo(text(plan, "start_date")) < 0 ? 2 : today.compareTo(text(plan, "end_date")) <= 0 ? 3
                : parseDouble(text(plan, "curr_ror"), 0) >= parseDouble(text(plan, "target_ror"), 0) ? 4 : 5;
    }

    private JsonObject plan(JsonObject plan) {
        JsonObject view = plan.deepCopy();
        view.addProperty("status", planStatus(plan));
        view.addProperty("is_collect", store.isOn("collected_plans", text(plan, "pln_id")) ? 1 : 0);
        view.addProperty("sys_time", now()); // the server's time, that the plan's countdowns count from
        // the planner's 历史累计收益率 (a fraction): their plans' returns compounded
        view.addProperty("pln_total_profit", filter(store.list("plans"), other -> text(other, "p_uid").equals(text(plan, "p_uid"))).stream()
                .mapToDouble(other -> 1 + parseDouble(text(other, "curr_ror"), 0)).reduce(1, (a, b) -> a * b) - 1);
        view.addProperty("comment_count", filter(store.list("comments"),
                comment -> "plan".equals(text(comment, "kind")) && text(comment, "relation_id").equals(text(plan, "pln_id"))).size());
        JsonObject planner = planner(text(plan, "p_uid"));
        if (planner != null) {
            view.add("planner_info", planner);
        }
        return view;
    }

    // ---------------------------------------------------------------- circles

    private void circles() {
        route("indexCircle", request -> {
            List<JsonObject> joined = filter(store.list("circles"), circle -> store.isOn("joined_circles", text(circle, "circle_id")));
            joined.sort(java.util.Comparator.comparing(circle -> !store.isOn("top_circles", text(circle, "circle_id"))));
            return page(request, map(joined, this::circle));
        });
        route("recommendCircle", request -> page(request, map(filter(store.list("circles"),
                circle -> !store.isOn("joined_circles", text(circle, "circle_id"))), this::circle)));
        // type 1 asks for the circles the user has joined (the circle home's "followed" tab)
        route("listCircle", request -> page(request, map(filter(store.list("circles"), circle -> !"1".equals(request.param("type"))
                || store.isOn("joined_circles", text(circle, "circle_id"))), this::circle)));
        route("infoCircle", request -> {
            JsonObject circle = store.find("circles", "circle_id", request.param("circle_id"));
            if (circle == null) {
                return failure(-1003, "圈子不存在");
            }
            // The room and the settings read the circle as circle_info beside its planner_info.
            JsonObject wrapper = new JsonObject();
            wrapper.add("circle_info", circle(circle));
            wrapper.add("planner_info", planner(text(circle, "p_uid")));
            // the settings' notice row: the circle's standing notice and its live, as listNoticeCircle answers them
            JsonArray notices = table.get("listNoticeCircle").apply(request).getAsJsonObject().getAsJsonArray("data");
            wrapper.add("notice_info", notices.get(0));
            wrapper.add("notice_live_info", notices.get(1));
            wrapper.addProperty("notice_total", notices.size());
            return wrapper;
        });
        route("updateCircle", request -> {
            JsonObject circle = store.find("circles", "circle_id", request.param("circle_id"));
            if (circle == null) {
                return failure(-1003, "圈子不存在");
            }
            // The introduction its owner edits is the circle's summary.
            circle.addProperty("summary", request.param("summary", ""));
            return new JsonObject();
        });
        // the room's gifts: a plain list (the room reads data as the list itself)
        route("giftList", request -> Store.array(store.list("gifts")));
        route("joinCircle", request -> joined(request, true));
        route("quitCircle", request -> joined(request, false));
        // type "set" pins the circle, "unset" takes the pin off; the circle lists read it as is_top
        route("stickyCircle", request -> {
            store.set("top_circles", request.param("circle_id"), "set".equals(request.param("type")));
            return new JsonObject();
        });
        // a planner's notice from the room's input bar: type 1 the circle's notice, type 2 the title of its live
        route("saveNoticeCircle", request -> {
            JsonObject circle = store.find("circles", "circle_id", request.param("circle_id"));
            if (circle == null) {
                return failure(-1003, "圈子不存在");
            }
            boolean live = "2".equals(request.param("type"));
            (live ? circle.getAsJsonObject("live") : circle).addProperty(live ? "title" : "notice", request.param(live ? "title" : "content", ""));
            return table.get("listNoticeCircle").apply(request).getAsJsonObject().getAsJsonArray("data").get(live ? 1 : 0);
        });
        // what a planner may push into a circle, fields "view": a page of viewpoints with their package's name; else the packages, as pkg_list
        route("pkgList", request -> {
            boolean views = "view".equals(request.param("fields"));
            JsonObject result = page(request, views ? map(store.list("viewpoints"), viewpoint -> {
                JsonObject row = viewpoint.deepCopy();
                row.addProperty("pkg_name", text(store.find("packages", "pkg_id", text(viewpoint, "pkg_id")), "title"));
                row.addProperty("type", parseInt(text(viewpoint, "is_video"), 0) == 1 ? "3" : "1"); // 1 text, 3 video
                return row;
            }) : new ArrayList<>());
            if (!views) {
                result.add("pkg_list", Store.array(store.list("packages")));
            }
            return result;
        });
        // the newest page_size messages after page_start_t and, unless it is 0, before page_end_t (seconds; the room's
        // first page asks 0 and 0, its pull for older history the time of the oldest message it shows)
        route("circleCommentList", request -> {
            long start = request.intParam("page_start_t", 0);
            long end = request.intParam("page_end_t", 0);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
            List<JsonObject> messages = filter(circleMessages(request.param("circle_id")), message -> {
                long time = format.parse(text(message, "c_time"), new java.text.ParsePosition(0)).getTime() / 1000;
                return time > start && (end == 0 || time < end);
            });
            messages.sort(java.util.Comparator.comparing(message -> text(message, "c_time"))); // oldest first, as the room lists them
            int size = request.intParam("page_size", 20);
            JsonObject page = new JsonObject();
            page.add("data", Store.array(map(messages.subList(Math.max(0, messages.size() - size), messages.size()), this::circleMessage)));
            JsonObject talk = new JsonObject();
            talk.add("comment_page", page);
            return talk;
        });
        // the envelope carries, beside the data, the identify the client sent (MCircleDataWrapper)
        rawRoute("balaComment", request -> {
            JsonObject reply = new JsonObject();
            reply.add("cmn_info", circleMessage(comment(request, "circle",
                    request.param("circle_id", request.param("relation_id"))).getAsJsonObject()));
            JsonObject envelope = success(reply);
            envelope.addProperty("identify", request.param("identify", ""));
            return envelope;
        });
        route("circleUnread", request -> {
            List<JsonObject> unread = new ArrayList<>();
            for (JsonObject circle : filter(store.list("circles"), circle -> store.isOn("joined_circles", text(circle, "circle_id")))) {
                JsonObject count = new JsonObject();
                count.addProperty("circle_id", text(circle, "circle_id"));
                count.addProperty("un_read_num", String.valueOf(circleMessages(text(circle, "circle_id")).size()));
                unread.add(count);
            }
            return Store.array(unread);
        });
        route("searchHotCircle", request -> page(request, map(store.list("circles"), this::circle)));
        route("SearchCircle", request -> page(request, map(filter(store.list("circles"),
                circle -> text(circle, "title").contains(request.param("s", ""))), this::circle)));
        route("peopleHot", request -> {
            JsonObject hot = page(request, map(store.list("circles"), circle -> {
                JsonObject person = new JsonObject();
                person.addProperty("circle_id", text(circle, "circle_id"));
                person.addProperty("title", text(circle, "title"));
                person.addProperty("remark", text(circle, "notice"));
                person.addProperty("hot", text(circle, "user_num"));
                person.addProperty("identify", "1");
                person.addProperty("image", text(circle, "image"));
                return person;
            }));
            hot.addProperty("isTradeDay", "1");
            return hot;
        });
        // The live tab's top: a banner per circle, its lives to come (status 1, as the app reads it) as "advance", those on air as "hot".
        route("circleLive", request -> {
            JsonArray banner = new JsonArray();
            JsonArray hot = new JsonArray();
            JsonArray advance = new JsonArray();
            for (JsonObject circle : store.list("circles")) {
                JsonObject live = circle.getAsJsonObject("live");
                JsonObject row = live.deepCopy();
                row.addProperty("circleId", text(circle, "circle_id"));
                row.addProperty("circleTitle", text(circle, "title"));
                row.addProperty("liveTitle", text(live, "title"));
                row.addProperty("image", text(circle, "image"));
                row.addProperty("people", text(circle, "user_num"));
                row.addProperty("user_num", text(circle, "user_num"));
                row.addProperty("identify", "1");
                row.addProperty("real_name", text(planner(text(circle, "p_uid")), "name"));
                (parseInt(text(live, "status"), 0) == 1 ? advance : hot).add(row);
                JsonObject page = new JsonObject();
                page.addProperty("type", "circle");
                page.addProperty("relation_id", text(circle, "circle_id"));
                page.addProperty("title", text(circle, "title"));
                page.addProperty("img", text(circle, "image"));
                banner.add(page);
            }
            JsonObject top = new JsonObject();
            top.add("banner", banner);
            top.add("hot", hot);
            top.add("advance", advance);
            return top;
        });
    }

    private JsonObject circle(JsonObject circle) {
        JsonObject view = circle.deepCopy();
        view.addProperty("is_join", store.isOn("joined_circles", text(circle, "circle_id")) ? 1 : 0);
        view.addProperty("is_top", store.isOn("top_circles", text(circle, "circle_id")) ? 1 : 0);
        view.add("planner_info", planner(text(circle, "p_uid")));
        view.addProperty("planner_name", text(planner(text(circle, "p_uid")), "name"));
        // the circle lists read the live's title and watchers as liveTitle and people
        JsonObject live = view.getAsJsonObject("live");
        live.addProperty("liveTitle", text(live, "title"));
        live.addProperty("people", text(circle, "user_num"));
        return view;
    }

    /** The messages of one circle: those of circle_messages.json, then those sent while the stand-in runs. */
    private List<JsonObject> circleMessages(String circleId) {
        List<JsonObject> messages = filter(store.list("circle_messages"), message -> text(message, "relation_id").equals(circleId));
        messages.addAll(filter(store.list("comments"),
                comment -> "circle".equals(text(comment, "kind")) && text(comment, "relation_id").equals(circleId)));
        return messages;
    }

    /** A circle message as the room reads it: a text message unless it says otherwise. */
    private JsonObject circleMessage(JsonObject comment) {
        JsonObject message = comment.deepCopy();
        if (!message.has("msg_type")) {
            message.addProperty("msg_type", "LCSG:IM:TXT");
        }
        return message;
    }

    private JsonElement joined(Request request, boolean on) {
        String circleId = request.param("circle_id");
        store.set("joined_circles", circleId, on);
        JsonObject result = new JsonObject();
        result.addProperty("circle_id", circleId);
        result.addProperty("is_join", on ? 1 : 0);
        return result;
    }

    // ---------------------------------------------------------------- courses

    private void courses() {
        route("CourseIndex", request -> {
            // the course list reads its rows from "list" and the price from "subscription_price"
            // tag: the course type; price: free or charge; status: before (0), ing (1) or end (2); empty or "all": any
            String tag = request.param("tag", "");
            String price = request.param("price", "");
            int status = java.util.Arrays.asList("before", "ing", "end").indexOf(request.param("status", ""));
            JsonObject page = page(request, map(withPlanners(filter(store.list("courses"), course -> (tag.isEmpty() || tag.equals(text(course, "type")))
                    && (!price.equals("free") && !price.equals("charge") || price.equals("free") == (course.get("is_free").getAsInt() == 1))
                    && (status < 0 || status == course.get("status").getAsInt()))), course -> {
                course.addProperty("subscription_price", text(course, "price"));
                return course;
            }));
            page.add("list", page.get("data"));
            return page;
        });
        route("CourseDetail", request -> {
            JsonObject course = store.find("courses", "course_id", request.param("course_id", request.param("id")));
            if (course == null) {
                return failure(-1003, "课程不存在");
            }
            JsonObject detail = withPlanners(java.util.Collections.singletonList(course)).get(0);
            // the lessons (the schedule of a course of kind "3" or "6") and the server time
            String now = now();
            JsonArray program = new JsonArray();
            for (JsonElement chapter : course.getAsJsonArray("chapters")) {
                JsonObject lesson = new JsonObject();
                lesson.addProperty("course_id", text(course, "course_id"));
                lesson.addProperty("id", text(chapter.getAsJsonObject(), "id"));
                lesson.addProperty("title", text(chapter.getAsJsonObject(), "title"));
                lesson.addProperty("is_buy", 0);
                lesson.addProperty("subscription_price", text(course, "price"));
                lesson.addProperty("u_time", now);
                lesson.addProperty("update", 1);
                program.add(lesson);
            }
            detail.add("program", program);
            detail.addProperty("class_num", program.size());
            detail.addProperty("expect_class_num", program.size());
            detail.addProperty("sys_time", now);
            detail.addProperty("comment_num", filter(store.list("comments"), comment -> "course".equals(text(comment, "kind"))
                    && text(comment, "relation_id").equals(text(course, "course_id"))).size());
            return detail;
        });
        // a lesson studied: kept, and counted by courseStatistics (by course_id or class_id)
        route("CourseAddStudy", request -> {
            JsonObject study = new JsonObject();
            study.addProperty("course_id", request.param("course_id", ""));
            study.addProperty("class_id", request.param("class_id", ""));
            study.addProperty("c_time", now());
            store.add("course_study", study);
            return study;
        });
        route("courseStatistics", request -> {
            String key = request.param("class_id") != null ? "class_id" : "course_id";
            JsonObject counts = new JsonObject();
            counts.addProperty(key, request.param(key, ""));
            counts.addProperty("study_num", filter(store.list("course_study"),
                    study -> text(study, key).equals(request.param(key, ""))).size());
            return counts;
        });
        // sharing a course: three shares a course, each reported by courseShareSuccess
        route("courseShareLeft", request -> courseShares(request.param("course_id", "")));
        route("courseShareSuccess", request -> {
            JsonObject share = new JsonObject();
            share.addProperty("course_id", request.param("course_id", ""));
            share.addProperty("class_id", request.param("class_id", ""));
            store.add("course_shares", share);
            return courseShares(request.param("course_id", ""));
        });
        // my courses: a row of each planner's courses, bought when the user's course packages name the planner (till the package's end_time)
        route("newMyCoursePkg", request -> {
            Map<String, JsonObject> rows = new java.util.LinkedHashMap<>();
            for (JsonObject course : store.list("courses")) {
                JsonObject row = rows.get(text(course, "p_uid"));
                if (row == null) {
                    JsonObject planner = planner(text(course, "p_uid"));
                    row = new JsonObject();
                    row.addProperty("p_uid", text(course, "p_uid"));
                    row.addProperty("pkg_id", 0);
                    row.addProperty("title", text(planner, "name") + "的课程");
                    row.addProperty("image", text(planner, "image"));
                    boolean bought = false;
                    for (JsonElement pkg : store.part("user", "course_pkgs").getAsJsonArray()) {
                        if (text(course, "p_uid").equals(text(pkg.getAsJsonObject(), "p_uid"))) {
                            bought = true;
                            row.addProperty("end_time", text(pkg.getAsJsonObject(), "end_time"));
                        }
                    }
                    row.addProperty("is_buy", bought ? "1" : "0");
                    row.add("course", new JsonArray());
                    rows.put(text(course, "p_uid"), row);
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", text(course, "course_id"));
                item.addProperty("title", text(course, "title"));
                item.addProperty("type", text(course, "type"));
                item.addProperty("img", text(course, "image"));
                item.addProperty("bz", text(course, "summary"));
                if ("1".equals(text(row, "is_buy"))) {
                    // a bought package's course: open till the package ends, a tap plays it
                    item.addProperty("end_time", text(row, "end_time"));
                    item.addProperty("jump_type", "course_play");
                    item.addProperty("summary", text(course, "summary"));
                }
                row.getAsJsonArray("course").add(item);
            }
            JsonObject mine = new JsonObject();
            mine.add("package", Store.array(new ArrayList<>(rows.values())));
            mine.add("taocan", new JsonArray());
            return mine;
        });
        // the audios of a column (id): the chapters of that course, each its title and its length in seconds
        route("getAudioList", request -> {
            JsonObject course = store.find("courses", "course_id", request.param("id"));
            List<JsonObject> audios = new ArrayList<>();
            for (JsonElement chapter : course == null ? new JsonArray() : course.getAsJsonArray("chapters")) {
                String[] length = text(chapter.getAsJsonObject(), "duration").split(":");
                JsonObject audio = new JsonObject();
                audio.addProperty("id", text(chapter.getAsJsonObject(), "id"));
                audio.addProperty("content", text(chapter.getAsJsonObject(), "title"));
                audio.addProperty("radio_length", String.valueOf(parseInt(length[0], 0) * 60 + parseInt(length[length.length - 1], 0)));
                audios.add(audio);
            }
            return page(request, audios);
        });
        route("CourseComment", request -> {
            List<JsonObject> comments = filter(store.list("comments"),
                    comment -> "course".equals(text(comment, "kind")) && text(comment, "relation_id").equals(request.param("course_id")));
            JsonObject page = page(request, comments);
            // the user's own rating of the course, if they wrote one
            String uid = text(store.part("user", "info").getAsJsonObject().getAsJsonObject("user"), "uid");
            List<JsonObject> mine = filter(comments, comment -> text(comment, "uid").equals(uid));
            page.addProperty("is_comment", mine.isEmpty() ? 0 : 1);
            page.addProperty("comment_star", mine.isEmpty() ? 0 : parseInt(text(mine.get(0), "comment_star"), 0));
            return page;
        });
        route("saveCourseComment", request -> {
            JsonObject comment = comment(request, "course", request.param("course_id")).getAsJsonObject();
            comment.addProperty("content", request.param("comment", ""));
            comment.addProperty("comment_star", request.param("star", "0"));
            return comment;
        });
    }

    private JsonObject courseShares(String courseId) {
        int shared = filter(store.list("course_shares"), share -> text(share, "course_id").equals(courseId)).size();
        JsonObject left = new JsonObject();
        left.addProperty("course_left", Math.max(0, 3 - shared));
        left.addProperty("class_left", Math.max(0, 3 - shared));
        left.addProperty("has_shared", shared > 0 ? 1 : 0);
        left.addProperty("can_share", shared < 3 ? 1 : 0);
        return left;
    }

    private List<JsonObject> withPlanners(List<JsonObject> records) {
        return map(records, record -> {
            JsonObject view = record.deepCopy();
            view.add("planner_info", planner(text(record, "p_uid")));
            return view;
        });
    }

    private JsonArray banners(String where) {
        JsonArray banners = new JsonArray();
        for (JsonObject course : store.list("courses")) {
            JsonObject banner = new JsonObject();
            banner.addProperty("id", text(course, "course_id"));
            banner.addProperty("relation_id", text(course, "course_id"));
            banner.addProperty("title", text(course, "title"));
            banner.addProperty("summary", text(course, "summary"));
            banner.addProperty("img", text(course, "image"));
            banner.addProperty("image", text(course, "image"));
            banner.addProperty("staff_uid", text(course, "p_uid"));
            banner.addProperty("sequence", "1");
            banner.addProperty("type", where);
            banner.addProperty("course_type", text(course, "type"));
            banner.addProperty("jump_type", where);
            banner.addProperty("url", "");
            banners.add(banner);
            break;
        }
        return banners;
    }

    // ---------------------------------------------------------------- comments (stored, seen in lists)

    private JsonElement comment(Request request, String kind, String relationId) {
        JsonObject user = store.part("user", "info").getAsJsonObject().getAsJsonObject("user");
        JsonObject comment = new JsonObject();
        String id = String.valueOf(store.newId());
        comment.addProperty("id", id);
        comment.addProperty("cmn_id", id);
        comment.addProperty("kind", kind);
        comment.addProperty("relation_id", relationId == null ? "" : relationId);
        comment.addProperty("uid", text(user, "uid"));
        comment.addProperty("name", text(user, "name"));
        comment.addProperty("image", text(user, "image"));
        comment.addProperty("u_type", "1"); // a user's, not a planner's
        comment.addProperty("content", request.param("content", ""));
        comment.addProperty("replay_id", request.param("replay_id", "0"));
        comment.addProperty("c_time", now());
        comment.addProperty("identifier", request.param("identify", "")); // the sender's own id of the message
        if (request.param("media[]") != null) { // a circle's picture (media_type 1) or voice, and its file
            comment.addProperty("msg_type", "1".equals(request.param("media_type")) ? "LCSG:IM:IMG" : "LCSG:IM:VOICE");
            JsonObject media = new JsonObject();
            media.addProperty("url", request.param("media[]"));
            media.addProperty("duration", request.param("duration", ""));
            JsonArray mediaList = new JsonArray();
            mediaList.add(media);
            comment.add("media_list", mediaList);
        }
        String[] discussion = CIRCLE_DISCUSSIONS.get(request.param("discussion_type", ""));
        if (discussion != null) { // a circle's pushed item: its kind, and its record as circle_messages.json's records carry it
            comment.addProperty("msg_type", "LCSG:IM:" + discussion[0]);
            JsonObject record = store.find(discussion[2], discussion[3], request.param("discussion_id", ""));
            JsonObject shown = new JsonObject();
            for (String field : discussion[4].split(",")) {
                if (record != null && record.has(field)) {
                    shown.add(field, record.get(field));
                }
            }
            comment.add("discussion_" + discussion[1], shown);
        }
        store.add("comments", comment);
        return comment;
    }

    /** A room's discussion_type (the push_type of CustomerPushListActivity): message kind, field, records, their key, the fields shown. */
    private static final Map<String, String[]> CIRCLE_DISCUSSIONS = Map.of(
            "1", new String[]{"PKG", "package", "packages", "pkg_id", "id,pkg_id,title,summary"},
            "2", new String[]{"VIEW", "view", "viewpoints", "v_id", "id,title,summary"},
            "3", new String[]{"PLAN", "plan", "plans", "pln_id", "pln_id,name,target_ror,invest_days,stop_loss"},
            "4", new String[]{"ASK", "ask", "asks", "q_id", "q_id,status,content,a_summary"});

    // ---------------------------------------------------------------- orders: created, and they stay unpaid

    /** The order's type (the order list's: 21 plan, 32 viewpoint, 11 question, 31 package, 91 tip) of what createOrders buys. */
    private static final Map<String, String> ORDER_TYPES = Map.of("1", "21", "2", "32", "3", "11", "4", "31", "12", "91");

    private void orders() {
        route("createOrders", request -> {
            JsonObject order = new JsonObject();
            String orderNo = "SI" + store.newId();
            order.addProperty("order_no", orderNo);
            order.addProperty("type", ORDER_TYPES.getOrDefault(request.param("type", ""), request.param("type", "")));
            order.addProperty("relation_id", request.param("relation_id", request.param("id", "")));
            // Priced as the item bought: a plan (1), viewpoint (2) or tip (12) at its subscription price, a question's
            // answer (3) at the question's price.
            String type = request.param("type", ""), id = request.param("relation_id", "");
            JsonObject item = "1".equals(type) ? store.find("plans", "pln_id", id) : "2".equals(type)
                    ? store.find("viewpoints", "v_id", id) : "12".equals(type) ? store.find("silks", "id", id) : null;
            JsonObject ask = "3".equals(type) ? store.find("asks", "q_id", id) : null;
            String price = item != null && item.has("subscription_price") ? item.get("subscription_price").getAsString()
                    : ask != null ? text(ask, "price") : request.param("price", request.param("amount", "0"));
            order.addProperty("price", price);
            order.addProperty("price_old", price);
            order.addProperty("description", item != null // named as the item: its title (a plan its name, a question its words)
                    ? text(item, item.has("title") ? "title" : "name") : ask != null ? text(ask, "content") : "");
            order.addProperty("status", 1);
            order.addProperty("status_name", "未支付");
            order.addProperty("c_time", now());
            store.add("orders", order);
            return order;
        });
        route("ordersList", request -> page(request, store.list("orders")));
        // the parts of the order main_order_no (manySubOrders), or that order alone when it has none
        route("getManyOrdersList", request -> {
            String main = request.param("main_order_no", "");
            List<JsonObject> parts = filter(store.list("orders"), order -> text(order, "parent_relation_id").equals(main));
            return Store.array(parts.isEmpty() ? filter(store.list("orders"), order -> text(order, "order_no").equals(main)) : parts);
        });
        Function<Request, JsonElement> unpaid = request -> {
            JsonObject order = store.find("orders", "order_no", request.param("order_no"));
            if (order == null) {
                return failure(-1003, "订单不存在");
            }
            JsonObject view = order.deepCopy();
            view.addProperty("is_pay", 0);
            view.addProperty("pay_url", "");
            return view;
        };
        route("ordersInfo", unpaid);
        route("payInfo", unpaid);
        route("ordersPayUrl", unpaid);
        route("payByAccount", request -> failure(-2004, "支付未完成"));
    }

    // ---------------------------------------------------------------- the user's coupons and orders (coupons.json, orders.json)

    /** The coupon type (CouponAdapter's: 30 plan, 10 question, 21 package, 40 course, 50 tip, 70 player) of an order's type. */
    private static final Map<String, String> COUPON_TYPES = Map.of("21", "30", "11", "10", "31", "21", "64", "40", "65", "40",
            "66", "40", "91", "50", "101", "70");

    private void couponsAndOrders() {
        // coupon_type 1 cash, 3 experience, 4 discount; a request's type 1 the usable ones, 2 the used ones
        route("myCoupon", request -> page(request, filter(store.list("coupons"),
                coupon -> text(coupon, "coupon_type").equals(request.param("coupon_type", text(coupon, "coupon_type")))
                        && (coupon.get("used").getAsInt() == 1) == "2".equals(request.param("type", "1")))));
        // a coupon (coupon_id) as its detail page reads it: its title, its reduction, the price it needs (full, none when 0), its validity
        route("couponDetail", request -> {
            JsonObject coupon = store.find("coupons", "coupon_id", request.param("coupon_id"));
            if (coupon == null) {
                return failure(-1003, "优惠券不存在");
            }
            JsonObject detail = coupon.deepCopy();
            detail.addProperty("coupon_type_string", text(coupon, "coupon_title"));
            detail.addProperty("coupon_validity_date", "有效期至" + text(coupon, "validity_date"));
            if ("0".equals(text(coupon, "full"))) {
                detail.remove("full");
            }
            return detail;
        });
        // the unused coupons of any order (type 0) or of the order's kind
        route("availableCoupon", request -> {
            JsonObject available = new JsonObject();
            String kind = COUPON_TYPES.get(text(store.find("orders", "order_no", request.param("order_no")), "type"));
            available.add("available_list", Store.array(filter(store.list("coupons"), coupon -> coupon.get("used").getAsInt() == 0
                    && ("0".equals(text(coupon, "type")) || text(coupon, "type").equals(kind)))));
            return available;
        });
        // a part of a split order ("price" of "order_no"), unpaid like any new order
        route("manySubOrders", request -> {
            JsonObject main = store.find("orders", "order_no", request.param("order_no"));
            if (main == null) {
                return failure(-1003, "订单不存在");
            }
            JsonObject part = main.deepCopy();
            part.addProperty("order_no", "SI" + store.newId());
            part.addProperty("parent_relation_id", text(main, "order_no"));
            part.addProperty("price", parseDouble(request.param("price"), 0));
            part.addProperty("status", 1);
            part.addProperty("c_time", now());
            store.add("orders", part);
            return part;
        });
        // the coupon coupon_id taken off order_no's price before any coupon (cash: its reduction; discount: its rate); still unpaid
        route("subOrders", request -> {
            JsonObject order = store.find("orders", "order_no", request.param("order_no"));
            JsonObject coupon = store.find("coupons", "coupon_id", request.param("coupon_id"));
            if (order == null || coupon == null) {
                return failure(-1003, order == null ? "订单不存在" : "优惠券不存在");
            }
            if (!order.has("price_no_coupon")) {
                order.addProperty("price_no_coupon", text(order, "price"));
            }
            double first = parseDouble(text(order, "price_no_coupon"), 0);
            double price = "4".equals(text(coupon, "coupon_type")) ? first * parseDouble(text(coupon, "discount"), 1)
                    : first - parseDouble(text(coupon, "reduction"), 0);
            order.addProperty("price", Math.max(0, Math.round(price * 100) / 100.0));
            order.add("coupon_info", coupon);
            return order;
        });
        // the orders of a status when asked (1 unpaid), of a type when asked
        route("ordersList", request -> page(request, filter(store.list("orders"),
                order -> (request.param("status") == null || request.param("status").equals(text(order, "status")))
                        && (request.param("type") == null || request.param("type").equals(text(order, "type"))))));
    }

    // ---------------------------------------------------------------- mock trade

    private void mockTrade() {
        route("myAccount", request -> ranked(accountOf(request)));
        route("initTradeAccount", request -> ranked(accountOf(request)));
        // the latest medal of each period (day, week, month, total) on the last day the account traded: its rank in the
        // accounts' ranking by the day's yield, by the week's, and by the total (a month's yield is the total's here)
        route("myHonor", request -> {
            JsonObject medals = new JsonObject();
            JsonObject account = ranked(accountOf(request));
            String day = tradeDays(text(account, "account_id")).pollFirst();
            if (day != null) {
                for (String[] period : new String[][]{{"day", "cur_rank"}, {"week", "week_rank"}, {"month", "all_rank"}, {"total", "all_rank"}}) {
                    JsonObject medal = new JsonObject();
                    medal.addProperty("date", day);
                    medal.addProperty("rank", account.get(period[1]).getAsInt());
                    medals.add(period[0], medal);
                }
            }
            return medals;
        });
        // a day medal for each day the account traded, its rank in the accounts' ranking by the day's yield now (no earlier day's is kept)
        route("myHonorWall", request -> {
            JsonArray medals = new JsonArray();
            JsonObject account = ranked(accountOf(request));
            for (String day : tradeDays(text(account, "account_id"))) {
                JsonObject medal = new JsonObject();
                medal.addProperty("type", "day");
                medal.addProperty("date", day);
                medal.addProperty("rank", account.get("cur_rank").getAsInt());
                medals.add(medal);
            }
            return medals;
        });
        route("matchInfo", request -> {
            JsonObject match = new JsonObject();
            match.addProperty("id", request.param("match_id", "1"));
            JsonObject account = store.part("user", "match_account").getAsJsonObject();
            match.addProperty("name", text(account, "name"));
            match.addProperty("play_status", 2);
            match.addProperty("sign_status", 1);
            match.addProperty("play_start_time", text(account, "play_start_time"));
            match.addProperty("play_end_time", text(account, "play_end_time"));
            match.addProperty("match_rule", text(account, "match_rule"));
            return match;
        });
        route("submitTradeOrder", request -> {
            JsonObject stock = quotes.stock(request.param("symbol", ""));
            if (stock == null) {
                return failure(-1003, "股票不存在");
            }
            if (!"stock".equals(text(stock, "type"))) {
                return failure(-1, "指数不能交易");
            }
            JsonObject account = accountOf(request);
            boolean buy = !"2".equals(request.param("type"));
            int amount = request.intParam("order_amount", request.intParam("amount", 0));
            double now = quotes.today(stock).get("price").getAsDouble();
            double price = parseDouble(request.param("order_price", request.param("price")), now);
            if (buy && amount * price > account.get("cash").getAsDouble() - frozen(account)) {
                return failure(-1, "可用资金不足");
            }
            JsonObject order = new JsonObject();
            order.addProperty("id", store.newId());
            order.addProperty("account_id", text(account, "account_id"));
            order.addProperty("symbol", text(stock, "symbol"));
            order.addProperty("stock_name", text(stock, "name"));
            order.addProperty("name", text(stock, "name"));
            order.addProperty("type", buy ? 1 : 2);
            order.addProperty("category", buy ? 1 : 2);
            order.addProperty("order_price", price);
            order.addProperty("order_amount", amount);
            order.addProperty("c_time", now());
            // a limit order fills at once, at the price now, when that price is as good as the limit; else it waits
            if (buy ? price >= now : price <= now) {
                String refusal = trade(account, text(stock, "symbol"), text(stock, "name"), buy, amount, now);
                if (refusal != null) {
                    return failure(-1, refusal);
                }
                order.addProperty("status", ORDER_FILLED);
                order.addProperty("deal_price", now);
                order.addProperty("deal_amount", amount);
                order.addProperty("change_fund", Quotes.round(now * amount)); // 成交金额
                order.addProperty("deal_time", now());
            } else {
                order.addProperty("status", ORDER_WAITING);
                order.addProperty("warrant_value", buy ? Quotes.round(price * amount) : 0); // 冻结资金, as frozen() counts it
            }
            store.add("trade_orders", order);
            return order;
        });
        route("tradeOrderList", request -> page(request, filter(orders(request),
                order -> !"1".equals(request.param("is_curr")) || order.get("status").getAsInt() == ORDER_WAITING)));
        route("tradeTransactionList", request -> page(request, filter(orders(request),
                order -> order.get("status").getAsInt() == ORDER_FILLED)));
        route("cancelTradeOrder", request -> {
            JsonObject order = store.find("trade_orders", "id", request.param("order_id"));
            if (order == null || order.get("status").getAsInt() != ORDER_WAITING) {
                return failure(-1003, "没有这笔未成交的委托");
            }
            order.addProperty("status", ORDER_CANCELLED);
            order.addProperty("warrant_value", 0);
            return order;
        });
    }

    // as the app reads them: status - 1 indexes 委托, 已成交, 已撤单
    private static final int ORDER_WAITING = 1;
    private static final int ORDER_FILLED = 2;
    private static final int ORDER_CANCELLED = 3;

    private static final long DAY = 24L * 3600 * 1000;

    /** The days (newest first) on which the account filled an order. */
    private java.util.TreeSet<String> tradeDays(String accountId) {
        java.util.TreeSet<String> days = new java.util.TreeSet<>(java.util.Collections.reverseOrder());
        for (JsonObject order : filter(store.list("trade_orders"), order -> accountId.equals(text(order, "account_id"))
                && order.get("status").getAsInt() == ORDER_FILLED)) {
            days.add(text(order, "deal_time").substring(0, 10));
        }
        return days;
    }

    /**
     * The contest account's match state (now against its play_start_time and play_end_time) and its prizes: the day prize
     * of the contest for its newest trade day when the day ranking (cur_rank, kept for today only, as the medal wall reads it) puts it first.
     */
    private void addMatch(JsonObject account, JsonObject stored) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        long now = System.currentTimeMillis();
        long start = format.parse(text(stored, "play_start_time"), new java.text.ParsePosition(0)).getTime();
        long end = format.parse(text(stored, "play_end_time"), new java.text.ParsePosition(0)).getTime();
        JsonObject info = new JsonObject();
        info.addProperty("is_end", now > end ? 1 : 0);
        info.addProperty("is_firstday", now - start < DAY ? 1 : 0);
        info.addProperty("is_firstweek", now - start < 7 * DAY ? 1 : 0);
        info.addProperty("url", text(stored, "prize_code_url"));
        account.add("match_info", info);
        JsonArray prizes = new JsonArray();
        double total = 0;
        String day = tradeDays(text(stored, "account_id")).pollFirst();
        if (day != null && account.get("cur_rank").getAsInt() == 1) {
            JsonObject prize = new JsonObject();
            prize.addProperty("money", text(stored, "day_prize"));
            prize.addProperty("reason", day + " 日收益榜");
            prize.addProperty("rank", 1);
            prizes.add(prize);
            total += stored.get("day_prize").getAsDouble();
        }
        JsonObject income = new JsonObject();
        income.addProperty("total", total);
        income.add("list", prizes);
        account.add("matchIncome", income);
    }

    /** The account a request names (account_id): the contest account or the normal mock account. */
    private JsonObject accountOf(Request request) {
        JsonObject match = store.part("user", "match_account").getAsJsonObject();
        return text(match, "account_id").equals(request.param("account_id")) ? match : store.part("user", "mock_account").getAsJsonObject();
    }

    /** The orders of the account a request names. */
    private List<JsonObject> orders(Request request) {
        String account = text(accountOf(request), "account_id");
        return filter(store.list("trade_orders"), order -> account.equals(text(order, "account_id")));
    }

    /** The cash that the account's waiting buy orders hold. */
    private double frozen(JsonObject account) {
        double frozen = 0;
        for (JsonObject order : filter(store.list("trade_orders"), order -> text(account, "account_id").equals(text(order, "account_id"))
                && order.get("status").getAsInt() == ORDER_WAITING && order.get("type").getAsInt() == 1)) {
            frozen += order.get("order_price").getAsDouble() * order.get("order_amount").getAsInt();
        }
        return Quotes.round(frozen);
    }

    /** A filled trade: cash and holdings of the account change; returns why it is refused, or null. */
    private synchronized String trade(JsonObject account, String symbol, String name, boolean buy, int amount, double price) {
        if (amount <= 0 || amount % 100 != 0 && buy) {
            return "数量须为100的整数倍";
        }
        double cash = account.get("cash").getAsDouble();
        JsonArray holdings = account.getAsJsonArray("holdings");
        JsonObject holding = null;
        for (JsonElement element : holdings) {
            if (symbol.equals(text(element.getAsJsonObject(), "symbol"))) {
                holding = element.getAsJsonObject();
            }
        }
        if (buy) {
            if (cash < amount * price) {
                return "可用资金不足";
            }
            if (holding == null) {
                holding = new JsonObject();
                holding.addProperty("symbol", symbol);
                holding.addProperty("name", name);
                holding.addProperty("amount", 0);
                holding.addProperty("cost", 0.0);
                holdings.add(holding);
            }
            int held = holding.get("amount").getAsInt();
            double cost = holding.get("cost").getAsDouble();
            holding.addProperty("cost", Quotes.round((cost * held + price * amount) / (held + amount)));
            holding.addProperty("amount", held + amount);
            account.addProperty("cash", Quotes.round(cash - amount * price));
        } else {
            if (holding == null || holding.get("amount").getAsInt() < amount) {
                return "可卖数量不足";
            }
            holding.addProperty("amount", holding.get("amount").getAsInt() - amount);
            if (holding.get("amount").getAsInt() == 0) {
                holdings.remove(holding);
            }
            account.addProperty("cash", Quotes.round(cash + amount * price));
        }
        return null;
    }

    /** The account with its ranks among the stand-in's accounts (mock and contest) by the day's, week's and total yield, and a contest account's prizes. */
    private JsonObject ranked(JsonObject stored) {
        List<JsonObject> all = List.of(account(store.part("user", "mock_account").getAsJsonObject()),
                account(store.part("user", "match_account").getAsJsonObject()));
        JsonObject account = filter(all, one -> text(one, "account_id").equals(text(stored, "account_id"))).get(0);
        for (String[] rank : new String[][]{{"cur_rank", "day_rate"}, {"week_rank", "week_rate"}, {"all_rank", "total_rate"}}) {
            double rate = account.get(rank[1]).getAsDouble();
            account.addProperty(rank[0], 1 + filter(all, other -> other.get(rank[1]).getAsDouble() > rate).size());
        }
        if (stored.has("day_prize")) {
            addMatch(account, stored);
        }
        // succ: the share in percent of the other accounts whose total yield it beats (总收益战胜了succ%的参赛选手)
        double rate = account.get("total_rate").getAsDouble();
        account.addProperty("succ", Quotes.round(100.0 * filter(all, other -> other.get("total_rate").getAsDouble() < rate).size() / (all.size() - 1)));
        return account;
    }

    /** The mock account as the account screen reads it: money and holdings with prices now. */
    private synchronized JsonObject account(JsonObject stored) {
        JsonObject account = new JsonObject();
        account.addProperty("account_id", text(stored, "account_id"));
        double marketValue = 0;
        // yesterday's money: the cash and holdings before today's filled orders, the holdings at yesterday's close
        double yesterdayCash = stored.get("cash").getAsDouble();
        java.util.Map<String, Integer> yesterdayHoldings = new java.util.HashMap<>();
        for (JsonElement element : stored.getAsJsonArray("holdings")) {
            yesterdayHoldings.put(text(element.getAsJsonObject(), "symbol"), element.getAsJsonObject().get("amount").getAsInt());
        }
        for (JsonObject order : filter(store.list("trade_orders"), order -> text(stored, "account_id").equals(text(order, "account_id"))
                && order.get("status").getAsInt() == ORDER_FILLED && text(order, "deal_time").startsWith(now().substring(0, 10)))) {
            int sign = order.get("type").getAsInt() == 1 ? 1 : -1;
            yesterdayCash += sign * order.get("change_fund").getAsDouble();
            yesterdayHoldings.merge(text(order, "symbol"), -sign * order.get("deal_amount").getAsInt(), Integer::sum);
        }
        double yesterdayMoney = yesterdayCash;
        for (java.util.Map.Entry<String, Integer> held : yesterdayHoldings.entrySet()) {
            JsonObject stock = quotes.stock(held.getKey());
            yesterdayMoney += stock == null ? 0 : quotes.today(stock).get("pre_close").getAsDouble() * held.getValue();
        }
        JsonArray holdInfo = new JsonArray();
        for (JsonElement element : stored.getAsJsonArray("holdings")) {
            JsonObject holding = element.getAsJsonObject();
            JsonObject stock = quotes.stock(text(holding, "symbol"));
            JsonObject today = stock == null ? null : quotes.today(stock);
            double price = today == null ? holding.get("cost").getAsDouble() : today.get("price").getAsDouble();
            double closePrice = today == null ? price : today.get("pre_close").getAsDouble();
            int amount = holding.get("amount").getAsInt();
            JsonObject hold = new JsonObject();
            hold.addProperty("symbol", text(holding, "symbol"));
            hold.addProperty("name", text(holding, "name"));
            hold.addProperty("hold", amount);
            hold.addProperty("available_sell_amount", amount);
            hold.addProperty("available", amount);
            hold.addProperty("cost", holding.get("cost").getAsDouble());
            hold.addProperty("price", price);
            hold.addProperty("close_price", closePrice);
            hold.addProperty("profit", Quotes.round((price - holding.get("cost").getAsDouble()) * amount));
            holdInfo.add(hold);
            marketValue += price * amount;
        }
        double cash = stored.get("cash").getAsDouble();
        double initMoney = stored.get("init_cash").getAsDouble();
        double total = cash + marketValue;
        account.addProperty("init_money", initMoney);
        account.addProperty("available_money", Quotes.round(cash - frozen(stored)));
        account.addProperty("freeze_money", frozen(stored));
        account.addProperty("market_value", Quotes.round(marketValue));
        account.addProperty("total_money", Quotes.round(total));
        account.addProperty("yesterday_money", Quotes.round(yesterdayMoney));
        account.addProperty("day_rate", Quotes.round((total - yesterdayMoney) * 100 / yesterdayMoney));
        account.addProperty("week_rate", Quotes.round((total - initMoney) * 100 / initMoney));
        account.addProperty("total_rate", Quotes.round((total - initMoney) * 100 / initMoney));
        account.add("hold_info", holdInfo);
        account.addProperty("trans_rate", "0.0003");
        account.add("succ_info", JsonNull.INSTANCE);
        return account;
    }

    // ---------------------------------------------------------------- quotes

    private void quoteData() {
        route("minLine", request -> minutes(request));
        route("getMinLine", request -> minutes(request));
        route("kLine", request -> kLines(request));
        route("getKLine", request -> kLines(request));
        route("http", request -> "KLINE".equalsIgnoreCase(request.param("servicetype")) ? kLines(request) : minutes(request));
        route("stockInfo", request -> {
            JsonObject stock = quotes.stock(request.param("symbol", ""));
            return stock == null ? failure(-1003, "股票不存在") : quotes.today(stock);
        });
        // The stock picker (多空雷达): the A shares, p and num paging; each toggle (whfl, zjlr, dtqs) keeps only rising ones.
        route("getDuoKongReGu", request -> {
            boolean filtered = "1".equals(request.param("whfl")) || "1".equals(request.param("zjlr")) || "1".equals(request.param("dtqs"));
            List<JsonObject> picked = filter(store.list("stocks"), stock -> "stock".equals(text(stock, "type"))
                    && !"hk".equals(text(stock, "market")) && !"us".equals(text(stock, "market"))
                    && (!filtered || quotes.today(stock).get("change").getAsDouble() > 0));
            int num = request.intParam("num", 30);
            int from = Math.min(picked.size(), (request.intParam("p", 1) - 1) * num);
            JsonArray rows = new JsonArray();
            for (JsonObject stock : picked.subList(from, Math.min(picked.size(), from + num))) {
                JsonObject row = new JsonObject();
                row.addProperty("stock_code", text(stock, "symbol"));
                row.addProperty("zb", financeRow(stock).get("NetMaxOrd").getAsDouble() / 100); // 主力占比: main net inflow / amount
                row.addProperty("first_mark_date", java.time.LocalDate.now().toString());
                rows.add(row);
            }
            JsonObject result = new JsonObject();
            result.addProperty("num", rows.size());
            result.addProperty("sum", picked.size());
            result.add("data", rows);
            return result;
        });
    }

    // ---------------------------------------------------------------- A-share ranks (curhq/...)

    /** Stock and plate ranks from the stored prices and data/plates.json; Order 0 rise first, 1 fall first. */
    private void quoteRanks() {
        route("QueryStockRank", request -> {
            JsonObject result = new JsonObject();
            List<JsonObject> ranked = stockRows(filter(store.list("stocks"), stock -> "stock".equals(text(stock, "type"))
                    && !"hk".equals(text(stock, "market")) && !"us".equals(text(stock, "market"))), request.intParam("Order", 0),
                    request.param("Field", "Rate"));
            result.addProperty("StockTotal", ranked.size());
            result.add("Datas", slice(ranked, request));
            return result;
        });
        route("QueryInPlateRank", request -> {
            JsonObject plate = store.find("plates", "code", request.param("PlateCode"));
            if (plate == null) {
                return failure(-1003, "板块不存在");
            }
            List<JsonObject> members = new ArrayList<>();
            for (JsonElement symbol : plate.getAsJsonArray("symbols")) {
                members.add(quotes.stock(symbol.getAsString()));
            }
            List<JsonObject> ranked = stockRows(members, request.intParam("Order", 0));
            JsonObject result = plateRow(plate);
            result.addProperty("PlateName", text(plate, "name"));
            result.addProperty("StockTotal", ranked.size());
            result.add("Datas", slice(ranked, request));
            return result;
        });
        route("QueryPlateRank", request -> {
            int type = request.intParam("PlateType", 1);
            List<JsonObject> plates = map(filter(store.list("plates"), plate -> plate.get("plate_type").getAsInt() == type), this::plateRow);
            plates.sort((a, b) -> Double.compare(b.get("PlateRate").getAsDouble(), a.get("PlateRate").getAsDouble()));
            if (request.intParam("Order", 0) == 1) {
                java.util.Collections.reverse(plates);
            }
            JsonObject result = new JsonObject();
            result.addProperty("PlateType", type);
            result.addProperty("StockTotal", plates.size());
            result.add("Datas", slice(plates, request));
            return result;
        });
        route("QueryRFCount", request -> {
            JsonObject counts = new JsonObject();
            int rise = 0, fall = 0, flat = 0;
            for (JsonObject stock : filter(store.list("stocks"), stock -> "stock".equals(text(stock, "type")))) {
                double change = quotes.today(stock).get("change").getAsDouble();
                rise += change > 0 ? 1 : 0;
                fall += change < 0 ? 1 : 0;
                flat += change == 0 ? 1 : 0;
            }
            counts.addProperty("rise", rise);
            counts.addProperty("flat", flat);
            counts.addProperty("fall", fall);
            return counts;
        });
    }

    /**
     * Money flows from the stored prices: the day's amount split as QueryStockSnapData splits the volume (the buy side as
     * large as the day's rise), the main force being the largest and big orders (three tenths). The sort keys come as the
     * fund list sends them: stocks by an Ei code (IndustryId, or Time for the own stocks' list) and direction (SortOrder,
     * SortField for the list), plates by a kind 1..5 (SortOrder) and direction (SortField); direction 0 largest first.
     */
    private void fundFlows() {
        String[] keys = {"NetMaxOrd", "NetMainIn", "MainIn", "MainOut", "Rate", "LsPri"};
        route("QueryStockFinanceRank", request -> {
            List<JsonObject> rows = map(filter(store.list("stocks"), this::isAShare), this::financeRow);
            int start = request.intParam("SortField", 0);
            return datas(Store.array(sortedSlice(rows, keys[Math.floorMod((int) parseDouble(request.param("IndustryId"), 1000007) - 1000007, 6)],
                    request.intParam("SortOrder", 0), start, start + request.intParam("PageNum", 25))));
        });
        route("QueryStockFinanceRankList", request -> {
            List<JsonObject> rows = map(filter(store.list("stocks"), stock -> isAShare(stock)
                    && request.param("Symbols", "").contains("\"" + text(stock, "symbol") + "\"")), this::financeRow);
            return datas(Store.array(sortedSlice(rows, keys[Math.floorMod((int) parseDouble(request.param("Time"), 1000007) - 1000007, 6)],
                    request.intParam("SortField", 0), 0, rows.size())));
        });
        // answered with its envelope: dataSize, the list's total, is the number of plates of the kind asked for (Models)
        rawRoute("QueryPlateFinanceRank", request -> {
            int models = request.intParam("Models", 0);
            int start = request.intParam("Page", 0);
            JsonObject result = new JsonObject();
            String[] names = {"IndustryPlate", "ConceptPlate", "RegionPlate"};
            for (int type = 1; type <= 3; type++) {
                int plateType = type;
                List<JsonObject> rows = map(filter(store.list("plates"), plate -> plate.get("plate_type").getAsInt() == plateType), this::plateFinanceRow);
                result.add(names[type - 1], Store.array(models == 0 ? sortedSlice(rows, "NetMainIn", 0, 0, rows.size())
                        : models != type ? new ArrayList<>() : sortedSlice(rows, keys[Math.max(0, Math.min(4, request.intParam("SortOrder", 1) - 1))],
                        request.intParam("SortField", 0), start, start + request.intParam("Num", 25))));
            }
            JsonObject envelope = success(result);
            envelope.addProperty("dataSize", filter(store.list("plates"), plate -> models == 0 || plate.get("plate_type").getAsInt() == models).size());
            return envelope;
        });
        // the tree maps: the plates of a kind (CategoryType 1..3) or the stocks of a plate, sized by their amount, largest first
        route("QueryStockCloudPlateRank", request -> {
            List<JsonObject> rows = map(filter(store.list("plates"), plate -> plate.get("plate_type").getAsInt() == request.intParam("CategoryType", 1)), plate -> {
                JsonObject flow = plateFinanceRow(plate);
                JsonObject row = plateRow(plate);
                row.addProperty("PlateTuov", flow.get("NetMainIn").getAsDouble());
                row.addProperty("Amount", flow.get("Amount").getAsDouble());
                return row;
            });
            return datas(Store.array(treeMap(rows, request.intParam("CountType", 30))));
        });
        route("QueryStockCloudInPlateRank", request -> {
            JsonObject plate = store.find("plates", "code", request.param("PlateCode"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement symbol : plate == null ? new JsonArray() : plate.getAsJsonArray("symbols")) {
                JsonObject row = financeRow(quotes.stock(symbol.getAsString()));
                row.addProperty("Tuov", row.get("NetMainIn").getAsDouble());
                rows.add(row);
            }
            return datas(Store.array(treeMap(rows, request.intParam("CountType", 30))));
        });
        // 热股前瞻: today's concept plates with their stocks, best first
        route("getReGuQianZhan", request -> {
            JsonArray today = new JsonArray();
            for (JsonObject plate : filter(store.list("plates"), plate -> plate.get("plate_type").getAsInt() == 2)) {
                JsonObject theme = new JsonObject();
                JsonObject row = plateRow(plate);
                theme.addProperty("name", text(plate, "name"));
                theme.addProperty("description", String.format(Locale.ROOT, "%s今日平均涨幅%.2f%%，领涨%s", text(plate, "name"),
                        row.get("PlateRate").getAsDouble() * 100, text(row, "TopSecurityName")));
                JsonArray stocks = new JsonArray();
                for (JsonElement symbol : plate.getAsJsonArray("symbols")) {
                    JsonObject stock = quotes.stock(symbol.getAsString());
                    JsonObject pick = new JsonObject();
                    pick.addProperty("sid", text(stock, "symbol"));
                    pick.addProperty("name", text(stock, "name"));
                    pick.addProperty("riseRate", quotes.today(stock).get("change_rate").getAsDouble());
                    stocks.add(pick);
                }
                theme.add("stocks", stocks);
                today.add(theme);
            }
            JsonObject data = new JsonObject();
            data.add("today", today);
            data.add("history", new JsonArray());
            return data;
        });
    }

    private boolean isAShare(JsonObject stock) {
        return "stock".equals(text(stock, "type")) && !"hk".equals(text(stock, "market")) && !"us".equals(text(stock, "market"));
    }

    /** A stock's money flow today (yuan): main inflow and outflow, net inflow and net strength (net inflow in % of the amount). */
    private JsonObject financeRow(JsonObject stock) {
        JsonObject today = quotes.today(stock);
        JsonObject row = flows(today.get("amount").getAsDouble(), today.get("change_rate").getAsDouble());
        row.addProperty("SecurityCode", text(stock, "symbol"));
        row.addProperty("SecurityName", text(stock, "name"));
        row.addProperty("LsPri", today.get("price").getAsDouble());
        row.addProperty("Rate", today.get("change_rate").getAsDouble() / 100);
        row.addProperty("NetMaxOrd", Quotes.round(row.get("NetMainIn").getAsDouble() * 100 / row.get("Amount").getAsDouble()));
        return row;
    }

    /** A day's amount split by order size (largest, big, middle, small: 1, 2, 3, 4 tenths), the buy side as large as the day's rise (%). */
    private static JsonObject flows(double amount, double changeRate) {
        double buyShare = 0.5 + Math.max(-0.4, Math.min(0.4, changeRate / 10));
        JsonObject row = new JsonObject();
        row.addProperty("Amount", amount);
        row.addProperty("Turnover", amount);
        String[] sizes = {"NetMaxFund", "NetBigFund", "NetMidFund", "NetMinFund"};
        for (int i = 0; i < sizes.length; i++) {
            row.addProperty(sizes[i], Math.round(amount * (i + 1) / 10 * (2 * buyShare - 1)));
        }
        row.addProperty("MainIn", Math.round(amount * buyShare * 0.3));
        row.addProperty("MainOut", Math.round(amount * (1 - buyShare) * 0.3));
        row.addProperty("NetMainIn", row.get("MainIn").getAsLong() - row.get("MainOut").getAsLong());
        return row;
    }

    /** A plate's money flow: the sums of its stocks' flows, its mean rate. */
    private JsonObject plateFinanceRow(JsonObject plate) {
        JsonObject row = new JsonObject();
        for (String member : new String[]{"Amount", "MainIn", "MainOut", "NetMainIn"}) {
            double sum = 0;
            for (JsonElement symbol : plate.getAsJsonArray("symbols")) {
                sum += financeRow(quotes.stock(symbol.getAsString())).get(member).getAsDouble();
            }
            row.addProperty(member, sum);
        }
        row.addProperty("PlateEi", plate.get("plate_ei").getAsInt());
        row.addProperty("SecurityCode", text(plate, "code"));
        row.addProperty("SecurityName", text(plate, "name"));
        row.addProperty("plateName", text(plate, "name"));
        row.addProperty("PlateRate", plateRow(plate).get("PlateRate").getAsDouble());
        row.addProperty("NetMaxOrd", Quotes.round(row.get("NetMainIn").getAsDouble() * 100 / row.get("Amount").getAsDouble()));
        return row;
    }

    /** Rows from..to after sorting by key: largest first for direction 0, smallest first else. */
    private static List<JsonObject> sortedSlice(List<JsonObject> rows, String key, int direction, int from, int to) {
        String member = rows.isEmpty() || rows.get(0).has(key) ? key : "Plate" + key;
        rows.sort((a, b) -> direction == 0 ? Double.compare(b.get(member).getAsDouble(), a.get(member).getAsDouble())
                : Double.compare(a.get(member).getAsDouble(), b.get(member).getAsDouble()));
        return rows.subList(Math.min(rows.size(), Math.max(0, from)), Math.min(rows.size(), Math.max(0, to)));
    }

    /** The first count rows by amount, each with its share of their amount (Proportion). */
    private static List<JsonObject> treeMap(List<JsonObject> rows, int count) {
        List<JsonObject> shown = sortedSlice(rows, "Amount", 0, 0, count);
        double total = 0;
        for (JsonObject row : shown) {
            total += row.get("Amount").getAsDouble();
        }
        for (JsonObject row : shown) {
            row.addProperty("Proportion", row.get("Amount").getAsDouble() / total);
        }
        return shown;
    }

    private List<JsonObject> stockRows(List<JsonObject> stocks, int order) {
        return stockRows(stocks, order, "Rate");
    }

    /** The stocks as rank rows, Rate the figure the field names (rankFigure), by it: highest first for order 0, lowest first else. */
    private List<JsonObject> stockRows(List<JsonObject> stocks, int order, String field) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject stock : stocks) {
            JsonObject today = quotes.today(stock);
            JsonObject row = new JsonObject();
            row.addProperty("SecurityCode", text(stock, "symbol"));
            row.addProperty("SecurityName", text(stock, "name"));
            row.addProperty("LsPri", today.get("price").getAsDouble());
            row.addProperty("PreClPri", today.get("pre_close").getAsDouble());
            row.addProperty("Rate", rankFigure(stock, today, field));
            row.addProperty("UpdTm", System.currentTimeMillis() / 1000);
            rows.add(row);
        }
        rows.sort((a, b) -> order == 1 ? Double.compare(a.get("Rate").getAsDouble(), b.get("Rate").getAsDouble())
                : Double.compare(b.get("Rate").getAsDouble(), a.get("Rate").getAsDouble()));
        return rows;
    }

    /**
     * A stock's figure today for a rank (HSRankType's fields), rates as fractions: its change (Rate), its change over the
     * last 5 minutes (FastRate), its volume over its float (TurnoverRate), its range over the close before (Amplitude),
     * its volume a minute over that of the 5 days before (VolumeRatio), its amount (Turnover).
     */
    private double rankFigure(JsonObject stock, JsonObject today, String field) {
        int traded = Math.max(1, Quotes.minutesTraded());
        double volume = today.get("volume").getAsDouble();
        switch (field) {
            case "FastRate":
                double before = Quotes.priceAt(stock, Math.max(1, traded - 5));
                return (today.get("price").getAsDouble() - before) / before;
            case "TurnoverRate":
                return volume / stock.get("shares_float").getAsDouble();
            case "Amplitude":
                return Quotes.amplitude(today);
            case "VolumeRatio":
                return quotes.volumeRatio(stock, today);
            case "Turnover":
                return today.get("amount").getAsDouble();
            default:
                return today.get("change_rate").getAsDouble() / 100;
        }
    }

    /** A plate with the mean rate of its stocks and its best stock. */
    private JsonObject plateRow(JsonObject plate) {
        List<JsonObject> members = new ArrayList<>();
        for (JsonElement symbol : plate.getAsJsonArray("symbols")) {
            members.add(quotes.stock(symbol.getAsString()));
        }
        List<JsonObject> ranked = stockRows(members, 0);
        double rate = 0;
        for (JsonObject row : ranked) {
            rate += row.get("Rate").getAsDouble() / ranked.size();
        }
        JsonObject row = new JsonObject();
        row.addProperty("PlateEi", plate.get("plate_ei").getAsInt());
        row.addProperty("PlateCode", text(plate, "code"));
        row.addProperty("PlateName", text(plate, "name"));
        row.addProperty("PlateRate", rate);
        row.addProperty("TopSecurityCode", ranked.get(0).get("SecurityCode").getAsString());
        row.addProperty("TopSecurityName", ranked.get(0).get("SecurityName").getAsString());
        row.addProperty("TopRate", ranked.get(0).get("Rate").getAsDouble());
        row.addProperty("TopLsPri", ranked.get(0).get("LsPri").getAsDouble());
        return row;
    }

    /** Start and Limit of a rank request. */
    private static JsonArray slice(List<JsonObject> rows, Request request) {
        int start = Math.min(rows.size(), Math.max(0, request.intParam("Start", 0)));
        JsonArray page = new JsonArray();
        for (JsonObject row : rows.subList(start, Math.min(rows.size(), start + request.intParam("Limit", 20)))) {
            page.add(row);
        }
        return page;
    }

    private JsonElement minutes(Request request) {
        JsonObject stock = quotes.stock(request.param("symbol", request.param("code", "")));
        return stock == null ? failure(-1003, "股票不存在") : quotes.minutes(stock);
    }

    private JsonElement kLines(Request request) {
        JsonObject stock = quotes.stock(request.param("symbol", request.param("code", "")));
        return stock == null ? failure(-1003, "股票不存在") : quotes.dailyKLines(stock, request.intParam("num", 60));
    }

    /** hq.*?list=a,b: one line a code, "code=fields" (format=text) or var hq_str_code="fields"; */
    private Response quoteLines(Request request) {
        StringBuilder text = new StringBuilder();
        boolean plain = "text".equals(request.param("format"));
        String list = request.param("list", request.path.contains("list=") ? request.path.substring(request.path.indexOf("list=") + 5) : "");
        for (String code : list.split(",")) {
            if (code.isEmpty()) {
                continue;
            }
            String fields = code.startsWith("ml_") && quotes.stock(code.substring(3)) != null
                    ? new ChartQuotes(store, quotes).legacyMinutes(quotes.stock(code.substring(3))) : quotes.hqFields(code);
            if (plain) {
                text.append(code).append('=').append(fields).append('\n');
            } else {
                if (code.startsWith("s_") && quotes.stock(code.substring(2)) != null) {
                    // the script form's short line also carries today's main net inflow (yuan), which QueryApi reads
                    fields += "," + financeRow(quotes.stock(code.substring(2))).get("NetMainIn").getAsLong();
                }
                text.append("var hq_str_").append(code).append("=\"").append(fields).append("\";\n");
            }
        }
        return Response.text(text.toString());
    }

    /**
     * The chart services answer in their own shapes: the A-share chart lines as AQuoteDataList
     * ({"info":{...},"data":[bars]}), ticks and money flow as {"errorCode":0,"datas"|"data":...}.
     * StockID, Period (minutes a bar), Num, Time and QueryType come in the JSON body.
     */
    private void chartData() {
        ChartQuotes chart = new ChartQuotes(store, quotes);
        rawRoute("QueryStockTodayKline", request -> chartLine(chart, request, (stock, period) -> chart.today(stock, period)));
        Function<Request, JsonElement> history = request -> chartLine(chart, request, (stock, period) -> period >= 1440
                ? chart.candles(stock, period) : chart.earlierDays(stock, 4, period));
        rawRoute("queryHisKline", history);
        Function<Request, JsonElement> days = request -> {
            JsonObject stock = chart.stock(request.param("StockID"));
            JsonObject answer = new JsonObject();
            if (stock == null) {
                answer.add("data", new JsonArray());
                return answer;
            }
            int count = request.intParam("Days", 4);
            answer.add("info", chart.info(stock));
            answer.getAsJsonObject("info").add("tradeDates", chart.earlierDates(stock, count));
            answer.add("data", chart.earlierDays(stock, count, 5));
            return answer;
        };
        rawRoute("queryHisNDayFiveMinKline", days);
        rawRoute("queryHisNDayKline", days);
        rawRoute("QuerySnapData", request -> {
            JsonObject stock = chart.stock(request.param("StockID"));
            JsonArray ticks = new JsonArray();
            if (stock != null) {
                JsonArray minutes = chart.today(stock, 1);
                int from = Math.max(0, minutes.size() - request.intParam("Num", 50));
                for (int i = from; i < minutes.size(); i++) {
                    JsonObject minute = minutes.get(i).getAsJsonObject();
                    JsonObject tick = new JsonObject();
                    tick.addProperty("UpdTime", text(minute, "updateTime"));
                    tick.addProperty("TradeVol", minute.get("volume").getAsLong());
                    tick.addProperty("LastPrice", minute.get("close").getAsDouble());
                    double previous = i == 0 ? stock.get("pre_close").getAsDouble() : minutes.get(i - 1).getAsJsonObject().get("close").getAsDouble();
                    tick.addProperty("NP", Math.signum(minute.get("close").getAsDouble() - previous));
                    tick.addProperty("WP", 0);
                    ticks.add(tick);
                }
            }
            return serviceResult(stock != null, "datas", ticks);
        });
        rawRoute("QueryStockSnapData", request -> {
            JsonObject stock = chart.stock(request.param("StockID"));
            JsonObject funds = new JsonObject();
            if (stock != null) {
                // the day's volume split by order size, the buy side as large as the day's rise
                long volume = quotes.today(stock).get("volume").getAsLong();
                double buyShare = 0.5 + Math.max(-0.4, Math.min(0.4, quotes.today(stock).get("change_rate").getAsDouble() / 10));
                double[] sizes = {0.1, 0.2, 0.3, 0.4};
                String[] names = {"MaxOrd", "BigOrd", "MidOrd", "MinOrd"};
                JsonObject buy = new JsonObject();
                JsonObject sell = new JsonObject();
                for (int i = 0; i < sizes.length; i++) {
                    buy.addProperty(names[i], Math.round(volume * buyShare * sizes[i]));
                    sell.addProperty(names[i], Math.round(volume * (1 - buyShare) * sizes[i]));
                }
                funds.add("Buy", buy);
                funds.add("Sell", sell);
            }
            return serviceResult(stock != null, "data", funds);
        });
        route("queryBaseInfo", request -> {
            JsonObject info = new JsonObject();
            info.addProperty("tradeTimeTs", ChartQuotes.sessions());
            return info;
        });
        // the daily indicator data (GKP) of StockID between BeginTime and EndTime (seconds, 0 = now): cost lines the means of
        // the typical price over 5/10/20/60 days, channel lines the 20-day mean of the close and 2 and 3 deviations about it
        route("qryindex", request -> {
            JsonObject stock = chart.stock(request.param("StockID"));
            JsonArray candles = stock == null ? new JsonArray() : chart.candles(stock, 1440);
            long begin = request.intParam("BeginTime", 0);
            long end = request.intParam("EndTime", 0);
            JsonArray indicators = new JsonArray();
            for (int i = 0; i < candles.size(); i++) {
                JsonObject candle = candles.get(i).getAsJsonObject();
                long time = ChartQuotes.epoch(text(candle, "updateTime"));
                if (time < begin || (end > 0 && time > end)) {
                    continue;
                }
                double[] typical = new double[4];
                int[] spans = {5, 10, 20, 60};
                double mean = 0;
                double squares = 0;
                for (int back = 0; back < 60; back++) {
                    JsonObject day = candles.get(Math.max(0, i - back)).getAsJsonObject();
                    double price = (day.get("high").getAsDouble() + day.get("low").getAsDouble() + close(candles, Math.max(0, i - back))) / 3;
                    for (int s = 0; s < spans.length; s++) {
                        typical[s] += back < spans[s] ? price / spans[s] : 0;
                    }
                    mean += back < 20 ? close(candles, Math.max(0, i - back)) / 20 : 0;
                    squares += back < 20 ? Math.pow(close(candles, Math.max(0, i - back)), 2) / 20 : 0;
                }
                double deviation = Math.sqrt(Math.max(0, squares - mean * mean));
                JsonObject gkp = new JsonObject();
                gkp.addProperty("tradingDay", text(candle, "tradeDate"));
                String[] names = {"mid", "sky", "peo", "gra", "midCh", "upCh", "lowCh", "upUpCh", "lowLowCh"};
                double[] values = {typical[0], typical[1], typical[2], typical[3], mean, mean + 2 * deviation, mean - 2 * deviation,
                        mean + 3 * deviation, mean - 3 * deviation};
                for (int n = 0; n < names.length; n++) {
                    gkp.addProperty(names[n], Quotes.round(values[n]));
                }
                indicators.add(gkp);
            }
            return indicators;
        });
        // the buy/sell signals of the daily line: buy where the close rises above its five-day mean, sell where it falls below
        route("getStockBSInfo", request -> {
            JsonObject stock = chart.stock(request.param("stock"));
            JsonArray signals = new JsonArray();
            JsonArray candles = stock == null ? new JsonArray() : chart.candles(stock, 1440);
            for (int i = candles.size() - 1; i >= 5 && signals.size() < request.intParam("num", 300); i--) {
                int side = Double.compare(close(candles, i), mean(candles, i));
                if (side != 0 && side != Double.compare(close(candles, i - 1), mean(candles, i - 1))) {
                    JsonObject signal = new JsonObject();
                    String day = text(candles.get(i).getAsJsonObject(), "tradeDate");
                    signal.addProperty("optiontime", day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6));
                    signal.addProperty("val", side > 0 ? "1" : "0");
                    signals.add(signal);
                }
            }
            JsonObject info = new JsonObject();
            info.add("info", signals);
            return info;
        });
        // the same signals with their price, newest first, as BSPointViewModel reads them: type 1 buy, -1 sell, at the day's close (ms)
        route("buySellPointList", request -> {
            JsonObject stock = chart.stock(request.param("symbol"));
            JsonArray points = new JsonArray();
            JsonArray candles = stock == null ? new JsonArray() : chart.candles(stock, 1440);
            for (int i = candles.size() - 1; i >= 5; i--) {
                int side = Double.compare(close(candles, i), mean(candles, i));
                if (side != 0 && side != Double.compare(close(candles, i - 1), mean(candles, i - 1))) {
                    JsonObject point = new JsonObject();
                    point.addProperty("type", side);
                    point.addProperty("price", String.valueOf(close(candles, i)));
                    point.addProperty("optiontime", ChartQuotes.epoch(text(candles.get(i).getAsJsonObject(), "updateTime")) * 1000);
                    points.add(point);
                }
            }
            JsonObject view = new JsonObject();
            view.add("buy_sell_ponits", points);
            view.addProperty("record", "收盘价上穿五日均线为买点，下穿为卖点");
            return view;
        });
    }

    private static double close(JsonArray candles, int index) {
        return candles.get(index).getAsJsonObject().get("close").getAsDouble();
    }

    private static double mean(JsonArray candles, int index) {
        double sum = 0;
        for (int i = index - 4; i <= index; i++) {
            sum += close(candles, Math.max(0, i));
        }
        return sum / 5;
    }

    /** An AQuoteDataList of the bars the query asks for; an unknown stock has no info and no bars. */
    private static JsonElement chartLine(ChartQuotes chart, Request request, java.util.function.BiFunction<JsonObject, Integer, JsonArray> bars) {
        JsonObject stock = chart.stock(request.param("StockID"));
        JsonObject answer = new JsonObject();
        if (stock == null) {
            answer.add("data", new JsonArray());
            return answer;
        }
        long time = 0;
        try {
            time = Long.parseLong(request.param("Time", "0"));
        } catch (NumberFormatException ignored) {
            // no time: the latest bars
        }
        answer.add("info", chart.info(stock));
        answer.add("data", ChartQuotes.select(bars.apply(stock, Math.max(1, request.intParam("Period", 1))),
                request.param("QueryType"), time, request.intParam("Num", 0)));
        return answer;
    }

    /** The quote service's result: {"errorCode":0,"errorMsg":"",name:value}, errorCode -1 for an unknown stock. */
    private static JsonObject serviceResult(boolean found, String name, JsonElement value) {
        JsonObject result = new JsonObject();
        result.addProperty("errorCode", found ? 0 : -1);
        result.addProperty("errorMsg", found ? "" : "股票不存在");
        if (found) {
            result.add(name, value);
        }
        return result;
    }

    // ---------------------------------------------------------------- watchlist groups

    private void stockGroups() {
        route("addStockGroup", request -> {
            JsonObject group = new JsonObject();
            group.addProperty("group_id", String.valueOf(store.newId()));
            group.addProperty("group_name", request.param("group_name", "新分组"));
            group.addProperty("isselect", false);
            store.part("user", "stock_groups").getAsJsonArray().add(group);
            return copy(store.part("user", "stock_groups"));
        });
        route("deleteStockGroup", request -> {
            JsonArray groups = store.part("user", "stock_groups").getAsJsonArray();
            for (JsonElement group : groups) {
                if (text(group.getAsJsonObject(), "group_id").equals(request.param("group_id"))) {
                    groups.remove(group);
                    break;
                }
            }
            return copy(groups);
        });
        route("modifyStockGroupName", request -> {
            for (JsonElement group : store.part("user", "stock_groups").getAsJsonArray()) {
                if (text(group.getAsJsonObject(), "group_id").equals(request.param("group_id"))) {
                    group.getAsJsonObject().addProperty("group_name", request.param("name", request.param("group_name", "")));
                }
            }
            return copy(store.part("user", "stock_groups"));
        });
        Function<Request, JsonElement> groups = request -> copy(store.part("user", "stock_groups"));
        route("syncStockGroupList", groups);
        // Ei: a symbol; the ids of the groups that hold it.
        route("getUserStockInGroups", request -> {
            JsonArray ids = new JsonArray();
            for (JsonElement group : store.part("user", "stock_groups").getAsJsonArray()) {
                String groupId = text(group.getAsJsonObject(), "group_id");
                for (JsonElement stock : groupStocks(groupId).getAsJsonArray("list")) {
                    if (text(stock.getAsJsonObject(), "symbol").equals(Quotes.normalise(request.param("Ei", "")))) {
                        ids.add(parseInt(groupId, 0));
                    }
                }
            }
            return ids;
        });
        route("syncStockList", request -> {
            for (String symbol : request.param("symbols", "").split(",")) {
                if (quotes.stock(symbol) != null) {
                    store.set("watchlist", Quotes.normalise(symbol), true);
                }
            }
            return new JsonObject();
        });
        route("setTopStock", request -> {
            store.moveToFront("watchlist", Quotes.normalise(request.param("symbol", "")));
            return groupStocks(request.param("group_id", "0"));
        });
        // group_ids (comma separated): the groups that hold the symbol(s) from now on; a stock put in a group is watched
        route("changeStockGroup", request -> {
            List<String> chosen = java.util.Arrays.asList(request.param("group_ids", "").split(","));
            for (String symbol : request.param("symbol", "").split(",")) {
                if (quotes.stock(symbol) != null) {
                    store.set("watchlist", Quotes.normalise(symbol), true);
                    for (JsonElement group : store.part("user", "stock_groups").getAsJsonArray()) {
                        setInGroup(text(group.getAsJsonObject(), "group_id"), Quotes.normalise(symbol), chosen.contains(text(group.getAsJsonObject(), "group_id")));
                    }
                }
            }
            return new JsonObject();
        });
        route("moveStock", request -> {
            for (String symbol : request.param("symbols", "").split(",")) {
                setInGroup(request.param("from_group_id", "0"), Quotes.normalise(symbol), false);
                setInGroup(request.param("to_group_id", "0"), Quotes.normalise(symbol), true);
            }
            return new JsonObject();
        });
        // the stocks a device kept while signed out are the device's own (its local DB): nothing is kept here to delete
        route("deleteUnloginStockList", request -> new JsonObject());
        route("userOptionalSort", request -> watchlist());
    }

    /** Puts a watched stock in a group or takes it out (group 0, all the watched stocks, holds them all). */
    private void setInGroup(String groupId, String symbol, boolean in) {
        store.set("group_in:" + groupId, symbol, in);
        store.set("group_out:" + groupId, symbol, !in);
    }

    /**
     * The stocks of a watchlist group: the four default groups are all, A shares (sh/sz), Hong Kong
     * and US, less those taken out and with those put in (changeStockGroup, moveStock); a group the
     * user added holds those put in.
     */
    private JsonObject groupStocks(String groupId) {
        String[] prefixes = {"0".equals(groupId) ? "" : "1".equals(groupId) ? "s" : "2".equals(groupId) ? "hk" : "3".equals(groupId) ? "gb_" : null};
        JsonObject group = new JsonObject();
        group.addProperty("group_id", groupId);
        for (JsonElement known : store.part("user", "stock_groups").getAsJsonArray()) {
            if (text(known.getAsJsonObject(), "group_id").equals(groupId)) {
                group.addProperty("group_name", text(known.getAsJsonObject(), "group_name"));
            }
        }
        group.addProperty("version", String.valueOf(store.members("watchlist").hashCode()));
        JsonArray list = new JsonArray();
        for (JsonElement element : watchlist()) {
            JsonObject stock = element.getAsJsonObject();
            String symbol = quotes.symbol(text(stock, "symbol"));
            if (!"0".equals(groupId) && (store.isOn("group_out:" + groupId, symbol)
                    || !store.isOn("group_in:" + groupId, symbol) && (prefixes[0] == null || !symbol.startsWith(prefixes[0])))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("symbol", text(stock, "symbol"));
            item.addProperty("name", text(stock, "name"));
            item.addProperty("code", text(stock, "symbol").replaceAll("^[a-z_]+", ""));
            item.addProperty("type", symbol.startsWith("hk") ? 2 : symbol.startsWith("gb_") ? 3 : 1); // the market: 1 A shares, 2 HK, 3 US
            list.add(item);
        }
        group.add("list", list);
        return group;
    }

    // ---------------------------------------------------------------- search, messages, lists and acknowledgements

    private void searchAndMore() {
        // t is a mask of the parts asked for (1 viewpoints, 2 asks, 4 planners; 0 or 7 the mixed search, which
        // also names the first matching stock and lists the planners twice, as planner and planner_list).
        route("searchNew", request -> {
            String keyword = request.param("s", request.param("keyword", "")).toLowerCase(Locale.ROOT);
            Predicate<JsonObject> matches = record -> record.toString().toLowerCase(Locale.ROOT).contains(keyword);
            int mask = request.intParam("t", request.intParam("type", 0));
            mask = mask == 0 ? 7 : mask;
            JsonObject result = new JsonObject();
            if ((mask & 1) != 0) {
                result.add("view", page(request, filter(map(store.list("viewpoints"), this::viewpoint), matches))); // the author's name matches too
            }
            if ((mask & 2) != 0) {
                result.add("ask", page(request, filter(store.list("asks"), matches)));
            }
            if ((mask & 4) != 0) { // planner_list: the planners whose name holds the keyword; planner: the others it matches
                List<JsonObject> planners = map(filter(store.list("planners"), matches), this::plannerView);
                result.add("planner_list", page(request, filter(planners, planner -> text(planner, "name").toLowerCase(Locale.ROOT).contains(keyword))));
                result.add("planner", page(request, filter(planners, planner -> !text(planner, "name").toLowerCase(Locale.ROOT).contains(keyword))));
            }
            if (mask == 7) {
                for (JsonObject stock : store.list("stocks")) {
                    if (!keyword.isEmpty() && (text(stock, "name").toLowerCase(Locale.ROOT).contains(keyword)
                            || text(stock, "symbol").contains(keyword))) {
                        JsonObject found = new JsonObject();
                        found.addProperty("symbol", text(stock, "symbol"));
                        found.addProperty("name", text(stock, "name"));
                        found.addProperty("type", text(stock, "type"));
                        result.add("stock", found);
                        break;
                    }
                }
            }
            if (mask == 7) { // also a topic's page (TopicFragment asks the same): the topic, a viewpoint tag
                List<JsonObject> views = filter(store.list("viewpoints"), matches);
                JsonObject topic = new JsonObject();
                topic.addProperty("title", request.param("s", ""));
                JsonObject ext = new JsonObject();
                ext.addProperty("desc", views.size() + "条观点");
                topic.addProperty("ext", ext.toString());
                topic.addProperty("comment_num", filter(store.list("comments"), comment -> "topic".equals(text(comment, "kind"))
                        && text(comment, "relation_id").equals(request.param("s", ""))).size());
                result.add("topic", topic);
            }
            return result;
        });
        // Stock suggestions of the stock search (SearchStockSuggestModel): {errorCode, data: [{ExchID, Inst, Py, SecNm, Type}]}.
        route("searchInstCodeByKey", request -> {
            String keyword = request.param("key", request.param("s", "")).toLowerCase(Locale.ROOT);
            JsonArray found = new JsonArray();
            for (JsonObject stock : store.list("stocks")) {
                if (!keyword.isEmpty() && found.size() < request.intParam("num", 20) && (text(stock, "name").toLowerCase(Locale.ROOT).contains(keyword)
                        || text(stock, "symbol").contains(keyword) || text(stock, "abbr").startsWith(keyword))) {
                    String symbol = text(stock, "symbol");
                    String code = symbol.replaceFirst("^(sh|sz|hk|gb_)", "");
                    JsonObject row = new JsonObject();
                    row.addProperty("ExchID", symbol.substring(0, symbol.length() - code.length()));
                    row.addProperty("Inst", code);
                    row.addProperty("Py", text(stock, "abbr"));
                    row.addProperty("SecNm", text(stock, "name"));
                    row.addProperty("Type", "index".equals(text(stock, "type")) ? "I" // as the search rows read it: an index, an A-share
                            : symbol.matches("s[hz]\\d+") ? "A" : text(stock, "type"));
                    found.add(row);
                }
            }
            return found;
        });
        // The short videos (VideoModel): the video viewpoints as {type, from, data}, paged by lastIds (the rows given so far).
        route("getShortVideoList", request -> {
            String plannerId = request.param("showPlannerId", "");
            List<JsonObject> videos = new ArrayList<>();
            for (JsonObject viewpoint : store.list("viewpoints")) {
                if (viewpoint.get("is_video").getAsInt() != 1 || !plannerId.isEmpty() && !plannerId.equals(text(viewpoint, "p_uid"))) {
                    continue;
                }
                JsonObject planner = planner(text(viewpoint, "p_uid"));
                JsonObject video = new JsonObject();
                video.addProperty("id", text(viewpoint, "v_id"));
                video.addProperty("video_id", text(viewpoint, "video_id"));
                video.addProperty("video_img", text(viewpoint, "image"));
                video.addProperty("video_title", text(viewpoint, "title"));
                video.addProperty("p_uid", text(viewpoint, "p_uid"));
                video.addProperty("lcs_name", text(planner, "name"));
                video.addProperty("lcs_img", text(planner, "image"));
                video.addProperty("praisenums", parseInt(text(viewpoint, "praise_num"), 0));
                video.addProperty("is_praise", store.isOn("praised_viewpoints", text(viewpoint, "v_id")) ? 1 : 0);
                video.addProperty("is_attention", store.isOn("followed_planners", text(viewpoint, "p_uid")) ? 1 : 0);
                video.addProperty("c_time", text(viewpoint, "p_time"));
                JsonObject row = new JsonObject();
                row.addProperty("type", "video");
                row.add("data", video);
                videos.add(row);
            }
            int from = Math.min(parseInt(request.param("lastIds"), 0), videos.size());
            int to = Math.min(from + 10, videos.size());
            JsonObject result = new JsonObject();
            result.add("data", Store.array(videos.subList(from, to)));
            result.addProperty("lastIds", String.valueOf(to));
            return result;
        });
        // The plan rankings by type (1 return, 2 loss control, 3 beating the market, 4 trades, 5 profit to loss,
        // 6 stock picks, 7 newcomers' return, 8 success): each planner with plans and their figures, best first.
        route("plannerRankList", request -> {
            String key = new String[]{"pln_year_rate", "pln_year_rate", "loss_control", "compare_market", "total_trade_num",
                    "profit_loss_ratio", "best_choice", "avg_curr_ror", "pln_success_rate"}[Math.max(0, Math.min(8, request.intParam("type", 1)))];
            List<JsonObject> ranks = new ArrayList<>();
            for (JsonObject planner : store.list("planners")) {
                List<JsonObject> plans = filter(store.list("plans"), plan -> text(plan, "p_uid").equals(text(planner, "p_uid")));
                double ror = 0, beat = 0, won = 0, stopLoss = -1;
                int trades = 0, beaten = 0;
                for (JsonObject plan : plans) {
                    double current = parseDouble(text(plan, "curr_ror"), 0);
                    ror += current / plans.size();
                    beat += (current - parseDouble(text(plan, "hs300"), 0)) / plans.size();
                    beaten += current > parseDouble(text(plan, "hs300"), 0) ? 1 : 0;
                    won += current >= parseDouble(text(plan, "target_ror"), 0) ? 1.0 / plans.size() : 0;
                    stopLoss = Math.max(stopLoss, parseDouble(text(plan, "stop_loss"), -1));
                    trades += filter(store.list("trades"), trade -> text(trade, "pln_id").equals(text(plan, "pln_id"))).size();
                }
                if (plans.isEmpty()) {
                    continue;
                }
                JsonObject rank = plannerView(planner);
                // the plan on offer or running, if any (rl_available_plan)
                List<JsonObject> available = filter(plans, plan -> planStatus(plan) < 4);
                rank.addProperty("is_plan", available.isEmpty() ? "0" : "1");
                rank.add("plan_info", Store.array(map(available, this::plan)));
                rank.addProperty("pln_num", plans.size());
                rank.addProperty("pln_year_rate", ror);
                rank.addProperty("avg_curr_ror", ror);
                rank.addProperty("pln_success_rate", won);
                rank.addProperty("total_success_rate_trade", String.valueOf(won));
                rank.addProperty("compare_market", String.format(Locale.ROOT, "%.4f", beat));
                rank.addProperty("loss_control", String.valueOf(stopLoss));
                rank.addProperty("total_trade_num", String.valueOf(trades));
                rank.addProperty("profit_loss_ratio", String.format(Locale.ROOT, "%.2f", ror / -stopLoss));
                rank.addProperty("best_choice", String.valueOf(beaten / (double) plans.size()));
                ranks.add(rank);
            }
            ranks.sort((a, b) -> Double.compare(parseDouble(text(b, key), 0), parseDouble(text(a, key), 0)));
            for (int i = 0; i < ranks.size(); i++) {
                ranks.get(i).addProperty("rank", i + 1);
            }
            JsonObject ranking = page(request, ranks);
            ranking.addProperty("u_time", now());
            return ranking;
        });
        route("planList", request -> page(request, map(filter(store.list("plans"),
                plan -> request.param("p_uid") == null || text(plan, "p_uid").equals(request.param("p_uid"))), this::plan)));
        // the questions a planner may push into a circle: the page under "questions", where PushApi reads it
        route("questionList", request -> {
            JsonObject questions = new JsonObject();
            questions.add("questions", page(request, filter(store.list("asks"),
                    ask -> request.param("p_uid") == null || text(ask, "p_uid").equals(request.param("p_uid")))));
            return questions;
        });
        route("messageIndexSort", request -> {
            JsonArray channels = new JsonArray();
            String[][] names = {{"1", "计划动态"}, {"2", "观点评论"}, {"3", "系统通知"}};
            for (String[] name : names) {
                JsonObject channel = new JsonObject();
                channel.addProperty("type", name[0]);
                channel.addProperty("title", name[1]);
                channel.addProperty("unread_num", store.isOn("read_channels", name[0]) ? 0 : 1);
                channels.add(channel);
            }
            return channels;
        });
        route("updateMessageStatus", request -> {
            store.set("read_channels", request.param("type", ""), true);
            return new JsonObject();
        });
        route("updateAllMessageStatus", request -> {
            for (String type : new String[]{"1", "2", "3"}) {
                store.set("read_channels", type, true);
            }
            return new JsonObject();
        });
        // A planner's evaluations (p_uid), or one plan's (type 1) or viewpoint package's (type 2); relation_type 0 is all.
        Function<Request, JsonElement> grades = request -> evaluations(request, filter(store.list("comments"),
                comment -> "grade".equals(text(comment, "kind"))
                        && text(comment, request.param("p_uid") == null ? "relation_id" : "p_uid").equals(request.param("relation_id", request.param("p_uid", "")))
                        && java.util.Arrays.asList("0", text(comment, "relation_type")).contains(request.param("relation_type", request.param("type", "0")))));
        route("gradeCommentList", grades);
        route("gradeCommentAllList", grades);
        // A rating: the three part scores (score_1..3) and their rounded mean as the stars.
        route("saveGradeComment", request -> {
            String type = request.param("type", "1"), relationId = request.param("relation_id", "");
            JsonObject plan = store.find("plans", "pln_id", relationId);
            JsonObject viewpoint = store.find("viewpoints", "pkg_id", relationId);
            String name = "1".equals(type) ? text(plan, "name") : text(store.find("comments", "relation_id", relationId), "relation_name");
            JsonObject grade = (JsonObject) comment(request, "grade", relationId);
            grade.addProperty("relation_type", type);
            grade.addProperty("p_uid", "1".equals(type) ? text(plan, "p_uid") : text(viewpoint, "p_uid"));
            grade.addProperty("relation_name", name);
            float sum = 0;
            for (int part = 1; part <= 3; part++) {
                grade.addProperty("score_" + part, Math.round(parseDouble(request.param("score_" + part, "5"), 5)));
                sum += parseDouble(request.param("score_" + part, "5"), 5);
            }
            grade.addProperty("score", String.valueOf(Math.round(sum / 3)));
            return grade;
        });
        route("gradeCommentDetail", request -> {
            JsonObject grade = store.find("comments", "id", request.param("gradeCmn_id", ""));
            return grade == null ? failure(-1003, "评价不存在") : evaluation(grade);
        });
        route("userBalance", request -> {
            JsonObject balance = new JsonObject();
            balance.addProperty("balance", 0);
            return balance;
        });
        // fallbacks: a part that answers one of these names itself keeps its answer
        for (String unpaid : new String[]{"rewardByFortune", "exchangeGift", "useServiceCoupon", "answerUnlock", "planTranUnlockPrice"}) {
            table.putIfAbsent(unpaid, request -> failure(-2004, "支付未完成"));
        }
        for (String acknowledged : new String[]{"savePhone", "sendcode", "sendcodeNoLogin", "saveUserClickTrade", "updateReadTime",
                "courseStatistics", "CourseAddStudy", "courseShareSuccess", "eventReport", "saveMessageChannelUser", "messageSwitch",
                "stickyCircle", "saveNoticeCircle", "circleUserAlive", "askScore", "messageReadComment"}) {
            table.putIfAbsent(acknowledged, request -> new JsonObject());
        }
    }

    // ---------------------------------------------------------------- messages: the index by channel, the lists, read marks

    private void messages() {
        // channels of messages.json, each with its unread count and newest message (text, time)
        route("messageIndexSort", request -> {
            JsonArray channels = new JsonArray();
            for (JsonElement element : store.part("messages", "channels").getAsJsonArray()) {
                JsonObject channel = element.getAsJsonObject().deepCopy();
                List<JsonObject> ofChannel = filter(messageList(), message -> text(message, "channel").equals(text(channel, "type")));
                channel.addProperty("unread_num", filter(ofChannel, message -> !isRead(message)).size());
                channel.addProperty("time", ofChannel.isEmpty() ? "" : text(ofChannel.get(0), "p_time"));
                channel.addProperty("content", ofChannel.isEmpty() ? "" : text(ofChannel.get(0), "alert"));
                channel.addProperty("sys_time", now());
                channels.add(channel);
            }
            return channels;
        });
        // one channel read: id is the channel's id
        route("messageReadComment", request -> {
            for (JsonElement channel : store.part("messages", "channels").getAsJsonArray()) {
                if (text(channel.getAsJsonObject(), "id").equals(request.param("id"))) {
                    markRead(message -> text(message, "channel").equals(text(channel.getAsJsonObject(), "type")));
                }
            }
            return new JsonObject();
        });
        route("updateMessageStatus", request -> {
            List<String> ids = java.util.Arrays.asList(request.param("msg_ids", "").split(","));
            markRead(message -> ids.contains(text(message, "id")));
            return new JsonObject();
        });
        route("updateAllMessageStatus", request -> {
            List<String> types = java.util.Arrays.asList(request.param("type", "").split(","));
            markRead(message -> types.contains(text(message, "type")));
            return new JsonObject();
        });
        // newest first, of the types asked ("4,5"), of one relation when named, older than p_time, num of them
        route("getMessageList", request -> {
            List<String> types = java.util.Arrays.asList(request.param("type", "").split(","));
            String before = request.param("p_time", "9999");
            List<JsonObject> found = filter(messageList(), message -> (request.param("type") == null || types.contains(text(message, "type")))
                    && (request.param("relation_id") == null || request.param("relation_id").equals(text(message, "relation_id")))
                    && text(message, "p_time").compareTo(before) < 0);
            JsonArray page = new JsonArray();
            for (JsonObject message : found.subList(0, Math.min(found.size(), parseInt(request.param("num"), PAGE_SIZE)))) {
                JsonObject view = message.deepCopy();
                view.addProperty("is_read", isRead(message) ? 1 : 0);
                page.add(view);
            }
            return page;
        });
        // the finance assistant's notices: the notice channel's messages, newest first, of the type (column) asked, if one is
        route("noticeList", request -> page(request, map(filter(messageList(), message -> "notice".equals(text(message, "channel"))
                && (request.param("type", "").isEmpty() || request.param("type").equals(text(message, "type")))), message -> {
            JsonObject notice = new JsonObject();
            notice.addProperty("title", text(message, "alert"));
            notice.addProperty("content", text(message, "content_client"));
            notice.addProperty("send_time", text(message, "p_time"));
            return notice;
        })));
    }

    // ---------------------------------------------------------------- AI diagnosis of stocks.json's A-shares; broker accounts

    private void userServices() {
        // the asked stocks (at most two, "symbol" comma separated), then the A-shares rising most
        route("stockDiagnosis", request -> {
            List<String> asked = java.util.Arrays.asList(request.param("symbol", "").split(","));
            List<JsonObject> shares = filter(store.list("stocks"), stock -> "stock".equals(text(stock, "type"))
                    && (text(stock, "market").equals("sh") || text(stock, "market").equals("sz")));
            JsonObject result = new JsonObject();
            result.add("user_stock", Store.array(map(filter(shares, stock -> asked.contains(text(stock, "symbol"))), this::diagnosis)));
            List<JsonObject> stars = filter(shares, stock -> !asked.contains(text(stock, "symbol")));
            stars.sort((one, other) -> Double.compare(other.get("trend").getAsDouble(), one.get("trend").getAsDouble()));
            result.add("stock_star", Store.array(map(stars.subList(0, Math.min(3, stars.size())), this::diagnosis)));
            return result;
        });
        // trend forecasts of the A-shares rising most: the price their trend leads to in five days, with a K-line picture
        route("stockPerspective", request -> {
            List<JsonObject> shares = filter(store.list("stocks"), stock -> "stock".equals(text(stock, "type"))
                    && (text(stock, "market").equals("sh") || text(stock, "market").equals("sz")));
            shares.sort((one, other) -> Double.compare(other.get("trend").getAsDouble(), one.get("trend").getAsDouble()));
            return Store.array(map(shares.subList(0, Math.min(2, shares.size())), stock -> {
                double trend = stock.get("trend").getAsDouble(), close = stock.get("pre_close").getAsDouble();
                JsonObject forecast = new JsonObject();
                forecast.addProperty("symbol", text(stock, "symbol"));
                forecast.addProperty("stockName", text(stock, "name"));
                forecast.addProperty("image", "http://img.example/kline/" + text(stock, "symbol") + ".png");
                forecast.addProperty("drift_rate", String.format(Locale.ROOT, "%.2f", trend * 5 * 100));
                forecast.addProperty("drift_price", String.format(Locale.ROOT, "%.2f", close * (1 + trend * 5)));
                forecast.addProperty("drift_date", "5日");
                forecast.addProperty("state_code", "0");
                forecast.addProperty("Pre_cl_pri", String.valueOf(close));
                return forecast;
            }));
        });
        // the K-line pictures of the watchlist's stocks, in the watchlist's order
        route("stockImg", request -> {
            JsonArray urls = new JsonArray();
            for (JsonObject stock : filter(store.list("stocks"), stock -> store.isOn("watchlist", text(stock, "symbol")))) {
                urls.add("http://img.example/kline/" + text(stock, "symbol") + ".png");
            }
            return urls;
        });
        // the risk questionnaire (questionnaire.json); the answers' values ({"id": "value"}) add up to the first level reaching the sum
        route("questionnaire", request -> store.file("questionnaire"));
        route("submitQuestionnaire", request -> {
            int points = 0;
            for (Map.Entry<String, JsonElement> answer : com.google.gson.JsonParser.parseString(request.param("answers", "{}")).getAsJsonObject().entrySet()) {
                points += parseInt(answer.getValue().getAsString(), 0);
            }
            for (JsonElement level : store.part("questionnaire", "levels").getAsJsonArray()) {
                if (points <= level.getAsJsonObject().get("up_to").getAsInt()) {
                    JsonObject result = level.getAsJsonObject().deepCopy();
                    result.addProperty("questionpoint", String.valueOf(points));
                    result.addProperty("riskability", text(result, "type"));
                    return result;
                }
            }
            return failure(-1, "答案无效");
        });
        // brokers (brokers.json) that offer the asked interface (func_type h5_open or h5_trade_buy)
        route("brokerNewList", request -> Store.array(filter(store.list("brokers"), broker -> request.param("func_type") == null
                || broker.getAsJsonObject("interfaces").has(request.param("func_type")))));
        // the card lottery (lottery.json): draws left of times_total, and the wins (the user's, newest first, then others'
        // unless is_user_prize is 1, which asks for the user's alone)
        route("lotteryDetail", request -> {
            JsonObject detail = new JsonObject(), times = new JsonObject(), page = new JsonObject();
            times.addProperty("times_total", store.part("lottery", "times_total").getAsInt());
            times.addProperty("times_left", store.part("lottery", "times_total").getAsInt() - store.list("lottery_draws").size());
            List<JsonObject> wins = store.list("lottery_draws");
            for (JsonElement winner : "1".equals(request.param("is_user_prize")) ? new JsonArray() : store.part("lottery", "winners").getAsJsonArray()) {
                JsonObject win = lotteryPrize(parseInt(text(winner.getAsJsonObject(), "prize_id"), 0)).deepCopy();
                for (Map.Entry<String, JsonElement> field : winner.getAsJsonObject().entrySet()) {
                    win.add(field.getKey(), field.getValue());
                }
                wins.add(win);
            }
            page.add("data", Store.array(wins));
            detail.add("user_info", times);
            detail.add("user_prize_page", page);
            return detail;
        });
        // a draw ({"data": the cards}): the tapped card (select_position 1) wins the prize next in turn, the others
        // show the rest in order; a draw is kept as the user's win, a coupon won among the user's coupons
        rawRoute("lotteryDraw", request -> {
            List<JsonObject> draws = store.list("lottery_draws");
            if (draws.size() >= store.part("lottery", "times_total").getAsInt()) {
                return error(-1, "抽奖次数已用完");
            }
            JsonArray prizes = store.part("lottery", "prizes").getAsJsonArray(), cards = new JsonArray();
            int position = parseInt(request.param("position", "0"), 0);
            JsonObject user = store.part("user", "info").getAsJsonObject().getAsJsonObject("user");
            for (int card = 0; card < prizes.size(); card++) {
                JsonObject prize = prizes.get(Math.floorMod(card - position + draws.size(), prizes.size())).getAsJsonObject().deepCopy();
                prize.addProperty("select_position", card == position ? 1 : 0);
                cards.add(prize);
            }
            JsonObject win = cards.get(position).getAsJsonObject().deepCopy();
            win.addProperty("uid", parseInt(text(user, "uid"), 0));
            win.addProperty("name", text(user, "name"));
            win.addProperty("c_time", now());
            store.add("lottery_draws", win);
            if (win.has("couponInfo")) {
                store.add("coupons", win.getAsJsonObject("couponInfo"));
            }
            JsonObject answer = success(JsonNull.INSTANCE);
            answer.add("data", cards);
            return answer;
        });
        // the analytics upload (data_list: the events' JSON array in Base64, gzipped when gzip is 1): the events are kept
        rawRoute("sa", request -> {
            byte[] data = java.util.Base64.getMimeDecoder().decode(request.param("data_list", ""));
            try (java.io.InputStream in = "1".equals(request.param("gzip")) ? new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(data)) : new java.io.ByteArrayInputStream(data)) {
                JsonArray events = com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonArray();
                for (JsonElement event : events) {
                    store.add("sa_events", event.getAsJsonObject());
                }
                JsonObject received = new JsonObject();
                received.addProperty("received", events.size());
                return received;
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
        // a link shortened (url_long) as BitmapUtil.getShotUrl reads it: [{"url_short", "url_long", "type"}], the short link's
        // path a code computed from the long URL
        rawRoute("shorten.json", request -> {
            JsonObject link = new JsonObject();
            link.addProperty("url_short", "http://t.cn/" + Integer.toString(request.param("url_long", "").hashCode() & 0x7fffffff, 36));
            link.addProperty("url_long", request.param("url_long", ""));
            link.addProperty("type", 0);
            JsonArray links = new JsonArray();
            links.add(link);
            return links;
        });
    }

    private JsonObject lotteryPrize(int prizeId) {
        for (JsonElement prize : store.part("lottery", "prizes").getAsJsonArray()) {
            if (prize.getAsJsonObject().get("prize_id").getAsInt() == prizeId) {
                return prize.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private JsonObject diagnosis(JsonObject stock) {
        double trend = stock.get("trend").getAsDouble();
        JsonObject row = new JsonObject();
        row.addProperty("symbol", text(stock, "symbol"));
        row.addProperty("stockName", text(stock, "name"));
        row.addProperty("stockCode", text(stock, "symbol").substring(2));
        row.addProperty("stockPrice", String.format(Locale.ROOT, "%.2f", stock.get("open").getAsDouble()));
        row.addProperty("stockRate", String.format(Locale.ROOT, "%.2f", trend * 100));
        row.addProperty("state_code", trend >= 0 ? "1" : "2");
        row.addProperty("rateText", "今日涨跌");
        row.addProperty("prompt", trend >= 0 ? "短期趋势向上，资金流入" : "短期趋势向下，注意风险");
        return row;
    }

    private List<JsonObject> messageList() {
        List<JsonObject> messages = new ArrayList<>();
        for (JsonElement message : store.part("messages", "messages").getAsJsonArray()) {
            messages.add(message.getAsJsonObject());
        }
        messages.sort((one, other) -> text(other, "p_time").compareTo(text(one, "p_time")));
        return messages;
    }

    private boolean isRead(JsonObject message) {
        return message.get("is_read").getAsInt() == 1 || store.isOn("read_messages", text(message, "id"));
    }

    private void markRead(Predicate<JsonObject> which) {
        for (JsonObject message : filter(messageList(), which)) {
            store.set("read_messages", text(message, "id"), true);
        }
    }

    /**
     * Stock suggestions, /suggest/type=11&name=suggestData&key=KEY (the parameters are in the path):
     * var suggestData="key,11,code,symbol,name,abbreviation;...";
     */
    private Response suggestions(Request request) {
        Map<String, String> params = new java.util.LinkedHashMap<>(request.params);
        StandInServer.parseForm(request.path.substring(request.path.lastIndexOf('/') + 1), params);
        String key = params.getOrDefault("key", "").toLowerCase(Locale.ROOT);
        if ("hotstocks".equals(key)) {
            // the hot picks: the A shares rising most today, as a JSON list of symbols
            JsonArray symbols = new JsonArray();
            for (JsonObject row : stockRows(filter(store.list("stocks"), this::isAShare), 0)) {
                if (symbols.size() < 3) {
                    symbols.add(row.get("SecurityCode"));
                }
            }
            return Response.json(200, success(symbols));
        }
        StringBuilder found = new StringBuilder();
        for (JsonObject stock : store.list("stocks")) {
            String symbol = text(stock, "symbol");
            if (!key.isEmpty() && (symbol.contains(key) || text(stock, "name").contains(key) || text(stock, "abbr").startsWith(key))) {
                if (found.length() > 0) {
                    found.append(';');
                }
                found.append(key).append(",11,").append(symbol.replaceAll("^[a-z_]+", "")).append(',').append(symbol)
                        .append(',').append(text(stock, "name")).append(',').append(text(stock, "abbr"));
            }
        }
        return Response.text("var " + params.getOrDefault("name", "suggestvalue") + "=\"" + found + "\";");
    }

    // ---------------------------------------------------------------- tips (silk bags): list, info, articles

    private void silks() {
        // A planner's tips, paged; the envelope's sys_time is the time the list's labels are measured against.
        route("silkList", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject silk : store.list("silks")) {
                if (request.param("p_uid") == null || request.param("p_uid").equals(text(silk, "p_uid"))) {
                    JsonObject row = silk.deepCopy();
                    row.remove("articles");
                    rows.add(row);
                }
            }
            return page(request, rows).get("data");
        });
        // The user's tips: those bought (is_buy 1).
        route("mySilkList", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject silk : store.list("silks")) {
                if (parseInt(text(silk, "is_buy"), 0) == 1) {
                    JsonObject row = silk.deepCopy();
                    row.remove("articles");
                    rows.add(row);
                }
            }
            return page(request, rows).get("data");
        });
        route("silkInfo", request -> {
            JsonObject silk = store.find("silks", "id", request.param("silk_id"));
            if (silk == null) {
                return failure(NOT_FOUND, "锦囊不存在");
            }
            JsonObject info = silk.deepCopy();
            info.remove("articles");
            return info;
        });
        route("silkArticleList", request -> {
            JsonObject silk = store.find("silks", "id", request.param("silk_id"));
            if (silk == null) {
                return failure(NOT_FOUND, "锦囊不存在");
            }
            List<JsonObject> articles = new ArrayList<>();
            for (JsonElement article : silk.getAsJsonArray("articles")) {
                articles.add(article.getAsJsonObject());
            }
            return page(request, articles).get("data");
        });
    }

    // ---------------------------------------------------------------- rich store (财富商城)

    private static final String FORTUNE_ID = "100001";
    private static final int FORTUNE_START = 20;
    private static final int EGGS_A_DAY = 3;

    /** The store's gifts: id, type (1 an experience card, 4 a coupon, 9 a thing), price in fortune coins. */
    private JsonArray gifts() {
        JsonArray gifts = new JsonArray();
        for (JsonObject stored : store.list("store_gifts")) {
            JsonObject gift = stored.deepCopy();
            gift.addProperty("gift_img", "http://img.example/gift/" + text(gift, "id") + ".png");
            gift.addProperty("gift_brief", text(gift, "gift_title"));
            gift.addProperty("coupon_title", text(gift, "gift_title"));
            gift.addProperty("gift_spec", "全部用户");
            gifts.add(gift);
        }
        return gifts;
    }

    /** Fortune coins now: the start balance plus every earn and spend record. */
    private int fortuneBalance() {
        int balance = FORTUNE_START;
        for (JsonObject record : store.list("fortune_records")) {
            balance += parseInt(text(record, "fortune"), 0);
        }
        return balance;
    }

    private int eggsHitToday() {
        String today = now().substring(0, 10);
        return filter(store.list("fortune_records"), record -> "egg".equals(text(record, "kind"))
                && text(record, "c_time").startsWith(today)).size();
    }

    private JsonObject fortuneRecord(String kind, String text, int fortune) {
        JsonObject record = new JsonObject();
        record.addProperty("id", store.newId());
        record.addProperty("uf_id", FORTUNE_ID);
        record.addProperty("kind", kind);
        record.addProperty("type_text", text);
        record.addProperty("fortune", (fortune > 0 ? "+" : "") + fortune);
        record.addProperty("plus_wel", "");
        record.addProperty("c_time", now());
        store.add("fortune_records", record);
        return record;
    }

    /** The prizes an egg can hold, in fortune coins (the egg row animates 5, 10 and 50). */
    private static final int[] EGG_PRIZES = {5, 10, 50};

    private JsonObject goldEggs(Request request, int prize) {
        JsonObject eggs = new JsonObject();
        JsonArray lunbo = new JsonArray();
        for (JsonObject record : store.list("fortune_records")) {
            if ("egg".equals(text(record, "kind")) && lunbo.size() < 5) {
                lunbo.add("砸金蛋获得 " + text(record, "fortune") + " 财富币");
            }
        }
        eggs.add("lunboList", lunbo);
        eggs.addProperty("is_login", signedIn(request) ? 1 : 0);
        eggs.addProperty("is_plus", 0);
        eggs.addProperty("gold_eggs_num", prize);
        eggs.addProperty("remain_num", Math.max(0, EGGS_A_DAY - eggsHitToday()));
        return eggs;
    }

    private void richStore() {
        route("getMallData", request -> {
            JsonObject mall = new JsonObject();
            JsonArray gifts = gifts();
            JsonObject card = new JsonObject();
            card.addProperty("uf_id", FORTUNE_ID);
            card.addProperty("fortune", String.valueOf(fortuneBalance()));
            card.add("giftInfo", gifts.get(0));
            card.addProperty("is_hit", eggsHitToday() > 0 ? 1 : 0);
            card.addProperty("is_login", signedIn(request) ? 1 : 0);
            card.addProperty("remain_num", String.valueOf(Math.max(0, EGGS_A_DAY - eggsHitToday())));
            mall.add("myFortuneInfo", card);
            mall.add("lunbo", goldEggs(request, 0).get("lunboList"));
            mall.addProperty("is_login", signedIn(request) ? 1 : 0);
            JsonObject task = new JsonObject();
            task.addProperty("remain_num", "2");
            // the articles to share or comment on: the viewpoints
            task.addProperty("view_ids", store.list("viewpoints").stream().map(view -> text(view, "v_id")).collect(java.util.stream.Collectors.joining(",")));
            task.add("viewInfo", Store.array(store.list("viewpoints")));
            mall.add("shareInfo", task);
            mall.add("commentInfo", task.deepCopy());
            mall.add("giftList", gifts);
            return mall;
        });
        route("hitGoldEggs", request -> {
            if (eggsHitToday() >= EGGS_A_DAY) {
                return failure(-1, "今天的金蛋已砸完");
            }
            int prize = EGG_PRIZES[new java.util.Random().nextInt(EGG_PRIZES.length)];
            fortuneRecord("egg", "砸金蛋", prize);
            return goldEggs(request, prize);
        });
        route("exchangeGift", request -> {
            JsonObject gift = null;
            for (JsonElement element : gifts()) {
                if (text(element.getAsJsonObject(), "id").equals(request.param("gift_id"))) {
                    gift = element.getAsJsonObject();
                }
            }
            if (gift == null) {
                return failure(-1003, "礼物不存在");
            }
            if ("1".equals(text(gift, "is_plus"))) {
                return failure(-1, "会员专享礼物");
            }
            int price = parseInt(text(gift, "fortune"), 0);
            if (fortuneBalance() < price) {
                return failure(-1, "财富币不足");
            }
            JsonObject spent = fortuneRecord("exchange", "兑换" + text(gift, "gift_title"), -price);
            spent.addProperty("gift_title", text(gift, "gift_title"));
            spent.addProperty("gift_type", text(gift, "gift_type"));
            spent.addProperty("gift_img", text(gift, "gift_img"));
            spent.addProperty("gift_type_text", "1".equals(text(gift, "gift_type")) ? "体验卡" : "优惠券");
            JsonObject received = new JsonObject();
            received.addProperty("type", "1".equals(text(gift, "gift_type")) ? "3" : "1");
            received.addProperty("id", text(spent, "id"));
            return received;
        });
        route("getUserFortuneDetails", request -> page(request, store.list("fortune_records")));
        route("getUserFortuneExchange", request -> page(request, filter(store.list("fortune_records"),
                record -> "exchange".equals(text(record, "kind")))));
        route("useServiceCoupon", request -> {
            JsonObject used = new JsonObject();
            used.addProperty("validity_date", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
                    .format(new Date(System.currentTimeMillis() + 7L * 24 * 3600 * 1000)));
            return used;
        });
    }

    // ---------------------------------------------------------------- discover: hot topics, own stocks' news and notices, open questions

    private void discover() {
        // The following feed: the viewpoints of the followed planners, or of one planner (showPlannerId), no planner card.
        route("attentionIndexNew", request -> {
            String plannerId = request.param("showPlannerId", request.param("p_uid", ""));
            return feed(request, record -> !plannerId.isEmpty() ? plannerId.equals(text(record, "p_uid"))
                    : signedIn(request) && store.isOn("followed_planners", text(record, "p_uid")), false);
        });
        // One topic a viewpoint tag: the counts are those of its viewpoints, the description the newest title.
        route("hotDynamicTopic", request -> {
            Map<String, JsonObject> topics = new java.util.LinkedHashMap<>();
            for (JsonObject viewpoint : store.list("viewpoints")) {
                for (JsonElement tag : viewpoint.getAsJsonArray("tag")) {
                    JsonObject topic = topics.get(tag.getAsString());
                    if (topic == null) {
                        topic = new JsonObject();
                        topic.addProperty("id", String.valueOf(topics.size() + 1));
                        topic.addProperty("type", 1);
                        topic.addProperty("title", tag.getAsString());
                        topic.addProperty("comment_num", 0);
                        topic.addProperty("parise_num", 0);
                        topic.addProperty("click_num", 0);
                        JsonObject ext = new JsonObject();
                        ext.addProperty("desc", text(viewpoint, "title"));
                        topic.add("ext", ext);
                        topics.put(tag.getAsString(), topic);
                    }
                    topic.addProperty("comment_num", topic.get("comment_num").getAsInt() + parseInt(text(viewpoint, "comment_num"), 0));
                    topic.addProperty("parise_num", topic.get("parise_num").getAsInt() + parseInt(text(viewpoint, "praise_num"), 0));
                    topic.addProperty("click_num", topic.get("click_num").getAsInt() + parseInt(text(viewpoint, "view_num"), 0));
                }
            }
            return page(request, new ArrayList<>(topics.values()));
        });
        // News of the watchlist's stocks: the viewpoints that name one of them, newest first as kept.
        route("userStockNew", request -> {
            List<String> watched = store.members("watchlist");
            List<JsonObject> news = new ArrayList<>();
            for (JsonObject viewpoint : store.list("viewpoints")) {
                for (JsonElement symbol : viewpoint.getAsJsonArray("symbols")) {
                    if (watched.contains(Quotes.normalise(symbol.getAsString()))) {
                        JsonObject row = new JsonObject();
                        row.addProperty("title", text(viewpoint, "title"));
                        row.addProperty("updateTime", text(viewpoint, "p_time"));
                        row.addProperty("url", "/wap/app2ViewDetail/?v_id=" + text(viewpoint, "v_id"));
                        news.add(row);
                        break;
                    }
                }
            }
            return page(request, news).get("data");
        });
        // The dynamics of the watchlist's stocks (signed in): the viewpoints that name one of them, as dynamicPlanner gives a planner's.
        route("getSymbolDynamic", request -> !signedIn(request) ? failure(-1001, "请先登录") : page(request, map(filter(store.list("viewpoints"),
                viewpoint -> store.members("watchlist").stream().anyMatch(symbol -> viewpoint.getAsJsonArray("symbols").contains(new JsonPrimitive(symbol)))),
                this::dynamic)));
        // Announcements of the watchlist's stocks (data file notices.json).
        route("noticeIndex", request -> {
            List<String> watched = store.members("watchlist");
            return page(request, filter(store.list("notices"),
                    notice -> watched.contains(Quotes.normalise(text(notice, "Symbol"))))).get("data");
        });
        // The news tab of the home page: event reports, or the planners' viewpoints; both from the viewpoints here.
        Function<Request, JsonElement> news = request -> page(request, map(store.list("viewpoints"), this::viewpoint));
        route("eventReport", news);
        route("plannerViewList", news);
        // The top-line news (DiscoverTopLinModel, the envelope's data its rows): the viewpoints, newest first, page_size of them after
        // the one of id, each day's under its time row (type 0), the items type 1.
        route("dynamicNews", request -> {
            List<JsonObject> views = store.list("viewpoints");
            views.sort((a, b) -> text(b, "p_time").compareTo(text(a, "p_time")));
            int from = 0;
            for (int i = 0; i < views.size(); i++) {
                from = text(views.get(i), "v_id").equals(request.param("id")) ? i + 1 : from;
            }
            JsonArray rows = new JsonArray();
            for (JsonObject view : views.subList(Math.min(from, views.size()), Math.min(from + request.intParam("page_size", PAGE_SIZE), views.size()))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", text(view, "v_id"));
                row.addProperty("type", "1");
                row.addProperty("content", text(view, "title"));
                row.addProperty("created_time", text(view, "p_time"));
                row.addProperty("original_pic", text(view, "image"));
                row.addProperty("condata", text(view, "p_time").substring(0, 10));
                if (rows.size() == 0 || !text(row, "condata").equals(text(rows.get(rows.size() - 1).getAsJsonObject(), "condata"))) {
                    JsonObject time = row.deepCopy(); // the day's time row, its day as its content
                    time.addProperty("type", "0");
                    time.addProperty("content", text(row, "condata"));
                    rows.add(time);
                }
                rows.add(row);
            }
            return rows;
        });
        // The older discover index: viewpoints and questions as typed rows ({type, data, pub_time}), paged.
        Function<Request, JsonElement> index = request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject viewpoint : store.list("viewpoints")) {
                rows.add(indexRow("view", viewpoint(viewpoint), text(viewpoint, "p_time")));
            }
            for (JsonObject ask : store.list("asks")) {
                rows.add(indexRow("ask", ask, text(ask, "c_time")));
            }
            JsonObject result = new JsonObject();
            result.add("data", page(request, rows).get("data"));
            return result;
        };
        route("discoveryIndex", index);
        route("recommendIndex", index);
        // Its trades tab: the plans as rows of type plan.
        route("transactionIndex", request -> page(request, map(store.list("plans"),
                plan -> indexRow("plan", plan(plan), text(plan, "start_date")))).get("data"));
        // A question put to all planners of an industry (price "-1" or absent for a free one): kept like the others.
        route("askGrabSave", request -> {
            JsonObject ask = new JsonObject();
            String id = String.valueOf(store.newId());
            ask.addProperty("id", id);
            ask.addProperty("q_id", id);
            ask.addProperty("uid", text(store.part("user", "info").getAsJsonObject().getAsJsonObject("user"), "uid"));
            ask.addProperty("p_uid", "");
            ask.addProperty("content", request.param("content", ""));
            ask.addProperty("ind_id", request.intParam("ind_id", 1));
            ask.addProperty("price", request.param("price", "0"));
            ask.addProperty("status", 1);
            ask.addProperty("c_time", now());
            ask.addProperty("answer_num", 0);
            store.add("asks", ask);
            JsonObject result = new JsonObject();
            result.addProperty("q_id", id);
            return result;
        });
    }

    /** The viewpoint packages of these viewpoints (MPkgModel): one a pkg_id, with its viewpoints' count, latest time and price. */
    private List<JsonObject> packages(List<JsonObject> viewpoints) {
        Map<String, JsonObject> packages = new java.util.LinkedHashMap<>();
        for (JsonObject viewpoint : viewpoints) {
            JsonObject pkg = packages.computeIfAbsent(text(viewpoint, "pkg_id"), id -> new JsonObject());
            pkg.addProperty("pkg_id", text(viewpoint, "pkg_id"));
            pkg.addProperty("p_uid", text(viewpoint, "p_uid"));
            pkg.addProperty("title", text(viewpoint, "pkg_name"));
            pkg.addProperty("image", text(viewpoint, "p_image"));
            pkg.addProperty("view_num", String.valueOf(parseInt(text(pkg, "view_num"), 0) + 1));
            pkg.addProperty("view_time", text(pkg, "view_time").compareTo(text(viewpoint, "p_time")) > 0 ? text(pkg, "view_time") : text(viewpoint, "p_time"));
            pkg.addProperty("subscription_price", Math.max(parseDouble(text(pkg, "subscription_price"), 0), parseDouble(text(viewpoint, "subscription_price"), 0)));
            boolean followed = store.isOn("followed_packages", text(viewpoint, "pkg_id"));
            pkg.addProperty("sub_num", followed ? "1" : "0");
            pkg.addProperty("collect_num", "0");
            pkg.addProperty("is_paid", "0");
            pkg.addProperty("is_col", followed ? "1" : "0");
        }
        return new ArrayList<>(packages.values());
    }

    private static JsonObject indexRow(String type, JsonObject data, String pubTime) {
        JsonObject row = new JsonObject();
        row.addProperty("type", type);
        row.add("data", data);
        row.addProperty("pub_time", pubTime);
        return row;
    }

    // ---------------------------------------------------------------- host screens of planners, viewpoints, questions and plans

    private void hostaRoutes() {
        // A planner's page (PlannerRelationMsgModel): the planner, then num (2 on the home page) of their viewpoints, plans and answers.
        route("plannerDetail", request -> {
            JsonObject planner = planner(request.param("p_uid", request.param("puid")));
            if (planner == null) {
                return failure(-1003, "理财师不存在");
            }
            String id = text(planner, "p_uid");
            JsonObject view = plannerView(planner);
            view.addProperty("activity", text(planner, "activity"));
            view.addProperty("influence", String.valueOf(view.get("attention_num").getAsInt() / 10));
            view.addProperty("resp_time", text(planner, "resp_time_num"));
            view.addProperty("satisfaction", text(planner, "satisfaction_num"));
            view.addProperty("is_open", 1);
            JsonObject detail = new JsonObject();
            detail.add("planner", view);
            List<JsonObject> viewpoints = map(filter(store.list("viewpoints"), v -> text(v, "p_uid").equals(id)), this::viewpoint);
            List<JsonObject> plans = map(filter(store.list("plans"), plan -> text(plan, "p_uid").equals(id)), this::plan);
            List<JsonObject> asks = filter(store.list("asks"), ask -> text(ask, "p_uid").equals(id));
            JsonObject viewStat = new JsonObject(); // the profile's 简介 reads it from the planner
            viewStat.addProperty("view_num", viewpoints.size());
            viewStat.addProperty("package_num", packages(viewpoints).size());
            viewStat.addProperty("sub_num", packages(viewpoints).stream().mapToInt(pkg -> parseInt(text(pkg, "sub_num"), 0)).sum());
            detail.add("view_stat", viewStat);
            view.add("view_stat", viewStat);
            detail.add("view_list", page(request, viewpoints));
            detail.add("pkg_list", page(request, packages(viewpoints)));
            detail.add("plan_list", page(request, plans));
            detail.add("ask_list", page(request, asks));
            JsonObject planStat = new JsonObject();
            planStat.addProperty("total_num", plans.size());
            planStat.addProperty("success_num", 0);
            planStat.addProperty("closed_num", filter(plans, plan -> planStatus(plan) > 3).size());
            planStat.addProperty("pln_year_rate", plans.isEmpty() ? "0" : text(plans.get(0), "curr_ror"));
            detail.add("plan_stat", planStat);
            if (!plans.isEmpty()) {
                detail.add("latest_plan", plans.get(0));
            }
            JsonObject askStat = new JsonObject();
            askStat.addProperty("q_num", text(planner, "q_num"));
            askStat.addProperty("resp_time_num", text(planner, "resp_time_num"));
            askStat.addProperty("resp_time", text(planner, "resp_time_num"));
            askStat.addProperty("satisfaction_num", text(planner, "satisfaction_num"));
            detail.add("ask_stat", askStat);
            JsonObject baseStat = new JsonObject();
            baseStat.addProperty("evaluation_rate", "1");
            detail.add("base_stat", baseStat);
            return detail;
        });
        // Following a viewpoint package (type 1) or no more (type 0).
        route("packageSub", request -> {
            JsonObject result = new JsonObject();
            result.addProperty("is_col", store.set("followed_packages", request.param("pkg_id", ""), switchOf(request, true)) ? 1 : 0);
            return result;
        });
        // The viewpoint package's charge: not paid (no end time).
        route("packageChargeInfo", request -> {
            JsonObject charge = new JsonObject();
            charge.addProperty("pkg_id", request.param("pkg_id", ""));
            charge.addProperty("sys_time", now());
            charge.addProperty("end_time", "");
            return charge;
        });
        // The plan market by the filters the app sends: s (1 coming, 2 running, 3 ended), t (1 A-shares, 2 Hong Kong),
        // d (1 up to 90 days, 2 longer), op_s (the style: 1 steady, 2 bold) and o (1 target, 2 and 5 return, 3 buyers, 4 collects).
        route("planListNew", request -> {
            String status = request.param("s", "");
            String market = request.param("t", "");
            String days = request.param("d", "");
            String style = request.param("op_s", "0");
            List<JsonObject> plans = filter(store.list("plans"), plan -> {
                int s = planStatus(plan);
                boolean hk = "hk".equals(text(plan, "market"));
                int d = plan.get("invest_days").getAsInt();
                return ("1".equals(status) ? s < 3 : "2".equals(status) ? s == 3 : !"3".equals(status) || s > 3)
                        && (!"1".equals(market) || !hk) && (!"2".equals(market) || hk)
                        && (!"1".equals(days) || d <= 90) && (!"2".equals(days) || d > 90)
                        && ("0".equals(style) || style.equals(text(plan, "op_s")));
            });
            String order = request.param("o", "");
            String key = "1".equals(order) ? "target_ror" : "2".equals(order) || "5".equals(order) ? "curr_ror"
                    : "3".equals(order) ? "sub_num" : "4".equals(order) ? "collect_num" : null;
            if (key != null) {
                plans.sort((a, b) -> Double.compare(parseDouble(text(b, key), 0), parseDouble(text(a, key), 0)));
            }
            return page(request, map(plans, this::plan));
        });
        // A question's grab answers: asking again and closing (the stored question's status changes).
        route("askChangeGrab", request -> { // the answers so far are put aside: other planners may answer
            JsonObject ask = store.find("asks", "q_id", request.param("q_id"));
            if (ask != null) {
                ask.add("grab_answers", new JsonArray());
            }
            return askStatus(request, 1);
        });
        // A grab answer taken: it becomes the question's answer.
        route("askConfirmGrabAnswer", request -> {
            for (JsonObject ask : store.list("asks")) {
                for (JsonElement answer : ask.has("grab_answers") ? ask.getAsJsonArray("grab_answers") : new JsonArray()) {
                    if (text(answer.getAsJsonObject(), "a_id").equals(request.param("ans_id"))) {
                        for (String member : new String[]{"a_id", "p_uid", "p_name", "a_content"}) {
                            ask.addProperty(member, text(answer.getAsJsonObject(), member));
                        }
                        ask.addProperty("status", 3);
                        return new JsonObject();
                    }
                }
            }
            return failure(-1003, "回答不存在");
        });
        // A paid question dropped: closed, its order refunded.
        route("askPayRefund", request -> {
            JsonObject ask = store.find("asks", "order_no", request.param("order_no"));
            if (ask == null) {
                return failure(-1003, "订单不存在");
            }
            ask.addProperty("status", 5);
            return new JsonObject();
        });
        route("askClose", request -> askStatus(request, 5));
        // A topic (topic_id, the nth tag of the viewpoints): the topic with its upvotes, the tag as its word, the stocks of its
        // viewpoints, and its comments.
        route("topicInfo", request -> {
            String topicId = request.param("topic_id", "");
            List<String> tags = topicTags();
            int index = parseInt(topicId, 0) - 1;
            if (index < 0 || index >= tags.size()) {
                return failure(-1003, "话题不存在");
            }
            JsonObject topic = new JsonObject();
            topic.addProperty("id", index + 1);
            topic.addProperty("title", tags.get(index));
            topic.addProperty("c_time", now());
            topic.addProperty("is_parise", store.isOn("praised_topics", topicId) ? 1 : 0);
            topic.addProperty("parise_num", store.isOn("praised_topics", topicId) ? 1 : 0);
            List<JsonObject> comments = filter(store.list("comments"), c -> "topic".equals(text(c, "kind")) && text(c, "relation_id").equals(topicId));
            topic.addProperty("comment_num", comments.size());
            JsonObject detail = new JsonObject();
            detail.add("topic_info", topic);
            JsonArray words = new JsonArray();
            JsonObject word = new JsonObject();
            word.addProperty("word", tags.get(index));
            words.add(word);
            detail.add("words", words);
            JsonArray symbols = new JsonArray(); // the stocks of the viewpoints under this tag
            for (JsonObject viewpoint : store.list("viewpoints")) {
                if (viewpoint.getAsJsonArray("tag").contains(word.get("word"))) {
                    viewpoint.getAsJsonArray("symbols").forEach(symbol -> {
                        if (!symbols.contains(symbol)) {
                            symbols.add(symbol);
                        }
                    });
                }
            }
            detail.add("symbol", symbols);
            detail.add("commentList", page(request, map(filter(comments, Routes::isTalk), this::planTalk)));
            return detail;
        });
    }

    /**
     * A question's page and the bridge calls of its buttons: a locked paid answer offers its unlock (payMoney); a grab
     * question's answers can be confirmed (confirm), the question sent to other planners (changePlanner) or dropped and
     * its payment refunded (refund).
     */
    private String askPage(JsonObject ask) {
        String page = "<h3>" + text(ask, "content") + "</h3>";
        if (parseInt(text(ask, "status"), 0) == 5) {
            return page + "<p>问题已关闭" + (text(ask, "order_no").isEmpty() ? "" : "，费用已退回") + "</p>";
        }
        if ("1".equals(text(ask, "is_price")) && "0".equals(text(ask, "unlock"))) {
            JsonObject pay = new JsonObject();
            pay.addProperty("price", text(ask, "price"));
            pay.addProperty("title", text(ask, "content"));
            return page + "<p>" + text(ask, "p_name") + "：" + text(ask, "a_summary") + "</p><button onclick='" + bridge("payMoney", pay) + "'>"
                    + text(ask, "price") + "元解锁</button>";
        }
        if (!text(ask, "a_content").isEmpty()) {
            return page + "<p>" + text(ask, "p_name") + "：" + text(ask, "a_content") + "</p>";
        }
        JsonArray answers = ask.has("grab_answers") ? ask.getAsJsonArray("grab_answers") : new JsonArray();
        for (JsonElement answer : answers) {
            JsonObject confirm = new JsonObject();
            confirm.addProperty("num", answers.size());
            confirm.addProperty("aid", text(answer.getAsJsonObject(), "a_id"));
            page += "<p>" + text(answer.getAsJsonObject(), "p_name") + "：" + text(answer.getAsJsonObject(), "a_content")
                    + "</p><button onclick='" + bridge("confirm", confirm) + "'>采纳</button>";
        }
        JsonObject refund = new JsonObject();
        refund.addProperty("orderNo", text(ask, "order_no"));
        return page + (answers.size() == 0 ? "<p>等待理财师抢答</p>" : "<button onclick='" + bridge("changePlanner", new JsonObject()) + "'>换理财师</button>")
                + "<button onclick='" + bridge("refund", refund) + "'>不问了</button>";
    }

    /** The talk topics: the viewpoints' tags, in the order they first come (topic_id 1 is the first). */
    private List<String> topicTags() {
        List<String> tags = new ArrayList<>();
        for (JsonObject viewpoint : store.list("viewpoints")) {
            for (JsonElement tag : viewpoint.getAsJsonArray("tag")) {
                if (!tags.contains(tag.getAsString())) {
                    tags.add(tag.getAsString());
                }
            }
        }
        return tags;
    }

    private JsonElement askStatus(Request request, int status) {
        JsonObject ask = store.find("asks", "q_id", request.param("q_id"));
        if (ask == null) {
            return failure(-1003, "问题不存在");
        }
        ask.addProperty("status", status);
        return new JsonObject();
    }

    /**
     * A viewpoint's page: its title and text (a paid one shows its summary and an unlock button), and
     * the calls it makes to the app's bridge, prompt({name, token, param}), as the page's script does.
     */
    private String viewpointPage(JsonObject viewpoint) {
        JsonObject planner = planner(text(viewpoint, "p_uid"));
        boolean paid = parseDouble(text(viewpoint, "subscription_price"), 0) > 0;
        JsonObject detail = new JsonObject();
        detail.addProperty("v_title", text(viewpoint, "title"));
        detail.addProperty("v_click", text(viewpoint, "view_num"));
        detail.addProperty("p_time", text(viewpoint, "p_time"));
        detail.addProperty("p_uid", text(planner, "p_uid"));
        detail.addProperty("p_name", text(planner, "name"));
        detail.addProperty("p_image", text(planner, "image"));
        detail.addProperty("p_company", text(planner, "company_name"));
        detail.addProperty("pkg_id", text(viewpoint, "pkg_id"));
        detail.addProperty("summary", text(viewpoint, "summary"));
        detail.addProperty("is_attention", store.isOn("followed_planners", text(planner, "p_uid")) ? 1 : 0);
        JsonObject ask = new JsonObject();
        ask.addProperty("p_uid", text(planner, "p_uid"));
        ask.addProperty("name", text(planner, "name"));
        ask.addProperty("is_open", 1);
        ask.addProperty("answer_price", text(planner, "answer_price"));
        detail.addProperty("ask_info", ask.toString());
        JsonObject setting = new JsonObject();
        setting.addProperty("ask", 1);
        setting.addProperty("viewComment", 1);
        setting.addProperty("circle", 0);
        detail.addProperty("PageSetting", setting.toString());
        JsonObject showLcs = new JsonObject();
        showLcs.addProperty("type", "1");
        JsonObject pay = new JsonObject();
        pay.addProperty("price", (int) parseDouble(text(viewpoint, "subscription_price"), 0));
        pay.addProperty("pkg_id", text(viewpoint, "pkg_id"));
        return "<h3>" + text(viewpoint, "title") + "</h3>" + (paid ? "<p>" + text(viewpoint, "summary") + "</p>"
                + "<button onclick='" + bridge("payMoney", pay) + "'>解锁</button>" : text(viewpoint, "content"))
                + "<script>" + bridge("viewpointDetail", detail) + ";" + bridge("showLcs", showLcs) + "</script>"
                // the header's 关注 calls the function registered here: it follows (or no more) by userPlanner and tells the app is_attention
                + "<script>prompt('{\"name\":\"registerAbility\",\"token\":1,\"param\":[{\"globalNames\":\"follow\"}]}');function follow(){var x=new XMLHttpRequest();"
                + "x.open('GET','/apic1/userPlanner?p_uid=" + text(planner, "p_uid") + "');x.onload=function(){prompt(JSON.stringify({name:'is_attention',"
                + "token:1,param:JSON.stringify({type:''+JSON.parse(x.responseText).data.is_attention})}))};x.send()}</script>";
    }

    private static String bridge(String name, JsonObject param) {
        JsonObject call = new JsonObject();
        call.addProperty("name", name);
        call.addProperty("token", 1);
        call.addProperty("param", param.toString());
        return "prompt('" + call.toString().replace("\\", "\\\\").replace("'", "\\u0027") + "')"; // a JS string of the JSON text
    }

    // ---------------------------------------------------------------- helpers

    /** A page of a list as the request asks (page from 1, num a page), in {data, page, num, total, pages}. */
    private static JsonObject page(Request request, List<JsonObject> records) {
        int size = Math.max(1, request.intParam("num", request.intParam("page_num", PAGE_SIZE)));
        int page = Math.max(1, request.intParam("page", 1));
        int from = Math.min((page - 1) * size, records.size());
        int to = Math.min(from + size, records.size());
        JsonObject result = new JsonObject();
        result.add("data", Store.array(records.subList(from, to)));
        result.addProperty("page", page);
        result.addProperty("num", size);
        result.addProperty("total", records.size());
        result.addProperty("pages", (records.size() + size - 1) / size);
        return result;
    }

    /** The on/off a request asks for (opt or oper=add/del, do=add/out, type=1/0), or the toggle when it names none. */
    private static boolean switchOf(Request request, boolean toggled) {
        for (String name : new String[]{"opt", "oper", "do", "action", "type"}) {
            String value = request.param(name);
            if (value == null) {
                continue;
            }
            switch (value.toLowerCase(Locale.ROOT)) {
                case "add": case "1": case "follow": case "praise": case "join":
                    return true;
                case "del": case "delete": case "cancel": case "out": case "0": case "unfollow": case "quit":
                    return false;
                default:
                    break;
            }
        }
        return toggled;
    }

    private static List<JsonObject> filter(List<JsonObject> records, Predicate<JsonObject> keep) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject record : records) {
            if (keep.test(record)) {
                kept.add(record);
            }
        }
        return kept;
    }

    private static List<JsonObject> map(List<JsonObject> records, Function<JsonObject, JsonObject> change) {
        List<JsonObject> changed = new ArrayList<>();
        for (JsonObject record : records) {
            changed.add(change.apply(record));
        }
        return changed;
    }

    private static JsonElement copy(JsonElement element) {
        return element == null ? JsonNull.INSTANCE : element.deepCopy();
    }

    static String text(JsonObject record, String member) {
        if (record == null) {
            return "";
        }
        JsonElement value = record.get(member);
        return value == null || value.isJsonNull() ? "" : value instanceof JsonPrimitive ? value.getAsString() : value.toString();
    }

    private static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static double parseDouble(String value, double fallback) {
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
