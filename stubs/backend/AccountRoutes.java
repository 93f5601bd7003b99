package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Accounts: login, registration, passwords, SMS codes, company state and pay passwords, as the backend stand-in serves them.
 */
final class AccountRoutes {

    private final ShopServer server;

    AccountRoutes(ShopServer server) {
        this.server = server;
        server.route("/member/getCompanyBySession", this::getCompanyBySession);
    }

    /** The session user's company; M008 when the user has none. */
    private JSONObject getCompanyBySession(ShopServer.Request req) {
        JSONObject company = server.company(req.user().getString("companyPk"));
        if (company == null) {
            return ShopServer.fail("M008", "未找到公司信息");
        }
        return ShopServer.ok(server.companyData(company));
    }
}
