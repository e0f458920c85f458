/*
 * Binds task rows showing category image, title, progress text and money. A tap on a row checks
 * with the server whether the user may do tasks before the task detail opens. The context given to
 * the adapter has to be an Activity that is also an RxActivity, because checkLimitState casts it
 * to both.
 */
package com.velriria.money.ui.mainFragment;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.velriria.money.R;
import com.velriria.money.bean.LimitBean;
import com.velriria.money.bean.TaskBean;
import com.velriria.money.constants.Constants;
import com.velriria.money.net.AdminNetManager;
import com.velriria.money.ui.me.PayYajinActivity;
import com.velriria.money.ui.mianDetail.TaskDetailActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.rxlife.RxActivity;
import org.mj.zippo.utils.PromptDialogUtils;

public class IndexCommonAdapter extends CommonAdapter<TaskBean> {

    public IndexCommonAdapter(Context context, List<TaskBean> datas) {
        super(context, R.layout.fragment_index_recycler_item, datas);
    }

    @Override
    protected void convert(ViewHolder holder, TaskBean o, int position) {
        ImageView imageview = holder.getView(R.id.headerIv);
        Glide.with(mContext)
                .load(RetrofitManager.picbaseUrl + o.getCate_pic())
                .into(imageview);
        holder.setText(R.id.titleTv, o.getA_title());
        // The progress text is set only for tasks that are not new; a new task's row is cleared,
        // since views are recycled.
        if (!o.isNewTask()) {
            // For example, order_peonumber 3 and a_num 7 produce "3人已赚剩7个".
            holder.setText(R.id.content, o.getOrder_peonumber() + "人已赚剩" + o.getA_num() + "个");
        } else {
            holder.setText(R.id.content, "");
        }
        holder.setText(R.id.money, "¥" + o.getA_money());
        // The listener is reset on every bind and captures this row's bean, so a recycled view
        // always acts on the task it currently shows.
        holder.getView(R.id.root).setOnClickListener(v ->
                checkLimitState(o)
        );
    }

    private void checkLimitState(TaskBean o) {
        // The cast requires the adapter's context to be an Activity.
        PromptDialog prompDialog = PromptDialogUtils.getPrompDialog((Activity) mContext);
        prompDialog.showLoading("请等待");
        // Uses type 1 for doing tasks. The request ends when the screen is destroyed, so the
        // callback never runs on a closed screen.
        RetrofitManager.getInstance()
                .create(AdminNetManager.class)
                .judgment(SPUtils.getInstance().getString("userid"), 1)
                .compose(((RxActivity) mContext).<CommonResonseBean<LimitBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonResonseBean<LimitBean>>(prompDialog) {
                    @Override
                    public void onSuccess(CommonResonseBean<LimitBean> value) {
                        if (value.getCode() == 200) {
                            LimitBean data = value.getData();
                            // Only one flag is checked here, not the three the hall's publish
                            // check uses. If it is zero a dialog is shown; otherwise the detail
                            // opens.
                            if (data.getTask_deposit() == 0) {
                                new AlertDialog.Builder(mContext)
                                        .setTitle("缴纳押金")
                                        .setMessage("用户缴纳押金后才能做任务")
                                        .setPositiveButton("交押金",
                                                (dialog1, which) -> PayYajinActivity.open(Constants.DOTASK))
                                        .setNegativeButton("取消", null)
                                        .show();
                            } else {
                                // The numeric id becomes a string through concatenation with "";
                                // for example, 42 becomes "42".
                                TaskDetailActivity.open(o.getA_id() + "",0);
                            }
                        } else {
                            // For any code other than 200, the server's message is shown as a
                            // toast.
                            ToastUtils.showShort(value.getMsg());
                        }
                    }
                });


    }
}
