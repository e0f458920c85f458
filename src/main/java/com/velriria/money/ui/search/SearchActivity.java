/*
 * Shows a search screen with a text field and six fixed topic labels, and on a tap of the search
 * button opens SearchResultActivity with the typed keyword. An empty field blocks the search with
 * a toast instead.
 */
package com.velriria.money.ui.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.donkingliang.labels.LabelsView;
import com.velriria.money.R;

import java.util.ArrayList;

import org.mj.zippo.common.MultiStatusActivity;

public class SearchActivity extends MultiStatusActivity {

    @BindView(R.id.searchBtn)
    SuperButton searchBtn;
    @BindView(R.id.labels)
    LabelsView labelsView;
    @BindView(R.id.searchEt)
    EditText searchEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields bound here are used a few lines below, so binding must come before
        // labelsView.setLabels.
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "搜索");
        // The labels are fixed in code and only displayed; nothing in this class reacts when one
        // is chosen.
        ArrayList<String> label=new ArrayList<>();
        label.add("Android");
        label.add("IOS");
        label.add("前端");
        label.add("后台");
        label.add("微信开发");
        label.add("游戏开发");
        labelsView.setLabels(label);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_search;
    }

    public static void open(){
        Bundle bundle=new Bundle();
        ActivityUtils.startActivity(bundle,SearchActivity.class);

    }

    @OnClick(R.id.searchBtn)
    public void onViewClicked() {
        String keyword = searchEt.getText().toString();
        // TextUtils.isEmpty rejects only null or zero-length text, so a keyword made of spaces
        // still goes through.
        if(TextUtils.isEmpty(keyword)){
            ToastUtils.showShort("请输入搜索的内容");
            return;
        }
        SearchResultActivity.open(keyword);
    }
}
