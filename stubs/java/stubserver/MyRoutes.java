// Part of the app's backend stand-in (not the original server): routes of the My area.
package stubserver;

final class MyRoutes {
    static void register(StubServer s) {
    }
}
