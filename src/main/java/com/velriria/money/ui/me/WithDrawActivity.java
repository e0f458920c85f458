/*
 * Withdrawal screen: each time it resumes it fetches the user's binding and balance data for the
 * stored "userid", keeps it in data and fills the balance and rule labels from it. The withdraw
 * button and the binding row both read data: when it reports wx_static of 0 they open
 * BindAccountActivity, otherwise the button parses the typed amount and posts a withdrawal
 * request. A 200 response opens SuccessActivity and closes this screen.
 */
package com.velriria.money.ui.me;

import android.os.Bundle;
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
import com.velriria.money.bean.UserBean;
import com.velriria.money.net.AdminNetManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class WithDrawActivity extends MultiStatusActivity {


    @BindView(R.id.bindStv)
    SuperTextView bindStv;
    @BindView(R.id.canDrawMoney)
    TextView canDrawMoney;
    @BindView(R.id.lowDrawMoney)
    TextView lowDrawMoney;
    @BindView(R.id.moneEt)
    EditText moneEt;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.withDraw)
    Button withDraw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "提现");
        // Binds this class's annotated views; loadData only runs from onResume, which follows
        // onCreate, so the views are bound before any response writes to them.
        ButterKnife.bind(this);
    }

    /**
     * Stays null until the first 200 response arrives; each later resume replaces it with fresh
     * data.
     */
    private UserBean data;

    private void loadData() {
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .loadBindState(SPUtils.getInstance().getString("userid"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver2<CommonResonseBean<UserBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<UserBean> value) {
                        if (value.getCode() == 200) {
                            data = value.getData();
                            // A non-zero wx_static swaps the binding row's icon and label to the
                            // zhifubao mipmap and "支付宝".
                            if (data.getWx_static()!=0) {
                                bindStv.setLeftIcon(R.mipmap.zhifubao);
                                bindStv.setLeftString("支付宝");
                            }
                            canDrawMoney.setText(String.format("可提现余额 %s (元)", data.getMoney()));
                            lowDrawMoney.setText(String.format("1.最低提现额度%s", data.getTx_money()));
                            tv2.setText(String.format("2.用户可免费提现%s元内现金", 100));
                            // The 100 threshold is fixed here and only the fee comes from the
                            // server, with "%" appended: a tx_service of 5 renders
                            // "3.提现100元以上需收取5%的手续费".
                            tv3.setText(String.format("3.提现%s元以上需收取%s的手续费", 100, data.getTx_service() + "%"));
                        }
                    }
                });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_with_draw;
    }


    @OnClick({R.id.withDraw, R.id.bindStv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.withDraw:
                // While data is still null (the load has not returned), this check fails and the
                // click goes straight to submitData.
                if (data != null && data.getWx_static() == 0) {
                    BindAccountActivity.open();
                    ToastUtils.showShort("请先绑定微信");
                } else {
                    submitData();
                }
                break;
            case R.id.bindStv:
                if (data != null && data.getWx_static() == 0) {
                    BindAccountActivity.open();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the binding state after the user returns from
        // BindAccountActivity.
        loadData();
    }

    private void submitData() {
        String s = moneEt.getText().toString();
        int i;
        try {
            // Only whole numbers pass: "12.5" or an empty field throws and shows the input error
            // toast, while "0" or "-3" parse and show the amount error toast.
            i = Integer.parseInt(s);
            if (i<=0){
                ToastUtils.showShort("提现金额不正确");
                return;
            }
        } catch (Exception e) {
            ToastUtils.showShort("提现金额输入不正确");
            e.printStackTrace();
            return;
        }
        // The amount is sent as the parsed integer's text, so typing "050" sends "50".
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .widthDraw(SPUtils.getInstance().getString("userid"), "" + i)

                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<String>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<String> value) {
                        // Any other code leaves the screen open with no message shown.
                        if (value.getCode() == 200) {
                            SuccessActivity.open("提现成功","提现成功", "现金将在三个工作日内到账");
                            finish();
                        }
                    }
                });

    }

    /**
     * Starts the screen with an empty bundle; it reads no extras.
     */
    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, WithDrawActivity.class);
    }
}
