/*
 * Shows the signed-in user's profile card and a menu of account screens, loading the profile from
 * the user-center request keyed by the stored "userid". loadData runs after the view is created
 * and again on every resume, and a successful response is kept in data and drawn by bindView. Menu
 * clicks read data, so every entry except logout waits until a profile has loaded and otherwise
 * shows a toast. The title bar's right text opens the feedback screen through onClick.
 */
package com.velriria.money.ui.mainFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.velriria.money.R;
import com.velriria.money.bean.UserBean;
import com.velriria.money.net.AdminNetManager;
import com.velriria.money.ui.login.LoginActivity;
import com.velriria.money.ui.me.AdviseActivity;
import com.velriria.money.ui.me.MyFriendActivity;
import com.velriria.money.ui.me.MyRewardActivity;
import com.velriria.money.ui.me.MyTaskActivity;
import com.velriria.money.ui.me.MyWalletActivity;
import com.velriria.money.ui.me.PaymentActivity;
import com.velriria.money.ui.me.PersonActivity;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.rxlife.RxFragment;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MeFragment extends RxFragment implements View.OnClickListener {

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    Unbinder unbinder;

    private String mParam1;
    private String mParam2;
    @BindView(R.id.userHeaderImage)
    CircleImageView userHeaderImage;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.Leftscore)
    TextView Leftscore;
    @BindView(R.id.rightScore)
    TextView rightScore;
    @BindView(R.id.wodeqianbao)
    SuperTextView wodeqianbao;
    @BindView(R.id.woderenwu)
    SuperTextView woderenwu;
    @BindView(R.id.wodexuanshang)
    SuperTextView wodexuanshang;
    @BindView(R.id.wodeyajin)
    SuperTextView wodeyajin;
    @BindView(R.id.wodehaoyou)
    SuperTextView wodehaoyou;
    @BindView(R.id.setting)
    SuperTextView setting;
    @BindView(R.id.loginout)
    SuperTextView loginout;


    public MeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MeFragment.
     */
    public static MeFragment newInstance(String param1, String param2) {
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // The Unbinder is kept for onDestroyView; the bound views can be used only between this
        // call and that unbind.
        unbinder = ButterKnife.bind(this, view);

        // Only the title bar's right text is routed to onClick; the menu rows go to onViewClicked
        // through @OnClick instead.
        titlebar.getRightTextView().setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The profile is first requested here, and onResume requests it again, so returning from a
        // child screen redraws the card with current values.
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; ButterKnife sets the bound fields back to
        // null.
        unbinder.unbind();
    }

    /**
     * Holds the last profile received; it stays null until a request succeeds, and onViewClicked
     * uses that null to block the menu.
     */
    private UserBean data;
    private void loadData() {
        // Only a response with code 200 is kept; any other code leaves data and the card as they
        // were.
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .userCenter(SPUtils.getInstance().getString("userid"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .subscribe(new CommonObserver2<CommonResonseBean<UserBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<UserBean> value) {
                        if (value.getCode() == 200){
                            data = value.getData();
                            bindView(value.getData());
                        }
                    }
                });
    }

    private void bindView(UserBean data) {
        // The avatar address is RetrofitManager.picbaseUrl plus the user's head picture path; if
        // the image fails to load, the launcher icon is shown instead.
        Glide.with(this)
                .load(RetrofitManager.picbaseUrl +data.getHeadpic())
                .error(R.mipmap.ic_launcher)
                .into(userHeaderImage);
        userName.setText(data.getUsername());
        // The left score shows the task points and the right score shows the reward points.
        Leftscore.setText(data.getTask_integral());
        rightScore.setText(data.getReward_integral());
    }

    @Override
    public void onResume() {
        // Reloads the profile on every resume, which includes the first one right after
        // onViewCreated has already started a load.
        loadData();
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        //我的反馈
       AdviseActivity.open();
    }

    @OnClick({R.id.userHeaderImage, R.id.userName, R.id.Leftscore, R.id.rightScore, R.id.wodeqianbao, R.id.wodeyajin, R.id.woderenwu, R.id.wodexuanshang, R.id.wodehaoyou, R.id.setting, R.id.loginout})
    public void onViewClicked(View view) {
        // Logout is let through even with no profile loaded; every other id needs data to be
        // non-null, since several screens are opened with it.
        if (view.getId() == R.id.loginout || data!=null){
            switch (view.getId()) {
                case R.id.userHeaderImage:
                    // The profile, wallet and deposit screens get the loaded UserBean; the task,
                    // reward and friend screens open with no argument.
                    PersonActivity.open(data);
                    //个人资料
                    break;
                case R.id.wodeqianbao:
                    //我的钱包
                    MyWalletActivity.open(data);
                    break;
                case R.id.woderenwu:
                    //我的任务
                    MyTaskActivity.open();
                    break;
                case R.id.wodexuanshang:
                    //我的赏金
                    MyRewardActivity.open();
                    break;
                case R.id.wodeyajin:
                    //我的押金
                    PaymentActivity.open(data);
                    break;
                case R.id.wodehaoyou:
                    //我的好友
                    MyFriendActivity.open();
                    break;
                case R.id.setting:
                    break;
                case R.id.loginout:
                    // Clears all values in the default SPUtils store, including the "userid" the
                    // requests read.
                    SPUtils.getInstance().clear();
                    // Finishes the activities stacked above LoginActivity, with false keeping
                    // LoginActivity itself, and then starts LoginActivity.
                    ActivityUtils.finishToActivity(LoginActivity.class,false);
                    ActivityUtils.startActivity(LoginActivity.class);
                    break;
            }
        }else{
            ToastUtils.showShort("无法连接网络");
        }
    }
}
