/*
 * Shows two limit conditions, inviting and identity authentication, and whether each is met. Each
 * time the screen resumes it queries judgment for the stored user id and paints both rows: blue
 * with a done label when the flag is non-zero, black with an action label when it is zero. Tapping
 * a row opens InviteActivity or AuthoUserActivity unless the loaded flag marks that condition
 * done, in which case a toast is shown instead.
 */
package com.velriria.money.ui.task;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velriria.money.R;
import com.velriria.money.bean.LimitBean;
import com.velriria.money.net.AdminNetManager;
import com.velriria.money.ui.invite.InviteActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class LimitActivity extends MultiStatusActivity {
    @BindView(R.id.inviteStv)
    SuperTextView inviteStv;
    @BindView(R.id.shimingStv)
    SuperTextView shimingStv;

    @Override
    public int getContentView() {
        return R.layout.activity_limit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar ,"限制条件");
    }

    public static void open() {
        Bundle bundle1 = new Bundle();
        ActivityUtils.startActivity(bundle1, LimitActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * Replaced by each successful reload; a reply with another code keeps the previous value.
     */
    private LimitBean data;

    private void loadData() {
        // The second argument 2 is passed to judgment unchanged. There is no subscribeOn here;
        // RetrofitManager's call adapter already runs every request on the io scheduler.
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .judgment(SPUtils.getInstance().getString("userid"), 2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonResonseBean<LimitBean>>(prompDialog) {
                    @Override
                    public void onSuccess(CommonResonseBean<LimitBean> value) {
                        // A non-200 reply shows the server message as a toast and leaves both rows
                        // as they were.
                        if (value.getCode() == 200) {
                            data = value.getData();
                            int authentication = data.getAuthentication();
                            int inviting = data.getInviting();
                            // Only zero counts as not invited; any non-zero value, not just 1,
                            // paints the row as done.
                            if (inviting == 0) {
                                setColorBlack(inviteStv);
                                inviteStv.setRightString("去邀请");
                            } else {
                                setColorBlue(inviteStv);
                                inviteStv.setRightString("已完成");
                            }

                            // Same rule for authentication: zero shows the action label, any other
                            // value shows done.
                            if (authentication == 0) {
                                setColorBlack(shimingStv);
                                shimingStv.setRightString("去认证");
                            } else {
                                setColorBlue(shimingStv);
                                shimingStv.setRightString("已完成");
                            }
                        } else {
                            ToastUtils.showShort(value.getMsg());
                        }
                    }


                });
    }
    /**
     * Both rows share this handler, and the switch on the view id picks which condition applies.
     */
    @OnClick({R.id.inviteStv, R.id.shimingStv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.inviteStv:
                // Until the data loads, a tap opens the screen as for an unfinished condition.
                if (data == null || data.getInviting() == 0) {
                    InviteActivity.open();
                } else {
                    ToastUtils.showShort("你已完成认证");
                }
                break;
            case R.id.shimingStv:
                // Same rule as the invite row, applied to the authentication flag.
                if (data == null || data.getAuthentication() == 0) {
                    AuthoUserActivity.open();
                } else {
                    ToastUtils.showShort("你已完成认证");
                }
                break;
        }
    }



    /**
     * Marks a met condition: both texts take blue_text, then useShape is called on the row.
     */
    public void setColorBlue(SuperTextView superTextView) {
        int blue_text = getResources().getColor(R.color.blue_text);
        superTextView.setLeftTextColor(blue_text);
        superTextView.setRightTextColor(blue_text);
        superTextView.useShape();
    }

    /**
     * Counterpart for an unmet condition, using textColorPrimary for both texts.
     */
    public void setColorBlack(SuperTextView superTextView) {
        int black_text = getResources().getColor(R.color.textColorPrimary);
        superTextView.setLeftTextColor(black_text);
        superTextView.setRightTextColor(black_text);
        superTextView.useShape();
    }
}
