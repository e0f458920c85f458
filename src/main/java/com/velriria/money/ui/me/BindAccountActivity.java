/*
 * Lets the user bind an account by entering a name, the weixinaccount value, a phone number and a
 * verification code. Tapping the code label asks the server to send a code for that phone number.
 * On success the label is disabled and counts down sixty seconds. Tapping the button sends all the
 * fields with the user id from shared preferences. The countdown timer is shared state: each new
 * timer replaces the last one, and onDestroy cancels whichever is running.
 */
package com.velriria.money.ui.me;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class BindAccountActivity extends MultiStatusActivity {

    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.weixinaccount)
    EditText weixinaccount;
    @BindView(R.id.phonNum)
    EditText phonNum;
    @BindView(R.id.randioBtn)
    RadioButton randioBtn;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.codeTv)
    TextView codeTv;
    @BindView(R.id.btn)
    Button btn;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "绑定账户");
        // The annotated fields stay null until this call binds them.
        ButterKnife.bind(this);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_bind_account;
    }

    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, BindAccountActivity.class);
    }

    /**
     * One handler serves both taps and picks the action by view id.
     */
    @OnClick({R.id.btn, R.id.codeTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn:
                // Field values are sent as typed, with no local checks; the server's reply decides
                // whether binding worked.
                RetrofitManager.getInstance().create(AdminNetManager.class).bindWeixin(SPUtils.getInstance().getString("userid")
                        , weixinaccount.getText().toString(), name.getText().toString(), phonNum.getText().toString(), code.getText().toString()).observeOn(AndroidSchedulers.mainThread()
                ).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).subscribe(new CommonObserver2<CommonResonseBean<String>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<String> value) {
                        if (value.getCode() == 200) {
                            ToastUtils.showShort("绑定成功");
                            finish();
                        } else {
                            ToastUtils.showShort(value.getMsg());
                        }
                    }
                });
                break;
            case R.id.codeTv:
                //发送验证码
                RetrofitManager.getInstance().create(AdminNetManager.class).getCode(phonNum.getText().toString(), 4).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new CommonObserver2<CommonResonseBean<Integer>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<Integer> value) {
                        if (value.getCode() == 200) {
                            ToastUtils.showShort("验证码发送成功");
                            // The label stays disabled until onFinish, so no new code can be
                            // requested during the countdown.
                            codeTv.setEnabled(false);
                            // A timer from an earlier tap is cancelled, so only one counts down.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            // The timer runs sixty seconds in one-second steps. onTick gets the
                            // milliseconds left, so 59987 becomes 59 by integer division and the
                            // label reads "59秒".
                            countDownTimer = new CountDownTimer((1000) * 60, 1000) {
                                @Override
                                public void onTick(long l) {
                                    codeTv.setText(Math.round(l/1000)+"秒");
                                }

                                @Override
                                public void onFinish() {
                                    // Restores the label text and enables it again for another
                                    // request.
                                    codeTv .setText("获取验证码");
                                    codeTv .setEnabled(true);
                                }
                            };
                            countDownTimer.start();
                        } else {
                            // A failed send leaves the label enabled, so the user can try again.
                            ToastUtils.showShort(value.getMsg());
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so it does not keep updating the label after the screen is
        // gone.
        if (countDownTimer != null) {
              countDownTimer.cancel();
        }
    }

}
