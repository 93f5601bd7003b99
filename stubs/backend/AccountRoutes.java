package backend;

/**
 * Accounts: login, registration, passwords, SMS codes, company state and pay passwords, as the backend stand-in serves them.
 */
final class AccountRoutes {

    AccountRoutes(ShopServer server) {
    }
}
