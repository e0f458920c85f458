/*
 * Builds a dimmed popup from a layout resource, sized to the target view's width, and returns it
 * unshown; the caller must display it.
 */
package org.mj.zippo.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.zyyoona7.popup.EasyPopup;

public class PopUtils {
    public static EasyPopup showEasyPop(Context context, @LayoutRes int viewFile, View target) {
        // target must already be laid out, because getWidth() returns 0 before its first layout
        // pass.
        return EasyPopup.create()
                .setContentView(context, viewFile)
                .setFocusAndOutsideEnable(true)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setWidth(target.getWidth())
                .setDimValue(0.4f)
                .setDimColor(Color.BLACK)
                .apply();
    }
}
