/*
 * Backend stand-in for the news app's server: JDK HttpServer + Gson, data in memory, seeded at start from
 * seed.json on the class path. Endpoints are listed in ../README.md (stubs/server/README.md).
 */
package com.fenvinia.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class NewsServer {

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A failure answered as {"code": code, "msg": msg}. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: form/query fields, {name} path segments, and the signed-in user (null if none). */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        User user;

        String get(String k) {
            String v = p.get(k);
            return v == null || v.isEmpty() ? null : v;
        }

        String need(String k, String msg) {
            String v = get(k);
            if (v == null || v.isBlank()) throw new Fail(500, msg);
            return v;
        }

        int num(String k, int def) {
            try {
                return Integer.parseInt(get(k));
            } catch (Exception e) {
                return def;
            }
        }
    }

    static final class User {
        String id, mobile, nickName, headImg, appDescription, wxOpenId, wxNickName, qqNickName;
        transient String pw;
    }

    private record Route(String[] segs, boolean member, Handler h) {
    }

    private static final Map<String, String> SMS = new ConcurrentHashMap<>();
    private static volatile String lastCaptcha;
    private static volatile String advertType = "1";
    private static final SecureRandom RND = new SecureRandom();

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    private final String base;
    private final JsonObject seed;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final Map<String, String> passedCaptchas = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private int nextId = 10000;

    /** Starts the server on 127.0.0.1 (port 0 = a free port). */
    public static NewsServer start(int port) {
        try {
            return new NewsServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private NewsServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        try (InputStream in = NewsServer.class.getResourceAsStream("/seed.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
            seed = gson.fromJson(text, JsonObject.class);
        }
        User u = new User();
        u.id = "1";
        u.mobile = "13800000000";
        u.nickName = "晨读用户";
        u.pw = sha("123456");
        users.put(u.id, u);
        routes();
        http.createContext("/", this::serve);
        http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** The last SMS code sent to this mobile (the SMS gateway is the server log). */
    public static String lastSms(String mobile) {
        return SMS.get(mobile);
    }

    /** The code drawn into the last captcha image (for tests, which cannot read the picture). */
    public static String lastCaptcha() {
        return lastCaptcha;
    }

    /** The feedback stored so far (for tests). */
    public List<Map<String, Object>> feedback() {
        return feedback;
    }

    /** Test hook: the open-screen advert type served ("1" image, "2" two images, "3" gif, "4" video; null = none). */
    public static void advertType(String type) {
        advertType = type;
    }

    public static void main(String[] args) {
        NewsServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    // ---------------------------------------------------------------- plumbing

    private void on(String path, Handler h) {
        routes.add(new Route(path.split("/"), false, h));
    }

    private void member(String path, Handler h) {
        routes.add(new Route(path.split("/"), true, h));
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().substring(1);
        try {
            if (path.startsWith("files/")) {
                file(ex, path.substring(6));
                return;
            }
            Req r = new Req();
            form(ex.getRequestURI().getRawQuery(), r.p);
            form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), r.p);
            String token = ex.getRequestHeaders().getFirst("token");
            synchronized (this) {
                r.user = token == null ? null : users.get(tokens.get(token));
                Object data = null;
                boolean found = false;
                String[] segs = path.split("/");
                for (Route rt : routes) {
                    if (!match(rt.segs, segs, r.p)) continue;
                    found = true;
                    if (rt.member && r.user == null) throw new Fail(401, "请先登录");
                    data = rt.h.handle(r);
                    break;
                }
                if (!found) throw new Fail(404, "接口不存在");
                JsonObject env = new JsonObject();
                env.addProperty("code", 200);
                env.addProperty("msg", "success");
                env.add("data", gson.toJsonTree(data));
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            int code = e instanceof Fail f ? f.code : 500;
            String msg = e instanceof Fail ? e.getMessage() : "服务器错误";
            if (!(e instanceof Fail)) e.printStackTrace();
            JsonObject env = new JsonObject();
            env.addProperty("code", code);
            env.addProperty("msg", msg);
            env.add("data", null);
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static boolean match(String[] pattern, String[] segs, Map<String, String> into) {
        if (pattern.length != segs.length) return false;
        Map<String, String> vars = new HashMap<>();
        for (int i = 0; i < segs.length; i++) {
            String p = pattern[i];
            if (p.startsWith("{")) vars.put(p.substring(1, p.length() - 1), URLDecoder.decode(segs[i], StandardCharsets.UTF_8));
            else if (!p.equals(segs[i])) return false;
        }
        into.putAll(vars);
        return true;
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void file(HttpExchange ex, String name) throws IOException {
        byte[] b = uploads.get(name);
        if (b == null && !name.contains("..")) {
            try (InputStream in = NewsServer.class.getResourceAsStream("/files/" + name)) {
                if (in != null) b = in.readAllBytes();
            }
        }
        if (b == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(ex, 200, type, b);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    // ---------------------------------------------------------------- helpers

    private static String sha(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    /** BaseListBean {list, total, pageNum, pageSize} over a whole list. */
    private static Map<String, Object> page(List<?> all, Req r) {
        int num = Math.max(1, r.num("pageNum", 1)), size = Math.max(1, r.num("pageSize", 10));
        int from = Math.min(all.size(), (num - 1) * size);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        m.put("total", all.size());
        m.put("pageNum", num);
        m.put("pageSize", size);
        return m;
    }

    private static void checkMobile(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Fail(500, "请输入正确手机号");
    }

    /** Random 4-char code drawn into a PNG; returns {uuid, base64}. */
    private Map<String, String> captcha() throws IOException {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(chars.charAt(RND.nextInt(chars.length())));
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int i = 0; i < 4; i++) {
            g.setColor(new Color(RND.nextInt(150), RND.nextInt(150), RND.nextInt(150)));
            g.drawString(String.valueOf(code.charAt(i)), 8 + i * 22, 30);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        String uuid = UUID.randomUUID().toString();
        captchas.put(uuid, lastCaptcha = code.toString());
        Map<String, String> m = new LinkedHashMap<>();
        m.put("uuid", uuid);
        m.put("base64", Base64.getEncoder().encodeToString(out.toByteArray()));
        return m;
    }

    /** Checks a captcha once; a passed uuid stays good, with the same code, for more codes to the same mobile. */
    private void checkCaptcha(String uuid, String code, String mobile) {
        String passed = mobile + ":" + code;
        if (uuid != null && passed.equalsIgnoreCase(passedCaptchas.get(uuid))) return;
        String want = uuid == null ? null : captchas.remove(uuid);
        if (want == null || code == null || !want.equalsIgnoreCase(code)) throw new Fail(500, "图形验证码错误");
        passedCaptchas.put(uuid, passed);
    }

    private void sendSms(String mobile) {
        checkMobile(mobile);
        String code = String.format("%06d", RND.nextInt(1_000_000));
        SMS.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
    }

    /** Checks the last SMS code of this mobile (used once). */
    private void checkSms(String mobile, String code) {
        checkMobile(mobile);
        if (code == null || !code.equals(SMS.get(mobile))) throw new Fail(500, "短信验证码错误");
        SMS.remove(mobile);
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    private String login(User u) {
        String t = UUID.randomUUID().toString();
        tokens.put(t, u.id);
        return t;
    }

    // ---------------------------------------------------------------- content

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Set<String> set(Map<String, Set<String>> m, User u) {
        return m.computeIfAbsent(u.id, k -> new LinkedHashSet<>());
    }

    /** Seed articles get the defaults the app expects (published, counters, times, share links). */
    private void norm(JsonObject a) {
        a.addProperty("artChannelId", str(a, "id"));
        if (!a.has("artStatus")) a.addProperty("artStatus", 9);
        String[][] def = {{"clickNum", "0"}, {"playNum", "0"}, {"sourceName", "晨报"},
                {"publishTime", "2026-12-01 08:00:00"}, {"shareUrl", base + "files/page.html"}};
        for (String[] d : def) if (!a.has(d[0])) a.addProperty(d[0], d[1]);
        if (!a.has("pushTime")) a.addProperty("pushTime", str(a, "publishTime"));
        if (!a.has("publishTimeYDH")) a.addProperty("publishTimeYDH", str(a, "publishTime").substring(0, 16));
        if (!a.has("shareImageUrl")) a.addProperty("shareImageUrl", str(a, "appImageOne"));
    }

    private void property(JsonObject o, String k, Object v) {
        o.add(k, gson.toJsonTree(v));
    }

    private List<JsonObject> arts() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("articles")) l.add(e.getAsJsonObject());
        return l;
    }

    /** Published articles passing the filter. */
    private List<JsonObject> where(Predicate<JsonObject> f) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : arts()) {
            JsonElement st = a.get("artStatus");
            if (st != null && st.getAsInt() == 9 && f.test(a)) l.add(a);
        }
        return l;
    }

    private List<JsonObject> inChannel(String channelId) {
        return where(a -> channelId.equals(str(a, "channelId")));
    }

    private JsonObject find(String id, String artId) {
        for (String x : new String[]{artId, id})
            if (x != null) for (JsonObject a : arts()) if (x.equals(str(a, "artId")) || x.equals(str(a, "id"))) return a;
        throw new Fail(500, "文章不存在");
    }

    private JsonObject special(String id, String artId) {
        for (JsonElement e : seed.getAsJsonArray("specials")) {
            JsonObject s = e.getAsJsonObject();
            if (Objects.equals(str(s, "id"), artId) || Objects.equals(str(s, "id"), id)) return s;
        }
        return null;
    }

    private List<JsonObject> refs(JsonObject o) {
        List<JsonObject> l = new ArrayList<>();
        if (o.has("arts")) for (JsonElement e : o.getAsJsonArray("arts")) l.add(find(null, e.getAsString()));
        return l;
    }

    /** The copy a user sees: per-user flags, and the children of special / channel group / flash rows. */
    private JsonObject view(JsonObject a, User u) {
        JsonObject v = a.deepCopy();
        v.remove("channelId");
        String artId = str(a, "artId");
        v.addProperty("isLiked", u != null && set(liked, u).contains(artId));
        v.addProperty("isEnshrine", u != null && set(collected, u).contains(artId) ? "1" : "0");
        JsonElement style = a.get("viewStyle");
        int st = style == null ? 0 : style.getAsInt();
        if (st == 10) property(v, "childArticle", views(inChannel("9999"), u));
        if (st == 9) property(v, "artChanList", views(first(inChannel(str(a, "id")), 3), u));
        JsonObject sp = st == 4 ? special(str(a, "id"), artId) : null;
        if (sp != null) {
            List<JsonObject> l = refs(sp);
            for (JsonElement c : sp.getAsJsonArray("children")) l.addAll(refs(c.getAsJsonObject()));
            property(v, "specialChildren", views(first(l, 2), u));
        }
        return v;
    }

    private List<JsonObject> views(List<JsonObject> l, User u) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject a : l) r.add(view(a, u));
        return r;
    }

    private static <T> List<T> first(List<T> l, int n) {
        return new ArrayList<>(l.subList(0, Math.min(n, l.size())));
    }

    private static boolean has(JsonObject a, String k, String keyword) {
        String t = str(a, k);
        return keyword == null || t != null && t.contains(keyword);
    }

    private Map<String, Object> comment(Comment c, User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("isLiked", u != null && c.likers.contains(u.id));
        m.put("zanNum", String.valueOf(c.likers.size() + c.zan));
        m.put("userImage", c.userImage);
        m.put("userName", c.userName);
        m.put("content", c.content);
        m.put("createTime", c.createTime);
        return m;
    }

    static final class Comment {
        String id, artId, userImage, userName, content, createTime;
        int zan;
        final Set<String> likers = new HashSet<>();
    }

    private final Map<String, Set<String>> liked = new HashMap<>(), collected = new HashMap<>(), history = new HashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final Set<String> pwChecked = new HashSet<>(), mobileChecked = new HashSet<>();

    private static <T> List<T> newestFirst(Collection<T> c) {
        List<T> l = new ArrayList<>(c);
        Collections.reverse(l);
        return l;
    }

    private Map<String, String> token(User u) {
        return Map.of("access_token", login(u));
    }

    private User register(String mobile) {
        User u = new User();
        u.id = newId();
        u.mobile = mobile;
        u.nickName = "用户" + mobile.substring(7);
        users.put(u.id, u);
        return u;
    }

    private void seedComments() {
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            Comment c = gson.fromJson(e, Comment.class);
            c.id = newId();
            comments.add(c);
        }
    }

    // ---------------------------------------------------------------- endpoints (README.md)

    private void routes() {
        for (JsonObject a : arts()) norm(a);
        seedComments();
        on("anj/oss/todayAdv", r -> {
            Map<String, Object> m = new HashMap<>(Map.of("initInfo", seed.get("initInfo")));
            String type = advertType;
            if (type != null) {
                JsonObject ad = seed.getAsJsonObject("advert").deepCopy();
                ad.addProperty("id", type);
                ad.addProperty("type", type);
                if (type.equals("2")) ad.addProperty("imageUrl", base + "files/img1.png," + base + "files/img3.png");
                m.put("advert", ad);
            }
            return m;
        });
        on("anjapp/white/video/videoPlay/{id}/{artId}", r -> {
            JsonObject a = find(r.get("id"), r.get("artId"));
            a.addProperty("playNum", String.valueOf(Integer.parseInt(str(a, "playNum")) + 1));
            return null;
        });

        // account
        on("anjapp/white/captcha", r -> captcha());
        on("anjapp/white/sms/login", r -> {
            checkMobile(r.get("mobile"));
            checkCaptcha(r.get("uuid"), r.get("verifyCode"), r.get("mobile"));
            sendSms(r.get("mobile"));
            return null;
        });
        on("anjapp/white/login/password", r -> {
            String m = r.get("account");
            checkMobile(m);
            User u = byMobile(m);
            if (u == null || u.pw == null || !u.pw.equals(sha(r.need("password", "请输入密码"))))
                throw new Fail(500, "账号或密码错误");
            return token(u);
        });
        on("anjapp/white/login/sms", r -> {
            String m = r.get("mobile");
            checkSms(m, r.get("code"));
            User u = byMobile(m);
            if (u == null) u = register(m);
            if (r.get("wxOpenId") != null) {
                for (User o : users.values()) if (r.get("wxOpenId").equals(o.wxOpenId)) o.wxOpenId = o.wxNickName = null;
                u.wxOpenId = r.get("wxOpenId");
                u.wxNickName = r.get("wxNickName");
            }
            return token(u);
        });
        on("anjapp/white/login/openid", r -> {
            String id = r.need("openid", "授权失败");
            for (User u : users.values()) if (id.equals(u.wxOpenId)) return token(u);
            throw new Fail(1001, "请绑定手机号");
        });
        on("anjapp/white/findPwd", r -> {
            String m = r.get("mobile"), pw = r.need("password", "请输入密码");
            if (!pw.equals(r.get("passwordAgain"))) throw new Fail(500, "两次密码输入不一致");
            checkMobile(m);
            User u = byMobile(m);
            if (u == null) throw new Fail(500, "该手机号未注册");
            checkSms(m, r.get("smsCode"));
            u.pw = sha(pw);
            return null;
        });
        member("anjapp/sms/changePw", r -> {
            checkMobile(r.get("mobile"));
            checkCaptcha(r.get("uuid"), r.get("verifyCode"), r.get("mobile"));
            sendSms(r.get("mobile"));
            return null;
        });
        member("anjapp/sms/checkChangePw", r -> {
            checkSms(r.get("mobile"), r.get("code"));
            if (!r.get("mobile").equals(r.user.mobile)) throw new Fail(500, "非当前账号手机号");
            pwChecked.add(r.user.id);
            return null;
        });
        member("anjapp/sms/changeMobile", r -> {
            String m = r.get("mobile");
            checkMobile(m);
            if ("1".equals(r.get("flag")) && !m.equals(r.user.mobile)) throw new Fail(500, "非当前账号手机号");
            if (!"1".equals(r.get("flag")) && byMobile(m) != null) throw new Fail(500, "该手机号已被绑定");
            checkCaptcha(r.get("uuid"), r.get("verifyCode"), m);
            sendSms(m);
            return null;
        });
        member("anjapp/sms/checkChangeMobile", r -> {
            checkSms(r.get("mobile"), r.get("code"));
            if (!r.get("mobile").equals(r.user.mobile)) throw new Fail(500, "非当前账号手机号");
            mobileChecked.add(r.user.id);
            return null;
        });
        member("anjapp/user/changePwd", r -> {
            String pw = r.need("password", "请输入密码");
            if (!pw.equals(r.get("passwordAgain"))) throw new Fail(500, "两次密码输入不一致");
            if (!pwChecked.remove(r.user.id)) throw new Fail(500, "请先验证手机号");
            r.user.pw = sha(pw);
            return null;
        });
        member("anjapp/user/changeMobile", r -> {
            String m = r.get("mobile");
            if (!mobileChecked.contains(r.user.id)) throw new Fail(500, "请先验证原手机号");
            checkSms(m, r.get("code"));
            if (byMobile(m) != null) throw new Fail(500, "该手机号已被绑定");
            mobileChecked.remove(r.user.id);
            r.user.mobile = m;
            return null;
        });
        member("anjapp/user/destroy", r -> {
            users.remove(r.user.id);
            tokens.values().removeIf(r.user.id::equals);
            return null;
        });
        member("anjapp/user/info", r -> r.user);
        member("anjapp/user/changeInfo", r -> {
            if (r.get("nickName") != null) r.user.nickName = r.get("nickName");
            if (r.get("appDescription") != null) r.user.appDescription = r.get("appDescription");
            if (r.get("headImg") != null) r.user.headImg = r.get("headImg");
            return null;
        });
        member("anjapp/upload", r -> {
            byte[] b = Base64.getDecoder().decode(r.need("file", "请选择文件"));
            String name = "u" + newId() + (b.length > 3 && b[1] == 'P' && b[2] == 'N' ? ".png" : ".jpg");
            uploads.put(name, b);
            return base + "files/" + name;
        });

        // content
        on("anjapp/white/channel/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("channels"))
                if (!e.getAsJsonObject().has("hidden")) l.add(e.getAsJsonObject());
            return l;
        });
        on("anjapp/white/article/list", r -> {
            String ch = r.get("channelId"), kw = r.get("keyword");
            JsonObject sp = null;
            for (JsonElement e : seed.getAsJsonArray("specials")) {
                if (Objects.equals(str(e.getAsJsonObject(), "id"), ch)) sp = e.getAsJsonObject();
                for (JsonElement c : e.getAsJsonObject().getAsJsonArray("children"))
                    if (Objects.equals(str(c.getAsJsonObject(), "id"), ch)) sp = c.getAsJsonObject();
            }
            List<JsonObject> l = sp != null ? refs(sp) : ch != null ? inChannel(ch)
                    : where(a -> str(a, "artType") != null);
            l.removeIf(a -> !has(a, "title", kw));
            return page(views(l, r.user), r);
        });
        on("anjapp/white/banner/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            JsonElement ids = seed.getAsJsonObject("banners").get(r.need("channelId", "频道不存在"));
            if (ids != null) for (JsonElement e : ids.getAsJsonArray()) l.add(view(find(null, e.getAsString()), r.user));
            return l;
        });
        Handler detail = r -> {
            JsonObject a = find(r.get("id"), r.get("artId"));
            if (r.user != null) {
                Set<String> h = set(history, r.user);
                h.remove(str(a, "artId"));
                h.add(str(a, "artId"));
            }
            return view(a, r.user);
        };
        on("anjapp/white/article/detail", detail);
        on("anjapp/white/video/detail", detail);
        on("anjapp/white/article/related", r -> {
            JsonObject a = find(null, r.get("artId"));
            String ch = str(a, "channelId");
            return views(first(where(o -> o != a && str(o, "artType") != null && Objects.equals(ch, str(o, "channelId"))), 5), null);
        });
        on("anjapp/white/special/detail", r -> {
            JsonObject s = special(r.get("id"), r.get("artId"));
            if (s == null) throw new Fail(500, "专题不存在");
            JsonObject v = s.deepCopy();
            v.remove("arts");
            property(v, "artChanList", views(refs(s), r.user));
            JsonArray ch = new JsonArray();
            for (JsonElement c : s.getAsJsonArray("children")) {
                JsonObject o = c.getAsJsonObject().deepCopy();
                o.remove("arts");
                property(o, "artChanList", views(refs(c.getAsJsonObject()), r.user));
                ch.add(o);
            }
            v.add("children", ch);
            return v;
        });
        on("anjapp/white/hotSearch/list", r -> page(list("hotSearches"), r));
        on("anjapp/white/video/list", r -> page(views(where(a -> "video".equals(str(a, "artType")) && has(a, "title", r.get("keyword"))), r.user), r));
        on("anjapp/white/live/list", r -> Map.of(
                "list", page(views(where(a -> "live".equals(str(a, "artType")) && has(a, "title", r.get("keyword"))), r.user), r),
                "livePreviewList", views(previews(), r.user)));
        on("anjapp/white/live/previewList", r -> page(views(previews(), r.user), r));
        on("anjapp/white/comment/list", r -> {
            String artId = str(find(r.get("id"), r.get("artId")), "artId");
            List<Comment> l = new ArrayList<>();
            for (Comment c : newestFirst(comments)) if (c.artId.equals(artId)) l.add(c);
            if ("2".equals(r.get("type"))) l.sort((x, y) -> (y.likers.size() + y.zan) - (x.likers.size() + x.zan));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Comment c : l) out.add(comment(c, r.user));
            return page(out, r);
        });
        on("anjapp/white/live/master/list", r -> {
            JsonElement l = seed.getAsJsonObject("liveMasters").get(str(find(r.get("id"), r.get("artId")), "artId"));
            return page(l == null ? List.of() : l.getAsJsonArray().asList(), r);
        });
        on("anjapp/white/version/newest", r -> seed.get("version"));

        // member content
        member("anjapp/article/like", r -> {
            JsonObject a = find(r.get("id"), r.get("artId"));
            if (set(liked, r.user).add(str(a, "artId")))
                a.addProperty("clickNum", String.valueOf(Integer.parseInt(str(a, "clickNum")) + 1));
            return null;
        });
        member("anjapp/article/collect", r -> {
            set(collected, r.user).add(str(find(r.get("id"), r.get("artId")), "artId"));
            return null;
        });
        member("anjapp/article/uncollect", r -> {
            set(collected, r.user).remove(str(find(r.get("id"), r.get("artId")), "artId"));
            return null;
        });
        member("anjapp/collect/list", r -> {
            boolean videos = "2".equals(r.get("type"));
            List<JsonObject> l = new ArrayList<>();
            for (String id : newestFirst(set(collected, r.user))) {
                JsonObject a = find(null, id);
                String t = str(a, "artType");
                if (videos == ("video".equals(t) || "live".equals(t))) l.add(a);
            }
            return page(views(l, r.user), r);
        });
        member("anjapp/comment/add", r -> {
            String content = r.need("content", "请输入评论内容");
            JsonObject a = find(r.get("artChannelId"), r.get("id"));
            Comment c = new Comment();
            c.id = newId();
            c.artId = str(a, "artId");
            c.userName = r.user.nickName;
            c.userImage = r.user.headImg;
            c.content = content;
            c.createTime = now();
            comments.add(c);
            return null;
        });
        member("anjapp/comment/like", r -> {
            for (Comment c : comments)
                if (c.id.equals(r.get("commentId"))) {
                    if ("false".equals(r.get("liked"))) c.likers.remove(r.user.id);
                    else c.likers.add(r.user.id);
                    return null;
                }
            throw new Fail(500, "评论不存在");
        });
        member("anjapp/history/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (String id : newestFirst(set(history, r.user))) l.add(find(null, id));
            return page(views(l, r.user), r);
        });
        member("anjapp/message/list", r -> page(list("messages"), r));
        member("anjapp/feedback/add", r -> {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("userId", r.user.id);
            f.put("pictures", r.get("pictures"));
            f.put("content", r.need("content", "请输入反馈内容"));
            f.put("mobile", r.get("mobile"));
            f.put("createTime", now());
            feedback.add(f);
            System.out.println("Feedback: " + f);
            return null;
        });
    }

    private List<JsonElement> list(String key) {
        return seed.getAsJsonArray(key).asList();
    }

    private List<JsonObject> previews() {
        return where(a -> "live".equals(str(a, "artType")) && a.has("liveStatus") && a.get("liveStatus").getAsInt() == 0);
    }
}
