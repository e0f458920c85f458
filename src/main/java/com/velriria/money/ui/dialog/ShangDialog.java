/*
 * Runs a two-step payment chain from a small amount dialog. submit checks the entered text.
 * flatMap then sends welfare_reward, and only when that answers 200 with an order does it feed the
 * order's number and amount into task_pay; any other answer becomes an error instead. The pay key
 * that comes back goes to aliPay, which hands it to the payment library over the host activity and
 * dismisses the dialog on success.
 */
package com.velriria.money.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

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

import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

/**
 * Rewarding a welfare post: the user enters an amount, welfare_reward creates the order, task_pay
 * (type 3) turns it into a pay key and Alipay pays it. Closes on a successful payment.
 */
public class ShangDialog extends Dialog {
    /**
     * The activity that shows the dialog; the payment runs over it.
     */
    private final Context context;
    /**
     * Must be set with setWelfareid before the user confirms; submit sends it exactly as it was
     * set.
     */
    private String welfareid;
    private EditText moneyEt;

    public ShangDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setWelfareid(String welfareid) {
        this.welfareid = welfareid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shang);
        setTitle("赞赏");
        // Looked up here because the views exist only after setContentView.
        moneyEt = findViewById(R.id.moneyEt);
        findViewById(R.id.confirmBtn).setOnClickListener(v -> submit());
    }

    private void submit() {
        String money = moneyEt.getText().toString();
        if (TextUtils.isEmpty(money)) {
            ToastUtils.showShort("请输入赞赏金额");
            return;
        }
        try {
            // This only checks that the text parses as a number; the text itself, not the parsed
            // value, is what gets sent.
            Float.parseFloat(money);
        } catch (Exception e) {
            ToastUtils.showShort("你输入金额不正确");
            return;
        }
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .welfare_reward(money, welfareid, SPUtils.getInstance().getString("userid"))
                .subscribeOn(Schedulers.io())
                .flatMap(bean -> {
                    // When the server sends no message, a fixed text is used instead, so the error
                    // always carries a message.
                    if (bean.getCode() != 200 || bean.getData() == null) {
                        return Observable.error(new RuntimeException(TextUtils.isEmpty(bean.getMsg()) ? "支付失败" : bean.getMsg()));
                    }
                    OrderBean order = bean.getData();
                    // Runs only after the order exists, because it needs the order's number and
                    // money.
                    return RetrofitManager.getInstance().create(AdminNetManager.class)
                            .task_pay(order.getOrdernumber(), order.getMoney(), "1", 3)
                            .subscribeOn(Schedulers.io());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<PayBean>() {
                    @Override
                    public void onSuccess(PayBean value) {
                        // An empty pay key ends here with a toast, and no payment screen opens.
                        if (!TextUtils.isEmpty(value.getPay_key())) {
                            aliPay(value.getPay_key());
                        } else {
                            ToastUtils.showShort("支付失败");
                        }
                    }
                });
    }

    private void aliPay(String payKey) {
        // with((Activity) context) requires the dialog to have been created with an Activity; any
        // other Context throws ClassCastException here.
        AliPayReq2 aliPayReq = new AliPayReq2.Builder()
                .with((Activity) context)
                .setRawAliPayOrderInfo(payKey)
                .create()
                .setOnAliPayListener(null);
        PayAPI.getInstance().sendPayRequest(aliPayReq);
        aliPayReq.setOnAliPayListener(new AliPayReq2.OnAliPayListener() {
            @Override
            public void onPaySuccess(String resultInfo) {
                ToastUtils.showShort("支付成功");
                // Only a successful payment closes the dialog; on failure it stays open with the
                // amount still entered.
                dismiss();
            }

            @Override
            public void onPayFailure(String resultInfo) {
                ToastUtils.showShort("支付失败");
            }

            // Intermediate states are ignored; only success or failure changes what the user sees.
            @Override
            public void onPayConfirmimg(String resultInfo) {
            }

            @Override
            public void onPayCheck(String status) {
            }
        });
    }
}
