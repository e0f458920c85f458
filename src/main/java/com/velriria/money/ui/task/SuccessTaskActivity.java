/*
 * Shows a signup-success screen: onCreate reads the JSON text and task id that open() puts in the
 * launch bundle, takes a time and an order id out of that JSON, and shows the time as a
 * highlighted countdown line. Tapping the button opens the task detail screen for the parsed order
 * id, so callers start it through open() or supply the same two keys.
 */
package com.velriria.money.ui.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.velriria.money.R;
import com.velriria.money.ui.mianDetail.TaskDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.mj.zippo.common.MultiStatusActivity;

public class SuccessTaskActivity extends MultiStatusActivity {

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.successTv)
    TextView successTv;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.btn)
    TextView btn;
    private String time;
    private String orderid;
    private String taskid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "报名成功");

        final String s = getIntent().getExtras().getString("s");
        taskid = getIntent().getExtras().getString("taskid");

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(s);
        } catch (JSONException e) {
            e.printStackTrace();
            // An empty object, so the reads below fail softly and the screen still shows.
            jsonObject = new JSONObject();
        }
        try {
            // getString throws when the key is absent, so a missing time leaves the field null and
            // is handled below; the order id is read in its own try, so one missing key does not
            // block the other.
            time = jsonObject.getString("time");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            orderid = jsonObject.getString("orderid");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String str_dis = "距离任务结束还有\n";
        // A null or empty time becomes a single space, so the highlighted part is never empty
        // text.
        if(TextUtils.isEmpty(time)){ time = " "; }
        // setForegroundColor styles the most recently appended piece, so only the time is yellow,
        // not the prompt before it.
        SpanUtils span = new SpanUtils().append(str_dis).append(time).setForegroundColor(getResources().getColor(R.color.yellowcolor));
        tips.setText(span.create());
        btn.setText("去做任务");
    }

    @Override
    public int getContentView() {
        return R.layout.activity_success_tips;
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        // Uses the order id parsed in onCreate, not taskid; it is null when the JSON had no
        // orderid key.
        TaskDetailActivity.open(orderid, 1);
    }

    public static void open(String s,String taskId){
        Bundle bundle = new Bundle();
        bundle.putString("s", s);
        bundle.putString("taskid", taskId);
        ActivityUtils.startActivity(bundle, SuccessTaskActivity.class);
    }

}
