/*
 * Stand-in for the app's news API server: a small working replacement, written from the app's
 * Retrofit interfaces and models. Its data lives in files beside it (stubs/newsserver/data); members,
 * codes, tokens, bookmarks, comments, likes, moods, votes, balances, payments and purchases are kept
 * in memory while it runs. Every answer is computed from that data and the request.
 * The SMS/e-mail gateway and the bank gateway are outside services: codes are written to the log and
 * kept for lastCode(); a bank payment stays unpaid until a test's own call to markPaid().
 * Run: java newsserver.NewsServer [port] [dataDir]
 */
package newsserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsServer {
    static final int PAGE_SIZE = 10;
    static final String[] MOODS = {"angry", "bored", "sad", "shocked", "happy"};
    static final long DAY = 24L * 3600 * 1000;

    private final File dataDir;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private HttpServer server;

    private final List<JsonObject> news = new ArrayList<>();
    private final Map<String, Member> membersByLogin = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<Integer, Set<String>> likes = new ConcurrentHashMap<>();
    private final Map<Integer, Map<String, String>> moods = new ConcurrentHashMap<>();
    private final Map<Integer, Map<String, String>> votes = new ConcurrentHashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final Map<String, Payment> payments = new ConcurrentHashMap<>();
    private final Set<String> fcmTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, String> buildStates = new ConcurrentHashMap<>();
    private final Map<Integer, Integer> adImpressions = new ConcurrentHashMap<>();

    /** A registered member; the login is the phone number without its leading 0, or the e-mail. */
    static class Member {
        String login, token, userId, username = "", firstName = "", lastName = "", phone = "", email = "", avatar = "";
        long balance, subscribedUntil;
        final Set<Integer> bookmarks = new HashSet<>(), purchases = new HashSet<>();
        final Set<String> usedVouchers = new HashSet<>();
        final List<JsonObject> transactions = new ArrayList<>();
        final List<JsonObject> purchased = new ArrayList<>();
    }

    /** A payment waiting for its gateway: a credit charge, a plan or a cart of items. */
    static class Payment {
        String ref, kind, items;
        long price, days;
        Member member;
        boolean paid;
    }

    public NewsServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        for (JsonElement e : readJson("news.json").getAsJsonArray()) news.add(e.getAsJsonObject());
        news.sort(Comparator.comparing((JsonObject n) -> n.getAsJsonObject("date").get("date").getAsString()).reversed());
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = new File(args.length > 1 ? args[1] : "stubs/newsserver/data");
        NewsServer s = new NewsServer(dir);
        s.start(port);
        System.out.println("News API server on " + s.url());
    }

    public int start(int port) throws IOException {
        // In this stub the server listens on the loopback address only, so unlike a public API it
        // answers only clients on the same machine. Port 0 lets the system pick a free port, which
        // is why start returns the port it actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The API base URL, to hand to UrlUtils.setApiUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The last code sent by the SMS/e-mail gateway stand-in to this phone number or e-mail. */
    public String lastCode(String mobileOrEmail) {
        return codes.get(login(mobileOrEmail));
    }

    /** The bank gateway stand-in: only a test's own call marks a payment paid, then it is applied. */
    public void markPaid(String ref) {
        Payment p = payments.get(ref);
        synchronized (this) {
            if (p != null && !p.paid) apply(p, "bank");
        }
    }

    public long balance(String mobileOrEmail) {
        Member m = membersByLogin.get(login(mobileOrEmail));
        return m == null ? 0 : m.balance;
    }

    public boolean hasFcmToken(String token) {
        return fcmTokens.contains(token);
    }

    public String buildState(String authCode) {
        return buildStates.get(authCode);
    }

    public int adImpressions(int bannerId) {
        return adImpressions.getOrDefault(bannerId, 0);
    }

    // ---- HTTP plumbing

    static class Request {
        String method, path, host;
        Map<String, String> query = new HashMap<>(), form = new HashMap<>();
        byte[] body;
        String bearer;
        String q(String k) {
            String v = query.get(k);
            return v != null ? v : form.get(k);
        }
        long num(String k, long def) {
            try {
                return Long.parseLong(q(k));
            } catch (Exception e) {
                return def;
            }
        }
    }

    static class Reply {
        int code = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        String cacheControl = "no-cache, max-age=0";
        Reply(int code, Object json, Gson gson) {
            this.code = code;
            this.body = (json instanceof JsonElement ? json.toString() : gson.toJson(json)).getBytes(StandardCharsets.UTF_8);
        }
        Reply(byte[] body, String type) {
            this.body = body;
            this.type = type;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request r = new Request();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath().replaceAll("/+$", "");
            r.host = ex.getRequestHeaders().getFirst("Host");
            parse(ex.getRequestURI().getRawQuery(), r.query);
            try (InputStream in = ex.getRequestBody()) {
                r.body = in.readAllBytes();
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(r.body, StandardCharsets.UTF_8), r.form);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(r, type);
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) r.bearer = auth.substring(7);
            synchronized (this) {
                reply = route(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(500, e.toString());
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.getResponseHeaders().set("Cache-Control", reply.cacheControl);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Keeps the text parts as form fields and a file part's bytes under the part's name. */
    private static void parseMultipart(Request r, String type) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            Matcher m = Pattern.compile("name=\"([^\"]+)\"").matcher(part.substring(0, split));
            if (!m.find()) continue;
            String value = part.substring(split + 4).replaceAll("\r\n$", "");
            if (part.substring(0, split).contains("filename=")) {
                r.form.put(m.group(1) + ":file", value);
            } else {
                r.form.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private JsonElement readJson(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
    }

    private Reply ok(Object json) {
        return new Reply(200, json, gson);
    }

    private Reply error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", true);
        o.addProperty("message", message);
        return new Reply(code, o, gson);
    }

    private static JsonObject message(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        o.addProperty("message", message);
        return o;
    }

    private String fileUrl(Request r, String name) {
        return "http://" + r.host + "/files/" + name;
    }

    // ---- routing

    private Reply route(Request r) throws IOException {
        String p = r.path;
        Matcher m;
        if ((m = Pattern.compile("/content/v1/latest/(\\d+)").matcher(p)).matches()) return latest(r, Integer.parseInt(m.group(1)));
        if ((m = Pattern.compile("/files/(.+)").matcher(p)).matches()) return file(r, m.group(1));
        if ((m = Pattern.compile("/useraction/v1/comment/(\\d+)").matcher(p)).matches()) return comments(r, Integer.parseInt(m.group(1)));
        if ((m = Pattern.compile("/v3/voucher/consume/(.+)").matcher(p)).matches()) return consumeVoucher(r, m.group(1));
        if ((m = Pattern.compile("/v3/wallet/pay/(.+)").matcher(p)).matches()) return payWithWallet(r, m.group(1));
        if ((m = Pattern.compile("/bank/pay/(.+)").matcher(p)).matches()) return bankPage(m.group(1));
        switch (p) {
            case "/application/v1/splash": return splash(r);
            case "/application/v1/menu": return ok(readJson("menu.json"));
            case "/application/v1/about": return about(r);
            case "/application/v1/info": return ok(readJson("info.json"));
            case "/application/v1/post": return postBySlug(r);
            case "/application/v1/breaking": return breaking();
            case "/application/v1/fcmtoken": return fcmToken(r);
            case "/application/v1/logout": return logout(r);
            case "/app/android/7sobh.json": return update(r);
            case "/v3/home": return home(r);
            case "/v3/state": return buildState(r);
            case "/adv/v1/ad": return ad(r);
            case "/adv/v1/log": return adLog(r);
            case "/useraction/v1/member/status": return memberStatus(r);
            case "/useraction/v1/member/subscribe": return subscribeRequest(r);
            case "/useraction/v1/member/register": return register(r);
            case "/useraction/v1/member/resend": return resend(r);
            case "/useraction/v1/member/verify": return verify(r);
            case "/useraction/v1/bookmark": return bookmark(r);
            case "/useraction/v1/like": return like(r);
            case "/useraction/v1/comment": return sendComment(r);
            case "/plusone/v1/post/mood": return mood(r);
            case "/wp-api/v3/poll": return vote(r);
            case "/v3/poll/results": return pollResults(r);
            case "/v3/user": return profile(r);
            case "/v3/user/edit": return editProfile(r);
            case "/v3/user/subscription": return subscriptionStatus(r);
            case "/v3/voucher/check": return checkDiscount(r);
            case "/v3/credit": return "GET".equals(r.method) ? ok(readJson("credit.json")) : chargeGateways(r);
            case "/v3/subscription": return "GET".equals(r.method) ? ok(readJson("plans.json")) : subscriptionGateways(r);
            case "/v3/cart": return cart(r);
            case "/v3/purchased": return purchased(r);
            case "/v3/transactions": return transactions(r);
            default: return error(404, "not found: " + p);
        }
    }

    private Reply file(Request r, String name) throws IOException {
        Matcher m = Pattern.compile("pdf/(\\d+)\\.pdf").matcher(name);
        if (m.matches()) {
            JsonObject n = findNews(Integer.parseInt(m.group(1)));
            if (n == null) return error(404, "no such newspaper");
            if (!accessible(n, member(r))) return error(403, "برای دریافت این روزنامه آن را بخرید");
            return new Reply(Pdf.make(n.get("title").getAsString()), "application/pdf");
        }
        File f = new File(dataDir, "files/" + name);
        if (!f.getCanonicalPath().startsWith(new File(dataDir, "files").getCanonicalPath()) || !f.isFile()) return error(404, "no such file");
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        return new Reply(Files.readAllBytes(f.toPath()), type);
    }

    // ---- members

    private static String login(String mobileOrEmail) {
        if (mobileOrEmail == null) return null;
        String v = mobileOrEmail.trim().toLowerCase(Locale.ROOT);
        return v.matches("0\\d{10}") ? v.substring(1) : v;
    }

    /** The member named by the auth_code parameter or the Bearer token, or null. */
    private Member member(Request r) {
        String token = r.q("auth_code");
        if (token == null || token.isEmpty() || token.equals("_")) token = r.bearer;
        if (token == null) return null;
        for (Member m : membersByLogin.values()) if (token.equals(m.token)) return m;
        return null;
    }

    private boolean subscribed(Member m) {
        return m != null && m.subscribedUntil > System.currentTimeMillis();
    }

    private Reply register(Request r) {
        String mobile = r.q("mobile");
        boolean email = "true".equals(r.q("is_email"));
        if (mobile == null || !(email ? mobile.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") : mobile.matches("0?9\\d{9}"))) {
            return error(400, email ? "ایمیل وارد شده معتبر نیست" : "شماره موبایل وارد شده معتبر نیست");
        }
        sendCode(login(mobile));
        JsonObject o = message((email ? "کد ورود به ایمیل " : "کد ورود به شماره ") + mobile + " ارسال شد");
        o.addProperty("display", false);
        return ok(o);
    }

    /**
     * Unlike a real SMS or e-mail gateway, nothing leaves the process. The four-digit code,
     * zero-padded from 0000 to 9999, is only printed and stored, and each new code for a login
     * replaces the one before it, so only the latest code passes verify.
     */
    private void sendCode(String login) {
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        codes.put(login, code);
        System.out.println("[sms gateway] code for " + login + ": " + code);
    }

    private Reply resend(Request r) {
        String login = login(r.q("mobile"));
        if (login == null || !codes.containsKey(login)) return error(400, "ابتدا شماره خود را وارد کنید");
        sendCode(login);
        return ok(message("کد دوباره ارسال شد"));
    }

    private Reply verify(Request r) {
        String login = login(r.q("mobile"));
        String code = r.q("code");
        if (login == null || code == null || !code.equals(codes.get(login))) return error(400, "کد وارد شده صحیح نیست");
        codes.remove(login);
        Member m = membersByLogin.computeIfAbsent(login, l -> {
            Member n = new Member();
            n.login = l;
            n.userId = String.valueOf(1000 + membersByLogin.size());
            if (l.contains("@")) n.email = l; else n.phone = "0" + l;
            return n;
        });
        m.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        JsonObject data = new JsonObject();
        data.addProperty("auth_code", m.token);
        data.addProperty("user_id", m.userId);
        data.addProperty("is_subscriber", subscribed(m));
        data.addProperty("phone", m.phone);
        JsonObject o = message("خوش آمدید");
        o.add("data", data);
        return ok(o);
    }

    private Reply logout(Request r) {
        Member m = member(r);
        if (m == null) return error(401, "وارد حساب کاربری نشده اید");
        m.token = null;
        return ok(message("از حساب کاربری خارج شدید"));
    }

    /** action_code: -1 not logged in, 2 logged in without a subscription, 0 subscriber. */
    private Reply memberStatus(Request r) {
        Member m = member(r);
        int action = m == null ? -1 : subscribed(m) ? 0 : 2;
        JsonObject data = new JsonObject();
        data.addProperty("action_code", action);
        data.addProperty("button_label", action == -1 ? "ورود / ثبت نام" : action == 2 ? "خرید اشتراک" : "ادامه");
        JsonObject o = message(action == -1 ? "برای دیدن این مطلب وارد شوید" : action == 2 ? "برای دیدن این مطلب اشتراک تهیه کنید" : "اشتراک شما فعال است");
        o.add("data", data);
        return ok(o);
    }

    private Reply subscribeRequest(Request r) {
        Member m = member(r);
        if (m == null) return error(401, "برای اشتراک ابتدا وارد شوید");
        if (subscribed(m)) return ok(message("اشتراک شما تا " + date(m.subscribedUntil) + " فعال است"));
        return ok(message("برای فعال شدن اشتراک یکی از طرح ها را بخرید"));
    }

    private Reply profile(Request r) throws IOException {
        Member m = member(r);
        if (m == null) return error(401, "وارد حساب کاربری نشده اید");
        JsonObject o = new JsonObject();
        o.addProperty("avatar", m.avatar.isEmpty() ? "" : fileUrl(r, m.avatar));
        o.addProperty("username", m.username);
        o.addProperty("first_name", m.firstName);
        o.addProperty("last_name", m.lastName);
        o.addProperty("phone", m.phone);
        o.addProperty("email", m.email);
        o.addProperty("is_subscriber", subscribed(m));
        o.add("subscription", subscription(m));
        // The credit (payment) row is offered while there are credit packages to buy.
        o.addProperty("has_payment", readJson("credit.json").getAsJsonObject().getAsJsonArray("packages").size() > 0);
        o.addProperty("balance", String.valueOf(m.balance));
        return ok(o);
    }

    private JsonObject subscription(Member m) {
        JsonObject expired = new JsonObject();
        expired.addProperty("timestamp", String.valueOf(m.subscribedUntil / 1000));
        expired.addProperty("text", subscribed(m) ? date(m.subscribedUntil) : "");
        JsonObject sub = new JsonObject();
        sub.add("expired", expired);
        return sub;
    }

    private Reply subscriptionStatus(Request r) {
        Member m = member(r);
        if (m == null) return error(401, "وارد حساب کاربری نشده اید");
        JsonObject o = new JsonObject();
        o.addProperty("is_subscriber", subscribed(m));
        o.add("subscription", subscription(m));
        return ok(o);
    }

    private Reply editProfile(Request r) throws IOException {
        Member m = member(r);
        if (m == null) return error(401, "وارد حساب کاربری نشده اید");
        if (r.q("username") != null) m.username = r.q("username");
        if (r.q("first_name") != null) m.firstName = r.q("first_name");
        if (r.q("last_name") != null) m.lastName = r.q("last_name");
        if (r.q("email") != null && !m.login.contains("@")) m.email = r.q("email");
        if (r.q("phone") != null && m.login.contains("@")) m.phone = r.q("phone");
        String avatar = r.form.get("avatar:file");
        if (avatar != null) {
            m.avatar = "avatars/" + m.userId + "-" + System.nanoTime() + ".jpg";
            File f = new File(dataDir, "files/" + m.avatar);
            f.getParentFile().mkdirs();
            f.deleteOnExit();
            Files.write(f.toPath(), avatar.getBytes(StandardCharsets.ISO_8859_1));
        }
        return ok(message("پروفایل ذخیره شد"));
    }

    private Reply fcmToken(Request r) {
        String token = r.q("fcm_token");
        if (token == null || token.isEmpty()) return error(400, "توکن خالی است");
        fcmTokens.add(token);
        return ok(message("ثبت شد"));
    }

    private Reply buildState(Request r) {
        Member m = member(r);
        if (m == null) return error(401, "وارد حساب کاربری نشده اید");
        buildStates.put(m.token, r.q("state"));
        return ok(message("ثبت شد"));
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new java.util.Date(millis));
    }

    // ---- news

    private JsonObject findNews(int id) {
        for (JsonObject n : news) if (n.get("id").getAsInt() == id) return n;
        return null;
    }

    private static boolean inCategory(JsonObject n, long category) {
        for (JsonElement c : n.getAsJsonArray("category")) {
            if (c.getAsJsonObject().get("id").getAsLong() == category) return true;
        }
        return false;
    }

    private long postTime(JsonObject n) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(n.getAsJsonObject("date").get("date").getAsString()).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Free items are open to all, "members" items to members, "special_members" items to subscribers and buyers. */
    private boolean accessible(JsonObject n, Member m) {
        String permission = n.has("permission") ? n.get("permission").getAsString() : "";
        if (permission.equals("special_members")) return subscribed(m) || (m != null && m.purchases.contains(n.get("id").getAsInt()));
        if (permission.equals("members")) return m != null;
        return true;
    }

    /** A copy of the item as this member sees it. */
    private JsonObject present(JsonObject stored, Member m, Request r) {
        JsonObject n = stored.deepCopy();
        int id = n.get("id").getAsInt();
        boolean open = accessible(stored, m);
        n.addProperty("is_accessible", open);
        n.addProperty("is_bookmarked", m != null && m.bookmarks.contains(id));
        // The reader shows content_html; a locked item carries only its limited content (the data's
        // limited_content, else the first paragraph) in the body fields.
        if (!n.has("content_html") && n.has("content")) n.add("content_html", n.get("content"));
        if (!open) {
            String full = n.has("content") ? n.get("content").getAsString() : "";
            String limited = n.has("limited_content") ? n.get("limited_content").getAsString()
                    : full.contains("</p>") ? full.substring(0, full.indexOf("</p>") + 4) : "";
            n.addProperty("limited_content", limited);
            n.addProperty("content", limited);
            n.addProperty("content_html", limited);
        }
        Set<String> likers = likes.getOrDefault(id, Set.of());
        JsonObject like = new JsonObject();
        like.addProperty("total_like", n.has("like") ? n.getAsJsonObject("like").get("total_like").getAsInt() + likers.size() : likers.size());
        like.addProperty("current_user_action", m != null && likers.contains(m.userId) ? "like" : "");
        n.add("like", like);
        n.add("mood", moodCounts(id, m));
        n.addProperty("comment_count", countComments(id));
        JsonObject fields = n.has("fields") ? n.getAsJsonObject("fields") : new JsonObject();
        if (fields.has("has_pdf") && fields.get("has_pdf").getAsBoolean()) {
            // The download and the browser carry no login header: the link names the member itself.
            fields.addProperty("pdf", fileUrl(r, "pdf/" + id + ".pdf") + (m != null ? "?auth_code=" + m.token : ""));
        }
        if (m != null && votes.getOrDefault(id, Map.of()).containsKey(m.userId)) {
            fields.addProperty("user_poll", votes.get(id).get(m.userId));
        }
        n.add("fields", fields);
        return (JsonObject) withHost(n, r);
    }

    /** Data files name the server's own files by path ("/files/..."): they become URLs on this host. */
    private JsonElement withHost(JsonElement e, Request r) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) kv.setValue(withHost(kv.getValue(), r));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, withHost(a.get(i), r));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/files/")) {
            return new JsonPrimitive("http://" + r.host + e.getAsString());
        }
        return e;
    }

    private Reply latest(Request r, int page) {
        Member m = member(r);
        List<JsonObject> items = new ArrayList<>();
        if (r.q("id") != null) {
            JsonObject item = findNews((int) r.num("id", 0));
            if ("true".equals(r.q("is_related"))) {
                if (item != null) {
                    for (JsonObject n : news) {
                        JsonElement first = item.getAsJsonArray("category").get(0);
                        if (n != item && inCategory(n, first.getAsJsonObject().get("id").getAsLong())) items.add(n);
                    }
                }
            } else {
                JsonArray one = new JsonArray();
                if (item == null) {
                    JsonObject none = new JsonObject();
                    none.addProperty("id", 0);
                    one.add(none);
                } else {
                    one.add(present(item, m, r));
                }
                return ok(one);
            }
        } else if ("true".equals(r.q("is_bookmark"))) {
            if (m == null) return error(401, "برای دیدن نشان شده ها وارد شوید");
            for (JsonObject n : news) if (m.bookmarks.contains(n.get("id").getAsInt())) items.add(n);
        } else {
            long category = r.num("category", -1), from = r.num("date_start", -1), to = r.num("date_finish", -1);
            String search = r.q("search");
            for (JsonObject n : news) {
                if ("true".equals(r.q("is_feature")) && !(n.has("is_feature") && n.get("is_feature").getAsBoolean())) continue;
                if (category != -1 && !inCategory(n, category)) continue;
                if (from > 0 && postTime(n) < from * 1000) continue;
                if (to > 0 && postTime(n) > to * 1000) continue;
                if (search != null && !matches(n, search)) continue;
                items.add(n);
            }
            if ("popular".equals(r.q("orderby"))) {
                items.sort(Comparator.comparingInt((JsonObject n) -> n.get("view").getAsInt()).reversed());
            }
        }
        int start = (int) r.num("offset", 0) + (page - 1) * PAGE_SIZE;
        JsonArray out = new JsonArray();
        for (int i = Math.max(start, 0); i < Math.min(start + PAGE_SIZE, items.size()); i++) out.add(present(items.get(i), m, r));
        return ok(out);
    }

    private static boolean matches(JsonObject n, String search) {
        String text = (n.get("title").getAsString() + " " + (n.has("content") ? n.get("content").getAsString() : "")).toLowerCase(Locale.ROOT);
        for (String word : search.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!text.contains(word)) return false;
        }
        return true;
    }

    private Reply postBySlug(Request r) {
        String slug = r.q("slug");
        for (JsonObject n : news) {
            if (n.has("slug") && n.get("slug").getAsString().equals(slug)) return ok(n.get("id"));
        }
        return ok(new JsonPrimitive(0));
    }

    private Reply breaking() throws IOException {
        JsonArray breakings = readJson("home.json").getAsJsonObject().getAsJsonArray("breakings");
        return ok(breakings.size() > 0 ? breakings.get(0) : new JsonObject());
    }

    /** home.json names news items by id: each "*_post" id is replaced by the item as this member sees it. */
    private Reply home(Request r) throws IOException {
        JsonObject home = readJson("home.json").getAsJsonObject();
        Member m = member(r);
        for (Map.Entry<String, JsonElement> section : home.entrySet()) {
            for (JsonElement row : section.getValue().getAsJsonArray()) {
                JsonObject o = row.getAsJsonObject();
                for (String key : new ArrayList<>(o.keySet())) {
                    if (key.endsWith("_post") || key.equals("banner_poll") || key.equals("banner_podcast") || key.equals("banner_qa")) {
                        JsonObject n = findNews(o.get(key).getAsInt());
                        if (n != null) o.add(key, present(n, m, r)); else o.remove(key);
                    }
                }
            }
        }
        return ok(withHost(home, r));
    }

    private Reply bookmark(Request r) {
        Member m = member(r);
        if (m == null) return error(401, "برای نشان کردن وارد شوید");
        int id = (int) r.num("post_id", 0);
        if (findNews(id) == null) return error(404, "خبر پیدا نشد");
        if ("DELETE".equals(r.method)) m.bookmarks.remove(id); else m.bookmarks.add(id);
        return ok(message("DELETE".equals(r.method) ? "از نشان شده ها حذف شد" : "نشان شد"));
    }

    private Reply like(Request r) {
        Member m = member(r);
        if (m == null) return error(401, "برای پسندیدن وارد شوید");
        int id = (int) r.num("post_id", 0);
        if (findNews(id) == null) return error(404, "خبر پیدا نشد");
        Set<String> likers = likes.computeIfAbsent(id, k -> new HashSet<>());
        if ("unlike".equals(r.q("type"))) likers.remove(m.userId); else likers.add(m.userId);
        JsonObject o = message("ثبت شد");
        JsonObject stored = findNews(id);
        o.addProperty("total_like", (stored.has("like") ? stored.getAsJsonObject("like").get("total_like").getAsInt() : 0) + likers.size());
        return ok(o);
    }

    private JsonObject moodCounts(int id, Member m) {
        Map<String, String> byMember = moods.getOrDefault(id, Map.of());
        JsonObject o = new JsonObject();
        for (String mood : MOODS) o.addProperty(mood, byMember.values().stream().filter(mood::equals).count());
        o.addProperty("user_mood", m != null && byMember.containsKey(m.userId) ? byMember.get(m.userId) : "");
        o.add("current_user_action", o.get("user_mood"));
        return o;
    }

    private Reply mood(Request r) {
        Member m = member(r);
        if (m == null) return error(401, "برای ثبت حس خود وارد شوید");
        int id = (int) r.num("id", 0);
        String mood = r.q("mood");
        if (findNews(id) == null || !List.of(MOODS).contains(mood)) return error(400, "درخواست نامعتبر");
        moods.computeIfAbsent(id, k -> new HashMap<>()).put(m.userId, mood);
        return ok(moodCounts(id, m));
    }

    private Reply vote(Request r) {
        Member m = member(r);
        int id = (int) r.num("item", 0);
        JsonObject n = findNews(id);
        if (n == null || !n.has("fields") || !n.getAsJsonObject("fields").has("poll_options")) return error(404, "نظرسنجی پیدا نشد");
        String choice = r.q("choise");
        boolean known = false;
        for (JsonElement o : n.getAsJsonObject("fields").getAsJsonArray("poll_options")) {
            known |= o.getAsJsonObject().get("key").getAsString().equals(choice);
        }
        if (!known) return error(400, "گزینه نامعتبر");
        String voter = m != null ? m.userId : "anon-" + votes.getOrDefault(id, Map.of()).size();
        votes.computeIfAbsent(id, k -> new LinkedHashMap<>()).put(voter, choice);
        JsonObject o = message("رای شما ثبت شد");
        o.addProperty("code", "SUCCESS");
        return ok(o);
    }

    /** Each option with the percentage (avg) of the votes it got. */
    private Reply pollResults(Request r) {
        int id = (int) r.num("item", 0);
        JsonObject n = findNews(id);
        if (n == null || !n.has("fields") || !n.getAsJsonObject("fields").has("poll_options")) return error(404, "نظرسنجی پیدا نشد");
        Map<String, String> all = votes.getOrDefault(id, Map.of());
        JsonArray results = new JsonArray();
        for (JsonElement e : n.getAsJsonObject("fields").getAsJsonArray("poll_options")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            long count = all.values().stream().filter(o.get("key").getAsString()::equals).count();
            o.addProperty("avg", all.isEmpty() ? 0 : Math.round(100.0 * count / all.size()));
            results.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("results", results);
        return ok(o);
    }

    // ---- comments

    private int countComments(int postId) {
        int c = 0;
        for (JsonObject o : comments) if (o.get("post_id").getAsInt() == postId) c++;
        return c;
    }

    private Reply comments(Request r, int page) {
        int postId = (int) r.num("post_id", 0);
        long parent = r.num("comment_id", 0);
        List<JsonObject> list = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject c = comments.get(i);
            if (c.get("post_id").getAsInt() == postId && c.get("parent").getAsLong() == parent) list.add(c);
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, list.size()); i++) {
            JsonObject c = list.get(i).deepCopy();
            long id = c.get("ID").getAsLong();
            c.addProperty("child_comment", comments.stream().filter(o -> o.get("parent").getAsLong() == id).count());
            out.add(c);
        }
        // A comment list changes with every post: the app keeps answers without this kind of header
        // fresh for 10 s (ClientProvider), one marked private only for offline use.
        Reply reply = ok(out);
        reply.cacheControl = "private";
        return reply;
    }

    /** The comment screen reads its errors' "code" before their "message". */
    private Reply commentError(int http, String code, String message) {
        JsonObject o = message(message);
        o.addProperty("error", true);
        o.addProperty("code", code);
        return new Reply(http, o, gson);
    }

    private Reply sendComment(Request r) {
        int postId = (int) r.num("post_id", 0);
        String content = r.q("content");
        if (findNews(postId) == null) return commentError(404, "post_not_found", "خبر پیدا نشد");
        if (content == null || content.trim().isEmpty()) return commentError(400, "empty_content", "متن نظر خالی است");
        Member m = member(r);
        String author;
        if (m != null) {
            author = (m.firstName + " " + m.lastName).trim();
            if (author.isEmpty()) {
                JsonObject o = message("برای ارسال نظر ابتدا نام خود را در پروفایل وارد کنید");
                o.addProperty("code", "profile_not_completed");
                return new Reply(400, o, gson);
            }
        } else {
            author = r.q("name") != null && !r.q("name").isEmpty() ? r.q("name") : "کاربر مهمان";
        }
        JsonObject c = new JsonObject();
        c.addProperty("ID", comments.size() + 1);
        c.addProperty("post_id", postId);
        c.addProperty("parent", r.num("comment_id", 0));
        JsonObject date = new JsonObject();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new java.util.Date());
        date.addProperty("date", now);
        date.addProperty("date_gmt", now);
        c.add("date", date);
        c.addProperty("content", content.trim());
        c.addProperty("author", author);
        c.addProperty("avatar", m != null && !m.avatar.isEmpty() ? fileUrl(r, m.avatar) : "");
        comments.add(c);
        return ok(message("نظر شما ثبت شد"));
    }

    // ---- payments

    private JsonObject findPackage(String file, long id) throws IOException {
        for (JsonElement e : readJson(file).getAsJsonObject().getAsJsonArray("packages")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private Payment newPayment(Member m, String kind, String items, long price, long days) {
        Payment p = new Payment();
        p.ref = Long.toString(100000 + payments.size() * 7919L + random.nextInt(7919), 36).toUpperCase(Locale.ROOT);
        p.member = m;
        p.kind = kind;
        p.items = items;
        p.price = price;
        p.days = days;
        payments.put(p.ref, p);
        return p;
    }

    private JsonObject gateway(Request r, Payment p, String type) {
        JsonObject g = new JsonObject();
        g.addProperty("type", type);
        g.addProperty("title", type.equals("bank") ? "درگاه بانکی" : "کیف پول (موجودی: " + p.member.balance + ")");
        g.addProperty("logo", fileUrl(r, type.equals("bank") ? "bank.png" : "wallet.png"));
        g.addProperty("url", "http://" + r.host + (type.equals("bank") ? "/bank/pay/" : "/v3/wallet/pay/") + p.ref);
        return g;
    }

    private JsonObject cartResult(Request r, Payment p, boolean wallet) {
        JsonArray gateways = new JsonArray();
        if (wallet) gateways.add(gateway(r, p, "wallet"));
        gateways.add(gateway(r, p, "bank"));
        JsonObject o = new JsonObject();
        o.addProperty("ref_code", p.ref);
        o.addProperty("total_price", p.price);
        o.addProperty("currency", "ریال");
        o.add("getways", gateways);
        return o;
    }

    private Reply chargeGateways(Request r) throws IOException {
        Member m = member(r);
        if (m == null) return error(401, "برای افزایش اعتبار وارد شوید");
        JsonObject pack = findPackage("credit.json", r.num("id", -1));
        if (pack == null) return error(404, "بسته پیدا نشد");
        return ok(cartResult(r, newPayment(m, "credit", pack.get("title").getAsString(), pack.get("price").getAsLong(), 0), false));
    }

    private Reply subscriptionGateways(Request r) throws IOException {
        Member m = member(r);
        if (m == null) return error(401, "برای خرید اشتراک وارد شوید");
        JsonObject plan = findPackage("plans.json", r.num("id", -1));
        if (plan == null) return error(404, "طرح پیدا نشد");
        long price = plan.get("price").getAsLong();
        String code = r.q("voucher");
        if (code != null && !code.isEmpty()) {
            JsonObject v = voucher(code);
            if (v == null || !v.has("discount")) return error(400, "کد تخفیف معتبر نیست");
            price = discounted(price, v);
        }
        return ok(cartResult(r, newPayment(m, "subscription", plan.get("title").getAsString(), price, plan.get("days").getAsLong()), true));
    }

    private Reply cart(Request r) {
        Member m = member(r);
        if (m == null) return error(401, "برای خرید وارد شوید");
        String items = r.q("items");
        long price = 0;
        for (String id : items == null ? new String[0] : items.split(",")) {
            JsonObject n = findNews(Integer.parseInt(id.trim()));
            if (n == null || !n.getAsJsonObject("fields").has("pdf_price")) return error(404, "محصول پیدا نشد");
            price += n.getAsJsonObject("fields").get("pdf_price").getAsLong();
        }
        if (price == 0) return error(400, "سبد خرید خالی است");
        return ok(cartResult(r, newPayment(m, "cart", items, price, 0), true));
    }

    private Reply payWithWallet(Request r, String ref) {
        Payment p = payments.get(ref);
        if (p == null || p.paid) return error(404, "پرداخت پیدا نشد");
        if (p.kind.equals("credit")) return error(400, "افزایش اعتبار فقط با درگاه بانکی ممکن است");
        if (p.member.balance < p.price) return error(402, "موجودی کیف پول کافی نیست");
        p.member.balance -= p.price;
        apply(p, "wallet");
        return ok(message("پرداخت انجام شد"));
    }

    /**
     * The bank URL that gateway hands out leads here. Unlike a real bank gateway, this page offers
     * no way to pay. It only reports whether markPaid has settled the payment, or whether the
     * wallet has settled it for a subscription or cart.
     */
    private Reply bankPage(String ref) {
        Payment p = payments.get(ref);
        String text = p == null ? "پرداخت پیدا نشد" : p.paid ? "پرداخت انجام شده است" : "پرداخت انجام نشده است (unpaid)";
        return new Reply(("<html><body><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    /** Credits the balance or activates what was bought, and records the transaction. */
    private void apply(Payment p, String via) {
        p.paid = true;
        Member m = p.member;
        if (p.kind.equals("credit")) {
            m.balance += p.price;
        } else if (p.kind.equals("subscription")) {
            m.subscribedUntil = Math.max(m.subscribedUntil, System.currentTimeMillis()) + p.days * DAY;
        } else {
            for (String id : p.items.split(",")) {
                int newsId = Integer.parseInt(id.trim());
                m.purchases.add(newsId);
                JsonObject row = new JsonObject();
                row.addProperty("id", newsId);
                row.addProperty("amount", String.valueOf(findNews(newsId).getAsJsonObject("fields").get("pdf_price").getAsLong()));
                row.addProperty("description", findNews(newsId).get("title").getAsString());
                row.addProperty("ref_code", p.ref);
                m.purchased.add(row);
            }
        }
        JsonObject t = new JsonObject();
        t.addProperty("amount", String.valueOf(p.price));
        t.addProperty("description", (p.kind.equals("credit") ? "افزایش اعتبار: " : p.kind.equals("subscription") ? "اشتراک: " : "خرید: ") + p.items + (via.equals("wallet") ? " (کیف پول)" : ""));
        t.addProperty("ref_code", p.ref);
        t.addProperty("status", "موفق");
        m.transactions.add(t);
    }

    private Reply purchased(Request r) {
        Member m = member(r);
        if (m == null) return error(401, "وارد حساب کاربری نشده اید");
        JsonArray out = new JsonArray();
        m.purchased.forEach(out::add);
        return ok(out);
    }

    private Reply transactions(Request r) {
        Member m = member(r);
        if (m == null) return error(401, "وارد حساب کاربری نشده اید");
        JsonArray out = new JsonArray();
        for (int i = m.transactions.size() - 1; i >= 0; i--) out.add(m.transactions.get(i));
        return ok(out);
    }

    private JsonObject voucher(String code) throws IOException {
        for (JsonElement e : readJson("vouchers.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    private static long discounted(long price, JsonObject v) {
        return Math.max(0, price - price * v.get("discount").getAsLong() / 100);
    }

    private Reply checkDiscount(Request r) throws IOException {
        JsonObject v = r.q("code") == null ? null : voucher(r.q("code"));
        if (v == null || !v.has("discount")) return error(400, "کد تخفیف معتبر نیست");
        long price = r.num("price", 0);
        JsonObject o = new JsonObject();
        o.addProperty("old_price", price);
        JsonObject discount = new JsonObject();
        discount.addProperty("code", v.get("code").getAsString());
        discount.addProperty("percent", v.get("discount").getAsLong());
        o.add("discount", discount);
        o.addProperty("new_price", discounted(price, v));
        return ok(o);
    }

    /** A gift card gives credit or subscription days, once per member. */
    private Reply consumeVoucher(Request r, String code) throws IOException {
        Member m = member(r);
        if (m == null) return error(401, "برای استفاده از کارت هدیه وارد شوید");
        JsonObject v = voucher(code);
        if (v == null || v.has("discount")) return error(404, "کارت هدیه معتبر نیست");
        if (!m.usedVouchers.add(v.get("code").getAsString())) return error(400, "این کارت هدیه قبلا استفاده شده است");
        if (v.has("credit")) {
            m.balance += v.get("credit").getAsLong();
            return ok(message(v.get("credit").getAsLong() + " ریال به اعتبار شما اضافه شد"));
        }
        m.subscribedUntil = Math.max(m.subscribedUntil, System.currentTimeMillis()) + v.get("days").getAsLong() * DAY;
        return ok(message("اشتراک شما تا " + date(m.subscribedUntil) + " فعال شد"));
    }

    // ---- application data

    private Reply splash(Request r) throws IOException {
        JsonObject o = readJson("splash.json").getAsJsonObject();
        o.addProperty("logo", fileUrl(r, o.get("logo").getAsString()));
        o.addProperty("pattern", fileUrl(r, o.get("pattern").getAsString()));
        return ok(o);
    }

    private Reply about(Request r) throws IOException {
        JsonObject o = readJson("about.json").getAsJsonObject();
        JsonObject download = new JsonObject();
        download.addProperty("android", "http://" + r.host + "/files/app.apk");
        o.add("download_url", download);
        return ok(o);
    }

    private Reply update(Request r) throws IOException {
        JsonObject o = readJson("update.json").getAsJsonObject();
        for (JsonElement e : o.getAsJsonArray("results")) {
            e.getAsJsonObject().addProperty("download", "http://" + r.host + "/files/app.apk");
        }
        return ok(o);
    }

    /** The ad of the asked zone; an unknown zone gets 404. */
    private Reply ad(Request r) throws IOException {
        long zone = r.num("zoneid", -1);
        for (JsonElement e : readJson("ads.json").getAsJsonArray()) {
            JsonObject ad = e.getAsJsonObject();
            if (ad.get("zoneid").getAsLong() == zone) {
                ad.addProperty("creativeUrl", fileUrl(r, ad.get("creativeUrl").getAsString()));
                ad.addProperty("cb", Long.toString(r.num("timestamp", 0), 36));
                return ok(ad);
            }
        }
        return error(404, "no ad for zone " + zone);
    }

    private Reply adLog(Request r) {
        int banner = (int) r.num("bannerid", -1);
        adImpressions.merge(banner, 1, Integer::sum);
        return ok(new JsonObject());
    }
}
