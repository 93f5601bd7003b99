/*
 * Stand-in for the shop API server (http://api.shop.example), which can't be had. It speaks the app's
 * wire protocol (encodeData body, sign, 3DES-encoded JSON envelope) and keeps its state in memory,
 * seeded from seed.json. It runs on loopback only, in-process for runs and tests, or alone through main.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.imageio.ImageIO;

public class ShopServer {

    /** The code of a successful reply, the one HttpResult.isOk() tests. */
    public static final String OK = "S000";

    private static final String KEY_CHARS = "ghijklmnpoabcdef";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Answers one API path with an envelope (see {@link #ok}, {@link #fail}, {@link #page}). */
    public interface Handler {
        JSONObject handle(Request req);
    }

    /** Thrown by a handler to answer with an error code and message. */
    public static class ApiException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        public ApiException(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One decoded call: the body params of encodeData merged with the query params. */
    public final class Request {
        private final String path;
        private final Map<String, String> params;

        Request(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        /** The request path, e.g. /member/login. */
        public String path() {
            return path;
        }

        /** The param's value, or "" when it was not sent. */
        public String param(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        /** The param as an int, or the default when it is absent or not a number. */
        public int intParam(String key, int def) {
            try {
                return Integer.parseInt(param(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** All params (body, token, sessionId), read-only. */
        public Map<String, String> params() {
            return Collections.unmodifiableMap(params);
        }

        /** The user of the session named by sessionId (query or body); S003 when there is none. */
        public JSONObject user() {
            JSONObject user = sessionUser(param("sessionId"));
            if (user == null) {
                throw new ApiException("S003", "会话已失效");
            }
            return user;
        }
    }

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, HttpHandler> pages = new LinkedHashMap<>();
    private final Set<String> tokenFree = new HashSet<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** Companies by pk; a user's company state (isPerfect, auditStatus, ...) lives here. */
    private final Map<String, JSONObject> companies = new LinkedHashMap<>();
    private final Map<String, JSONObject> sessions = new HashMap<>();
    /** What a person would receive by SMS: the last code sent to each mobile. */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** Uploaded images by name, served back under /upload/image/{name}. */
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    /** Files the app downloads with a GET (e.g. /region.json), by path. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final String appId;
    private final String appSecret;
    private long tokenTtlMillis;
    private HttpServer server;
    /** The catalogue (goods, stores, collections), e.g. for the cart's stock checks. */
    public final CatalogueRoutes catalogue;
    /** Trade (the carts by company), e.g. for what a buyer's cart holds. */
    public final TradeRoutes trade;

    /** Loads the seed (class path resource /backend/seed.json) and sets up the routes. */
    public ShopServer() {
        JSONObject seed = JSON.parseObject(readResource("/backend/seed.json"));
        appId = seed.getString("appId");
        appSecret = seed.getString("appSecret");
        tokenTtlMillis = seed.getLongValue("tokenTtlSeconds") * 1000L;
        JSONArray seedUsers = seed.getJSONArray("users");
        for (int i = 0; i < seedUsers.size(); i++) {
            JSONObject user = seedUsers.getJSONObject(i);
            users.put(user.getString("mobile"), user);
        }
        JSONArray seedCompanies = seed.getJSONArray("companies");
        for (int i = 0; i < seedCompanies.size(); i++) {
            JSONObject company = seedCompanies.getJSONObject(i);
            companies.put(company.getString("pk"), company);
        }
        tokenFree.add("/member/accessToken");
        route("/member/accessToken", this::accessToken);
        route("/member/verificationSession", this::verificationSession);
        new AccountRoutes(this);
        new HomeRoutes(this);
        catalogue = new CatalogueRoutes(this);
        trade = new TradeRoutes(this);
        new CompanyRoutes(this);
        new PageRoutes(this);
        new OrderRoutes(this);
    }

    /** Adds an endpoint; every path except /member/accessToken needs a valid token. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Adds plain web pages (GET) under this path prefix, served beside the API. */
    public void page(String prefix, HttpHandler handler) {
        pages.put(prefix, handler);
    }

    /** Serves these bytes to a GET of this path (a file the app downloads rather than calls). */
    public void file(String path, byte[] body) {
        files.put(path, body);
    }

    /** Starts listening on 127.0.0.1 (port 0 = a free port) and returns the base URL. */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::exchange);
        server.createContext("/upload/image", this::image);
        server.createContext("/img/", this::placeholder);
        for (Map.Entry<String, HttpHandler> page : pages.entrySet()) {
            server.createContext(page.getKey(), page.getValue());
        }
        // The image of the app's on-device captcha (VerifyCodeGenerator: /appVcode/{code}/142/40).
        server.createContext("/appVcode/", this::placeholder);
        server.start();
        return baseUrl();
    }

    /** The base URL this server answers on (while started). */
    public synchronized String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The URL of a placeholder image with this name, served by {@link #placeholder}. */
    public String imageUrl(String name) {
        return baseUrl() + "/img/" + name + ".png";
    }

    /** The URL of a file with this name (e.g. an APK to download), registered with {@link #file}. */
    public String fileUrl(String name) {
        return baseUrl() + "/file/" + name;
    }

    /** Stops listening. */
    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Runs the stand-in alone: port from args[0] (default 8080) until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println(new ShopServer().start(port));
    }

    /** Sets how long new and existing tokens stay valid. */
    public synchronized void setTokenTtl(long seconds) {
        tokenTtlMillis = seconds * 1000L;
    }

    /** The user with this mobile, or null; its company fields are refreshed from its company. */
    public synchronized JSONObject user(String mobile) {
        return withCompany(users.get(mobile));
    }

    /** The company with this pk (its live state), or null. */
    public synchronized JSONObject company(String pk) {
        return pk == null ? null : companies.get(pk);
    }

    /** All companies by pk, live: the company routes list a user's companies from it. */
    public synchronized Map<String, JSONObject> companies() {
        return companies;
    }

    /**
     * A company as the app receives it (CompanyInfoData): its fields without the ones kept for the
     * server only (payPassword, credit), image names (headPortrait, blUrl, ecUrl) made URLs.
     */
    public JSONObject companyData(JSONObject company) {
        JSONObject data = new JSONObject(true);
        data.putAll(company);
        data.remove("payPassword");
        data.remove("credit");
        for (String key : new String[] {"headPortrait", "blUrl", "ecUrl"}) {
            data.put(key, imageOf(data.getString(key)));
        }
        return data;
    }

    /** An image value of the data as a URL: a plain name becomes its placeholder's URL, a URL stays. */
    public String imageOf(String value) {
        return value == null || value.isEmpty() || value.contains("://") ? value : imageUrl(value);
    }

    /**
     * Copies the login data's company fields (companyName, companyType, isPerfect, auditStatus,
     * parentPk, storePk) from the user's company into the user, so they always follow the company.
     */
    private JSONObject withCompany(JSONObject user) {
        JSONObject company = user == null ? null : company(user.getString("companyPk"));
        if (company != null) {
            user.put("companyName", company.getString("name"));
            for (String key : new String[] {"companyType", "isPerfect", "auditStatus", "parentPk", "storePk"}) {
                user.put(key, company.get(key));
            }
        }
        return user;
    }

    /** Opens a session for the user with this mobile and returns its sessionId. */
    public synchronized String openSession(String mobile) {
        JSONObject user = users.get(mobile);
        if (user == null) {
            throw new IllegalArgumentException("no user " + mobile);
        }
        String sessionId = randomId();
        sessions.put(sessionId, user);
        return sessionId;
    }

    /** The user of a session, or null when the session is unknown or expired. */
    public synchronized JSONObject sessionUser(String sessionId) {
        return sessionId == null ? null : withCompany(sessions.get(sessionId));
    }

    /** The last SMS code sent to this mobile (what its owner would read), or null. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Sends a new random 6-digit SMS code to this mobile: kept for {@link #smsCode} and printed. */
    public synchronized String sendSmsCode(String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return code;
    }

    /** Adds a user (keyed by its mobile) and returns it. */
    public synchronized JSONObject addUser(JSONObject user) {
        users.put(user.getString("mobile"), user);
        return user;
    }

    /** Adds a company (keyed by its pk) and returns it. */
    public synchronized JSONObject addCompany(JSONObject company) {
        companies.put(company.getString("pk"), company);
        return company;
    }

    /** Ends every session of this user. */
    public synchronized void closeSessions(JSONObject user) {
        sessions.values().removeIf(u -> u == user);
    }

    /** Ends one session. */
    public synchronized void closeSession(String sessionId) {
        sessions.remove(sessionId);
    }

    /** Ends every session, as if they had all expired. */
    public synchronized void expireSessions() {
        sessions.clear();
    }

    private JSONObject accessToken(Request req) {
        if (!appId.equals(req.param("appId")) || !appSecret.equals(req.param("appSecret"))) {
            return fail("S005", "appId或appSecret错误");
        }
        String token = randomId();
        tokens.put(token, System.currentTimeMillis());
        JSONObject data = new JSONObject(true);
        data.put("token", token);
        return ok(data);
    }

    private JSONObject verificationSession(Request req) {
        req.user();
        return ok("");
    }

    /**
     * A success envelope with this data. Its msg is empty: the app passes every reply's msg on to
     * the screen, which shows any non-empty one.
     */
    public static JSONObject ok(Object data) {
        JSONObject result = fail(OK, "");
        result.put("data", data);
        return result;
    }

    /** An error envelope (data null). */
    public static JSONObject fail(String code, String msg) {
        JSONObject result = new JSONObject(true);
        result.put("code", code);
        result.put("msg", msg);
        result.put("data", null);
        return result;
    }

    /** One page of items as a DataListWrap: start = 0-based item offset, limit = page size (default 10). */
    public static JSONObject page(List<?> items, Request req) {
        int limit = req.intParam("limit", 10);
        if (limit <= 0) {
            limit = 10;
        }
        int start = Math.max(0, req.intParam("start", 0));
        int totalPage = Math.max(1, (items.size() + limit - 1) / limit);
        JSONObject wrap = new JSONObject(true);
        wrap.put("dataList", new ArrayList<Object>(items.subList(Math.min(start, items.size()),
                Math.min(start + limit, items.size()))));
        wrap.put("nextPage", Math.min(start / limit + 1, totalPage));
        wrap.put("totalPage", totalPage);
        return wrap;
    }

    /**
     * POST /upload/image (the raw image bytes; query key = the name, else one is made) answers
     * ok(the image's URL) as plain JSON; GET /upload/image/{name} serves the image.
     */
    private void image(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body;
            if ("POST".equals(ex.getRequestMethod()) && path.equals("/upload/image")) {
                String name = parseForm(ex.getRequestURI().getRawQuery()).get("key");
                if (name == null || name.isEmpty()) {
                    name = randomId() + ".jpg";
                }
                images.put(name, readAll(ex.getRequestBody()));
                String url = baseUrl() + "/upload/image/" + name;
                body = JSON.toJSONString(ok(url)).getBytes(StandardCharsets.UTF_8);
            } else {
                body = images.get(path.substring(path.lastIndexOf('/') + 1));
            }
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.sendResponseHeaders(200, body.length);
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        } finally {
            ex.close();
        }
    }

    /** GET /img/{name}.png: a plain one-colour image, its colour taken from the name. */
    private void placeholder(HttpExchange ex) throws IOException {
        try {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor((ex.getRequestURI().getPath().hashCode() & 0xFF) / 255f, 0.5f, 0.85f));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
        } finally {
            ex.close();
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] file = files.get(path);
            if (file != null && "GET".equals(ex.getRequestMethod())) {
                ex.sendResponseHeaders(200, file.length);
                ex.getResponseBody().write(file);
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null || !"POST".equals(ex.getRequestMethod())) {
                ex.sendResponseHeaders(handler == null ? 404 : 405, -1);
                return;
            }
            Map<String, String> form = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            JSONObject reply;
            synchronized (this) {
                reply = dispatch(path, handler, form.get("encodeData"), query);
            }
            byte[] body = encode(JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue))
                    .getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            ex.sendResponseHeaders(200, body.length);
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        } finally {
            ex.close();
        }
    }

    private JSONObject dispatch(String path, Handler handler, String encodeData, Map<String, String> query) {
        Map<String, String> params = new HashMap<>();
        try {
            if (encodeData != null && encodeData.length() > 0) {
                for (Map.Entry<String, Object> e : JSON.parseObject(decode(encodeData)).entrySet()) {
                    if (e.getValue() != null) {
                        params.put(e.getKey(), String.valueOf(e.getValue()));
                    }
                }
            }
        } catch (Exception e) {
            return fail("S006", "请求数据无法解析");
        }
        params.putAll(query);
        String sign = params.remove("sign");
        String expected = sign(params);
        if (expected.length() > 0 && !expected.equals(sign)) {
            return fail("S002", "签名错误");
        }
        if (!tokenFree.contains(path)) {
            Long issued = tokens.get(params.get("token"));
            if (issued == null || System.currentTimeMillis() - issued >= tokenTtlMillis) {
                return fail("S001", "token已过期");
            }
        }
        try {
            return handler.handle(new Request(path, params));
        } catch (ApiException e) {
            return fail(e.code, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return fail("500", "服务器内部错误");
        }
    }

    /** The sign RequestParams.generateSign computes: upper-case MD5 of the sorted non-empty k=v pairs. */
    public static String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getValue() != null && e.getValue().length() > 0) {
                text.append(text.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return text.length() == 0 ? "" : md5(text.toString()).toUpperCase();
    }

    /** Lower-case hex MD5 of the UTF-8 bytes (the app's password hash). */
    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Encodes text as DesCryptoUtil.encryptAndEncode does: base64(key24 + base64(3DES(text))). */
    public static String encode(String text) {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 24; i++) {
            key.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
        }
        byte[] cipherText = des(Cipher.ENCRYPT_MODE, key.toString(), text.getBytes(StandardCharsets.UTF_8));
        String inner = key + Base64.getEncoder().encodeToString(cipherText);
        return Base64.getEncoder().encodeToString(inner.getBytes(StandardCharsets.UTF_8));
    }

    /** Decodes what {@link #encode} (or the app) produced back to the text. */
    public static String decode(String encoded) {
        String inner = new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
        String key = inner.substring(0, 24);
        byte[] plain = des(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(inner.substring(24)));
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static byte[] des(int mode, String key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(
                    new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8))),
                    new IvParameterSpec(key.substring(0, 8).getBytes(StandardCharsets.UTF_8)));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Map<String, String> parseForm(String text) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (text == null) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static String randomId() {
        return String.format("%016x%016x", RANDOM.nextLong(), RANDOM.nextLong());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** The text of a class path resource (the stand-in's data files). */
    static String readResource(String name) {
        try (InputStream in = ShopServer.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException("missing resource " + name);
            }
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
