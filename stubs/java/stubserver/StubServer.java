/*
 * Every request runs through handle: query and form fields (or a JSON body) are read, then route
 * picks the answer while holding the server's lock, so one request at a time touches the in-memory
 * state, and errors are thrown as Answer and sent as ordinary bodies. Nothing reaches an SMS,
 * payment or ticketing system. Codes only go to standard output, payment results arrive only
 * through /pay/notify, and tickets move on only when an order is read. All state is lost when the
 * process ends.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's server, for tests and the start command; it replaces the real server, which can't be had here.
 * One address serves all three parts the app talks to: the /s/ API (form posts; failures carry an error with errno and
 * message), the Wi-Fi portal (/portal/) and the /v1 API ({"code","msg","data"}; calls that send a token have it checked),
 * plus the images, pages and app files its answers point to. The app finds it through the system property tlgj.server
 * set to url(). Its state lives in memory: users by mobile number with SMS codes, tokens, profiles, passengers and
 * prizes; seats left per train, date and seat class; orders; Wi-Fi sessions; feedback and notices; messages, written to
 * a user when an order of theirs is paid or a ticket refunded. Stations, trains, insurances, banners, apps and prizes come
 * from stubserver/data.json. Each SMS is printed as "SMS to <mobile>: <code>".
 */
public class StubServer {
    static class Data {
        List<Station> stations;
        List<Train> trains;
        List<Insurance> insurances;
        List<Map<String, String>> banners;
        List<Map<String, Object>> apps;
        List<PrizeKind> prizes;
        Wifi wifi;
        String version;
    }
    static class Station { String name, code, pinyin_full, pinyin_simple; double longitude, latitude; List<String> waiting; }
    static class Train { String code; List<Seat> seats; List<Stop> stops; }
    static class Seat { String seat_code, seat_name; double rate; int count; }
    static class Stop { String station, arrive, leave; int day, mileage; }
    static class Insurance { int id; String title, content, clause; double market_price; }
    static class PrizeKind { String name, imageUrl, content, rule, validDate; int count; boolean received; List<String> places; }
    static class Wifi { String info, ssid, acname; int minutes; }

    static class User {
        int uid;
        String mobile, password;
        Map<String, String> profile = new LinkedHashMap<>();
        Map<Integer, Map<String, Object>> passengers = new LinkedHashMap<>();
        List<Object> prizes;
    }
    static class Order {
        String no, date, official;
        int uid, status = 1;    // 1 订单处理, 2 已付款
        long updated;
        Train train;
        Stop from, to;
        double total;
        List<Item> items = new ArrayList<>();
    }
    static class Item {
        int id, status = 1;     // order_status 1..10 as the app's MyOrderInfoAdapter names them
        Map<String, Object> passenger;
        Seat seat;
        double fee;
        String ticketNo, seatPlace;
    }
    /** Thrown to end a request with this answer. */
    static class Answer extends RuntimeException {
        final int status;
        final Object body;
        Answer(int status, Object body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    private static final String[] PROFILE = {"uname", "born_date", "mobile", "address_province", "address_city", "address_detail"};
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final HttpServer http;
    private final Data data;
    private final Map<String, User> users = new HashMap<>();           // by mobile
    private final Map<String, String> smsCodes = new HashMap<>();      // mobile -> last code sent
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Integer> seatsLeft = new HashMap<>();    // train|date|seat_code
    private final Map<String, Integer> issued = new HashMap<>();       // train|date|seat_code -> seats given out
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Long> wifiSessions = new HashMap<>();    // user mac -> sign-in time
    private final List<String> feedback = new ArrayList<>();
    private final List<Map<String, String>> notices = new ArrayList<>();
    private final List<Map<String, Object>> messages = new ArrayList<>();  // MessageMD fields, newest first
    private final List<String> payRequests = new ArrayList<>();            // way/order_no
    private int nextUid = 10001, nextPassenger = 1, nextItem = 1, nextOrder = 1, nextMessage = 1;

    private StubServer(int port) throws IOException {
        try (Reader in = new InputStreamReader(StubServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = gson.fromJson(in, Data.class);
        }
        // Bound to the loopback address only, so only clients on this machine can connect.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static StubServer start(int port) {
        try {
            StubServer server = new StubServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println("StubServer on " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8090).url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // ---- state for tests ----

    /** The last SMS code sent to this number, or null. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    /** The user's profile (the keys the app reads) plus uid, or null for an unknown number. */
    public synchronized Map<String, Object> profile(String mobile) {
        User u = users.get(mobile);
        if (u == null) return null;
        Map<String, Object> r = new LinkedHashMap<String, Object>(u.profile);
        r.put("uid", u.uid);
        return r;
    }

    /** The MD5 password the app last set for this number, or null. */
    public synchronized String password(String mobile) {
        return users.containsKey(mobile) ? users.get(mobile).password : null;
    }

    public synchronized List<Map<String, Object>> passengers(String mobile) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> p : users.get(mobile).passengers.values()) r.add(new LinkedHashMap<>(p));
        return r;
    }

    /** The user's orders, oldest first, in the shape GET /v1/order/{order_no} gives as train_order. */
    public synchronized List<Map<String, Object>> orders(String mobile) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Order o : orders.values()) if (o.uid == users.get(mobile).uid) r.add(orderJson(o));
        return r;
    }

