/*
 * Shows the money field of a UserBean passed in as the parcelable "data". Its three rows open the
 * account detail, withdraw and recharge screens, none of which receive arguments.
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

import org.mj.zippo.common.MultiStatusActivity;

public class MyWalletActivity extends MultiStatusActivity {

    @BindView(R.id.moneyTv)
    TextView moneyTv;
    @BindView(R.id.zhanghumingxi)
    SuperTextView zhanghumingxi;
    @BindView(R.id.tixian)
    SuperTextView tixian;
    @BindView(R.id.chongzhi)
    SuperTextView chongzhi;
    /**
     * Set once in onCreate from the intent; nothing in this class reloads it.
     */
    private UserBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "我的钱包");
        // The activity must be started through open(UserBean), because bindView reads data
        // straight away.
        data = getIntent().getExtras().getParcelable("data");
        bindView();
    }

    private void bindView() {
        // The value is shown exactly as the bean returns it. It is set only here, so it does not
        // change while this screen stays open.
        moneyTv.setText(data.getMoney());
    }

    @Override
    public int getContentView() {
        return R.layout.activity_my_wallet;
    }

    public static void open(UserBean data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        ActivityUtils.startActivity(bundle, MyWalletActivity.class);
    }

    @OnClick({R.id.chongzhi, R.id.tixian, R.id.zhanghumingxi})
    public void onViewClicked(View view) {
        // There is no default branch; any other id does nothing.
        switch (view.getId()) {
            case R.id.zhanghumingxi:
                AccountDetailActivity.open();
                break;
            case R.id.tixian:
                WithDrawActivity.open();
                break;
            case R.id.chongzhi:
                RechargeActivity.open();
                break;

        }
    }
}
