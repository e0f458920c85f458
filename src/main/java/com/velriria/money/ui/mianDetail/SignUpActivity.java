/*
 * Sign-up result screen: it sets the "报名成功" title and uses the layout id it returns from
 * getContentView. The three button ids are routed to one click handler.
 */
package com.velriria.money.ui.mianDetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velriria.money.R;

import org.mj.zippo.common.MultiStatusActivity;

public class SignUpActivity extends MultiStatusActivity {


    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.successTv)
    TextView successTv;
    @BindView(R.id.times)
    TextView times;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar,"报名成功");
    }

    @Override
    public int getContentView() {
        return R.layout.activity_sign_up;
    }


    @OnClick({R.id.fanhui, R.id.fabutoday, R.id.mainShouye})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fanhui:
                break;
            case R.id.fabutoday:
                break;
            case R.id.mainShouye:
                break;
        }
    }
}