    public synchronized int seatsLeft(String train, String date, String seatCode) {
        Train t = train(train);
        return left(t, date, seat(t, seatCode));
    }

    /** Download, invitation and install notices as received, each with its "notice" name. */
    public synchronized List<Map<String, String>> notices() {
        return new ArrayList<>(notices);
    }

    /** The pay requests answered, each as way/order_no. */
    public synchronized List<String> payRequests() {
        return new ArrayList<>(payRequests);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object body;
        try {
            URI uri = ex.getRequestURI();
            String text = read(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> p = form(uri.getRawQuery());
            JsonObject json = null;
            if (type.contains("json") && !text.isEmpty()) json = JsonParser.parseString(text).getAsJsonObject();
            else p.putAll(form(text));
            synchronized (this) {
                body = route(ex.getRequestMethod(), uri.getPath().replaceAll("/+$", ""), p, json,
                        ex.getRequestHeaders().getFirst("token"), ex.getRemoteAddress().getAddress());
            }
        } catch (Answer a) {
            status = a.status;
            body = a.body;
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 400;
            body = m("code", "4000", "msg", String.valueOf(e));
        }
        byte[] out;
        String path = ex.getRequestURI().getPath();
        if (body instanceof byte[]) {
            out = (byte[]) body;
            ex.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive");
        } else {
            out = (body instanceof String ? (String) body : gson.toJson(body)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", body instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
            ex.getResponseHeaders().set("Cache-Control", "no-store");
        }
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(String method, String path, Map<String, String> p, JsonObject json, String token, InetAddress peer) {
        String mobile = p.get("mobile");
        switch (path) {
            // ---- /s/ API ----
            case "/s/user/signup/get_code":
            case "/s/wifi/get_wifi_code":
                if (sendSms(mobile) == null) throw sErr(40002, "手机号码格式不正确");
                return ok();
            case "/s/user/signup/get_forget_pwd_code":
                registered(mobile);
                sendSms(mobile);
                return ok();
            case "/s/user/signup/set_password": {
                User u = registered(mobile);
                if (!codeMatches(mobile, p.get("code"))) throw sErr(40302, "验证码错误");
                u.password = p.get("newPassword");
                return ok();
            }
            case "/s/user/changePassword": {
                User u = member(p.get("userId"));
                if (u.password == null || !u.password.equals(p.get("oldPassword"))) throw sErr(40304, "原密码错误");
                u.password = p.get("newPassword");
                return ok();
            }
            case "/s/user/signup/mobile": {
                User u;
                if ("1".equals(p.get("mode"))) {
                    u = registered(mobile);
                    if (u.password == null || !u.password.equals(p.get("password"))) throw sErr(40304, "手机号或密码错误");
                } else if (codeMatches(mobile, p.get("code"))) {
                    u = login(mobile);
                } else throw sErr(40302, "验证码错误");
                return ok("user", m("data", userData(u, newToken(u))));
            }
            case "/s/user/signout":
                tokens.values().removeIf(u -> u.mobile.equals(mobile));
                return ok();
            case "/s/wifi/get_wifi": {
                boolean good = codeMatches(mobile, p.get("code")) && p.get("wlanusermac") != null;
                if (good) wifiSessions.put(p.get("wlanusermac"), System.currentTimeMillis());
                return m("result", m("succeed", good, "content", good ? "登录成功，今天可免费上网" + data.wifi.minutes + "分钟" : "验证码错误"));
            }
            case "/s/wifi/query_visit_time": {
                Long since = session(p.get("wlanusermac"));
                if (since == null) return m("code", 0, "codeMessage", "设备未登录Wi-Fi");
                long used = (System.currentTimeMillis() - since) / 1000;
                return m("code", 1, "codeMessage", "成功", "visitTime", used, "visitTimeDay", data.wifi.minutes * 60L,
                        "currentUsedTime", used, "currentLoginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(since)),
                        "count", data.wifi.minutes - used / 60);
            }
            case "/s/wifi/get_wifi_info":
                session(null);
                return ok("info", data.wifi.info + "当前在线" + wifiSessions.size() + "人。");
            case "/s/stations/get_stations": {
                List<Object> list = new ArrayList<>();
                for (Station s : data.stations)
                    list.add(m("id", s.code, "imageUrl", "/img/station_" + s.code.toLowerCase() + ".png", "name", s.name,
                            "longitude", s.longitude, "latitude", s.latitude));
                return ok("stations", list);
            }
            case "/s/store/get_app": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> a : data.apps) {
                    if ("1".equals(p.get("type")) && !Boolean.TRUE.equals(a.get("recommend"))) continue;
                    Map<String, Object> app = new LinkedHashMap<>(a);
                    app.remove("recommend");
                    app.put("downloadUrl", url() + "/files/app" + a.get("id") + ".apk");
                    list.add(app);
                }
                return ok("appList", slice(list, num(p.get("offset"), 0), num(p.get("pageSize"), 20)));
            }
            case "/s/store/download_notice":
            case "/s/store/install_notice": {
                Map<String, String> n = new LinkedHashMap<>(p);
                n.put("notice", p.containsKey("target") ? "invitation" : path.substring(path.lastIndexOf('/') + 1));
                notices.add(n);
                for (Map<String, Object> a : data.apps)
                    if (path.endsWith("download_notice") && a.get("id").equals(p.get("appId")))
                        a.put("downloadCount", String.valueOf(Integer.parseInt((String) a.get("downloadCount")) + 1));
                return ok();
            }
            case "/s/store/prize_detail":
                return ok("prizeDetail", slice(prizes(member(p.get("userId"))), num(p.get("offset"), 0), num(p.get("pageSize"), 20)));
            case "/s/ad/banners":
                return ok("banners", data.banners);
            case "/s/my/invatation_count": {
                String uid = String.valueOf(member(p.get("userId")).uid);
                int count = 0;
                for (Map<String, String> n : notices) if ("invitation".equals(n.get("notice")) && uid.equals(n.get("userId"))) count++;
                return ok("count", count);
            }
            case "/s/my/msg": {
                int uid = member(p.get("userId")).uid;
                List<Object> mine = new ArrayList<>();
                for (Map<String, Object> msg : messages) if (msg.get("userid").equals(uid)) mine.add(msg);
                return ok("msgList", mine);
            }
            case "/s/my/comment": {
                member(p.get("userId"));
                String comment = p.get("comment");
                if (comment == null || comment.trim().isEmpty()) throw sErr(40001, "评论内容不能为空");
                feedback.add(comment);
                return ok();
            }
            case "/s/my/get_version":
                return m("install_url", url() + "/files/tlgj.apk", "version_id", data.version);
            case "/s/my/get_info":
                return ok("portal_ip", portal(), "version", data.version, "install_url", url() + "/files/tlgj.apk", "is_hide_download", 0);

            // ---- Wi-Fi portal: the device is known by its address ----
            case "/portal": {
                byte[] b = peer.getAddress();
                int n = b.length;
                String mac = String.format("02:00:%02x:%02x:%02x:%02x", b[n - 4] & 255, b[n - 3] & 255, b[n - 2] & 255, b[n - 1] & 255);
                return m("result", session(mac) != null ? 0 : 1, "data", m("portalip", portal(), "username", "", "wlanusermac", mac,
                        "wlanuserip", peer.getHostAddress(), "wlanacname", data.wifi.acname, "ssid", data.wifi.ssid,
                        "wlanapmac", "02:00:00:00:00:0a", "devicetype", "android", "sn", "TLGJ0001", "acip", "127.0.0.1",
                        "wlanacmac", "02:00:00:00:00:0c"));
            }
            case "/portal/ContentLogin.do": {
                if (!"offline".equals(p.get("method"))) break;
                boolean online = session(p.get("wlanusermac")) != null;
                wifiSessions.remove(p.get("wlanusermac"));
                return m("code", online ? 0 : 1, "codeMessage", online ? "已下线" : "设备未登录Wi-Fi");
            }

            // ---- /v1 API ----
            case "/v1/user/login/sms":
                return sendSms(mobile) != null ? m("bus_code", "19000", "bus_msg", "验证码已发送")
                        : m("bus_code", "19001", "bus_msg", "手机号码格式不正确");
            case "/v1/user/login/validate": {
                if (!codeMatches(mobile, p.get("sms_code"))) throw vErr("4001", "验证码错误");
                User u = login(mobile);
                return v1("2000", userData(u, newToken(u)));
            }
            case "/v1/train/stations": {
                List<Station> sorted = new ArrayList<>(data.stations);
                sorted.sort((a, b) -> a.pinyin_full.compareTo(b.pinyin_full));
                List<Object> list = new ArrayList<>();
                for (Station s : sorted)
                    list.add(m("name", s.name, "code", s.code, "pinyin_full", s.pinyin_full, "pinyin_simple", s.pinyin_simple));
                return v1("1000", m("stations", list));
            }
            case "/v1/train/stations/waiting": {
                List<Object> list = new ArrayList<>();
                for (Station s : data.stations) if (s.waiting != null) list.add(m("station_name", s.name, "station_code", s.code));
                return v1("1000", m("station_waitings", list));
            }
            case "/v1/train/ticket/left": {
                String date = date(p);
                List<Object> list = new ArrayList<>();
                for (Train t : data.trains) {
                    int a = stop(t, p.get("from_station")), b = stop(t, p.get("to_station"));
                    if (a >= 0 && b > a) list.add(ticket(t, a, b, date));
                }
                return v1("1000", m("tickets", list));
            }
            case "/v1/train/ticket/seat": {
                Train t = train(p.get("train_no"));
                int a = stop(t, p.get("from_station")), b = stop(t, p.get("to_station"));
                if (a < 0 || b <= a) throw vErr("4004", "该车次不经过所选车站");
                return v1("1000", m("ticket", ticket(t, a, b, date(p))));
            }
            case "/v1/insurance": {
                guest(token);
                List<Object> list = new ArrayList<>();
                for (Insurance i : data.insurances)
                    list.add(m("id", i.id, "title", i.title, "content", i.content, "market_price", i.market_price,
                            "clause_url", url() + "/insurance/clause/" + i.id));
                return v1("1000", m("insurances", list));
            }
            case "/v1/order":
                return submit(auth(token, str(json, "uid")), json);
            case "/v1/order/refund":
                return refund(order(auth(token, str(json, "uid")), str(json, "order_no")), json.getAsJsonArray("train_order_ids"));
            case "/pay/notify": {
                Order o = orders.get(p.get("out_trade_no"));
                if (o == null || !"TRADE_SUCCESS".equals(p.get("trade_status"))) return "fail";
                if (o.status == 1) {
                    o.status = 2;
                    for (Item i : o.items) if (i.status == 1) i.status = 2;
                    o.updated = System.currentTimeMillis() / 1000;
                    message(o, "订单支付成功", "您的订单" + o.no + "已支付成功，共" + String.format("%.2f", o.total) + "元，正在为您出票。");
                }
                return "success";
            }
        }
        String[] g;
        if ((g = match(path, "/v1/user/(\\d+)/profile")) != null) return profile(auth(token, g[1]), method, p);
        if ((g = match(path, "/v1/user/(\\d+)/passenger(?:/(\\d+))?")) != null) return passenger(auth(token, g[1]), method, g[2], p);
        if ((g = match(path, "/v1/user/(\\d+)/wifi/sms")) != null)
            return sendSms(mobile) != null ? m("bus_code", "19000", "bus_msg", "验证码已发送")
                    : m("bus_code", "19001", "bus_msg", "手机号码格式不正确");
        if ((g = match(path, "/v1/user/(\\d+)/wifi/login")) != null) {
            if (!codeMatches(member(g[1]).mobile, p.get("sms_code"))) throw vErr("4001", "验证码错误");
            wifiSessions.put(p.get("device_id"), System.currentTimeMillis());
            return m("bus_code", "19000", "bus_msg", "登录成功，今天可免费上网" + data.wifi.minutes + "分钟");
        }
        if ((g = match(path, "/v1/train/stay/(\\w+)")) != null) {
            guest(token);
            return stay(train(g[1]));
        }
        if ((g = match(path, "/v1/train/waiting/(\\w+)")) != null) return waiting(g[1], date(p));
        if ((g = match(path, "/v1/order/user/(\\d+)")) != null) return orderList(auth(token, g[1]), num(p.get("page_num"), 1));
        if ((g = match(path, "/v1/order/(\\w+)")) != null) return orderInfo(order(auth(token, null), g[1]));
        if ((g = match(path, "/v1/pay/(\\w+)/(\\w+)")) != null) return pay(g[1], order(auth(token, str(json, "uid")), g[2]));
        if ((g = match(path, "/img/(\\w+)\\.png")) != null) return png(g[1]);
        if ((g = match(path, "/files/(app\\d+|tlgj)\\.apk")) != null) {
            // The bytes are random, seeded by the file name's hash, so a name always gets the same
            // 64 KiB. They are not a valid APK, and a package installer given them would reject
            // them.
            byte[] apk = new byte[64 * 1024];
            new Random(g[1].hashCode()).nextBytes(apk);
            return apk;
        }
        if ((g = match(path, "/insurance/clause/(\\d+)")) != null)
            for (Insurance i : data.insurances) if (String.valueOf(i.id).equals(g[1])) return html(i.title + "条款", i.clause);
        if ((g = match(path, "/page/banner/(\\w+)")) != null)
            for (Map<String, String> b : data.banners) if (b.get("id").equals(g[1])) return html(b.get("name"), b.get("name") + "：活动详情请留意站内公告。");
        throw new Answer(404, m("code", "4040", "msg", "没有这个地址：" + path));
    }

    // ---- users ----

    private String sendSms(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) return null;
        // The code is only printed and kept in smsCodes; no text message is sent, so tests read it
        // back through smsCode.
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return code;
    }

