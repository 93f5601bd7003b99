package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Accounts: login, registration, passwords, SMS codes, company state and pay passwords, as the backend stand-in serves them.
 * Passwords arrive and are kept as the app's MD5 hex; a user's pay password belongs to its company.
 */
final class AccountRoutes {

    private final ShopServer server;
    /** Mobiles whose SMS code was checked by /member/checkCode, so /member/resetPassword may go on. */
    private final Set<String> checkedMobiles = new HashSet<>();
    /** The menus (purMenus) a user who registers gets, from seed.json. */
    private final JSONArray newUserMenus;

    AccountRoutes(ShopServer server) {
        this.server = server;
        newUserMenus = JSON.parseObject(ShopServer.readResource("/backend/seed.json")).getJSONArray("newUserMenus");
        server.route("/member/login", this::login);
        server.route("/member/register", this::register);
        server.route("/member/getMember", this::getMember);
        server.route("/member/verificationCode", this::verificationCode);
        server.route("/member/checkCode", this::checkCode);
        server.route("/member/resetPassword", this::resetPassword);
        server.route("/member/updatePassword", this::updatePassword);
        server.route("/member/doLogout", this::doLogout);
        server.route("/member/getCompanyBySession", this::getCompanyBySession);
        server.route("/economics/hasPassword", this::hasPassword);
        server.route("/economics/addPayPassword", this::addPayPassword);
        server.route("/economics/editPayPassword", this::editPayPassword);
        server.route("/economics/retrievalPayPassword", this::retrievalPayPassword);
        server.route("/economics/lousDetails", this::lousDetails);
    }

    /** mobile, password (MD5): M002 unknown mobile, M005 wrong password, else a new session's login data. */
    private JSONObject login(ShopServer.Request req) {
        JSONObject user = server.user(req.param("mobile"));
        if (user == null) {
            return ShopServer.fail("M002", "用户未注册");
        }
        if (!user.getString("password").equalsIgnoreCase(req.param("password"))) {
            return ShopServer.fail("M005", "密码错误");
        }
        return ShopServer.ok(loginData(user));
    }

    /**
     * mobile, password (MD5), code (the SMS code), invitationCode: a new user with a new, not yet
     * perfected company and the new user's menus, logged in.
     */
    private JSONObject register(ShopServer.Request req) {
        String mobile = req.param("mobile");
        if (server.user(mobile) != null) {
            return ShopServer.fail("M001", "手机号已注册");
        }
        if (req.param("password").isEmpty()) {
            return ShopServer.fail("M006", "请输入密码");
        }
        checkSmsCode(mobile, req.param("code"));
        JSONObject company = new JSONObject(true);
        company.put("pk", newCompanyPk());
        for (String key : new String[] {"name", "organizationCode", "contacts", "contactsTel", "province",
                "provinceName", "city", "cityName", "area", "areaName", "regAddress", "headPortrait", "blUrl",
                "ecUrl", "bankName", "bankAccount", "refuseReason", "storePk", "payPassword"}) {
            company.put(key, "");
        }
        company.put("parentPk", "-1");
        company.put("isPerfect", 0);
        company.put("auditStatus", 0);
        company.put("companyType", 1);
        server.addCompany(company);
        JSONObject user = new JSONObject(true);
        user.put("mobile", mobile);
        user.put("password", req.param("password"));
        user.put("memberPk", "m" + mobile);
        user.put("companyPk", company.getString("pk"));
        user.put("isAdmin", 1);
        user.put("invitationCode", req.param("invitationCode"));
        user.put("avatarUrl", "");
        user.put("purMenus", newUserMenus);
        server.addUser(user);
        return ShopServer.ok(loginData(server.user(mobile)));
    }

    /** mobile: ok when it is registered, M002 when not. */
    private JSONObject getMember(ShopServer.Request req) {
        if (server.user(req.param("mobile")) == null) {
            return ShopServer.fail("M002", "用户未注册");
        }
        return ShopServer.ok("");
    }

    /** mobile: sends it a new SMS code (readable through ShopServer.smsCode). */
    private JSONObject verificationCode(ShopServer.Request req) {
        String mobile = req.param("mobile");
        if (!mobile.matches("1[3-9]\\d{9}")) {
            return ShopServer.fail("M004", "手机号格式不正确");
        }
        server.sendSmsCode(mobile);
        return ShopServer.ok("");
    }

    /** mobile, code: S004 when it is not the code last sent; ok lets the password of that mobile be reset. */
    private JSONObject checkCode(ShopServer.Request req) {
        checkSmsCode(req.param("mobile"), req.param("code"));
        checkedMobiles.add(req.param("mobile"));
        return ShopServer.ok("");
    }

    /** mobile, password (MD5): only after the mobile's SMS code was checked. */
    private JSONObject resetPassword(ShopServer.Request req) {
        JSONObject user = server.user(req.param("mobile"));
        if (user == null) {
            return ShopServer.fail("M002", "用户未注册");
        }
        if (!checkedMobiles.remove(req.param("mobile"))) {
            return ShopServer.fail("S004", "请先验证短信验证码");
        }
        user.put("password", req.param("password"));
        return ShopServer.ok("");
    }

    /** sessionId, password (old, MD5), newPassword (MD5): M005 on a wrong old one; the user's sessions end. */
    private JSONObject updatePassword(ShopServer.Request req) {
        JSONObject user = req.user();
        if (!user.getString("password").equalsIgnoreCase(req.param("password"))) {
            return ShopServer.fail("M005", "原密码错误");
        }
        user.put("password", req.param("newPassword"));
        server.closeSessions(user);
        return ShopServer.ok("");
    }

