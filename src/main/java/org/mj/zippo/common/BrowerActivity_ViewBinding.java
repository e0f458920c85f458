/*
 * Binds BrowerActivity's root LinearLayout for ButterKnife and releases it. The constructor looks
 * the view up by id in the given view, or in the window's decor view when no view is given. unbind
 * clears the field once.
 */
package org.mj.zippo.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.mj.zippo.R;

public class BrowerActivity_ViewBinding implements Unbinder {
  private BrowerActivity target;

  @UiThread
  public BrowerActivity_ViewBinding(BrowerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowerActivity_ViewBinding(BrowerActivity target, View source) {
    this.target = target;

    target.activityPlatformIntroduce = Utils.findRequiredViewAsType(source, R.id.activity_platform_introduce, "field 'activityPlatformIntroduce'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowerActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityPlatformIntroduce = null;
  }
}
