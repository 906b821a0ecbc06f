// Stand-in for the dash-cam vendor's encryption library (AESUtils): AES over the session key, Base64 text on the wire.
package com.hikvision.encryptelibrary;

import java.nio.charset.Charset;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    private static final Charset GB2312 = Charset.forName("GB2312");

    /**
     * Encrypts the GB2312 bytes of plain with key (16, 24 or 32 characters); null when it cannot.
     */
    public static String AESEncrypt(String plain, String key) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(GB2312)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Decrypts the Base64 text of AESEncrypt and decodes it as GB2312; null when it cannot.
     */
    public static String AESDecryptGB2312(String cipherText, String key) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(cipherText.trim())), GB2312);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return cipher;
    }
}
