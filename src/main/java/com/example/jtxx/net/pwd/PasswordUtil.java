/*
 * Exposes one static helper and allows no instances. The helper hashes the UTF-8 bytes of a string
 * and hex-encodes the 32-byte result into 64 characters.
 */
package com.example.jtxx.net.pwd;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 签名用的摘要
 */
public class PasswordUtil {

    private PasswordUtil() {
    }

    /**
     * SHA-256 摘要，返回小写十六进制
     */
    public static String sha256Encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x pads to two digits and treats the byte as unsigned, so -1 becomes "ff" and
                // 10 becomes "0a".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Null text also ends here: the NullPointerException from getBytes is wrapped in this
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }
}
