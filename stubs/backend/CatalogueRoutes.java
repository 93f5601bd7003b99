package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The catalogue: goods of both blocks, stores, attribute lists, search and collections, as the backend stand-in serves them.
 * Seeded from catalogue.json (class path /backend/catalogue.json). A goods item is kept as the app receives it: its
 * goodsInfo is JSON text; the store fields (companyName, contactsTel...) are filled from its store.
 */
final class CatalogueRoutes {

    /** The goodsInfo keys a keyword is looked up in, besides brandName and companyName. */
    private static final String[] KEYWORD_FIELDS = {"productName", "varietiesName", "seriesName", "specName",
            "specifications", "gradeName", "batchNumber", "technologyName", "materialName", "rawMaterialParentName",
            "rawMaterialName"};

    private final ShopServer server;
    private final Map<String, JSONObject> stores = new LinkedHashMap<>();
    private final Map<String, JSONObject> goods = new LinkedHashMap<>();
    /** The parsed goodsInfo of each goods item, by goods pk. */
    private final Map<String, JSONObject> infos = new HashMap<>();

    CatalogueRoutes(ShopServer server) {
        this.server = server;
        JSONObject seed = JSON.parseObject(readResource("/backend/catalogue.json"));
        for (Object o : seed.getJSONArray("stores")) {
            JSONObject store = (JSONObject) o;
            stores.put(store.getString("pk"), store);
        }
        for (Object o : seed.getJSONArray("goods")) {
            JSONObject item = (JSONObject) o;
            JSONObject info = item.getJSONObject("goodsInfo");
            JSONObject store = stores.get(item.getString("storePk"));
            item.put("goodsInfo", info.toJSONString());
            item.put("companyName", store.getString("name"));
            item.put("storeName", store.getString("name"));
            item.put("supplierName", store.getString("name"));
            item.put("supplierPk", store.getString("pk"));
            item.put("contactsTel", store.getString("contactsTel"));
            item.put("qq", store.getString("qq"));
            goods.put(item.getString("pk"), item);
            infos.put(item.getString("pk"), info);
        }
        server.route("/shop/searchGoodsList", this::searchGoodsList);
        server.route("/shop/getGoodDetails", this::getGoodDetails);
    }

    /** The live goods item with this pk (what the catalogue holds, goodsInfo as text), or null. */
    public JSONObject goods(String pk) {
        return goods.get(pk);
    }

    /**
     * Listed goods of a block ("" = both) matching the keyword and the attribute pks (each a comma list), of one
     * store when storePk is sent, only the home page's when isHome=1; sorted by orderName/orderType (else newest
     * first) and paged by offset.
     */
    private JSONObject searchGoodsList(ShopServer.Request req) {
        String block = req.param("block");
        String key = req.param("searchKey").trim();
        String brandPks = req.param("brandPk").isEmpty() ? req.param("brandPks") : req.param("brandPk");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject item : goods.values()) {
            JSONObject info = infos.get(item.getString("pk"));
            if (item.getIntValue("isUpdown") != 2
                    || !block.isEmpty() && !block.equalsIgnoreCase(item.getString("block"))
                    || "1".equals(req.param("isHome")) && item.getIntValue("isHome") != 1
                    || !req.param("storePk").isEmpty() && !req.param("storePk").equals(item.getString("storePk"))
                    || !key.isEmpty() && !matchesKeyword(item, info, key)
                    || !inList(brandPks, item.getString("brandPk"))
                    || !inList(req.param("productPk"), info.getString("productPk"))
                    || !inList(req.param("varietiesPk"), info.getString("varietiesPk"))
                    || !inList(req.param("seedvarietiesPk"), info.getString("seedvarietyPk"))
                    || !inList(req.param("seriesPk"), info.getString("seriesPk"))
                    || !inList(req.param("specPk"), info.getString("specPk"))
                    || !inList(req.param("gradePk"), info.getString("gradePk"))
                    || !inList(req.param("technologyPk"), info.getString("technologyPk"))
                    || !inList(req.param("rawMaterialParentPk"), info.getString("rawMaterialParentPk"))
                    || !inList(req.param("rawMaterialPk"), info.getString("rawMaterialPk"))) {
                continue;
            }
            found.add(item);
        }
        String orderName = req.param("orderName");
        Comparator<JSONObject> order;
        if (orderName.isEmpty()) {
            order = Comparator.comparing((JSONObject item) -> item.getString("updateTime")).reversed();
        } else {
            order = Comparator.comparingDouble(item -> number(item.getString(orderName)));
            if ("desc".equalsIgnoreCase(req.param("orderType"))) {
                order = order.reversed();
            }
        }
        found.sort(order);
        JSONObject user = server.sessionUser(req.param("sessionId"));
        JSONObject wrap = ShopServer.page(found, req);
        JSONArray list = new JSONArray();
        for (Object item : wrap.getJSONArray("dataList")) {
            list.add(reply((JSONObject) item, user));
        }
        wrap.put("dataList", list);
        return ShopServer.ok(wrap);
    }

    /** One goods item by pk, with the session user's follow state. */
    private JSONObject getGoodDetails(ShopServer.Request req) {
        JSONObject item = goods.get(req.param("pk"));
        if (item == null) {
            return ShopServer.fail("G001", "商品不存在");
        }
        return ShopServer.ok(reply(item, server.sessionUser(req.param("sessionId"))));
    }

    /** A goods item as sent: a copy with its store's avatar URL and the user's (null: nobody's) follow state. */
    private JSONObject reply(JSONObject item, JSONObject user) {
        JSONObject copy = new JSONObject(new LinkedHashMap<>(item));
        copy.put("headPortrait", server.imageUrl(stores.get(item.getString("storePk")).getString("headPortrait")));
        copy.put("isCollected", 1);
        return copy;
    }

    private static boolean matchesKeyword(JSONObject item, JSONObject info, String key) {
        if (contains(item.getString("brandName"), key) || contains(item.getString("companyName"), key)) {
            return true;
        }
        for (String field : KEYWORD_FIELDS) {
            if (contains(info.getString(field), key)) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase().contains(key.toLowerCase());
    }

    /** True when the comma list is empty or holds the value. */
    private static boolean inList(String pks, String value) {
        return pks.trim().isEmpty() || value != null && Arrays.asList(pks.replace(" ", "").split(",")).contains(value);
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String readResource(String name) {
        try (InputStream in = CatalogueRoutes.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException("missing resource " + name);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
