package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The catalogue: goods of both blocks, stores, attribute lists, search and collections, as the backend stand-in serves them.
 * Seeded from catalogue.json (class path /backend/catalogue.json). A goods item is kept as the app receives it: its
 * goodsInfo is JSON text; the store fields (companyName, contactsTel...) are filled from its store. Collections, follows
 * and saved search keys are kept per user (by mobile); isCollected / isCollection are 2 for the session user's own.
 */
public final class CatalogueRoutes {

    /** The goodsInfo keys a keyword is looked up in, besides brandName and companyName. */
    private static final String[] KEYWORD_FIELDS = {"productName", "varietiesName", "seriesName", "specName",
            "specifications", "gradeName", "batchNumber", "technologyName", "materialName", "rawMaterialParentName",
            "rawMaterialName"};

    private final ShopServer server;
    private final Map<String, JSONObject> stores = new LinkedHashMap<>();
    private final Map<String, JSONObject> goods = new LinkedHashMap<>();
    /** The parsed goodsInfo of each goods item, by goods pk. */
    private final Map<String, JSONObject> infos = new HashMap<>();
    /** The nine attribute lists by name (brands, sxBrands, products, varieties, specs, grades, technologies...). */
    private final JSONObject attributes;
    /** Per user (mobile): collected goods pk → time collected. */
    private final Map<String, Map<String, String>> collectedGoods = new HashMap<>();
    /** Per user (mobile): followed store pk → time followed. */
    private final Map<String, Map<String, String>> followedStores = new HashMap<>();
    /** Per user (mobile): the search keys saved by /shop/saveSearchBox, newest last. */
    private final Map<String, List<String>> searchKeys = new HashMap<>();

    CatalogueRoutes(ShopServer server) {
        this.server = server;
        JSONObject seed = JSON.parseObject(ShopServer.readResource("/backend/catalogue.json"));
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
        attributes = seed.getJSONObject("attributes");
        JSONObject collections = seed.getJSONObject("collections");
        for (String mobile : collections.keySet()) {
            JSONObject own = collections.getJSONObject(mobile);
            for (Object o : own.getJSONArray("goods")) {
                JSONObject entry = (JSONObject) o;
                collected(mobile).put(entry.getString("goodsPk"), entry.getString("insertTime"));
            }
            for (Object o : own.getJSONArray("stores")) {
                JSONObject entry = (JSONObject) o;
                followed(mobile).put(entry.getString("storePk"), entry.getString("insertTime"));
            }
        }
        server.route("/shop/searchGoodsList", this::searchGoodsList);
        server.route("/shop/saveSearchBox", this::saveSearchBox);
        server.route("/shop/getGoodDetails", this::getGoodDetails);
        server.route("/shop/searchBrandsList", req -> ShopServer.ok(attributes.getJSONArray("brands")));
        server.route("/shop/myGoodsBrandList", this::myGoodsBrandList);
        server.route("/shop/searchVarietiesList", req -> ShopServer.ok(children("varieties", req.param("parentPk"))));
        server.route("/shop/searchSxTechnologyList", req -> ShopServer.ok(attributes.getJSONArray("technologies")));
        server.route("/shop/searchSxMaterialList", req -> ShopServer.ok(children("materials", req.param("parentPk"))));
        server.route("/shop/searchGradeList", req -> ShopServer.ok(attributes.getJSONArray("grades")));
        server.route("/shop/searchSpecList", req -> ShopServer.ok(attributes.getJSONArray("specs")));
        server.route("/shop/getSxSpecList", req -> ShopServer.ok(attributes.getJSONArray("sxSpecs")));
        server.route("/shop/searchProductsList", req -> ShopServer.ok(attributes.getJSONArray("products")));
        server.route("/shop/getStoreInfo", this::getStoreInfo);
        server.route("/shop/searchStoreAlbumByStorePk", this::searchStoreAlbum);
        server.route("/shop/collectStore", this::collectStore);
        server.route("/shop/removeCompanys", this::removeCompanies);
        server.route("/shop/collectionCompanyList", this::collectionCompanyList);
        server.route("/shop/collectGoods", this::collectGoods);
        server.route("/shop/removeGoodsIds", this::removeGoodsIds);
        server.route("/shop/collectionGoodsList", this::collectionGoodsList);
    }

    /** The live goods item with this pk (what the catalogue holds, goodsInfo as text), or null. */
    public JSONObject goods(String pk) {
        return goods.get(pk);
    }

