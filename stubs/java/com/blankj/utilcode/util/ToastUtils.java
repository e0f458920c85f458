// Stand-in for the AndroidUtilCode library (com.blankj.utilcode.util). The only served version,
// utilcode 1.30.7, is built on androidx, and its resources clash with the support library's in
// aapt, so the members the app calls are written here.
// ToastUtils shows a short android.widget.Toast, always on the main thread.
package com.blankj.utilcode.util;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    /**
     * Earlier toasts are not cancelled first, unlike the library, so toasts queue up.
     */
    public static void showShort(final CharSequence text) {
        final Application app = Utils.getApp();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
