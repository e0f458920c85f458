/*
 * Result screen that shows a title, a message and a subtitle passed in through open(). It can tint
 * the subtitle, and it closes when the finish view is tapped.
 */
package com.velriria.money.ui.me;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.velriria.money.R;

import org.mj.zippo.common.MultiStatusActivity;

public class SuccessActivity extends MultiStatusActivity {

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.successTv)
    TextView successTv;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.finish)
    TextView finish;


    private String title;
    private String subTitle;
    private String content;
    /**
     * 0 means no colour was passed. Bundle.getInt returns 0 for a missing key, so the
     * three-argument open() ends up with this value.
     */
    private int subTitleColor = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getExtras().getString("title");
        subTitle = getIntent().getExtras().getString("subTitle");
        content = getIntent().getExtras().getString("content");
        subTitleColor = getIntent().getExtras().getInt("subTitleColor");
        // The title extra becomes the title bar text. Binding follows, so tips and successTv exist
        // before they are set.
        initTitleBarView(titlebar, title);
        ButterKnife.bind(this);
        tips.setText(subTitle);
        successTv.setText(content );

        // Only a non-zero colour replaces the layout's subtitle colour, so a colour int of 0 is
        // treated as no colour given.
        if (subTitleColor != 0) {
            try {
                tips.setTextColor(subTitleColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_success;
    }

    /**
     * Leaves out subTitleColor, so the subtitle keeps the layout's colour.
     */
    public static void open(String title, String content, String subTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("subTitle", subTitle);
        ActivityUtils.startActivity(bundle, SuccessActivity.class);
    }

    public static void open(String title, String content, String subTitle, int subTitleColor) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("subTitle", subTitle);
        bundle.putInt("subTitleColor", subTitleColor);
        ActivityUtils.startActivity(bundle, SuccessActivity.class);
    }


    @OnClick(R.id.finish)
    public void onViewClicked() {
        finish();
    }
}
