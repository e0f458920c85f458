/*
 * Lists the current user's tasks in one of four states, chosen by the type extra (0 to 3), which
 * also sets the title. loadData fetches the whole list for the stored userid and that type,
 * replaces dataList and redraws, and pull-to-refresh repeats this. Each row shows the image, the
 * title, optional task and completion dates and the money. Tapping a row opens
 * DoWorkDetailActivity for that task with the same type.
 */
package com.velriria.money.ui.me;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velriria.money.R;
import com.velriria.money.bean.TaskDetailBean;
import com.velriria.money.net.AdminNetManager;
import com.velriria.money.ui.task.DoWorkDetailActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class TaskListActivity extends RecyclerViewActivity {
    private ArrayList<TaskDetailBean> dataList;
    private CommonAdapter<TaskDetailBean> adapter;
    /**
     * List state, 0 to 3, from open(). It is sent to the server, decides which dates a row shows
     * and is passed on to the detail screen.
     */
    private int type;
    private String title;
    private String taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getExtras().getInt("type");
        // A value outside 0 to 3 leaves title null.
        switch (type) {
            case 0:
                title = "未完成的任务";
                break;
            case 1:
                title = "已完成的任务";
                break;
            case 2:
                title = "未通过的任务";
                break;
            case 3:
                title = "未审核的任务";
                break;
        }

        initTitleBarView(titlebar, title);
        loadData(true);
    }

    @Override
    public RecyclerView.Adapter getAdapeter() {
        dataList = new ArrayList<TaskDetailBean>();
        adapter = new CommonAdapter<TaskDetailBean>(this, R.layout.task_list_item, dataList) {
            @Override
            protected void convert(ViewHolder holder, final TaskDetailBean o, final int position) {
                // Any exception from starting the image load is caught and ignored, so the rest of
                // the row is still bound.
                try {
                    Glide.with(mContext).load(RetrofitManager.picbaseUrl + o.getCate_pic()).error(R.mipmap.demo_three).into((ImageView) holder.getView(R.id.cv));
                } catch (Exception e) {
                }
                holder.setText(R.id.titleTv, o.getTask_title());
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // With no jie value, the task date is hidden with INVISIBLE. This keeps its space
                // in the row, so the other views don't shift.
                if (TextUtils.isEmpty(o.getJie())) {
                    holder.getView(R.id.renwushijian).setVisibility(View.INVISIBLE);
                } else {
                    holder.getView(R.id.renwushijian).setVisibility(View.VISIBLE);
                    holder.setText(R.id.renwushijian, "任务时间" + dateFormat.format(o.getJie_time() * 1000l));
                }
                // Completion time shows only for type 1 (completed) and type 3 (not reviewed).
                // order_time is a string of seconds, so "1500000000" is parsed and scaled to
                // 1500000000000 ms.
                if (type == 1 || type == 3) {
                    holder.getView(R.id.wanchengshijian).setVisibility(View.VISIBLE);
                    holder.setText(R.id.wanchengshijian, "完成时间" + dateFormat.format(Long.parseLong(o.getOrder_time()) * 1000l));
                } else {
                    holder.getView(R.id.wanchengshijian).setVisibility(View.INVISIBLE);
                }

                holder.setText(R.id.moneyTv, "¥" + o.getOrder_money() + "元");
                holder.getView(R.id.contentItem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen for this row's task and passes the list type
                        // along.
                        DoWorkDetailActivity.open(type, dataList.get(position));
                    }
                });
            }
        };
        return adapter;
    }

    @Override
    public void loadData(final boolean isRefresh) {
        // The whole list for the stored userid and this type comes back in one reply. No page
        // number is sent.
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .getUsersTask(SPUtils.getInstance().getString("userid"), String.valueOf(type))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver2<CommonResonseBean<List<TaskDetailBean>>>(multipleStatusView, refreshLayout) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<TaskDetailBean>> value) {
                        // A non-empty reply replaces all rows, whatever isRefresh says. A null or
                        // empty reply shows the empty view.
                        if (value.getData() != null && value.getData().size() > 0) {
                            dataList.clear();
                            dataList.addAll(value.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            multipleStatusView.showEmpty();
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        // Returning false keeps the shared observer's error view and message.
                        return false;
                    }
                });
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadData(true);
    }


    /**
     * type should be 0 to 3 to get one of the titles set in onCreate.
     */
    public static void open(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        ActivityUtils.startActivity(bundle, TaskListActivity.class);
    }
}
