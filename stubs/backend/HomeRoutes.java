/*
 * Registers its home-page routes on the server when constructed and answers each one from the
 * arrays of home.json, filtered by the request's parameters and sorted by "sort" where it asks for
 * order. Futures dates are counted back one day per close from today, and each release file is
 * served as 64 KiB of random bytes seeded from the file name's hash.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The home page: version, banners, categories, promotions, live broadcasts, futures and price trends, as the backend stand-in serves them.
 * Its data is seeded from home.json; what is current is decided by the time of each request.
 */
final class HomeRoutes {

    private final ShopServer server;
    private final JSONObject home;

    HomeRoutes(ShopServer server) {
        this.server = server;
        this.home = JSON.parseObject(ShopServer.readResource("/backend/home.json"));
        for (JSONObject release : items("releases")) {
            // a placeholder APK of 64 KiB, its bytes taken from the name
            byte[] apk = new byte[64 * 1024];
            new java.util.Random(release.getString("file").hashCode()).nextBytes(apk);
            server.file("/file/" + release.getString("file"), apk);
        }
        server.route("/member/getVersion", this::getVersion);
        server.route("/shop/banner", this::banner);
        server.route("/shop/searchMemubarManageList", this::menubars);
        server.route("/lottery/luckDrawHomePage", this::luckDraw);
        server.route("/shop/liveBroadList", this::liveBroadcasts);
        server.route("/shop/searchFuturesType", this::futuresTypes);
        server.route("/shop/searchFutures", this::futures);
        server.route("/shop/searchPriceMovement", this::priceMovements);
    }

    /** The newest release for the platform type (type=android), its APK served by the stand-in. */
    private JSONObject getVersion(ShopServer.Request req) {
        JSONObject newest = null;
        for (JSONObject release : items("releases")) {
            if (release.getString("type").equals(req.param("type"))
                    && (newest == null || release.getIntValue("version") > newest.getIntValue("version"))) {
                newest = release;
            }
        }
        if (newest == null) {
            return ShopServer.fail("V001", "暂无该平台的版本");
        }
        JSONObject data = new JSONObject(true);
        data.put("version", newest.getIntValue("version"));
        data.put("remark", newest.getString("remark"));
        data.put("downloadUrl", server.fileUrl(newest.getString("file")));
        return ShopServer.ok(data);
    }

    /** The banners of one platform and position that are running now, in their order. */
    private JSONObject banner(ShopServer.Request req) {
        String now = now("yyyy-MM-dd HH:mm:ss");
        List<JSONObject> banners = new ArrayList<>();
        for (JSONObject banner : sorted("banners")) {
            if (banner.getString("platform").equals(req.param("platform"))
                    && banner.getString("position").equals(req.param("position"))
                    && banner.getString("startTime").compareTo(now) <= 0
                    && banner.getString("endTime").compareTo(now) >= 0) {
                JSONObject data = new JSONObject(true);
                data.put("url", server.imageUrl(banner.getString("image")));
                data.put("linkUrl", banner.getString("linkUrl"));
                data.put("endTime", banner.getString("endTime"));
                banners.add(data);
            }
        }
        return ShopServer.ok(banners);
    }

    /** The enabled home categories in their order. */
    private JSONObject menubars(ShopServer.Request req) {
        List<JSONObject> categories = new ArrayList<>();
        for (JSONObject menubar : sorted("menubars")) {
            if (menubar.getIntValue("status") == 1) {
                JSONObject data = new JSONObject(true);
                data.put("name", menubar.getString("name"));
                data.put("urlLink", server.imageUrl(menubar.getString("icon")));
                data.put("url", menubar.getString("url"));
                categories.add(data);
            }
        }
        return ShopServer.ok(categories);
    }

