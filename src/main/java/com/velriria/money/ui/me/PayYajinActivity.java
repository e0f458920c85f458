/*
 * Collects a deposit in three steps. First, onCreate picks the amount from doType. Then loadData
 * asks the server through pay_deposit to create an order and stores its ordernumber. Finally,
 * pressing btn sends task_pay with that order number, the amount, payType and 4, and on the "1"
 * path passes the returned pay key to an Alipay request. The button refuses to act until
 * ordernumber has arrived. payType is switched by the two payment rows.
 */
package com.velriria.money.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velriria.money.R;
import com.velriria.money.bean.OrderBean;
import com.velriria.money.bean.PayBean;
import com.velriria.money.constants.Constants;
import com.velriria.money.net.AdminNetManager;

import io.github.mayubao.pay_library.AliPayReq2;
import io.github.mayubao.pay_library.PayAPI;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class PayYajinActivity extends MultiStatusActivity {
    @BindView(R.id.yajin)
    TextView yajin;
    @BindView(R.id.wexinIv)
    TextView wexinIv;
    @BindView(R.id.weixinzhifu)
    SuperTextView weixinzhifu;
    @BindView(R.id.aliIv)
    TextView aliIv;
    @BindView(R.id.alizhifu)
    SuperTextView alizhifu;
    @BindView(R.id.btn)
    Button btn;
    /**
     * The default "1" matches the alizhifu branch, so pressing btn without choosing a row takes
     * the alipay path.
     */
    String payType = "1";
    /**
     * This stays "0.01" when doType is neither constant, and is then sent to the server as it
     * stands.
     */
    private String money = "0.01";
    /**
     * Overwritten in onCreate; Bundle.getInt returns 0 if the key is missing.
     */
    private int doType = 1;
    /**
     * Stays null until pay_deposit answers with code 200; btn checks it before paying.
     */
    private String ordernumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "缴付押金");
        // doType selects the label and amount (DOTASK or PUBLISHTASK) and is also sent to the
        // server. Any other value leaves both unchanged.
        doType = getIntent().getExtras().getInt("doType");
        if (doType == Constants.DOTASK) {
            yajin.setText("¥99");
            money = "99";
        } else if (doType == Constants.PUBLISHTASK) {
            yajin.setText("¥199");
            money = "199";
        }
        // This is called only after money has been chosen, because the request sends both money
        // and doType.
        loadData();
    }

    private void loadData() {
        // The same dialog is handed to the observer below, which uses it for the request's
        // outcome.
        prompDialog.showLoading("请等待");
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .pay_deposit(SPUtils.getInstance().getString("userid"), money, doType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver2<CommonResonseBean<OrderBean>>(prompDialog) {
                    @Override
                    public void onSuccess(CommonResonseBean<OrderBean> value) {
                        // On any other code ordernumber stays null, so a later btn press shows the
                        // "no order" toast.
                        if (value.getCode() == 200) {
                            // This assumes a 200 response always carries data.
                            ordernumber = value.getData().getOrdernumber();

                        } else {
                            prompDialog.showError("获取订单信息失败");
                        }
                    }
                });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_pay_yajin;
    }

    public static void open(int doType) {
        Bundle bundle = new Bundle();
        bundle.putInt("doType", doType);
        ActivityUtils.startActivity(bundle, PayYajinActivity.class);
    }

    @OnClick({R.id.weixinzhifu, R.id.alizhifu, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.weixinzhifu:
                // Each tap enables one marker and disables the other, so after a choice exactly
                // one marker is enabled.
                wexinIv.setEnabled(true);
                aliIv.setEnabled(false);
                payType = "2";
                break;
            case R.id.alizhifu:
                aliIv.setEnabled(true);
                wexinIv.setEnabled(false);
                payType = "1";
                break;
            case R.id.btn:
                // isEmpty rejects both null and "".
                if (TextUtils.isEmpty(ordernumber)) {
                    ToastUtils.showShort("无法获取到订单信息");
                    return;
                }
                // The same ordernumber and money from the deposit order are reused, and the last
                // argument is the fixed 4.
                RetrofitManager.getInstance().create(AdminNetManager.class)
                        .task_pay(ordernumber, money, payType, 4)
                        .compose(PayYajinActivity.this.bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new CommonObserver2<PayBean>() {
                            @Override
                            public void onSuccess(PayBean value) {
                                LogUtils.e("支付大大大大" + value);
                                // Only a non-null PayBean reaches the pay step; a null one just
                                // shows a toast.
                                if (value != null) {
                                    String pay_value = value.getPay_key();
                                    // Only the "1" branch hands the key on, to alipay.
                                    if (payType.equals("1")) {
                                        alipay(pay_value);
                                    }
                                } else {
                                    ToastUtils.showShort("请求数据失败");
                                }
                            }
                        });
                break;

        }
    }

    private void alipay(String pay_value) {
        // The pay key is passed through unchanged as the raw order info for the Alipay request.
        String rawAliOrderInfo = pay_value;
        // The listener starts as null and is attached only after sendPayRequest, so a result that
        // arrives before setOnAliPayListener below would have no listener to receive it.
        AliPayReq2 aliPayReq = new AliPayReq2.Builder()
                .with(this)
                .setRawAliPayOrderInfo(rawAliOrderInfo)
                .create()
                .setOnAliPayListener(null);

        PayAPI.getInstance().sendPayRequest(aliPayReq);

        aliPayReq.setOnAliPayListener(new AliPayReq2.OnAliPayListener() {
            @Override
            public void onPaySuccess(String resultInfo) {
                ToastUtils.showShort("支付成功");
                // Closing the screen on success returns to the screen that opened it.
                finish();
            }

            @Override
            public void onPayConfirmimg(String resultInfo) {
            }

            @Override
            public void onPayCheck(String status) {

            }

            @Override
            public void onPayFailure(String resultInfo) {
                // The activity stays open and ordernumber is kept, so btn can be pressed again
                // against the same order.
                ToastUtils.showShort("支付失败");
            }
        });
    }
}
