/*
 * Checks the two password forms the login sends: MD5Util's hex digest, and RegisterAESUtil's
 * Base64 text, which is decrypted with that class's own key and IV through a cipher that strips no
 * padding.
 */
package com.evnono.publicresourcetrading;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.evnono.publicresourcetrading.util.MD5Util;
import com.evnono.publicresourcetrading.util.RegisterAESUtil;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The login's password forms. */
@RunWith(AppTestRunner.class)
public class UserRulesTest {
    @Test
    public void md5KeepsLeadingZeros() {
        // The digest is compared as a whole string, so every byte must come out as two lowercase
        // hex digits, including a byte that starts with zero.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Util.md5(""));
    }

    private static byte[] decrypt(String base64) throws Exception {
        // NoPadding leaves in the output whatever padding encrypt added, so the tests see the
        // padding bytes themselves.
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(RegisterAESUtil.key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(RegisterAESUtil.iv.getBytes(StandardCharsets.UTF_8)));
        return cipher.doFinal(Base64.decode(base64, Base64.DEFAULT));
    }

    @Test
    public void aesPadsWithZerosToTheBlock() throws Exception {
        byte[] six = "123456".getBytes(StandardCharsets.UTF_8), sixteen = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
        // The six bytes gain ten zero bytes to fill one 16-byte block.
        assertArrayEquals(Arrays.copyOf(six, 16), decrypt(RegisterAESUtil.encrypt("123456")));
        // Sixteen bytes already fill a block, so nothing is added, not even a whole block of
        // padding.
        assertArrayEquals(sixteen, decrypt(RegisterAESUtil.encrypt("0123456789abcdef")));
    }
}
