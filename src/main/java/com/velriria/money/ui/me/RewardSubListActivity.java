/*
 * Shows the subtasks of one reward task as a refreshable list that arrives in one request for the
 * current user. The GridBean passed to open() supplies the task id, type and title. loadData sends
 * them with the stored userid, fills dataList on the main thread and tells commonAdapter to
 * redraw. The list reloads on create, on each resume and on pull-to-refresh, and a row tap opens
 * ShenheActivity only when the GridBean title equals "未审核".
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
import com.velriria.money.bean.GridBean;
import com.velriria.money.bean.SubTaskBean;
import com.velriria.money.net.AdminNetManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class RewardSubListActivity extends RecyclerViewActivity {
    /**
     * Task selector from open(). Its task id and type go into every request, and its title sets
     * the screen title and decides what a row tap does.
     */
    private GridBean gridBean;
    private CommonAdapter<SubTaskBean> commonAdapter;
    private ArrayList<SubTaskBean> dataList;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read first, because both the title and loadData need it. The key "type" matches the one
        // open() writes.
        gridBean = getIntent().getExtras().getParcelable("type");
        title = "子任务" + gridBean.getTitle();
        initTitleBarView(titlebar, title);
        // The list arrives in a single request, so load-more is turned off.
        refreshLayout.setEnableLoadmore(false);
        loadData(true);
    }

    @Override
    public RecyclerView.Adapter getAdapeter() {
        // dataList and commonAdapter are created together here. loadData later fills this same
        // list object and notifies this adapter.
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<SubTaskBean>(this, R.layout.task_list_item, dataList) {
            @Override
            protected void convert(ViewHolder holder, SubTaskBean o, int position) {
                holder.setText(R.id.titleTv, o.getA_title());
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                holder.setText(R.id.wanchengshijian, "发布时间:" + dateFormat.format(o.getAddtime() * 1000l));
                holder.setText(R.id.moneyTv, "¥" + o.getOrder_money() + "元");
                holder.setText(R.id.renwushijian, String.format("%s(%s),已接", o.getUsername(), o.getUser_code()));
                // The image path is appended to the shared picture base URL. A failed load shows
                // the demo_three placeholder.
                Glide.with(RewardSubListActivity.this).load(RetrofitManager.picbaseUrl + o.getCate_pic()).error(R.mipmap.demo_three).into((ImageView) holder.getView(R.id.cv));
                holder.getView(R.id.tips).setVisibility(View.GONE);
                holder.getView(R.id.contentItem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap opens the review screen only in the "未审核" list. The "" + prefix
                        // turns the order id into a string, so 57 becomes "57".
                        if (gridBean.getTitle().equals("未审核")) {
                            ShenheActivity.open("" + dataList.get(position).getOrderid());
                        }
                    }
                });
            }
        };
        return commonAdapter;
    }

    @Override
    public void loadData(final boolean isRefresh) {
        // The request runs on an IO thread and the reply is delivered on the main thread. The
        // subscription is tied to this activity's lifecycle.
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .users_sub_reward(SPUtils.getInstance().getString("userid"), gridBean.getTaskId(), gridBean.getType())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<List<SubTaskBean>>>(multipleStatusView, refreshLayout) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<SubTaskBean>> value) {
                        // An empty or null reply shows the empty view only on a refresh. On a
                        // non-refresh call it leaves the current rows in place.
                        if (value.getData() == null || value.getData().size() == 0) {
                            if (isRefresh) {
                                multipleStatusView.showEmpty();
                            }
                        } else {
                            if (isRefresh) {
                                // Only a refresh clears; load-more is off, as the request has no
                                // paging.
                                dataList.clear();
                            }
                            dataList.addAll(value.getData());
                            commonAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        loadData(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadData(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the screen comes back to the front, so changes made in ShenheActivity
        // appear. On first launch this runs right after the load in onCreate.
        loadData(true);
    }

    /**
     * Starts the screen with the GridBean stored under the key that onCreate reads.
     */
    public static void open(GridBean type) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("type", type);
        ActivityUtils.startActivity(bundle, RewardSubListActivity.class);
    }

}
