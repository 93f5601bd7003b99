package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Receiver addresses, logistics models and freight, orders, and the cart as the purchase list and checkout read
 * and change it, as the backend stand-in serves them. Seeded from order.json.
 * <ul>
 * <li>Addresses are kept per company, at most one of them the default (isDefault 1, the others 2).</li>
 * <li>A cart line is the trade routes' line of the session user's company; its weight is the one set by
 * /trade/updateCart, else boxes × the goods' box weight (tareWeight, kg; in tonnes for fibre, block "cf").
 * A line costs price × weight.</li>
 * <li>Freight: a route per region (the address's area, else its city, else its province; none = "not maintained",
 * logisticsPk ""), with a low price and weight steps in tonnes (fromWeight). A line's price per tonne is its step's,
 * or the first step's under the first one, which then has no logisticsStepInfoPk.</li>
 * <li>Orders: a submit makes one order per supplier (store) of its lines, status 0; the lines from the cart leave
 * it. Statuses: 0 待审核, 1 待付款, 2 待确认, 3 待发货, 4 部分发货, 5 待收货, 6 已完成, 7 已关闭. A company's
 * orders are listed newest first.</li>
 * </ul>
 */
final class OrderRoutes {

    /** The address fields a form must fill (town is optional). */
    private static final String[] ADDRESS_FIELDS = {"signingCompany", "contacts", "contactsTel", "province",
            "provinceName", "city", "cityName", "area", "areaName", "address"};

    private final ShopServer server;
    private final JSONArray logisticsModels;
    /** Freight routes by region code. */
    private final Map<String, JSONObject> freights = new HashMap<>();
    /** Addresses by company pk, in the order added. */
    private final Map<String, List<JSONObject>> addresses = new HashMap<>();
    /** Orders by company pk, newest first. */
    private final Map<String, List<JSONObject>> orders = new HashMap<>();
    private int nextAddressPk = 1;
    private int nextOrderNumber = 1;

    OrderRoutes(ShopServer server) {
        this.server = server;
        JSONObject seed = JSON.parseObject(readResource("/backend/order.json"));
        logisticsModels = seed.getJSONArray("logisticsModels");
        for (Object o : seed.getJSONArray("freights")) {
            freights.put(((JSONObject) o).getString("region"), (JSONObject) o);
        }
        JSONObject seedAddresses = seed.getJSONObject("addresses");
        for (String companyPk : seedAddresses.keySet()) {
            for (Object o : seedAddresses.getJSONArray(companyPk)) {
                JSONObject address = (JSONObject) o;
                address.put("pk", String.format("ad%04d", nextAddressPk++));
                address.put("companyPk", companyPk);
                addresses(companyPk).add(address);
            }
        }
        JSONObject seedOrders = seed.getJSONObject("orders");
        for (String companyPk : seedOrders.keySet()) {
            for (Object o : seedOrders.getJSONArray(companyPk)) {
                JSONObject item = (JSONObject) o;
                List<JSONObject> lines = new ArrayList<>();
                for (Object g : item.getJSONArray("goods")) {
                    JSONObject goods = server.catalogue.goods(((JSONObject) g).getString("goodsPk"));
                    int boxes = ((JSONObject) g).getIntValue("boxes");
                    lines.add(orderGoods(goods, boxes, boxWeight(goods).multiply(BigDecimal.valueOf(boxes))));
                }
                JSONObject order = newOrder(item.getString("insertTime"), lines);
                order.put("orderStatus", item.getIntValue("orderStatus"));
                orders(companyPk).add(order);
            }
            orders(companyPk).sort(Comparator.comparing((JSONObject order) -> order.getString("insertTime")).reversed());
        }
        server.route("/shop/searchAddressList", this::searchAddressList);
        server.route("/shop/getAddress", this::getAddress);
        server.route("/shop/addAddress", this::addAddress);
        server.route("/shop/updateAddress", this::updateAddress);
        server.route("/shop/delAddress", this::delAddress);
        server.route("/trade/searchLogisticsModel", this::searchLogisticsModel);
        server.route("/trade/getLogisticsErpPrice", this::getLogisticsErpPrice);
        server.route("/trade/submitOrder", this::submitOrder);
        server.route("/trade/searchOrderList", this::searchOrderList);
        server.route("/trade/orderDetails", this::orderDetails);
        server.route("/trade/searchCartList", this::searchCartList);
        server.route("/trade/updateCart", this::updateCart);
        server.route("/trade/delCart", this::delCart);
        server.route("/trade/searchCartListByPks", this::searchCartListByPks);
    }

    // ---------------------------------------------------------------------------------- addresses

    /** The addresses of a company the user may see (its own or one under it), one page of them. */
    private JSONObject searchAddressList(ShopServer.Request req) {
        return ShopServer.ok(ShopServer.page(addresses(visibleCompany(req.user(), req.param("companyPk"))), req));
    }

