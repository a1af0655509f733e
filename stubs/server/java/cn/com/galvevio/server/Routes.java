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

    public Routes(Store store) {
        this.store = store;
        this.quotes = new Quotes(store);
        startChain();
        planners();
        viewpoints();
        asks();
        plans();
        circles();
        courses();
        orders();
        mockTrade();
        quoteData();
        stockGroups();
        quoteDetail();
        searchAndMore();
        messages();
        couponsAndOrders();
        userServices();
        silks();
        richStore();
        discover();
    }

    /** Adds or replaces the handler of a request name; the handler returns the "data" of the answer. */
    public void route(String endpoint, Function<Request, JsonElement> handler) {
        table.put(endpoint, handler);
    }

    public Response answer(Request request) {
        if ((request.host.startsWith("hq.") || request.host.startsWith("stockhq.")) && (request.params.containsKey("list") || request.path.contains("list="))) {
            return quoteLines(request);
        }
        if (request.host.startsWith("suggest")) {
            return suggestions(request);
        }
        String lowerPath = request.path.toLowerCase(Locale.ROOT);
        if (lowerPath.matches(".*\\.(png|jpg|jpeg|gif|webp)$")) {
            return image(request.path);
        }
        if (lowerPath.endsWith(".html") || lowerPath.startsWith("/wap") || lowerPath.startsWith("/lcs/wap")) {
            JsonObject viewpoint = store.find("viewpoints", "v_id", request.param("v_id"));
            String body = viewpoint != null ? "<h3>" + text(viewpoint, "title") + "</h3>" + text(viewpoint, "content")
                    : "<p>stand-in page " + (request.host + request.path).replace("<", "&lt;") + "</p>";
            return new Response(200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>stand-in</title></head><body>"
                    + body + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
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
        route("userInfo", request -> copy(store.part("user", "info")));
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
                    store.set("watchlist", Quotes.normalise(one), switchOf(request, !store.isOn("watchlist", Quotes.normalise(one))));
                }
            }
            return watchlist();
        };
        route("userOptional", watch);
        route("addStock", request -> {
            request.params.put("opt", "add");
            watch.apply(request);
            return new JsonObject();
        });
        route("deleteStock", request -> {
            request.params.put("opt", "del");
            watch.apply(request);
            return new JsonObject();
        });
        route("recommentIndexNew", request -> feed(request, record -> true));
        route("attentionIndexNew", request -> {
            String plannerId = request.param("p_uid");
            return feed(request, record -> plannerId != null ? plannerId.equals(text(record, "p_uid"))
                    : store.isOn("followed_planners", text(record, "p_uid")));
        });
        route("circleLive", request -> {
            JsonObject top = new JsonObject();
            top.add("banner", banners("circle"));
            JsonArray hot = new JsonArray();
            JsonArray advance = new JsonArray();
            for (JsonObject circle : store.list("circles")) {
                JsonObject live = circle.getAsJsonObject("live").deepCopy();
                live.addProperty("circleId", text(circle, "circle_id"));
                live.addProperty("circleTitle", text(circle, "title"));
                live.addProperty("liveTitle", text(live, "title"));
                live.addProperty("image", text(circle, "image"));
                live.addProperty("user_num", text(circle, "user_num"));
                live.addProperty("real_name", text(planner(text(circle, "p_uid")), "name"));
                (circle.get("is_live").getAsInt() == 1 ? hot : advance).add(live);
            }
            top.add("hot", hot);
            top.add("advance", advance);
            return top;
        });
        route("courseIndexNew", request -> {
            JsonObject home = new JsonObject();
            home.add("top_banner", banners("course"));
            for (String type : new String[]{"live", "subscribe", "welfare", "course"}) {
                home.add(type, Store.array(filter(withPlanners(store.list("courses")), record -> type.equals(text(record, "type")))));
            }
            home.add("bottom_banner", new JsonArray());
            return home;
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
            item.addProperty("symbol", symbol);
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

    /** The home feed: viewpoints (as "view" cards) and a planner card, paged by the lastIds cursor. */
    private JsonElement feed(Request request, Predicate<JsonObject> viewpointFilter) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject viewpoint : filter(store.list("viewpoints"), viewpointFilter)) {
            JsonObject card = new JsonObject();
            card.addProperty("type", "view");
            card.add("viewDetail", viewpoint(viewpoint));
            cards.add(card);
            if (cards.size() == 2) {
                JsonObject plannerCard = new JsonObject();
                plannerCard.addProperty("type", "planner");
                JsonArray plannerList = new JsonArray();
                for (JsonObject planner : store.list("planners")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("p_uid", text(planner, "p_uid"));
                    item.addProperty("p_name", text(planner, "name"));
                    item.addProperty("p_image", text(planner, "image"));
                    item.addProperty("base_satisfaction", text(planner, "satisfaction_num"));
                    item.addProperty("is_concerned", store.isOn("followed_planners", text(planner, "p_uid")) ? 2 : 1);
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
        route("plannerListNew", list);
        route("searchExpertPlanner", list);
        route("searchLastedAnswerPlanner", list);
        route("myAttention", request -> page(request, map(filter(store.list("planners"),
                planner -> store.isOn("followed_planners", text(planner, "p_uid"))), this::plannerView)));
        route("dynamicPlanner", request -> page(request, map(filter(store.list("viewpoints"),
                viewpoint -> text(viewpoint, "p_uid").equals(request.param("p_uid"))), this::viewpoint)));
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
        // The Stock Connect quotas: daily total and balance left of each direction.
        route("getMarketBalance", request -> {
            JsonObject result = new JsonObject();
            result.addProperty("stockName", "沪股通");
            result.addProperty("stockCode", "sh000159");
            for (String direction : new String[]{"sgt", "gst", "hgt", "ggt"}) {
                JsonObject quota = new JsonObject();
                quota.addProperty("total", "520.00亿");
                quota.addProperty("balance", "486.35亿");
                result.add(direction, quota);
            }
            return result;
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
            }), viewpoint -> {
                JsonObject view = viewpoint(viewpoint);
                view.addProperty("p_time_first", text(viewpoint, "p_time"));
                return view;
            }));
        });
    }

    private void viewpoints() {
        Function<Request, JsonElement> list = request -> page(request, map(store.list("viewpoints"), this::viewpoint));
        route("viewListV2", list);
        route("viewHot", list);
        route("myView", list);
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
        route("viewCommentList", request -> page(request, filter(store.list("comments"),
                comment -> "view".equals(text(comment, "kind")) && text(comment, "relation_id").equals(request.param("v_id", request.param("relation_id"))))));
        route("viewComment", request -> comment(request, "view", request.param("v_id", request.param("relation_id"))));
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
        }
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
        Function<Request, JsonElement> list = request -> page(request, map(store.list("plans"), this::plan));
        route("planListNew", list);
        route("myPlan", list);
        route("myPlanCollect", request -> page(request, map(filter(store.list("plans"),
                plan -> store.isOn("collected_plans", text(plan, "pln_id"))), this::plan)));
        route("planDetail", request -> {
            JsonObject plan = store.find("plans", "pln_id", request.param("pln_id", request.param("plan_id")));
            return plan == null ? failure(-1003, "计划不存在") : plan(plan);
        });
        route("planCollect", request -> {
            String planId = request.param("plan_id", request.param("pln_id"));
            boolean on = store.set("collected_plans", planId, switchOf(request, !store.isOn("collected_plans", planId)));
            JsonObject result = new JsonObject();
            result.addProperty("is_collect", on ? 1 : 0);
            return result;
        });
        route("planCommentList", request -> page(request, filter(store.list("comments"),
                comment -> "plan".equals(text(comment, "kind")) && text(comment, "relation_id").equals(request.param("pln_id")))));
        route("planComment", request -> comment(request, "plan", request.param("pln_id")));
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
        // Type 8 of a plan's detail is its trade dynamics: the stand-in's plans record no trade.
        Function<Request, JsonElement> planDetail = table.get("planDetail");
        route("planDetail", request -> {
            JsonElement detail = planDetail.apply(request);
            if ("8".equals(request.param("type")) && detail.isJsonObject() && !detail.getAsJsonObject().has("__error")) {
                JsonObject dynamics = new JsonObject();
                dynamics.add("data", new JsonArray());
                dynamics.addProperty("total", 0);
                detail.getAsJsonObject().add("plan_dynamic", dynamics);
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
        route("topicComment", request -> comment(request, "topic", request.param("topic_id")));
        route("commentIndex", request -> {
            List<JsonObject> talks = filter(store.list("comments"), comment -> "topic".equals(text(comment, "kind")));
            JsonObject home = new JsonObject();
            home.add("area_code_3", new JsonArray());
            home.add("area_code_4", new JsonArray());
            home.add("area_code_7", new JsonArray());
            home.add("hot_comments", talkList(talks));
            home.add("lasted_comments", talkList(talks));
            home.add("trade_time", new JsonArray());
            return home;
        });
    }

    private static JsonObject talkList(List<JsonObject> talks) {
        JsonObject list = new JsonObject();
        list.add("data", Store.array(talks));
        list.addProperty("total", String.valueOf(talks.size()));
        list.addProperty("num", String.valueOf(talks.size()));
        return list;
    }

    private JsonObject plan(JsonObject plan) {
        JsonObject view = plan.deepCopy();
        view.addProperty("is_collect", store.isOn("collected_plans", text(plan, "pln_id")) ? 1 : 0);
        JsonObject planner = planner(text(plan, "p_uid"));
        if (planner != null) {
            view.add("planner_info", planner);
        }
        return view;
    }

    // ---------------------------------------------------------------- circles

    private void circles() {
        route("indexCircle", request -> page(request, map(filter(store.list("circles"),
                circle -> store.isOn("joined_circles", text(circle, "circle_id"))), this::circle)));
        route("recommendCircle", request -> page(request, map(filter(store.list("circles"),
                circle -> !store.isOn("joined_circles", text(circle, "circle_id"))), this::circle)));
        route("listCircle", request -> page(request, map(store.list("circles"), this::circle)));
        route("infoCircle", request -> {
            JsonObject circle = store.find("circles", "circle_id", request.param("circle_id"));
            if (circle == null) {
                return failure(-1003, "圈子不存在");
            }
            // The room and the settings read the circle as circle_info beside its planner_info.
            JsonObject wrapper = new JsonObject();
            wrapper.add("circle_info", circle(circle));
            wrapper.add("planner_info", planner(text(circle, "p_uid")));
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
        route("joinCircle", request -> joined(request, true));
        route("quitCircle", request -> joined(request, false));
        route("circleCommentList", request -> {
            JsonObject talk = new JsonObject();
            talk.add("comment_page", page(request, map(circleMessages(request.param("circle_id")), this::circleMessage)));
            return talk;
        });
        route("balaComment", request -> {
            JsonObject reply = new JsonObject();
            reply.add("cmn_info", circleMessage(comment(request, "circle",
                    request.param("circle_id", request.param("relation_id"))).getAsJsonObject()));
            return reply;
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
    }

    private JsonObject circle(JsonObject circle) {
        JsonObject view = circle.deepCopy();
        view.addProperty("is_join", store.isOn("joined_circles", text(circle, "circle_id")) ? 1 : 0);
        view.add("planner_info", planner(text(circle, "p_uid")));
        return view;
    }

    /** The messages of one circle, oldest first. */
    private List<JsonObject> circleMessages(String circleId) {
        return filter(store.list("comments"),
                comment -> "circle".equals(text(comment, "kind")) && text(comment, "relation_id").equals(circleId));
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
            JsonObject page = page(request, map(withPlanners(store.list("courses")), course -> {
                course.addProperty("subscription_price", text(course, "price"));
                return course;
            }));
            page.add("list", page.get("data"));
            return page;
        });
        route("CourseDetail", request -> {
            JsonObject course = store.find("courses", "course_id", request.param("course_id", request.param("id")));
            return course == null ? failure(-1003, "课程不存在") : withPlanners(java.util.Collections.singletonList(course)).get(0);
        });
        route("newMyCoursePkg", request -> page(request, new ArrayList<>()));
        route("CourseComment", request -> page(request, filter(store.list("comments"),
                comment -> "course".equals(text(comment, "kind")) && text(comment, "relation_id").equals(request.param("course_id")))));
        route("saveCourseComment", request -> comment(request, "course", request.param("course_id")));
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
        comment.addProperty("content", request.param("content", ""));
        comment.addProperty("replay_id", request.param("replay_id", "0"));
        comment.addProperty("c_time", now());
        store.add("comments", comment);
        return comment;
    }

    // ---------------------------------------------------------------- orders: created, and they stay unpaid

    private void orders() {
        route("createOrders", request -> {
            JsonObject order = new JsonObject();
            String orderNo = "SI" + store.newId();
            order.addProperty("order_no", orderNo);
            order.addProperty("type", request.param("type", ""));
            order.addProperty("relation_id", request.param("relation_id", request.param("id", "")));
            order.addProperty("price", request.param("price", request.param("amount", "0")));
            order.addProperty("status", 1);
            order.addProperty("status_name", "未支付");
            order.addProperty("c_time", now());
            store.add("orders", order);
            return order;
        });
        route("ordersList", request -> page(request, store.list("orders")));
        route("getManyOrdersList", request -> page(request, store.list("orders")));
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

    private void couponsAndOrders() {
        // coupon_type 1 cash, 3 experience, 4 discount; type 1 the usable ones, 2 the used ones
        route("myCoupon", request -> page(request, filter(store.list("coupons"),
                coupon -> text(coupon, "coupon_type").equals(request.param("coupon_type", text(coupon, "coupon_type")))
                        && (coupon.get("used").getAsInt() == 1) == "2".equals(request.param("type", "1")))));
        route("availableCoupon", request -> {
            JsonObject available = new JsonObject();
            available.add("available_list", Store.array(filter(store.list("coupons"), coupon -> coupon.get("used").getAsInt() == 0)));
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
        // the orders of a status when asked (1 unpaid), of a type when asked
        route("ordersList", request -> page(request, filter(store.list("orders"),
                order -> (request.param("status") == null || request.param("status").equals(text(order, "status")))
                        && (request.param("type") == null || request.param("type").equals(text(order, "type"))))));
    }

    // ---------------------------------------------------------------- mock trade

    private void mockTrade() {
        route("myAccount", request -> account());
        route("initTradeAccount", request -> account());
        route("myHonor", request -> new JsonObject()); // the latest medal of each period (day, week, month, total): none yet
        route("myHonorWall", request -> new JsonArray());
        route("submitTradeOrder", request -> {
            JsonObject stock = quotes.stock(request.param("symbol", ""));
            if (stock == null) {
                return failure(-1003, "股票不存在");
            }
            boolean buy = !"2".equals(request.param("type"));
            int amount = request.intParam("order_amount", request.intParam("amount", 0));
            double now = quotes.today(stock).get("price").getAsDouble();
            double price = parseDouble(request.param("order_price", request.param("price")), now);
            JsonObject order = new JsonObject();
            order.addProperty("id", store.newId());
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
                String refusal = trade(text(stock, "symbol"), text(stock, "name"), buy, amount, now);
                if (refusal != null) {
                    return failure(-1, refusal);
                }
                order.addProperty("status", ORDER_FILLED);
                order.addProperty("deal_price", now);
                order.addProperty("deal_amount", amount);
                order.addProperty("deal_time", now());
            } else {
                order.addProperty("status", ORDER_WAITING);
            }
            store.add("trade_orders", order);
            return order;
        });
        route("tradeOrderList", request -> page(request, filter(store.list("trade_orders"),
                order -> !"1".equals(request.param("is_curr")) || order.get("status").getAsInt() == ORDER_WAITING)));
        route("tradeTransactionList", request -> page(request, filter(store.list("trade_orders"),
                order -> order.get("status").getAsInt() == ORDER_FILLED)));
        route("cancelTradeOrder", request -> {
            JsonObject order = store.find("trade_orders", "id", request.param("order_id"));
            if (order == null || order.get("status").getAsInt() != ORDER_WAITING) {
                return failure(-1003, "没有这笔未成交的委托");
            }
            order.addProperty("status", ORDER_CANCELLED);
            return order;
        });
    }

    // as the app reads them: status - 1 indexes 委托, 已成交, 已撤单
    private static final int ORDER_WAITING = 1;
    private static final int ORDER_FILLED = 2;
    private static final int ORDER_CANCELLED = 3;

    /** A filled trade: cash and holdings of the mock account change; returns why it is refused, or null. */
    private synchronized String trade(String symbol, String name, boolean buy, int amount, double price) {
        JsonObject account = store.part("user", "mock_account").getAsJsonObject();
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

    /** The mock account as the account screen reads it: money, holdings with prices now, and ranks. */
    private synchronized JsonObject account() {
        JsonObject stored = store.part("user", "mock_account").getAsJsonObject();
        JsonObject account = new JsonObject();
        account.addProperty("account_id", text(stored, "account_id"));
        double marketValue = 0;
        double yesterdayValue = 0;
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
            yesterdayValue += closePrice * amount;
        }
        double cash = stored.get("cash").getAsDouble();
        double initMoney = stored.get("init_cash").getAsDouble();
        double total = cash + marketValue;
        account.addProperty("init_money", initMoney);
        account.addProperty("available_money", Quotes.round(cash));
        account.addProperty("freeze_money", 0);
        account.addProperty("market_value", Quotes.round(marketValue));
        account.addProperty("total_money", Quotes.round(total));
        account.addProperty("yesterday_money", Quotes.round(cash + yesterdayValue));
        account.addProperty("day_rate", Quotes.round((total - cash - yesterdayValue) * 100 / initMoney));
        account.addProperty("week_rate", Quotes.round((total - initMoney) * 100 / initMoney));
        account.addProperty("total_rate", Quotes.round((total - initMoney) * 100 / initMoney));
        account.add("hold_info", holdInfo);
        account.addProperty("trans_rate", "0.0003");
        account.add("succ_info", JsonNull.INSTANCE);
        account.addProperty("succ", 0);
        account.addProperty("cur_rank", 0);
        account.addProperty("all_rank", 0);
        account.addProperty("week_rank", 0);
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
            String fields = quotes.hqFields(code);
            if (plain) {
                text.append(code).append('=').append(fields).append('\n');
            } else {
                text.append("var hq_str_").append(code).append("=\"").append(fields).append("\";\n");
            }
        }
        return Response.text(text.toString());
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
        route("getUserStockInGroups", groups);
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
        for (String acknowledged : new String[]{"moveStock", "changeStockGroup", "deleteUnloginStockList"}) {
            route(acknowledged, request -> new JsonObject());
        }
        route("userOptionalSort", request -> watchlist());
    }

    /**
     * The stocks of a watchlist group: the four default groups are all, A shares (sh/sz), Hong Kong
     * and US; a group the user added holds them all.
     */
    private JsonObject groupStocks(String groupId) {
        String[] prefixes = {"0".equals(groupId) ? "" : "1".equals(groupId) ? "s" : "2".equals(groupId) ? "hk" : "3".equals(groupId) ? "gb_" : ""};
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
            if (!text(stock, "symbol").startsWith(prefixes[0])) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("symbol", text(stock, "symbol"));
            item.addProperty("name", text(stock, "name"));
            item.addProperty("code", text(stock, "symbol").replaceAll("^[a-z_]+", ""));
            item.addProperty("type", 0);
            list.add(item);
        }
        group.add("list", list);
        return group;
    }

    // ---------------------------------------------------------------- search, messages, lists and acknowledgements

    private void searchAndMore() {
        route("searchNew", request -> {
            String keyword = request.param("s", request.param("keyword", "")).toLowerCase(Locale.ROOT);
            Predicate<JsonObject> matches = record -> record.toString().toLowerCase(Locale.ROOT).contains(keyword);
            JsonObject result = new JsonObject();
            String type = request.param("t", request.param("type", "0"));
            if ("0".equals(type) || "1".equals(type)) {
                result.add("view", page(request, map(filter(store.list("viewpoints"), matches), this::viewpoint)));
            }
            if ("0".equals(type) || "2".equals(type)) {
                result.add("ask", page(request, filter(store.list("asks"), matches)));
            }
            if ("0".equals(type) || "4".equals(type)) {
                result.add("planner", page(request, map(filter(store.list("planners"), matches), this::plannerView)));
            }
            if ("0".equals(type) || "3".equals(type)) {
                result.add("stock", Store.array(filter(store.list("stocks"), matches)));
            }
            return result;
        });
        route("searchInstCodeByKey", request -> {
            String keyword = request.param("key", request.param("s", "")).toLowerCase(Locale.ROOT);
            return Store.array(filter(store.list("stocks"), stock -> stock.toString().toLowerCase(Locale.ROOT).contains(keyword)));
        });
        route("getShortVideoList", request -> page(request, map(filter(store.list("viewpoints"),
                viewpoint -> viewpoint.get("is_video").getAsInt() == 1), this::viewpoint)));
        route("plannerRankList", request -> page(request, map(store.list("planners"), this::plannerView)));
        route("planList", request -> page(request, map(filter(store.list("plans"),
                plan -> request.param("p_uid") == null || text(plan, "p_uid").equals(request.param("p_uid"))), this::plan)));
        route("questionList", request -> page(request, filter(store.list("asks"),
                ask -> request.param("p_uid") == null || text(ask, "p_uid").equals(request.param("p_uid")))));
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
        Function<Request, JsonElement> grades = request -> page(request, filter(store.list("comments"),
                comment -> "grade".equals(text(comment, "kind"))
                        && text(comment, "relation_id").equals(request.param("relation_id", request.param("p_uid", "")))));
        route("gradeCommentList", grades);
        route("gradeCommentAllList", grades);
        route("saveGradeComment", request -> {
            JsonObject grade = (JsonObject) comment(request, "grade", request.param("relation_id", request.param("p_uid", "")));
            grade.addProperty("score", request.param("score", request.param("star", "5")));
            return grade;
        });
        route("gradeCommentDetail", request -> {
            JsonObject grade = store.find("comments", "id", request.param("id", request.param("cmn_id")));
            return grade == null ? failure(-1003, "评价不存在") : grade;
        });
        route("userBalance", request -> {
            JsonObject balance = new JsonObject();
            balance.addProperty("balance", 0);
            return balance;
        });
        for (String unpaid : new String[]{"rewardByFortune", "exchangeGift", "useServiceCoupon", "answerUnlock", "planTranUnlockPrice"}) {
            route(unpaid, request -> failure(-2004, "支付未完成"));
        }
        for (String empty : new String[]{"getMessageList", "noticeList", "myCoupon", "giftList", "hotCommentList", "topicList",
                "pkgList", "myPkg", "myViewUnlocked", "mySubTrade", "myTradeCollect", "planTranUnlockList", "plannersDiscount",
                "plannersDiscounting", "getAudioList",
                "listNoticeCircle", "buySellPointList", "planDelegateList", "getSymbolDynamic", "dynamicNews"}) {
            route(empty, request -> page(request, new ArrayList<>()));
        }
        for (String acknowledged : new String[]{"savePhone", "sendcode", "sendcodeNoLogin", "saveUserClickTrade", "updateReadTime",
                "courseStatistics", "CourseAddStudy", "courseShareSuccess", "eventReport", "saveMessageChannelUser", "messageSwitch",
                "stickyCircle", "saveNoticeCircle", "circleUserAlive", "askScore", "messageReadComment"}) {
            route(acknowledged, request -> new JsonObject());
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
        // brokers (brokers.json) that offer the asked interface (func_type h5_open or h5_trade_buy)
        route("brokerNewList", request -> Store.array(filter(store.list("brokers"), broker -> request.param("func_type") == null
                || broker.getAsJsonObject("interfaces").has(request.param("func_type")))));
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
                return failure(NOT_FOUND, "no such silk");
            }
            JsonObject info = silk.deepCopy();
            info.remove("articles");
            return info;
        });
        route("silkArticleList", request -> {
            JsonObject silk = store.find("silks", "id", request.param("silk_id"));
            if (silk == null) {
                return failure(NOT_FOUND, "no such silk");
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
    private static final int EGGS_A_DAY = 5;

    /** The store's gifts: id, type (1 an experience card, 4 a coupon, 9 a thing), price in fortune coins. */
    private JsonArray gifts() {
        JsonArray gifts = new JsonArray();
        String[][] rows = {
                {"1", "1", "价值投资入门十讲 体验卡", "10", "0", "401", "0", "7"},
                {"2", "4", "课程优惠券 20 元", "5", "0", "", "", "30"},
                {"3", "9", "定制笔记本", "30", "1", "", "", "-1"}};
        for (String[] row : rows) {
            JsonObject gift = new JsonObject();
            gift.addProperty("id", row[0]);
            gift.addProperty("relation_id", row[5]);
            gift.addProperty("gift_type", row[1]);
            gift.addProperty("gift_title", row[2]);
            gift.addProperty("gift_img", "http://img.example/gift/" + row[0] + ".png");
            gift.addProperty("fortune", row[3]);
            gift.addProperty("gift_brief", row[2]);
            gift.addProperty("is_plus", row[4]);
            gift.addProperty("coupon_title", row[2]);
            gift.addProperty("gift_spec", "全部用户");
            gift.addProperty("validity_date", row[7]);
            gift.addProperty("experience_id", row[5]);
            gift.addProperty("course_type", row[6]);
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

    private JsonObject goldEggs() {
        JsonObject eggs = new JsonObject();
        JsonArray lunbo = new JsonArray();
        for (JsonObject record : store.list("fortune_records")) {
            if ("egg".equals(text(record, "kind")) && lunbo.size() < 5) {
                lunbo.add("砸金蛋获得 " + text(record, "fortune") + " 财富币");
            }
        }
        eggs.add("lunboList", lunbo);
        eggs.addProperty("is_login", 1);
        eggs.addProperty("is_plus", 0);
        eggs.addProperty("gold_eggs_num", EGGS_A_DAY);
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
            card.addProperty("is_login", 1);
            card.addProperty("remain_num", "2");
            mall.add("myFortuneInfo", card);
            mall.add("lunbo", goldEggs().get("lunboList"));
            mall.addProperty("is_login", 1);
            JsonObject task = new JsonObject();
            task.addProperty("remain_num", "2");
            task.addProperty("view_ids", "");
            task.add("viewInfo", new JsonArray());
            mall.add("shareInfo", task);
            mall.add("commentInfo", task.deepCopy());
            mall.add("giftList", gifts);
            return mall;
        });
        route("hitGoldEggs", request -> {
            if (eggsHitToday() >= EGGS_A_DAY) {
                return failure(-1, "今天的金蛋已砸完");
            }
            fortuneRecord("egg", "砸金蛋", 1);
            return goldEggs();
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

    private static JsonObject indexRow(String type, JsonObject data, String pubTime) {
        JsonObject row = new JsonObject();
        row.addProperty("type", type);
        row.add("data", data);
        row.addProperty("pub_time", pubTime);
        return row;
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
