// Stand-in for the app's backend (not the original server): a small in-memory HTTP server that
// answers the CallUrls paths for local runs and tests. Each area registers its routes in its own
// XxxRoutes file; state lives in Db, seeded from seed/*.json.
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    public static final Gson GSON = new Gson();
    public static final int PAGE_SIZE = 10;
    /** Stands for the server's own address in seeded links (replaced in every reply). */
    public static final String HOST = "{host}";

    public final Db db = new Db();
    public final Uploads files = new Uploads();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;

    StubServer() {
        CoreRoutes.register(this);
        LoginRoutes.register(this);
        MainRoutes.register(this);
        CatalogRoutes.register(this);
        OrderRoutes.register(this);
        CircleRoutes.register(this);
        MyRoutes.register(this);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        // One thread handles every request, so routes and Db need no locking.
        s.http.setExecutor(Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("Stand-in server running at " + s.url() + " (set -Djtxx.host=" + s.url() + ")");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    public void on(String path, Route route) {
        routes.put(path, route);
    }

    public static Map<String, Object> ok(Object result) {
        Map<String, Object> m = ok();
        m.put("result", result);
        return m;
    }

    public static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("msg", "操作成功");
        return m;
    }

    public static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 1);
        m.put("msg", msg);
        return m;
    }

    /** ok() of the q.pageNum()'th slice of PAGE_SIZE rows (empty past the end). */
    public static Map<String, Object> page(List<?> list, Req q) {
        return page(list, q, PAGE_SIZE);
    }

    /** ok() of the q.pageNum()'th slice of size rows, for the screens that read pages of another size. */
    public static Map<String, Object> page(List<?> list, Req q, int size) {
        long from = Math.min((q.pageNum() - 1) * size, list.size());
        return ok(new ArrayList<>(list.subList((int) from, (int) Math.min(from + size, list.size()))));
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/shopping/")) {
                path = path.substring("/shopping".length());
            }
            if (path.startsWith("/files/")) {
                files.serve(ex, path.substring("/files/".length()));
            } else if (path.equals("/qiniu/upload")) {
                files.upload(ex, read(ex.getRequestBody()));
            } else {
                Route route = routes.get(path);
                Map<String, Object> body = Req.parse(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8));
                if (ex.getRequestURI().getRawQuery() != null) {
                    body.putAll(Req.parse(ex.getRequestURI().getRawQuery()));
                }
                Object reply = route == null ? fail("unknown path") : route.handle(new Req(body));
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).replace(HOST, url()).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
