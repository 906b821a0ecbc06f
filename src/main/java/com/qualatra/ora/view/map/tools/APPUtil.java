/*
 * Builds a route-planning URI for one of two map apps from two Location points, then fires an
 * ACTION_VIEW intent pinned to that app's package through start. Callers can test the package with
 * isAvilible first, because start itself does no check. The platform's startActivity throws
 * ActivityNotFoundException when no activity in that package handles the URI.
 */
package com.qualatra.ora.view.map.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.util.List;

/**
 * Hands a route to an installed map app (Gaode com.autonavi.minimap, Baidu com.baidu.BaiduMap)
 * through the app's own URI scheme.
 */
public class APPUtil {

    /** Whether a package with this name is installed. */
    public static boolean isAvilible(Context context, String packageName) {
        // Flag 0 asks for no extra package details. The installed list is scanned in order and
        // names are compared case-sensitively.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            if (info.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static void startNative_Gaode(Context context, Location from, Location to) {
        // Only the names are URI-encoded, while coordinates go in as Java's double text. For
        // example, latitude 31.23 and longitude 121.47 give slat=31.23&slon=121.47. The dev and t
        // parameters are always passed as 0.
        String uri = "amapuri://route/plan/?sourceApplication=" + context.getPackageName()
                + "&slat=" + from.getLatitude() + "&slon=" + from.getLongitude() + "&sname=" + Uri.encode(from.getName())
                + "&dlat=" + to.getLatitude() + "&dlon=" + to.getLongitude() + "&dname=" + Uri.encode(to.getName())
                + "&dev=0&t=0";
        start(context, uri, "com.autonavi.minimap");
    }

    public static void startNative_Baidu(Context context, Location from, Location to) {
        // The '|' between name and latlng and the ',' between latitude and longitude stay
        // unencoded. Only the names pass through Uri.encode.
        String uri = "baidumap://map/direction?origin=name:" + Uri.encode(from.getName()) + "|latlng:"
                + from.getLatitude() + "," + from.getLongitude()
                + "&destination=name:" + Uri.encode(to.getName()) + "|latlng:" + to.getLatitude() + "," + to.getLongitude()
                + "&mode=driving&src=" + context.getPackageName();
        start(context, uri, "com.baidu.BaiduMap");
    }

    private static void start(Context context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        // NEW_TASK lets this start from a Context that is not an activity, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
