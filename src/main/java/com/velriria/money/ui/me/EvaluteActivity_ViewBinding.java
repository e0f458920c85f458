/*
 * Connects the evaluation screen's fields to the views in its layout and sends submit-button taps
 * to onViewClicked. The constructor finds each view by id and fails with a message naming the
 * field if one is absent. unbind sets every bound field back to null and removes the tap listener,
 * and it may be called only once.
 */
package com.velriria.money.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.velriria.money.R;

public class EvaluteActivity_ViewBinding implements Unbinder {
  private EvaluteActivity target;

  /**
   * Held so unbind can detach the click listener from the submit button.
   */
  private View view2131296684;

  @UiThread
  public EvaluteActivity_ViewBinding(EvaluteActivity target) {
    // Without an explicit root, lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluteActivity_ViewBinding(final EvaluteActivity target, View source) {
    this.target = target;

    View view;
    // The string names the field so that a missing view produces a readable error.
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.titletV = Utils.findRequiredViewAsType(source, R.id.titletV, "field 'titletV'", TextView.class);
    target.userHeader = Utils.findRequiredViewAsType(source, R.id.userHeader, "field 'userHeader'", CircleImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submitBtn, "field 'submitBtn'", Button.class);
    view2131296684 = view;
    // Debouncing ignores a second tap that comes right after the first, so one evaluation is not
    // sent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluteActivity target = this.target;
    // The target is cleared on the first call, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.titletV = null;
    target.userHeader = null;
    target.userNameTv = null;
    target.content = null;
    target.submitBtn = null;

    // Removing the listener drops the button's reference back to the activity.
    view2131296684.setOnClickListener(null);
    view2131296684 = null;
  }
}