    private boolean codeMatches(String mobile, String code) {
        return code != null && code.equals(smsCodes.get(mobile));
    }

    /** The user with this number, created on the first login. */
    private User login(String mobile) {
        User u = users.get(mobile);
        if (u == null) {
            u = new User();
            u.uid = nextUid++;
            u.mobile = mobile;
            for (String k : PROFILE) u.profile.put(k, "");
            u.profile.put("uname", "用户" + mobile.substring(7));
            u.profile.put("mobile", mobile);
            users.put(mobile, u);
        }
        return u;
    }

    private User registered(String mobile) {
        User u = users.get(mobile);
        if (u == null) throw sErr(40006, "该手机号尚未注册");
        return u;
    }

    /** The /s/ API names the user by uid in userId. */
    private User member(String userId) {
        for (User u : users.values()) if (String.valueOf(u.uid).equals(userId)) return u;
        throw sErr(40101, "请先登录");
    }

    private String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return token;
    }

    private Map<String, Object> userData(User u, String token) {
        return m("uid", u.uid, "uname", u.profile.get("uname"), "token", token);
    }

    /** The token's user, who must be uid when uid is given. */
    private User auth(String token, String uid) {
        if (token == null || token.isEmpty()) throw vErr("3001", "请先登录");
        User u = tokens.get(token);
        if (u == null || uid != null && !uid.equals(String.valueOf(u.uid))) throw vErr("3000", "登录已失效，请重新登录");
        return u;
    }