    private JSONObject getAddress(ShopServer.Request req) {
        return ShopServer.ok(address(req.user(), req.param("pk")));
    }

    /** A new address of a company the user may see; "参数不能为空" when a required field is missing. */
    private JSONObject addAddress(ShopServer.Request req) {
        String companyPk = visibleCompany(req.user(), req.param("companyPk"));
        JSONObject address = new JSONObject(true);
        address.put("pk", String.format("ad%04d", nextAddressPk));
        address.put("companyPk", companyPk);
        fill(address, req);
        nextAddressPk++;
        addresses(companyPk).add(address);
        return ShopServer.ok("");
    }

    private JSONObject updateAddress(ShopServer.Request req) {
        fill(address(req.user(), req.param("pk")), req);
        return ShopServer.ok("");
    }

    private JSONObject delAddress(ShopServer.Request req) {
        JSONObject address = address(req.user(), req.param("pk"));
        addresses(address.getString("companyPk")).remove(address);
        return ShopServer.ok("");
    }

    /** Copies the form into the address; a new default makes the company's other addresses plain. */
    private void fill(JSONObject address, ShopServer.Request req) {
        for (String field : ADDRESS_FIELDS) {
            if (req.param(field).trim().isEmpty()) {
                throw new ShopServer.ApiException("S007", "参数不能为空");
            }
        }
        for (String field : ADDRESS_FIELDS) {
            address.put(field, req.param(field).trim());
        }
        address.put("town", req.param("town"));
        address.put("townName", req.param("townName"));
        int isDefault = "1".equals(req.param("isDefault")) ? 1 : 2;
        if (isDefault == 1) {
            for (JSONObject other : addresses(address.getString("companyPk"))) {
                other.put("isDefault", 2);
            }
        }
        address.put("isDefault", isDefault);
    }

    /** The user's (or a sub-company's) address with this pk; A001 when there is none. */
    private JSONObject address(JSONObject user, String pk) {
        for (List<JSONObject> list : addresses.values()) {
            for (JSONObject address : list) {
                if (address.getString("pk").equals(pk)) {
                    visibleCompany(user, address.getString("companyPk"));
                    return address;
                }
            }
        }
        throw new ShopServer.ApiException("A001", "收货地址不存在");
    }

    private List<JSONObject> addresses(String companyPk) {
        return addresses.computeIfAbsent(companyPk, k -> new ArrayList<>());
    }

    // ---------------------------------------------------------------------------------- logistics

    private JSONObject searchLogisticsModel(ShopServer.Request req) {
        req.user();
        return ShopServer.ok(logisticsModels);
    }

    /**
     * The freight of each goods line (goods: JSON [{goodsPk, boxes, weight, cartPk}]) to the address, in the order
     * sent: {goodsPk, boxes, weight (as sent), price (per tonne), lowPrice, logisticsStepInfoPk, logisticsPk}.
     */
    private JSONObject getLogisticsErpPrice(ShopServer.Request req) {
        JSONObject user = req.user();
        logisticsModel(req.param("logisticsModelPk"));
        JSONObject route = freight(address(user, req.param("addressPk")));
        JSONArray prices = new JSONArray();
        for (Object o : parseArray(req.param("goods"))) {
            JSONObject line = (JSONObject) o;
            JSONObject goods = listedGoods(line.getString("goodsPk"));
            BigDecimal tonnes = new BigDecimal(line.getString("weight"));
            if (!isFibre(goods)) {
                tonnes = tonnes.movePointLeft(3);
            }
            JSONObject price = new JSONObject(true);
            price.put("goodsPk", goods.getString("pk"));
            price.put("boxes", line.getIntValue("boxes"));
            price.put("weight", line.getString("weight"));
            price.put("price", 0);
            price.put("lowPrice", 0);
            price.put("logisticsStepInfoPk", "");
            price.put("logisticsPk", "");
            if (route != null) {
                JSONArray steps = route.getJSONArray("steps");
                price.put("price", steps.getJSONObject(0).getBigDecimal("price"));
                price.put("lowPrice", route.getBigDecimal("lowPrice"));
                price.put("logisticsPk", route.getString("pk"));
                for (Object s : steps) {
                    JSONObject step = (JSONObject) s;
                    if (tonnes.compareTo(step.getBigDecimal("fromWeight")) >= 0) {
                        price.put("price", step.getBigDecimal("price"));
                        price.put("logisticsStepInfoPk", step.getString("pk"));
                    }
                }
            }
            prices.add(price);
        }
        return ShopServer.ok(prices);
    }

