/*
 * HTTP requests all pass through handle, which reads the body and query and calls answer while
 * holding this object's lock, so the in-memory maps are guarded by the same lock as the
 * synchronized test calls. answer picks an endpoint by path prefix first, then by exact path. Its
 * result sets the response: null gives 404, a byte array is sent as a file (with Range support for
 * partial downloads), a JsonElement as JSON, and anything else as text. start must be called
 * first. stop interrupts the control thread, and that thread then closes the HTTP server, its pool
 * and the UDP socket.
 */
package bratero.henan.yfy;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.grtech.Grtech;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Replacement of the app's backend, for tests and the start: the CMS gateway (IService), nacos'
 * searchdomain, the clock host (Date header), the intranet probe, the SLS log service, and the HN
 * multicast gateway (IHNService) with its UDP discovery. HTTP on 127.0.0.1:80, UDP on 127.0.0.1:12345.
 * Answers are computed from the JSON files in stubs/server/data (programme times relative to now);
 * what the app sends is kept in memory. Sign-in, billing and ads are plain stand-ins: a QR login stays
 * pending, an order unpaid and a user not VIP until a test's own call (markScanned, markPaid, makeVip)
 * or until the user redeems an exchange code of config.json's "tickets" (once each).
 */
public class BackendServer {
    public static final int HTTP_PORT = 80;
    public static final int UDP_PORT = 12345;
    public static final String HOST = "127.0.0.1";
    private static final String GW = "supportcloud-gateway-producer/";
    private static final String USER = "supportcloud-user-producer/";
    private static final String VIDEO = "supportcloud-video-producer/";
    private static final String ARRANGE = "supportcloud-arrange-producer/";
    private static final String CONTROL = "backend-control";
    private static BackendServer running;
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final JsonObject config = load("config"), live = load("channels"), home = load("home"),
            products = load("products"), ads = load("ads");
    private final String base = config.get("base").getAsString();
    private HttpServer http;
    private ExecutorService pool;
    private DatagramSocket udp;
    private Thread control;

    private final Map<String, String> loginCodes = new HashMap<>();      // mac -> QR payload, while pending
    private final Map<String, String> scanned = new HashMap<>();         // mac -> openId
    private final Map<String, JsonObject> users = new HashMap<>();       // openId -> user
    private final Map<String, Long> vipUntil = new HashMap<>();          // openId -> ms
    private final Map<String, Set<String>> favorites = new HashMap<>();  // userId -> channel ids
    private final Map<String, Set<String>> shared = new HashMap<>();     // openId -> share codes
    private final Map<String, Integer> decoding = new HashMap<>();       // openId/category -> type
    private final Map<String, String> invitations = new HashMap<>();     // openId -> code
    private final Set<String> usedTickets = new LinkedHashSet<>();      // exchange codes redeemed
    private final Map<String, JsonObject> orders = new LinkedHashMap<>(); // order no -> order
    private final Map<String, String> sessions = new HashMap<>();        // HN session -> cp_channel_id
    private final List<String> answers = new ArrayList<>();             // "questionId/optionId"
    private final List<String> logPosts = new ArrayList<>();            // SLS bodies
    private final List<String> discoveries = new ArrayList<>();         // UDP datagrams received
    private int serial = 1000;

    /** Starts the server once per JVM; later calls return the running one. */
    public static synchronized BackendServer start() throws IOException {
        if (running != null && running.control.isAlive()) return running;
        // a server started by another Robolectric sandbox (another class loader) gives up its ports
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (CONTROL.equals(t.getName())) {
                t.interrupt();
                try {
                    t.join(5000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        BackendServer s = new BackendServer();
        s.http = HttpServer.create(new InetSocketAddress(HOST, HTTP_PORT), 0);
        s.http.createContext("/", s::handle);
        s.pool = Executors.newFixedThreadPool(4, r -> daemon(r, "backend-http"));
        s.http.setExecutor(s.pool);
        s.http.start();
        s.udp = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(HOST), UDP_PORT));
        daemon(s::discovery, "backend-udp").start();
        s.control = daemon(() -> {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                s.close();
            }
        }, CONTROL);
        s.control.start();
        running = s;
        return s;
    }

