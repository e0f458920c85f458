/*
 * Base screen for a vertical list with pull-to-refresh and load-more. Subclasses supply the
 * adapter and implement loadData and the refresh and load-more callbacks. onCreate binds the views
 * and wires the list and refresh layout to this activity. It then leaves the status view in its
 * loading state.
 */
package org.mj.zippo.common;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.mj.zippo.R;

public abstract class RecyclerViewActivity extends MultiStatusActivity implements OnLoadmoreListener,OnRefreshListener{

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // This must come after ButterKnife.bind, because recyclerView and refreshLayout are null
        // until bound. getAdapeter runs here, before a subclass's own onCreate code after its
        // super call, so fields set there are not yet available.
        initRecyclerView();
        multipleStatusView.showLoading();

    }

public abstract RecyclerView.Adapter getAdapeter();

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(getAdapeter());
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_recycler_view;

    }

    public abstract void loadData(boolean isLoadMore);

}