    /** Public data: no token is fine, a token that is sent must be valid. */
    private void guest(String token) {
        if (token != null && !token.isEmpty()) auth(token, null);
    }

    private Object profile(User u, String method, Map<String, String> p) {
        if (!method.equals("POST")) return v1("1000", m("userprofile", u.profile));
        String mobile = p.get("mobile");
        if (mobile != null && !mobile.matches("1\\d{10}")) throw vErr("4000", "手机号码格式不正确");
        for (String k : PROFILE) if (p.containsKey(k)) u.profile.put(k, p.get(k));
        return m("code", "2000", "msg", "修改成功");
    }

    private Object passenger(User u, String method, String id, Map<String, String> p) {
        if (method.equals("GET")) return v1("1000", m("passengers", new ArrayList<>(u.passengers.values())));
        Map<String, Object> one = id == null ? null : u.passengers.get(Integer.valueOf(id));
        if (one == null && !method.equals("POST")) throw vErr("4004", "乘客不存在");
        if (method.equals("DELETE")) {
            u.passengers.remove(Integer.valueOf(id));
            return m("code", "2000", "msg", "删除成功");
        }
        String name = p.get("passenger_name"), idNo = p.get("passenger_id_no");
        if (name == null || name.isEmpty() || idNo == null || idNo.isEmpty()) throw vErr("4000", "乘客姓名和证件号码不能为空");
        if (one == null) {
            one = m("id", nextPassenger++);
            u.passengers.put((Integer) one.get("id"), one);
        }
        one.put("name", name);
        one.put("id_type", p.get("passenger_id_type"));
        one.put("id_no", idNo);
        one.put("mobile", p.get("mobile"));
        return v1("2000", m("passenger", one));
    }

