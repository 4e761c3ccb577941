// Part of the app's backend stand-in (not the original server): routes of the Main area.
package stubserver;

final class MainRoutes {
    static void register(StubServer s) {
    }
}
