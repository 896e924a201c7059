// Stand-in for the app's back end: a small HTTP server over an in-memory store loaded from a JSON data file.
package com.torlanex.jlongg.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * Answers {"code":0,"msg":"","data":...} or a failure code and message. Each request carries the user's uid.
 * The store holds users, projects, groups, records, banners, popups and configs (see the data file);
 * months are yyyyMM, record dates yyyy-MM-dd. Start: AppBackend.start(port, dataFile), or main(port, dataFile).
 * Each request has its own thread, and they answer one at a time; a route that waits on the back end lets others through.
 */
public class AppBackend {
    /** Answers a path's request from its parameters. */
    public interface Route {
        JsonElement answer(Map<String, String> params) throws ApiError;
    }

    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final String[] SUMMED = {"workDay", "workHours", "overtimeDay", "overtimeHours", "amounts"};
    private static final int PAGE_SIZE = 20;

    private final HttpServer server;
    private final JsonObject store;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private AppBackend(int port, JsonObject store) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        route("/account/flow", this::flow);
        route("/account/month", this::month);
        route("/account/last_bill", this::lastBill);
        route("/user/status", params -> field(user(params), "verified"));
        route("/user/switch", params -> field(user(params), "is_used"));
        route("/user/role", this::chooseRole);
        route("/project/list", this::projectList);
        route("/project/create", this::createProject);
        route("/project/update", this::updateProject);
        route("/project/delete", this::deleteProject);
        route("/group/info", this::groupInfo);
        route("/banner", this::banner);
        route("/config/system", this::systemConfig);
        route("/config/integral_task", params -> store.getAsJsonObject("configs").get("integral_task"));
        route("/system/time", params -> new Gson().toJsonTree(System.currentTimeMillis()));
        route("/reach/v2/adConfig/allMatch", this::allAdConfigs);
        route("/reach/v2/adConfig/match", this::adConfig);
    }

    public static AppBackend start(int port, String dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            AppBackend backend = new AppBackend(port, JsonParser.parseReader(reader).getAsJsonObject());
            backend.server.start();
            return backend;
        }
    }

    public static void main(String[] args) throws IOException {
        AppBackend backend = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("App back end at " + backend.baseUrl());
    }

    /** Adds or replaces the answer of a path; returns the one it replaces. */
    public Route route(String path, Route route) {
        return routes.put(path, route);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (request.trim().startsWith("{")) {
            JsonParser.parseString(request).getAsJsonObject().entrySet().stream().filter(e -> e.getValue().isJsonPrimitive())
                    .forEach(e -> params.put(e.getKey(), e.getValue().getAsString()));
        } else {
            parse(request, params);
        }
        Route route = routes.get(exchange.getRequestURI().getPath());
        JsonObject resp = new JsonObject();
        int status = 200;
        if (route == null) {
            status = 404;
            resp.addProperty("code", 404);
            resp.addProperty("msg", "no such path");
        } else {
            try {
                resp.add("data", route.answer(params));
                resp.addProperty("code", 0);
                resp.addProperty("msg", "");
            } catch (ApiError e) {
                resp.addProperty("code", e.code);
                resp.addProperty("msg", e.getMessage());
            }
        }
        byte[] body = resp.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private List<JsonObject> select(String table, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.getAsJsonArray(table)) {
            if (filter.test(e.getAsJsonObject())) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    private static String str(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject field(JsonObject row, String key) {
        JsonObject out = new JsonObject();
        out.add(key, row.get(key));
        return out;
    }

    /** The user of the request's uid; a new uid gets a user with no role. */
    private JsonObject user(Map<String, String> params) {
        String uid = params.getOrDefault("uid", "");
        List<JsonObject> users = select("users", u -> str(u, "uid").equals(uid));
        if (!users.isEmpty()) {
            return users.get(0);
        }
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("role", 0);
        user.addProperty("verified", 0);
        user.addProperty("is_used", 0);
        store.getAsJsonArray("users").add(user);
        return user;
    }

    private JsonObject project(Map<String, String> params) throws ApiError {
        List<JsonObject> found = select("projects", r -> str(r, "pro_id").equals(params.get("pro_id")) && str(r, "uid").equals(params.get("uid")));
        if (found.isEmpty()) {
            throw new ApiError(810001, "项目不存在");
        }
        return found.get(0);
    }

    /** The user's records of the role in the month (yyyyMM), of one project when pro_id is given. */
    private List<JsonObject> records(Map<String, String> params) {
        String proId = params.getOrDefault("pro_id", "");
        return select("records", r -> str(r, "uid").equals(params.get("uid")) && str(r, "role").equals(params.get("role"))
                && str(r, "date").replace("-", "").startsWith(params.get("month"))
                && (proId.isEmpty() || str(r, "proId").equals(proId)));
    }

    private JsonElement flow(Map<String, String> params) {
        List<JsonObject> rows = records(params);
        rows.sort(Comparator.comparing((JsonObject r) -> str(r, "date")).thenComparing(r -> r.get("billId").getAsLong()).reversed());
        int from = (Integer.parseInt(params.getOrDefault("page", "1")) - 1) * PAGE_SIZE;
        JsonArray list = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + PAGE_SIZE, rows.size()); i++) {
            JsonObject record = rows.get(i).deepCopy();
            String proId = str(record, "proId");
            select("projects", pro -> str(pro, "pro_id").equals(proId)).forEach(pro -> record.add("proName", pro.get("pro_name")));
            list.add(record);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    /** The month's days, each with its sums, and the month's total. */
    private JsonElement month(Map<String, String> params) {
        Map<String, JsonObject> days = new TreeMap<>();
        JsonObject total = sum(new JsonObject(), null);
        for (JsonObject r : records(params)) {
            String date = str(r, "date");
            JsonObject day = days.computeIfAbsent(date, d -> {
                JsonObject o = sum(new JsonObject(), null);
                o.addProperty("date", d);
                return o;
            });
            sum(day, r);
            sum(total, r);
        }
        JsonArray list = new JsonArray();
        days.values().forEach(list::add);
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.add("total", total);
        return out;
    }

    private static JsonObject sum(JsonObject into, JsonObject record) {
        for (String key : SUMMED) {
            BigDecimal value = new BigDecimal(into.has(key) ? into.get(key).getAsString() : "0");
            if (record != null && record.has(key)) {
                value = value.add(new BigDecimal(record.get(key).getAsString()));
            }
            into.addProperty(key, value.toPlainString());
        }
        return into;
    }

    /** The user's role and the project and type of the latest record. */
    private JsonElement lastBill(Map<String, String> params) {
        JsonObject out = new JsonObject();
        out.add("role", user(params).get("role"));
        select("records", r -> str(r, "uid").equals(params.get("uid"))).stream()
                .max(Comparator.comparing((JsonObject r) -> str(r, "date")).thenComparing(r -> r.get("billId").getAsLong()))
                .ifPresent(r -> {
                    out.add("proId", r.get("proId"));
                    out.add("accountsType", r.get("accountsType"));
                });
        return out;
    }

    private JsonElement chooseRole(Map<String, String> params) {
        user(params).addProperty("role", Integer.parseInt(params.get("role")));
        return null;
    }

    /** The role's projects created by the month, each with the last month (up to it) that has records. */
    private JsonElement projectList(Map<String, String> params) {
        String month = params.get("month");
        JsonArray list = new JsonArray();
        for (JsonObject pro : select("projects", r -> str(r, "uid").equals(params.get("uid")) && str(r, "role").equals(params.get("role"))
                && str(r, "create_month").compareTo(month) <= 0)) {
            String workMonth = str(pro, "create_month");
            for (JsonObject r : select("records", r -> str(r, "proId").equals(str(pro, "pro_id")))) {
                String recordMonth = str(r, "date").replace("-", "").substring(0, 6);
                if (recordMonth.compareTo(month) <= 0 && recordMonth.compareTo(workMonth) > 0) {
                    workMonth = recordMonth;
                }
            }
            list.add(withMonth(pro, workMonth));
        }
        return list;
    }

    private static JsonObject withMonth(JsonObject pro, String month) {
        JsonObject out = pro.deepCopy();
        out.addProperty("work_year", month.substring(0, 4));
        out.addProperty("work_month", month.substring(4));
        return out;
    }

    private long nextId(String table, String key) {
        long max = 0;
        for (JsonObject row : select(table, r -> true)) {
            max = Math.max(max, row.get(key).getAsLong());
        }
        return max + 1;
    }

    /** A project of the role with its group (the user its member); without a name it is the default project. */
    private JsonElement createProject(Map<String, String> params) {
        long proId = nextId("projects", "pro_id");
        long groupId = nextId("groups", "group_id");
        String name = params.getOrDefault("pro_name", "").isEmpty() ? "默认项目" : params.get("pro_name");
        String month = YearMonth.now().format(DateTimeFormatter.ofPattern("yyyyMM"));
        JsonObject pro = new JsonObject();
        pro.addProperty("pro_id", proId);
        pro.addProperty("pro_name", name);
        pro.addProperty("group_id", groupId);
        pro.addProperty("group_name", name);
        pro.addProperty("uid", params.get("uid"));
        pro.addProperty("role", Integer.parseInt(params.get("role")));
        pro.addProperty("create_month", month);
        store.getAsJsonArray("projects").add(pro);
        JsonObject group = new JsonObject();
        group.addProperty("group_id", groupId);
        group.addProperty("is_active", 1);
        group.add("member_list", new Gson().toJsonTree(Arrays.asList(field(pro, "uid"))));
        store.getAsJsonArray("groups").add(group);
        JsonObject out = withMonth(pro, month);
        JsonObject proInfo = new JsonObject();
        proInfo.addProperty("proId", proId);
        proInfo.addProperty("proName", name);
        JsonObject groupInfo = new JsonObject();
        groupInfo.addProperty("groupId", groupId);
        groupInfo.addProperty("groupName", name);
        out.add("proInfo", proInfo);
        out.add("groupInfo", groupInfo);
        return out;
    }

    private JsonElement updateProject(Map<String, String> params) throws ApiError {
        JsonObject pro = project(params);
        pro.addProperty("pro_name", params.get("pro_name"));
        return withMonth(pro, str(pro, "create_month"));
    }

    /** Removes the project and its records. */
    private JsonElement deleteProject(Map<String, String> params) throws ApiError {
        JsonObject pro = project(params);
        store.getAsJsonArray("projects").remove(pro);
        for (JsonObject r : select("records", r -> str(r, "proId").equals(str(pro, "pro_id")))) {
            store.getAsJsonArray("records").remove(r);
        }
        return null;
    }

    private JsonElement groupInfo(Map<String, String> params) throws ApiError {
        List<JsonObject> found = select("groups", g -> str(g, "group_id").equals(params.get("group_id")));
        if (found.isEmpty()) {
            throw new ApiError(810002, "该班组不存在");
        }
        return found.get(0);
    }

    /** Banners and popups placed at any of the comma-separated positions. */
    private JsonElement banner(Map<String, String> params) {
        List<String> positions = Arrays.asList(params.getOrDefault("positions", "").split(","));
        JsonObject out = new JsonObject();
        out.add("banner_list", new Gson().toJsonTree(select("banners", b -> positions.contains(str(b, "position")))));
        out.add("popup_list", new Gson().toJsonTree(select("popups", b -> positions.contains(str(b, "position")))));
        return out;
    }

    private JsonElement systemConfig(Map<String, String> params) {
        JsonObject out = new JsonObject();
        for (String key : params.getOrDefault("keys", "").split(",")) {
            if (store.getAsJsonObject("configs").has(key)) {
                out.add(key, store.getAsJsonObject("configs").get(key));
            }
        }
        return out;
    }

    /** Rows of an ad table (absent: none), of one location when adLocation is given. */
    private List<JsonObject> adRows(String table, String adLocation) {
        if (!store.has(table)) {
            return new ArrayList<>();
        }
        return select(table, r -> adLocation == null || str(r, "adLocation").equals(adLocation));
    }

    private static JsonObject withList(List<JsonObject> rows) {
        JsonObject out = new JsonObject();
        out.add("list", new Gson().toJsonTree(rows));
        return out;
    }

    /** The stored ad slot configs of the body's adLocation, or why none shows there. */
    private JsonElement adConfig(Map<String, String> params) {
        String adLocation = params.getOrDefault("adLocation", "");
        JsonObject out = new JsonObject();
        out.addProperty("adLocation", adLocation);
        out.add("adConfigList", new Gson().toJsonTree(adRows("ad_configs", adLocation)));
        adRows("ad_no_display_reasons", adLocation).stream().findFirst().ifPresent(r -> out.add("noDisplayReason", r));
        return out;
    }

    /** Every location's stored ad slot configs. */
    private JsonElement allAdConfigs(Map<String, String> params) {
        Map<String, JsonObject> byLocation = new TreeMap<>();
        for (JsonObject row : adRows("ad_configs", null)) {
            JsonObject location = byLocation.computeIfAbsent(str(row, "adLocation"), l -> {
                JsonObject o = new JsonObject();
                o.addProperty("adLocation", l);
                o.add("adConfigList", new JsonArray());
                return o;
            });
            location.getAsJsonArray("adConfigList").add(row);
        }
        JsonObject out = withList(new ArrayList<>(byLocation.values()));
        out.add("noDisplayDays", store.get("ad_no_display_days"));
        return out;
    }
}
