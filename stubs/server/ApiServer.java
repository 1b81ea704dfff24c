// Stands in for the app's backend: serves the /api endpoints the screens call, from memory, on 127.0.0.1.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ApiServer {
    static final String SALT = "YOUR_API_SIGN_SALT";
    // A new user starts with no jewels; only a test's own credit call adds them (pay is not rebuilt).
    static final long START_JEWEL = 0;
    // An inviter earns 2 yuan for each invitee who registered through the invite link.
    static final long INVITE_YUAN = 2;
    // Sex-1 senders get 5 free texts per partner, then pay 10 jewels per text/voice message and 20 per image.
    static final long FREE_MSGS = 5, MSG_PRICE = 10, IMG_PRICE = 20;
    // Call quotas are jewel/50 voice minutes and jewel/100 video minutes (calls are never reported, so never charged).
    static final long VOICE_MIN_PRICE = 50, VIDEO_MIN_PRICE = 100;
    // The receiver earns 1 coin per jewel spent on them (messages, gifts); 10 coins = 1 yuan; withdrawals are asked in yuan.
    static final long COIN_PER_YUAN = 10;
    // Intimacy grows 0.01 per accounted message and price/100 per gift.
    static final double MSG_INTIMACY = 0.01;
    // Weekly reward tiers {level, from coins, reward yuan}.
    static final long[][] TIERS = {{1, 1000, 10}, {2, 5000, 60}, {3, 20000, 300}};
    static final DateTimeFormatter AT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"), DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd"),
            HM = DateTimeFormatter.ofPattern("HH:mm");

    static final class User {
        String id, mobile = "", nickname = "", birthday = "", height = "", weight = "", occupation = "", soliloquy = "", location = "",
                avatar = "", realName = "", idcard = "", openid = "", inviter = "";
        int sex, emotion, appoint, realAuth;
        long jewel = START_JEWEL, coin, totalCoin, spent, regAt = System.currentTimeMillis();
        boolean online;
    }

    static final class Post { long id, at; String uid, content; List<String> images; }
    static final class Photo { long id; String uid, url; }
    static final class Voice { long id, at, timeLong; String uid, title, url; }
    static final class Flow { String uid, type, remark; long amount, at; }
    static final class Msg { String from, to, type; long at; }

    static final class Req {
        final Map<String, List<String>> f = new LinkedHashMap<>();
        final Map<String, List<Multipart.Part>> files = new LinkedHashMap<>();
        String s(String k) { List<String> v = f.get(k); return v == null || v.isEmpty() ? null : v.get(0); }
        void add(String k, String v) { f.computeIfAbsent(k, x -> new ArrayList<>()).add(v); }
    }

    static final class Err extends RuntimeException {
        final int code;
        Err(int code, String msg) { super(msg); this.code = code; }
    }

    private final int wantPort;
    private final PrintStream log;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom rnd = new SecureRandom();
    private HttpServer http;
    private String msg;
    private long nextOrder = 1, nextUser = 100001, nextPost = 1, nextPhoto = 1, nextVoice = 1, nextFile = 1;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Object[]> sms = new HashMap<>(); // mobile -> {code, expiry}
    // Relations keyed "a>b" -> time; re-put on update, so reversed order = newest first.
    private final Map<String, Long> follows = new LinkedHashMap<>(), visits = new LinkedHashMap<>(), blacks = new LinkedHashMap<>();
    private final Set<String> likes = new HashSet<>(); // "user>post"
    private final Map<String, String[]> remarks = new HashMap<>(); // "a>b" -> {name, content}
    private final Map<String, Double> intimacy = new HashMap<>(); // "low>high"
    private final Map<String, Long> freeUsed = new HashMap<>(); // "a>b"
    private final List<String[]> reports = new ArrayList<>();
    private final List<Object[]> withdrawals = new ArrayList<>(); // {uid, yuan, coins, at, "pending"}
    private final List<Post> posts = new ArrayList<>();
    private final List<Photo> photos = new ArrayList<>();
    private final List<Voice> voices = new ArrayList<>();
    private final List<Flow> flows = new ArrayList<>();
    private final List<Msg> msgs = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final List<Object[]> gifts = new ArrayList<>(); // {id, name, price}
    private final List<Object[]> packages = new ArrayList<>(); // {id, jewel, money, remark}

    public ApiServer(int port, PrintStream log) {
        this.wantPort = port;
        this.log = log;
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, System.out);
        s.start();
        System.out.println("ApiServer listening on " + s.base());
    }

    public synchronized void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), wantPort), 0);
        http.createContext("/", ex -> {
            try { handle(ex); } catch (Exception e) { e.printStackTrace(log); } finally { ex.close(); }
        });
        http.start();
        seed();
    }

    public void stop() { if (http != null) http.stop(0); }

    /** Credits jewels to the user with this phone: pay is not rebuilt, so only a test's own call adds a balance. */
    public synchronized void credit(String mobile, long jewel) {
        for (User u : users.values()) if (mobile.equals(u.mobile)) u.jewel += jewel;
    }

    /** Registers this phone through the inviter's invite link: the server's own call stands in for that web page. */
    public synchronized void registerByInvite(String inviterId, String mobile) {
        for (User u : users.values()) if (mobile.equals(u.mobile)) throw new IllegalStateException("已注册");
        newUser(mobile, "").inviter = user(inviterId).id;
    }

    public int getPort() { return http.getAddress().getPort(); }

    private String base() { return "http://127.0.0.1:" + getPort(); }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            byte[] b; String type;
            synchronized (this) { b = files.get(path.substring(7)); type = fileTypes.get(path.substring(7)); }
            if (b == null) { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
            send(ex, 200, type, b);
            return;
        }
        if (path.startsWith("/h5/")) { // Agreement/privacy/about/feedback/invite/banner links are plain pages served here.
            String page = "<html><body><h3>" + ("/h5/feedback".equals(path) ? "意见反馈：请发送邮件至客服邮箱" : "/h5/invite".equals(path)
                    ? "邀请好友一起来玩" : "/h5/agreement".equals(path) ? "服务协议" : "/h5/privacy".equals(path) ? "隐私政策"
                    : "关于我们：一款交友应用") + "</h3></body></html>";
            send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            return;
        }
        Req r = new Req();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) form(r, q);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
            for (Multipart.Part p : Multipart.parse(body, ct)) {
                if (p.filename != null) r.files.computeIfAbsent(p.name, x -> new ArrayList<>()).add(p);
                else r.add(p.name, new String(p.data, StandardCharsets.UTF_8));
            }
        } else if (body.length > 0) form(r, new String(body, StandardCharsets.UTF_8));
        Map<String, Object> env = new LinkedHashMap<>();
        synchronized (this) {
            msg = "请求成功";
            try {
                Object data = api(path, r);
                env.put("code", 200); env.put("msg", msg); env.put("data", data);
            } catch (Err e) {
                env.put("code", e.code); env.put("msg", e.getMessage()); env.put("data", null);
            } catch (RuntimeException e) {
                e.printStackTrace(log);
                env.put("code", 500); env.put("msg", "服务器错误"); env.put("data", null);
            }
        }
        log.println(ex.getRequestMethod() + " " + path + " -> " + env.get("code"));
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private static void form(Req r, String s) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            r.add(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    // ---------------------------------------------------------------- dispatch

    private Object api(String path, Req r) {
        List<String> kv = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : r.f.entrySet())
            if (!"sign".equals(e.getKey())) for (String v : e.getValue()) kv.add(e.getKey() + "=" + v);
        Collections.sort(kv);
        if (!md5(md5(String.join("&", kv)) + SALT).equals(r.s("sign"))) throw new Err(403, "签名错误");
        switch (path) {
            case "/api/smsCode": return smsCode(r);
            case "/api/login": return login(r);
            case "/api/rong/getSysUserToken":
                return List.of(m("id", "sys827", "nickname", "系统通知", "image", url("sys827.png")),
                        m("id", "pal404", "nickname", "官方小助手", "image", url("pal404.png")));
            default: break;
        }
        User me = users.get(tokens.get(r.s("token")));
        if (me == null) throw new Err(401, "请先登录");
        switch (path) {
            case "/api/v2/index": return home(me, r);
            case "/api/user/index": return center(me);
            case "/api/user/info": return userInfo(me, me);
            case "/api/userInfo": return otherInfo(me, r);
            case "/api/news/imView": return imInfo(me, user(r.s("user_id")));
            case "/api/news/imSendMsg": return imSend(me, r);
            case "/api/news/getUserRemark": return remark(me, r);
            case "/api/remarks": return setRemark(me, r);
            case "/api/report": return report(me, r);
            case "/api/v2/news/blackAdd": return blackAdd(me, r);
            case "/api/rong/blackList": return blackList(me, r);
            case "/api/rong/blackDel": blacks.remove(me.id + ">" + r.s("user_id")); msg = "已移出黑名单"; return null;
            case "/api/news/contacts": return page(r, strangers(me));
            case "/api/user/followList": return followList(me, r);
            case "/api/user/follow": return follow(me, r);
            case "/api/v2/dynamic/index": return feed(me, r);
            case "/api/v2/dynamic/fav": return fav(me, r);
            case "/api/user/myNews": return myNews(me, r);
            case "/api/user/delNews": return delNews(me, r);
            case "/api/user/addNews": return addNews(me, r);
            case "/api/user/setInfo": return setInfo(me, r);
            case "/api/user/realNameAuth": return realName(me, r);
            case "/api/rong/setConnUid": // user_id is ignored (the token names the user); the token stays valid after going offline.
                me.online = "1".equals(r.s("connect_status")); msg = me.online ? "已上线" : "已退出"; return null;
            case "/api/user/delMyself": deleteUser(me); msg = "注销成功"; return null;
            case "/api/user/myAccount": return account(me);
            case "/api/pay/prePay": return prePay(r);
            case "/api/user/jewelCoinList": return flowList(me, r);
            case "/api/user/myIncome": return income(me);
            case "/api/user/bindWx": return bindWx(me, r);
            case "/api/pay/txPage": return m("realname", me.realName, "third_id", me.openid, "tx_coin", "" + me.coin, "tx_money", yuan(me.coin), "user_id", me.id);
            case "/api/pay/wxWithdrawal": return withdraw(me, r);
            case "/api/user/inviteRewards": return invites(me, r);
            case "/api/news/gift": return giftList();
            case "/api/news/giveGift": return giveGift(me, r);
            case "/api/user/voiceList": return voiceList(me, r);
            case "/api/user/voiceAdd": return voiceAdd(me, r);
            case "/api/user/voiceTitle": return voiceTitle(me, r);
            case "/api/user/voiceDel": return voiceDel(me, r);
            case "/api/user/addPhoto": return addPhoto(me, r);
            case "/api/user/delPhoto": return delPhoto(me, r);
            case "/api/news/index": // No notices are kept, so online/system notice counters stay 0.
                return m("contact_num", strangers(me).size(), "lookme_num", rel(visits, null, me.id).size(), "online_notice", 0, "system_notice", 0);
            case "/api/getAppVersion": // The latest release is the one the app's manifest carries (versionCode 1).
                return m("versionCode", 1, "versionName", "1.0", "downloadUrl", "", "content", "", "force", 0);
            default: throw new Err(404, "接口不存在");
        }
    }

    // ---------------------------------------------------------------- login

    private Object smsCode(Req r) {
        String mobile = r.s("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Err(400, "手机号格式不正确");
        String code = String.format("%06d", rnd.nextInt(1000000));
        // A code stays valid 5 minutes and is consumed by a successful login.
        sms.put(mobile, new Object[]{code, System.currentTimeMillis() + 5 * 60_000L});
        // The code is only written to the log and no SMS is sent, though the reply says it was
        // sent.
        log.println("SMS " + mobile + " " + code);
        msg = "验证码已发送";
        return null;
    }

    private Object login(Req r) {
        String mobile = r.s("mobile");
        Object[] c = mobile == null ? null : sms.get(mobile);
        if (c == null || !c[0].equals(r.s("verifycode")) || (Long) c[1] < System.currentTimeMillis()) throw new Err(400, "验证码错误");
        sms.remove(mobile);
        User u = null;
        for (User x : users.values()) if (mobile.equals(x.mobile)) u = x;
        if (u == null) u = newUser(mobile, "");
        u.online = true;
        // Every login issues a new token; older tokens of the user stay valid until the account is deleted.
        String token = hex(16);
        tokens.put(token, u.id);
        msg = "登录成功";
        // rc_token is made up locally from the id and random hex rather than issued by RongCloud's
        // server, so it names the user but is not a RongCloud credential.
        return m("id", u.id, "token", token, "rc_token", u.id + "@" + hex(8), "nickname", u.nickname, "image", u.avatar, "sex", u.sex);
    }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", rnd.nextInt(256)));
        return sb.toString();
    }

    /** A new user; one who signs up with a phone alone (empty nickname) is named after the new id. */
    private User newUser(String mobile, String nickname) {
        User u = new User();
        u.id = "" + nextUser++;
        u.mobile = mobile;
        u.nickname = nickname.isEmpty() ? "用户" + u.id : nickname;
        users.put(u.id, u);
        return u;
    }

    private User user(String id) {
        User u = id == null ? null : users.get(id);
        if (u == null) throw new Err(404, "用户不存在");
        return u;
    }

    // ---------------------------------------------------------------- lists of people

    private boolean blocked(User a, User b) { return blacks.containsKey(a.id + ">" + b.id) || blacks.containsKey(b.id + ">" + a.id); }

    private String isFollow(User me, User u) { return follows.containsKey(me.id + ">" + u.id) ? "1" : "0"; }

    /** Entries of a relation map, newest first, with from (or to) fixed; the other side must still exist. */
    private List<Object[]> rel(Map<String, Long> map, String from, String to) {
        List<Object[]> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : map.entrySet()) {
            String[] ab = e.getKey().split(">");
            if ((from == null || from.equals(ab[0])) && (to == null || to.equals(ab[1]))) {
                User other = users.get(from == null ? ab[0] : ab[1]);
                if (other != null) out.add(0, new Object[]{other, e.getValue()});
            }
        }
        return out;
    }

    private static void touch(Map<String, Long> map, String key) { map.remove(key); map.put(key, System.currentTimeMillis()); }

    private Object home(User me, Req r) {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) if (u != me && u.sex != 0 && !blocked(me, u)) list.add(u);
        Collections.reverse(list); // newest first
        // "0" recommended = opposite sex first, then online; "1" nearby (no coordinates are sent) = same location text first, then online.
        Comparator<User> online = Comparator.comparing(u -> !u.online);
        if ("1".equals(r.s("type"))) list.sort(Comparator.<User, Boolean>comparing(u -> !u.location.equals(me.location)).thenComparing(online));
        else list.sort(Comparator.<User, Boolean>comparing(u -> me.sex != 0 && u.sex == me.sex).thenComparing(online));
        List<Object> items = new ArrayList<>();
        for (User u : page(r, list))
            items.add(m("age", age(u), "height", u.height, "id", u.id, "image", u.avatar, "is_follow", Integer.parseInt(isFollow(me, u)),
                    "location", u.location, "nickname", u.nickname, "occupation", u.occupation, "online_status", u.online ? 1 : 0,
                    "realname", u.realAuth, "sex", u.sex, "soliloquy", u.soliloquy));
        return m("list", items, "notice", List.of(m("image_url", url("banner.png"), "h5_url", base() + "/h5/about")));
    }

    private Map<String, Object> attention(User me, User u, long at, String notices) {
        return m("audit_img", 1, "id", u.id, "image", u.avatar, "nickname", u.nickname, "status", u.online ? "1" : "0",
                "add_at", fmt(AT, at), "notice_num", notices, "is_follow", isFollow(me, u));
    }

    private Object followList(User me, Req r) {
        String t = r.s("type");
        List<Object[]> rows = "1".equals(t) ? rel(follows, me.id, null) : "11".equals(t) ? rel(follows, null, me.id)
                : "2".equals(t) ? rel(visits, null, me.id) : new ArrayList<>();
        List<Object> out = new ArrayList<>();
        for (Object[] row : page(r, rows)) out.add(attention(me, (User) row[0], (Long) row[1], "0"));
        return out;
    }

    private Object blackList(User me, Req r) {
        List<Object> out = new ArrayList<>();
        for (Object[] row : page(r, rel(blacks, me.id, null))) out.add(attention(me, (User) row[0], (Long) row[1], "0"));
        return out;
    }

    // Strangers = users who sent me accounted messages, whom I don't follow and neither side blocked; notice_num = their message count.
    private List<Object> strangers(User me) {
        Map<String, long[]> by = new LinkedHashMap<>(); // uid -> {count, last}
        for (Msg x : msgs) if (x.to.equals(me.id)) {
            long[] v = by.remove(x.from);
            by.put(x.from, new long[]{v == null ? 1 : v[0] + 1, x.at});
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, long[]> e : by.entrySet()) {
            User u = users.get(e.getKey());
            if (u != null && !follows.containsKey(me.id + ">" + u.id) && !blocked(me, u)) out.add(0, attention(me, u, e.getValue()[1], "" + e.getValue()[0]));
        }
        return out;
    }

    private Object follow(User me, Req r) {
        User u = user(r.s("user_id"));
        if (u == me) throw new Err(400, "不能关注自己");
        String f = r.s("is_follow");
        if ("1".equals(f)) { if (!follows.containsKey(me.id + ">" + u.id)) touch(follows, me.id + ">" + u.id); msg = "关注成功"; }
        else if ("0".equals(f)) { follows.remove(me.id + ">" + u.id); msg = "已取消关注"; }
        else throw new Err(400, "参数错误");
        return null;
    }

    private Object blackAdd(User me, Req r) {
        User u = user(r.s("user_id"));
        if (u == me) throw new Err(400, "不能拉黑自己");
        if (!blacks.containsKey(me.id + ">" + u.id)) touch(blacks, me.id + ">" + u.id);
        msg = "已加入黑名单";
        return null;
    }

    // ---------------------------------------------------------------- profiles

    private Object center(User me) {
        return m("ID", me.id, "image", me.avatar, "nickname", me.nickname, "rich_level", rich(me), "charm_level", charm(me), "hide_level", 0,
                "my_follow", rel(follows, me.id, null).size(), "follow_me", rel(follows, null, me.id).size(), "look_me", rel(visits, null, me.id).size(),
                "coin", me.coin, "jewel", me.jewel, "link", m("about_us", base() + "/h5/about", "feedback", base() + "/h5/feedback"),
                "safe", m("mobile", me.mobile, "realname_auth", me.realAuth));
    }

    // Rich level = jewels spent / 1000, charm level = coins ever earned / 1000.
    private static long rich(User u) { return u.spent / 1000; }
    private static long charm(User u) { return u.totalCoin / 1000; }

    private static int age(User u) {
        try { return Period.between(LocalDate.parse(u.birthday, DAY), LocalDate.now()).getYears(); } catch (Exception e) { return 0; }
    }

    private Object otherInfo(User me, Req r) {
        User u = user(r.s("user_id"));
        // Each call records (or refreshes) one visit per visitor, so the chat screen's repeated calls don't inflate 谁看过我.
        if (u != me) touch(visits, me.id + ">" + u.id);
        return userInfo(me, u);
    }

    private Object userInfo(User me, User u) {
        List<Object> ph = new ArrayList<>();
        if (!u.avatar.isEmpty()) ph.add(m("audit_state", 1, "id", 0, "photo", u.avatar));
        for (Photo p : photos) if (p.uid.equals(u.id)) ph.add(m("audit_state", 1, "id", p.id, "photo", p.url));
        Voice v = null;
        for (Voice x : voices) if (x.uid.equals(u.id)) v = x;
        return m("ID", Long.parseLong(u.id), "id", u.id, "is_follow", u == me ? "0" : isFollow(me, u),
                "base", m("age", age(u), "birthday", u.birthday, "emotion_state", u.emotion, "height", u.height, "is_appointment", u.appoint,
                        "location", u.location, "sex", u.sex, "soliloquy", u.soliloquy, "weight", u.weight, "occupation", u.occupation),
                "voice", v == null ? null : m("voice_url", v.url, "voice_time", v.timeLong + "\""), "charm_level", charm(u), "news", news(u),
                "nickname", u.nickname, "photos", ph, "is_online", u == me || u.online ? 1 : 0, "rich_level", rich(u), "soliloquy", u.soliloquy);
    }

    private Object remark(User me, Req r) {
        User u = user(r.s("user_id"));
        String[] rm = remarks.get(me.id + ">" + u.id);
        return m("name", rm == null ? u.nickname : rm[0], "id", u.id, "image", u.avatar);
    }

    private Object setRemark(User me, Req r) {
        User u = user(r.s("user_id"));
        String name = r.s("remark_name");
        if (name == null || name.trim().isEmpty()) throw new Err(400, "请填写备注名");
        remarks.put(me.id + ">" + u.id, new String[]{name, r.s("remark_content") == null ? "" : r.s("remark_content")});
        msg = "备注成功";
        return null;
    }

    private Object report(User me, Req r) {
        User u = user(r.s("user_id"));
        if (r.s("title") == null || r.s("title").trim().isEmpty()) throw new Err(400, "请填写举报原因");
        reports.add(new String[]{me.id, u.id, r.s("title"), r.s("content") == null ? "" : r.s("content"), fmt(AT, System.currentTimeMillis())});
        msg = "举报成功";
        return null;
    }

    private Object invites(User me, Req r) {
        List<Object> all = new ArrayList<>();
        for (User u : users.values()) if (me.id.equals(u.inviter)) all.add(0, m("id", u.id, "reg_at", fmt(AT, u.regAt)));
        return m("my_invite", m("total_money", "" + all.size() * INVITE_YUAN, "total_users", "" + all.size(), "users", page(r, all)),
                "share_img", url("share.png"), "share_url", base() + "/h5/invite?uid=" + me.id);
    }

    private Object setInfo(User me, Req r) {
        String v;
        if ((v = r.s("nickname")) != null) {
            if (v.trim().isEmpty() || v.length() > 15) throw new Err(400, "昵称需为1-15个字");
            me.nickname = v;
        }
        if ((v = r.s("sex")) != null) {
            if (!v.equals("1") && !v.equals("2")) throw new Err(400, "请选择性别");
            me.sex = Integer.parseInt(v);
        }
        if ((v = r.s("birthday")) != null) {
            try { LocalDate.parse(v, DAY); } catch (Exception e) { throw new Err(400, "生日格式不正确"); }
            me.birthday = v;
        }
        if (r.s("emotion_state") != null) me.emotion = intParam(r, "emotion_state");
        if (r.s("is_appointment") != null) me.appoint = intParam(r, "is_appointment");
        if ((v = r.s("height")) != null) me.height = v;
        if ((v = r.s("weight")) != null) me.weight = v;
        if ((v = r.s("occupation")) != null) me.occupation = v;
        if ((v = r.s("soliloquy")) != null) me.soliloquy = v;
        msg = "修改成功";
        List<Multipart.Part> img = r.files.get("image");
        if (img != null) { me.avatar = store(img.get(0)); msg = "头像上传成功"; }
        return null;
    }

    private static int intParam(Req r, String k) {
        try { return Integer.parseInt(r.s(k)); } catch (NumberFormatException e) { throw new Err(400, "参数错误"); }
    }

    private Object realName(User me, Req r) {
        String name = r.s("name"), id = r.s("idcard");
        if (name == null || name.trim().isEmpty()) throw new Err(400, "请填写真实姓名");
        // Only the format is checked (17 digits + digit/X); there is no external verification.
        if (id == null || !id.matches("\\d{17}[\\dXx]")) throw new Err(400, "身份证号格式不正确");
        me.realName = name; me.idcard = id.toUpperCase(); me.realAuth = 1;
        msg = "认证成功";
        return null;
    }

    private void deleteUser(User u) {
        String id = u.id;
        users.remove(id);
        tokens.values().removeIf(id::equals);
        for (Map<String, ?> map : List.of(follows, visits, blacks, remarks, intimacy, freeUsed))
            map.keySet().removeIf(k -> { String[] ab = k.split(">"); return ab[0].equals(id) || ab[1].equals(id); });
        Set<Long> gone = new HashSet<>();
        for (Post p : posts) if (p.uid.equals(id)) gone.add(p.id);
        posts.removeIf(p -> p.uid.equals(id));
        likes.removeIf(k -> { String[] ab = k.split(">"); return ab[0].equals(id) || gone.contains(Long.parseLong(ab[1])); });
        photos.removeIf(p -> p.uid.equals(id));
        voices.removeIf(p -> p.uid.equals(id));
        flows.removeIf(p -> p.uid.equals(id));
        msgs.removeIf(p -> p.from.equals(id) || p.to.equals(id));
    }

    // ---------------------------------------------------------------- posts

    private List<Object> news(User u) {
        List<Object> out = new ArrayList<>();
        for (Post p : posts) if (p.uid.equals(u.id)) out.add(0, newsJson(p));
        return out;
    }

    // No moderation tool exists, so posts, photos and voices are approved (audit_state 1) at once.
    private Map<String, Object> newsJson(Post p) {
        return m("add_at", fmt(AT, p.at), "audit_state", 1, "content", p.content, "id", p.id, "images", p.images);
    }

    private Object feed(User me, Req r) {
        String t = r.s("type");
        List<Post> list = new ArrayList<>();
        for (Post p : posts) {
            User a = users.get(p.uid);
            if (!blocked(me, a) && (!"2".equals(t) || follows.containsKey(me.id + ">" + a.id))) list.add(0, p);
        }
        // "0" nearby = posts by authors with my location text first (no coordinates are sent); "1" all; "2" followed authors.
        if ("0".equals(t)) list.sort(Comparator.comparing(p -> !users.get(p.uid).location.equals(me.location)));
        List<Object> items = new ArrayList<>();
        for (Post p : page(r, list)) {
            User a = users.get(p.uid);
            long favs = likes.stream().filter(k -> k.endsWith(">" + p.id)).count();
            items.add(m("add_at", fmt(AT, p.at), "content", p.content, "fav_num", favs, "id", "" + p.id, "images", p.images,
                    "is_fav", likes.contains(me.id + ">" + p.id) ? 1 : 0,
                    "userinfo", m("age", "" + age(a), "id", a.id, "image", a.avatar, "is_follow", Integer.parseInt(isFollow(me, a)),
                            "nickname", a.nickname, "realname", a.realAuth, "sex", a.sex)));
        }
        int size = size(r);
        return m("list", items, "total_page", (list.size() + size - 1) / size);
    }

    private Post post(String id) {
        for (Post p : posts) if (("" + p.id).equals(id)) return p;
        throw new Err(404, "动态不存在");
    }

    private Object fav(User me, Req r) {
        Post p = post(r.s("news_id"));
        if ("1".equals(r.s("is_fav"))) { likes.add(me.id + ">" + p.id); msg = "点赞成功"; }
        else { likes.remove(me.id + ">" + p.id); msg = "已取消点赞"; }
        return null;
    }

    private Object myNews(User me, Req r) {
        return m("image", me.avatar, "nickname", me.nickname, "sex", me.sex, "age", "" + age(me), "news", page(r, news(me)));
    }

    private Object delNews(User me, Req r) {
        Post p = post(r.s("news_id"));
        if (!p.uid.equals(me.id)) throw new Err(404, "动态不存在");
        posts.remove(p);
        likes.removeIf(k -> k.endsWith(">" + p.id));
        msg = "删除成功";
        return null;
    }

    private Object addNews(User me, Req r) {
        String content = r.s("content") == null ? "" : r.s("content");
        List<Multipart.Part> imgs = r.files.getOrDefault("images[]", List.of());
        if (content.trim().isEmpty() && imgs.isEmpty()) throw new Err(400, "请输入内容或选择图片");
        if (imgs.size() > 9) throw new Err(400, "最多上传9张图片");
        List<String> urls = new ArrayList<>();
        for (Multipart.Part p : imgs) urls.add(store(p));
        addPost(me, content, urls);
        msg = "发布成功";
        return null;
    }

    private void addPost(User u, String content, List<String> images) {
        Post p = new Post();
        p.id = nextPost++; p.uid = u.id; p.content = content; p.images = images; p.at = System.currentTimeMillis();
        posts.add(p);
    }

    // ---------------------------------------------------------------- album, voices

    private Object addPhoto(User me, Req r) {
        List<Multipart.Part> f = r.files.get("photo");
        if (f == null) throw new Err(400, "请选择照片");
        if (photos.stream().filter(p -> p.uid.equals(me.id)).count() >= 9) throw new Err(400, "相册最多9张照片");
        Photo p = new Photo();
        p.id = nextPhoto++; p.uid = me.id; p.url = store(f.get(0));
        photos.add(p);
        msg = "添加成功";
        return null;
    }

    private Object delPhoto(User me, Req r) {
        // Photo 0 is the avatar; it can be replaced but not deleted.
        if ("0".equals(r.s("photo_id"))) throw new Err(400, "头像不能删除");
        if (!photos.removeIf(p -> p.uid.equals(me.id) && ("" + p.id).equals(r.s("photo_id")))) throw new Err(404, "照片不存在");
        msg = "删除成功";
        return null;
    }

    private Object voiceList(User me, Req r) {
        List<Object> out = new ArrayList<>();
        for (Voice v : voices)
            if (v.uid.equals(me.id)) out.add(0, m("add_at", fmt(AT, v.at), "audit_state", 1, "id", v.id, "user_id", v.uid, "title", v.title,
                    "time_long", v.timeLong, "voice_url", v.url));
        return page(r, out);
    }

    private Object voiceAdd(User me, Req r) {
        List<Multipart.Part> f = r.files.get("voice");
        if (f == null) throw new Err(400, "请先录音");
        Voice v = new Voice();
        v.id = nextVoice++; v.uid = me.id; v.title = r.s("title") == null ? "" : r.s("title"); v.at = System.currentTimeMillis();
        try { v.timeLong = Long.parseLong(r.s("time_long")); } catch (Exception e) { throw new Err(400, "录音时长错误"); }
        v.url = store(f.get(0));
        voices.add(v);
        msg = "上传成功";
        return null;
    }

    private Voice myVoice(User me, Req r) {
        for (Voice v : voices) if (v.uid.equals(me.id) && ("" + v.id).equals(r.s("voice_id"))) return v;
        throw new Err(404, "录音不存在");
    }

    private Object voiceTitle(User me, Req r) {
        Voice v = myVoice(me, r);
        if (r.s("title") == null || r.s("title").trim().isEmpty()) throw new Err(400, "请输入名称");
        v.title = r.s("title");
        msg = "编辑成功";
        return null;
    }

    private Object voiceDel(User me, Req r) {
        voices.remove(myVoice(me, r));
        msg = "删除成功";
        return null;
    }

    // ---------------------------------------------------------------- chat, gifts, money

    private static String pair(User a, User b) { return a.id.compareTo(b.id) < 0 ? a.id + ">" + b.id : b.id + ">" + a.id; }

    private Object imInfo(User me, User u) {
        boolean paying = me.sex == 1; // only sex 1 is gated by the app; others get unlimited quotas
        long big = 9999;
        return m("user_jewel", me.jewel, "send_msg_num", paying ? me.jewel / MSG_PRICE : big,
                "voice_call_minute", paying ? me.jewel / VOICE_MIN_PRICE : big, "video_call_minute", paying ? me.jewel / VIDEO_MIN_PRICE : big,
                "send_img_msg_num", paying ? me.jewel / IMG_PRICE : big,
                "free_msg_num", paying ? Math.max(0, FREE_MSGS - freeUsed.getOrDefault(me.id + ">" + u.id, 0L)) : big,
                "intimacy", Math.round(intimacy.getOrDefault(pair(me, u), 0.0) * 100) / 100.0);
    }

    private Object imSend(User me, Req r) {
        User u = user(r.s("user_id"));
        if (u == me) throw new Err(400, "不能给自己发消息");
        if (blacks.containsKey(u.id + ">" + me.id)) throw new Err(409, "对方已将你拉黑");
        String type = r.s("msg_type") == null ? "0" : r.s("msg_type");
        if (me.sex == 1) {
            long used = freeUsed.getOrDefault(me.id + ">" + u.id, 0L);
            if (!"2".equals(type) && used < FREE_MSGS) freeUsed.put(me.id + ">" + u.id, used + 1);
            else pay(me, u, "2".equals(type) ? IMG_PRICE : MSG_PRICE, "私信消费", "私信收益", "余额不足");
        }
        intimacy.merge(pair(me, u), MSG_INTIMACY, Double::sum);
        Msg x = new Msg();
        x.from = me.id; x.to = u.id; x.type = type; x.at = System.currentTimeMillis();
        msgs.add(x);
        msg = "发送成功";
        return imInfo(me, u);
    }

    private void pay(User from, User to, long price, String spendRemark, String earnRemark, String poorMsg) {
        if (from.jewel < price) throw new Err(402, poorMsg);
        from.jewel -= price; from.spent += price;
        flow(from, "1", -price, spendRemark);
        to.coin += price; to.totalCoin += price;
        flow(to, "2", price, earnRemark);
    }

    private void flow(User u, String type, long amount, String remark) {
        Flow f = new Flow();
        f.uid = u.id; f.type = type; f.amount = amount; f.remark = remark; f.at = System.currentTimeMillis();
        flows.add(f);
    }

    private Object giftList() {
        List<Object> out = new ArrayList<>();
        for (Object[] g : gifts)
            out.add(m("id", g[0], "name", g[1], "icon", url("gift" + g[0] + ".png"), "jewel", g[2], "svag", url("gift" + g[0] + ".svga")));
        return out;
    }

    private Object giveGift(User me, Req r) {
        Object[] gift = null;
        for (Object[] g : gifts) if (("" + g[0]).equals(r.s("gift_id"))) gift = g;
        if (gift == null) throw new Err(404, "礼物不存在");
        User u = user(r.s("user_id"));
        if (u == me) throw new Err(400, "不能给自己送礼物");
        int price = (Integer) gift[2];
        pay(me, u, price, "赠送礼物" + gift[1], "收到礼物" + gift[1], "钻石不足，请充值");
        intimacy.merge(pair(me, u), price / 100.0, Double::sum);
        msg = "赠送成功";
        return null;
    }

    private Object account(User me) {
        List<Object> list = new ArrayList<>();
        for (Object[] p : packages) list.add(m("id", p[0], "jewel", p[1], "money", p[2], "remark", p[3]));
        // pay_style 1/1 so every purchase goes through /api/pay/prePay (never the external pages or the mini-program).
        return m("jewel", "" + me.jewel, "rechargeAgreement", "<p>充值协议：钻石为虚拟道具，充值后不可退款。</p>",
                "pay_style", m("alipay", 1, "wxpay", 1), "recharge_list", list);
    }

    private Object prePay(Req r) {
        boolean known = false;
        for (Object[] p : packages) known |= ("" + p[0]).equals(r.s("goods_id"));
        if (!known) throw new Err(400, "请选择充值套餐");
        // Billing is not rebuilt: the order is created unpaid and handed to the app's pay SDK (a stand-in that
        // answers unpaid); no payment notice ever comes back, so no balance changes.
        String id = "" + nextOrder++, nonce = Long.toHexString(rnd.nextLong());
        msg = "下单成功";
        return m("appid", "", "gh_id", "", "nonce_str", nonce, "order_info", "out_trade_no=" + id + "&goods_id=" + r.s("goods_id")
                + "&pay_type=" + r.s("pay_type"), "packageValue", "Sign=WXPay", "partnerid", "", "pay_sign", nonce, "prepay_id", "wx" + id,
                "sign", nonce, "timestamp", "" + System.currentTimeMillis() / 1000);
    }

    private Object flowList(User me, Req r) {
        Map<String, List<Object>> days = new LinkedHashMap<>();
        for (int i = flows.size() - 1; i >= 0; i--) {
            Flow f = flows.get(i);
            if (f.uid.equals(me.id) && f.type.equals(r.s("type")))
                days.computeIfAbsent(fmt(DAY, f.at), d -> new ArrayList<>())
                        .add(m("jewel_coin", (f.amount > 0 ? "+" : "") + f.amount, "remark", f.remark, "time", fmt(HM, f.at)));
        }
        List<Object> out = new ArrayList<>();
        // Pages count day groups (size groups per page), newest day first.
        for (Map.Entry<String, List<Object>> e : days.entrySet()) out.add(m("date", e.getKey(), "list", e.getValue()));
        return page(r, out);
    }

    private Object income(User me) {
        long monday = LocalDate.now().with(DayOfWeek.MONDAY).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), week = 0;
        for (Flow f : flows) if (f.uid.equals(me.id) && f.type.equals("2") && f.amount > 0 && f.at >= monday) week += f.amount;
        long reward = 0, next = 0;
        List<Object> rules = new ArrayList<>();
        for (int i = 0; i < TIERS.length; i++) {
            long[] t = TIERS[i];
            if (week >= t[1]) reward = t[2];
            else if (next == 0) next = t[1] - week;
            rules.add(m("level", "" + t[0], "range_coin", t[1] + (i + 1 < TIERS.length ? "-" + (TIERS[i + 1][1] - 1) : "以上"), "reward", t[2] + "元"));
        }
        return m("is_bind_wechat", me.openid.isEmpty() ? "0" : "1",
                "now_week", m("next_need_coin", "" + next, "reward_coin", "" + week, "reward_money", "" + reward),
                "reward_rule", m("list", rules, "rule", List.of("每周收到的金币达到对应档位即可获得奖励", COIN_PER_YUAN + "金币可提现1元"), "time_range", "每周一至周日"),
                "total_coin", "" + me.totalCoin, "tx_coin", "" + me.coin);
    }

    private Object bindWx(User me, Req r) {
        String id = r.s("openid");
        if (id == null || id.isEmpty() || id.equals("null")) throw new Err(400, "微信授权失败");
        me.openid = id;
        msg = "绑定成功";
        return null;
    }

    private static String yuan(long coins) {
        return BigDecimal.valueOf(coins).divide(BigDecimal.valueOf(COIN_PER_YUAN)).stripTrailingZeros().toPlainString();
    }

    private Object withdraw(User me, Req r) {
        if (me.openid.isEmpty()) throw new Err(400, "请先绑定微信");
        BigDecimal coins;
        try { coins = new BigDecimal(r.s("money").trim()).multiply(BigDecimal.valueOf(COIN_PER_YUAN)); } catch (Exception e) { coins = null; }
        if (coins == null || coins.signum() <= 0 || coins.stripTrailingZeros().scale() > 0) throw new Err(400, "请输入正确的提现金额");
        if (coins.longValue() > me.coin) throw new Err(400, "可提现金币不足");
        // Payouts are not rebuilt; a withdrawal is recorded as pending and its coins leave the balance at once.
        me.coin -= coins.longValue();
        flow(me, "2", -coins.longValue(), "提现申请（待打款）");
        withdrawals.add(new Object[]{me.id, r.s("money").trim(), coins.longValue(), System.currentTimeMillis(), "pending"});
        msg = "提现申请已提交";
        return null;
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    private static String fmt(DateTimeFormatter f, long at) { return LocalDateTime.ofInstant(Instant.ofEpochMilli(at), ZoneId.systemDefault()).format(f); }

    private static int size(Req r) {
        try { int s = Integer.parseInt(r.s("size")); return s > 0 ? s : 30; } catch (Exception e) { return 30; }
    }

    /** page is 1-based; a missing or non-numeric page (e.g. "null") means the whole list. */
    private static <T> List<T> page(Req r, List<T> all) {
        int p;
        try { p = Integer.parseInt(r.s("page")); } catch (Exception e) { return all; }
        int size = size(r), from = (p - 1) * size;
        if (p < 1 || from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private String url(String name) { return base() + "/files/" + name; }

    private String store(Multipart.Part p) {
        String ext = p.filename == null ? "" : p.filename.replaceAll("^.*?(\\.[A-Za-z0-9]{1,5})?$", "$1").toLowerCase();
        String name = "u" + nextFile++ + ext;
        put(name, p.data, p.type);
        return url(name);
    }

    private void put(String name, byte[] data, String type) {
        String ext = name.substring(name.lastIndexOf('.') + 1);
        if (type == null || type.isEmpty()) type = ext.equals("png") ? "image/png" : ext.matches("jpe?g") ? "image/jpeg" : ext.equals("gif")
                ? "image/gif" : ext.equals("aac") ? "audio/aac" : ext.equals("amr") ? "audio/amr" : ext.matches("mp3|m4a") ? "audio/mpeg" : "application/octet-stream";
        files.put(name, data);
        fileTypes.put(name, type);
    }

    /** A solid-colour 64x64 PNG, so seeded avatars, icons and banners are real images. */
    static byte[] png(int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 64; y++) {
            raw.write(0);
            for (int x = 0; x < 64; x++) { raw.write(rgb >> 16); raw.write(rgb >> 8); raw.write(rgb); }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 64, 0, 0, 0, 64, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int32(out, data.length);
        out.writeBytes(t);
        out.writeBytes(data);
        int32(out, crc.getValue());
    }

    private static void int32(ByteArrayOutputStream out, long v) {
        out.write((int) (v >> 24)); out.write((int) (v >> 16)); out.write((int) (v >> 8)); out.write((int) v);
    }

    // ---------------------------------------------------------------- seed data

    private void seed() {
        put("banner.png", png(0xF06292), null);
        put("share.png", png(0x4FC3F7), null);
        put("sys827.png", png(0x1976D2), null);
        put("pal404.png", png(0x43A047), null);
        String[] giftNames = {"玫瑰", "棒棒糖", "爱心", "香水", "跑车", "城堡"};
        int[] prices = {10, 20, 52, 99, 520, 1314};
        for (int i = 0; i < giftNames.length; i++) {
            gifts.add(new Object[]{i + 1, giftNames[i], prices[i]});
            put("gift" + (i + 1) + ".png", png(0xFF8A65 + i * 0x1020), null);
            // No SVGA animations exist; each gift's svag URL serves its icon bytes.
            put("gift" + (i + 1) + ".svga", files.get("gift" + (i + 1) + ".png"), "application/octet-stream");
        }
        Object[][] pk = {{1, 60, "6", ""}, {2, 300, "30", "热门"}, {3, 980, "98", ""}, {4, 1980, "198", "超值"}};
        Collections.addAll(packages, pk);
        String[][] people = { // nickname, sex, birthday, location, occupation, soliloquy, post
                {"小雨", "2", "1998-04-12", "北京", "设计师", "喜欢旅行和摄影", "今天的晚霞很美"},
                {"阿杰", "1", "1995-09-03", "上海", "工程师", "周末一起打球吧", "新买的球鞋"},
                {"糖糖", "2", "2000-01-20", "北京", "学生", "爱笑的女孩运气不会太差", "奶茶续命"},
                {"子墨", "1", "1993-06-30", "广州", "厨师", "会做饭的男人", "做了一桌菜"},
                {"安琪", "2", "1997-11-11", "上海", "教师", "安静地生活", "读完一本好书"}};
        for (int i = 0; i < people.length; i++) {
            String[] p = people[i];
            User u = newUser("1990000000" + (i + 1), p[0]);
            u.sex = Integer.parseInt(p[1]); u.birthday = p[2]; u.location = p[3]; u.occupation = p[4]; u.soliloquy = p[5];
            u.height = u.sex == 1 ? "178cm" : "163cm"; u.weight = u.sex == 1 ? "70kg" : "48kg"; u.online = i % 2 == 0;
            put("avatar" + u.id + ".png", png(0x90A4AE + i * 0x101010), null);
            u.avatar = url("avatar" + u.id + ".png");
            addPost(u, p[6], List.of(u.avatar));
        }
    }
}
