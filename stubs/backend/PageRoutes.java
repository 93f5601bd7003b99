package backend;

/**
 * Help pages and the news, help and session pages the app opens, as the backend stand-in serves them.
 */
final class PageRoutes {

    PageRoutes(ShopServer server) {
    }
}