    /** Each user gets the prizes of data.json, with ticket numbers of their own, on first asking. */
    private List<Object> prizes(User u) {
        if (u.prizes == null) {
            u.prizes = new ArrayList<>();
            for (PrizeKind k : data.prizes)
                for (int i = 0; i < k.count; i++)
                    u.prizes.add(m("id", String.valueOf(u.prizes.size() + 1), "name", k.name, "imageUrl", k.imageUrl,
                            "ticketNum", String.format("%010d", random.nextInt(1000000000)),
                            "status", k.received ? 2 : LocalDate.parse(k.validDate).isBefore(LocalDate.now()) ? 3 : 1,
                            "validDate", k.validDate, "rule", k.rule, "content", k.content, "places", k.places));
        }
        return u.prizes;
    }

    private Long session(String mac) {
        long end = System.currentTimeMillis() - data.wifi.minutes * 60000L;
        wifiSessions.values().removeIf(since -> since < end);
        return wifiSessions.get(mac);
    }

    private String portal() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    // ---- trains ----

    private Train train(String code) {
        for (Train t : data.trains) if (t.code.equals(code)) return t;
        throw vErr("4004", "车次不存在");
    }

    private Station station(String code) {
        for (Station s : data.stations) if (s.code.equals(code)) return s;
        throw vErr("4004", "车站不存在");
    }

