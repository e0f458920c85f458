/*
 * A menu screen of four ButterKnife-bound TextViews, where each tap maps the view id to a numeric
 * type and opens TaskListActivity with it.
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

public class MyTaskActivity extends MultiStatusActivity {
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
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "我的任务");
    }

    @Override
    public int getContentView() {
        return R.layout.activity_my_task;
    }

    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, MyTaskActivity.class);
    }


    @OnClick({R.id.weishenhe, R.id.weitongguo, R.id.weiwancheng, R.id.yiwancheng})
    public void onViewClicked(View view) {
        // Mapping: weishenhe gives 3, weitongguo gives 2, weiwancheng gives 0 and yiwancheng gives
        // 1. The weiwancheng case sets the same 0 as the default, so it only stops the
        // fall-through.
        int type = 0;
        switch (view.getId()) {
            case R.id.weishenhe:
                type = 3;
                break;
            case R.id.weitongguo:
                type = 2;
                break;
            case R.id.weiwancheng:
                type = 0;

                break;
            case R.id.yiwancheng:
                type = 1;
                break;
        }

        TaskListActivity.open(type);
    }
}