    /** sessionId: ends the session. */
    private JSONObject doLogout(ShopServer.Request req) {
        req.user();
        server.closeSession(req.param("sessionId"));
        return ShopServer.ok("");
    }

    /** The session user's company; M008 when the user has none. */
    private JSONObject getCompanyBySession(ShopServer.Request req) {
        JSONObject company = server.company(req.user().getString("companyPk"));
        if (company == null) {
            return ShopServer.fail("M008", "未找到公司信息");
        }
        return ShopServer.ok(server.companyData(company));
    }

    /** Whether the session user's company has a pay password: JSON text {"status":1} (set) or {"status":0}. */
    private JSONObject hasPassword(ShopServer.Request req) {
        JSONObject status = new JSONObject();
        status.put("status", payPassword(ownCompany(req)).isEmpty() ? 0 : 1);
        return ShopServer.ok(status.toJSONString());
    }

    /** password (MD5): sets the company's first pay password. */
    private JSONObject addPayPassword(ShopServer.Request req) {
        JSONObject company = ownCompany(req);
        if (!payPassword(company).isEmpty()) {
            return ShopServer.fail("E002", "支付密码已设置");
        }
        if (req.param("password").isEmpty()) {
            return ShopServer.fail("E001", "请输入支付密码");
        }
        company.put("payPassword", req.param("password"));
        return ShopServer.ok("");
    }

    /** oldPassword, newPassword (MD5): M005 when the old one is wrong. */
    private JSONObject editPayPassword(ShopServer.Request req) {
        JSONObject company = ownCompany(req);
        if (payPassword(company).isEmpty() || !payPassword(company).equalsIgnoreCase(req.param("oldPassword"))) {
            return ShopServer.fail("M005", "原支付密码错误");
        }
        company.put("payPassword", req.param("newPassword"));
        return ShopServer.ok("");
    }

    /** creditContactsTel, virtualPayPassword (MD5), code: the SMS code sent to the credit account's bound mobile. */
    private JSONObject retrievalPayPassword(ShopServer.Request req) {
        JSONObject company = ownCompany(req);
        String tel = credit(company).getString("creditContactsTel");
        if (tel == null || tel.isEmpty() || !tel.equals(req.param("creditContactsTel"))) {
            return ShopServer.fail("E003", "绑定手机号不一致");
        }
        checkSmsCode(tel, req.param("code"));
        company.put("payPassword", req.param("virtualPayPassword"));
        return ShopServer.ok("");
    }

    /** companyPk: the company's credit account (MineAccountData); an empty one when it has none. */
    private JSONObject lousDetails(ShopServer.Request req) {
        req.user();
        JSONObject company = server.company(req.param("companyPk"));
        if (company == null) {
            return ShopServer.fail("M008", "未找到公司信息");
        }
        JSONObject credit = credit(company);
        JSONObject data = new JSONObject(true);
        data.put("pk", "l" + company.getString("pk"));
        data.put("companyPk", company.getString("pk"));
        data.put("companyName", company.getString("name"));
        data.put("creditContactsTel", credit.getString("creditContactsTel") == null ? "" : credit.getString("creditContactsTel"));
        data.put("creditGoods", credit.getJSONArray("creditGoods") == null ? new JSONArray() : credit.getJSONArray("creditGoods"));
        return ShopServer.ok(data);
    }

    /** The login data of a user (UserLoginData) with a new session: purMenus (and their children) as JSON text. */
    private JSONObject loginData(JSONObject user) {
        JSONObject data = new JSONObject(true);
        data.putAll(user);
        data.remove("password");
        data.put("avatarUrl", server.imageOf(user.getString("avatarUrl")));
        if (user.get("purMenus") instanceof JSONArray) {
            data.put("purMenus", menusText(user.getJSONArray("purMenus")));
        }
        String storePk = user.getString("storePk");
        if (storePk != null && !storePk.isEmpty()) {
            JSONObject store = new JSONObject();
            store.put("pk", storePk);
            data.put("storeDto", store);
        }
        data.put("sessionId", server.openSession(user.getString("mobile")));
        return data;
    }

    /** Menus as the app reads them: a JSON text whose items' children are JSON text too. */
    private static String menusText(JSONArray menus) {
        JSONArray items = new JSONArray();
        for (int i = 0; i < menus.size(); i++) {
            JSONObject item = new JSONObject(true);
            item.putAll(menus.getJSONObject(i));
            JSONArray children = item.getJSONArray("children");
            item.put("children", children == null || children.isEmpty() ? "" : menusText(children));
            items.add(item);
        }
        return JSON.toJSONString(items);
    }

    /** S004 unless the code is the last one sent to this mobile. */
    private void checkSmsCode(String mobile, String code) {
        String sent = server.smsCode(mobile);
        if (sent == null || !sent.equals(code)) {
            throw new ShopServer.ApiException("S004", "短信验证码错误");
        }
    }

    private JSONObject ownCompany(ShopServer.Request req) {
        JSONObject company = server.company(req.user().getString("companyPk"));
        if (company == null) {
            throw new ShopServer.ApiException("M008", "未找到公司信息");
        }
        return company;
    }

    private static String payPassword(JSONObject company) {
        String password = company.getString("payPassword");
        return password == null ? "" : password;
    }

    private static JSONObject credit(JSONObject company) {
        JSONObject credit = company.getJSONObject("credit");
        return credit == null ? new JSONObject() : credit;
    }

    /** The first free company pk from c2001 on. */
    private String newCompanyPk() {
        for (int n = 2001; ; n++) {
            if (server.company("c" + n) == null) {
                return "c" + n;
            }
        }
    }
}
