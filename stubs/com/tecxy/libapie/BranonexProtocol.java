/*
 * Stand-in for the in-house signing library (com.tecxy.libapie), which no registry here serves and
 * whose signing keys are not known. Each sign is the MD5 digest (lower-case hex) of its input,
 * computed by java.security.MessageDigest; no key is mixed in. A null input is digested as empty.
 */
package com.tecxy.libapie;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BranonexProtocol {

    private BranonexProtocol() {
    }

    public static String generateChelunSign(Context context, String input) {
        return digest(input);
    }

    public static String generateTokenSign(Context context, String input) {
        return digest(input);
    }

    public static String generateQueryViolationsSign(Context context, String input) {
        return digest(input);
    }

    private static String digest(String input) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] hash = md5.digest(input == null ? new byte[0] : input.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // every Java platform has MD5
            throw new IllegalStateException(e);
        }
    }
}
