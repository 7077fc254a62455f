/*
 * Encrypts a string with AES in CBC mode, padding it with zero bytes to a whole block, and returns
 * the ciphertext as Base64 text, or null on any failure.
 */
package com.evnono.publicresourcetrading.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES工具类
 */
public class RegisterAESUtil {
    public static String key = "AES_KEY_16_BYTES";
    public static String iv = "AES_IV_16_BYTES_";

    /**
     * 加密
     */
    public static String encrypt(String content) {
        return encrypt(content, key, iv);
    }

    // 不足块长度的部分补0后以AES/CBC加密并Base64编码
    public static String encrypt(String content, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            int blockSize = cipher.getBlockSize();

            byte[] dataBytes = content.getBytes();
            int plaintextLength = dataBytes.length;
            if (plaintextLength % blockSize != 0) {
                // Rounds up to a multiple of the block size: 20 bytes with a 16-byte block becomes
                // 32, leaving 12 zero bytes, while 32 bytes stays 32.
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }

            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");
            // Key bytes must be 16, 24 or 32 long and IV bytes 16 long, or init throws and the
            // method returns null.
            IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
            byte[] encrypted = cipher.doFinal(plaintext);
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
