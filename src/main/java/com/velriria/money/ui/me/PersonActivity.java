/*
 * Shows and edits the signed-in user's profile (avatar, account code and user name), starting from
 * the UserBean that open passes in. Both kinds of edit end in submitData. It takes an Observable
 * of a response whose data is the avatar value, chains a changeUserInfo call with the stored user
 * id, that value and the current userName, then toasts the outcome. Picking an avatar opens the
 * image picker with request code 100; onActivityResult shows the chosen image, uploads the file
 * and passes the upload response to submitData. A name change skips the upload and passes a
 * ready-made response whose data is empty.
 */
package com.velriria.money.ui.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.velriria.money.R;
import com.velriria.money.bean.UserBean;
import com.velriria.money.manager.DataResponsibility;
import com.velriria.money.net.AdminNetManager;
import com.zhihu.matisse.Matisse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.MatisseUtils;
import org.mj.zippo.utils.UriUtils;

public class PersonActivity extends MultiStatusActivity {
    @BindView(R.id.myheader)
    SuperTextView myheader;
    @BindView(R.id.accountStv)
    SuperTextView accountStv;
    @BindView(R.id.nickNameStv)
    SuperTextView nickNameStv;
    /**
     * Kept as a field so the positive-button listener can look up the EditText inside the dialog's
     * inflated input layout.
     */
    private AlertDialog alertDialog;

    /**
     * File path of the picked avatar, which uploadData turns into a File; a name-only change
     * clears it.
     */
    private String uiUri;

    private UserBean data;

    /**
     * Sent with every changeUserInfo call, so an avatar upload also carries the last name typed on
     * this screen, or "" if none was typed.
     */
    private String userName="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "我的资料");
        // The extras and the "data" parcelable are set by open; starting this screen without them
        // leaves data null, and the next line then fails.
        data = getIntent().getExtras().getParcelable("data");
        // The bean's headpic value is appended to picbaseUrl to form the URL that Glide loads into
        // the header's right icon.
        Glide.with(this).load(RetrofitManager.picbaseUrl+data.getHeadpic()).into(myheader.getRightIconIV());
        accountStv.setRightString(data.getUser_code());
        nickNameStv.setRightString(data.getUsername());
    }

    @Override
    public int getContentView() {
        return R.layout.activity_person;
    }

    public static void open(UserBean data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        ActivityUtils.startActivity(bundle, PersonActivity.class);
    }


    @OnClick({R.id.myheader, R.id.nickNameStv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.myheader:
                // Request code 100 is the one onActivityResult checks before reading the
                // selection.
                MatisseUtils.pickImage(this, 1, 100);
                break;
            case R.id.nickNameStv:
                alertDialog = new AlertDialog.Builder(this)
                        .setView(R.layout.input)
                        .setMessage("设置用户名")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // userNmaeEt lives in R.layout.input, which the builder set as the
                                // dialog's view.
                                EditText et = alertDialog.findViewById(R.id.userNmaeEt);
                                userName = et.getText().toString();
                                // A name-only change: the avatar path is not resent.
                                uiUri = null;
                                nickNameStv.setRightString(userName);
                                // Wrapping "" as the response data makes submitData's flatMap send
                                // an empty avatar value along with the new name.
                                CommonResonseBean<String> item = new CommonResonseBean<>();
                                item.setData("");
                                submitData(Observable.just(item));
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick for request 100 goes on; a cancelled picker leaves the avatar and
        // server untouched.
        if (requestCode==100&&resultCode==RESULT_OK){
            List<Uri> mSelected = Matisse.obtainResult(data);
            // Only the first selected Uri is used, both for display and for upload.
            Glide.with(this).load(mSelected.get(0)).centerCrop().into(myheader.getRightIconIV());
            // The content Uri is resolved to a real path because uploadImage takes a File.
            uiUri = UriUtils.getRealPathFromURI(this,mSelected.get(0));
            uploadData();
        }
    }

    private void uploadData() {
        // The upload runs on the io scheduler, and its response data becomes the avatar argument
        // inside submitData.
        submitData(DataResponsibility.getInstance().uploadImage(new File(uiUri), this).subscribeOn(Schedulers.io()));
    }

    private void submitData(Observable<CommonResonseBean> commonResonseBeanObservable) {
        // prompDialog is also handed to CommonObserver2 below.
        prompDialog.showLoading("请等待");
        // flatMap starts the profile change only after the source emits, and passes
        // bean.getData().toString() as the avatar argument. The user id comes from the SPUtils key
        // "userid", and results are observed on the main thread so the toasts can run.
        commonResonseBeanObservable
                .flatMap(bean ->
                        RetrofitManager.getInstance().create(AdminNetManager.class).changeUserInfo(SPUtils.getInstance().getString("userid"),
                                bean.getData().toString(),
                                userName)
                                .subscribeOn(Schedulers.io())
                                .compose(bindToLifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver2<CommonResonseBean>(prompDialog) {
                    @Override
                    public void onSuccess(CommonResonseBean value) {
                        // Only code 200 counts as success; any other code shows the retry toast.
                        if (value.getCode()==200){
                            ToastUtils.showShort("上传成功");
                        }else {
                            ToastUtils.showShort("修改失败,请重试");
                        }
                    }
                });
    }
}
