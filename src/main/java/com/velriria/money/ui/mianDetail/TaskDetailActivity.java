/*
 * Task detail screen with two modes, chosen by the "type" extra that open() puts in the intent.
 * Type 1 shows a photo picker and a text box, loads the detail through getTaskDetail and turns the
 * button into a review submission. Any other type loads through getHallDetail and makes the button
 * sign the user up. Both loads end in bindview, which posts the bean on EventBus, fills the header
 * views and rebuilds the step list through setData. The step list's adapter and backing list come
 * from initView, which onCreate calls before loading.
 */
package com.velriria.money.ui.mianDetail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.velriria.money.MainActivity;
import com.velriria.money.R;
import com.velriria.money.bean.TaskDetailBean;
import com.velriria.money.manager.DataResponsibility;
import com.velriria.money.net.AdminNetManager;
import com.velriria.money.ui.task.SuccessTaskActivity;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.greenrobot.eventbus.EventBus;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.bean.TaskItemBean;
import org.mj.zippo.common.BaseActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.ui.PhotoViewActivity;
import org.mj.zippo.view.ImagePickView;

public class TaskDetailActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.imagevieW)
    ImageView imagevieW;
    @BindView(R.id.taskTitle)
    TextView taskTitle;
    @BindView(R.id.taskMoney)
    TextView taskMoney;

    @BindView(R.id.taskTime)
    TextView taskTime;
    @BindView(R.id.taskDetailTv)
    TextView taskDetailTv;
    @BindView(R.id.taskKeyWord)
    TextView taskKeyWord;


    @BindView(R.id.btn)
    Button btn;

    @BindView(R.id.hostTv)
    TextView hostTv;
    @BindView(R.id.haveZhuanTv)
    TextView haveZhuanTv;
    @BindView(R.id.dddddd)
    RecyclerView recyclerView;
    private String taskid;
    private CommonAdapter<TaskItemBean> commonAdapter;
    private ArrayList dataList;
    private int type;
    @BindView(R.id.pickView)
    ImagePickView imagePickView;
    @BindView(R.id.task_stepDesc)
    EditText taskStepDesc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        // Both values come from the bundle built by open(); a missing type defaults to 0, which
        // selects the hall-detail mode.
        taskid = getIntent().getExtras().getString("taskid");
        type = getIntent().getExtras().getInt("type", 0);
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "任务详情");
        initView();

        // Only type 1 shows the proof inputs that the submit check in onViewClicked later reads.
        if (type == 1) {
            imagePickView.setVisibility(View.VISIBLE);
            taskStepDesc.setVisibility(View.VISIBLE);
        } else {
            imagePickView.setVisibility(View.GONE);
            taskStepDesc.setVisibility(View.GONE);
        }

        // initView must run before this, since setData uses the adapter and list it creates.
        loaddata();
    }

    private void loaddata() {
        // Both branches hand a 200 response to bindview, so the views are filled the same way and
        // only the endpoint differs.
        if (type == 1) {
            RetrofitManager.getInstance().create(AdminNetManager.class)
                    .getTaskDetail(taskid)
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new CommonObserver2<CommonResonseBean<TaskDetailBean>>() {
                        @Override
                        public void onSuccess(CommonResonseBean<TaskDetailBean> value) {
                            if (value.getCode() == 200) {
                                bindview(value);
                            }
                        }
                    });
        } else {
            RetrofitManager.getInstance().create(AdminNetManager.class)
                    .getHallDetail(taskid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .compose(bindToLifecycle())
                    .subscribe(new CommonObserver2<CommonResonseBean<TaskDetailBean>>() {
                        @Override
                        public void onSuccess(CommonResonseBean<TaskDetailBean> value) {
                            if (value.getCode() == 200) {
                                bindview(value);
                            }
                        }
                    });
        }

    }

    private void bindview(CommonResonseBean<TaskDetailBean> value) {
        TaskDetailBean data = value.getData();
        // The whole bean is posted on the default EventBus before any view is filled.
        EventBus.getDefault().post(data);
        // task_images is a relative path joined to picbaseUrl.
        Glide.with(this).load(RetrofitManager.picbaseUrl + data.getTask_images()).into(imagevieW);
        taskTitle.setText(data.getTask_title());
        taskMoney.setText("¥" + data.getTask_money());

        int color = getResources().getColor(R.color.blue_text);
        TaskDetailBean.TaskUidBean task_uid = data.getTask_uid();
        // When the response has no task_uid, a placeholder bean with username "管理员" keeps the host
        // line from failing.
        if (task_uid==null){
            task_uid=new TaskDetailBean.TaskUidBean();
            task_uid.setUsername("管理员");
        }
        // SpanUtils applies setForegroundColor to the piece appended just before it, so only the
        // username turns blue.
        SpanUtils spanUtils = new SpanUtils()
                .append("悬赏主:").append(task_uid.getUsername()).setForegroundColor(color);

        hostTv.setText(spanUtils.create());

        // With order_peonumber 3 and a_num 7 this shows "3人已赚到赏金      剩余7个" with only 3 and 7 in
        // blue.
        SpannableStringBuilder haveZhuanContent = new SpanUtils().append("" + data.getOrder_peonumber()).setForegroundColor(color)
                .append("人已赚到赏金      ").append("剩余")
                .append("" + data.getA_num()).setForegroundColor(color).append("个").create();
        haveZhuanTv.setText(haveZhuanContent);

        // Both timestamps are in seconds, multiplied by 1000 for the formatter; formatted like
        // "2020.01.05".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        taskTime.setText(new SpanUtils()
                .append("任务时间:")
                .append(simpleDateFormat.format(Long.valueOf(data.getTaskPublishTime() * 1000)) + "-").setForegroundColor(color)
                .append(simpleDateFormat.format(Long.valueOf(data.getJie_time() * 1000))).setForegroundColor(color)
                .create());

        taskDetailTv.setText(data.getTask_content());
        taskKeyWord.setText(data.getTask_keyword());

        // Rebuilds the step list from a_img and task_xqcon of the same response.
        setData(value);


        // In type 1 the button shows the jie value, for example "提交审核(2)" when it is 2, and is
        // enabled; in other types the button keeps its layout state.
        if (type == 1) {
            btn.setText(String.format("提交审核(%s)", data.getJie()));
            btn.setEnabled(true);
        }
    }

    @OnClick({R.id.btn, R.id.private_mode, R.id.menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn:
                if (type == 1) {
                    // A review needs at least one picked image and non-empty text; either check
                    // failing shows a toast and sends nothing.
                    if (imagePickView.getDatas().size()==0){
                        ToastUtils.showShort("请先上传照片");
                        return;
                    }
                    if (TextUtils.isEmpty(taskStepDesc.getText().toString())){
                        ToastUtils.showShort("请输入文字内容");
                        return;
                    }
                    submitData();
                } else {
                    signup();
                }
                break;
            case R.id.private_mode:
                break;
            case R.id.menu:
                break;
        }
    }

    private void submitData() {
        // The same prompDialog is passed to the observer at the end of the chain.
        prompDialog.showLoading("请等待");
        // Each picked path is wrapped as a File; its path is later used to look up the uploaded
        // path.
        List<File> files = StreamSupport.stream(imagePickView.getDatas()).map(File::new).collect(Collectors.toList());
        // Uploads all picked files first; flatMap then starts the review call with the paths the
        // upload returned, so the review never starts before the upload result arrives.
        DataResponsibility.getInstance().uploadImages(files,this)
                .subscribeOn(Schedulers.io())
                .flatMap(map -> {

                            // join the uploaded paths in the order of the picked files
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < files.size(); i++) {
                                File file = files.get(i);
                                // The upload result map is keyed by file path; a missing path adds
                                // "null".
                                String path = map.getData().get(file.getPath());
                                // The first path gets no leading comma: three files give
                                // "p1,p2,p3".
                                if (i == 0) {
                                    stringBuilder.append(path);
                                } else {
                                    stringBuilder.append(",").append(path);
                                }
                            }
                            String imageUrl = stringBuilder.toString();



                    // The review call is bound to the screen's lifecycle, as each upload is, so
                    // closing the screen cancels it.
                    return RetrofitManager.getInstance().create(AdminNetManager.class)
                                    .task_examine(imageUrl,taskStepDesc.getText().toString(),taskid)
                                    .compose(bindToLifecycle())
                                    .subscribeOn(Schedulers.io());
                        }
                ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonResonseBean>(prompDialog) {
                    @Override
                    public void onSuccess(CommonResonseBean value) {
                        if (value.getCode() == 200) {
                            ToastUtils.showShort("已成功提交审核,请等待");
                            // With false, activities stacked above MainActivity are finished while
                            // MainActivity itself stays open.
                            ActivityUtils.finishToActivity(MainActivity.class, false);

                        } else {
                            // Any other code shows the server's message and leaves the screen
                            // open.
                            ToastUtils.showShort(value.getMsg());
                        }
                    }
                });
    }

    private void signup() {
        RetrofitManager.getInstance()
                .create(AdminNetManager.class)
                .signUp(taskid, "" + SPUtils.getInstance().getString("userid"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver2<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean value) {
                        if (value.getCode() == 200) {
                            // The response data's text becomes the message shown by
                            // SuccessTaskActivity, along with this task's id.
                            String message = value.getData().toString();
                            SuccessTaskActivity.open(message, taskid);
                        } else {
                            ToastUtils.showShort(value.getMsg());
                        }
                    }
                });
    }


    /**
     * type 1 opens the review mode; any other value opens the sign-up mode.
     */
    public static void open(String taskid, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("taskid", taskid);
        bundle.putInt("type", type);
        ActivityUtils.startActivity(bundle, TaskDetailActivity.class);
    }


    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dataList = new ArrayList();

        recyclerView.setNestedScrollingEnabled(false);
        commonAdapter = new CommonAdapter<TaskItemBean>(this, R.layout.task_detail_item, dataList) {
            @Override
            protected void convert(ViewHolder holder, TaskItemBean o, int position) {

                // Rows are numbered from 1, following adapter position.
                holder.setText(R.id.indexTv, String.valueOf(position + 1));
                // This placeholder is always overwritten by the title set below, and setData adds
                // only items whose title is non-empty.
                holder.setText(R.id.title, "没有描述");
                // The full URL is captured so a tap on the image opens the same picture in
                // PhotoViewActivity.
                String imageurl = RetrofitManager.picbaseUrl + o.getUrl();

                Glide.with(TaskDetailActivity.this)
                        .load(imageurl)
                        .into(holder.<ImageView>getView(R.id.imageView));

                holder.setOnClickListener(R.id.imageView, v -> {
                    PhotoViewActivity.open(imageurl);


                });
                holder.setText(R.id.title, o.getTitle());
            }
        };
        recyclerView.setAdapter(commonAdapter);
    }

    public void setData(CommonResonseBean<TaskDetailBean> value) {
        dataList.clear();

        // urls starts as an empty array and is never null; names stays null when task_xqcon is
        // empty.
        String[] urls = new String[0];
        String a_img = value.getData().getA_img();
        if (!TextUtils.isEmpty(a_img)) {
            urls = a_img.split(",");
        }
        String[] names = null;
        String task_xqcon = value.getData().getTask_xqcon();
        if (!TextUtils.isEmpty(task_xqcon)) {
            names = task_xqcon.split("@");
        }

        // Iterates over the longer of the two arrays so that neither list is cut short; a missing
        // side becomes an empty string.
        int max = Math.max(urls == null ? 0 : urls.length, names == null ? 0 : names.length);
        for (int i = 0; i < max; i++) {
            String imageUrl = "";
            String title = "";
            if (urls != null) {
                if (i < urls.length) {
                    imageUrl = urls[i];
                }
            }
            if (names != null) {
                if (i < names.length) {
                    title = names[i];
                }
            }
            if (!TextUtils.isEmpty(title)) {
                TaskItemBean taskItemBean = new TaskItemBean(imageUrl, title);
                dataList.add(taskItemBean);
            }
        }


        // The adapter holds dataList itself, so a full refresh shows the rebuilt items.
        commonAdapter.notifyDataSetChanged();
    }
}
