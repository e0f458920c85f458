/*
 * Wires ShenheActivity's annotated fields to views in its layout and routes both verdict buttons
 * to onViewClicked. unbind() undoes all of it.
 */
package com.velriria.money.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.allen.library.SuperButton;
import com.velriria.money.R;

import org.mj.zippo.view.RecyclerViewImage;

public class ShenheActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null by unbind().
   */
  private ShenheActivity target;

  /**
   * The button views are kept only so that unbind() can remove their listeners.
   */
  private View passSBView;
  private View noSBView;

  @UiThread
  public ShenheActivity_ViewBinding(ShenheActivity target) {
    // Binds against the window's decor view, which holds the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShenheActivity_ViewBinding(final ShenheActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a wrong view type throws, with the field name in
    // the message.
    target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CircleImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.renwushijian = Utils.findRequiredViewAsType(source, R.id.renwushijian, "field 'renwushijian'", TextView.class);
    target.wanchengshijian = Utils.findRequiredViewAsType(source, R.id.wanchengshijian, "field 'wanchengshijian'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", SuperButton.class);
    target.recyclerviewImage = Utils.findRequiredViewAsType(source, R.id.recyclerviewImage, "field 'recyclerviewImage'", RecyclerViewImage.class);
    target.conentTv = Utils.findRequiredViewAsType(source, R.id.conentTv, "field 'conentTv'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.passSB, "field 'passSB' and method 'onViewClicked'");
    target.passSB = Utils.castView(view, R.id.passSB, "field 'passSB'", SuperButton.class);
    passSBView = view;
    // Clicks pass through the debouncing listener, so rapid repeated taps are filtered out before
    // they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.noSB, "field 'noSB' and method 'onViewClicked'");
    target.noSB = Utils.castView(view, R.id.noSB, "field 'noSB'", SuperButton.class);
    noSBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noPassContent = Utils.findRequiredViewAsType(source, R.id.noPassContent, "field 'noPassContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShenheActivity target = this.target;
    // A second call to unbind() throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cv = null;
    target.titleTv = null;
    target.renwushijian = null;
    target.wanchengshijian = null;
    target.tips = null;
    target.recyclerviewImage = null;
    target.conentTv = null;
    target.passSB = null;
    target.noSB = null;
    target.noPassContent = null;

    // Removing the listeners means the buttons no longer keep the activity reachable after
    // unbinding.
    passSBView.setOnClickListener(null);
    passSBView = null;
    noSBView.setOnClickListener(null);
    noSBView = null;
  }
}
