/*
 * Shows a task that did not pass review: its title, review time and review reason. onCreate reads
 * the TaskBean from the extras, fills the title and a first review time taken from the bean's add
 * time. loadData then fetches the detail by the bean's id, replaces that time and fills the reason
 * from the reply. The title bar's right action opens AdviseActivity for the same id, and the
 * detail button opens PublishTaskActivity with the bean.
 */
package com.velriria.money.ui.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velriria.money.R;
import com.velriria.money.bean.TaskBean;
import com.velriria.money.bean.TaskDetailBean1;
import com.velriria.money.net.AdminNetManager;
import com.velriria.money.ui.me.AdviseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class LookTaskBaseActivity extends MultiStatusActivity {
    @BindView(R.id.renwushijian)
    TextView renwushijian;
    @BindView(R.id.wanchengshijian)
    TextView wanchengshijian;
    @BindView(R.id.sbdetail)
    SuperButton sbdetail;
    @BindView(R.id.weitongguoTitle)
    TextView weitongguoTitle;
    @BindView(R.id.weitongguocontent)
    TextView weitongguocontent;
    @BindView(R.id.cv)
    CircleImageView cv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    /**
     * Puts the bean under "taskBean", the key onCreate reads back.
     */
    public static void open(TaskBean taskBean) {
        Bundle bundle=new Bundle();
        bundle.putParcelable("taskBean",taskBean);
        ActivityUtils.startActivity(bundle,LookTaskBaseActivity.class);
    }

    /**
     * Declared final, so subclasses cannot swap out the layout whose ids are bound here.
     */
    @Override
    public final int getContentView() {
        return R.layout.activity_look_task_base;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "未通过任务详情");
        TextView rightTextView = titlebar.getRightTextView();
        rightTextView.setText("申请投诉");
        // The listener reads taskBean only when tapped, by which time onCreate has assigned it
        // below.
        rightTextView.setOnClickListener(v -> {
            AdviseActivity.open(taskBean.getA_id()+"");
        });
        taskBean = getIntent().getExtras().getParcelable("taskBean");
        titleTv.setText(taskBean.getA_title());
        // The task-time row is hidden; this screen shows only the review time.
        renwushijian.setVisibility(View.INVISIBLE);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // An empty add time shows the bare label; otherwise the seconds value is scaled to
        // milliseconds, e.g. "1600000000" becomes 1600000000000 before formatting.
        if(TextUtils.isEmpty(taskBean.getAddtime())){
            wanchengshijian.setText("审核时间:");
        }else{
            wanchengshijian.setText("审核时间:"+simpleDateFormat.format(Long.parseLong(taskBean.getAddtime())*1000));
        }
        // Called last because the request uses the bean's id.
        loadData();
    }

    private void loadData() {
        // Network work runs on io, results arrive on the main thread, and bindToLifecycle ends the
        // subscription with the activity.
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .getTaskDetailwei(taskBean.getA_id()+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new CommonObserver2<CommonResonseBean<TaskDetailBean1>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<TaskDetailBean1> value) {
                        if(value.getCode()==200){
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            // The review time from the reply replaces the one set from the bean;
                            // an empty one shows just the label.
                            if(TextUtils.isEmpty(value.getData().getShen_time())){
                                wanchengshijian.setText("审核时间:");
                            }else{
                                wanchengshijian.setText("审核时间:"+simpleDateFormat.format(Long.parseLong(value.getData().getShen_time())*1000));
                            }

                            // The review reason from the reply fills the rejection text; a non-200
                            // reply instead shows the server message and keeps the bean's time on
                            // screen.
                            weitongguocontent.setText(value.getData().getShen_through());
                        }else{
                            ToastUtils.showShort(value.getMsg());
                        }
                    }
                });
    }

    /**
     * The detail button opens the task in PublishTaskActivity, passing the same bean.
     */
    @OnClick(R.id.sbdetail)
    public void onViewClicked() {
        PublishTaskActivity.open(taskBean);
    }

    /**
     * Set in onCreate from the extras; the click listeners and loadData read it afterwards.
     */
    private TaskBean taskBean;

}
