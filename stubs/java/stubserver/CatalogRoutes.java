// Part of the app's backend stand-in (not the original server): routes of the Catalog area.
package stubserver;

final class CatalogRoutes {
    static void register(StubServer s) {
    }
}
