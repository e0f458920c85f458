/*
 * Shows category entries, but the last position always gets a fixed label and local icon in place
 * of its own data. The adapter registers itself as the item click listener. Tapping that last
 * entry switches MainActivity to page index 1, and tapping any other opens HallActivity for that
 * category.
 */
package com.velriria.money.ui.mainFragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.velriria.money.MainActivity;
import com.velriria.money.R;
import com.velriria.money.bean.TaskCategaryBean;
import com.velriria.money.ui.HallActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import org.mj.zippo.http.RetrofitManager;

class IndexCategoryAdapter extends CommonAdapter<TaskCategaryBean> implements MultiItemTypeAdapter.OnItemClickListener {


    public IndexCategoryAdapter(Context context, List<TaskCategaryBean> datas) {
        super(context, R.layout.index_category, datas);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(ViewHolder holder, TaskCategaryBean taskCategaryBean, int position) {
        // The last item's own data is ignored. For example, with 8 items, positions 0 to 6 show
        // their categories and position 7 shows the fixed entry.
        if (position == mDatas.size() - 1) {
            holder.setText(R.id.textTv, "更多分类");
            Glide.with(mContext).load(R.mipmap.menu_one).into((ImageView) holder.getView(R.id.uiframe));
        } else {
            holder.setText(R.id.textTv, taskCategaryBean.getCate_name());
            Glide.with(mContext)
                    .load(RetrofitManager.picbaseUrl + taskCategaryBean.getCate_pic())
                    .into((ImageView) holder.getView(R.id.uiframe));
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        if(position==mDatas.size()-1){
            // Casts the top activity to MainActivity, so this adapter has to be shown while
            // MainActivity is on top.
            MainActivity topActivity = (MainActivity) ActivityUtils.getTopActivity();
            topActivity.setCurrent(1);
        }else{
            HallActivity.open(mDatas.get(position));
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
