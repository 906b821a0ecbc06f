/*
 * Reports a missing permission by sending a broadcast with the given action, limited to this app's
 * own package.
 */
package quatefen.com.kostalblekey.Utils;

import android.content.Context;
import android.content.Intent;

/**
 * 缺少权限时通知应用：发出给定动作的应用内广播，由应用去向用户申请
 */
public final class PermissionUtils2 {
    private PermissionUtils2() {
    }

    public static void requestPermission(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