    private static int stop(Train t, String station) {
        for (int i = 0; i < t.stops.size(); i++) if (t.stops.get(i).station.equals(station)) return i;
        return -1;
    }

    private Seat seat(Train t, String code) {
        for (Seat s : t.seats) if (s.seat_code.equals(code)) return s;
        throw vErr("4004", "没有这种坐席");
    }

    private static int clock(String hm) {
        return Integer.parseInt(hm.substring(0, 2)) * 60 + Integer.parseInt(hm.substring(3));
    }

    private static double price(Seat s, Stop a, Stop b) {
        return Math.round(s.rate * (b.mileage - a.mileage) * 2) / 2.0;
    }

    private static String key(Train t, String date, Seat s) {
        return t.code + "|" + date + "|" + s.seat_code;
    }

    private int left(Train t, String date, Seat s) {
        Integer n = seatsLeft.get(key(t, date, s));
        return n == null ? s.count : n;
    }

    private Map<String, Object> ticket(Train t, int a, int b, String date) {
        Stop from = t.stops.get(a), to = t.stops.get(b);
        List<Object> seats = new ArrayList<>();
        for (Seat s : t.seats)
            seats.add(m("seat_code", s.seat_code, "seat_name", s.seat_name, "price", price(s, from, to), "left_number", left(t, date, s)));
        int minutes = to.day * 1440 + clock(to.arrive) - from.day * 1440 - clock(from.leave);
        return m("train_no", t.code, "station_train_code", t.code, "from_station_telecode", from.station,
                "from_station_name", station(from.station).name, "to_station_telecode", to.station, "to_station_name", station(to.station).name,
                "start_train_date", date.replace("-", ""), "start_time", from.leave, "arrive_time", to.arrive,
                "lishi", String.format("%02d:%02d", minutes / 60, minutes % 60), "seats", seats);
    }

