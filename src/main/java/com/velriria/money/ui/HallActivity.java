package com.velriria.money.ui;

import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.velriria.money.R;
import com.velriria.money.bean.TaskCategaryBean;
import com.velriria.money.ui.mainFragment.HallFragment;

import org.mj.zippo.common.MultiStatusActivity;

/**
 * The task hall for one category: the category's name as title over a HallFragment that starts
 * filtered by that category.
 */
public class HallActivity extends MultiStatusActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must hold a TaskCategaryBean under "bean", as open() puts it. Without it,
        // getExtras() or bean is null and this throws.
        TaskCategaryBean bean = getIntent().getExtras().getParcelable("bean");
        initTitleBarView(titlebar, bean.getCate_name());
        // Added only once; after a re-creation the fragment manager restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, HallFragment.newInstance(bean))
                    .commit();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_hall;
    }

    /**
     * Starts the hall for bean's category. bean's cate_name becomes the title.
     */
    public static void open(TaskCategaryBean bean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", bean);
        ActivityUtils.startActivity(bundle, HallActivity.class);
    }
}
