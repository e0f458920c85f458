/*
 * Shows a home screen with an image banner, a grid of up to four task categories and a vertical
 * task list, filled by three independent network requests that loadData fires together. The task
 * list lives in dataList, which the adapter wraps, so a task response rewrites that list in place
 * and then notifies the adapter. loadData runs once after the view is created and again on every
 * pull-to-refresh, and each request is composed with the fragment's lifecycle binding. Bound views
 * are released in onDestroyView.
 */
package com.velriria.money.ui.mainFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.blankj.utilcode.util.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velriria.money.R;
import com.velriria.money.bean.BannerBean;
import com.velriria.money.bean.TaskBean;
import com.velriria.money.bean.TaskBridgeBean;
import com.velriria.money.bean.TaskCategaryBean;
import com.velriria.money.net.AdminNetManager;
import com.zhy.adapter.recyclerview.CommonAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.rxlife.RxFragment;
import org.mj.zippo.view.LocalImageHolderView;

/**
 * A fragment representing a list of Items.
 * <p/>
 */
public class IndexFragment extends RxFragment implements OnRefreshListener {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    Unbinder unbinder;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.categoryRecyclerView)
    RecyclerView categoryRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.mainRecyclerView)
    RecyclerView mainRecyclerView;
    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public IndexFragment() {
    }

    @SuppressWarnings("unused")
    public static IndexFragment newInstance() {
        IndexFragment fragment = new IndexFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);
        // The Unbinder returned here is kept so onDestroyView can release exactly these bindings;
        // every @BindView field is usable only between this call and that unbind.
        unbinder = ButterKnife.bind(this, view);
        // Registering this fragment means a pull gesture lands in onRefresh, which repeats all
        // three requests.
        smartRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set the adapter
        mainRecyclerView.setNestedScrollingEnabled(false);
        // Nested scrolling is turned off just above so the list scrolls with the surrounding
        // NestedScrollView instead of on its own; the list itself is a plain vertical layout.
        mainRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is given the dataList instance itself, so later changes to that list show up
        // once the adapter is notified.
        adapter = new IndexCommonAdapter(getContext(), dataList);
        mainRecyclerView.setAdapter(adapter);
        // The first load happens here, after the views are bound and the adapter is attached,
        // because the callbacks write into those views.
        loadData();
    }
    /**
     * Created in onViewCreated; loadData's task callback calls notifyDataSetChanged on it.
     */
    private CommonAdapter<TaskBean> adapter;
    /**
     * Shared between the adapter and the task-list callback; it must stay the same instance for
     * the adapter to see the new rows.
     */
    private List<TaskBean> dataList = new ArrayList<>();
    /**
     * Sends three requests with no ordering between them: the task list for the stored "userid",
     * the banner images with the argument "1", and the task categories. Each callback only touches
     * its own view, so they may finish in any order.
     */
    private void loadData() {
        // The refresh layout is handed to this observer only, so the task-list request is the one
        // tied to the pull-to-refresh view.
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .getIndexData(SPUtils.getInstance().getString("userid"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .subscribe(new CommonObserver2<CommonResonseBean<TaskBridgeBean>>(smartRefreshLayout) {
                    @Override
                    public void onSuccess(CommonResonseBean<TaskBridgeBean> value) {
                        if (value.getCode() == 200){
                            // Clearing first keeps a refresh from appending a second copy of the
                            // tasks to the rows already shown.
                            dataList.clear();
                            // When a newbie task is present it is flagged as new and put at index
                            // 0, ahead of the regular tasks.
                            if (value.getData().getNewbietask()!=null){
                                TaskBean newbietask = value.getData().getNewbietask();
                                newbietask.setNewTask(true);
                                dataList.add(newbietask);
                            }
                            // The regular tasks follow the optional newbie task, so with a newbie
                            // task and 3 tasks the list holds 4 rows.
                            dataList.addAll(value.getData().getTask());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

        // A banner list that is null is skipped, leaving any banner already shown in place.
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .bannerImageList("1")
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CommonResonseBean<List<BannerBean>>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<List<BannerBean>>>(){
                    @Override
                    public void onSuccess(CommonResonseBean<List<BannerBean>> value) {
                        if (value.getCode() == 200){
                            List<BannerBean> data = value.getData();
                            if (data!=null){
                                setViewPagerData(data);
                            }
                        }
                    }
                });

        RetrofitManager.getInstance().create(AdminNetManager.class)
                .taskCategary()
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonResonseBean<List<TaskCategaryBean>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<TaskCategaryBean>> value) {
                        if (value.getCode() == 200){
                            List<TaskCategaryBean> data = value.getData();
                            // The category list is cut to at most four entries: 6 categories give
                            // subList(0, 4), 3 give subList(0, 3).
                            List<TaskCategaryBean> taskCategaryBeans = data.subList(0, data.size()>4?4:data.size());
                            // Four columns match the four-entry cap, so the shown categories fit
                            // on a single row.
                            categoryRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),4));
                            categoryRecyclerView.setAdapter(new IndexCategoryAdapter(getContext(),taskCategaryBeans));
                        }

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; ButterKnife sets the bound fields back to
        // null.
        unbinder.unbind();
    }

    /**
     * Turns each banner's image path into a full address by prefixing RetrofitManager.picbaseUrl,
     * then hands the addresses to the banner as its pages.
     */
    private void setViewPagerData(List<BannerBean> images) {
        List<Object> d = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            String img = images.get(i).getImg();
            d.add(RetrofitManager.picbaseUrl +img);
        }
        // LocalImageHolderView::new is the factory that builds one holder for each page address in
        // d.
        convenientBanner.setPages(LocalImageHolderView::new, d)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Pages change on their own every 5000 ms.
        convenientBanner.startTurning(5000);
        // Each page change animates over 3000 ms, so a page rests for part of the 5000 ms turning
        // interval.
        convenientBanner.setScrollDuration(3000);
        convenientBanner.setOnItemClickListener(position -> {

        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A pull-to-refresh repeats all three requests, not only the task list.
        loadData();
    }
}
