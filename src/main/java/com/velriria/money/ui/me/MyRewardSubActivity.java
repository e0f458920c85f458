/*
 * Takes one task id from the "task_id" extra and shows four fixed entries in a four-column grid.
 * Tapping an entry stamps the task id onto that GridBean and opens RewardSubListActivity with it.
 * onCreate has to call initView before setData, because initView creates dataList and the adapter
 * that setData fills and notifies.
 */
package com.velriria.money.ui.me;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.velriria.money.R;
import com.velriria.money.bean.GridBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;

import org.mj.zippo.common.MultiStatusActivity;

public class MyRewardSubActivity extends MultiStatusActivity implements MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private CommonAdapter<GridBean> adapter;
    private ArrayList<GridBean> dataList;
    /**
     * Held as a String because open converts the int id to text before storing it.
     */
    private String task_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar,"我的悬赏子任务");
        ButterKnife.bind(this);
        // This relies on open having been used to start the activity, since that is what puts
        // "task_id" into the extras.
        task_id=getIntent().getExtras().getString("task_id");
        initView();
        setData();
    }



    private void setData() {
        // A row's grid position and its numeric code differ: position 0 carries 1, position 1
        // carries 0, position 2 carries 2 and position 3 carries 3. So a tap at position 1 passes
        // a GridBean with code 0.
        dataList.addAll(Arrays.asList(new GridBean("已完成",1),new GridBean("未完成",0),new GridBean("未通过",2),new GridBean("未审核",3)));
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        // A span count of 4 puts the four entries on a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(this,4));
        dataList=new ArrayList<>();
        adapter=new CommonAdapter<GridBean>(this,R.layout.simple_grid,dataList) {
            @Override
            protected void convert(ViewHolder holder, GridBean item, int position) {
                holder.setText(R.id.gridItemTv,item.getTitle());
            }
        };
        recyclerView.setAdapter(adapter);
        // Taps go to this activity's onItemClick.
        adapter.setOnItemClickListener(this);
    }


    @Override
    public int getContentView() {
        return R.layout.activity_reward_sub_list;
    }


    public static void open(int taskId) {
        Bundle bundle=new Bundle();
        // The id is stored as a string, so 7 becomes "7".
        bundle.putString("task_id",""+taskId);
        ActivityUtils.startActivity(bundle,MyRewardSubActivity.class);
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // position indexes dataList directly. setTaskId changes the shared bean in place, so
        // repeated taps pass the same object with the same id.
        GridBean gridBean = dataList.get(position);
        gridBean.setTaskId(task_id);
        RewardSubListActivity.open(gridBean);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long clicks unconsumed.
        return false;
    }
}