    private Object stay(Train t) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < t.stops.size(); i++) {
            Stop s = t.stops.get(i);
            boolean end = s.arrive == null || s.leave == null;
            list.add(m("stay_staion_id", i + 1, "station_name", station(s.station).name,
                    "arrived_time", s.arrive == null ? "----" : s.arrive, "leave_time", s.leave == null ? "----" : s.leave,
                    "mileage", String.valueOf(s.mileage), "stay_time", end ? "-" : String.valueOf((clock(s.leave) - clock(s.arrive) + 1440) % 1440)));
        }
        return v1("1000", m("stay_stations", list));
    }

    /** The trains that leave this station on the date, by departure, with their state against the clock. */
    private Object waiting(String code, String date) {
        Station st = station(code);
        if (st.waiting == null) throw vErr("4004", "该车站没有候车室");
        int day = LocalDate.parse(date).compareTo(LocalDate.now());
        int now = day < 0 ? 1440 : day > 0 ? -1 : LocalTime.now().getHour() * 60 + LocalTime.now().getMinute();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Train t : data.trains) {
            int i = stop(t, code);
            if (i < 0 || i == t.stops.size() - 1) continue;
            int leave = clock(t.stops.get(i).leave);
            String state = now > leave ? "已开车" : now >= leave - 5 ? "停止检票" : now >= leave - 30 ? "正在检票" : "候车中";
            list.add(m("train_no", t.code, "start_station_name", station(t.stops.get(0).station).name,
                    "end_station_name", station(t.stops.get(t.stops.size() - 1).station).name, "arrive_time", t.stops.get(i).leave,
                    "waiting_place", st.waiting.get(list.size() % st.waiting.size()), "status_message", state));
        }
        list.sort((a, b) -> ((String) a.get("arrive_time")).compareTo((String) b.get("arrive_time")));
        return v1("1000", m("waitings", list));
    }

    // ---- orders ----

    private Object submit(User u, JsonObject j) {
        Train t = train(str(j, "station_train_code"));
        int a = stop(t, str(j, "from_station_telecode")), b = stop(t, str(j, "to_station_telecode"));
        if (a < 0 || b <= a) throw vErr("4004", "该车次不经过所选车站");
        Order o = new Order();
        o.uid = u.uid;
        o.train = t;
        o.from = t.stops.get(a);
        o.to = t.stops.get(b);
        o.date = LocalDate.parse(str(j, "train_date")).toString();
        JsonArray items = j.getAsJsonArray("order_items");
        if (items == null || items.size() == 0) throw vErr("4000", "请选择乘客");
        Map<Seat, Integer> wanted = new HashMap<>();
        for (JsonElement e : items) {
            Item i = new Item();
            i.passenger = u.passengers.get(Integer.valueOf(str(e.getAsJsonObject(), "passenger_id")));
            if (i.passenger == null) throw vErr("4004", "乘客不存在");
            i.seat = seat(t, str(e.getAsJsonObject(), "seat_code"));
            i.fee = price(i.seat, o.from, o.to);
            o.total += i.fee;
            o.items.add(i);
            wanted.merge(i.seat, 1, Integer::sum);
        }
        for (Map.Entry<Seat, Integer> w : wanted.entrySet())
            if (left(t, o.date, w.getKey()) < w.getValue()) throw vErr("4005", w.getKey().seat_name + "余票不足");
        for (Map.Entry<Seat, Integer> w : wanted.entrySet())
            seatsLeft.put(key(t, o.date, w.getKey()), left(t, o.date, w.getKey()) - w.getValue());
        for (Item i : o.items) {
            i.id = nextItem++;
            i.passenger = new LinkedHashMap<>(i.passenger);
        }
        o.no = LocalDate.now().toString().replace("-", "") + String.format("%05d", nextOrder++);
        o.updated = System.currentTimeMillis() / 1000;
        orders.put(o.no, o);
        return v1("2000", m("order_no", o.no));
    }

    private Order order(User u, String no) {
        Order o = orders.get(no);
        if (o == null || o.uid != u.uid) throw vErr("4004", "订单不存在");
        return o;
    }

    private Map<String, Object> orderJson(Order o) {
        String end = LocalDate.parse(o.date).plusDays(o.to.day - o.from.day) + " " + o.to.arrive;
        List<Object> items = new ArrayList<>();
        for (Item i : o.items)
            items.add(m("id", i.id, "passenger_name", i.passenger.get("name"), "passenger_id_type", i.passenger.get("id_type"),
                    "passenger_id_no", i.passenger.get("id_no"), "seat_code", i.seat.seat_code, "seat_name", i.seat.seat_name,
                    "ticket_fee", i.fee, "order_status", i.status, "ticket_no", i.ticketNo, "seat_place", i.seatPlace,
                    "order_official_no", o.official, "station_train_code", o.train.code,
                    "from_station_name", station(o.from.station).name, "to_station_name", station(o.to.station).name,
                    "start_time", o.date + " " + o.from.leave, "end_time", end));
        return m("order_no", o.no, "status", o.status, "total_fee", o.total, "updated_at", o.updated, "order_items", items);
    }

    private Object orderList(User u, int page) {
        List<Object> mine = new ArrayList<>();
        for (Order o : orders.values()) if (o.uid == u.uid) mine.add(0, orderJson(o));
        return v1("1000", m("total_pages", Math.max(1, (mine.size() + 9) / 10), "content", slice(mine, (page - 1) * 10, 10)));
    }

    /** Answers the order as it stands, then moves each ticket one step on: paid → ticketing → bought, refunding → refunded → money back. */
    private Object orderInfo(Order o) {
        Map<String, Object> answer = v1("1000", m("train_order", orderJson(o)));
        int refunded = 0;
        for (Item i : o.items) {
            int was = i.status;
            if (was == 6) refunded++;
            if (was == 2 || was == 6) i.status = was + 1;
            else if (was == 7) i.status = 9;
            else if (was == 3) {
                int n = issued.merge(key(o.train, o.date, i.seat), 1, Integer::sum) - 1;
                if (o.official == null) o.official = String.format("E%08d", random.nextInt(100000000));
                i.ticketNo = String.format("E%09d", random.nextInt(1000000000));
                i.seatPlace = String.format("%02d车%03d号", n / 100 + 1, n % 100 + 1);
                i.status = 5;
            }
            if (i.status != was) o.updated = System.currentTimeMillis() / 1000;
        }
        if (refunded > 0) message(o, "退票成功", "您的订单" + o.no + "中" + refunded + "张车票已退票成功，票款将退回原支付账户。");
        return answer;
    }

    /** Writes a message to the order's user. */
    private void message(Order o, String title, String content) {
        messages.add(0, m("id", nextMessage, "userid", o.uid, "title", title, "content", content,
                "date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "imageUrl", url() + "/img/msg" + nextMessage++ + ".png"));
    }

    private Object refund(Order o, JsonArray ids) {
        int n = 0;
        for (JsonElement id : ids)
            for (Item i : o.items)
                if (String.valueOf(i.id).equals(id.getAsString()) && i.status == 5) {
                    i.status = 6;
                    seatsLeft.put(key(o.train, o.date, i.seat), left(o.train, o.date, i.seat) + 1);
                    n++;
                }
        if (n == 0) throw vErr("4000", "没有可退的车票");
        o.updated = System.currentTimeMillis() / 1000;
        return m("code", "2000", "msg", "退票申请已提交");
    }

    /** For ali the pay order string: key="value" pairs joined by &, naming this server's notify address; for wx the PayReq fields, signed. */
    private Object pay(String way, Order o) {
        if (!way.equals("ali") && !way.equals("wx")) throw vErr("4000", "不支持的支付方式");
        if (o.status != 1) throw vErr("4000", "订单已支付");
        payRequests.add(way + "/" + o.no);
        if (way.equals("wx")) {
            Map<String, Object> req = new TreeMap<>(m("appid", String.format("wx%016x", (long) o.uid << 32 | o.no.hashCode() & 0xffffffffL),
                    "partnerid", String.format("1%09d", o.uid), "prepayid", "wx" + o.no + String.format("%.0f", o.total * 100),
                    "noncestr", Long.toHexString(random.nextLong()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
            req.put("package", "prepay_id=" + req.get("prepayid"));
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, Object> e : req.entrySet()) signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
            // WeChat Pay signs with the merchant's own API key after the sorted fields; here the
            // key is the partnerid, so only this server's own rule produces or checks the sign.
            req.put("sign", md5(signed.append("key=").append(req.get("partnerid")).toString()));
            return m("code", "2000", "msg", "成功", "data", req);
        }
        // Alipay order strings for mobile.securitypay.pay normally end with sign and sign_type
        // pairs; this one has neither, and the PayTask here reads only notify_url and out_trade_no
        // from it.
        String info = "partner=\"2088000000000000\"&seller_id=\"tlgj\"&out_trade_no=\"" + o.no + "\"&subject=\"火车票\"&body=\""
                + o.train.code + " " + station(o.from.station).name + "-" + station(o.to.station).name + " " + o.items.size() + "张\""
                + "&total_fee=\"" + String.format("%.2f", o.total) + "\"&notify_url=\"" + url() + "/pay/notify\""
                + "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
        return m("code", "2000", "msg", "成功", "data", info);
    }

    // ---- helpers ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    /** A /s/ success, with the given fields. */
    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> r = m(kv);
        r.put("succeed", true);
        return r;
    }

    static Answer sErr(int errno, String message) {
        return new Answer(200, m("succeed", false, "error", m("errno", errno, "message", message)));
    }

    static Map<String, Object> v1(String code, Object data) {
        return m("code", code, "msg", "成功", "data", data);
    }

    static Answer vErr(String code, String msg) {
        return new Answer(200, m("code", code, "msg", msg));
    }

    static List<Object> slice(List<?> list, int from, int count) {
        int a = Math.min(Math.max(from, 0), list.size());
        return new ArrayList<Object>(list.subList(a, Math.min(a + Math.max(count, 0), list.size())));
    }

    static int num(String s, int otherwise) {
        return s == null || s.isEmpty() ? otherwise : Integer.parseInt(s);
    }

    static String str(JsonObject j, String key) {
        JsonElement e = j == null ? null : j.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String date(Map<String, String> p) {
        String d = p.get("date");
        return d == null || d.isEmpty() ? LocalDate.now().toString() : LocalDate.parse(d).toString();
    }

    static String[] match(String path, String regex) {
        Matcher mt = Pattern.compile(regex).matcher(path);
        if (!mt.matches()) return null;
        String[] g = new String[mt.groupCount() + 1];
        for (int i = 0; i < g.length; i++) g[i] = mt.group(i);
        return g;
    }

    static String md5(String text) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String html(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + text + "</p></body></html>";
    }

    /** A small picture in a colour of its own name. */
    static byte[] png(String name) {
        // The picture is generated: a 160×90 image, its top 70 rows in a colour from the name's
        // hash kept in a mid range by the mask and floor, over a white strip. It is not any real
        // station, banner or message image.
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        int colour = name.hashCode() & 0x7f7f7f | 0x404040;
        for (int y = 0; y < 90; y++) for (int x = 0; x < 160; x++) img.setRGB(x, y, y < 70 ? colour : 0xffffff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    static Map<String, String> form(String s) throws UnsupportedEncodingException {
        Map<String, String> r = new HashMap<>();
        if (s == null || s.isEmpty()) return r;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) r.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return r;
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
