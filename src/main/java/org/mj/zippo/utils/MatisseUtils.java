/*
 * Launches the Matisse gallery picker from an activity or a support fragment, with camera capture
 * turned on, and turns the returned Intent into Uris or Files. Both pickImage overloads build the
 * same configuration. The selection comes back to the host's onActivityResult under the request
 * code passed in, and getImages unpacks it there.
 */
package org.mj.zippo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.blankj.utilcode.util.AppUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.List;

import org.mj.zippo.R;

public class MatisseUtils {
    /**
     * Built once when the class loads, from the package name. Camera capture hands it to
     * CaptureStrategy, so it has to match the authority of a FileProvider the app declares.
     */
    private static String authority = AppUtils.getAppPackageName() + ".fileprovider";

    public static void pickImage(Activity activity, int maxSize, int REQUEST_CODE_CHOOSE) {
        SelectionCreator matisse = Matisse.from(activity)
                .choose(MimeType.allOf())
                .countable(true)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, authority))
                .maxSelectable(maxSize)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new GlideEngine());
        // maxSize caps how many items can be selected, and the result returns under
        // REQUEST_CODE_CHOOSE.
        matisse.forResult(REQUEST_CODE_CHOOSE);
    }

    public static void pickImage(Fragment fragment, int maxSize, int REQUEST_CODE_CHOOSE) {
        SelectionCreator matisse = Matisse.from(fragment)
                .choose(MimeType.allOf())
                .countable(true)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, authority))
                .maxSelectable(maxSize)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new GlideEngine());
        matisse.forResult(REQUEST_CODE_CHOOSE);
    }

    public static List<Uri> getImages(Intent data) {
        // A null Intent yields null, not an empty list, so callers must null-check the result.
        if (data == null) return null;
        return Matisse.obtainResult(data);
    }

    public static File getFile(Uri uri, Context mContext) {
        return new File(UriUtils.getRealPathFromURI(mContext, uri));
    }
}
