/*
 * A menu screen of four ButterKnife-bound TextViews, where each tap turns the tapped view's id
 * into a numeric type and opens RewardListActivity with it.
 */
package com.velriria.money.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.velriria.money.R;

import org.mj.zippo.common.MultiStatusActivity;

public class MyRewardActivity extends MultiStatusActivity {

    @BindView(R.id.weishenhe)
    TextView weishenhe;
    @BindView(R.id.weitongguo)
    TextView weitongguo;
    @BindView(R.id.weiwancheng)
    TextView weiwancheng;
    @BindView(R.id.yiwancheng)
    TextView yiwancheng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "我的悬赏");
        // Binding must happen before any bound field is read, and it is also what attaches the
        // @OnClick handler below.
        ButterKnife.bind(this);


    }

    @Override
    public int getContentView() {
        return R.layout.activity_my_reward;
    }

    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, MyRewardActivity.class);
    }


    @OnClick({R.id.weiwancheng, R.id.weitongguo, R.id.yiwancheng, R.id.weishenhe})
    public void onViewClicked(View view) {
        // Mapping: weiwancheng gives 2, weitongguo gives 4, yiwancheng gives 1 and weishenhe gives
        // 3. The 0 default would remain only for an id outside the @OnClick list. These codes
        // differ from the ones MyTaskActivity sends for the same ids.
        int type = 0;
        switch (view.getId()) {
            case R.id.weiwancheng:
                type = 2;
                break;
            case R.id.weitongguo:
                type = 4;
                break;
            case R.id.yiwancheng:
                type = 1;
                break;
            case R.id.weishenhe:
                type = 3;
                break;
        }

        RewardListActivity.open(type);
    }
}
