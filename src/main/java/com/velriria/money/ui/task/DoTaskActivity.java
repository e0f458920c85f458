/*
 * Reuses the task detail screen unchanged and adds an open helper that starts it with a task id
 * and an int type in the extras under "taskid" and "type".
 */
package com.velriria.money.ui.task;

import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.velriria.money.ui.mianDetail.TaskDetailActivity;

public class DoTaskActivity extends TaskDetailActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    public static void open(String taskid, int type){
        Bundle bundle=new Bundle();
        bundle.putString("taskid",taskid);
        bundle.putInt("type",type);
        ActivityUtils.startActivity(bundle,DoTaskActivity.class);
    }
}
