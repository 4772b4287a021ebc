package com.ixdetix.worldtv.Libs;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts what the server encrypts: AES/CBC/PKCS5Padding with a zero IV, the key being the first
 * bits/8 bytes of the key text's SHA-256, the cipher text in Base64.
 */
public class MagicCrypt {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final SecretKeySpec key;

    public MagicCrypt(String key, int bits) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(UTF8));
            // bits must be 128, 192 or 256 for AES. For example, 256 keeps all 32 hash bytes and
            // 128 keeps the first 16.
            this.key = new SecretKeySpec(Arrays.copyOf(hash, bits / 8), "AES");
        } catch (GeneralSecurityException e) {
            // Java platforms must provide SHA-256, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns null when the text is not what this key encrypted.
     */
    public String decrypt(String text) {
        try {
            // A new Cipher is made on each call, because a Cipher holds state between init and
            // doFinal.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(new byte[16]));
            return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), UTF8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
