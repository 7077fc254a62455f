/*
 * Hashes a string with MD5 and returns the digest as lowercase hex.
 */
package com.evnono.publicresourcetrading.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    public static String md5(String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the digest depends on that
            // encoding.
            byte[] bytes = messageDigest.digest(str.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // OR-ing in 0x100 gives a three-digit hex string, and substring keeps the last
                // two. For example, 0x0a becomes "10a", which becomes "0a".
                int j = bytes[i] & 0xFF | 0x100;
                stringBuffer.append(Integer.toHexString(j).substring(1, 3));
            }
            // 16 bytes give 32 hex characters.
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            // Returns null only if the runtime offers no MD5.
            return null;
        }
    }
}
