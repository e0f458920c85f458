// Stand-in for the AndroidUtilCode library (com.blankj.utilcode.util). The only served version,
// utilcode 1.30.7, is built on androidx, and its resources clash with the support library's in
// aapt, so the members the app calls are written here.
// LogUtils writes to the Android log with the tag "LogUtils".
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void e(Object content) {
        // The tag is fixed here, unlike the library, whose tag defaults to the calling file's
        // name.
        Log.e(TAG, String.valueOf(content));
    }
}
