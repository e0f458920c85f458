/*
 * Resets a password by phone verification: the user asks for an SMS code, then submits the phone,
 * code, new password and confirmation. sendCode requests the code and, on success, starts a
 * 60-second countdown on the send button, kept in mTimeCount so onDestroy can cancel it. Both
 * requests run on the IO scheduler, deliver results on the main thread, and are tied to the
 * activity lifecycle. Success closes the screen; a failed reset shows the server's message.
 */
package com.velriria.money.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.TimeCount;

public class ForgetActivity extends BaseActivity {


    @BindView(R.id.iphone)
    EditText iphone;
    @BindView(R.id.rightTopTv)
    SuperButton rightTopTv;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.newpassword)
    EditText newpassword;
    @BindView(R.id.codeEt)
    EditText codeEt;
    @BindView(R.id.registerSb)
    SuperButton registerSb;
    @BindView(R.id.returnSb)
    SuperButton returnSb;
    @BindView(R.id.cardView)
    LinearLayout cardView;
    @BindView(R.id.activity_login)
    LinearLayout activityLogin;
    /**
     * Stays null until a code request succeeds, which is why onDestroy checks for null; each later
     * success replaces it with a new countdown.
     */
    private TimeCount mTimeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fogect);
        ButterKnife.bind(this);
    }

    /**
     * One handler serves all three buttons and picks the action by the clicked view's id.
     */
    @OnClick({R.id.registerSb, R.id.returnSb, R.id.rightTopTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.registerSb:
                // The argument order must match AdminNetManager.forgetPassword: phone, code,
                // password, confirmation. Fields are sent as typed, with no local checks for empty
                // input or matching passwords.
                RetrofitManager.getInstance().create(AdminNetManager.class).forgetPassword(iphone.getText().toString(),codeEt.getText().toString(),password.getText().toString(),newpassword.getText().toString())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .compose(bindToLifecycle())
                        .subscribe(new CommonObserver2<CommonResonseBean>() {
                            @Override
                            public void onSuccess(CommonResonseBean value) {
                                // Only code 200 counts as success; any other code shows getMsg
                                // from the response and leaves the screen open for another try.
                                if(200==value.getCode()){
                                    ToastUtils.showShort("密码修改成功");
                                    finish();
                                }else {
                                    ToastUtils.showShort(value.getMsg());
                                }
                            }
                        })
                ;

                break;
            case R.id.returnSb:
                finish();
                break;
            case R.id.rightTopTv:
                sendCode();
                break;
        }
    }
    /**
     * Shows a loading dialog and passes it to the observer, then asks the server for a code for
     * the typed phone number using type 2.
     */
    private void sendCode(){
        prompDialog.showLoading("请等待");
        RetrofitManager.getInstance().create(AdminNetManager.class).getCode(iphone.getText().toString(),2)
                .compose(bindToLifecycle())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonResonseBean<Integer>>(prompDialog) {
                    @Override
                    public void onSuccess(CommonResonseBean<Integer> value) {
                        // A non-200 reply does nothing here, so no countdown starts and the button
                        // stays ready for another try.
                        if(value.getCode()==200){
                            ToastUtils.showShort("验证码发送成功");
                            // 60000 ms total with 1000 ms steps gives 60 one-second ticks shown on
                            // rightTopTv; 重新发送 is the label passed for the button.
                            mTimeCount=new TimeCount(60000,1000,rightTopTv,"重新发送","重新发送");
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

    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, ForgetActivity.class);
    }
}
