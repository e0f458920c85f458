/*
 * Binds a list of task categories to rows of the task_category layout through the CommonAdapter
 * base, which inflates one row per item and calls convert to put the category name into it.
 */
package com.velriria.money.ui.mainFragment;

import android.content.Context;

import com.velriria.money.R;
import com.velriria.money.bean.TaskCategaryBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CategoryAdapter extends CommonAdapter<TaskCategaryBean> {


    public CategoryAdapter(Context context, List<TaskCategaryBean> datas) {
        super(context, R.layout.task_category, datas);
    }

    @Override
    protected void convert(ViewHolder holder, TaskCategaryBean taskCategaryBean, int position) {
        holder.setText(R.id.name, taskCategaryBean.getCate_name());
    }
}
