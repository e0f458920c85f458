/*
 * Deposit-withdrawal screen that sets its title and disables the tixian button as it is created.
 * Clicks on quyaoqing show a short toast, and clicks on tixian are routed to withDraw; the weixin
 * row is registered for clicks but matches no case.
 */
package com.velriria.money.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velriria.money.R;

import org.mj.zippo.common.MultiStatusActivity;

public class WithDrawYajinActivity extends MultiStatusActivity {


    @BindView(R.id.quyaoqing)
    TextView quyaoqing;
    @BindView(R.id.weixin)
    SuperTextView weixin;
    @BindView(R.id.moneyTv)
    TextView moneyTv;
    @BindView(R.id.tixian)
    Button tixian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "押金提现");
        // Disabled at creation; nothing in this class enables it again.
        tixian.setEnabled(false);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_with_draw_yajin;
    }


    /**
     * Starts the screen with an empty bundle, since it reads no extras.
     */
    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, WithDrawYajinActivity.class);
    }

    @OnClick({R.id.weixin, R.id.quyaoqing, R.id.tixian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.quyaoqing:
                ToastUtils.showShort("去提现");
                break;
            case R.id.tixian:
                withDraw();
                break;
        }
    }

    private void withDraw() {
    }
}
