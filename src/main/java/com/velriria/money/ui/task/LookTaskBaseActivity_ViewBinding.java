/*
 * Wires a LookTaskBaseActivity to its layout. The constructor looks up each required view by id,
 * casts it to its expected type and stores it in the activity's fields. It also gives the sbdetail
 * button a debounced click handler that forwards to the activity's onViewClicked. unbind reverses
 * this by clearing those fields and the listener, and it may run only once per binding.
 */
package com.velriria.money.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.allen.library.SuperButton;
import com.velriria.money.R;

public class LookTaskBaseActivity_ViewBinding implements Unbinder {
  private LookTaskBaseActivity target;

  /**
   * Kept so unbind can still detach the click listener after the activity's own sbdetail field has
   * been cleared.
   */
  private View sbdetailView;

  @UiThread
  public LookTaskBaseActivity_ViewBinding(LookTaskBaseActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookTaskBaseActivity_ViewBinding(final LookTaskBaseActivity target, View source) {
    this.target = target;

    target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CircleImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.renwushijian = Utils.findRequiredViewAsType(source, R.id.renwushijian, "field 'renwushijian'", TextView.class);
    target.wanchengshijian = Utils.findRequiredViewAsType(source, R.id.wanchengshijian, "field 'wanchengshijian'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.sbdetail, "field 'sbdetail' and method 'onViewClicked'");
    target.sbdetail = Utils.castView(view, R.id.sbdetail, "field 'sbdetail'", SuperButton.class);
    sbdetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.weitongguoTitle = Utils.findRequiredViewAsType(source, R.id.weitongguoTitle, "field 'weitongguoTitle'", TextView.class);
    target.weitongguocontent = Utils.findRequiredViewAsType(source, R.id.weitongguocontent, "field 'weitongguocontent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookTaskBaseActivity target = this.target;
    // target is nulled right after this check, so any later unbind call trips it and fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cv = null;
    target.titleTv = null;
    target.renwushijian = null;
    target.wanchengshijian = null;
    target.sbdetail = null;
    target.weitongguoTitle = null;
    target.weitongguocontent = null;

    // Detaching the listener drops the anonymous handler's reference to the activity.
    sbdetailView.setOnClickListener(null);
    sbdetailView = null;
  }
}
