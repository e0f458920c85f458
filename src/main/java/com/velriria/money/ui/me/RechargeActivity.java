/*
 * Takes a recharge amount and a payment choice (Alipay or WeChat), then pays through two chained
 * requests. First, recharge creates an order for the stored user id and the amount. Then task_pay
 * asks for payment data for that order's number and money with the chosen payType. When the
 * returned pay key is non-empty and payType is 1, the key goes to the Alipay SDK wrapper, whose
 * listener toasts success or failure. The click handler writes payType, and the request chain and
 * observer read it when they run.
 */
package com.velriria.money.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velriria.money.R;
import com.velriria.money.bean.OrderBean;
import com.velriria.money.bean.PayBean;
import com.velriria.money.net.AdminNetManager;

import io.github.mayubao.pay_library.AliPayReq2;
import io.github.mayubao.pay_library.PayAPI;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class RechargeActivity extends MultiStatusActivity {
    @BindView(R.id.alizhifu)
    SuperTextView alizhifu;
    @BindView(R.id.weixinzhifu)
    SuperTextView weixinzhifu;
    @BindView(R.id.withDraw)
    Button withDraw;
    /**
     * aliIv and wexinIv act as selection markers; exactly one is enabled at a time, mirroring
     * payType.
     */
    @BindView(R.id.aliIv)
    TextView aliIv;
    @BindView(R.id.wexinIv)
    TextView wexinIv;
    @BindView(R.id.moneEt)
    EditText moneEt;

    //1:alipay 2:weixin
    int payType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "充值");
        // Starts with Alipay marked, matching payType's default of 1.
        wexinIv.setEnabled(false);
        aliIv.setEnabled(true);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_recharge;
    }


    @OnClick({R.id.alizhifu, R.id.weixinzhifu, R.id.withDraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.alizhifu:
                wexinIv.setEnabled(false);
                aliIv.setEnabled(true);
                // payType is read later, both as a text argument to task_pay and to pick the
                // payment route in onSuccess.
                payType = 1;
                break;
            case R.id.weixinzhifu:
                aliIv.setEnabled(false);
                wexinIv.setEnabled(true);
                payType = 2;
                break;

            case R.id.withDraw:
                // Empty input is rejected here, before any parse is tried.
                if (TextUtils.isEmpty(moneEt.getText().toString())) {
                    ToastUtils.showShort("请输入充值金额");
                    return;
                }
                try {
                    // The parse only checks the text; recharge gets the raw string, not the float.
                    // For example "12.5" passes and is sent as "12.5", while "abc" throws and
                    // shows the amount-error toast. submitData sits inside the try, so any
                    // exception thrown while building its request also ends in that toast.
                    Float.parseFloat(moneEt.getText().toString());
                    submitData();
                } catch (Exception e) {
                    ToastUtils.showShort("你输入金额不正确");
                    return;
                }

                break;
        }
    }

    private void submitData() {
        // recharge's response data is cast to OrderBean in the flatMap to supply the order number
        // and money for task_pay.
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .recharge(SPUtils.getInstance().getString("userid"), moneEt.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .flatMap(bean -> {
                    // Observable.empty completes without emitting, so a null recharge response
                    // ends the chain and onSuccess never runs.
                    if (bean == null) {
                        return Observable.empty();
                    }
                    // payType is sent as text, so 1 becomes "1".
                    return RetrofitManager.getInstance().create(AdminNetManager.class)
                            .task_pay(((OrderBean) bean.getData()).getOrdernumber(),
                                    ((OrderBean) bean.getData()).getMoney(), payType + "",
                                    2)
                            .compose(bindToLifecycle())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io());
                })
                .subscribe(new CommonObserver2<PayBean>() {
                    @Override
                    public void onSuccess(PayBean value) {
                        // An empty pay_key is treated as a failed request and only shows a toast.
                        if (!TextUtils.isEmpty(value.getPay_key())) {
                            // payType is read when the response arrives, so it reflects the
                            // selection at that moment.
                            if (payType == 1) {

                                aliPay(value.getPay_key());
                            } else {
                                weixinPay();
                            }
                        } else {
                            ToastUtils.showShort("请求数据失败");
                        }
                    }
                });
    }

    private void weixinPay() {


    }

    private void aliPay(String data) {
        // The pay_key string is passed unchanged to the SDK as raw Alipay order info.
        String rawAliOrderInfo = data;
        // 创建支付宝支付订单信息对象
        AliPayReq2 aliPayReq2 = new AliPayReq2.Builder()
                .with(this)
                .setRawAliPayOrderInfo(rawAliOrderInfo)
                .create()
                .setOnAliPayListener(null);

        // The request goes through the PayAPI singleton; the result listener is attached to the
        // same request object just below.
        PayAPI.getInstance().sendPayRequest(aliPayReq2);

        // 设置支付宝的回调
        aliPayReq2.setOnAliPayListener(new AliPayReq2.OnAliPayListener() {
            @Override
            public void onPaySuccess(String resultInfo) {
                ToastUtils.showShort("支付成功");
            }

            @Override
            public void onPayFailure(String resultInfo) {
                ToastUtils.showShort("支付失败");
            }

            @Override
            public void onPayConfirmimg(String resultInfo) {
            }

            @Override
            public void onPayCheck(String status) {
            }
        });
    }


    /**
     * No extras are needed, so the bundle stays empty.
     */
    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, RechargeActivity.class);
    }
}
