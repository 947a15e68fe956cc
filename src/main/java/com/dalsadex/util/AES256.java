package com.dalsadex.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a 256-bit key made from a key string (its SHA-256). The cipher text is Base64 of a
 * random 12-byte IV followed by the AES/GCM output, so it stays ASCII, and decrypting anything that
 * is not such a cipher text of the same key throws.
 */
public class AES256 {

    private static final String SECRET_KEY = "dalsadex-dsc-utility-proxy-settings";
    private static final int IV_LENGTH = 12;

    public static String getSecretKeyString() {
        return SECRET_KEY;
    }

    /**
     * A fresh random IV per call makes two encryptions of the same text differ. With GCM, an IV
     * must never be reused under one key. For example, "8080" gives 12 + 4 + 16 = 32 bytes, which
     * is 44 Base64 characters.
     */
    public static String encrypt(String text, String key) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] data = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
        System.arraycopy(encrypted, 0, data, IV_LENGTH, encrypted.length);
        return Base64Service.encode(data);
    }

    public static String decrypt(String cipherText, String key) throws Exception {
        byte[] data = Base64Service.decode(cipherText);
        // A shorter value has no room for the IV. A value whose tag is missing or wrong still
        // fails in doFinal.
        if (data.length <= IV_LENGTH) {
            throw new IllegalArgumentException("Not an encrypted value");
        }
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(data, IV_LENGTH));
        return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        // SHA-256 always yields 32 bytes, which selects AES-256 whatever the key string's length.
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // 128 is the GCM tag length in bits. The tag is appended to the output and checked on
        // decrypt.
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
