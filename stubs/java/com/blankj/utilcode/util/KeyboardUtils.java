// Stand-in for the AndroidUtilCode library (com.blankj.utilcode.util). The only served version,
// utilcode 1.30.7, is built on androidx, and its resources clash with the support library's in
// aapt, so the members the app calls are written here.
// KeyboardUtils hides the soft keyboard of an activity's window.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
