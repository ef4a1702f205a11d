package com.welsavia.common.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signing: AES/CBC/PKCS5Padding with a fixed key and IV, Base64 without line breaks.
 * The key and IV are 16 ASCII bytes each ("welsavia-sign-k1" and "welsavia-sign-iv"); the replacement
 * server in stubs/ can check the "sign" values with the same two constants.
 */
public class AesCipher {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "welsavia-sign-k1".getBytes(Charset.forName("US-ASCII"));
    private static final byte[] IV = "welsavia-sign-iv".getBytes(Charset.forName("US-ASCII"));

    /**
     * Encrypts the UTF-8 bytes of plainText and returns them Base64-encoded (NO_WRAP).
     */
    public static String encryptToBase64(String plainText) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        byte[] encrypted = cipher.doFinal(plainText.getBytes("UTF-8"));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
