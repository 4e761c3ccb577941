// Part of the app's backend stand-in (not the original server): routes of the Circle area.
package stubserver;

final class CircleRoutes {
    static void register(StubServer s) {
    }
}
