package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Help pages and the news, help and session pages the app opens, as the backend stand-in serves them.
 * POST /shop/helpList lists the help menus of pages.json. The pages are plain HTML (GET):
 * /purchaser/helpDetail/{pk}[/2] a help entry, /news/newsDetail/{categoryPk}/{pk} a news item, and
 * the session pages of the H5 site: /sessionLogin/{sessionId} (a valid session is kept in a cookie),
 * /appLogin/{token} and /appLogout (the cookie is cleared).
 */
final class PageRoutes {

    private final ShopServer server;
    private final JSONArray helpMenus;
    private final JSONArray news;

    PageRoutes(ShopServer server) {
        this.server = server;
        JSONObject pages;
        try (InputStream in = PageRoutes.class.getResourceAsStream("/backend/pages.json")) {
            pages = JSON.parseObject(in, JSONObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        helpMenus = pages.getJSONArray("helpMenus");
        news = pages.getJSONArray("news");
        server.route("/shop/helpList", this::helpList);
        server.page("/purchaser/helpDetail/", this::helpDetail);
        server.page("/news/newsDetail/", this::newsDetail);
        server.page("/sessionLogin/", this::sessionLogin);
        server.page("/appLogin/", this::appLogin);
        server.page("/appLogout", this::appLogout);
    }

    /** The help menus: name and helps [pk, title] (an entry's content is its page). */
    private JSONObject helpList(ShopServer.Request req) {
        JSONArray menus = new JSONArray();
        for (int i = 0; i < helpMenus.size(); i++) {
            JSONObject menu = helpMenus.getJSONObject(i);
            JSONArray helps = new JSONArray();
            for (int j = 0; j < menu.getJSONArray("helps").size(); j++) {
                JSONObject help = menu.getJSONArray("helps").getJSONObject(j);
                JSONObject item = new JSONObject(true);
                item.put("pk", help.getString("pk"));
                item.put("title", help.getString("title"));
                helps.add(item);
            }
            JSONObject item = new JSONObject(true);
            item.put("name", menu.getString("name"));
            item.put("helps", helps);
            menus.add(item);
        }
        return ShopServer.ok(menus);
    }

    private void helpDetail(HttpExchange ex) throws IOException {
        String[] keys = keys(ex, "/purchaser/helpDetail/");
        for (int i = 0; i < helpMenus.size(); i++) {
            JSONArray helps = helpMenus.getJSONObject(i).getJSONArray("helps");
            for (int j = 0; j < helps.size(); j++) {
                JSONObject help = helps.getJSONObject(j);
                if (help.getString("pk").equals(keys[0])) {
                    send(ex, help.getString("title"), help.getString("content"), null);
                    return;
                }
            }
        }
        send(ex, null, null, null);
    }

    private void newsDetail(HttpExchange ex) throws IOException {
        String[] keys = keys(ex, "/news/newsDetail/");
        for (int i = 0; i < news.size(); i++) {
            JSONObject item = news.getJSONObject(i);
            if (keys.length == 2 && item.getString("categoryPk").equals(keys[0]) && item.getString("pk").equals(keys[1])) {
                send(ex, item.getString("title"), item.getString("content"), null);
                return;
            }
        }
        send(ex, null, null, null);
    }

    private void sessionLogin(HttpExchange ex) throws IOException {
        String sessionId = keys(ex, "/sessionLogin/")[0];
        JSONObject user = server.sessionUser(sessionId);
        if (user == null) {
            send(ex, "会话已失效", "请重新登录", "sessionId=; Path=/; Max-Age=0");
        } else {
            send(ex, "已登录", user.getString("mobile"), "sessionId=" + sessionId + "; Path=/");
        }
    }

    private void appLogin(HttpExchange ex) throws IOException {
        send(ex, "采购商", "", null);
    }

    private void appLogout(HttpExchange ex) throws IOException {
        send(ex, "已退出", "", "sessionId=; Path=/; Max-Age=0");
    }

    /** The path segments after the prefix. */
    private static String[] keys(HttpExchange ex, String prefix) {
        return ex.getRequestURI().getPath().substring(prefix.length()).split("/");
    }

    /** Answers a GET with a plain page of this title and text, or 404 when title is null. */
    private static void send(HttpExchange ex, String title, String text, String cookie) throws IOException {
        try {
            if (!"GET".equals(ex.getRequestMethod()) || title == null) {
                ex.sendResponseHeaders(title == null ? 404 : 405, -1);
                return;
            }
            byte[] body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                    + "</title></head><body><h1>" + escape(title) + "</h1><p>" + escape(text)
                    + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
            if (cookie != null) {
                ex.getResponseHeaders().set("Set-Cookie", cookie);
            }
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        } finally {
            ex.close();
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
