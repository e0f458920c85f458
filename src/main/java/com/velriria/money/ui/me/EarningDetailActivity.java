/*
 * Lists the earnings records for the user whose id came in the launch bundle. The list is
 * refreshed by pulling down, and paging is off. getAdapeter creates the list and a row binder that
 * shows the amount and the detail text. loadData asks for the user's profit details and copies the
 * profit_detail list of the returned user into the rows.
 */
package com.velriria.money.ui.me;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velriria.money.R;
import com.velriria.money.bean.ProfitBean;
import com.velriria.money.bean.UserBean;
import com.velriria.money.net.AdminNetManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class EarningDetailActivity extends RecyclerViewActivity {

    /**
     * Kept as a string because open stores the numeric id as text; for example 42 is sent as "42".
     */
    private String userid;
    private CommonAdapter<ProfitBean> commonAdapter;
    private ArrayList<ProfitBean> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before loadData runs, since the request needs it.
        userid = getIntent().getExtras().getString("userid");
        refreshLayout.setEnableLoadmore(false);
        initTitleBarView(titlebar, "收益明细");
        loadData(true);

    }

    @Override
    public RecyclerView.Adapter getAdapeter() {
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<ProfitBean>(this,R.layout.earn_item,dataList) {
            @Override
            protected void convert(ViewHolder holder, ProfitBean data, int position) {
                // The title places the amount between the prefix and the currency word, so money
                // 12.5 shows as "获取12.5元".
                holder.setText(R.id.title, "获取" + data.getMoney() + "元");
                holder.setText(R.id.subTitle, data.getDetail());
            }
        };
        return commonAdapter;
    }

    @Override
    public void loadData(boolean isRefresh) {
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .profitDetail(userid)
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).subscribe(new CommonObserver2<CommonResonseBean<UserBean>>(multipleStatusView,refreshLayout) {
                    @Override
                    public void onSuccess(CommonResonseBean<UserBean> value) {
                        // A missing response body, a missing profit_detail list or an empty list
                        // shows the empty state and keeps the existing rows.
                        if(value.getData() == null || value.getData().getProfit_detail() == null
                                || value.getData().getProfit_detail().size() == 0){
                            multipleStatusView.showEmpty();
                            return;
                        }
                        UserBean  data = value.getData();
                        // The rows are replaced with the full list each time, which suits a screen
                        // that only refreshes.
                        dataList.clear();
                        dataList.addAll(data.getProfit_detail());
                        commonAdapter.notifyDataSetChanged();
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

    public static void open(int userid) {
        Bundle bundle = new Bundle();
        // Concatenating with an empty string turns the int into its decimal text.
        bundle.putString("userid",userid+"");
        ActivityUtils.startActivity(bundle, EarningDetailActivity.class);
    }
}
