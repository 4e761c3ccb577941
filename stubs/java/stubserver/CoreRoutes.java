// Part of the app's backend stand-in (not the original server): routes of the core area
// (upload token, splash ads).
package stubserver;

final class CoreRoutes {
    static void register(StubServer s) {
        // QINIUGETTOKEN: result is the upload token QiNiuUpImageUtil hands to the Qiniu SDK.
        s.on("/rest/qiniu/getToken", q -> StubServer.ok(s.files.token()));
        // GETADVISOR: ADactivityBean, result = [{advisorId, type, url, image}]; ADActivity shows the first.
        s.on("/rest/home/home/getAdvisor", q -> StubServer.page(s.db.table("advisor"), q));
    }
}
