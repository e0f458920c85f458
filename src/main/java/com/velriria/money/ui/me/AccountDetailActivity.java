/*
 * Shows the signed-in user's account history as a list that is refreshed by pulling down but never
 * paged. onCreate sets the title, turns off load-more and makes the first request. getAdapeter
 * builds the list storage and the row binder. loadData fetches the bills for the user id kept in
 * shared preferences and swaps them into that same list. Each row shows the remark with a signed
 * amount, the date, and the balance after that entry.
 */
package com.velriria.money.ui.me;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velriria.money.R;
import com.velriria.money.bean.BillBean;
import com.velriria.money.net.AdminNetManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class AccountDetailActivity extends RecyclerViewActivity {

    /**
     * Created in getAdapeter together with dataList, which it wraps; loadData relies on both
     * existing before a response arrives.
     */
    private CommonAdapter<BillBean> adapter;
    private ArrayList<BillBean> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "账户明细");
        refreshLayout.setEnableLoadmore(false);
        loadData(true);
    }

    @Override
    public RecyclerView.Adapter getAdapeter() {
        dataList = new ArrayList<>();
        // Each row is bound in convert from one BillBean. The adapter reads dataList directly, so
        // changes to that list show only after notifyDataSetChanged.
        adapter = new CommonAdapter<BillBean>(this, R.layout.activity_account_detail, dataList) {
            @Override
            protected void convert(ViewHolder holder,  BillBean o, int position) {
                SimpleDateFormat simpl=new SimpleDateFormat("yyyy-MM-dd");
                // The server time is in seconds; for example 1500000000 times 1000 gives
                // milliseconds for Date.
                String dataTim=simpl.format(new Date(o.getTime()*1000L));
                // State 0 is shown as income and any other value as spending. So remark "Tip" with
                // money 5 reads "Tip+5" for state 0 and "Tip-5" for state 1.
                if(o.getState()==0){
                    holder.setText(R.id.desc, o.getRemark() + "+" + o.getMoney());

                }else {
                    holder.setText(R.id.desc, o.getRemark() + "-" + o.getMoney());

                }
                holder.setText(R.id.time, dataTim);

                // The balance label is followed by the user_money value from the same record.
                holder.setText(R.id.yu, "余额 " + o.getUser_money());
            }
        };
        return adapter;
    }

    @Override
    public void loadData(boolean isRefresh) {
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where views may be touched. bindToLifecycle ties the subscription to this screen so it
        // ends with the screen.
        RetrofitManager.getInstance()
                .create(AdminNetManager.class)
                .billDetail(SPUtils.getInstance().getString("userid"))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).subscribe(new CommonObserver2<CommonResonseBean<List<BillBean>>>(multipleStatusView,refreshLayout) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<BillBean>> value) {
                        List<BillBean> data = value.getData();
                        // An absent or empty list shows the empty state and leaves the old rows in
                        // place.
                        if(data == null || data.size() <= 0){
                            multipleStatusView.showEmpty();
                            return;
                        }
                        if(data == null || data.size() == 0){
                            multipleStatusView.showEmpty();
                            return;
                        }
                        // The rows are replaced rather than appended, because each call fetches
                        // the whole history.
                        dataList.clear();
                        dataList.addAll(data);
                        adapter.notifyDataSetChanged();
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
     * Opens the screen with an empty bundle; no extras are needed because the user id comes from
     * shared preferences.
     */
    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, AccountDetailActivity.class);
    }

}
