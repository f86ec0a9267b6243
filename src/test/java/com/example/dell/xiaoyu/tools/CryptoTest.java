/*
 * Round-trip checks for the two ciphers: AESUtil turns strings into text and back under ECB with
 * the shared key, and AES128Util turns byte frames into bytes and back with a caller-given secret
 * and iv. Each test encrypts, then decrypts and compares the result with the input.
 */
package com.example.dell.xiaoyu.tools;

import android.util.Base64;

import com.example.dell.xiaoyu.ui.other.HexUtil;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

/**
 * Passwords and fingerprint templates go out AES/ECB-encrypted with the key the screens decode,
 * and come back the same way; the lock's frames are AES-128/CBC with a 16-byte secret and iv.
 */
public class CryptoTest {
    private static final String KEY = new String(Base64.decode("eXVxaWRhdGE=".getBytes(), Base64.DEFAULT));

    @Test
    public void passwordRoundTrip() {
        String sent = AESUtil.AES_Encrypt("abc12345", KEY, "ECB");
        assertNotEquals("abc12345", sent);
        // Encrypting the same text twice gives the same result, as ECB uses no iv.
        assertEquals(sent, AESUtil.AES_Encrypt("abc12345", KEY, "ECB"));
        assertEquals("abc12345", AESUtil.AES_Decrypt(sent, KEY, "ECB"));
    }

    @Test
    public void fingerprintTemplateRoundTrip() {
        StringBuilder template = new StringBuilder();
        // 556 bytes written as two hex digits each give 1112 characters; i % 256 keeps every byte
        // within 00 to FF.
        for (int i = 0; i < 556; i++) {
            template.append(String.format("%02X", i % 256));
        }
        String stored = AESUtil.AES_Encrypt(template.toString(), KEY, "ECB");
        String back = AESUtil.AES_Decrypt(stored, KEY, "ECB");
        assertEquals(template.toString(), back);
        // 1112 / 278 = 4, the number of pieces the decrypted template is expected to split into.
        assertEquals(4, HexUtil.getStrList(back, 278).size());
    }

    @Test
    public void undecryptableTextGivesNull() {
        // A string that is not AESUtil output decrypts to null rather than throwing.
        assertNull(AESUtil.AES_Decrypt("bm90IGNpcGhlcg==", KEY, "ECB"));
    }

    @Test
    public void lockFrameRoundTrip() {
        byte[] secret = HexUtil.hexStringToBytes("00112233445566778899AABBCCDDEEFF");
        byte[] iv = HexUtil.hexStringToBytes("0F0E0D0C0B0A09080706050403020100");
        byte[] frame = HexUtil.hexStringToBytes("02030001010000000000000000000000000000000000A7E1");
        byte[] sent = AES128Util.encrypt(frame, secret, iv);
        // The 24-byte frame comes back as two 16-byte blocks, 32 bytes.
        assertEquals(32, sent.length);
        assertArrayEquals(frame, AES128Util.decrypt(sent, secret, iv));
    }
}
