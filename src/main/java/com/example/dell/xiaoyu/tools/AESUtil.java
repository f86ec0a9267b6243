package com.example.dell.xiaoyu.tools;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with PKCS5 padding in the mode the caller names ("ECB"), text in UTF-8 and cipher text in
 * Base64. The callers' key is shorter than AES needs, so its bytes are padded with zeros to 16
 * (a longer key is cut to 16). Both methods return null when the operation fails.
 */
public class AESUtil {

    public static String AES_Encrypt(String content, String key, String mode) {
        try {
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key, mode);
            byte[] out = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String AES_Decrypt(String data, String key, String mode) {
        try {
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, mode);
            byte[] out = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Cipher cipher(int opMode, String key, String mode) throws Exception {
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/" + mode + "/PKCS5Padding");
        cipher.init(opMode, new SecretKeySpec(keyBytes, "AES"));
        return cipher;
    }
}
