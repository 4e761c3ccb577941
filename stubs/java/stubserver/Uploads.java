// Part of the app's backend stand-in (not the original server): stands in for the Qiniu storage the
// app uploads pictures to. Hands out upload tokens in Qiniu's format, takes the multipart form the
// Qiniu Android SDK posts (token, key, file) and serves the stored bytes at /files/<key>.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps uploaded bytes in memory for as long as this object lives, and checks tokens against a
 * random secret made for each instance, so a token from another instance is refused. The policy's
 * scope is written but never read back, whereas Qiniu checks scope against the target bucket.
 */
public final class Uploads {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?i)content-type:\\s*(\\S+)");

    private final byte[] secret = new byte[20];
    private static final String PAGE = "<html><body><p>占位页面</p></body></html>";
    private static final String PLACEHOLDER = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPYsGEDAAQkAhG7+/aHAAAAAElFTkSuQmCC";
    private final Map<String, byte[]> data = new HashMap<>();
    private final Map<String, String> types = new HashMap<>();

    Uploads() {
        new SecureRandom().nextBytes(secret);
    }

    /** An upload token "accessKey:sign:policy" valid for an hour, as the SDK's UpToken.parse reads it. */
    public String token() throws Exception {
        Map<String, Object> policy = new LinkedHashMap<>();
        policy.put("scope", "jtxx");
        policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
        String enc = b64(StubServer.GSON.toJson(policy).getBytes(StandardCharsets.UTF_8));
        return "stub:" + sign(enc) + ":" + enc;
    }

    private boolean valid(String token) throws Exception {
        String[] t = token == null ? new String[0] : token.split(":");
        if (t.length != 3 || !t[1].equals(sign(t[2]))) {
            return false;
        }
        Map<String, Object> policy = Req.parse(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8));
        return ((Number) policy.get("deadline")).longValue() > System.currentTimeMillis() / 1000;
    }

    private String sign(String s) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret, "HmacSHA1"));
        return b64(mac.doFinal(s.getBytes(StandardCharsets.UTF_8)));
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }

    void upload(HttpExchange ex, byte[] body) throws Exception {
        String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int at = ctype.indexOf("boundary=");
        Map<String, byte[]> parts = new HashMap<>();
        String fileType = parts(body, at < 0 ? "" : ctype.substring(at + 9).replace("\"", ""), parts);
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        byte[] file = parts.get("file");
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
        if (!valid(token)) {
            reply(ex, 401, "error", "bad token");
        } else if (file == null) {
            reply(ex, 400, "error", "file is required");
        } else {
            // Qiniu's hash of a small file: 0x16 followed by its SHA-1, URL-safe Base64.
            byte[] sha = MessageDigest.getInstance("SHA-1").digest(file);
            // Always puts 0x16 before the SHA-1 of the whole file, whereas Qiniu's etag does so
            // only for files up to 4 MB and, for larger files, uses 0x96 before the SHA-1 of the
            // per-block SHA-1s.
            byte[] h = new byte[21];
            h[0] = 0x16;
            System.arraycopy(sha, 0, h, 1, 20);
            String hash = b64(h);
            String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash;
            data.put(key, file);
            types.put(key, fileType);
            reply(ex, 200, "key", key, "hash", hash);
        }
    }

    /** Splits a multipart/form-data body into named parts; returns the content type of the "file" part. */
    private static String parts(byte[] b, String boundary, Map<String, byte[]> parts) {
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        String fileType = "application/octet-stream";
        int i = indexOf(b, Arrays.copyOfRange(next, 2, next.length), 0);
        while (i >= 0 && i + next.length + 2 <= b.length && b[i + next.length - 2] != '-') {
            int start = i + next.length - 2;
            int h = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = h < 0 ? -1 : indexOf(b, next, h + 4);
            if (end < 0) {
                break;
            }
            String head = new String(b, start, h - start, StandardCharsets.UTF_8);
            Matcher name = NAME.matcher(head);
            if (name.find()) {
                parts.put(name.group(1), Arrays.copyOfRange(b, h + 4, end));
                Matcher type = TYPE.matcher(head);
                if (name.group(1).equals("file") && type.find()) {
                    fileType = type.group(1);
                }
            }
            i = end + 2;
        }
        return fileType;
    }

    private static int indexOf(byte[] b, byte[] p, int from) {
        outer:
        for (int i = from; i <= b.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) {
                if (b[i + j] != p[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void reply(HttpExchange ex, int status, String... kv) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        StubServer.send(ex, status, "application/json", StubServer.GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
    }

    void serve(HttpExchange ex, String key) throws IOException {
        byte[] b = data.get(key);
        if (b == null && key.matches(".*\\.(jpg|jpeg|png)")) {
            // Pictures the seed data names but nobody uploaded: a plain grey placeholder.
            StubServer.send(ex, 200, "image/png", Base64.getDecoder().decode(PLACEHOLDER));
        } else if (b == null && key.endsWith(".html")) {
            // Web pages the seed data names (goods, brands, designers, topics, points-mall items): a plain page.
            StubServer.send(ex, 200, "text/html; charset=utf-8", PAGE.getBytes(StandardCharsets.UTF_8));
        } else if (b == null) {
            StubServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            StubServer.send(ex, 200, types.get(key), b);
        }
    }
}
