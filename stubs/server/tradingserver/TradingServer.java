package tradingserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the trading centre's HTTP server (the real one can't be had): a JDK HttpServer on
 * 127.0.0.1 serving every endpoint the app calls, from the seed file stubs/server/seed.json (or the
 * path in system property trading.seed). Separate program: JDK and Gson only, none of the app's
 * classes. Start with {@link #start(int)} or {@code java tradingserver.TradingServer [port]}.
 */
public class TradingServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    /** RegisterAESUtil's key and IV (AES/CBC, zero padding, Base64). */
    private static final String AES_KEY = "AES_KEY_16_BYTES", AES_IV = "AES_IV_16_BYTES_";
    private static final String COOKIE = "JSESSIONID";

    private interface Handler { Object handle(Req r) throws Exception; }

    /** A non-JSON answer: the download bytes or the detail page. */
    private static final class Raw {
        final int status; final String type; final byte[] body; final String disposition;
        Raw(int status, String type, byte[] body, String disposition) {
            this.status = status; this.type = type; this.body = body; this.disposition = disposition;
        }
    }

    /** Query and form parameters of one request, plus the session's user (null when none). */
    private static final class Req {
        final Map<String, String> p = new HashMap<>();
        String user;
        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        int i(String k, int def) {
            try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; }
        }
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Set<String>> subscriptions = new HashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>(), files = new HashMap<>();
    private final JsonObject seed;
    private final SecureRandom random = new SecureRandom();

    private TradingServer(int port) throws IOException {
        String path = System.getProperty("trading.seed", "stubs/server/seed.json");
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        expandDates(seed.getAsJsonArray("tenders"), LocalDate.now());
        for (JsonObject u : list("users")) {
            users.put(str(u, "username"), u);
            Set<String> items = new LinkedHashSet<>();
            for (JsonElement e : u.getAsJsonArray("items")) items.add(e.getAsString());
            subscriptions.put(str(u, "username"), items);
        }
        for (JsonObject f : list("files")) files.put(str(f, "attachmentId"), f);
        // news and announcements newest first, tenders in time order
        for (String[] t : new String[][]{{"announcements", "publishTime"}, {"workFocus", "releaseTime"},
                {"centralNotices", "releaseTime"}, {"statutes", "releaseTime"}, {"unscrambles", "releaseTime"},
                {"centralDynamics", "releaseTime"}, {"dataDownloads", "releaseTime"}, {"tenders", "bidStartTime"}}) {
            List<JsonObject> l = list(t[0]);
            Comparator<JsonObject> byTime = Comparator.comparing((JsonObject o) -> str(o, t[1]));
            l.sort(t[0].equals("tenders") ? byTime : byTime.reversed());
            JsonArray a = new JsonArray();
            l.forEach(a::add);
            seed.add(t[0], a);
        }
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
        http.start();
    }

    public static TradingServer start(int port) throws IOException {
        return new TradingServer(port);
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        TradingServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    // ---- endpoints ----

    private void routes() {
        Handler announcements = r -> page(r, filter(list("announcements"), r, "title",
                o -> eq(o, "businessType", r.s("businessType")) && eq(o, "announcementType", r.s("announcementType"))));
        for (String n : new String[]{"getGPAnnouncementList", "getCommonAnnouncementList", "getLandAnnouncementList",
                "getProAnnouncementList"}) {
            routes.put("/PublicServer/commonAnnouncementAction/" + n + ".do", announcements);
        }
        routes.put("/PublicServer/P_guidance/publicList.do", r -> page(r, filter(list("workFocus"), r, "headLine",
                o -> "0".equals(r.s("moudule")) || eq(o, "module", r.s("moudule")))));
        routes.put("/PublicServer/p_noticeAction/publicList.do", r -> page(r, filter(list("centralNotices"), r, "headLine", o -> true)));
        routes.put("/PublicServer/p_statuteAction/publicList.do", r -> page(r, filter(list("statutes"), r, "headLine", o -> true)));
        routes.put("/PublicServer/P_publicAnnAction/publicList.do", r -> page(r, filter(list("unscrambles"), r, "headLine",
                o -> eq(o, "announcementType", r.s("announcementType")))));
        routes.put("/PublicServer/dataDownloadAction/publicList.do", r -> page(r, filter(list("dataDownloads").stream()
                .map(this::withFile).collect(Collectors.toList()), r, "attachmentFileName", o -> true)));
        routes.put("/GovernmentProcurement/appAction/getList.do", r -> ok(page(r, filter(list("centralDynamics"), r, "title",
                o -> true)).get("data"), "操作成功"));
        routes.put("/GovernmentProcurement/appAction/getOne.do", r -> {
            JsonObject o = find("centralDynamics", r.s("id"));
            if (o == null) return fail("记录不存在");
            JsonObject d = o.deepCopy();
            d.addProperty("id", str(o, "id"));
            return ok(d, "操作成功");
        });
        routes.put("/PublicServer/webAttachmentAction/getAttachmentList.do", r -> ok(attachments(r.s("attachmentCode")), "操作成功"));
        routes.put("/PublicServer/commonAnnouncementAction/selectPublishAnnouncementById.do", r -> {
            JsonObject o = find("announcements", r.s("id"));
            if (o == null) return fail("公告不存在");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("announcement", o);
            d.put("attachmentList", attachments(str(o, "attachmentCode")));
            return ok(d, "操作成功");
        });
        routes.put("/PublicServer/P_siteArrangement/openTender.do", r -> {
            int[] day = ymd(r.s("selectDate"));
            return page(r, filter(list("tenders"), r, null, o -> r.s("selectDate").isEmpty()
                    || day != null && Arrays.equals(day, ymd(str(o, "bidStartTime")))));
        });
        routes.put("/PublicServer/P_siteAllocation/getAllRoomName.do", r -> ok(seed.get("rooms"), "操作成功"));
        routes.put("/PublicServer/P_appEditManagmentAction/appList.do", r -> ok(seed.get("apps"), "操作成功"));
        routes.put("/doFile/download/", this::download);
        routes.put("/PublicServer/public/mobileDetailView/mobileDetailView.html", this::detailPage);

        routes.put("/Register/login/login.do", this::login);
        routes.put("/Register/login/getUserInfoByUsername.do", r -> {
            if (r.user == null) return fail("请先登录");
            JsonObject u = users.get(r.user), d = new JsonObject();
            for (String k : new String[]{"personName", "userTypeNo", "userType", "username"}) d.add(k, u.get(k));
            return ok(d, "操作成功");
        });
        routes.put("/PublicServer/GP_subscriptionAction/selectSubscription.do", r -> r.user == null ? fail("请先登录")
                : ok(items(r.user, true), "操作成功"));
        routes.put("/PublicServer/GP_purchaseItem/selectPurchaseItem.do", r -> r.user == null ? fail("请先登录")
                : ok(items(r.user, false), "操作成功"));
        routes.put("/PublicServer/GP_subscriptionAction/doSave.do", r -> {
            if (r.user == null) return fail("请先登录");
            Set<String> chosen = ids(r.s("itemIds"));
            if (chosen.isEmpty()) return fail("没有选中品目");
            Set<String> known = list("purchaseItems").stream().map(o -> str(o, "itemsId")).collect(Collectors.toSet());
            for (String id : chosen) if (!known.contains(id)) return fail("品目不存在：" + id);
            subscriptions.put(r.user, chosen);
            return ok("保存成功", "保存成功");
        });
        routes.put("/PublicServer/GP_subscriptionAction/updateSubscription.do", r -> {
            if (r.user == null) return fail("请先登录");
            Set<String> mine = subscriptions.get(r.user), gone = ids(r.s("deleteItems"));
            gone.retainAll(mine);
            if (gone.isEmpty()) return fail("未找到要删除的订阅");
            mine.removeAll(gone);
            return ok("删除成功", "删除成功");
        });
        routes.put("/PublicServer/GP_subscriptionAnnAction/selectSubscriptionAnn.do", r -> {
            if (r.user == null) return fail("请先登录");
            Set<String> mine = subscriptions.get(r.user);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : filter(list("announcements"), r, "title",
                    o -> mine.stream().anyMatch(c -> str(o, "itemsId").startsWith(c)))) {
                JsonObject m = new JsonObject();
                m.addProperty("id", str(a, "id"));
                m.addProperty("annId", str(a, "id"));
                m.addProperty("areaCode", str(a, "areaCode"));
                m.addProperty("title", str(a, "title"));
                m.add("content", a.get("content"));
                m.addProperty("createUser", r.user);
                m.addProperty("createTime", str(a, "publishTime"));
                m.add("lastUpdateTime", null);
                m.add("lastUpdateUser", null);
                m.addProperty("publicTime", str(a, "publishTime"));
                l.add(m);
            }
            return page(r, l);
        });
    }

    /** Checks the user name, the MD5 password and (when sent) the AES desPassword; opens a session. */
    private Object login(Req r) throws Exception {
        JsonObject u = users.get(r.s("username"));
        if (r.s("username").isEmpty() || r.s("password").isEmpty()) return loginAnswer("0", "用户名或密码不能为空");
        if (u == null || !md5(str(u, "password")).equalsIgnoreCase(r.s("password"))) {
            return loginAnswer("0", "用户名或密码错误");
        }
        if (!r.s("desPassword").isEmpty() && !str(u, "password").equals(aesDecrypt(r.s("desPassword")))) {
            return loginAnswer("0", "密码校验失败");
        }
        byte[] b = new byte[16];
        random.nextBytes(b);
        String sid = hex(b);
        sessions.put(sid, str(u, "username"));
        Map<String, Object> m = loginAnswer("1", "登录成功");
        m.put("Set-Cookie", COOKIE + "=" + sid + "; Path=/; HttpOnly");
        return m;
    }

    private Map<String, Object> loginAnswer(String mgs, String data) {
        Map<String, Object> m = envelope("1".equals(mgs), data);
        m.put("mgs", mgs);
        m.put("data", data);
        return m;
    }

    /** doFile/download/?attachmentId= : the file's bytes with Content-Length and Content-Disposition. */
    private Object download(Req r) throws Exception {
        JsonObject f = files.get(r.s("attachmentId"));
        if (f == null) return new Raw(404, "text/plain;charset=UTF-8", "文件不存在".getBytes(StandardCharsets.UTF_8), null);
        byte[] body = f.has("base64") ? Base64.getDecoder().decode(str(f, "base64"))
                : str(f, "text").getBytes(StandardCharsets.UTF_8);
        int size = f.has("size") ? f.get("size").getAsInt() : body.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (out.size() < size) out.write(body, 0, Math.min(body.length, size - out.size()));
        String name = str(f, "name");
        String ascii = name.replaceAll("[^\\x20-\\x7e]|\"", "_");
        return new Raw(200, mime(name), out.toByteArray(), "attachment; filename=\"" + ascii + "\"; filename*=UTF-8''"
                + URLEncoder.encode(name, "UTF-8").replace("+", "%20"));
    }

    /** mobileDetailView.html?type=&id= : the item's title, date, area and content. */
    private Object detailPage(Req r) {
        Map<String, String> tables = new LinkedHashMap<>();
        tables.put("fwpt", "announcements");
        tables.put("dygg", "announcements");
        tables.put("gzyw", "workFocus");
        tables.put("tzgg", "centralNotices");
        tables.put("zcfg", "statutes");
        tables.put("zcjd", "unscrambles");
        JsonObject o = tables.containsKey(r.s("type")) ? find(tables.get(r.s("type")), r.s("id")) : null;
        for (String t : tables.values()) if (o == null) o = find(t, r.s("id")); // ids are unique over the tables
        if (o == null) return new Raw(404, "text/html;charset=UTF-8", html("未找到", "<h3>未找到该信息</h3>"), null);
        String title = o.has("title") ? str(o, "title") : str(o, "headLine");
        String date = o.has("publishTime") ? str(o, "publishTime") : str(o, "releaseTime");
        JsonObject areas = seed.getAsJsonObject("areas");
        String area = areas.has(str(o, "areaCode")) ? str(areas, str(o, "areaCode")) : "全市";
        String content = o.has("content") ? str(o, "content")
                : "<p>" + esc(title) + "，发布日期：" + esc(date) + "，所属地区：" + esc(area) + "。</p>";
        return new Raw(200, "text/html;charset=UTF-8", html(esc(title), "<h3 id=\"title\">" + esc(title)
                + "</h3><p class=\"info\">" + esc(date) + " " + esc(area) + "</p><div id=\"content\">" + content + "</div>"), null);
    }

    private static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width,"
                + " initial-scale=1\"><title>" + title + "</title></head><body>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    // ---- data helpers ----

    /** Rows that match the area code, the keyword in keyField, and the extra test. */
    private List<JsonObject> filter(List<JsonObject> rows, Req r, String keyField, Predicate<JsonObject> extra) {
        String area = r.s("areaCode"), key = keyField == null ? "" : r.s(keyField);
        return rows.stream().filter(o -> eq(o, "areaCode", area) && (key.isEmpty() || str(o, keyField).contains(key))
                && extra.test(o)).collect(Collectors.toList());
    }

    /** page (below 1 counts as 1) and rows give the slice; pages = ceil(total / rows), 0 when empty. */
    private Map<String, Object> page(Req r, List<JsonObject> all) {
        int rows = Math.max(1, r.i("rows", 15)), page = Math.max(1, r.i("page", 1));
        int from = (int) Math.min((long) (page - 1) * rows, all.size()), to = Math.min(from + rows, all.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", all.subList(from, to));
        data.put("pages", (all.size() + rows - 1) / rows);
        data.put("total", all.size());
        data.put("page", page);
        return ok(data, "操作成功");
    }

    private List<JsonObject> attachments(String code) {
        List<JsonObject> l = new ArrayList<>();
        if (code.isEmpty()) return l;
        for (JsonObject a : list("attachments")) if (str(a, "attachmentCode").equals(code)) l.add(withFile(a));
        return l;
    }

    /** A copy of a row that names a file by attachmentId, with its file name and type filled in. */
    private JsonObject withFile(JsonObject o) {
        JsonObject c = o.deepCopy(), f = files.get(str(o, "attachmentId"));
        String name = f == null ? "" : str(f, "name");
        c.addProperty("attachmentFileName", name);
        if (!c.has("attachmentType")) c.addProperty("attachmentType", name.substring(name.lastIndexOf('.') + 1));
        return c;
    }

    /** The purchase-item tree, isCheck per the user's items; only the user's items when mineOnly. */
    private List<JsonObject> items(String user, boolean mineOnly) {
        Set<String> mine = subscriptions.get(user);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : list("purchaseItems")) {
            boolean checked = mine.contains(str(o, "itemsId"));
            if (mineOnly && !checked) continue;
            JsonObject c = o.deepCopy();
            c.addProperty("isCheck", String.valueOf(checked));
            c.add("disabled", null);
            l.add(c);
        }
        return l;
    }

    private JsonObject find(String table, String id) {
        for (JsonObject o : list(table)) if (str(o, "id").equals(id)) return o;
        return null;
    }

    private List<JsonObject> list(String table) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(table)) l.add(e.getAsJsonObject());
        return l;
    }

    /** "{d0}", "{d1}", "{d-2}" in tender times become today (at server start) plus that many days. */
    private static void expandDates(JsonArray rows, LocalDate today) {
        Pattern p = Pattern.compile("\\{d(-?\\d+)\\}");
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new ArrayList<>(o.keySet())) {
                Matcher m = p.matcher(o.get(k).getAsString());
                StringBuffer sb = new StringBuffer();
                while (m.find()) m.appendReplacement(sb, today.plusDays(Integer.parseInt(m.group(1))).toString());
                m.appendTail(sb);
                o.addProperty(k, sb.toString());
            }
        }
    }

    /** Year, month and day of "2025-6-5", "2025-06-05" or "2025-06-05 09:30:00"; null otherwise. */
    private static int[] ymd(String s) {
        String[] n = s.trim().split("\\D+");
        if (n.length < 3 || n[0].isEmpty()) return null;
        try {
            return new int[]{Integer.parseInt(n[0]), Integer.parseInt(n[1]), Integer.parseInt(n[2])};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Set<String> ids(String csv) {
        Set<String> s = new LinkedHashSet<>();
        // An empty element ("A01,,B02" or a trailing comma) stays, and is then an unknown code.
        if (!csv.isEmpty()) for (String id : csv.split(",", -1)) s.add(id.trim());
        return s;
    }

    private static boolean eq(JsonObject o, String field, String want) {
        return want.isEmpty() || str(o, field).equals(want);
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, Object> envelope(boolean success, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", success ? "1" : "0");
        m.put("success", success);
        m.put("state", success ? 1 : 0);
        m.put("code", success ? "1" : "0");
        m.put("msg", message);
        m.put("message", message);
        m.put("mgs", message);
        return m;
    }

    private static Map<String, Object> ok(Object data, String message) {
        Map<String, Object> m = envelope(true, message);
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> fail(String message) {
        Map<String, Object> m = envelope(false, message);
        m.put("data", null);
        return m;
    }

    private static String md5(String s) throws Exception {
        return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    /** RegisterAESUtil.encrypt reversed: Base64 (with line breaks), AES/CBC/NoPadding, zero bytes trimmed. */
    private static String aesDecrypt(String b64) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
            byte[] b = c.doFinal(Base64.getMimeDecoder().decode(b64));
            int n = b.length;
            while (n > 0 && b[n - 1] == 0) n--;
            return new String(b, 0, n, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String mime(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "pdf": return "application/pdf";
            case "docx": return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case "xlsx": return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            case "png": return "image/png";
            case "apk": return "application/vnd.android.package-archive";
            default: return "application/octet-stream";
        }
    }

    // ---- HTTP plumbing ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            Handler h = routes.get(ex.getRequestURI().getPath());
            if (h == null) {
                send(ex, 404, "text/plain;charset=UTF-8", "Not Found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req();
            parse(ex.getRequestURI().getRawQuery(), r.p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), r.p);
            }
            Object result;
            synchronized (this) {
                r.user = sessions.get(cookie(ex));
                result = h.handle(r);
            }
            if (result instanceof Raw) {
                Raw raw = (Raw) result;
                if (raw.disposition != null) ex.getResponseHeaders().set("Content-Disposition", raw.disposition);
                send(ex, raw.status, raw.type, raw.body);
            } else {
                Object cookie = result instanceof Map ? ((Map<?, ?>) result).remove("Set-Cookie") : null;
                if (cookie != null) ex.getResponseHeaders().add("Set-Cookie", cookie.toString());
                send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private String cookie(HttpExchange ex) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String h : headers) {
                for (String c : h.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(COOKIE) && sessions.containsKey(kv[1])) return kv[1];
                }
            }
        }
        return "";
    }

    private static void parse(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            String[] kv = pair.split("=", 2);
            if (!kv[0].isEmpty()) into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
