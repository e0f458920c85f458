/*
 * Shows a task list under an image banner, and lets the user re-query the list by sort order or
 * category, open search, or start publishing a task. The fields cateid, keyword and orderBy
 * together form the list query. The sort and category popups each change one of them and then call
 * loadData, which fetches the tasks and the banner and refills dataList, the list the adapter also
 * holds. A fragment created with a category bean starts already filtered to that category. Views
 * are bound in onCreateView and unbound in onDestroyView, and each network call here is composed
 * with bindToLifecycle.
 */
package com.velriria.money.ui.mainFragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velriria.money.R;
import com.velriria.money.bean.BannerBean;
import com.velriria.money.bean.LimitBean;
import com.velriria.money.bean.TaskBean;
import com.velriria.money.bean.TaskCategaryBean;
import com.velriria.money.constants.Constants;
import com.velriria.money.net.AdminNetManager;
import com.velriria.money.ui.me.PayYajinActivity;
import com.velriria.money.ui.search.SearchActivity;
import com.velriria.money.ui.task.LimitActivity;
import com.velriria.money.ui.task.PublishTaskActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.rxlife.RxFragment;
import org.mj.zippo.utils.PopUtils;
import org.mj.zippo.utils.PromptDialogUtils;
import org.mj.zippo.view.LocalImageHolderView;

