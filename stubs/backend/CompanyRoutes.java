package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Companies, invoices, the region tree, about us and transactions, as the backend stand-in serves them. The
 * companies are the server's (seed.json "companies", and company.json "subCompanies" added to them); a user sees
 * its own company and the sub-companies under it (parentPk = its pk). The region tree (GET /region.json), the
 * about-us page and each company's transactions come from company.json; a transaction's insertTime is its
 * daysAgo before today.
 */
final class CompanyRoutes {

    /** The fields of a company form (CompanyTask), required but headPortrait. */
    private static final String[] COMPANY_FIELDS = {"name", "organizationCode", "contacts", "contactsTel",
            "provinceName", "province", "cityName", "city", "areaName", "area", "blUrl", "ecUrl"};
    /** The fields of an invoice form (InvoiceRequest), all required. */
    private static final String[] INVOICE_FIELDS = {"organizationCode", "provinceName", "province", "cityName",
            "city", "areaName", "area", "regAddress", "contactsTel", "bankName", "bankAccount"};

    private final ShopServer server;
    private final String aboutUsPk;
    /** Transactions by company pk, newest first. */
    private final Map<String, List<JSONObject>> finances = new HashMap<>();

    CompanyRoutes(ShopServer server) {
        this.server = server;
        JSONObject seed = JSON.parseObject(ShopServer.readResource("/backend/company.json"));
        aboutUsPk = seed.getString("aboutUsPk");
        for (Object company : seed.getJSONArray("subCompanies")) {
            server.addCompany((JSONObject) company);
        }
        JSONObject statusNames = seed.getJSONObject("statusNames");
        JSONObject seedFinances = seed.getJSONObject("finances");
        for (String companyPk : seedFinances.keySet()) {
            List<JSONObject> list = new ArrayList<>();
            for (Object o : seedFinances.getJSONArray(companyPk)) {
                JSONObject item = (JSONObject) o;
                JSONObject transaction = new JSONObject(true);
                transaction.put("orderNumber", item.getString("orderNumber"));
                transaction.put("transactionName", item.getString("transactionName"));
                transaction.put("transactionAmount", item.getString("transactionAmount"));
                transaction.put("insertTime", LocalDate.now().minusDays(item.getIntValue("daysAgo")) + " "
                        + item.getString("time"));
                transaction.put("status", item.getIntValue("status"));
                transaction.put("statusName", statusNames.getString(item.getString("status")));
                list.add(transaction);
            }
            list.sort(Comparator.comparing((JSONObject t) -> t.getString("insertTime")).reversed());
            finances.put(companyPk, list);
        }
        server.file("/region.json", seed.getJSONArray("regions").toJSONString().getBytes(StandardCharsets.UTF_8));
        server.route("/shop/getCompany", this::getCompany);
        server.route("/shop/searchCompanyList", this::searchCompanyList);
        server.route("/member/perfectCompany", this::perfectCompany);
        server.route("/shop/addSubCompany", this::addSubCompany);
        server.route("/shop/updateCompany", this::updateCompany);
        server.route("/shop/updateInvoice", this::updateInvoice);
        server.route("/shop/aboutUs", this::aboutUs);
        server.route("/economics/searchFinancesList", this::searchFinancesList);
    }

    /** One company the session user may see; M008 when there is none. */
    private JSONObject getCompany(ShopServer.Request req) {
        JSONObject company = visibleCompany(req.user(), req.param("companyPk"));
        if (company == null) {
            return ShopServer.fail("M008", "未找到公司信息");
        }
        return ShopServer.ok(server.companyData(company));
    }

