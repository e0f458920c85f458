// Stand-in for the AndroidUtilCode library (com.blankj.utilcode.util). The only served version,
// utilcode 1.30.7, is built on androidx, and its resources clash with the support library's in
// aapt, so the members the app calls are written here.
// SPUtils reads and writes the default SharedPreferences file of this stand-in ("spUtils").
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SPUtils {
    private static final String DEFAULT_NAME = "spUtils";
    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SPUtils getInstance() {
        return new SPUtils(Utils.getApp().getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE));
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * The stored string, or "" when there is none.
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
