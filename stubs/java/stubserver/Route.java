// Part of the app's backend stand-in (not the original server): one handler of a CallUrls path.
package stubserver;

public interface Route {
    Object handle(Req q) throws Exception;
}