    /**
     * The user's company and its sub-companies that have been filled in (isPerfect not 0), of the
     * companyType asked for, one page of them.
     */
    private JSONObject searchCompanyList(ShopServer.Request req) {
        JSONObject user = req.user();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject company : server.companies().values()) {
            if (visibleCompany(user, company.getString("pk")) != null && company.getIntValue("isPerfect") != 0
                    && (req.param("companyType").isEmpty() || req.param("companyType").equals(company.getString("companyType")))
                    && (req.param("auditStatus").isEmpty() || req.param("auditStatus").equals(company.getString("auditStatus")))) {
                list.add(server.companyData(company));
            }
        }
        return ShopServer.ok(ShopServer.page(list, req));
    }

    /**
     * Completes the user's own company (after registering, or again after a refusal): it goes to audit
     * (isPerfect 1, auditStatus 1). Answers the user's login data.
     */
    private JSONObject perfectCompany(ShopServer.Request req) {
        JSONObject user = req.user();
        String pk = user.getString("companyPk");
        if (!req.param("companyPk").isEmpty() && !req.param("companyPk").equals(pk)) {
            throw new ShopServer.ApiException("M008", "未找到公司信息");
        }
        JSONObject company = server.company(pk) != null ? server.company(pk) : newCompany(pk, "-1", 1);
        fill(company, req);
        company.put("isPerfect", 1);
        company.put("auditStatus", 1);
        company.put("refuseReason", "");
        JSONObject data = JSON.parseObject(server.sessionUser(req.param("sessionId")).toJSONString());
        data.remove("password");
        data.put("sessionId", req.param("sessionId"));
        return ShopServer.ok(data);
    }

    /** Adds a sub-company under the user's company (a main company only); it waits for audit. */
    private JSONObject addSubCompany(ShopServer.Request req) {
        JSONObject parent = server.company(req.user().getString("companyPk"));
        if (parent == null || !isMain(parent)) {
            return ShopServer.fail("M009", "无权新增公司");
        }
        fill(newCompany(nextPk(), parent.getString("pk"), req.intParam("companyType", 1)), req);
        return ShopServer.ok("");
    }

    /** Changes a company the user may see; the changed company goes to audit again. */
    private JSONObject updateCompany(ShopServer.Request req) {
        JSONObject company = visibleCompany(req.user(), req.param("companyPk"));
        if (company == null) {
            return ShopServer.fail("M008", "未找到公司信息");
        }
        fill(company, req);
        company.put("auditStatus", 1);
        company.put("refuseReason", "");
        return ShopServer.ok("");
    }

    /** Sets a company's invoice info (taxpayer number, registered region and address, tel, bank). */
    private JSONObject updateInvoice(ShopServer.Request req) {
        JSONObject company = visibleCompany(req.user(), req.param("pk"));
        if (company == null) {
            return ShopServer.fail("M008", "未找到公司信息");
        }
        fill(company, req, INVOICE_FIELDS);
        return ShopServer.ok("");
    }

    /** The help page about the shop, as a JSON text {"pk": ...}. */
    private JSONObject aboutUs(ShopServer.Request req) {
        req.user();
        JSONObject data = new JSONObject();
        data.put("pk", aboutUsPk);
        return ShopServer.ok(data.toJSONString());
    }

    /**
     * The user's company's transactions, newest first: status (1 成功, 2 失败, 3 交易中) and the insert date
     * range (yyyy-MM-dd, both ends included) when given, one page of them.
     */
    private JSONObject searchFinancesList(ShopServer.Request req) {
        JSONObject company = visibleCompany(req.user(), req.param("companyPk"));
        if (company == null) {
            return ShopServer.fail("M008", "未找到公司信息");
        }
        String begin = req.param("insertTimeBegin");
        String end = req.param("insertTimeEnd");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject transaction : finances.getOrDefault(company.getString("pk"), new ArrayList<>())) {
            String date = transaction.getString("insertTime").substring(0, 10);
            if ((req.param("status").isEmpty() || req.param("status").equals(transaction.getString("status")))
                    && (begin.isEmpty() || date.compareTo(begin) >= 0)
                    && (end.isEmpty() || date.compareTo(end) <= 0)) {
                list.add(transaction);
            }
        }
        return ShopServer.ok(ShopServer.page(list, req));
    }

    /** The company with this pk if it is the user's own or one under it, else null. */
    private JSONObject visibleCompany(JSONObject user, String pk) {
        JSONObject company = server.company(pk);
        String own = user.getString("companyPk");
        if (company == null || own == null) {
            return null;
        }
        return own.equals(pk) || own.equals(company.getString("parentPk")) ? company : null;
    }

    /** Only a main company (parentPk "-1") may have sub-companies. */
    private static boolean isMain(JSONObject company) {
        return "-1".equals(company.getString("parentPk"));
    }

    /**
     * Fills a company from a company form and puts it in the server's map; "参数不能为空" when a required
     * field is missing, before anything changes.
     */
    private void fill(JSONObject company, ShopServer.Request req) {
        fill(company, req, COMPANY_FIELDS);
        company.put("headPortrait", req.param("headPortrait"));
        server.addCompany(company);
    }

    /** Copies the fields from the request; "参数不能为空" when one is missing, before anything is copied. */
    private static void fill(JSONObject company, ShopServer.Request req, String[] fields) {
        for (String field : fields) {
            if (req.param(field).trim().isEmpty()) {
                throw new ShopServer.ApiException("S007", "参数不能为空");
            }
        }
        for (String field : fields) {
            company.put(field, req.param(field).trim());
        }
    }

    /** A new company (not yet in the server's map), waiting for audit, with no invoice info yet. */
    private JSONObject newCompany(String pk, String parentPk, int companyType) {
        JSONObject company = new JSONObject(true);
        company.put("pk", pk);
        for (String field : COMPANY_FIELDS) {
            company.put(field, "");
        }
        company.put("headPortrait", "");
        company.put("regAddress", "");
        company.put("bankName", "");
        company.put("bankAccount", "");
        company.put("isPerfect", 1);
        company.put("auditStatus", 1);
        company.put("refuseReason", "");
        company.put("parentPk", parentPk);
        company.put("storePk", "");
        company.put("companyType", companyType);
        return company;
    }

    /** The first free company pk from c2001 on. */
    private String nextPk() {
        for (int n = 2001; ; n++) {
            if (server.company("c" + n) == null) {
                return "c" + n;
            }
        }
    }
}
