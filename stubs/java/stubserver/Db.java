// Part of the app's backend stand-in (not the original server): in-memory tables, seeded from
// seed/<area>.json on the class path (each a JSON object: table name -> array of rows).
package stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Db {
    private static final String[] SEEDS = {"core.json", "login.json", "main.json", "catalog.json",
            "orders.json", "circle.json", "my.json"};

    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private long next = 100000;

    @SuppressWarnings("unchecked")
    Db() {
        for (String name : SEEDS) {
            try (InputStream in = Db.class.getResourceAsStream("seed/" + name)) {
                if (in == null) {
                    continue;
                }
                Map<String, Object> seed = Req.parse(new String(StubServer.read(in), StandardCharsets.UTF_8));
                for (Map.Entry<String, Object> e : seed.entrySet()) {
                    for (Object row : (List<Object>) e.getValue()) {
                        table(e.getKey()).add((Map<String, Object>) row);
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("seed " + name, e);
            }
        }
    }

    /** The rows of a table (mutable); an unknown table is created empty. */
    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public long nextId() {
        return next++;
    }

    /** The first row whose field equals id; 5, 5L and "5" are the same id. */
    public Map<String, Object> find(String table, String field, Object id) {
        for (Map<String, Object> row : table(table)) {
            if (id != null && same(row.get(field), id)) {
                return row;
            }
        }
        return null;
    }

    /** The rows whose field equals value. */
    public static List<Map<String, Object>> where(List<Map<String, Object>> rows, String field, Object value) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (same(row.get(field), value)) {
                list.add(row);
            }
        }
        return list;
    }

    /** How many "relation" rows (follow, like, collect) of a type point at relationId; only account's when given. */
    public int relations(Object relationId, long type, String account) {
        int n = 0;
        for (Map<String, Object> r : where(table("relation"), "relationId", relationId)) {
            n += same(r.get("type"), type) && (account == null || same(r.get("accountId"), account)) ? 1 : 0;
        }
        return n;
    }

    /** Rows newest first by createTime. */
    public static List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
        List<Map<String, Object>> list = new ArrayList<>(rows);
        list.sort(Comparator.comparingLong((Map<String, Object> m) -> -num(m.get("createTime"))));
        return list;
    }

    /** A number field's value, 0 when absent. */
    public static long num(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    /** A row (or reply object) from key, value pairs. */
    public static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    public static boolean same(Object a, Object b) {
        return a != null && b != null && key(a).equals(key(b));
    }

    private static String key(Object o) {
        if (o instanceof Number) {
            double d = ((Number) o).doubleValue();
            return d == Math.rint(d) ? String.valueOf(((Number) o).longValue()) : String.valueOf(d);
        }
        return String.valueOf(o).trim();
    }
}
