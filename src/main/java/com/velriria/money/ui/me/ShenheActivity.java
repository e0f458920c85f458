/*
 * Shows one submitted order for review and sends the reviewer's verdict. open() passes the order
 * id. onCreate binds the views, and loadData fetches the order detail to fill in the completer,
 * completion date, proof images and text. Either button posts the order id, the text from
 * noPassContent and a verdict code through checkOrder. The screen closes once the server answers
 * 200.
 */
package com.velriria.money.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velriria.money.R;
import com.velriria.money.bean.SubRewardBean;
import com.velriria.money.net.AdminNetManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.view.RecyclerViewImage;

public class ShenheActivity extends MultiStatusActivity {

    @BindView(R.id.cv)
    CircleImageView cv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.renwushijian)
    TextView renwushijian;
    @BindView(R.id.wanchengshijian)
    TextView wanchengshijian;
    @BindView(R.id.tips)
    SuperButton tips;
    @BindView(R.id.recyclerviewImage)
    RecyclerViewImage recyclerviewImage;
    @BindView(R.id.conentTv)
    TextView conentTv;
    @BindView(R.id.passSB)
    SuperButton passSB;
    @BindView(R.id.noSB)
    SuperButton noSB;
    @BindView(R.id.noPassContent)
    EditText noPassContent;
    /**
     * Order id from open(). It is used both to load the detail and to submit the verdict.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "审核任务");
        orderId = getIntent().getExtras().getString("orderId");
        // Binding comes before loadData, so the view fields exist by the time the reply is written
        // into them.
        ButterKnife.bind(this);
        loadData();
    }

    private void loadData() {
        RetrofitManager.getInstance().create(AdminNetManager.class).subrewarddetail(orderId)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<SubRewardBean>>(multipleStatusView) {
                    @Override
                    public void onSuccess(CommonResonseBean<SubRewardBean> value) {
                        // Any code other than 200 leaves the page as laid out, with none of the
                        // fields filled.
                        if (value.getCode() == 200) {
                            SubRewardBean data = value.getData();
                            SubRewardBean.TaskUidBean task_uid = data.getTask_uid();
                            // A missing completer is replaced by an empty TaskUidBean, so the
                            // completer line is still set instead of failing on null.
                            if (task_uid == null) {
                                task_uid = new SubRewardBean.TaskUidBean();
                            }
                            renwushijian.setText(String.format("完成人: %s (%s)", task_uid.getUsername(), task_uid.getUser_code()));

                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            // order_time is in seconds and is scaled to milliseconds before being
                            // formatted as year-month-day.
                            wanchengshijian.setText(String.format("完成时间:%s",  format.format(data.getOrder_time() * 1000L)));

                            String order_images = data.getOrder_images();
                            // order_images is a comma-separated list of image paths, so
                            // "a.jpg,b.jpg" becomes two URLs, each prefixed with the picture base
                            // URL. An empty or null value leaves the gallery untouched.
                            if (!TextUtils.isEmpty(order_images)) {
                                String[] split = order_images.split(",");
                                ArrayList<String> strings = new ArrayList<>();
                                for (int i = 0; i < split.length; i++) {
                                    strings.add(RetrofitManager.picbaseUrl + split[i]);
                                }
                                recyclerviewImage.setData(strings);
                            }

                            conentTv.setText(data.getOrder_content());
                        }
                    }
                });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_shenhe;
    }

    public static void open(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        ActivityUtils.startActivity(bundle, ShenheActivity.class);
    }

    @OnClick({R.id.noSB, R.id.passSB})
    public void onViewClicked(View view) {
        // "2" rejects the order, "1" approves it
        String orderType = null;
        switch (view.getId()) {
            case R.id.noSB:
                orderType = "2";
                break;
            case R.id.passSB:
                orderType = "1";
                break;
        }
        // The loading dialog is shown before the request and is handed to the observer that
        // handles the reply.
        prompDialog.showLoading("");
        // Sends the order id, the reason typed in noPassContent and the verdict code. The reason
        // is sent with an approval too, and may be empty.
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .checkOrder(orderId, noPassContent.getText().toString(), orderType)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<String>>(prompDialog) {
                    @Override
                    public void onSuccess(CommonResonseBean<String> value) {
                        // On 200 the screen closes and returns to the list that opened it, which
                        // reloads on resume. Any other code shows the server's message and keeps
                        // the screen open for another try.
                        if (value.getCode() == 200) {
                            ToastUtils.showShort("提交成功");
                            finish();
                        } else {
                            ToastUtils.showShort(value.getMsg());
                        }
                    }
                });
    }
}
