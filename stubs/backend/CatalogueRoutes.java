package backend;

/**
 * The catalogue: goods of both blocks, stores, attribute lists, search and collections, as the backend stand-in serves them.
 */
final class CatalogueRoutes {

    CatalogueRoutes(ShopServer server) {
    }
}
