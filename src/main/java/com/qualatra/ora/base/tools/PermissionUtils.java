/*
 * Checks a set of runtime permissions, asks the user only for the ones still missing, and
 * interprets the grant results that come back later. checkPermissionArray starts the request, and
 * verifyPermissions reads the results delivered under the same request code.
 */
package com.qualatra.ora.base.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限工具类
 */
public class PermissionUtils {

	/**
	 * 检查权限，缺少的权限向用户申请（context为Activity时）
	 * @return true：全部已授权
	 */
	public static boolean checkPermissionArray(Context context, String[] permissions, int requestCode) {
		List<String> denied = new ArrayList<String>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
				denied.add(permission);
			}
		}
		// When nothing is missing, no dialog is shown and the caller can go ahead at once.
		if (denied.isEmpty()) {
			return true;
		}
		// A context that is not an Activity cannot show the request, so false is returned and
		// nothing is asked.
		if (context instanceof Activity) {
			ActivityCompat.requestPermissions((Activity) context, denied.toArray(new String[denied.size()]), requestCode);
		}
		return false;
	}

	/**
	 * 申请结果是否全部授权
	 */
	public static boolean verifyPermissions(int[] grantResults) {
		// An empty or null result array counts as not granted.
		if (grantResults == null || grantResults.length < 1) {
			return false;
		}
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}
}
