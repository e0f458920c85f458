/*
 * Lists the current user's own reward tasks in one of four states, chosen by the integer type
 * given to open: 1 completed, 2 approved, 3 not reviewed, 4 not approved, as the titles show.
 * loadData fetches users_reward for the stored user id and that type and fills dataList, which the
 * adapter built in getAdapeter renders. Each row's status badge, swipe menu and tap target depend
 * on type and on the task's overdue and state flags. The swipe menu's delete button calls revoke,
 * which reloads the whole list on a 200 response.
 */
package com.velriria.money.ui.me;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velriria.money.R;
import com.velriria.money.bean.TaskBean;
import com.velriria.money.net.AdminNetManager;
import com.velriria.money.ui.task.LookTaskBaseActivity;
import com.velriria.money.ui.task.PublishTaskActivity;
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

public class RewardListActivity extends RecyclerViewActivity {


    /**
     * Fixed for the activity's life and read by title selection, loadData, row binding and click
     * routing.
     */
    private int type;
    private String title;
    /**
     * Created in getAdapeter and shared with the adapter, so loadData changes it in place and then
     * calls notifyDataSetChanged.
     */
    private ArrayList<TaskBean> dataList;
    private CommonAdapter<TaskBean> commonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // open always puts "type"; a value outside 1 to 4 matches no case and leaves title null.
        type = getIntent().getExtras().getInt("type");
        switch (type) {
            case 1:
                title = "我的悬赏已完成";
                break;
            case 2:
                title = "我的悬赏已通过";
                break;
            case 3:
                title = "我的悬赏未审核";
                break;
            case 4:
                title = "我的悬赏未通过";
                break;
        }
        initTitleBarView(titlebar, title);
        // The list arrives in a single request, so load-more is turned off.
        refreshLayout.setEnableLoadmore(false);
        // Passing true makes an empty result show the empty view.
        loadData(true);
    }

    @Override
    public RecyclerView.Adapter getAdapeter() {
        // This is the very list the adapter reads, which is why loadData never replaces it with a
        // new one.
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<TaskBean>(this, R.layout.task_list_item, dataList) {
            @Override
            protected void convert(ViewHolder holder, TaskBean o, int position) {
                holder.setText(R.id.titleTv, o.getA_title());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // addtime and jie_time are numeric strings of seconds, multiplied by 1000 because
                // SimpleDateFormat takes milliseconds; for example "1600000000" becomes
                // 1600000000000. A non-numeric value throws NumberFormatException during binding.
                holder.setText(R.id.wanchengshijian, "起始时间:" + format.format(Long.parseLong(o.getAddtime()) * 1000) + "-" + format.format(Long.parseLong(o.getJie_time()) * 1000));
                holder.setText(R.id.moneyTv, "¥" + o.getA_money() + "元");
                if (type == 1) {
                    holder.getView(R.id.renwushijian).setVisibility(View.VISIBLE);
                    holder.setText(R.id.renwushijian, String.format("%s人已完成,剩余%s个", o.getOrder_over(), o.getOrder_wei()));
                    holder.getView(R.id.renwushijian).setVisibility(View.INVISIBLE);
                    SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
                } else {
                    holder.getView(R.id.renwushijian).setVisibility(View.INVISIBLE);
                }
                // Rows are recycled, so swiping is turned off first and turned back on only in the
                // cases below; this keeps a row from carrying swipe over from a previous bind.
                SuperButton superBtn = holder.getView(R.id.tips);
                SwipeMenuLayout swipeMenuLayout = holder.getView(R.id.menuLayout);
                swipeMenuLayout.setSwipeEnable(false);
                switch (type) {
                    case 1:
                        superBtn.setVisibility(View.VISIBLE);
                        // overdue 1 takes priority over state: an overdue task shows the dark
                        // "ended" badge whatever its state.
                        if (o.getOverdue() == 1) {
                            //已结束
                            superBtn.setShapeSolidColor(getResources().getColor(R.color.textColorDark)).setUseShape();
                            superBtn.setText("已结束");
                            holder.getView(R.id.renwushijian).setVisibility(View.INVISIBLE);
                        } else {
                            if (1 == o.getState()) {
                                //已完成
                                superBtn.setShapeSolidColor(getResources().getColor(R.color.blue_text)).setUseShape();
                                superBtn.setText("已完成");
                                holder.getView(R.id.renwushijian).setVisibility(View.INVISIBLE);
                            } else {
                                // A type 1 task that is neither overdue nor completed shows no
                                // badge and stays unswipeable.
                                superBtn.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 2:
                        superBtn.setVisibility(View.VISIBLE);
                        if (o.getOverdue() == 1) {
                            //已结束
                            superBtn.setShapeSolidColor(getResources().getColor(R.color.textColorDark)).setUseShape();
                            superBtn.setText("已结束");
                            holder.getView(R.id.renwushijian).setVisibility(View.INVISIBLE);
                        } else {
                            if (1 == o.getState()) {
                                //已完成
                                superBtn.setShapeSolidColor(getResources().getColor(R.color.blue_text)).setUseShape();
                                superBtn.setText("已完成");
                                holder.getView(R.id.renwushijian).setVisibility(View.INVISIBLE);
                            } else {
                                superBtn.setVisibility(View.GONE);
                                // Only these type 2 rows (neither overdue nor completed) and every
                                // type 3 row can swipe open the delete button that calls revoke.
                                swipeMenuLayout.setSwipeEnable(true);
                            }
                        }
                        break;
                    case 3:
                        superBtn.setVisibility(View.GONE);
                        swipeMenuLayout.setSwipeEnable(true);
                        break;
                    case 4:
                        // Type 4 rows have no badge and no swipe; tapping one opens
                        // LookTaskBaseActivity.
                        superBtn.setVisibility(View.GONE);
                        break;
                }
                // Category image URL is picbaseUrl plus cate_pic, with demo_three shown if loading
                // fails.
                Glide.with(RewardListActivity.this).load(RetrofitManager.picbaseUrl + o.getCate_pic()).error(R.mipmap.demo_three).into((ImageView) holder.getView(R.id.cv));
                holder.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Revokes the task bound to this row, captured when the row was bound.
                        revoke(o);
                    }
                });
                holder.getView(R.id.contentItem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only types 2 and 4 react to a tap; rows of types 1 and 3 do nothing.
                        if (type == 2) {
                            // 我发布的悬赏(已通过)
                            TaskBean o = dataList.get(position);
                            // Overdue approved tasks open PublishTaskActivity with the task; the
                            // rest open MyRewardSubActivity with the task's a_id.
                            if (o.getOverdue() == 1) {
                                PublishTaskActivity.open(o);
                            } else {
                                MyRewardSubActivity.open(dataList.get(position).getA_id());
                            }
                        } else if (type == 4) {
                            // 不通过
                            LookTaskBaseActivity.open(dataList.get(position));
                        }
                    }
                });
            }
        };
        return commonAdapter;
    }

    private void revoke(TaskBean o) {
        // prompDialog is handed to CommonObserver2 below as well.
        prompDialog.showLoading("请等待");
        // The integer a_id becomes a string by concatenating "" before revoke is called.
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .revoke(o.getA_id() + "").subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonResonseBean>(prompDialog) {
                    @Override
                    public void onSuccess(CommonResonseBean value) {
                        if (value.getCode() == 200) {
                            ToastUtils.showShort("撤回成功");
                            // Reloading with true clears and refills dataList, or shows the empty
                            // view if the server returns no tasks.
                            loadData(true);
                        } else {
                            ToastUtils.showShort(value.getMsg());
                        }
                    }
                });
    }

    @Override
    public void loadData(boolean isRefresh) {
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .users_reward(SPUtils.getInstance().getString("userid"), type)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<List<TaskBean>>>(multipleStatusView, refreshLayout) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<TaskBean>> value) {
                        // Null or empty data shows the empty view only on a refresh; a load-more
                        // with nothing new leaves the list as it is.
                        if (value.getData() == null || value.getData().size() == 0) {
                            if (isRefresh) {
                                multipleStatusView.showEmpty();
                            }
                        } else {
                            if (isRefresh) {
                                // A refresh replaces the list contents; load-more (isRefresh
                                // false) appends to them.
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
        // Pull-to-refresh refetches the whole list for the same type.
        loadData(true);
    }

    /**
     * type should be 1 to 4 so that a title is set and the server is asked for a matching list.
     */
    public static void open(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        ActivityUtils.startActivity(bundle, RewardListActivity.class);
    }
}
