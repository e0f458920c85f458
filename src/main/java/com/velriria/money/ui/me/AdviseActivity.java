/*
 * Collects feedback text and sends it to the server by one of two routes. When the screen was
 * opened with a task id, the text is sent as a complaint about that task while a loading dialog
 * shows. Without a task id it goes as general feedback. Both routes read the user id from shared
 * preferences, show the server message on a non-200 code and close the screen on success.
 */
package com.velriria.money.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velriria.money.R;
import com.velriria.money.net.AdminNetManager;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.leefeng.promptlibrary.PromptDialog;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.BaseActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.PromptDialogUtils;

public class AdviseActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.submitBtn)
    Button submitBtn;
    @BindView(R.id.activity_feed_back)
    LinearLayout activityFeedBack;
    /**
     * Null when the screen is opened through open() without arguments, because the bundle then
     * holds no "taskId" key; that selects the general feedback route.
     */
    private String taskid;
    private PromptDialog prompDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        taskid = getIntent().getExtras().getString("taskId");
        initTitleBarView(titlebar, "意见反馈");
        // The dialog is made once here and reused for each complaint submission.
        prompDialog = PromptDialogUtils.getPrompDialog(this);
    }

    @OnClick(R.id.submitBtn)
    public void onViewClicked() {
        // Empty text stops here with a toast, and no request is made.
        String content = this.content.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入反馈的内容");
            return;
        }
        KeyboardUtils.hideSoftInput(this);
        // A non-empty task id selects the complaint route; the return below keeps the general
        // feedback request from also being sent.
        if (!TextUtils.isEmpty(taskid)) {
            // Passing false as the second argument shows the loading dialog without its entry
            // animation; the observer is given the dialog so it can close it.
            prompDialog.showLoading("请等待", false);
            RetrofitManager.getInstance().create(AdminNetManager.class).complaint(SPUtils.getInstance().getString("userid"), content, taskid).compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new CommonObserver2<CommonResonseBean>(prompDialog) {
                        @Override
                        public void onSuccess(CommonResonseBean value) {
                            // Only code 200 counts as success. Any other code leaves the screen
                            // open and shows the server's message, so the user can submit again.
                            if (value.getCode() == 200) {
                                ToastUtils.showShort("反馈成功,请等待");
                                finish();
                            } else {
                                ToastUtils.showShort(value.getMsg());
                            }
                        }
                    });
            return;
        }
        // General feedback sends only the user id and the text. No loading dialog is shown on this
        // route, so the observer is built without one.
        RetrofitManager.getInstance().create(AdminNetManager.class).feedback(SPUtils.getInstance().getString("userid"), content).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean value) {
                        if (value.getCode() == 200) {
                            ToastUtils.showShort("反馈成功");
                            finish();
                        } else {
                            ToastUtils.showShort(value.getMsg());
                        }
                    }
                });
    }


    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, AdviseActivity.class);
    }

    /**
     * Stores the task id under "taskId", the key onCreate reads to choose the complaint route.
     */
    public static void open(String taskId) {
        Bundle bundle = new Bundle();
        bundle.putString("taskId",taskId);
        ActivityUtils.startActivity(bundle, AdviseActivity.class);
    }

}
