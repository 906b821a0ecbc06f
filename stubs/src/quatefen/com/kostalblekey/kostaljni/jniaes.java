// Stand-in for the key vendor's native AES library (libjniaes): AES-128/ECB over javax.crypto.
package quatefen.com.kostalblekey.kostaljni;

import android.content.Context;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class jniaes {
    /** like the native library, one key for the whole process; all zero until initialised */
    private static SecretKeySpec key = new SecretKeySpec(new byte[16], "AES");

    /** the AES key is the MD5 digest of the key data */
    public void ConfidentialKeyInit(Context context, byte[] keyData) {
        try {
            key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(keyData), "AES");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** encrypts one 16-byte block (shorter input is zero-padded) into out */
    public void ReadDataFromFlash(byte[] in, byte[] out) {
        run(Cipher.ENCRYPT_MODE, in, out);
    }

    /** decrypts one 16-byte block into out */
    public void WriteDataToFlash(byte[] in, byte[] out) {
        run(Cipher.DECRYPT_MODE, in, out);
    }

    private static void run(int mode, byte[] in, byte[] out) {
        byte[] block = new byte[16];
        System.arraycopy(in, 0, block, 0, Math.min(in.length, 16));
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, key);
            System.arraycopy(cipher.doFinal(block), 0, out, 0, 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