    /** The live store with this pk (name, contactsTel, album image names...), or null. */
    public JSONObject store(String pk) {
        return stores.get(pk);
    }

    /** The search keys this user (mobile) saved, oldest first. */
    public List<String> searchKeys(String mobile) {
        List<String> keys = searchKeys.get(mobile);
        return keys == null ? Collections.<String>emptyList() : Collections.unmodifiableList(keys);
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
        copy.put("isCollected", user != null && collected(mobile(user)).containsKey(item.getString("pk")) ? 2 : 1);
        copy.put("collectCompanysNum", followers(item.getString("storePk")));
        return copy;
    }

    /** Saves a logged-in user's search key. */
    private JSONObject saveSearchBox(ShopServer.Request req) {
        String mobile = mobile(req.user());
        String content = req.param("content").trim();
        if (content.isEmpty()) {
            return ShopServer.fail("G002", "搜索内容不能为空");
        }
        List<String> keys = searchKeys.computeIfAbsent(mobile, k -> new ArrayList<>());
        keys.remove(content);
        keys.add(content);
        return ShopServer.ok("");
    }

    /** The yarn brands of a store's listed goods (storePk empty: all yarn brands), as a DataListWrap. */
    private JSONObject myGoodsBrandList(ShopServer.Request req) {
        String storePk = req.param("storePk");
        List<Object> brands = new ArrayList<>();
        for (Object o : attributes.getJSONArray("sxBrands")) {
            JSONObject brand = (JSONObject) o;
            for (JSONObject item : goods.values()) {
                if ("sx".equals(item.getString("block")) && item.getIntValue("isUpdown") == 2
                        && brand.getString("pk").equals(item.getString("brandPk"))
                        && (storePk.isEmpty() || storePk.equals(item.getString("storePk")))) {
                    brands.add(brand);
                    break;
                }
            }
        }
        return ShopServer.ok(ShopServer.page(brands, req));
    }

    /** The entries of an attribute list under this parent ("-1" or empty: the first level). */
    private JSONArray children(String list, String parentPk) {
        String parent = parentPk.isEmpty() ? "-1" : parentPk;
        JSONArray found = new JSONArray();
        for (Object o : attributes.getJSONArray(list)) {
            if (parent.equals(((JSONObject) o).getString("parentPk"))) {
                found.add(o);
            }
        }
        return found;
    }

    /** A store with the session user's follow state (isCollection 2 = followed). */
    private JSONObject getStoreInfo(ShopServer.Request req) {
        JSONObject store = stores.get(req.param("storePk"));
        if (store == null) {
            return ShopServer.fail("G003", "店铺不存在");
        }
        JSONObject user = server.sessionUser(req.param("sessionId"));
        JSONObject info = new JSONObject(true);
        for (String key : new String[] {"pk", "name", "startTime", "endTime", "shopNotices", "introduce", "contacts",
                "contactsTel", "qq", "isOpen"}) {
            info.put(key, store.get(key));
        }
        info.put("headPortrait", server.imageUrl(store.getString("headPortrait")));
        info.put("isCollection", user != null && followed(mobile(user)).containsKey(store.getString("pk")) ? 2 : 1);
        return ShopServer.ok(info);
    }

    /** A store's album photos as URLs, oldest first or, with orderType=desc, newest first; paged. */
    private JSONObject searchStoreAlbum(ShopServer.Request req) {
        JSONObject store = stores.get(req.param("storePk"));
        if (store == null) {
            return ShopServer.fail("G003", "店铺不存在");
        }
        List<JSONObject> photos = new ArrayList<>();
        for (Object name : store.getJSONArray("album")) {
            JSONObject photo = new JSONObject(true);
            photo.put("url", server.imageUrl((String) name));
            photos.add(photo);
        }
        if ("desc".equalsIgnoreCase(req.param("orderType"))) {
            Collections.reverse(photos);
        }
        return ShopServer.ok(ShopServer.page(photos, req));
    }

    private JSONObject collectStore(ShopServer.Request req) {
        Map<String, String> own = followed(mobile(req.user()));
        String storePk = req.param("storePk");
        if (!stores.containsKey(storePk)) {
            return ShopServer.fail("G003", "店铺不存在");
        }
        if (!own.containsKey(storePk)) {
            own.put(storePk, now());
        }
        return ShopServer.ok("");
    }

