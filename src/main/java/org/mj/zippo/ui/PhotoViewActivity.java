/*
 * Full-screen image viewer that loads either a remote address or a local Uri with Glide. Each open
 * overload puts one value in the extras, under "imageUrl" or "uri". onCreate uses the address when
 * it is non-empty and otherwise the Uri. Tapping the image closes the screen. The save button
 * stores the image only when it came from an address.
 */
package org.mj.zippo.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.velriria.money.R;

import org.mj.zippo.common.BaseActivity;
import org.mj.zippo.utils.ImageUtils;

public class PhotoViewActivity extends BaseActivity {


    @BindView(R.id.photo_view)
    PhotoView photoView;
    @BindView(R.id.activity_photo_view)
    FrameLayout activityPhotoView;
    @BindView(R.id.save)
    TextView save;

    private String imageUrl;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(org.mj.zippo.R.layout.activity_photo_view);
        ButterKnife.bind(this);
        // Gives the view the transition name "shareImageView", so a shared-element transition
        // using that name lands on it.
        ViewCompat.setTransitionName(photoView, "shareImageView");
        Bundle extras = getIntent().getExtras();
        imageUrl = extras.getString("imageUrl");
        Uri uri = extras.getParcelable("uri");
        // When opened through the Uri overload, imageUrl is null; TextUtils.isEmpty treats null as
        // empty, so the Uri branch runs.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(imageUrl).into(photoView);
        } else {
            Glide.with(this).load(uri).into(photoView);
        }
    }


    @OnClick({R.id.photo_view, R.id.save})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == org.mj.zippo.R.id.save) {
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageUtils.saveImageToGallery(imageUrl);
            }
        } else if (id == org.mj.zippo.R.id.photo_view) {
            onBackPressed();
        }
    }


    public static void open(Uri uri) {
        Bundle b = new Bundle();
        b.putParcelable("uri", uri);
        ActivityUtils.startActivity(b, PhotoViewActivity.class);
    }

    public static void open(String url) {
        Bundle b = new Bundle();
        b.putString("imageUrl", url);
        ActivityUtils.startActivity(b, PhotoViewActivity.class);
    }

}
