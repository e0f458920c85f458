/*
 * Shows one task order the user has taken, in one of four display modes chosen by the integer type
 * passed to open. onCreate reads the type and the parcelled TaskDetailBean from the intent extras
 * and sets the title bar. For type 2 it also adds a right-hand action that opens AdviseActivity
 * with the task id. loadData then fetches the order detail by order id and fills the shared views,
 * and a branch on type picks which time label is shown and which views are hidden. The fetched
 * DoTaskDetailBean is kept in a field, so the detail button acts only after it has arrived.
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
import com.bumptech.glide.Glide;
import com.velriria.money.R;
import com.velriria.money.bean.DoTaskDetailBean;
import com.velriria.money.bean.TaskDetailBean;
import com.velriria.money.net.AdminNetManager;
import com.velriria.money.ui.me.AdviseActivity;
import com.velriria.money.ui.mianDetail.TaskDetailActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.view.RecyclerViewImage;

public class DoWorkDetailActivity extends MultiStatusActivity {
    @BindView(R.id.cv)
    CircleImageView cv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    private String title;
    private TaskDetailBean taskDetailBean;
    @BindView(R.id.renwushijian)
    TextView renwushijian;
    @BindView(R.id.wanchengshijian)
    TextView wanchengshijian;
    @BindView(R.id.sbdetail)
    SuperButton sbdetail;
    @BindView(R.id.resultTitle)
    TextView resultTitle;
    @BindView(R.id.imageContainer)
    RecyclerViewImage imageContainer;
    @BindView(R.id.taskTitle)
    TextView taskTitle;
    @BindView(R.id.taskContent)
    TextView taskContent;
    /**
     * Display mode from the intent. The values 0, 1, 2 and 3 each pick a title in onCreate and a
     * branch in loadData; any other value leaves title null and falls into loadData's final else
     * branch.
     */
    private int type;
    @BindView(R.id.weitongguoTitle)
    TextView weitongguoTitle;
    @BindView(R.id.weitongguocontent)
    TextView weitongguocontent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // getExtras() is dereferenced directly, so the activity expects to be started through
        // open, which always supplies both the "type" and "bean" extras.
        type = getIntent().getExtras().getInt("type");
        taskDetailBean = getIntent().getExtras().getParcelable("bean");
        switch (type) {
            case 0:
                title = "未完成任务详情";
                break;
            case 1:
                title = "已完成任务详情";
                break;
            case 2:
                title = "未通过任务详情";
                break;
            case 3:
                title = "未审核任务详情";
                break;
        }
        initTitleBarView(titlebar, title);
        // Only type 2 gets the right-hand title bar action; the listener reads taskDetailBean when
        // tapped, by which time it has been read from the extras above.
        if (type == 2) {
            TextView rightTextView = titlebar.getRightTextView();
            rightTextView.setText("申诉投诉");
            rightTextView.setTextColor(getResources().getColor(R.color.blue_text));
            rightTextView.setOnClickListener(v -> {
                AdviseActivity.open(taskDetailBean.getTask_id());
            });
        }
        // loadData runs once per creation, after the bean is known, because the request is keyed
        // on the bean's order id.
        loadData();
    }

    /**
     * Null until a reply with code 200 arrives; onViewClicked checks it so the detail button does
     * nothing before then.
     */
    private DoTaskDetailBean data;

    private void loadData() {
        // One formatter serves every date field below; it renders year-month-day in the device's
        // default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The request subscribes on the io scheduler and delivers on the main thread, and
        // bindToLifecycle ties the subscription to this activity's lifecycle so results are not
        // delivered after it ends.
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .doTaskDetail(taskDetailBean.getOrderid())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .subscribe(new CommonObserver2<CommonResonseBean<DoTaskDetailBean>>(multipleStatusView) {
                    @Override
                    public void onSuccess(CommonResonseBean<DoTaskDetailBean> value) {
                        // Any code other than 200 leaves every view at its layout default and data
                        // null.
                        if (value.getCode() == 200) {
                            data = value.getData();
                            // The avatar comes from the category picture of the passed bean, not
                            // from the reply, prefixed with the shared picture base URL; a failed
                            // load shows the demo_three image.
                            Glide.with(DoWorkDetailActivity.this).load(RetrofitManager.picbaseUrl + taskDetailBean.getCate_pic()).error(R.mipmap.demo_three).into(cv);
                            titleTv.setText(data.getTask_title());
                            // timestamps are in seconds
                            try {
                                // Example: an order time of "1600000000" becomes 1600000000000
                                // milliseconds and is formatted as a date; a non-numeric or null
                                // value makes parseLong throw, and the catch shows the raw value
                                // after the label instead.
                                wanchengshijian.setText("完成时间" + simpleDateFormat.format(Long.parseLong(taskDetailBean.getOrder_time()) * 1000));
                            } catch (Exception e) {
                                wanchengshijian.setText("完成时间" + taskDetailBean.getOrder_time());
                            }
                            weitongguocontent.setText(data.getTask_xqcon());
                            // The order images arrive as one comma-separated string; an empty or
                            // null string leaves the image container untouched.
                            String a_img = (String) value.getData().getOrder_images();
                            if (!TextUtils.isEmpty(a_img)) {

                                // Example: "a.jpg,b.jpg" splits into two entries, and each becomes
                                // a full URL by prefixing the picture base URL.
                                String[] split = a_img.split(",");
                                if (split != null) {
                                    ArrayList<String> strings = new ArrayList<>();
                                    for (int i = 0; i < split.length; i++) {
                                        strings.add(RetrofitManager.picbaseUrl + split[i]);
                                    }
                                    imageContainer.setData(strings);
                                }
                            }
                            // The task content is set here for every mode; the final else branch
                            // may replace it with the order content.
                            taskContent.setText(data.getTask_content());
                            // Type 0 shows the sign-up time from getJie and hides the completion
                            // time and every result, image and rejection view; INVISIBLE rather
                            // than GONE keeps their space in the layout.
                            if (type == 0) {
                                try {
                                    renwushijian.setText("报名时间" + simpleDateFormat.format(Long.parseLong(taskDetailBean.getJie()) * 1000));
                                } catch (Exception e) {
                                    renwushijian.setText("报名时间" + taskDetailBean.getJie());
                                }
                                wanchengshijian.setVisibility(View.INVISIBLE);
                                resultTitle.setVisibility(View.INVISIBLE);
                                imageContainer.setVisibility(View.INVISIBLE);
                                taskTitle.setVisibility(View.INVISIBLE);
                                taskContent.setVisibility(View.INVISIBLE);
                                weitongguoTitle.setVisibility(View.INVISIBLE);
                                weitongguocontent.setVisibility(View.INVISIBLE);
                            } else if (type == 1) {

                                // Type 1 shows the same getJie timestamp under a task-time label
                                // and hides only the rejection title and text.
                                try {
                                    renwushijian.setText("任务时间" + simpleDateFormat.format(Long.parseLong(taskDetailBean.getJie()) * 1000));
                                } catch (Exception e) {
                                    renwushijian.setText("任务时间" + taskDetailBean.getJie());
                                }

                                weitongguoTitle.setVisibility(View.INVISIBLE);
                                weitongguocontent.setVisibility(View.INVISIBLE);
                            } else if (type == 3) {
                                // Type 3 first writes the getJie task time, then hides the header
                                // title and the separate completion line.
                                try {
                                    renwushijian.setText("任务时间" + simpleDateFormat.format(Long.parseLong(taskDetailBean.getJie()) * 1000));
                                } catch (Exception e) {
                                    renwushijian.setText("任务时间" + taskDetailBean.getJie());
                                }
                                // Type 3 overwrites the task time just set with the completion
                                // time; a non-numeric order time is shown raw, as above.
                                titleTv.setVisibility(View.INVISIBLE);
                                wanchengshijian.setVisibility(View.INVISIBLE);
                                try {
                                    renwushijian.setText("完成时间" + simpleDateFormat.format(Long.parseLong(taskDetailBean.getOrder_time()) * 1000));
                                } catch (Exception e) {
                                    renwushijian.setText("完成时间" + taskDetailBean.getOrder_time());
                                }
                                weitongguoTitle.setVisibility(View.INVISIBLE);
                                weitongguocontent.setVisibility(View.INVISIBLE);
                            } else {
                                // Any other type, which includes 2, shows the completion time in
                                // the task-time field and hides the separate completion line. It
                                // replaces the task content with the order content when that is
                                // non-null, and overwrites the requirement text set earlier with
                                // the refusal reason.
                                try {
                                    renwushijian.setText("完成时间" + simpleDateFormat.format(Long.parseLong(taskDetailBean.getOrder_time()) * 1000));
                                } catch (Exception e) {
                                    renwushijian.setText("完成时间" + taskDetailBean.getOrder_time());
                                }
                                wanchengshijian.setVisibility(View.INVISIBLE);
                                if(data.getOrder_content()!=null){
                                    taskContent.setText( data.getOrder_content().toString());
                                }
                                weitongguocontent.setText(data.getRefusal());
                            }

                        }
                    }
                });
    }

    /**
     * Supplies the layout that MultiStatusActivity inflates; it must hold every view id bound in
     * the view binding.
     */
    @Override
    public int getContentView() {
        return R.layout.activity_do_work_detail;
    }

    /**
     * Entry point: status becomes the display mode and the bean is parcelled, under the same
     * "type" and "bean" keys that onCreate reads back.
     */
    public static void open(int status, TaskDetailBean taskDetailBean) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", status);
        bundle.putParcelable("bean", taskDetailBean);
        ActivityUtils.startActivity(bundle, DoWorkDetailActivity.class);
    }

    /**
     * The button acts only in type 0 and only after the detail has loaded; it opens
     * TaskDetailActivity for this order with 1 as the second argument, and in other modes taps do
     * nothing.
     */
    @OnClick(R.id.sbdetail)
    public void onViewClicked() {
        if (type == 0) {
            if (data != null) {
                TaskDetailActivity.open(taskDetailBean.getOrderid(), 1);
            }
        }

    }
}