    /** Stops the server and releases both ports. */
    public void stop() {
        control.interrupt();
        try {
            control.join(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void close() {
        http.stop(0);
        pool.shutdownNow();
        udp.close();
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    // ---- what only a test's own call changes ----

    /** The user scans the login QR code of this MAC: the next queryloginAgain reports a login. Returns the openId. */
    public synchronized String markScanned(String mac) {
        String openId = "open-" + mac.replace(":", "").toLowerCase();
        if (!users.containsKey(openId)) {
            JsonObject u = new JsonObject();
            u.addProperty("open_id", openId);
            u.addProperty("id", String.valueOf(++serial));
            u.addProperty("nick_name", "用户" + serial);
            u.addProperty("avatar", base + "img/avatar.png");
            u.addProperty("tele_phone", "1380000" + serial);
            u.addProperty("channelId", config.getAsJsonObject("auth").get("channelId").getAsString());
            users.put(openId, u);
        }
        scanned.put(mac, openId);
        loginCodes.remove(mac);
        return openId;
    }

    /** The order is paid: its status becomes 2 and its user VIP for the product's term. */
    public synchronized boolean markPaid(String orderNo) {
        JsonObject o = orders.get(orderNo);
        if (o == null) return false;
        long now = System.currentTimeMillis();
        long from = Math.max(now, vip(o.get("open_id").getAsString()));
        int n = o.get("month_number").getAsInt();
        long until = from + (o.get("unit").getAsInt() == 2 ? n : 30L * n) * 86_400_000L;
        o.addProperty("status", 2);
        o.addProperty("subscribe_time", time(now));
        o.addProperty("expire_time", time(until));
        vipUntil.put(o.get("open_id").getAsString(), until);
        return true;
    }

    /** Makes the user VIP for 30 days. */
    public synchronized void makeVip(String openId) {
        vipUntil.put(openId, System.currentTimeMillis() + 30 * 86_400_000L);
    }

    /** Bodies of the SLS log posts received. */
    public synchronized List<String> logPosts() {
        return new ArrayList<>(logPosts);
    }

    /** Datagrams received on the UDP discovery port. */
    public synchronized List<String> discoveries() {
        return new ArrayList<>(discoveries);
    }

    // ---- plumbing ----

    private void discovery() {
        byte[] buf = new byte[2048];
        while (!udp.isClosed()) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                udp.receive(p);
                String msg = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8);
                synchronized (this) {
                    discoveries.add(msg);
                }
                if (!msg.contains("/Discover")) continue;
                byte[] reply = ("HN 200 OK " + HOST + ":" + HTTP_PORT).getBytes(StandardCharsets.UTF_8);
                udp.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
            } catch (IOException e) {
                if (udp.isClosed()) return;
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            Object answer;
            synchronized (this) {
                answer = answer(path, q, body);
            }
            if (answer == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof byte[]) {
                byte[] b = (byte[]) answer;
                String type = path.startsWith("apk/") ? "application/vnd.android.package-archive" : "image/png";
                Matcher range = RANGE.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
                if (range.matches() && Integer.parseInt(range.group(1)) < b.length) { // a downloader's part of the file
                    int from = Integer.parseInt(range.group(1));
                    int to = range.group(2).isEmpty() ? b.length - 1 : Math.min(Integer.parseInt(range.group(2)), b.length - 1);
                    ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
                    send(ex, 206, type, Arrays.copyOfRange(b, from, to + 1));
                } else {
                    send(ex, 200, type, b);
                }
            } else {
                send(ex, 200, answer instanceof JsonElement ? "application/json;charset=utf-8" : "text/plain;charset=utf-8",
                        answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            try {
                q.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return q;
    }

    private static JsonObject load(String name) {
        try {
            File f = new File("stubs/server/data/" + name + ".json");
            return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("backend data file missing (run from the project root): " + name, e);
        }
    }

    // ---- the endpoints ----

    private Object answer(String path, Map<String, String> q, byte[] body) {
        if (path.startsWith("logstores/")) {
            logPosts.add(new String(body, StandardCharsets.UTF_8));
            return new JsonObject();
        }
        if (path.startsWith("img/")) return png(path);
        if (path.startsWith("apk/")) return apk(path);
        switch (path) {
            case "": // the intranet probe
                return "ok";
            case "rest/api3.do": { // the clock: the app reads the Date header, which every answer carries
                JsonObject t = new JsonObject();
                t.addProperty("t", String.valueOf(System.currentTimeMillis()));
                return wrap("200", "success", t);
            }
            // HN multicast gateway
            case "play": {
                if (!hnChannels().contains(arg(q, "Name"))) return "False 0";
                String session = String.valueOf(++serial);
                sessions.put(session, arg(q, "Name"));
                return "True " + session + " " + base + "hn/" + arg(q, "Name") + ".ts";
            }
            case "keepalive":
                return sessions.containsKey(arg(q, "SessionId")) ? "True" : "False";
            case "release":
                return sessions.remove(arg(q, "SessionId")) != null ? "True" : "False";
            // auth
            case GW + "JWT-CLIENT/appAuthNew":
                return appAuth(new String(body, StandardCharsets.UTF_8).trim());
            case USER + "user/searchdomain":
                return ok(config.get("domain"));
            // user, login, settings
            case USER + "user/macLogin": {
                if (arg(q, "mac").isEmpty()) return fail("10002", "mac为空");
                String code = base + "qr/login?mac=" + enc(arg(q, "mac")) + "&code=" + UUID.randomUUID();
                loginCodes.put(arg(q, "mac"), code);
                scanned.remove(arg(q, "mac"));
                return ok(code);
            }
            case USER + "user/queryloginAgain": {
                JsonObject d = new JsonObject();
                String openId = scanned.get(arg(q, "mac"));
                d.addProperty("islogin", openId != null ? "0" : "1");
                if (openId != null) d.add("user", users.get(openId));
                return ok(d);
            }
            case USER + "user/getUserByOpenId": {
                JsonObject u = users.get(arg(q, "openId"));
                return u == null ? fail("10004", "用户不存在") : ok(u);
            }
            case USER + "order/getVipInfo":
                return vipInfo(arg(q, "openid"));
            case USER + "order/invitationSave": {
                if (!users.containsKey(arg(q, "openid"))) return fail("10004", "用户不存在");
                String code = invitations.get(arg(q, "openid"));
                if (code == null) invitations.put(arg(q, "openid"), code = String.valueOf(100000 + ++serial));
                JsonObject d = new JsonObject();
                d.addProperty("code", code);
                return ok(d);
            }
            case USER + "user/setDecoding": {
                if (arg(q, "open_id").isEmpty() || !arg(q, "type").matches("\\d+")) return fail("10002", "参数错误");
                decoding.put(arg(q, "open_id") + "/" + arg(q, "category"), Integer.parseInt(arg(q, "type")));
                return ok(null);
            }
            case USER + "user/getDecoding": {
                Integer type = decoding.get(arg(q, "open_id") + "/" + arg(q, "category"));
                if (type == null) return ok(null);
                JsonObject d = new JsonObject();
                d.addProperty("type", type);
                return ok(d);
            }
            case USER + "user/getQuestionInfo":
                return ok(config.get("question"));
            case USER + "user/saveUserQuestion": {
                JsonObject question = config.getAsJsonObject("question");
                if (!question.get("id").getAsString().equals(arg(q, "questionId"))) return fail("10004", "问卷不存在");
                for (JsonElement o : question.getAsJsonArray("option")) {
                    if (o.getAsJsonObject().get("id").getAsString().equals(arg(q, "optionId"))) {
                        answers.add(arg(q, "questionId") + "/" + arg(q, "optionId"));
                        return ok(null);
                    }
                }
                return fail("10004", "选项不存在");
            }
            // live channels, guide, catch-up, play authorisation
            case ARRANGE + "recommend/blocksVodsTvNew":
                return liveMenu(arg(q, "openId"));
            case VIDEO + "channel/reviewNew":
                return review(arg(q, "channel_id"));
            case VIDEO + "channel/getNotic":
                return notice(arg(q, "channel_id"));
            case VIDEO + "channel/getTimeShiftProgram":
                return timeShift(arg(q, "channel_id"));
            case VIDEO + "video/freeFollowOttNew":
                return freeFollow(q);
            case USER + "userTv/programAuthenticationTv":
            case USER + "video/programAuthenticationFollow":
                return authorise(q);
            case VIDEO + "randomsee/searchcolumns": {
                JsonArray a = new JsonArray();
                for (JsonElement c : live.getAsJsonArray("columns")) {
                    a.add(pick(c.getAsJsonObject(), "id", "name"));
                }
                return ok(a);
            }
            case VIDEO + "randomsee/searchprogramsNewNew":
                return columnProgrammes(arg(q, "serachValue"));
            // home screen
            case ARRANGE + "recommend/blocksVodsIndexTvNew":
                return ok(home.get("blocks"));
            case ARRANGE + "recommend/indexRecommendNew": {
                for (JsonElement b : home.getAsJsonArray("blocks")) {
                    if (b.getAsJsonObject().get("id").getAsString().equals(arg(q, "BlockId"))) {
                        return ok(b.getAsJsonObject().get("contents"));
                    }
                }
                return fail("10004", "推荐位不存在");
            }
            // favourites and self-built channels
            case USER + "favorite/isFavorite":
                return favorite(favoritesOf(arg(q, "userId")).contains(arg(q, "elementId")));
            case USER + "favorite/saveFavorite": {
                if (!channel(arg(q, "elementId"))) return fail("10004", "频道不存在");
                Set<String> f = favoritesOf(arg(q, "userId"));
                boolean added = f.add(arg(q, "elementId"));
                if (!added) f.remove(arg(q, "elementId"));
                return favorite(added);
            }
            case USER + "favorite/getFavoritesNew": {
                JsonArray a = new JsonArray();
                for (String id : favoritesOf(arg(q, "userId"))) a.add(channelNode(id));
                return ok(a);
            }
            case USER + "favorite/getFavoritesByType":
                return ok(sharedBlock(arg(q, "userId")));
            case VIDEO + "channel/authenticateShareCode": {
                boolean known = live.getAsJsonObject("shareCodes").has(arg(q, "code")) && !arg(q, "open_id").isEmpty();
                if (known) sharedOf(arg(q, "open_id")).add(arg(q, "code"));
                JsonObject r = wrap("200", known ? "success" : "分享码无效", null);
                r.addProperty("data", known ? 1 : 0);
                return r;
            }
            // products and orders
            case USER + "order/buyOrderNew": {
                JsonObject d = new JsonObject();
                d.add("product", products.get("liveSXK".equals(arg(q, "type")) ? "sxkProduct" : "product"));
                d.add("payconfig", products.get("payconfig"));
                return ok(d);
            }
            case USER + "order/createOrderNew":
                return createOrder(q);
            case USER + "order/orderQueryAgain": {
                JsonObject o = orders.get(arg(q, "orderno"));
                if (o == null) return fail("10004", "订单不存在");
                JsonObject d = pick(o, "status", "unit", "month_number", "channelName");
                d.add("userorder", o);
                return ok(d);
            }
            case USER + "order/orderList":
                return orderList(arg(q, "openid"), arg(q, "page"), arg(q, "pageSize"));
            case USER + "user/getOrderInfo": {
                JsonArray a = products.getAsJsonArray("orderInfo").deepCopy();
                for (JsonObject o : orders.values()) {
                    if (o.get("status").getAsInt() != 2) continue;
                    JsonObject i = pick(o, "product_name");
                    JsonObject u = users.get(o.get("open_id").getAsString());
                    String tel = u == null ? "00000000000" : u.get("tele_phone").getAsString();
                    i.addProperty("mobile", tel.substring(0, 3) + "****" + tel.substring(tel.length() - 4));
                    a.add(i);
                }
                return ok(a);
            }
            case USER + "order/createTicketOrder": { // exchange codes: those of the data file, once each, for a known user
                JsonElement days = config.getAsJsonObject("tickets").get(arg(q, "code"));
                String openId = arg(q, "openid");
                if (days == null || !users.containsKey(openId) || !usedTickets.add(arg(q, "code"))) {
                    return wrap("200", "兑换码无效", new JsonPrimitive("0"));
                }
                vipUntil.put(openId, Math.max(System.currentTimeMillis(), vip(openId)) + days.getAsLong() * 86_400_000L);
                return wrap("200", "兑换成功", new JsonPrimitive("1"));
            }
            // ads, key values, updates, upload keys
            case ARRANGE + "advertisement/getAdvertisementsTv":
                return advertisements(arg(q, "pageId"), arg(q, "channel"), arg(q, "openid"));
            case USER + "config/getKeyValue":
            case USER + "user/getUpdateKeyValue": {
                JsonObject k = config.getAsJsonObject("keys").getAsJsonObject(arg(q, "keyName"));
                if (k == null) return fail("10004", "配置不存在");
                JsonObject d = new JsonObject();
                d.addProperty("keyValue", text(k.get("keyValue")));
                if (k.has("remark")) d.add("remark", k.get("remark"));
                return ok(d);
            }
            case USER + "config/getUPdateKeyValue": {
                JsonElement u = config.getAsJsonObject("updates").get(arg(q, "name"));
                if (u == null) return fail("10004", "配置不存在");
                JsonObject d = new JsonObject();
                d.addProperty("keyValue", text(u));
                return ok(d);
            }
            case USER + "user/getak":
                return ok(config.get("aksk"));
            default:
                return null;
        }
    }

    private Object appAuth(String raw) {
        JsonObject req;
        try {
            if (raw.startsWith("\"")) raw = JsonParser.parseString(raw).getAsString();
            req = JsonParser.parseString(Grtech.decrypt(raw, "0", "0")).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("10002", "参数错误");
        }
        String mac = req.has("userName") ? req.get("userName").getAsString() : "";
        if (mac.isEmpty()) return fail("10002", "userName为空");
        JsonObject d = config.getAsJsonObject("auth").deepCopy();
        d.addProperty("token", UUID.randomUUID().toString());
        d.addProperty("refreshToken", UUID.randomUUID().toString());
        return ok(d);
    }

    private JsonObject vipInfo(String openId) {
        long until = vip(openId);
        JsonObject d = new JsonObject();
        d.addProperty("isVip", until > System.currentTimeMillis() ? "1" : "0");
        d.addProperty("isFree", config.getAsJsonObject("auth").get("isFree").getAsString());
        JsonArray list = new JsonArray();
        if (until > System.currentTimeMillis()) {
            JsonObject e = new JsonObject();
            e.addProperty("type", 1);
            e.addProperty("expire_time", time(until));
            e.addProperty("category_id", "1");
            list.add(e);
        }
        d.add("list", list);
        return ok(d);
    }

    private long vip(String openId) {
        Long until = vipUntil.get(openId);
        return until == null ? 0 : until;
    }

    private JsonObject liveMenu(String openId) {
        JsonArray blocks = new JsonArray();
        for (JsonElement e : live.getAsJsonArray("blocks")) {
            JsonObject b = e.getAsJsonObject();
            String from = b.has("from") ? b.get("from").getAsString() : "";
            if (from.equals("shared")) {
                blocks.add(sharedBlock(openId));
                continue;
            }
            JsonObject block = pick(b, "block_name", "caterender_type");
            JsonArray contents = new JsonArray();
            if (from.equals("favorites")) {
                for (String id : favoritesOf(openId)) contents.add(channelNode(id));
            } else if (b.has("groups")) {
                for (JsonElement g : b.getAsJsonArray("groups")) contents.add(groupNode(g.getAsJsonObject()));
            } else {
                for (JsonElement id : b.getAsJsonArray("channels")) contents.add(channelNode(id.getAsString()));
            }
            block.add("contents", contents);
            blocks.add(block);
        }
        JsonObject schedule = new JsonObject();
        long now = System.currentTimeMillis();
        for (String id : live.getAsJsonObject("channels").keySet()) {
            JsonArray names = new JsonArray();
            for (JsonObject p : programmes(id, now, now + 1)) names.add(pick(p, "program_name"));
            schedule.add(id, names);
        }
        JsonObject r = ok(blocks);
        r.add("schedule", schedule);
        r.add("adChannel", live.get("adChannel"));
        return r;
    }

    private JsonObject sharedBlock(String openId) {
        JsonObject block = new JsonObject();
        block.addProperty("block_name", "自建频道");
        block.addProperty("caterender_type", 2);
        JsonArray contents = new JsonArray();
        for (String code : sharedOf(openId)) {
            contents.add(groupNode(live.getAsJsonObject("shareCodes").getAsJsonObject(code)));
        }
        block.add("contents", contents);
        return block;
    }

    private JsonObject groupNode(JsonObject g) {
        JsonObject n = pick(g, "element_id", "element_name");
        n.addProperty("element_type", "Classify");
        JsonArray contents = new JsonArray();
        for (JsonElement id : g.getAsJsonArray("channels")) contents.add(channelNode(id.getAsString()));
        n.add("contents", contents);
        return n;
    }

    private JsonObject channelNode(String id) {
        JsonObject n = new JsonObject();
        n.addProperty("element_id", id);
        n.addProperty("element_name", item(id).get("name").getAsString());
        n.addProperty("element_type", "Live");
        return n;
    }

    /** Catch-up lists: today (the whole day, later programmes included) first, then the days before. */
    private JsonObject review(String channelId) {
        if (!channel(channelId)) return fail("10004", "频道不存在");
        JsonObject days = new JsonObject();
        Calendar day = midnight(System.currentTimeMillis());
        for (int i = 0; i < live.get("reviewDays").getAsInt(); i++) {
            long start = day.getTimeInMillis();
            day.add(Calendar.DAY_OF_MONTH, 1);
            JsonArray list = new JsonArray();
            for (JsonObject p : programmes(channelId, start, day.getTimeInMillis())) list.add(p);
            days.add(new SimpleDateFormat("yyyy-MM-dd").format(new Date(start)), list);
            day.add(Calendar.DAY_OF_MONTH, -2);
        }
        return ok(days);
    }

    private JsonObject notice(String channelId) {
        if (!channel(channelId)) return fail("10004", "频道不存在");
        long now = System.currentTimeMillis();
        List<JsonObject> two = programmes(channelId, now, now + slot() + 1);
        JsonArray a = new JsonArray();
        for (int i = 0; i < 2 && i < two.size(); i++) {
            JsonObject n = pick(two.get(i), "id", "channel_id", "program_name");
            n.addProperty("status", i == 0 ? "1" : "2");
            a.add(n);
        }
        return ok(a);
    }

    /** The programmes of the 6-hour time-shift window. */
    private JsonObject timeShift(String channelId) {
        if (!channel(channelId)) return fail("10004", "频道不存在");
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (JsonObject p : programmes(channelId, now - 6 * 3_600_000L, now)) {
            JsonObject e = p.deepCopy();
            e.addProperty("start_time", p.get("start_date_time").getAsString().substring(11));
            list.add(e);
        }
        JsonObject d = new JsonObject();
        d.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(now)));
        d.add("programList", list);
        return ok(d);
    }

    private JsonObject columnProgrammes(String name) {
        JsonArray schedule = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement c : live.getAsJsonArray("columns")) {
            if (!c.getAsJsonObject().get("name").getAsString().equals(name)) continue;
            for (JsonElement ch : c.getAsJsonObject().getAsJsonArray("channels")) {
                String id = ch.getAsString();
                for (JsonObject p : programmes(id, now - 3 * slot(), now + slot() + 1)) {
                    long start = parse(p.get("start_date_time").getAsString());
                    p.addProperty("name", item(id).get("name").getAsString());
                    p.addProperty("stamp", start > now ? "advance" : parse(p.get("end_date_time").getAsString()) > now ? "Live" : "Review");
                    p.addProperty("poster", base + "img/poster" + id + ".png");
                    p.addProperty("heat_primeval", String.valueOf(Math.abs(p.get("id").getAsInt() * 37) % 1000));
                    schedule.add(p);
                }
            }
        }
        JsonObject d = new JsonObject();
        d.add("Schedule", schedule);
        return ok(d);
    }

    private JsonObject freeFollow(Map<String, String> q) {
        JsonArray a = new JsonArray();
        for (String id : arg(q, "contentId").split(",")) {
            if (item(id) == null) continue;
            JsonObject e = new JsonObject();
            e.addProperty("channel_id", id);
            String hn = item(id).has("hn") ? item(id).get("hn").getAsString() : null;
            e.addProperty("type", hn != null ? "2" : "1");
            e.addProperty("cp_channel_id", hn);
            String kind = arg(q, "playType").equals("2") ? "Review" : arg(q, "playType").equals("3") ? "timeshift" : "Live";
            e.addProperty("url", stream(id, kind, arg(q, "startime"), arg(q, "endtime"), 1));
            e.addProperty("sourceurl", stream(id, kind, arg(q, "startime"), arg(q, "endtime"), 2));
            a.add(e);
        }
        return a.size() == 0 ? fail("10004", "频道不存在") : ok(a);
    }

    /** Play authorisation: free content passes; paid content passes only for a VIP user. */
    private JsonObject authorise(Map<String, String> q) {
        String id = arg(q, "contentId");
        JsonObject item = item(id);
        if (item == null) return fail("10004", "内容不存在");
        boolean allowed = !item.get("paid").getAsBoolean() || vip(arg(q, "openid")) > System.currentTimeMillis();
        JsonObject d = new JsonObject();
        d.addProperty("code", allowed ? 0 : 1);
        if (allowed) {
            String kind = arg(q, "contentType").equals("Review") ? "Review" : live.getAsJsonObject("videos").has(id) ? "program" : "Live";
            d.addProperty("url", stream(id, kind, arg(q, "startime"), arg(q, "endtime"), 1));
            d.addProperty("sourceurl", stream(id, kind, arg(q, "startime"), arg(q, "endtime"), 2));
        }
        return wrap("200", allowed ? "success" : "请购买后观看", d);
    }

    private String stream(String id, String kind, String start, String end, int source) {
        String url;
        switch (kind) {
            case "Review":
                url = base + "review/" + id + ".m3u8?src=" + source + "&starttime=" + enc(start) + "&endtime=" + enc(end);
                break;
            case "timeshift":
                url = base + "timeshift/" + id + ".m3u8?src=" + source + "&starttime=" + enc(start);
                break;
            case "program":
                url = base + "vod/" + id + ".m3u8?src=" + source;
                break;
            default:
                url = base + "live/" + id + ".m3u8?src=" + source;
        }
        return Grtech.encrypt(url, "0", "0");
    }

    private JsonObject createOrder(Map<String, String> q) {
        String openId = arg(q, "openid");
        if (!users.containsKey(openId)) return fail("10003", "请先登录");
        JsonObject product = null, category = null, pay = null;
        for (String list : new String[]{"product", "sxkProduct"}) {
            for (JsonElement c : products.getAsJsonArray(list)) {
                for (JsonElement p : c.getAsJsonObject().getAsJsonArray("productlist")) {
                    if (p.getAsJsonObject().get("id").getAsString().equals(arg(q, "productid"))) {
                        product = p.getAsJsonObject();
                        category = c.getAsJsonObject().getAsJsonObject("category");
                    }
                }
            }
        }
        for (JsonElement p : products.getAsJsonArray("payconfig")) {
            if (p.getAsJsonObject().get("channel").getAsString().equals(arg(q, "channel"))) pay = p.getAsJsonObject();
        }
        if (product == null || pay == null) return fail("10004", product == null ? "产品不存在" : "支付方式不存在");
        String no = "NO" + System.currentTimeMillis() + (++serial);
        JsonObject o = pick(product, "unit", "month_number", "fee_type_name", "sale_price", "category_name");
        o.addProperty("order_no", no);
        o.addProperty("open_id", openId);
        o.addProperty("product_id", product.get("id").getAsString());
        o.addProperty("product_name", product.get("name").getAsString());
        o.addProperty("type", category.get("type").getAsString());
        o.addProperty("channelId", category.get("channelId").getAsString());
        o.addProperty("deal_price", product.get(vip(openId) > System.currentTimeMillis() ? "vip_price" : "sale_price").getAsInt());
        o.addProperty("pay_type", pay.get("id").getAsInt());
        o.addProperty("channelName", pay.get("name").getAsString());
        o.addProperty("status", 1);
        orders.put(no, o);
        JsonObject payOrder = new JsonObject();
        payOrder.addProperty("payOrderId", no);
        payOrder.addProperty("codeUrl", base + "qr/pay?order=" + no + "&code=" + UUID.randomUUID());
        payOrder.addProperty("resCode", "0");
        payOrder.addProperty("retCode", "SUCCESS");
        payOrder.addProperty("retMsg", "OK");
        return ok(new JsonPrimitive(payOrder.toString()));
    }

    private JsonObject orderList(String openId, String page, String pageSize) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : orders.values()) {
            if (o.get("open_id").getAsString().equals(openId) && o.get("status").getAsInt() == 2) mine.add(o);
        }
        Collections.reverse(mine);
        int size = pageSize.matches("\\d+") ? Math.max(1, Integer.parseInt(pageSize)) : 10;
        int number = page.matches("\\d+") ? Math.max(1, Integer.parseInt(page)) : 1;
        int pages = Math.max(1, (mine.size() + size - 1) / size);
        JsonArray items = new JsonArray();
        for (int i = (number - 1) * size; i < Math.min(mine.size(), number * size); i++) items.add(mine.get(i));
        JsonObject list = new JsonObject();
        list.addProperty("totalRow", mine.size());
        list.addProperty("pageNumber", number);
        list.addProperty("pageSize", size);
        list.addProperty("totalPage", pages);
        list.addProperty("firstPage", number == 1);
        list.addProperty("lastPage", number >= pages);
        list.add("list", items);
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    private JsonObject advertisements(String pageId, String channel, String openId) {
        JsonArray out = new JsonArray();
        JsonArray locations = ads.getAsJsonArray(pageId);
        long until = vip(openId);
        for (int i = 0; locations != null && i < locations.size(); i++) {
            JsonObject l = locations.get(i).getAsJsonObject().deepCopy();
            l.addProperty("isVip", until > System.currentTimeMillis() ? "1" : "0");
            if (until > 0) l.addProperty("vip_expire_time", time(until));
            JsonArray list = new JsonArray();
            for (JsonElement ad : l.getAsJsonArray("adList")) {
                JsonElement c = ad.getAsJsonObject().get("channel_id");
                if (channel.equals("-1") || c == null || c.getAsString().equals(channel)) list.add(ad);
            }
            l.add("adList", list);
            out.add(l);
        }
        return ok(out);
    }

    // ---- the programme guide, computed from the slot length and each channel's programme names ----

    private long slot() {
        return live.get("slotMinutes").getAsLong() * 60_000L;
    }

    /** The programmes of the channel that overlap [from, to), in slots counted from local midnight. */
    private List<JsonObject> programmes(String channelId, long from, long to) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray names = item(channelId).getAsJsonArray("programmes");
        Calendar day = midnight(from);
        long t = day.getTimeInMillis() + (from - day.getTimeInMillis()) / slot() * slot();
        while (t < to) {
            Calendar c = midnight(t);
            long dayEnd = c.getTimeInMillis() + 86_400_000L;
            long dayNumber = c.get(Calendar.YEAR) * 400L + c.get(Calendar.DAY_OF_YEAR);
            int n = (int) ((t - c.getTimeInMillis()) / slot());
            JsonObject p = new JsonObject();
            p.addProperty("id", (int) (dayNumber % 10000) * 100 + n);
            p.addProperty("channel_id", channelId);
            p.addProperty("program_name", names.get((int) ((dayNumber + n) % names.size())).getAsString());
            p.addProperty("start_date_time", time(t));
            p.addProperty("end_date_time", time(Math.min(t + slot(), dayEnd)));
            out.add(p);
            t = Math.min(t + slot(), dayEnd);
        }
        return out;
    }

    private static Calendar midnight(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    private static long parse(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(s, e);
        }
    }

    // ---- helpers ----

    private JsonObject item(String id) {
        JsonObject c = live.getAsJsonObject("channels").getAsJsonObject(id);
        return c != null ? c : live.getAsJsonObject("videos").getAsJsonObject(id);
    }

    private boolean channel(String id) {
        return live.getAsJsonObject("channels").has(id);
    }

    private Set<String> hnChannels() {
        Set<String> s = new LinkedHashSet<>();
        for (Map.Entry<String, JsonElement> e : live.getAsJsonObject("channels").entrySet()) {
            if (e.getValue().getAsJsonObject().has("hn")) s.add(e.getValue().getAsJsonObject().get("hn").getAsString());
        }
        return s;
    }

    private Set<String> favoritesOf(String userId) {
        return favorites.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    private Set<String> sharedOf(String openId) {
        return shared.computeIfAbsent(openId, k -> new LinkedHashSet<>());
    }

    private static JsonObject favorite(boolean on) {
        JsonObject d = new JsonObject();
        d.addProperty("isFavorite", on ? "1" : "0");
        return ok(d);
    }

    private static String arg(Map<String, String> q, String name) {
        String v = q.get(name);
        return v == null ? "" : v;
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A JSON value as the text the beans read: strings as they are, objects as JSON text. */
    private static String text(JsonElement e) {
        return e.isJsonPrimitive() ? e.getAsString() : new Gson().toJson(e);
    }

    private static JsonObject pick(JsonObject from, String... names) {
        JsonObject o = new JsonObject();
        for (String n : names) {
            if (from.has(n)) o.add(n, from.get(n));
        }
        return o;
    }

    private static JsonObject ok(Object data) {
        return wrap("200", "success", data);
    }

    private static JsonObject fail(String code, String msg) {
        return wrap(code, msg, null);
    }

    private static JsonObject wrap(String code, String msg, Object data) {
        JsonObject r = new JsonObject();
        r.addProperty("statusCode", code);
        r.addProperty("msg", msg);
        if (data instanceof JsonElement) r.add("data", (JsonElement) data);
        else if (data != null) r.addProperty("data", data.toString());
        return r;
    }

    /** A placeholder package file: 64 KB of bytes taken from the path (the installer is the host's part). */
    static byte[] apk(String path) {
        byte[] b = new byte[64 * 1024];
        new Random(path.hashCode()).nextBytes(b);
        return b;
    }

    /** A small solid placeholder image, its colour taken from the path. */
    private static byte[] png(String path) {
        BufferedImage img = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
