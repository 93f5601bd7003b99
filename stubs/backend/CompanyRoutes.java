package backend;

/**
 * Companies, invoices, the region tree, the credit account and transactions, as the backend stand-in serves them.
 */
final class CompanyRoutes {

    CompanyRoutes(ShopServer server) {
    }
}
