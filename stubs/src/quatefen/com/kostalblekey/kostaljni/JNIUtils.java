// Stand-in for the key vendor's native helper (libkostaljni): the key database password, derived per device.
package quatefen.com.kostalblekey.kostaljni;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;

public class JNIUtils {

    /** hex SHA-256 of package name and ANDROID_ID; "error" when it cannot be made */
    public String GetLoaclString(Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((context.getPackageName() + ":" + androidId).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "error";
        }
    }
}
