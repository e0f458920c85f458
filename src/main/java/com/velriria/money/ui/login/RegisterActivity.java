/*
 * Registers a new account. The user must tick the agreement box, may request an SMS code (type 1)
 * that starts a 60-second countdown on the send button, and then submits the phone, code, password
 * and invite code. Tapping the agreement text fetches the agreement from the server and opens it
 * in a web view. Every request runs on IO, returns to the main thread and is bound to the
 * lifecycle. mTimeCount lives between sendCode and onDestroy, which cancels it.
 */
package com.velriria.money.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velriria.money.R;
import com.velriria.money.net.AdminNetManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.BaseActivity;
import org.mj.zippo.common.WebViewActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.ProtocolHelper;
import org.mj.zippo.utils.TimeCount;

public class RegisterActivity extends BaseActivity {


    @BindView(R.id.iphone)
    EditText iphone;
    @BindView(R.id.rightTopTv)
    SuperButton rightTopTv;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.newpassword)
    EditText newpassword;
    @BindView(R.id.invitecode)
    EditText invitecode;
    @BindView(R.id.registerSb)
    SuperButton registerSb;
    @BindView(R.id.returnSb)
    SuperButton returnSb;
    @BindView(R.id.protocol)
    CheckBox protocol;
@BindView(R.id.fogetTv)
TextView fogetTv;
    @BindView(R.id.cardView)
    LinearLayout cardView;
    @BindView(R.id.activity_login)
    LinearLayout activityLogin;
    /**
     * Null until the first successful code request; each later success replaces it with a new
     * countdown.
     */
    private TimeCount mTimeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // This view is the agreement link beside the checkbox, despite its name, and
        // ProtocolHelper below is bound to the same view.
        fogetTv.setText("我已阅读并同意<<用户注册协议>>");
        fogetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement is fetched again on every tap and is not cached; the returned
                // string goes straight to WebViewActivity under the title 用户协议.
                RetrofitManager.getInstance().create(AdminNetManager.class).getProtocl()
                        .compose(bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new CommonObserver2<CommonResonseBean<String>>() {
                            @Override
                            public void onSuccess(CommonResonseBean<String> value) {
                               WebViewActivity.open("用户协议",value.getData());
                            }
                        });
            }
        });
        // Bound after the text and click listener are set, so the helper works on the final text
        // of the view.
        ProtocolHelper protocolHelper =new ProtocolHelper(this);
        protocolHelper.bindSpan(fogetTv);
    }

    @OnClick({R.id.registerSb, R.id.returnSb})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.registerSb:
                // The checkbox is checked before any network call, so an unticked box sends no
                // request.
                if(!protocol.isChecked()){
                    ToastUtils.showShort("请先同意注册协议");
                    return;
                }
                // newpassword is the SMS code box here (hint 验证码), so it goes second, as the
                // code, and password third; keep this order matched to the server's parameters.
                RetrofitManager.getInstance().create(AdminNetManager.class).register(iphone.getText().toString(),newpassword.getText().toString() ,password.getText().toString(), invitecode.getText().toString())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new CommonObserver2<CommonResonseBean>() {
                            @Override
                            public void onSuccess(CommonResonseBean value) {
                                // Only code 200 gives feedback: it shows a toast and returns to
                                // the previous screen. Any other code is ignored by this handler
                                // and the form stays filled in.
                                if (value.getCode()==200){
                                    ToastUtils.showShort("注册成功,请登录");
                                    finish();
                                }
                            }
                        });

                break;
            case R.id.returnSb:
                finish();
                break;
        }
    }

    /**
     * The send-code button has its own handler instead of a case in the switch above.
     */
    @OnClick(R.id.rightTopTv)
    public void onViewClicked() {
        sendCode();
    }

    private void sendCode() {
        prompDialog.showLoading("请等待");
        // Type 1 asks for a registration code, while ForgetActivity sends 2 for a reset code.
        RetrofitManager.getInstance().create(AdminNetManager.class).getCode(iphone.getText().toString(), 1)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonResonseBean<Integer>>(prompDialog) {
                    @Override
                    public void onSuccess(CommonResonseBean<Integer> value) {
                        // On a non-200 reply no countdown starts, so the button can be pressed
                        // again.
                        if (value.getCode() == 200) {
                            ToastUtils.showShort("验证码发送成功");
                            // 60000 ms in 1000 ms steps gives 60 ticks on rightTopTv, the same
                            // countdown used by ForgetActivity.
                            mTimeCount = new TimeCount(60000, 1000, rightTopTv, "重新发送", "重新发送");
                            mTimeCount.start();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled so it does not touch the button after the screen is gone.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
    }

    /**
     * Opens with an empty bundle; onCreate reads no extras.
     */
    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, RegisterActivity.class);
    }
}
