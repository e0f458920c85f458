/*
 * Lets the user write an evaluation of an item described by a FriendCircleBean that is passed in
 * as a parcelable. onCreate fills the header with the item's title, author picture, name and time,
 * and keeps its welfareid. Tapping submit sends that id, the user id from shared preferences and
 * the typed text, then closes the screen on success.
 */
package com.velriria.money.ui.me;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.velriria.money.R;
import com.velriria.money.bean.FriendCircleBean;
import com.velriria.money.net.AdminNetManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class EvaluteActivity extends MultiStatusActivity {
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.titletV)
    TextView titletV;
    @BindView(R.id.userHeader)
    CircleImageView userHeader;
    @BindView(R.id.userNameTv)
    TextView userNameTv;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.submitBtn)
    Button submitBtn;
    private FriendCircleBean data;
    private String welfareid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before the lines below set their text and image.
        ButterKnife.bind(this);
        data = getIntent().getExtras().getParcelable("data");
        titletV.setText(data.getTitle());
        // The stored picture path is joined to the picture base URL before loading.
        Glide.with(this).load(RetrofitManager.picbaseUrl+data.getHeadpic()).into(userHeader);
        userNameTv.setText(data.getUsername());
        // addtime is in seconds, so 1500000000 becomes 1500000000000 milliseconds before
        // formatting.
        timeTv.setText(TimeUtils.millis2String(data.getAddtime() * 1000L));

        // Only the id is kept for the submit request; the rest of the item is used just for
        // display.
        welfareid = data.getWelfareid();
        initTitleBarView(this.titlebar, "福利评价");
    }

    @Override
    public int getContentView() {
        return R.layout.activity_evalute;
    }

    public static void open(FriendCircleBean data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        ActivityUtils.startActivity(bundle, EvaluteActivity.class);
    }

    @OnClick(R.id.submitBtn)
    public void onViewClicked() {
        // The loading dialog shown here is handed to the observer below.
        prompDialog.showLoading("请等待");
        RetrofitManager.getInstance().create(AdminNetManager.class).evalute(SPUtils.getInstance().getString("userid"), welfareid, content.getText().toString()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribe(new CommonObserver2<CommonResonseBean>(prompDialog) {
                    @Override
                    public void onSuccess(CommonResonseBean value) {
                        // A non-200 code keeps the screen open and shows the server's message.
                        if (value.getCode() == 200) {
                            ToastUtils.showShort("评价成功");
                            finish();
                        } else {
                            ToastUtils.showShort(value.getMsg());
                        }
                    }
                });

    }
}
