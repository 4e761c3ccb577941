// Part of the app's backend stand-in (not the original server): the JSON object an app request posts.
package stubserver;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class Req {
    public final Map<String, Object> body;

    Req(Map<String, Object> body) {
        this.body = body;
    }

    /** Parses a JSON object; integral numbers become Long (Gson 2.8.5 reads every number as Double). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> parse(String json) {
        if (!json.trim().isEmpty() && !json.trim().startsWith("{")) {
            return form(json);
        }
        Object o = StubServer.GSON.fromJson(json, Object.class);
        return o instanceof Map ? (Map<String, Object>) longs(o) : new LinkedHashMap<>();
    }

    /** An application/x-www-form-urlencoded body (the WeChat web calls post forms). */
    private static Map<String, Object> form(String body) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String pair : body.trim().split("&")) {
            String[] kv = pair.split("=", 2);
            m.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    static Object longs(Object o) {
        if (o instanceof Double) {
            double d = (Double) o;
            return d == Math.rint(d) && Math.abs(d) < 9e15 ? (Object) (long) d : o;
        } else if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
                m.put(e.getKey(), longs(e.getValue()));
            }
            return m;
        } else if (o instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object v : (List<Object>) o) {
                l.add(longs(v));
            }
            return l;
        }
        return o;
    }

    public String str(String k) {
        Object v = body.get(k);
        return v == null ? null : String.valueOf(v);
    }

    /** The value as a Long (numbers and numeric strings), or null. */
    public Long lng(String k) {
        Object v = body.get(k);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        try {
            return v == null ? null : Long.valueOf(v.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public long num(String k) {
        Long v = lng(k);
        return v == null ? 0 : v;
    }

    @SuppressWarnings("unchecked")
    public List<Object> list(String k) {
        Object v = body.get(k);
        return v instanceof List ? (List<Object>) v : new ArrayList<>();
    }

    /** 1-based page from "pageNum" or "page"; 1 when absent or below 1. */
    public long pageNum() {
        Long p = lng("pageNum");
        if (p == null) {
            p = lng("page");
        }
        return p == null || p < 1 ? 1 : p;
    }

    /** The "accountId" sent, as a String, or null when absent or empty. */
    public String account() {
        String a = str("accountId");
        return a == null || a.isEmpty() ? null : a;
    }
}
