package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Receiver addresses, logistics models and freight, and orders, as the backend stand-in serves them. Seeded from
 * order.json; the cart lines an order takes are TradeRoutes'.
 * <ul>
 * <li>Addresses are kept per company, at most one of them the default (isDefault 1, the others 2).</li>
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
        JSONObject seed = JSON.parseObject(ShopServer.readResource("/backend/order.json"));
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
                    lines.add(orderGoods(goods, boxes, TradeRoutes.boxWeight(goods).multiply(BigDecimal.valueOf(boxes))));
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
            JSONObject goods = server.trade.listedGoods(line.getString("goodsPk"));
            BigDecimal tonnes = new BigDecimal(line.getString("weight"));
            if (!TradeRoutes.isFibre(goods)) {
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
                line = server.trade.line(user, entry.getString("cartPk"));
                fromCart.add(line);
            }
            JSONObject goods = server.trade.listedGoods(line.getString("goodsPk"));
            int boxes = TradeRoutes.checkedBoxes(goods, line.getIntValue("boxes"));
            BigDecimal weight = line.getString("weight") == null || line.getString("weight").isEmpty()
                    ? TradeRoutes.boxWeight(goods).multiply(BigDecimal.valueOf(boxes)) : new BigDecimal(line.getString("weight"));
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
        line.put("presentPrice", TradeRoutes.price(goods));
        line.put("boxes", boxes);
        line.put("weight", TradeRoutes.isFibre(goods) ? weight : weight.movePointLeft(3));
        line.put("goodsInfo", goods.getString("goodsInfo"));
        return line;
    }

    private List<JSONObject> orders(String companyPk) {
        return orders.computeIfAbsent(companyPk, k -> new ArrayList<>());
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
}
