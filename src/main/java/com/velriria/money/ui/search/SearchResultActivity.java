/*
 * Lists the tasks that match a search keyword, which arrives in the intent extra "key" that open
 * puts there. onCreate reads the key and calls loadData once. The base RecyclerViewActivity takes
 * its adapter from getAdapeter, and that adapter wraps dataList, which loadData refills in place
 * before notifying it. Load-more is switched off, and onRefresh and onLoadmore have empty bodies.
 */
package com.velriria.money.ui.search;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velriria.money.bean.TaskBean;
import com.velriria.money.net.AdminNetManager;
import com.velriria.money.ui.mainFragment.IndexCommonAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class SearchResultActivity extends RecyclerViewActivity {
    /**
     * orderBy and cateid are never assigned in this class, so they reach taskList as null; only
     * key varies between searches.
     */
    private String orderBy;
    private String cateid;
    private String key;
    /**
     * The adapter holds this same list instance, so it has to be changed in place rather than
     * replaced.
     */
    private List<TaskBean> dataList = new ArrayList<>();
    private IndexCommonAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "搜索结果");
        refreshLayout.setEnableLoadmore(false);
        // Requires the extras bundle that open builds; getExtras returns null for an intent
        // without extras.
        key = getIntent().getExtras().getString("key");
        loadData(true);
    }

    @Override
    public RecyclerView.Adapter getAdapeter() {
        adapter = new IndexCommonAdapter(this, dataList);
        return adapter;
    }

    @Override
    public void loadData(boolean isRefresh) {
        // The request runs on the io scheduler and delivers on the main thread, and
        // bindToLifecycle ends the subscription with the activity's lifecycle so results are not
        // delivered to a finished screen.
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .taskList(orderBy, cateid, key)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CommonResonseBean<List<TaskBean>>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<List<TaskBean>>>(multipleStatusView, refreshLayout) {

                    @Override
                    public void onSuccess(CommonResonseBean<List<TaskBean>> value) {
                        // A 200 response replaces the previous results; any other code leaves the
                        // list unchanged and switches the status view to its empty state.
                        if (value.getCode() == 200) {
                            dataList.clear();
                            if (value.getData() != null) {
                                dataList.addAll(value.getData());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            multipleStatusView.showEmpty();
                        }
                    }

                });
    }

    public static void open(String key) {
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        ActivityUtils.startActivity(bundle, SearchResultActivity.class);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
    }
}
