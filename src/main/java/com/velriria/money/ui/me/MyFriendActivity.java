/*
 * Shows the signed-in user's friends in a list, fetched from the server with the user id kept in
 * SPUtils under "userid". getAdapeter creates dataList and the adapter over it, and loadData's
 * callback refills that same list, so loadData's result can only be shown once getAdapeter has
 * run. onCreate and onRefresh both call loadData(true), and load-more is switched off, so
 * onLoadmore has nothing to do. Each row's superBtn opens EarningDetailActivity for that friend's
 * user id.
 */
package com.velriria.money.ui.me;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velriria.money.R;
import com.velriria.money.bean.UserBean;
import com.velriria.money.net.AdminNetManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class MyFriendActivity extends RecyclerViewActivity {
    /**
     * The adapter holds this list by reference, so it is cleared and refilled in place and never
     * replaced; notifyDataSetChanged then shows the new rows.
     */
    private ArrayList<UserBean> dataList;
    private CommonAdapter<UserBean> commonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "我的好友");
        // One request returns the whole friend list, so there is no next page to load.
        refreshLayout.setEnableLoadmore(false);
        loadData(true);
    }

    @Override
    public RecyclerView.Adapter getAdapeter() {
        // Both fields are first created here, and loadData's success callback dereferences them.
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<UserBean>(this, R.layout.friend_item, dataList) {
            @Override
            protected void convert(ViewHolder holder, UserBean user, int position) {
                // The image URL is picbaseUrl with the user's headpic path appended, with no
                // separator added between them.
                Glide.with(mContext).load(RetrofitManager.picbaseUrl + user.getHeadpic()).into((ImageView) holder.getView(R.id.userHeaderImage));
                // A user named "abc" with id 12 is shown as "abc(12)".
                holder.setText(R.id.userNameTv, user.getUsername() + "(" + user.getUserid() + ")");
                // A new listener is set on every bind, so a recycled row always opens the user it
                // currently shows.
                holder.getView(R.id.superBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EarningDetailActivity.open(user.getUserid());
                    }
                });
            }
        };

        return commonAdapter;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadData(true);

    }

    @Override
    public void loadData(boolean isRefresh) {
        // The request runs on the io scheduler and delivers on the main thread, so onSuccess can
        // touch views, and bindToLifecycle ties the subscription to this activity. isRefresh is
        // not read: every call replaces the whole list.
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .getMyFriends(SPUtils.getInstance().getString("userid"))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<List<UserBean>>>(multipleStatusView, refreshLayout) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<UserBean>> value) {
                        // A response with any other code leaves the list and the status view as
                        // they were.
                        if (value.getCode() == 200) {
                            List<UserBean> data = value.getData();
                            // The list is cleared before addAll so that a refresh replaces rows
                            // instead of appending them; a null data field leaves an empty list.
                            dataList.clear();
                            if (data != null) {
                                dataList.addAll(data);
                            }
                            commonAdapter.notifyDataSetChanged();
                            multipleStatusView.showContent();
                        }
                    }
                });
    }

    /**
     * No extras are needed, because the user id comes from SPUtils.
     */
    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, MyFriendActivity.class);
    }
}