    /** Unfollows the stores of a comma list of pks (storePk). */
    private JSONObject removeCompanies(ShopServer.Request req) {
        Map<String, String> own = followed(mobile(req.user()));
        for (String pk : req.param("storePk").split(",")) {
            own.remove(pk.trim());
        }
        return ShopServer.ok("");
    }

    /** The session user's followed stores, newest first, paged. */
    private JSONObject collectionCompanyList(ShopServer.Request req) {
        List<Map.Entry<String, String>> entries = newestFirst(followed(mobile(req.user())));
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : entries) {
            JSONObject store = stores.get(entry.getKey());
            JSONObject row = new JSONObject(true);
            row.put("storePk", store.getString("pk"));
            row.put("storeName", store.getString("name"));
            row.put("insertTime", entry.getValue());
            row.put("startTime", store.getString("startTime"));
            row.put("endTime", store.getString("endTime"));
            row.put("headPortrait", server.imageUrl(store.getString("headPortrait")));
            row.put("isOpen", store.getIntValue("isOpen"));
            list.add(row);
        }
        return ShopServer.ok(ShopServer.page(list, req));
    }

    private JSONObject collectGoods(ShopServer.Request req) {
        Map<String, String> own = collected(mobile(req.user()));
        String goodsPk = req.param("goodsPk");
        if (!goods.containsKey(goodsPk)) {
            return ShopServer.fail("G001", "商品不存在");
        }
        if (!own.containsKey(goodsPk)) {
            own.put(goodsPk, now());
        }
        return ShopServer.ok("");
    }

    /** Removes the goods of a comma list of pks (goodPk) from the collection. */
    private JSONObject removeGoodsIds(ShopServer.Request req) {
        Map<String, String> own = collected(mobile(req.user()));
        for (String pk : req.param("goodPk").split(",")) {
            own.remove(pk.trim());
        }
        return ShopServer.ok("");
    }

    /**
     * The session user's collected goods (listed or not), newest first, paged; the optional filters (isOpen,
     * isUpdown, type, batchNumber, productPk, varietiesPk, seedvarietyPk, specPk, seriesPk, gradePk) narrow them.
     */
    private JSONObject collectionGoodsList(ShopServer.Request req) {
        JSONObject user = req.user();
        List<Map.Entry<String, String>> entries = newestFirst(collected(mobile(user)));
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : entries) {
            JSONObject item = goods.get(entry.getKey());
            JSONObject info = infos.get(entry.getKey());
            if (!inList(req.param("isOpen"), item.getString("isOpen"))
                    || !inList(req.param("isUpdown"), item.getString("isUpdown"))
                    || !inList(req.param("type"), item.getString("type"))
                    || !inList(req.param("batchNumber"), info.getString("batchNumber"))
                    || !inList(req.param("productPk"), info.getString("productPk"))
                    || !inList(req.param("varietiesPk"), info.getString("varietiesPk"))
                    || !inList(req.param("seedvarietyPk"), info.getString("seedvarietyPk"))
                    || !inList(req.param("specPk"), info.getString("specPk"))
                    || !inList(req.param("seriesPk"), info.getString("seriesPk"))
                    || !inList(req.param("gradePk"), info.getString("gradePk"))) {
                continue;
            }
            JSONObject row = reply(item, user);
            row.put("goodPk", item.getString("pk"));
            row.put("insertTime", entry.getValue());
            list.add(row);
        }
        return ShopServer.ok(ShopServer.page(list, req));
    }

    /** How many users follow this store. */
    private int followers(String storePk) {
        int count = 0;
        for (Map<String, String> own : followedStores.values()) {
            if (own.containsKey(storePk)) {
                count++;
            }
        }
        return count;
    }

    /** The pk → time entries, the latest time first. */
    private static List<Map.Entry<String, String>> newestFirst(Map<String, String> times) {
        List<Map.Entry<String, String>> entries = new ArrayList<>(times.entrySet());
        entries.sort(Map.Entry.<String, String>comparingByValue().reversed());
        return entries;
    }

    private Map<String, String> collected(String mobile) {
        return collectedGoods.computeIfAbsent(mobile, k -> new LinkedHashMap<>());
    }

    private Map<String, String> followed(String mobile) {
        return followedStores.computeIfAbsent(mobile, k -> new LinkedHashMap<>());
    }

    private static String mobile(JSONObject user) {
        return user.getString("mobile");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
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
}
