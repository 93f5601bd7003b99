package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * Trade: the cart, logistics, addresses and orders, as the backend stand-in serves them.
 * The cart is kept per company (the session user's companyPk), seeded from trade.json: one line per goods item
 * {pk, goodsPk, boxes, cartType, insertTime}, its stock checked against the catalogue's goods.
 */
public final class TradeRoutes {

    private final ShopServer server;
    /** Cart lines by companyPk, oldest first. */
    private final Map<String, List<JSONObject>> carts = new HashMap<>();
    private int nextCartPk = 1;

    TradeRoutes(ShopServer server) {
        this.server = server;
        JSONObject seed = JSON.parseObject(readResource("/backend/trade.json"));
        JSONObject seedCarts = seed.getJSONObject("carts");
        for (String companyPk : seedCarts.keySet()) {
            for (Object o : seedCarts.getJSONArray(companyPk)) {
                JSONObject line = (JSONObject) o;
                addLine(companyPk, line.getString("goodsPk"), line.getIntValue("boxes"), line.getString("insertTime"));
            }
        }
        server.route("/trade/searchCartCounts", this::searchCartCounts);
        server.route("/trade/addCart", this::addCart);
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
        }
        return ShopServer.ok("");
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

    private static String readResource(String name) {
        try (InputStream in = TradeRoutes.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException("missing resource " + name);
            }
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
