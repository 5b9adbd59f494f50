/*
 * Answers each ApiService path with JSON built from in-memory state, which the constructor seeds
 * from the data.json resource after replacing every {base} with the server's own URL; uploads sent
 * to oss/ are kept in memory and served back by GET. Requests run one at a time because serve is
 * synchronized, and every route reads its query and form fields through Req. A RuntimeException
 * thrown by a route, Fail or not, becomes a status 1 reply carrying its message. Likes, tramples,
 * collects, follows and hidden topics are kept as keyed marks, and the counts in each view are
 * recomputed from them on every request.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Stand-in for the app's backend server: answers every path of ApiService with JSON computed from
 * in-memory state seeded by data.json, and is the object store the app's uploads go to
 * (PUT or POST /oss/&lt;objectKey&gt;, read back by GET at the ossprefix public/init returns).
 * Run: java stubserver.StubServer [port]; in a test: StubServer.start(0), url(), smsCode(mobile), stop().
 */
public class StubServer {
    private static final Gson G = new Gson();
    /** Item kinds; the app's type numbers are index + 1 (1 news ... 6 fisharea). */
    private static final String[] KINDS = {"news", "video", "topic", "goods", "matches", "fisharea"};
    private final HttpServer http;
    private final String url;
    private final JsonObject data;
    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>(), items = new LinkedHashMap<>();
    private final List<JsonObject> comments = new ArrayList<>(), points = new ArrayList<>(), orders = new ArrayList<>(),
            notices = new ArrayList<>(), reports = new ArrayList<>();
    /** "kind|target|userid" to time, for support, trample, collect, follow and hidden. */
    private final Map<String, Long> marks = new LinkedHashMap<>();
    private final Map<String, String> sms = new HashMap<>();
    private final Map<String, List<String>> searches = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final Random random = new Random();
    private long next = 1000;
    /** When true, public/init offers data.json's upgrade (the app's update dialog). */
    public volatile boolean offerUpgrade;
    /** With offerUpgrade, the offered upgrade is a forced one. */
    public volatile boolean forceUpgrade;
    /** How many shares the app reported (public/share). */
    public volatile int shares;

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stubserver] listening at " + s.url());
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /** Base URL, "http://127.0.0.1:PORT/". */
    public String url() {
        return url;
    }

    /** The last SMS code issued for this mobile, or null. */
    public synchronized String smsCode(String mobile) {
        return sms.get(mobile);
    }

    public void stop() {
        http.stop(0);
    }

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        String text = new String(read(StubServer.class.getResourceAsStream("data.json")), StandardCharsets.UTF_8);
        data = new JsonParser().parse(text.replace("{base}", url)).getAsJsonObject();
        for (JsonElement u : data.getAsJsonArray("users")) users.put(s(u.getAsJsonObject(), "id"), u.getAsJsonObject());
        for (JsonElement p : data.getAsJsonArray("points")) points.add(p.getAsJsonObject());
        for (String k : KINDS) {
            for (JsonElement e : data.getAsJsonArray(k)) {
                e.getAsJsonObject().addProperty("_k", k);
                items.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
            }
        }
        routes();
        ByteArrayOutputStream img = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(108, 192, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", img);
        files.put("launchImage.jpg", img.toByteArray());
        fileTypes.put("launchImage.jpg", "image/jpeg");
        files.put("niudiao-2.4.0.apk", new byte[40000]);
        fileTypes.put("niudiao-2.4.0.apk", "application/vnd.android.package-archive");
        http.createContext("/", this::serve);
        http.start();
    }

    private static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    /** One request: query and form fields together, and the user named by the userid header. */
    private class Req {
        final Map<String, String> p = new HashMap<>();
        final JsonObject me;

        Req(HttpExchange x, byte[] body) {
            form(x.getRequestURI().getRawQuery());
            form(new String(body, StandardCharsets.UTF_8));
            String uid = x.getRequestHeaders().getFirst("userid");
            me = uid == null ? null : users.get(uid);
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
            }
        }

        String p(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        String need(String k, String msg) {
            if (p(k).isEmpty()) throw new Fail(msg);
            return p(k);
        }

        JsonObject me() {
            if (me == null) throw new Fail("请先登录");
            return me;
        }

        <T> List<T> page(List<T> l) {
            int size = num(p("size"), data.getAsJsonObject("init").get("size").getAsInt()), from = num(p("page"), 0) * size;
            return from >= l.size() ? new ArrayList<T>() : l.subList(from, Math.min(l.size(), from + size));
        }
    }

    private synchronized void serve(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath().substring(1);
        byte[] body = read(x.getRequestBody()), out;
        String type = "application/json;charset=utf-8";
        int code = 200;
        if (path.startsWith("oss/")) {
            String key = path.substring(4);
            if ("GET".equals(x.getRequestMethod())) {
                out = files.get(key);
                type = fileTypes.get(key);
                if (out == null) code = 404;
            } else {
                files.put(key, body);
                fileTypes.put(key, x.getRequestHeaders().getFirst("Content-Type"));
                out = ok("url", url + path).toString().getBytes(StandardCharsets.UTF_8);
            }
        } else if (path.equals("keywords.txt")) {
            List<String> k = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("keywords")) k.add(e.getAsString());
            out = String.join(",", k).getBytes(StandardCharsets.UTF_8);
            type = "text/plain;charset=utf-8";
        } else if (path.startsWith("h5/")) {
            JsonObject it = items.get(path.substring(path.lastIndexOf('/') + 1));
            String title = it == null ? path : s(it, "title") + "<p>" + s(it, "content") + s(it, "description");
            out = ("<html><body><h3>" + title + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
            type = "text/html;charset=utf-8";
        } else {
            Function<Req, JsonObject> h = routes.get(path);
            JsonObject res;
            try {
                if (h == null) throw new Fail("unknown path " + path);
                res = h.apply(new Req(x, body));
            } catch (RuntimeException e) {
                if (!(e instanceof Fail)) e.printStackTrace();
                res = o("status", 1, "msg", String.valueOf(e.getMessage()));
            }
            res.addProperty("__SERVERTIME__", now() / 1000);
            out = res.toString().getBytes(StandardCharsets.UTF_8);
        }
        if (type != null) x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, out == null || out.length == 0 ? -1 : out.length);
        if (out != null) x.getResponseBody().write(out);
        x.close();
    }

    // ---- helpers ----

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        in.close();
        return b.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A JSON object from key, value pairs. */
    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], G.toJsonTree(kv[i + 1]));
        return o;
    }

    private static JsonObject ok(Object... kv) {
        JsonObject r = o("status", 0, "msg", "成功");
        for (Map.Entry<String, JsonElement> e : o(kv).entrySet()) r.add(e.getKey(), e.getValue());
        return r;
    }

    private static JsonArray arr(List<?> l) {
        return G.toJsonTree(l).getAsJsonArray();
    }

    private static JsonArray parseArr(String s) {
        try {
            JsonElement e = new JsonParser().parse(s);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String date(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(t);
    }

    private String id() {
        return String.valueOf(next++);
    }

    private static String kind(JsonObject it) {
        return s(it, "_k");
    }

    private JsonObject item(String id, String kind) {
        JsonObject it = items.get(id);
        if (it == null || (kind != null && !kind(it).equals(kind))) throw new Fail("内容不存在");
        return it;
    }

    private JsonObject user(String id) {
        JsonObject u = users.get(id);
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    private JsonObject byField(String k, String v) {
        for (JsonObject u : users.values()) if (!v.isEmpty() && s(u, k).equals(v)) return u;
        return null;
    }

    /** Items of a kind visible to me; topics and spots newest first. */
    private List<JsonObject> of(String kind, JsonObject me, Predicate<JsonObject> f) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject it : items.values()) {
            if (kind(it).equals(kind) && f.test(it) && !has("hidden", s(it, "id"), me)) l.add(it);
        }
        if (kind.equals("topic") || kind.equals("fisharea")) Collections.reverse(l);
        return l;
    }

    private boolean has(String kind, String target, JsonObject me) {
        return me != null && marks.containsKey(kind + "|" + target + "|" + s(me, "id"));
    }

    private void mark(String kind, String target, JsonObject me, boolean on) {
        String k = kind + "|" + target + "|" + s(me, "id");
        if (on) marks.put(k, now());
        else marks.remove(k);
    }

    /** Marks of a kind, newest first, as {target, userid, time}; a null target or user matches any. */
    private List<String[]> marks(String kind, String target, String uid) {
        List<String[]> l = new ArrayList<>();
        for (Map.Entry<String, Long> e : marks.entrySet()) {
            String[] k = e.getKey().split("\\|");
            if (k[0].equals(kind) && (target == null || k[1].equals(target)) && (uid == null || k[2].equals(uid))) {
                l.add(new String[]{k[1], k[2], String.valueOf(e.getValue())});
            }
        }
        Collections.reverse(l);
        return l;
    }

    private void code(Req q, String mobile) {
        if (!q.need("code", "请输入验证码").equals(sms.get(mobile))) throw new Fail("验证码错误");
    }

    private void strip(JsonObject o) {
        o.entrySet().removeIf(e -> e.getKey().startsWith("_"));
    }

    // ---- points and honour ----

    private void addPoints(JsonObject u, int n, String why) {
        points.add(o("uid", s(u, "id"), "score", n, "description", why, "t", now()));
    }

    private int score(String uid) {
        JsonObject u = users.get(uid);
        int n = u != null && u.has("_score") ? u.get("_score").getAsInt() : 0;
        for (JsonObject p : points) if (s(p, "uid").equals(uid)) n += p.get("score").getAsInt();
        return n;
    }

    private List<JsonObject> pointsOf(String uid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : points) {
            if (!s(p, "uid").equals(uid)) continue;
            long t = p.get("t").getAsLong();
            l.add(0, o("month", new SimpleDateFormat("yyyy年MM月").format(t), "showdate", date(t), "description", s(p, "description"),
                    "score", s(p, "score")));
        }
        return l;
    }

    /** Honour level index for a score. */
    private int level(int score) {
        JsonArray h = data.getAsJsonArray("honours");
        int i = 0;
        while (i + 1 < h.size() && score >= h.get(i + 1).getAsJsonArray().get(0).getAsInt()) i++;
        return i;
    }

    // ---- views ----

    private JsonObject userView(JsonObject u, JsonObject me) {
        JsonObject v = u.deepCopy();
        String id = s(u, "id");
        int topics = 0;
        for (JsonObject it : items.values()) if (kind(it).equals("topic") && s(it, "userid").equals(id)) topics++;
        boolean repeat = false;
        for (JsonObject o : users.values()) repeat |= o != u && s(o, "username").equals(s(u, "username"));
        v.addProperty("followcount", marks("follow", null, id).size());
        v.addProperty("fanscount", marks("follow", id, null).size());
        v.addProperty("topiccount", topics);
        v.addProperty("honour", String.valueOf(level(score(id)) + 1));
        v.addProperty("isrepeat", repeat);
        v.addProperty("isbindqq", u.has("_qq") ? 1 : 0);
        v.addProperty("isbindweixin", u.has("_wechat") ? 1 : 0);
        v.addProperty("has_follow", has("follow", id, me));
        strip(v);
        return v;
    }

    private JsonObject view(JsonObject it, JsonObject me) {
        JsonObject v = it.deepCopy();
        String id = s(it, "id");
        v.addProperty("cmtcount", String.valueOf(commentsOf(id).size()));
        if (kind(it).equals("topic")) {
            v.addProperty("supportcount", String.valueOf(marks("support", id, null).size()));
            v.addProperty("oppositivecount", String.valueOf(marks("trample", id, null).size()));
            v.addProperty("collectcount", String.valueOf(marks("collect", id, null).size()));
            v.addProperty("sharecount", String.valueOf(it.has("_shares") ? it.get("_shares").getAsInt() : 0));
            v.addProperty("has_support", has("support", id, me));
            v.addProperty("has_oppositive", has("trample", id, me));
            v.addProperty("has_collect", has("collect", id, me));
            v.addProperty("has_follow", has("follow", s(it, "userid"), me));
            v.add("user", userView(users.get(s(it, "userid")), me));
        } else if (kind(it).equals("matches")) {
            int n = 0;
            for (JsonObject or : orders) if (or.has("enroll") && s(or, "goodsid").equals(id)) n++;
            v.addProperty("enrollcount", String.valueOf(n));
        }
        strip(v);
        return v;
    }

    /** An item as the lists carry it: {kind: item}, with the author beside a topic when withUser. */
    private JsonObject wrap(JsonObject it, JsonObject me, boolean withUser) {
        JsonObject w = o(kind(it), view(it, me));
        if (withUser && kind(it).equals("topic")) w.add("user", userView(users.get(s(it, "userid")), me));
        return w;
    }

    private JsonObject list(Req q, List<JsonObject> l, Object... extra) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject it : q.page(l)) out.add(wrap(it, q.me, true));
        JsonObject r = ok(extra);
        r.add("list", arr(out));
        r.addProperty("total", String.valueOf(l.size()));
        return r;
    }

    private JsonObject befrom(JsonObject it) {
        String k = kind(it), title = s(it, "title").isEmpty() ? s(it, "content") : s(it, "title");
        int type = k.equals("topic") && s(it, "type").equals("3") ? 7 : Arrays.asList(KINDS).indexOf(k) + 1;
        return o("id", s(it, "id"), "title", title, "url", s(it, "url"), "type", type);
    }

    private List<JsonObject> commentsOf(String itemId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : comments) if (s(c, "item").equals(itemId)) l.add(0, c);
        return l;
    }

    /** A comment as CommentBean: {user, comment, befrom}. */
    private JsonObject commentView(JsonObject c, JsonObject me) {
        JsonObject it = items.get(s(c, "item"));
        return o("user", userView(users.get(s(c, "uid")), me), "comment", o("id", s(c, "id"), "showdate", s(c, "showdate"),
                "content", s(c, "content")), "befrom", it == null ? null : befrom(it));
    }

    private JsonObject message(String uid, String content, String showdate, JsonObject it) {
        return o("user", users.containsKey(uid) ? userView(users.get(uid), null) : null, "comment", o("content", content, "showdate", showdate),
                "befrom", it == null ? null : befrom(it), "content", content, "showdate", showdate);
    }

    /** Messages on support or trample marks that others left on my topics. */
    private JsonObject markMessages(Req q, String kind, String text) {
        List<JsonObject> l = new ArrayList<>();
        String me = s(q.me(), "id");
        for (String[] m : marks(kind, null, null)) {
            JsonObject it = items.get(m[0]);
            if (it != null && s(it, "userid").equals(me) && !m[1].equals(me)) l.add(message(m[1], text, date(Long.parseLong(m[2])), it));
        }
        return ok("list", arr(q.page(l)));
    }

    private JsonObject follows(Req q, boolean fans) {
        List<JsonObject> l = new ArrayList<>();
        String me = s(q.me(), "id");
        for (String[] m : fans ? marks("follow", me, null) : marks("follow", null, me)) {
            String other = fans ? m[1] : m[0];
            l.add(o("user", userView(users.get(other), q.me), "follow", o("id", other, "showdate", date(Long.parseLong(m[2])), "followId", other)));
        }
        return ok("list", arr(l));
    }

    private JsonArray images(String json) {
        JsonArray out = new JsonArray();
        for (JsonElement e : parseArr(json)) {
            JsonObject i = e.getAsJsonObject();
            out.add(o("id", id(), "imgurl", s(i, "imgurl").isEmpty() ? s(i, "fileUrl") : s(i, "imgurl"), "imgwidth", s(i, "imgwidth"),
                    "imgheight", s(i, "imgheight")));
        }
        return out;
    }

    private String place(String id) {
        for (String k : new String[]{"provinces", "cities"}) {
            for (JsonElement e : data.getAsJsonArray(k)) if (s(e.getAsJsonObject(), "id").equals(id)) return s(e.getAsJsonObject(), "name");
        }
        return "";
    }

    // ---- accounts ----

    private JsonObject newUser(String mobile, String name, String icon) {
        String id = id();
        JsonObject u = o("id", id, "username", name, "icon", icon, "sex", 0, "mobile", mobile, "userno", "ND" + id, "vipexpireday", 0, "times", 3);
        users.put(id, u);
        notices.add(o("uid", id, "content", "欢迎加入钓鱼人的江湖", "t", now()));
        return u;
    }

    private JsonObject update(Req q) {
        JsonObject me = q.me();
        if (q.p.containsKey("username")) {
            JsonObject o = byField("username", q.need("username", "用户名不能为空"));
            if (o != null && o != me) throw new Fail("用户名已存在");
            if (!q.p("username").equals(s(me, "username"))) me.addProperty("times", Math.max(0, num(s(me, "times"), 0) - 1));
        }
        if (q.p.containsKey("mobile")) {
            String m = q.need("mobile", "请输入手机号");
            code(q, m);
            JsonObject o = byField("mobile", m);
            if (o != null && o != me) throw new Fail("该手机号已绑定其他账号");
        }
        for (String k : new String[]{"username", "mobile", "icon", "idcard", "realname", "intro", "idcardimg"}) {
            if (q.p.containsKey(k)) me.addProperty(k, q.p(k));
        }
        if (q.p.containsKey("sex")) me.addProperty("sex", num(q.p("sex"), 0));
        if (q.p.containsKey("provinceid")) me.addProperty("province", place(q.p("provinceid")));
        if (q.p.containsKey("cityid")) me.addProperty("city", place(q.p("cityid")));
        return ok("user", userView(me, me));
    }

    // ---- topics and orders ----

    private JsonObject createTopic(Req q) {
        JsonObject me = q.me();
        String content = q.p("content"), video = q.p("videourl"), mid = q.p("mid");
        JsonArray imgs = images(q.p("imgs")), contents = parseArr(q.p("contents"));
        if (content.isEmpty() && q.p("title").isEmpty() && video.isEmpty() && imgs.size() == 0 && contents.size() == 0) {
            throw new Fail("内容不能为空");
        }
        if (!mid.isEmpty()) item(mid, "matches");
        for (JsonElement c : contents) {
            if (content.isEmpty() && s(c.getAsJsonObject(), "type").equals("0")) content = s(c.getAsJsonObject(), "text");
        }
        int secs = num(q.p("duration"), 0);
        String id = id(), type = contents.size() > 0 ? "3" : !video.isEmpty() ? "2" : imgs.size() > 0 ? "1" : "0";
        if (!mid.isEmpty()) contents.add(o("type", 5, "text", s(items.get(mid), "title"), "matchesUrl", s(items.get(mid), "url")));
        JsonObject t = o("id", id, "userid", s(me, "id"), "title", q.p("title"), "content", content, "type", type, "showdate", date(now()),
                "viewcount", "0", "pubtoall", "1", "coverimg", q.p("coverimg"), "imgs", imgs, "contents", contents, "videourl", video,
                "showduration", video.isEmpty() ? "" : String.format("%02d:%02d", secs / 60, secs % 60), "_k", "topic", "_mid", mid);
        items.put(id, t);
        addPoints(me, 10, "发布江湖");
        return ok("id", id);
    }

    private JsonObject enrolment(String uid, String mid) {
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject or = orders.get(i);
            if (or.has("enroll") && s(or, "uid").equals(uid) && s(or, "goodsid").equals(mid)) return or;
        }
        return null;
    }

    /** Makes an order for goodsid; with enroll it also records the user's enrolment in that match. */
    private JsonObject order(Req q, boolean enroll) {
        JsonObject me = q.me(), it = item(q.need("goodsid", "缺少商品"), enroll ? "matches" : null);
        double money = it.has("fee") ? it.get("fee").getAsDouble() : num(s(it, "price"), 0);
        JsonObject or = o("orderid", "ND" + id(), "uid", s(me, "id"), "goodsid", s(it, "id"), "goodstype", num(q.p("goodstype"), 0),
                "money", money, "title", s(it, "title"), "ctime", now() / 1000, "paid", false);
        if (enroll) {
            orders.remove(enrolment(s(me, "id"), s(it, "id")));
            List<String> persons = new ArrayList<>();
            for (JsonElement e : parseArr(q.p("persons"))) persons.add(s(e.getAsJsonObject(), "name"));
            JsonObject e = o("matchno", id(), "persons", persons);
            for (String k : new String[]{"name", "sex", "address", "club", "idcard", "mobile", "urgent", "userno"}) e.addProperty(k, q.p(k));
            or.add("enroll", e);
            notices.add(o("uid", s(me, "id"), "content", "你已报名" + s(it, "title"), "t", now()));
        }
        orders.add(or);
        return or;
    }

    private JsonElement payData(JsonObject or, String payway) {
        if (payway.equals("wechat")) {
            // The prepay id and sign are made up here, and the sign is only the hex of the order
            // string's hashCode. The WeChat Pay SDK checks these with WeChat's servers, so a
            // payment started from this data cannot complete.
            return o("appid", "YOUR_WX_APP_ID", "partnerid", "stub", "prepayid", "wx" + s(or, "orderid"), "noncestr",
                    Long.toHexString(random.nextLong()), "timestamp", String.valueOf(now() / 1000), "pkg", "Sign=WXPay",
                    "sign", Integer.toHexString(or.toString().hashCode()));
        }
        return G.toJsonTree("out_trade_no=" + s(or, "orderid") + "&total_amount=" + s(or, "money") + "&subject=" + s(or, "title"));
    }

    private JsonObject search(Req q) {
        String kw = q.need("keyword", "请输入关键词"), index = q.p("index").isEmpty() ? "8" : q.p("index");
        if (q.me != null) {
            List<String> h = searches.computeIfAbsent(s(q.me, "id"), k -> new ArrayList<>());
            h.remove(kw);
            h.add(0, kw);
        }
        int type = num(index, 8);
        List<JsonObject> l = new ArrayList<>();
        if (type == 7 || type == 8) {
            for (JsonObject u : users.values()) if (s(u, "username").contains(kw)) l.add(o("user", userView(u, q.me)));
        }
        for (int i = 0; i < KINDS.length; i++) {
            if (type != i + 1 && type != 8) continue;
            for (JsonObject it : of(KINDS[i], q.me, it -> (s(it, "title") + s(it, "content") + s(it, "address")).contains(kw))) {
                l.add(wrap(it, q.me, false));
            }
        }
        return ok("list", arr(q.page(l)));
    }

    // ---- routes ----

    private void r(String path, Function<Req, JsonObject> h) {
        routes.put(path, h);
    }

    private void routes() {
        r("public/init", q -> {
            JsonObject r = ok("ossprefix", url + "oss/", "province", data.get("provinces"));
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("init").entrySet()) r.add(e.getKey(), e.getValue());
            if (offerUpgrade) {
                JsonObject u = data.getAsJsonObject("upgrade").deepCopy();
                u.addProperty("isforce", forceUpgrade);
                r.add("upgrade", u);
            }
            return r;
        });
        r("public/keywords", q -> {
            long t = data.get("keywordtime").getAsLong();
            return ok("url", url + "keywords.txt", "filetime", t, "ischange", q.p("filetime").equals(String.valueOf(t)) ? 0 : 1);
        });
        r("public/province", q -> ok("province", data.get("provinces"), "city", data.get("cities")));
        r("public/service", q -> ok("service", data.get("services")));
        r("public/sendsms", q -> {
            String m = q.need("mobile", "请输入手机号");
            if (!m.matches("1\\d{10}")) throw new Fail("手机号格式错误");
            String c = String.format("%06d", random.nextInt(1000000));
            sms.put(m, c);
            // The code is only printed to the console and kept for smsCode; no text message is
            // sent.
            System.out.println("[stubserver] sms code for " + m + ": " + c);
            return ok();
        });
        r("public/login", q -> {
            JsonObject u;
            if (!q.p("openid").isEmpty()) {
                String pf = "_" + q.need("regplatform", "缺少登录平台");
                u = byField(pf, q.p("openid"));
                if (u == null) {
                    u = newUser("", q.p("username"), q.p("icon"));
                    u.addProperty(pf, q.p("openid"));
                }
            } else {
                String m = q.need("mobile", "请输入手机号");
                code(q, m);
                u = byField("mobile", m);
                if (u == null) u = newUser(m, "钓友" + m.substring(Math.max(0, m.length() - 4)), "");
            }
            return ok("user", userView(u, u));
        });
        r("user/profile", q -> ok("user", userView(q.me(), q.me)));
        r("user/update", this::update);
        r("user/bindphone", q -> {
            q.need("mobile", "请输入手机号");
            return update(q);
        });
        r("user/bindotheraccount", q -> {
            String pf = "_" + q.need("platform", "缺少绑定平台"), openid = q.need("openid", "缺少openid");
            JsonObject o = byField(pf, openid);
            if (o != null && o != q.me()) throw new Fail("该账号已绑定其他用户");
            q.me().addProperty(pf, openid);
            return ok("user", userView(q.me, q.me));
        });
        r("user/verify", q -> {
            code(q, s(q.me(), "mobile"));
            return ok();
        });
        r("user/checkuser", q -> {
            JsonObject o = byField("username", q.need("username", "用户名不能为空"));
            if (o != null && o != q.me) throw new Fail("用户名已存在");
            return ok();
        });
        r("user/sign", q -> {
            String me = s(q.me(), "id"), today = date(now()).substring(0, 10);
            boolean signed = false;
            for (JsonObject p : points) {
                signed |= s(p, "uid").equals(me) && s(p, "description").equals("签到") && date(p.get("t").getAsLong()).startsWith(today);
            }
            if (q.p("sign").equals("1")) return ok("sign", signed ? 2 : 0);
            if (!q.p("sign").equals("2")) throw new Fail("参数错误");
            if (signed) return ok("sign", 2, "msg", "今日已签到");
            addPoints(q.me, 5, "签到");
            return ok("sign", 1, "msg", "签到成功,积分+5");
        });
        r("user/myhonour", q -> {
            String id = s(q.me(), "id");
            int sc = score(id), lv = level(sc), lower = 0, week = 0;
            JsonArray h = data.getAsJsonArray("honours");
            for (String u : users.keySet()) if (score(u) < sc) lower++;
            for (JsonObject p : points) {
                if (s(p, "uid").equals(id) && now() - p.get("t").getAsLong() < 7L * 86400000) week += p.get("score").getAsInt();
            }
            String min = h.get(lv).getAsJsonArray().get(0).getAsString();
            String max = lv + 1 < h.size() ? h.get(lv + 1).getAsJsonArray().get(0).getAsString() : String.valueOf(Math.max(sc, 1));
            return ok("lastweek", String.valueOf(week), "user", o("honour", h.get(lv).getAsJsonArray().get(1).getAsString(), "score",
                    String.valueOf(sc), "min", min, "max", max, "percent", lower * 100 / users.size() + "%"));
        });
        r("user/myscore", q -> ok("list", arr(q.page(pointsOf(s(q.me(), "id"))))));
        r("user/myscores", q -> {
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject p : q.page(pointsOf(s(q.me(), "id")))) {
                groups.computeIfAbsent(s(p, "month"), m -> o("month", m, "data", new JsonArray())).getAsJsonArray("data").add(p);
            }
            return ok("list", arr(new ArrayList<>(groups.values())));
        });
        r("user/mymessages", q -> {
            List<JsonObject> l = new ArrayList<>();
            String me = s(q.me(), "id");
            for (JsonObject n : notices) if (s(n, "uid").equals(me)) l.add(0, message(null, s(n, "content"), date(n.get("t").getAsLong()), null));
            return ok("list", arr(q.page(l)));
        });
        r("user/mycomments", q -> {
            List<JsonObject> l = new ArrayList<>();
            String me = s(q.me(), "id");
            for (JsonObject c : comments) {
                if (s(c, "uid").equals(me)) l.add(0, message(me, s(c, "content"), s(c, "showdate"), items.get(s(c, "item"))));
            }
            return ok("list", arr(q.page(l)));
        });
        r("user/mycommentby", q -> {
            List<JsonObject> l = new ArrayList<>();
            String me = s(q.me(), "id");
            for (JsonObject c : comments) {
                JsonObject it = items.get(s(c, "item"));
                boolean mine = it != null && s(it, "userid").equals(me);
                for (JsonObject o : comments) mine |= s(o, "id").equals(s(c, "repid")) && s(o, "uid").equals(me);
                if (mine && !s(c, "uid").equals(me)) l.add(0, message(s(c, "uid"), s(c, "content"), s(c, "showdate"), it));
            }
            return ok("list", arr(q.page(l)));
        });
        r("user/mysupport", q -> markMessages(q, "support", "赞了这条江湖"));
        r("user/myoppositive", q -> markMessages(q, "trample", "踩了这条江湖"));
        r("user/myfollows", q -> follows(q, false));
        r("user/myfans", q -> follows(q, true));
        r("user/mycomment", q -> {
            List<JsonObject> l = new ArrayList<>();
            String me = s(q.me(), "id");
            for (JsonObject c : comments) if (s(c, "uid").equals(me)) l.add(0, commentView(c, q.me));
            return ok("list", arr(q.page(l)));
        });
        r("user/mycollect", q -> {
            int type = num(q.p("type"), 0);
            List<JsonObject> l = new ArrayList<>();
            for (String[] m : marks("collect", null, s(q.me(), "id"))) {
                JsonObject it = items.get(m[0]);
                if (it != null && (type == 0 || kind(it).equals(KINDS[Math.min(type, KINDS.length) - 1]))) l.add(it);
            }
            return list(q, l);
        });
        r("user/mymatches", q -> {
            String uid = q.p("userid").isEmpty() ? s(q.me(), "id") : q.p("userid");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject it : of("matches", null, it -> enrolment(uid, s(it, "id")) != null)) l.add(it);
            return list(q, l);
        });
        r("user/mytopicnew", q -> {
            JsonObject u = q.p("userid").isEmpty() ? q.me() : user(q.p("userid"));
            return list(q, of("topic", q.me, it -> s(it, "userid").equals(s(u, "id"))), "user", userView(u, q.me));
        });

        r("home/list", q -> list(q, of("news", q.me, it -> true)));
        r("home/news_list", q -> list(q, of("news", q.me, it -> q.p("classid").isEmpty() || q.p("classid").equals(s(it, "classid")))));
        r("home/all", q -> {
            List<JsonObject> l = of("news", q.me, it -> true);
            l.addAll(of("video", q.me, it -> true));
            l.addAll(of("matches", q.me, it -> true));
            return list(q, l);
        });
        r("video/list", q -> list(q, of("video", q.me, it -> num(q.p("classid"), 0) == 0 || q.p("classid").equals(s(it, "classid")))));
        r("video/item", q -> {
            JsonObject v = item(q.need("id", "缺少id"), "video");
            List<JsonObject> all = of("video", q.me, it -> true), prev = new ArrayList<>(), rec = new ArrayList<>(), cs = new ArrayList<>();
            int i = all.indexOf(v);
            if (i > 0) prev.add(wrap(all.get(i - 1), q.me, true));
            for (JsonObject it : all) if (it != v && rec.size() < 3) rec.add(wrap(it, q.me, true));
            for (JsonObject c : q.page(commentsOf(s(v, "id")))) cs.add(commentView(c, q.me));
            return ok("list", arr(Collections.singletonList(wrap(v, q.me, true))), "previous", arr(prev), "recommends", arr(rec), "comments", arr(cs));
        });
        r("matches/list", q -> list(q, of("matches", q.me, it -> true)));
        r("matches/mark", q -> {
            JsonArray seeded = data.getAsJsonObject("matchmarks").getAsJsonArray(s(item(q.need("mid", "缺少赛事"), "matches"), "id"));
            List<JsonObject> l = new ArrayList<>();
            if (seeded != null) for (JsonElement e : seeded) l.add(e.getAsJsonObject().deepCopy());
            l.sort((a, b) -> Double.compare(b.get("score").getAsDouble(), a.get("score").getAsDouble()));
            for (int i = 0; i < l.size(); i++) l.get(i).addProperty("rank", String.valueOf(i + 1));
            return ok("list", arr(l));
        });
        r("matches/topic_matches", q -> {
            String mid = s(item(q.need("mid", "缺少赛事"), "matches"), "id");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject it : of("topic", q.me, it -> s(it, "_mid").equals(mid))) l.add(wrap(it, q.me, true));
            return ok("list", arr(l));
        });
        r("matches/success", q -> {
            JsonObject m = item(q.need("goodsid", "缺少赛事"), "matches"), or = enrolment(s(q.me(), "id"), s(m, "id"));
            if (or == null) throw new Fail("未找到报名信息");
            long start;
            try {
                start = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(s(m, "starttime")).getTime() / 1000;
            } catch (ParseException e) {
                start = 0;
            }
            boolean free = or.get("money").getAsDouble() == 0;
            return ok("enroll", or.get("enroll"), "matches", o("starttime", String.valueOf(start), "maddress", s(m, "place")), "order",
                    free ? null : o("ctime", s(or, "ctime"), "moneytime", s(or, "moneytime"), "transactionid", s(or, "transactionid")));
        });
        r("fisharea/list", q -> {
            String pid = q.p("provinceid");
            double lat = dbl(q.p("lat")), lng = dbl(q.p("lng"));
            List<JsonObject> l = of("fisharea", q.me, it -> num(pid, 0) == 0 || pid.equals(s(it, "provinceid")));
            JsonObject w = data.getAsJsonObject("weather");
            JsonObject r = list(q, l, "weather", w.has(String.valueOf(pid)) ? w.get(pid) : w.get("0"));
            for (JsonElement e : r.getAsJsonArray("list")) {
                JsonObject f = e.getAsJsonObject().getAsJsonObject("fisharea"), it = items.get(s(f, "id"));
                if (lat != 0 && it.has("lat")) {
                    double dy = (it.get("lat").getAsDouble() - lat) * 111.0, dx = (it.get("lng").getAsDouble() - lng) * 111.0 * Math.cos(Math.toRadians(lat));
                    f.addProperty("dist", String.format("%.1fkm", Math.sqrt(dx * dx + dy * dy)));
                }
            }
            return r;
        });
        r("fisharea/create", q -> {
            JsonObject me = q.me();
            String id = id(), pid = q.need("provinceid", "请选择省份"), title = q.need("title", "请输入钓点名称");
            items.put(id, o("id", id, "title", title, "verified", 0, "provinceid", pid, "province", place(pid), "cityid", q.p("cityid"),
                    "city", place(q.p("cityid")), "address", q.p("address"), "rate", 0, "star", "0", "url", url + "h5/fisharea/" + id, "fee", q.p("fee"),
                    "phone", q.p("phone"), "fingerling", q.p("fingerling"), "serviceids", q.p("serviceids"), "description", q.p("description"),
                    "imgs", images(q.p("imgs")), "userid", s(me, "id"), "_k", "fisharea"));
            return ok("id", id);
        });
        Function<Req, JsonObject> goods = q -> list(q, of("goods", q.me, it -> q.p("classid").isEmpty() || q.p("classid").equals(s(it, "classid"))),
                "banner", data.get("banner"));
        Function<Req, JsonObject> goodsHome = q -> {
            List<JsonObject> miaos = new ArrayList<>();
            for (JsonObject it : of("goods", q.me, it -> it.get("miao").getAsBoolean())) miaos.add(wrap(it, q.me, true));
            return list(q, of("goods", q.me, it -> true), "banner", data.get("banner"), "brand", brands(null, q.me), "miaos", miaos,
                    "class", data.get("goodsclasses"));
        };
        r("goods/list", goodsHome);
        r("goods_new/list", goodsHome);
        r("goods/data", goods);
        r("goods_new/data", goods);
        r("goods_new/brand", q -> ok("banner", data.get("banner"), "list", brands(null, q.me)));
        r("goods_new/branddata", q -> {
            JsonArray b = brands(q.need("brandid", "缺少品牌"), q.me);
            if (b.size() == 0) throw new Fail("品牌不存在");
            return ok("banner", data.get("banner"), "list", b);
        });

        r("topic/list", q -> list(q, of("topic", q.me, it -> true)));
        r("topic_new/list", routes.get("topic/list"));
        r("topic/create", this::createTopic);
        r("topic_new/create", this::createTopic);
        r("topic/item", q -> {
            JsonObject t = item(q.need("id", "缺少id"), "topic");
            t.addProperty("viewcount", String.valueOf(num(s(t, "viewcount"), 0) + 1));
            List<JsonObject> cs = new ArrayList<>();
            for (JsonObject c : q.page(commentsOf(s(t, "id")))) cs.add(commentView(c, q.me));
            JsonObject r = ok("list", arr(Collections.singletonList(wrap(t, q.me, true))), "comments", arr(cs));
            r.add("supports", routes.get("topic_new/supportlist").apply(q).get("supports"));
            return r;
        });
        r("topic_new/item", routes.get("topic/item"));
        r("topic_new/supportlist", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (String[] m : marks("support", s(item(q.need("id", "缺少id"), null), "id"), null)) {
                l.add(o("user", userView(users.get(m[1]), q.me), "support", o("id", m[1], "showdate", date(Long.parseLong(m[2])))));
            }
            return ok("supports", arr(l));
        });
        r("topic_new/del", q -> {
            JsonObject t = item(q.need("topicid", "缺少id"), "topic");
            if (!s(t, "userid").equals(s(q.me(), "id"))) throw new Fail("只能删除自己的江湖");
            items.remove(s(t, "id"));
            return ok();
        });
        r("topic_new/hidden", q -> {
            mark("hidden", s(item(q.need("id", "缺少id"), "topic"), "id"), q.me(), true);
            return ok("msg", "已隐藏");
        });

        r("public/comment", q -> {
            JsonObject me = q.me();
            if (!q.p("cmtid").isEmpty()) {
                for (JsonObject c : comments) {
                    if (s(c, "id").equals(q.p("cmtid"))) {
                        if (!s(c, "uid").equals(s(me, "id"))) throw new Fail("只能删除自己的评论");
                        comments.remove(c);
                        return ok("id", s(c, "id"));
                    }
                }
                throw new Fail("评论不存在");
            }
            JsonObject it = item(q.need("id", "缺少id"), null);
            String content = q.need("content", "评论内容不能为空"), rep = q.p("repid");
            boolean found = rep.isEmpty();
            for (JsonObject c : comments) found |= s(c, "id").equals(rep);
            if (!found) throw new Fail("评论不存在");
            JsonObject c = o("id", id(), "item", s(it, "id"), "uid", s(me, "id"), "repid", rep, "content", content, "showdate", date(now()));
            comments.add(c);
            addPoints(me, 2, "发表评论");
            return ok("id", s(c, "id"), "showdate", s(c, "showdate"), "content", content);
        });
        r("public/commentlist", q -> {
            List<JsonObject> l = commentsOf(s(item(q.need("id", "缺少id"), null), "id")), out = new ArrayList<>();
            for (JsonObject c : q.page(l)) out.add(commentView(c, q.me));
            return ok("comments", arr(out), "total", l.size());
        });
        r("public/support", q -> {
            String id = s(item(q.need("id", "缺少id"), null), "id"), op = q.need("optype", "缺少optype");
            mark(op.equals("3") || op.equals("4") ? "trample" : "support", id, q.me(), op.equals("1") || op.equals("3"));
            return ok();
        });
        r("public/trample", q -> {
            mark("trample", s(item(q.need("id", "缺少id"), null), "id"), q.me(), q.p("optype").equals("1"));
            return ok();
        });
        r("public/collect", q -> {
            mark("collect", s(item(q.need("id", "缺少id"), null), "id"), q.me(), q.p("optype").equals("1"));
            return ok();
        });
        r("public/follow", q -> {
            JsonObject u = user(q.need("follow_id", "缺少用户"));
            if (u == q.me()) throw new Fail("不能关注自己");
            boolean on = q.p("optype").equals("1");
            if (on && !has("follow", s(u, "id"), q.me)) notices.add(o("uid", s(u, "id"), "content", s(q.me, "username") + "关注了你", "t", now()));
            mark("follow", s(u, "id"), q.me, on);
            return ok();
        });
        r("public/share", q -> {
            shares++;
            return ok();
        });
        r("public/sharetopic", q -> {
            JsonObject it = item(q.need("id", "缺少id"), null);
            it.addProperty("_shares", (it.has("_shares") ? it.get("_shares").getAsInt() : 0) + 1);
            return ok();
        });
        r("public/unsharetopic", q -> {
            JsonObject it = item(q.need("id", "缺少id"), null);
            it.addProperty("_shares", Math.max(0, (it.has("_shares") ? it.get("_shares").getAsInt() : 0) - 1));
            return ok();
        });
        r("public/report", q -> {
            reports.add(o("uid", s(q.me(), "id"), "title", q.need("title", "请选择举报原因"), "type", q.p("type"),
                    "articleid", q.need("articleid", "缺少id"), "mtype", q.p("mtype")));
            return ok("msg", "举报成功");
        });

        r("search/list", this::search);
        r("search/history", q -> {
            List<String> h = searches.getOrDefault(s(q.me(), "id"), new ArrayList<>());
            return ok("list", h.subList(0, Math.min(4, h.size())));
        });
        r("search/del", q -> {
            searches.remove(s(q.me(), "id"));
            return ok();
        });

        r("pay/enrollinfo", q -> {
            q.need("name", "请填写姓名");
            q.need("mobile", "请填写手机号");
            q.need("idcard", "请填写身份证号");
            JsonObject or = order(q, true);
            double money = or.get("money").getAsDouble();
            if (money == 0) or.addProperty("paid", true);
            return ok("data", o("goodsid", num(s(or, "goodsid"), 0), "goodstype", or.get("goodstype"), "money", money,
                    "orderid", s(or, "orderid"), "isfree", money == 0 ? "1" : "0"));
        });
        r("pay/order", q -> ok("data", payData(order(q, false), q.p("payway"))));
        r("pay/orderenroll", q -> ok("data", payData(order(q, true), q.p("payway"))));
        r("pay/topay", q -> {
            String id = q.need("orderid", "缺少订单");
            for (JsonObject or : orders) {
                if (s(or, "orderid").equals(id) && s(or, "uid").equals(s(q.me(), "id"))) {
                    if (or.get("paid").getAsBoolean()) throw new Fail("订单已支付");
                    return ok("data", payData(or, q.p("payway")));
                }
            }
            throw new Fail("订单不存在");
        });
    }

    /** Brands with their goods; one brand when id is given. */
    private JsonArray brands(String id, JsonObject me) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("brands")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            if (id != null && !s(b, "id").equals(id)) continue;
            JsonArray g = new JsonArray();
            for (JsonObject it : of("goods", me, it -> s(it, "brandid").equals(s(b, "id")))) g.add(view(it, me));
            b.add("goods", g);
            out.add(b);
        }
        return out;
    }
}
