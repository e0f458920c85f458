/*
 * Signs users in with a phone number and password. A successful reply stores the returned user id
 * in SharedPreferences, opens the main screen and finishes this one; otherwise the server's
 * message is shown. The register button and the forgot-password link only open those screens.
 */
package com.velriria.money.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velriria.money.MainActivity;
import com.velriria.money.R;
import com.velriria.money.bean.UserBean;
import com.velriria.money.net.AdminNetManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.BaseActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.iphone)
    EditText iphone;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.fogetTv)
    TextView fogetTv;
    @BindView(R.id.loginSb)
    SuperButton loginSb;
    @BindView(R.id.registerSb)
    SuperButton registerSb;
    @BindView(R.id.cardView)
    LinearLayout cardView;
    @BindView(R.id.activity_login)
    LinearLayout activityLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    /**
     * The forgot-password link is handled by the separate no-argument onViewClicked below, not by
     * this switch.
     */
    @OnClick({R.id.loginSb, R.id.registerSb,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loginSb:
                login();
                break;
            case R.id.registerSb:
                RegisterActivity.open();
                break;
        }
    }

    private void login() {
        // The same dialog is passed to the observer, so the loading view and the request share one
        // dialog instance.
        prompDialog.showLoading("请等待");
        // Both fields are sent exactly as typed; any empty-input check happens on the server.
        RetrofitManager.getInstance().create(AdminNetManager.class).login(iphone.getText().toString(), password.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).subscribe(new CommonObserver2<CommonResonseBean<UserBean>>(prompDialog) {
            @Override
            public void onSuccess(CommonResonseBean<UserBean> value) {
                if (value.getCode() == 200) {
                    ToastUtils.showShort("登录成功");
                    UserBean data = value.getData();
                    // getData is used without a null check, so this relies on a 200 reply always
                    // carrying a user.
                    int useid = data.getUserid();
                    // The int id is stored as a string under "userid"; for example, 42 becomes
                    // "42".
                    SPUtils.getInstance().put("userid",""+useid);
                    MainActivity.open();
                    // Finishing after opening the main screen means Back does not return to the
                    // login form.
                    finish();
                } else {
                    ToastUtils.showShort(value.getMsg());
                }
            }
        });

    }

    /**
     * This overload takes no View because only one id is bound to it.
     */
    @OnClick(R.id.fogetTv)
    public void onViewClicked() {
        ForgetActivity.open();
    }

    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, LoginActivity.class);
    }
}
