/*
 * Wires the task detail screen's views into fields of a TaskDetailActivity and routes clicks on
 * hostTv, haveZhuanTv and btn to its onViewClicked method, then undoes this on unbind. The
 * constructor looks up each view under the given source view and casts it to the field's type;
 * Butter Knife's Utils fails if a required view is missing or has the wrong type. The three
 * clickable views are also kept in this object's own fields so unbind can remove their listeners.
 * unbind may run only once, and afterwards the activity's view fields are null.
 */
package com.velriria.money.ui.mianDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriria.money.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.mj.zippo.view.ImagePickView;

public class TaskDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private TaskDetailActivity target;

    /**
     * Kept only so unbind can clear the click listener set on hostTv; the next two fields do the
     * same for haveZhuanTv and btn.
     */
    private View view2131296460;
    private View view2131296453;
    private View view2131296336;

    @UiThread
    public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
        // Binds against the window's decor view, so the activity's content must already be set
        // before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskDetailActivity_ViewBinding(final TaskDetailActivity target, View source) {
        this.target = target;

        View view;
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
        // hostTv is both a field and a click source, so it is looked up untyped first and cast
        // separately, which lets the same view reference be stored for unbind.
        view = Utils.findRequiredView(source, R.id.hostTv, "field 'hostTv' and method 'onViewClicked'");
        target.hostTv = Utils.castView(view, R.id.hostTv, "field 'hostTv'", TextView.class);
        view2131296460 = view;
        // Every listener calls the same onViewClicked, so that handler has to tell the three views
        // apart by the view it receives; the debouncing base class keeps a rapid repeat tap from
        // being handled twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.haveZhuanTv, "field 'haveZhuanTv' and method 'onViewClicked'");
        target.haveZhuanTv = Utils.castView(view, R.id.haveZhuanTv, "field 'haveZhuanTv'", TextView.class);
        view2131296453 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
        target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
        view2131296336 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imagevieW = Utils.findRequiredViewAsType(source, R.id.imagevieW, "field 'imagevieW'", ImageView.class);
        target.taskTitle = Utils.findRequiredViewAsType(source, R.id.taskTitle, "field 'taskTitle'", TextView.class);
        target.taskMoney = Utils.findRequiredViewAsType(source, R.id.taskMoney, "field 'taskMoney'", TextView.class);
        target.taskTime = Utils.findRequiredViewAsType(source, R.id.taskTime, "field 'taskTime'", TextView.class);
        target.taskDetailTv = Utils.findRequiredViewAsType(source, R.id.taskDetailTv, "field 'taskDetailTv'", TextView.class);
        target.taskKeyWord = Utils.findRequiredViewAsType(source, R.id.taskKeyWord, "field 'taskKeyWord'", TextView.class);
        target.imagePickView = Utils.findRequiredViewAsType(source, R.id.pickView, "field 'imagePickView'", ImagePickView.class);
        target.taskStepDesc = Utils.findRequiredViewAsType(source, R.id.task_stepDesc, "field 'taskStepDesc'", EditText.class);
        // The RecyclerView field is bound to the layout id dddddd, so renaming that id in the
        // layout must be mirrored here.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dddddd, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call throw at the check above
        // instead of running again.
        this.target = null;

        target.titlebar = null;
        target.hostTv = null;
        target.haveZhuanTv = null;
        target.btn = null;
        target.imagevieW = null;
        target.taskTitle = null;
        target.taskMoney = null;
        target.taskTime = null;
        target.taskDetailTv = null;
        target.taskKeyWord = null;
        target.imagePickView = null;
        target.taskStepDesc = null;
        target.recyclerView = null;

        // Listeners are removed from the views themselves because each anonymous listener holds
        // the activity, which would otherwise stay reachable from the view hierarchy.
        view2131296460.setOnClickListener(null);
        view2131296460 = null;
        view2131296453.setOnClickListener(null);
        view2131296453 = null;
        view2131296336.setOnClickListener(null);
        view2131296336 = null;
    }
}
