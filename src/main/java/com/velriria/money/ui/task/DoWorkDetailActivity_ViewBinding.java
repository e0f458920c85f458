/*
 * Looks up each view the activity annotates, assigns it to the matching field, and wires the
 * detail button's clicks to onViewClicked. The one-argument constructor searches the window's
 * decor view. Every lookup is required, so a missing id or wrong view type fails at bind time.
 * unbind reverses the work: it clears the fields, removes the click listener and drops the target,
 * and a second call throws.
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

import org.mj.zippo.view.RecyclerViewImage;

public class DoWorkDetailActivity_ViewBinding implements Unbinder {
  private DoWorkDetailActivity target;

  /**
   * Keeps the detail button so unbind can remove its listener.
   */
  private View view2131296615;

  @UiThread
  public DoWorkDetailActivity_ViewBinding(DoWorkDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoWorkDetailActivity_ViewBinding(final DoWorkDetailActivity target, View source) {
    this.target = target;

    View view;
    target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CircleImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.renwushijian = Utils.findRequiredViewAsType(source, R.id.renwushijian, "field 'renwushijian'", TextView.class);
    target.wanchengshijian = Utils.findRequiredViewAsType(source, R.id.wanchengshijian, "field 'wanchengshijian'", TextView.class);
    // The button is found once and serves both the field and the click listener, which is why the
    // error text names both.
    view = Utils.findRequiredView(source, R.id.sbdetail, "field 'sbdetail' and method 'onViewClicked'");
    target.sbdetail = Utils.castView(view, R.id.sbdetail, "field 'sbdetail'", SuperButton.class);
    view2131296615 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a burst of taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.resultTitle = Utils.findRequiredViewAsType(source, R.id.resultTitle, "field 'resultTitle'", TextView.class);
    target.imageContainer = Utils.findRequiredViewAsType(source, R.id.imageContainer, "field 'imageContainer'", RecyclerViewImage.class);
    target.taskTitle = Utils.findRequiredViewAsType(source, R.id.taskTitle, "field 'taskTitle'", TextView.class);
    target.taskContent = Utils.findRequiredViewAsType(source, R.id.taskContent, "field 'taskContent'", TextView.class);
    target.weitongguoTitle = Utils.findRequiredViewAsType(source, R.id.weitongguoTitle, "field 'weitongguoTitle'", TextView.class);
    target.weitongguocontent = Utils.findRequiredViewAsType(source, R.id.weitongguocontent, "field 'weitongguocontent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoWorkDetailActivity target = this.target;
    // A null target means unbind already ran; throwing makes a double unbind fail loudly instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cv = null;
    target.titleTv = null;
    target.renwushijian = null;
    target.wanchengshijian = null;
    target.sbdetail = null;
    target.resultTitle = null;
    target.imageContainer = null;
    target.taskTitle = null;
    target.taskContent = null;
    target.weitongguoTitle = null;
    target.weitongguocontent = null;

    // Removing the listener stops the button from calling into the activity after unbinding.
    view2131296615.setOnClickListener(null);
    view2131296615 = null;
  }
}
