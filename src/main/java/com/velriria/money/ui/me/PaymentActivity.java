/*
 * Shows the deposit field of a UserBean passed as "data". The title bar's right text fetches
 * explanatory content through introduct() and opens it in WebViewActivity. The two rows open
 * WithDrawYajinActivity or PayYajinActivity.
 */
package com.velriria.money.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.velriria.money.R;
import com.velriria.money.bean.UserBean;
import com.velriria.money.net.AdminNetManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.common.WebViewActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class PaymentActivity extends MultiStatusActivity {
    private UserBean data;

    @BindView(R.id.moneyTv)
    TextView moneyTv;
    @BindView(R.id.yajintixian)
    SuperTextView yajintixian;
    @BindView(R.id.jiaofuyajin)
    SuperTextView jiaofuyajin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "我的押金");
        titlebar.getRightTextView().setText("说明");
        // A fresh introduct() request is made on every tap, with no caching. The title passed to
        // WebViewActivity is the same text as the title bar button.
        titlebar.getRightTextView().setOnClickListener(v -> RetrofitManager.getInstance().create(AdminNetManager.class)
                .introduct()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver2<CommonResonseBean<String>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<String> value) {
                        if (value.getCode() == 200) {
                            // WebViewActivity opens only for code 200, with the response data as
                            // its second argument; other codes do nothing visible here.
                            WebViewActivity.open("说明", value.getData());
                        }
                    }
                }));
        // The activity must be started through open(UserBean); the bean is read right after the
        // listener is set.
        data = getIntent().getExtras().getParcelable("data");
        // The deposit is shown as returned and set only once, so it does not update after a
        // deposit is paid or withdrawn while this screen stays open.
        moneyTv.setText(data.getDeposit());

    }

    @Override
    public int getContentView() {
        return R.layout.activity_payment;
    }

    @OnClick({R.id.yajintixian, R.id.jiaofuyajin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.yajintixian:
                // The withdraw screen gets no arguments.
                WithDrawYajinActivity.open();
                break;
            case R.id.jiaofuyajin:
                // Always passes 1 as doType; PayYajinActivity compares this with Constants.DOTASK
                // and PUBLISHTASK to pick its label and amount.
                PayYajinActivity.open(1);
                break;
        }
    }


    /**
     * The UserBean is stored as the parcelable "data", which onCreate reads back.
     */
    public static void open(UserBean data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        ActivityUtils.startActivity(bundle, PaymentActivity.class);
    }
}