public class HallFragment extends RxFragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;

    @BindView(R.id.pubshIv)
    ImageView pubshIv;
    @BindView(R.id.searcheIv)
    ImageView searcheIv;
    @BindView(R.id.mainRecyclerView)
    RecyclerView mainRecyclerView;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.sortTv)
    TextView sortTv;
    @BindView(R.id.chooseCategory)
    TextView chooseCategory;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * The adapter is given this same list instance in onViewCreated, so results are cleared and
     * added in place and the list is never replaced.
     */
    private List<TaskBean> dataList = new ArrayList<>();//数据列表
    private CommonAdapter<TaskBean> adapter;
    /**
     * Starts empty and is set from the argument bean or the category popup; it is sent as the
     * category filter on every list request.
     */
    private String cateid = "";//分类
    private String keyword = "";//搜索的关键字
    /**
     * Sort key sent with each list request; the sort popup sets it to "1" or "0".
     */
    private String orderBy = "";
    /**
     * Null when the fragment comes from the no-argument newInstance, because that bundle holds no
     * "bean".
     */
    private TaskCategaryBean taskCateBean;
    Unbinder unbinder;

    public HallFragment() {
    }

    /**
     * The bundle is empty, so onCreate reads a null bean and the list opens without a category
     * filter.
     */
    public static HallFragment newInstance() {
        HallFragment fragment = new HallFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The bean is stored under "bean", the key onCreate reads back.
     */
    public static Fragment newInstance(TaskCategaryBean bean) {
        Fragment fragment = new HallFragment();
        Bundle args = new Bundle();
        args.putParcelable("bean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on arguments being set, which both factories do; a fragment built with the bare
        // constructor would have null arguments here.
        taskCateBean = getArguments().getParcelable("bean");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hall, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list sits inside a NestedScrollView, so its own nested scrolling is turned off and
        // the outer view does the scrolling.
        mainRecyclerView.setNestedScrollingEnabled(false);
        mainRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new IndexCommonAdapter(getContext(), dataList);
        mainRecyclerView.setAdapter(adapter);
        // The category is applied before loadData so that the very first request is already
        // filtered.
        if (taskCateBean != null) {
            cateid = taskCateBean.getCateid();
            chooseCategory.setText(taskCateBean.getCate_name());
        }
        loadData();
    }


    /**
     * Sequence number of the latest list request; it is only touched on the main thread, from view
     * callbacks and main-thread results.
     */
    private int listRequests;

    /**
     * Sends the task-list query built from orderBy, cateid and keyword, and separately reloads the
     * banner. The two requests are independent, so either may finish first.
     */
    private void loadData() {
        // Only the latest list request may fill the list; an earlier one answering late is dropped.
        final int request = ++listRequests;
        RetrofitManager.getInstance()
                .create(AdminNetManager.class)
                .taskList(orderBy, cateid, keyword)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<List<TaskBean>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<TaskBean>> value) {
                        // Example: picking a sort makes request 2 and then picking a category
                        // makes request 3; if 2 answers after 3, 2 != listRequests (3), so its
                        // stale rows are dropped.
                        if (value.getCode() == 200 && request == listRequests) {
                            // Clearing happens before the null check, so a successful reply with
                            // no data leaves an empty list.
                            dataList.clear();
                            if (value.getData() != null) {
                                dataList.addAll(value.getData());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        return true;
                    }
                });
        // The banner is not covered by the request counter, so each loadData rebuilds it with
        // whatever reply arrives.
        RetrofitManager.getInstance()
                .create(AdminNetManager.class)
                .bannerImageList("1")
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<List<BannerBean>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<BannerBean>> value) {
                        if (value.getCode() == 200) {
                            List<BannerBean> data = value.getData();
                            if (data != null) {
                                setViewPagerData(data);
                            }
                        }
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields must not be used.
        unbinder.unbind();
    }


    /**
     * Turns each banner entry into a full image URL by prefixing picbaseUrl; for example, an img
     * of "a.png" becomes picbaseUrl + "a.png". It then replaces the banner pages and auto-turns
     * them every 5000 ms with a 3000 ms scroll animation.
     */
    private void setViewPagerData(List<BannerBean> images) {
        ArrayList<Object> objects = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            String img = images.get(i).getImg();
            objects.add(RetrofitManager.picbaseUrl + img);
        }
        convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, objects).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        convenientBanner.startTurning(5000);
        convenientBanner.setScrollDuration(3000);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }

    /**
     * A single handler for all four bound views, routed by view id.
     */
    @OnClick({R.id.pubshIv, R.id.searcheIv, R.id.sortTv, R.id.chooseCategory})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pubshIv://发布
                checkLimitState();
                break;
            case R.id.searcheIv://搜索
                SearchActivity.open();
                break;
            case R.id.sortTv://排序
                showSort((TextView) view);
                break;
            case R.id.chooseCategory:
                showCategory((TextView) view);
                break;
        }
    }

    /**
     * Shows a popup under the sort label with two fixed options. The option's id becomes orderBy
     * and its name becomes the label text before the list reloads.
     */
    private void showSort(TextView tv) {
        EasyPopup sortPop = PopUtils.showEasyPop(getContext(), R.layout.layout_circle_comment, tv);
        RecyclerView recyclerView = sortPop.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        final List<TaskCategaryBean> taskCategaryBeans = Arrays.asList(new TaskCategaryBean("1", "赏金最多"), new TaskCategaryBean("0", "最新发布"));
        CommonAdapter<TaskCategaryBean> adapter = new CategoryAdapter(getContext(), taskCategaryBeans);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The popup is closed first, then the query state and label are updated, and only
                // then is the list reloaded, so the new request uses the new order.
                sortPop.dismiss();
                TaskCategaryBean taskCategaryBean = taskCategaryBeans.get(position);
                orderBy = taskCategaryBean.getCateid();
                tv.setText(taskCategaryBean.getCate_name());
                loadData();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        adapter.notifyDataSetChanged();
        sortPop.showAsDropDown(tv);
    }

    /**
     * Fetches the categories anew on every tap while a loading dialog shows, and builds the popup
     * only if the reply code is 200. A chosen category's id replaces cateid, its name becomes the
     * label, and the list reloads.
     */
    private void showCategory(TextView tv) {
        PromptDialog prompDialog = PromptDialogUtils.getPrompDialog(getActivity());
        prompDialog.showLoading("请等待");
        RetrofitManager.getInstance()
                .create(AdminNetManager.class)
                .taskCategary()
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonResonseBean<List<TaskCategaryBean>>>(prompDialog) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<TaskCategaryBean>> value) {
                        if (value.getCode() == 200) {
                            EasyPopup categoryPop = PopUtils.showEasyPop(getContext(), R.layout.layout_circle_comment, tv);
                            RecyclerView recyclerView = categoryPop.findViewById(R.id.recyclerView);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
                            CommonAdapter<TaskCategaryBean> adapter = new CategoryAdapter(getContext(), value.getData());
                            recyclerView.setAdapter(adapter);
                            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    categoryPop.dismiss();
                                    // Reads from the same list that was handed to the adapter, so
                                    // the tapped position maps to the right category.
                                    TaskCategaryBean taskCategaryBean = value.getData().get(position);
                                    cateid = taskCategaryBean.getCateid();
                                    tv.setText(taskCategaryBean.getCate_name());
                                    loadData();
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    return false;
                                }
                            });
                            adapter.notifyDataSetChanged();
                            categoryPop.showAsDropDown(tv);
                        }
                    }
                });

    }

    /**
     * Asks the server whether the user may publish (type 2). The checks run in order and only the
     * first flag that is zero gets a dialog; for example, with the first flag at 1 and the second
     * at 0, only the second dialog appears. When no flag is zero, the publish screen opens.
     */
    private void checkLimitState() {
        PromptDialog prompDialog = PromptDialogUtils.getPrompDialog(getActivity());
        prompDialog.showLoading("请等待");
        RetrofitManager.getInstance()
                .create(AdminNetManager.class)
                .judgment(SPUtils.getInstance().getString("userid"), 2)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonResonseBean<LimitBean>>(prompDialog) {
                    @Override
                    public void onSuccess(CommonResonseBean<LimitBean> value) {
                        if (value.getCode() == 200) {
                            LimitBean data = value.getData();
                            if (data.getIssuetask_deposit() == 0) {
                                new AlertDialog.Builder(getContext())
                                        .setTitle("缴纳押金")
                                        .setMessage("用户缴纳押金后才能发布任务")
                                        .setPositiveButton("交押金",
                                                (dialog1, which) -> PayYajinActivity.open(Constants.PUBLISHTASK))
                                        .setNegativeButton("取消", null)
                                        .show();
                            } else if (data.getAuthentication() == 0) {
                                new AlertDialog.Builder(getContext())
                                        .setTitle("实名认证")
                                        .setMessage("请先实名认证")
                                        .setPositiveButton("去认证",
                                                (dialog1, which) -> LimitActivity.open())
                                        .show();
                            } else if (data.getInviting() == 0) {

                                new AlertDialog.Builder(getContext())
                                        .setTitle("邀请好友")
                                        .setMessage("请先邀请好友")
                                        .setPositiveButton("去邀请",
                                                (dialog1, which) -> LimitActivity.open())
                                        .setNegativeButton("取消", null)
                                        .show();
                            } else {
                                PublishTaskActivity.open();
                            }
                        } else {
                            // For any code other than 200, the server's message is shown instead.
                            ToastUtils.showShort(value.getMsg());
                        }
                    }
                });


    }
}
