package com.grtech;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Stand-in for the proprietary Grtech body/URL encoding library (not served). A plain reversible
 * encoding (Base64 of the UTF-8 bytes) that the backend replacement in stubs/server shares; the
 * key arguments are accepted and ignored.
 */
public class Grtech {

    public static String encrypt(String plain, String a, String b) {
        return Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * @return "" for null or input that is not valid Base64
     */
    public static String decrypt(String enc, String a, String b) {
        if (enc == null) {
            return "";
        }
        try {
            return new String(Base64.getDecoder().decode(enc), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
