// Stand-in for the AndroidUtilCode library (com.blankj.utilcode.util). The only served version,
// utilcode 1.30.7, is built on androidx, and its resources clash with the support library's in
// aapt, so the members the app calls are written here.
// AppUtils reads the app's package name and version code.
package com.blankj.utilcode.util;

import android.content.pm.PackageManager;

public final class AppUtils {

    private AppUtils() {
    }

    public static String getAppPackageName() {
        return Utils.getApp().getPackageName();
    }

    /**
     * The versionCode of this app, or -1 if the package cannot be read.
     */
    public static int getAppVersionCode() {
        try {
            return Utils.getApp().getPackageManager().getPackageInfo(getAppPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