    /** The luck draw of the activity type that ends last and has not ended yet. */
    private JSONObject luckDraw(ShopServer.Request req) {
        String now = now("yyyy-MM-dd HH:mm:ss");
        JSONObject current = null;
        for (JSONObject draw : items("luckDraws")) {
            if (draw.getString("activityType").equals(req.param("activityType"))
                    && draw.getString("endTime").compareTo(now) >= 0
                    && (current == null || draw.getString("endTime").compareTo(current.getString("endTime")) > 0)) {
                current = draw;
            }
        }
        if (current == null) {
            return ShopServer.fail("L001", "暂无抽奖活动");
        }
        JSONObject data = new JSONObject(true);
        data.put("name", current.getString("name"));
        data.put("startTime", current.getString("startTime"));
        data.put("endTime", current.getString("endTime"));
        return ShopServer.ok(data);
    }

    /** Live broadcasts, newest first, of one category when livebroadcategoryPk is given; paged. */
    private JSONObject liveBroadcasts(ShopServer.Request req) {
        String category = req.param("livebroadcategoryPk");
        List<JSONObject> broadcasts = new ArrayList<>();
        for (JSONObject broadcast : items("liveBroadcasts")) {
            if (category.isEmpty() || category.equals(broadcast.getString("categoryPk"))) {
                broadcasts.add(broadcast);
            }
        }
        broadcasts.sort(Comparator.comparing((JSONObject b) -> b.getString("insertTime")).reversed());
        return ShopServer.ok(ShopServer.page(broadcasts, req));
    }

    /** The futures types in their order. */
    private JSONObject futuresTypes(ShopServer.Request req) {
        List<JSONObject> types = new ArrayList<>();
        for (JSONObject type : sorted("futuresTypes")) {
            JSONObject data = new JSONObject(true);
            data.put("pk", type.getString("pk"));
            data.put("name", type.getString("name"));
            types.add(data);
        }
        return ShopServer.ok(types);
    }

    /** The daily closing prices of one futures type for the last `days` days, oldest first, the last one today's. */
    private JSONObject futures(ShopServer.Request req) {
        JSONObject type = null;
        for (JSONObject t : items("futuresTypes")) {
            if (t.getString("pk").equals(req.param("futuresPk"))) {
                type = t;
            }
        }
        if (type == null) {
            return ShopServer.fail("F001", "期货品种不存在");
        }
        JSONArray closes = type.getJSONArray("closes");
        int days = Math.min(Math.max(req.intParam("days", 30), 0), closes.size());
        long today = System.currentTimeMillis();
        List<JSONObject> prices = new ArrayList<>();
        for (int i = closes.size() - days; i < closes.size(); i++) {
            JSONObject price = new JSONObject(true);
            long day = today - (closes.size() - 1 - i) * 24L * 3600 * 1000;
            price.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(day)));
            price.put("price", closes.getString(i));
            prices.add(price);
        }
        return ShopServer.ok(prices);
    }

    /** Goods prices with yesterday's beside today's; isHome=1 gives those shown on the home page; paged. */
    private JSONObject priceMovements(ShopServer.Request req) {
        boolean homeOnly = "1".equals(req.param("isHome"));
        List<JSONObject> goods = new ArrayList<>();
        for (JSONObject movement : items("priceMovements")) {
            if (homeOnly && movement.getIntValue("isHome") != 1) {
                continue;
            }
            JSONArray closes = movement.getJSONArray("closes");
            JSONObject data = new JSONObject(true);
            data.put("pk", movement.getString("pk"));
            data.put("productName", movement.getString("productName"));
            data.put("varietiesName", movement.getString("varietiesName"));
            data.put("specifications", movement.getString("specifications"));
            data.put("seriesName", movement.getString("seriesName"));
            data.put("price", closes.getString(closes.size() - 1));
            data.put("yesterdayPrice", closes.size() > 1 ? closes.getString(closes.size() - 2) : "");
            goods.add(data);
        }
        return ShopServer.ok(ShopServer.page(goods, req));
    }

    private List<JSONObject> items(String name) {
        return home.getJSONArray(name).toJavaList(JSONObject.class);
    }

    private List<JSONObject> sorted(String name) {
        List<JSONObject> items = items(name);
        items.sort(Comparator.comparingInt((JSONObject item) -> item.getIntValue("sort")));
        return items;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
