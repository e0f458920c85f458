/*
 * Shows a submission-success screen with only its title set; it reuses the signup-success layout
 * but fills none of its views.
 */
package com.velriria.money.ui.task;

import android.os.Bundle;

import com.velriria.money.R;

import org.mj.zippo.common.MultiStatusActivity;

public class SuccessTipsActivity extends MultiStatusActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitleBarView(titlebar, "提交成功");
    }

    @Override
    public int getContentView() {
        return R.layout.activity_success_tips;
    }
}
