package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Trade: the cart, as the backend stand-in serves it.
 * The cart is kept per company (the session user's companyPk), seeded from trade.json: one line per goods item
 * {pk, goodsPk, boxes, cartType, insertTime}, its stock checked against the catalogue's goods. A line's weight is the
 * one /trade/updateCart set for it, else boxes × the goods' box weight (tareWeight, kg; in tonnes for fibre, block
 * "cf"); it costs price × weight. Logistics, addresses and orders are OrderRoutes'.
 */
public final class TradeRoutes {

    private final ShopServer server;
    /** Cart lines by companyPk, oldest first. */
    private final Map<String, List<JSONObject>> carts = new HashMap<>();
    private int nextCartPk = 1;

    TradeRoutes(ShopServer server) {
        this.server = server;
        JSONObject seed = JSON.parseObject(ShopServer.readResource("/backend/trade.json"));
        JSONObject seedCarts = seed.getJSONObject("carts");
        for (String companyPk : seedCarts.keySet()) {
            for (Object o : seedCarts.getJSONArray(companyPk)) {
                JSONObject line = (JSONObject) o;
                addLine(companyPk, line.getString("goodsPk"), line.getIntValue("boxes"), line.getString("insertTime"));
            }
        }
        server.route("/trade/searchCartCounts", this::searchCartCounts);
        server.route("/trade/addCart", this::addCart);
        server.route("/trade/searchCartList", this::searchCartList);
        server.route("/trade/updateCart", this::updateCart);
        server.route("/trade/delCart", this::delCart);
        server.route("/trade/searchCartListByPks", this::searchCartListByPks);
    }

    /** The cart lines of this user's company (live: changes show in the cart). */
    public List<JSONObject> cart(JSONObject user) {
        return carts.computeIfAbsent(user.getString("companyPk"), k -> new ArrayList<>());
    }

    /** How many goods lines of one cart type (cartType, default 1) the user's cart holds, as JSON text {"count":n}. */
    private JSONObject searchCartCounts(ShopServer.Request req) {
        String cartType = req.param("cartType").isEmpty() ? "1" : req.param("cartType");
        int count = 0;
        for (JSONObject line : cart(req.user())) {
            if (cartType.equals(line.getString("cartType"))) {
                count++;
            }
        }
        JSONObject data = new JSONObject();
        data.put("count", count);
        return ShopServer.ok(data.toJSONString());
    }

