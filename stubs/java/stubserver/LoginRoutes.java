// Part of the app's backend stand-in (not the original server): routes of the Login area.
package stubserver;

final class LoginRoutes {
    static void register(StubServer s) {
    }
}
