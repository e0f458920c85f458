/*
 * Connects the feedback screen's fields to the views in its layout and routes submit-button taps
 * to onViewClicked. The constructor looks up each view by id and fails if one is absent. unbind
 * clears every field and detaches the tap listener, and it can run only once.
 */
package com.velriria.money.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriria.money.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class AdviseActivity_ViewBinding implements Unbinder {
  private AdviseActivity target;

  /**
   * Kept so unbind can remove the click listener from the submit button.
   */
  private View view2131296684;

  @UiThread
  public AdviseActivity_ViewBinding(AdviseActivity target) {
    // With no root given, views are looked up from the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviseActivity_ViewBinding(final AdviseActivity target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submitBtn, "field 'submitBtn'", Button.class);
    view2131296684 = view;
    // The debouncing listener drops taps that arrive too close together, so a quick double tap
    // does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.activityFeedBack = Utils.findRequiredViewAsType(source, R.id.activity_feed_back, "field 'activityFeedBack'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdviseActivity target = this.target;
    // A second call throws, because the first call has already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.content = null;
    target.submitBtn = null;
    target.activityFeedBack = null;

    view2131296684.setOnClickListener(null);
    view2131296684 = null;
  }
}
