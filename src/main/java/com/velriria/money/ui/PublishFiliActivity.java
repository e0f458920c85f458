/*
 * Lets the user publish a welfare post in two chained requests. Tapping the button checks the
 * title and content, turns each picked image path into a File, and uploads them all. The upload's
 * reply maps each local path to a server path; these are joined in pick order and passed to
 * publish. publish posts them with the user id from SPUtils and closes the screen on code 200. The
 * prompt dialog shows progress through both steps.
 */
package com.velriria.money.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velriria.money.R;
import com.velriria.money.manager.DataResponsibility;
import com.velriria.money.net.AdminNetManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.view.ImagePickView;

/**
 * Publishing a welfare post: title, content and up to nine images. The images are uploaded first,
 * then the post is sent with their server paths joined by ",".
 */
public class PublishFiliActivity extends MultiStatusActivity {
    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.pickView)
    ImagePickView pickView;
    @BindView(R.id.publishBtn)
    Button publishBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "发布福利");
    }

    @Override
    public int getContentView() {
        return R.layout.activity_publish_fili;
    }

    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, PublishFiliActivity.class);
    }

    @OnClick(R.id.publishBtn)
    public void onViewClicked() {
        // Title first, then content: each empty check shows its own toast and returns before any
        // upload starts.
        if (TextUtils.isEmpty(title.getText().toString())) {
            ToastUtils.showShort("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(content.getText().toString())) {
            ToastUtils.showShort("请输入内容");
            return;
        }
        // Declared final because the upload callback below reads it to rebuild the paths in pick
        // order.
        final List<File> files = new ArrayList<>();
        for (String path : pickView.getDatas()) {
            files.add(new File(path));
        }
        // Shown before the upload starts; the same dialog is handed to the observer.
        prompDialog.showLoading("请等待");
        DataResponsibility.getInstance()
                .uploadImages(files, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonResonseBean<HashMap<String, String>>>(prompDialog) {
                    @Override
                    public void onSuccess(CommonResonseBean<HashMap<String, String>> value) {
                        // The server paths in the order the images were picked.
                        StringBuilder images = new StringBuilder();
                        for (File file : files) {
                            // A comma goes before every path except the first, so the result has
                            // no leading or trailing comma.
                            if (images.length() > 0) {
                                images.append(",");
                            }
                            // The reply's map is keyed by local path, so the lookup uses getPath()
                            // of the same File that was uploaded. Example: picks /s/a.jpg and
                            // /s/b.jpg mapped to /up/1.jpg and /up/2.jpg give
                            // "/up/1.jpg,/up/2.jpg".
                            images.append(value.getData().get(file.getPath()));
                        }
                        publish(images.toString());
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        // Nothing is published when the upload fails; tapping the button again
                        // repeats both steps.
                        ToastUtils.showShort("上传失败,请重试");
                        return true;
                    }
                });
    }

    /**
     * end_jietime is sent as 0: the post has no end time.
     */
    private void publish(String images) {
        prompDialog.showLoading("请等待");
        // Title and content are read again at send time, so any edits made during the upload are
        // what gets posted.
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .publishFuli(SPUtils.getInstance().getString("userid"), title.getText().toString(),
                        content.getText().toString(), images, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean>(prompDialog) {
                    @Override
                    public void onSuccess(CommonResonseBean value) {
                        // Any other code keeps the screen open and shows the server's message.
                        if (value.getCode() == 200) {
                            ToastUtils.showShort("发布成功");
                            finish();
                        } else {
                            ToastUtils.showShort(value.getMsg());
                        }
                    }
                });
    }
}
