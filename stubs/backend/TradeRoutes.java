package backend;

/**
 * Trade: the cart, logistics, addresses and orders, as the backend stand-in serves them.
 */
final class TradeRoutes {

    TradeRoutes(ShopServer server) {
    }
}
