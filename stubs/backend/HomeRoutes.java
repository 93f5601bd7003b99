package backend;

/**
 * The home page: version, banners, categories, promotions, live broadcasts, futures and price trends, as the backend stand-in serves them.
 */
final class HomeRoutes {

    HomeRoutes(ShopServer server) {
    }
}