    /**
     * Puts boxes of a listed goods item into the cart of a company whose details are complete and approved; boxes
     * already there for it are added to. The boxes in the cart may not exceed the goods' stock (totalBoxes).
     */
    private JSONObject addCart(ShopServer.Request req) {
        JSONObject user = req.user();
        JSONObject company = server.company(user.getString("companyPk"));
        if (company == null || company.getIntValue("isPerfect") != 2 || company.getIntValue("auditStatus") != 2) {
            return ShopServer.fail("C003", "公司信息未完善或未通过审核，不能采购");
        }
        JSONObject goods = server.catalogue.goods(req.param("goodsPk"));
        if (goods == null) {
            return ShopServer.fail("G001", "商品不存在");
        }
        if (goods.getIntValue("isUpdown") != 2) {
            return ShopServer.fail("G004", "商品已下架");
        }
        int boxes = req.intParam("boxes", 0);
        if (boxes <= 0) {
            return ShopServer.fail("G005", "箱数必须为大于0的整数");
        }
        JSONObject line = null;
        for (JSONObject l : cart(user)) {
            if (l.getString("goodsPk").equals(goods.getString("pk")) && "1".equals(l.getString("cartType"))) {
                line = l;
            }
        }
        int inCart = line == null ? 0 : line.getIntValue("boxes");
        if (inCart + boxes > goods.getIntValue("totalBoxes")) {
            return ShopServer.fail("G003", "商品库存不足");
        }
        if (line == null) {
            addLine(user.getString("companyPk"), goods.getString("pk"), boxes,
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        } else {
            line.put("boxes", inCart + boxes);
            line.remove("weight");
        }
        return ShopServer.ok("");
    }

    /** The user's cart lines of one cart type (default 1), grouped by supplier: [{supplierName, checkList}]. */
    private JSONObject searchCartList(ShopServer.Request req) {
        String cartType = req.param("cartType").isEmpty() ? "1" : req.param("cartType");
        Map<String, JSONObject> shops = new LinkedHashMap<>();
        for (JSONObject line : cart(req.user())) {
            if (cartType.equals(line.getString("cartType"))) {
                JSONObject goods = server.catalogue.goods(line.getString("goodsPk"));
                JSONObject shop = shops.computeIfAbsent(goods.getString("storePk"), k -> new JSONObject(true));
                shop.put("supplierName", goods.getString("supplierName"));
                if (!shop.containsKey("checkList")) {
                    shop.put("checkList", new JSONArray());
                }
                shop.getJSONArray("checkList").add(cartGoods(line, goods));
            }
        }
        return ShopServer.ok(new ArrayList<>(shops.values()));
    }

    /** pk (a cart line), boxes (1 to the stock), weight (optional, up to 100000; else boxes × box weight). */
    private JSONObject updateCart(ShopServer.Request req) {
        JSONObject line = line(req.user(), req.param("pk"));
        int boxes = checkedBoxes(server.catalogue.goods(line.getString("goodsPk")), req.intParam("boxes", 0));
        String weight = req.param("weight").trim();
        if (!weight.isEmpty()) {
            BigDecimal value;
            try {
                value = new BigDecimal(weight);
            } catch (NumberFormatException e) {
                value = BigDecimal.ZERO;
            }
            if (value.signum() <= 0 || value.compareTo(BigDecimal.valueOf(100000)) > 0) {
                return ShopServer.fail("C005", "重量必须大于0且不能超过100,000");
            }
            line.put("weight", value.stripTrailingZeros().toPlainString());
        } else {
            line.remove("weight");
        }
        line.put("boxes", boxes);
        return ShopServer.ok("");
    }

    /** pks: a comma list of the user's cart lines, removed. */
    private JSONObject delCart(ShopServer.Request req) {
        List<String> pks = Arrays.asList(req.param("pks").split(","));
        cart(req.user()).removeIf(line -> pks.contains(line.getString("pk")));
        return ShopServer.ok("");
    }

    /**
     * The goods of the user's cart lines named by pks (a comma list), in that order; or, without pks, of one goods
     * item to buy at once (goodsPk, boxes, weight; cartPk "").
     */
    private JSONObject searchCartListByPks(ShopServer.Request req) {
        JSONObject user = req.user();
        List<JSONObject> list = new ArrayList<>();
        if (req.param("pks").isEmpty()) {
            JSONObject goods = listedGoods(req.param("goodsPk"));
            JSONObject line = new JSONObject(true);
            line.put("pk", "");
            line.put("boxes", checkedBoxes(goods, req.intParam("boxes", 0)));
            if (!req.param("weight").isEmpty()) {
                line.put("weight", req.param("weight"));
            }
            list.add(cartGoods(line, goods));
        } else {
            for (String pk : req.param("pks").split(",")) {
                JSONObject line = line(user, pk);
                list.add(cartGoods(line, server.catalogue.goods(line.getString("goodsPk"))));
            }
        }
        return ShopServer.ok(list);
    }

    /** A cart line as the app reads it: the goods with the line's pk (also cartPk), boxes, weight and total price. */
    private static JSONObject cartGoods(JSONObject line, JSONObject goods) {
        BigDecimal weight = weight(line, goods);
        JSONObject item = new JSONObject(true);
        item.putAll(goods);
        item.put("pk", line.getString("pk"));
        item.put("cartPk", line.getString("pk"));
        item.put("goodsPk", goods.getString("pk"));
        item.put("goodsType", goods.getString("type"));
        item.put("boxes", line.getIntValue("boxes"));
        item.put("weight", weight.stripTrailingZeros().toPlainString());
        item.put("totalWeight", weight.stripTrailingZeros().toPlainString());
        item.put("totalPrice", price(goods).multiply(weight).setScale(2, RoundingMode.HALF_UP).toPlainString());
        return item;
    }

    /** The user's cart line with this pk; C004 when there is none. */
    JSONObject line(JSONObject user, String pk) {
        for (JSONObject line : cart(user)) {
            if (line.getString("pk").equals(pk)) {
                return line;
            }
        }
        throw new ShopServer.ApiException("C004", "进货单商品不存在");
    }

    /** The boxes when they are 1 to the goods' stock; G005 or G003 otherwise. */
    static int checkedBoxes(JSONObject goods, int boxes) {
        if (boxes <= 0) {
            throw new ShopServer.ApiException("G005", "箱数必须为大于0的整数");
        }
        if (boxes > goods.getIntValue("totalBoxes")) {
            throw new ShopServer.ApiException("G003", "商品库存不足");
        }
        return boxes;
    }

    /** A line's weight: the one set for it, else boxes × box weight. */
    static BigDecimal weight(JSONObject line, JSONObject goods) {
        String weight = line.getString("weight");
        return weight != null ? new BigDecimal(weight) : boxWeight(goods).multiply(BigDecimal.valueOf(line.getIntValue("boxes")));
    }

    /** One box's weight (tareWeight, kg), in tonnes for fibre. */
    static BigDecimal boxWeight(JSONObject goods) {
        BigDecimal kg = new BigDecimal(goods.getString("tareWeight"));
        return isFibre(goods) ? kg.movePointLeft(3) : kg;
    }

    static BigDecimal price(JSONObject goods) {
        return new BigDecimal(goods.getString("price"));
    }

    /** Fibre goods (block "cf" or none) are weighed and priced in tonnes, the others in kg. */
    static boolean isFibre(JSONObject goods) {
        return goods.getString("block") == null || "cf".equalsIgnoreCase(goods.getString("block"));
    }

    /** The listed goods item with this pk; G001 or G004 otherwise. */
    JSONObject listedGoods(String pk) {
        JSONObject goods = server.catalogue.goods(pk);
        if (goods == null) {
            throw new ShopServer.ApiException("G001", "商品不存在");
        }
        if (goods.getIntValue("isUpdown") != 2) {
            throw new ShopServer.ApiException("G004", "商品已下架");
        }
        return goods;
    }

    private void addLine(String companyPk, String goodsPk, int boxes, String insertTime) {
        JSONObject line = new JSONObject(true);
        line.put("pk", String.format("cart%04d", nextCartPk++));
        line.put("goodsPk", goodsPk);
        line.put("boxes", boxes);
        line.put("cartType", "1");
        line.put("insertTime", insertTime);
        carts.computeIfAbsent(companyPk, k -> new ArrayList<>()).add(line);
    }
}
