package org.mj.zippo.utils;

import android.app.Application;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Saving images to the gallery.
 */
public class ImageUtils {

    /**
     * Downloads the image on a background thread into the public Pictures directory, has the media
     * scanner add it to the gallery, and tells the user the outcome with a toast.
     */
    public static void saveImageToGallery(final String url) {
        final Application app = Utils.getApp();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                boolean saved = false;
                try {
                    dir.mkdirs();
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        if (response.isSuccessful()) {
                            byte[] buffer = new byte[8192];
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                            }
                            saved = true;
                        }
                    } finally {
                        response.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (saved) {
                    MediaScannerConnection.scanFile(app, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
                } else {
                    file.delete();
                }
                final boolean ok = saved;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(ok ? "图片已保存到相册" : "保存失败");
                    }
                });
            }
        }).start();
    }
}
