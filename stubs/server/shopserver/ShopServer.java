// Stand-in for the shop's own server and the open-platform gateway, which can't be had.
// Used by the tests and by the start command. State is read from stubs/server/data.json at every
// start and changed in memory only.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShopServer {
    private static final String BASE = "/index.php/Home/";
    private static final String DATA_FILE = "stubs/server/data.json";
    private static final int PAGE_SIZE = 20;

    /** The whole state, read and changed by the endpoints; tests may change it too. */
    public final JsonObject data;
    private final HttpServer server;

    private ShopServer(JsonObject data, HttpServer server) {
        this.data = data;
        this.server = server;
    }

    /** Binds 127.0.0.1 on the port of the URL in the system property hellotaobao.server. */
    public static ShopServer start() {
        try {
            String url = System.getProperty("hellotaobao.server", "http://127.0.0.1:18080");
            int port = URI.create(url).getPort();
            JsonObject data;
            try (Reader r = new InputStreamReader(new FileInputStream(DATA_FILE), StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(r).getAsJsonObject();
            }
            HttpServer hs = HttpServer.create(new InetSocketAddress("127.0.0.1", port < 0 ? 80 : port), 0);
            final ShopServer s = new ShopServer(data, hs);
            hs.createContext("/", s::handle);
            hs.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Object answer = null;
            if (path.startsWith(BASE)) {
                answer = route(path.substring(BASE.length()), params(ex), ex);
            }
            if (answer == null) {
                send(ex, 404, "text/plain; charset=utf-8", "not found");
            } else if (answer instanceof String) {
                send(ex, 200, "text/plain; charset=utf-8", (String) answer);
            } else {
                send(ex, 200, "application/json; charset=utf-8", answer.toString());
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** Returns a String (text answer), a JsonElement (JSON answer) or null (unknown path). */
    private Object route(String path, Map<String, String> p, HttpExchange ex) {
        String shouji = get(p, "shouji");
        switch (path) {
            case "Service/fenlei_all": {
                JsonArray out = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("categories")) out.add(idName(e.getAsJsonObject()));
                return out;
            }
            case "Service/fenlei_all2": {
                JsonObject c = findCategory(data.getAsJsonArray("categories"), get(p, "id"));
                if (c == null || !c.has("children") || c.getAsJsonArray("children").size() == 0) return "cha";
                JsonArray out = new JsonArray();
                for (JsonElement e : c.getAsJsonArray("children")) out.add(idName(e.getAsJsonObject()));
                return out;
            }
            case "Service/gengxin":
                return data.getAsJsonObject("version");
            case "Tixian/findtwo": {
                long yiji = 0, erji = 0, sanji = 0;
                int userErji = 0, userSanji = 0;
                if (user(shouji) != null) {
                    yiji = sum(ordersOf(shouji));
                    for (JsonObject m : members(shouji)) {
                        userErji++;
                        erji += sum(ordersOf(str(m, "shouji")));
                        for (JsonObject m3 : members(str(m, "shouji"))) {
                            userSanji++;
                            sanji += sum(ordersOf(str(m3, "shouji")));
                        }
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("jifen_yiji", String.valueOf(yiji));
                o.addProperty("user_erji", String.valueOf(userErji));
                o.addProperty("jifen_erji", String.valueOf(erji));
                o.addProperty("user_sanji", String.valueOf(userSanji));
                o.addProperty("jifen_sanji", String.valueOf(sanji));
                return o;
            }
            case "Tixian/erjichaxun": {
                JsonArray out = new JsonArray();
                JsonArray users = data.getAsJsonArray("users");
                for (JsonObject u : choosable(shouji)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", String.valueOf(indexOf(users, u) + 1));
                    o.addProperty("name", str(u, "name"));
                    o.addProperty("shouji", str(u, "shouji"));
                    out.add(o);
                }
                return out;
            }
            case "Tixian/saveerji": {
                JsonObject chosen = user(get(p, "xuanshouji"));
                if (chosen == null) return "会员不存在";
                if (!str(chosen, "upline").isEmpty() || !choosable(shouji).contains(chosen)) return "该会员已有上级";
                chosen.addProperty("upline", shouji);
                return "选择成功";
            }
            case "Tixian/ifzhifubao": {
                JsonObject u = user(shouji);
                return u == null ? "" : str(u, "zhifubao");
            }
            case "Tixian/bangding": {
                String zhifubao = get(p, "zhifubao");
                if (zhifubao.isEmpty() || shouji.isEmpty()) return "no";
                JsonObject u = user(shouji);
                if (u == null) {
                    u = new JsonObject();
                    u.addProperty("shouji", shouji);
                    u.addProperty("name", "");
                    u.addProperty("upline", "");
                    data.getAsJsonArray("users").add(u);
                }
                u.addProperty("zhifubao", zhifubao);
                return "success";
            }
            case "Tixian/jifenold": {
                String firstday = get(p, "firstday");
                long benyue = 0;
                for (JsonObject o : ordersOf(shouji)) {
                    if (str(o, "create_time").compareTo(firstday) >= 0) benyue += o.get("jifen").getAsLong();
                }
                JsonObject o = new JsonObject();
                o.addProperty("jifen_erji", String.valueOf(sum(withdrawable(shouji, firstday))));
                o.addProperty("jifen_benyue", String.valueOf(benyue));
                return o;
            }
            case "Tixian/jiesuan": {
                List<JsonObject> list = withdrawable(shouji, get(p, "firstday"));
                long amount = sum(list);
                if (amount <= 0) return "no";
                for (JsonObject o : list) o.addProperty("withdrawn", true);
                JsonArray ws = data.getAsJsonArray("withdrawals");
                long maxId = 0;
                for (JsonElement e : ws) maxId = Math.max(maxId, toLong(str(e.getAsJsonObject(), "id")));
                JsonObject w = new JsonObject();
                w.addProperty("id", String.valueOf(maxId + 1));
                w.addProperty("shouji", shouji);
                w.addProperty("zhifubao", get(p, "zhifubao"));
                w.addProperty("jine", amount);
                w.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                ws.add(w);
                return "success";
            }
            case "Tixian/tixianlist": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("withdrawals")) {
                    if (!shouji.isEmpty() && str(e.getAsJsonObject(), "shouji").equals(shouji)) list.add(e.getAsJsonObject());
                }
                Collections.reverse(list); // later entries first among equal times
                Collections.sort(list, byStringDesc("time"));
                JsonArray out = new JsonArray();
                for (JsonObject w : list) {
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"id", "time", "jine", "zhifubao"}) o.add(k, w.get(k));
                    out.add(o);
                }
                return out;
            }
            case "Tixian/jifen": {
                String status = get(p, "zhuangtai");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject o : ordersOf(shouji)) if (str(o, "status").equals(status)) list.add(o);
                Collections.sort(list, byStringDesc("create_time"));
                JsonArray out = new JsonArray();
                for (JsonObject od : page(list, get(p, "page"))) {
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"trade_id", "item_title", "create_time", "jifen", "status"}) o.add(k, od.get(k));
                    out.add(o);
                }
                return out;
            }
            case "Tixian/neworder": {
                String host = ex.getRequestHeaders().getFirst("Host");
                if (host == null) host = "127.0.0.1:" + server.getAddress().getPort();
                JsonObject o = new JsonObject();
                o.addProperty("url", "http://" + host + BASE + "Tao/dingdan?start_time=" + enc(get(p, "start_time"))
                        + "&end_time=" + enc(get(p, "end_time")));
                return o;
            }
            case "Tao/dingdan": {
                String start = get(p, "start_time"), end = get(p, "end_time");
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("orders")) {
                    String t = str(e.getAsJsonObject(), "create_time");
                    if (t.compareTo(start) >= 0 && t.compareTo(end) <= 0) list.add(e.getAsJsonObject());
                }
                Collections.sort(list, Collections.reverseOrder(byStringDesc("create_time")));
                JsonObject results = new JsonObject();
                if (!list.isEmpty()) {
                    JsonArray dtos = new JsonArray();
                    for (JsonObject od : list) {
                        JsonObject o = new JsonObject();
                        o.add("trade_id", od.get("trade_id"));
                        o.add("item_title", od.get("item_title"));
                        o.add("tk_create_time", od.get("create_time"));
                        o.add("status", od.get("status"));
                        dtos.add(o);
                    }
                    results.add("publisher_order_dto", dtos);
                }
                JsonObject d = new JsonObject();
                d.add("results", results);
                JsonObject r = new JsonObject();
                r.add("data", d);
                JsonObject root = new JsonObject();
                root.add("tbk_sc_order_details_get_response", r);
                return root;
            }
            case "Tao/sousuo": {
                String q = get(p, "q"), cat = get(p, "cat");
                Set<String> cats = new HashSet<>();
                for (String c : cat.split(",")) if (!c.trim().isEmpty()) cats.add(c.trim());
                double end = toDouble(get(p, "end_price")), start = toDouble(get(p, "start_price"));
                boolean tmall = "true".equals(get(p, "is_tmall")), good = "true".equals(get(p, "include_good_rate"));
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("items")) {
                    JsonObject it = e.getAsJsonObject();
                    double price = toDouble(str(it, "zk_final_price"));
                    if (!str(it, "title").contains(q)) continue;
                    if (!cats.isEmpty() && !cats.contains(str(it, "category_id"))) continue;
                    if (!Double.isNaN(end) && price > end) continue;
                    if (!Double.isNaN(start) && price < start) continue;
                    if (tmall && it.get("user_type").getAsInt() != 1) continue;
                    if (good && !it.get("good_rate").getAsBoolean()) continue;
                    list.add(it);
                }
                sortItems(list, get(p, "sort"));
                return toArray(page(list, get(p, "page_no")));
            }
            case "Tao/gaofan": {
                String material = get(p, "material_id");
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("items")) {
                    JsonObject it = e.getAsJsonObject();
                    for (JsonElement m : it.getAsJsonArray("material_ids")) {
                        if (m.getAsString().equals(material)) {
                            list.add(it);
                            break;
                        }
                    }
                }
                sortItems(list, "tk_total_commi_des");
                return toArray(page(list, get(p, "page_no")));
            }
            default:
                return null;
        }
    }

    // ---- data helpers ----

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject idName(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(c, "id"));
        o.addProperty("name", str(c, "name"));
        return o;
    }

    /** Looks at one level first, then below it. */
    private static JsonObject findCategory(JsonArray level, String id) {
        for (JsonElement e : level) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        for (JsonElement e : level) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("children")) {
                JsonObject f = findCategory(c.getAsJsonArray("children"), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    private JsonObject user(String shouji) {
        if (shouji.isEmpty()) return null;
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (str(e.getAsJsonObject(), "shouji").equals(shouji)) return e.getAsJsonObject();
        }
        return null;
    }

    private List<JsonObject> members(String shouji) {
        List<JsonObject> list = new ArrayList<>();
        if (shouji.isEmpty()) return list;
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (str(e.getAsJsonObject(), "upline").equals(shouji)) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** Users with no upline, other than shouji itself and the users above it. */
    private List<JsonObject> choosable(String shouji) {
        Set<String> chain = new HashSet<>();
        String s = shouji;
        while (!s.isEmpty() && chain.add(s)) {
            JsonObject u = user(s);
            s = u == null ? "" : str(u, "upline");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "upline").isEmpty() && !chain.contains(str(u, "shouji"))) list.add(u);
        }
        return list;
    }

    /** Orders whose trade_id ends with the last six digits of shouji. */
    private List<JsonObject> ordersOf(String shouji) {
        List<JsonObject> list = new ArrayList<>();
        if (shouji.isEmpty()) return list;
        String tail = shouji.length() > 6 ? shouji.substring(shouji.length() - 6) : shouji;
        for (JsonElement e : data.getAsJsonArray("orders")) {
            if (str(e.getAsJsonObject(), "trade_id").endsWith(tail)) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private List<JsonObject> withdrawable(String shouji, String firstday) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : ordersOf(shouji)) {
            if (str(o, "status").equals("jiesuan") && !o.get("withdrawn").getAsBoolean()
                    && str(o, "create_time").compareTo(firstday) < 0) list.add(o);
        }
        return list;
    }

    private static long sum(List<JsonObject> orders) {
        long s = 0;
        for (JsonObject o : orders) s += o.get("jifen").getAsLong();
        return s;
    }

    private static int indexOf(JsonArray arr, JsonObject o) {
        for (int i = 0; i < arr.size(); i++) if (arr.get(i) == o) return i;
        return -1;
    }

    private static Comparator<JsonObject> byStringDesc(final String key) {
        return new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return str(b, key).compareTo(str(a, key));
            }
        };
    }

    private static void sortItems(List<JsonObject> items, String sort) {
        final boolean bySales = "total_sales_des".equals(sort);
        Collections.sort(items, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(key(b), key(a));
            }

            private double key(JsonObject it) {
                if (bySales) return it.get("volume").getAsDouble();
                return toDouble(str(it, "zk_final_price")) * toDouble(str(it, "commission_rate")) / 100;
            }
        });
    }

    private static List<JsonObject> page(List<JsonObject> list, String pageNo) {
        long page = Math.max(1, toLong(pageNo));
        long from = (page - 1) * PAGE_SIZE;
        if (from >= list.size()) return new ArrayList<>();
        return list.subList((int) from, (int) Math.min(list.size(), from + PAGE_SIZE));
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) out.add(o);
        return out;
    }

    private static long toLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double toDouble(String s) {
        try {
            return s.trim().isEmpty() ? Double.NaN : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    // ---- HTTP helpers ----

    private static String get(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    /** Query parameters plus form-encoded body parameters (the body wins). */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        parseForm(new String(buf.toByteArray(), StandardCharsets.UTF_8), p);
        return p;
    }

    private static void parseForm(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }
}