    /** The route of the address's area, else of its city, else of its province, or null. */
    private JSONObject freight(JSONObject address) {
        for (String region : new String[] {address.getString("area"), address.getString("city"), address.getString("province")}) {
            if (freights.containsKey(region)) {
                return freights.get(region);
            }
        }
        return null;
    }

    private JSONObject logisticsModel(String pk) {
        for (Object o : logisticsModels) {
            if (((JSONObject) o).getString("pk").equals(pk)) {
                return (JSONObject) o;
            }
        }
        throw new ShopServer.ApiException("L001", "物流方式不存在");
    }

    // ---------------------------------------------------------------------------------- orders

    /**
     * isBargaining, orders: JSON {invoicePk, logisticsModelPk, logisticsModelName, addressPk (not for type 3), meno,
     * deliverDetails, source, carts, isBatches}. A cart entry with goodsPk (and boxes, weight) buys that goods item;
     * one without names a cart line by cartPk, which leaves the cart. One order per supplier, status 0 (待审核).
     */
    private JSONObject submitOrder(ShopServer.Request req) {
        JSONObject user = req.user();
        JSONObject order;
        try {
            order = JSON.parseObject(req.param("orders"));
        } catch (JSONException e) {
            order = null;
        }
        if (order == null || order.getJSONArray("carts") == null || order.getJSONArray("carts").isEmpty()) {
            return ShopServer.fail("O002", "请选择下单商品");
        }
        JSONObject invoice = server.company(order.getString("invoicePk"));
        if (invoice == null || invoice.getIntValue("auditStatus") != 2 || invoice.getString("bankAccount").isEmpty()) {
            return ShopServer.fail("O003", "请完善发票信息");
        }
        visibleCompany(user, invoice.getString("pk"));
        JSONObject model = logisticsModel(order.getString("logisticsModelPk"));
        JSONObject address = null;
        if (model.getIntValue("type") != 3) {
            if (order.getString("addressPk") == null) {
                return ShopServer.fail("A001", "请填写收货地址");
            }
            address = address(user, order.getString("addressPk"));
        }
        Map<String, List<JSONObject>> lines = new LinkedHashMap<>();
        List<JSONObject> fromCart = new ArrayList<>();
        for (Object o : order.getJSONArray("carts")) {
            JSONObject entry = (JSONObject) o;
            JSONObject line = entry;
            if (!entry.containsKey("goodsPk")) {
                line = cartLine(user, entry.getString("cartPk"));
                fromCart.add(line);
            }
            JSONObject goods = listedGoods(line.getString("goodsPk"));
            int boxes = checkedBoxes(goods, line.getIntValue("boxes"));
            BigDecimal weight = line.getString("weight") == null || line.getString("weight").isEmpty()
                    ? boxWeight(goods).multiply(BigDecimal.valueOf(boxes)) : new BigDecimal(line.getString("weight"));
            lines.computeIfAbsent(goods.getString("storePk"), k -> new ArrayList<>()).add(orderGoods(goods, boxes, weight));
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (List<JSONObject> storeLines : lines.values()) {
            JSONObject placed = newOrder(now, storeLines);
            placed.put("orderStatus", 0);
            placed.put("invoicePk", invoice.getString("pk"));
            placed.put("logisticsModelPk", model.getString("pk"));
            placed.put("logisticsModelName", model.getString("name"));
            placed.put("addressPk", address == null ? "" : address.getString("pk"));
            placed.put("meno", order.getString("meno"));
            placed.put("deliverDetails", order.getString("deliverDetails"));
            placed.put("isBatches", order.getIntValue("isBatches"));
            orders(user.getString("companyPk")).add(0, placed);
        }
        server.trade.cart(user).removeAll(fromCart);
        return ShopServer.ok("");
    }

    /** The user's company's orders (searchType 1: as the buyer), of one status when orderStatus is sent, paged. */
    private JSONObject searchOrderList(ShopServer.Request req) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : orders(req.user().getString("companyPk"))) {
            if (req.param("orderStatus").isEmpty() || req.param("orderStatus").equals(order.getString("orderStatus"))) {
                list.add(order);
            }
        }
        return ShopServer.ok(ShopServer.page(list, req));
    }

    private JSONObject orderDetails(ShopServer.Request req) {
        for (JSONObject order : orders(req.user().getString("companyPk"))) {
            if (order.getString("orderNumber").equals(req.param("orderNumber"))) {
                return ShopServer.ok(order);
            }
        }
        return ShopServer.fail("O001", "订单不存在");
    }

    /** An order of one supplier's lines (order goods), its number made from the time. */
    private JSONObject newOrder(String insertTime, List<JSONObject> lines) {
        JSONObject goods = server.catalogue.goods(lines.get(0).getString("goodsPk"));
        JSONObject order = new JSONObject(true);
        order.put("orderNumber", String.format("PO%s%03d", insertTime.replaceAll("\\D", ""), nextOrderNumber++));
        order.put("insertTime", insertTime);
        order.put("storePk", goods.getString("storePk"));
        JSONObject supplier = new JSONObject(true);
        supplier.put("supplierName", goods.getString("supplierName"));
        order.put("supplierInfoBean", supplier);
        order.put("orderGoodsList", lines);
        return order;
    }

    /** A line of an order: the goods, its price then, boxes and weight in tonnes. */
    private static JSONObject orderGoods(JSONObject goods, int boxes, BigDecimal weight) {
        JSONObject line = new JSONObject(true);
        line.put("goodsPk", goods.getString("pk"));
        line.put("block", goods.getString("block"));
        line.put("presentPrice", price(goods));
        line.put("boxes", boxes);
        line.put("weight", isFibre(goods) ? weight : weight.movePointLeft(3));
        line.put("goodsInfo", goods.getString("goodsInfo"));
        return line;
    }

    private List<JSONObject> orders(String companyPk) {
        return orders.computeIfAbsent(companyPk, k -> new ArrayList<>());
    }

    // ---------------------------------------------------------------------------------- cart

    /** The user's cart lines of one cart type (default 1), grouped by supplier: [{supplierName, checkList}]. */
    private JSONObject searchCartList(ShopServer.Request req) {
        String cartType = req.param("cartType").isEmpty() ? "1" : req.param("cartType");
        Map<String, JSONObject> shops = new LinkedHashMap<>();
        for (JSONObject line : server.trade.cart(req.user())) {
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
        JSONObject line = cartLine(req.user(), req.param("pk"));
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
        server.trade.cart(req.user()).removeIf(line -> pks.contains(line.getString("pk")));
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
                JSONObject line = cartLine(user, pk);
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
    private JSONObject cartLine(JSONObject user, String pk) {
        for (JSONObject line : server.trade.cart(user)) {
            if (line.getString("pk").equals(pk)) {
                return line;
            }
        }
        throw new ShopServer.ApiException("C004", "进货单商品不存在");
    }

    /** The boxes when they are 1 to the goods' stock; G005 or G003 otherwise. */
    private static int checkedBoxes(JSONObject goods, int boxes) {
        if (boxes <= 0) {
            throw new ShopServer.ApiException("G005", "箱数必须为大于0的整数");
        }
        if (boxes > goods.getIntValue("totalBoxes")) {
            throw new ShopServer.ApiException("G003", "商品库存不足");
        }
        return boxes;
    }

    /** A line's weight: the one set for it, else boxes × box weight. */
    private static BigDecimal weight(JSONObject line, JSONObject goods) {
        String weight = line.getString("weight");
        return weight != null ? new BigDecimal(weight) : boxWeight(goods).multiply(BigDecimal.valueOf(line.getIntValue("boxes")));
    }

    /** One box's weight (tareWeight, kg), in tonnes for fibre. */
    private static BigDecimal boxWeight(JSONObject goods) {
        BigDecimal kg = new BigDecimal(goods.getString("tareWeight"));
        return isFibre(goods) ? kg.movePointLeft(3) : kg;
    }

    private static BigDecimal price(JSONObject goods) {
        return new BigDecimal(goods.getString("price"));
    }

    /** Fibre goods (block "cf" or none) are weighed and priced in tonnes, the others in kg. */
    private static boolean isFibre(JSONObject goods) {
        return goods.getString("block") == null || "cf".equalsIgnoreCase(goods.getString("block"));
    }

    /** The listed goods item with this pk; G001 or G004 otherwise. */
    private JSONObject listedGoods(String pk) {
        JSONObject goods = server.catalogue.goods(pk);
        if (goods == null) {
            throw new ShopServer.ApiException("G001", "商品不存在");
        }
        if (goods.getIntValue("isUpdown") != 2) {
            throw new ShopServer.ApiException("G004", "商品已下架");
        }
        return goods;
    }

    // ----------------------------------------------------------------------------------

    /** The pk when the company is the user's own or one under it; M008 otherwise. */
    private String visibleCompany(JSONObject user, String pk) {
        JSONObject company = server.company(pk);
        String own = user.getString("companyPk");
        if (company == null || own == null || !(own.equals(pk) || own.equals(company.getString("parentPk")))) {
            throw new ShopServer.ApiException("M008", "未找到公司信息");
        }
        return pk;
    }

    private static JSONArray parseArray(String text) {
        try {
            JSONArray array = JSON.parseArray(text);
            return array == null ? new JSONArray() : array;
        } catch (JSONException e) {
            throw new ShopServer.ApiException("S006", "请求数据无法解析");
        }
    }

    private static String readResource(String name) {
        try (InputStream in = OrderRoutes.class.getResourceAsStream(name)) {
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
