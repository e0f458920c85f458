/*
 * Shows the user's invite code and the number of people they invited, and lets them share or open
 * their invite link. onCreateView binds the views, builds url from the picture base and the stored
 * userid, and calls loadData. loadData sends two requests: one for the invite figures, shown in
 * inviteTv and yijiTv, and one for a QR code string kept in qrcodeStr. The first button shares a
 * text that ends with url, and the second opens url.
 */
package com.velriria.money.ui.mainFragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.SPUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.velriria.money.R;
import com.velriria.money.bean.UserBean;
import com.velriria.money.net.AdminNetManager;
import org.mj.zippo.common.BrowerActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.rxlife.RxFragment;
import com.blankj.utilcode.util.SpanUtils;

/**
 * 邀请好友的
 */
public class FriendFragment extends RxFragment {

    /**
     * Bundle keys under which newInstance stores its two arguments and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.shareSb)
    SuperButton shareSb;
    @BindView(R.id.shareSb2)
    SuperButton shareSb2;
    Unbinder unbinder;
    @BindView(R.id.inviteTv)
    TextView inviteTv;
    /**
     * Invite link built in onCreateView; both buttons and the share text read it, so it has to be
     * set before any click.
     */
    private String url;

    /**
     * 邀请人数
     */
    @BindView(R.id.yijiTv)
    TextView yijiTv;
    /**
     * Holds the data string of the last successful QR code reply and stays null until one arrives.
     */
    private String qrcodeStr;

    public FriendFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FriendFragment.
     */
    public static FriendFragment newInstance(String param1, String param2) {
        FriendFragment fragment = new FriendFragment();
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
        View view = inflater.inflate(R.layout.fragment_friend, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The user id comes from SPUtils; for a stored id of 42 the link ends in ?uid=42.
        url = RetrofitManager.picbaseUrl + "/api/user/user_extension?uid=" + SPUtils.getInstance().getString("userid");
        // Called from onCreateView, so the figures reload each time the view is created, not on
        // each resume.
        loadData();
        return view;
    }

    private void loadData() {
        // Both requests are tied to the fragment's lifecycle by bindToLifecycle and run
        // independently of each other.
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .getInviteFriends(SPUtils.getInstance().getString("userid"))
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<UserBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<UserBean> value) {
                        // An error reply carries no data, so the screen is left as it is.
                        if (value.getCode() != 200) {
                            return;
                        }
                        UserBean data = value.getData();
                        String one_count = data.getOne_count();
                        String user_code = data.getUser_code();

                        // The user code is shown as it comes as the invite code.
                        inviteTv.setText(user_code);

                        // The count is drawn at 22 sp in blue_text and "人" follows in the default
                        // style, so a count of "5" shows a large blue 5 followed by 人.
                        SpanUtils spanUtils = new SpanUtils()
                                .append(one_count).setFontSize(22, true)
                                .setForegroundColor(getResources().getColor(R.color.blue_text))
                                .append("人");

                        yijiTv.setText(spanUtils.create());
                    }
                });

        //二维码接口
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .getQrcode(SPUtils.getInstance().getString("userid"))
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<String>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<String> value) {
                        // Only a 200 reply updates qrcodeStr; other codes keep its previous value.
                        if (value.getCode() == 200) {
                            qrcodeStr = value.getData();
                        }

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.shareSb, R.id.shareSb2})
    public void onViewClicked(View view) {
        // Both buttons share this handler, and the clicked view's id picks the action.
        switch (view.getId()) {
            case R.id.shareSb:
                //点击显示
                showShare();
                break;
            case R.id.shareSb2:
                // The invite link is opened both in an outside browser and in BrowerActivity, so
                // two screens start.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                BrowerActivity.openURL(url, "");
                break;
        }
    }


    /**
     * Builds a bottom sheet from dialog_view_share that spans the screen width and wraps its
     * content height; its weixin and pengyouquan options each dismiss it.
     */
    private void showDialog() {
        DialogPlus dialog = DialogPlus.newDialog(getContext())
                .setGravity(Gravity.BOTTOM)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentHolder(new ViewHolder(R.layout.dialog_view_share))
                .setExpanded(false)
                .create();

        View holderView = dialog.getHolderView();
        holderView.findViewById(R.id.weixin).setOnClickListener(v -> {
            dialog.dismiss();
        });
        holderView.findViewById(R.id.pengyouquan).setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();

    }

    private void showShare() {
        // A fresh OnekeyShare is built on each call; the share text ends with url, so the invite
        // link goes out with it, and show opens the share panel over the host activity.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle("小伙伴喊你一起赚钱了!");
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本，所有平台都需要这个字段
        oks.setText("友赚-全网最大手机赚钱平台-每天日入过百~1元提现，秒到账！靠谱！" + url);
        // 启动分享GUI
        oks.show(getActivity());
    }
}
