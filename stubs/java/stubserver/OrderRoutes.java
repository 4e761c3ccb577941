// Part of the app's backend stand-in (not the original server): routes of the Order area.
package stubserver;

final class OrderRoutes {
    static void register(StubServer s) {
    }
}
