/*
 * Runs a real-name verification form in which the user enters a name, ID number, phone and SMS
 * code and submits them with the stored user id. Tapping rightTopTv requests a code for the phone
 * and, on success, disables that view and counts down 60 seconds on it before enabling it again.
 * Tapping authSb sends the form and closes the screen on success. Both requests show prompDialog
 * while they run and pass it to CommonObserver2. The timer is the only state kept between calls,
 * and onDestroy cancels it.
 */
package com.velriria.money.ui.task;

import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.velriria.money.R;
import com.velriria.money.net.AdminNetManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class AuthoUserActivity extends MultiStatusActivity {


    @BindView(R.id.cardView)
    LinearLayout cardView;
    @BindView(R.id.activity_login)
    LinearLayout activityLogin;
    @BindView(R.id.userName)
    EditText userName;
    @BindView(R.id.idenNum)
    EditText idenNum;
    @BindView(R.id.iphone)
    EditText iphone;
    @BindView(R.id.rightTopTv)
    TextView rightTopTv;
    @BindView(R.id.codeEt)
    EditText codeEt;
    @BindView(R.id.authSb)
    SuperButton authSb;
    /**
     * Holds the countdown started by the last successful code request so onDestroy can cancel it;
     * null until the first success.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "实名认证");
    }

    @Override
    public int getContentView() {
        return R.layout.activity_autho_user;
    }

    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, AuthoUserActivity.class);
    }


    @OnClick({R.id.rightTopTv, R.id.authSb})
    public void onViewClicked(View view) {
        // Both views share this handler, so it dispatches on the id of the clicked view.
        switch (view.getId()) {
            case R.id.authSb:
                autho();
                break;
            case R.id.rightTopTv:
                getCode();
                break;
        }
    }

    private void getCode() {
        prompDialog.showLoading("请等待");
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .getCode(iphone.getText().toString(), 3)
                .compose(this.<CommonResonseBean<Integer>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonResonseBean<Integer>>(prompDialog) {
                    @Override
                    public void onSuccess(CommonResonseBean<Integer> value) {
                        // Only a 200 code starts the countdown; any other code leaves rightTopTv
                        // enabled, so the user can ask again.
                        if (value.getCode() == 200) {
                            ToastUtils.showShort("验证码发送成功");
                            countDownTimer = new CountDownTimer(60000, 1000) {   //倒计时
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Each tick shows the whole seconds left: with 42500 ms
                                    // remaining, the long division yields 42 before Math.round, so
                                    // the label reads 42秒.
                                    rightTopTv.setText(Math.round(millisUntilFinished / 1000) + "秒");
                                }

                                @Override
                                public void onFinish() {
                                    // Restores the original label and re-enables the view that was
                                    // disabled when the timer started.
                                    rightTopTv.setText("获取验证码");
                                    rightTopTv.setEnabled(true);
                                }

                            };
                            // no new code request while the countdown runs
                            rightTopTv.setEnabled(false);
                            countDownTimer.start();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled so it does not touch the button after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void autho() {
        prompDialog.showLoading("请等待");
        // The user id is read from the default SPUtils preferences under the key "userid" and sent
        // with the four typed fields.
        RetrofitManager.getInstance().create(AdminNetManager.class).authoName(userName.getText().toString(), SPUtils.getInstance().getString("userid"),
                iphone.getText().toString(), codeEt.getText().toString(), idenNum.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).compose(this.<CommonResonseBean>bindToLifecycle())
                .subscribe(new CommonObserver2<CommonResonseBean>(prompDialog) {
                    @Override
                    public void onSuccess(CommonResonseBean value) {
                        // On success the screen closes; on any other code the server's message is
                        // shown and the form stays filled for another attempt.
                        if (value.getCode() == 200) {
                            ToastUtils.showShort("认证成功");
                            finish();
                        } else {
                            ToastUtils.showShort(value.getMsg());
                        }
                    }
                });
    }
}
