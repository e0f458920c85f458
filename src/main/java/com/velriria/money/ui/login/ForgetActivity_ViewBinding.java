/*
 * Connects ForgetActivity's fields to its views and clicks. The constructor looks up each required
 * view by id in source, casts it to the field's type and assigns it. The three buttons also get
 * debounced listeners that all forward to onViewClicked, and those views are kept so unbind can
 * detach them. unbind nulls every field and listener, and it may run only once.
 */
package com.velriria.money.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.velriria.money.R;

public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the next two fields serve the same
   * purpose.
   */
  private View view2131296596;

  private View view2131296587;

  private View view2131296593;

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // Without an explicit root, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    // The "required" lookups throw if the id is missing from source; the text names the field in
    // that error.
    target.iphone = Utils.findRequiredViewAsType(source, R.id.iphone, "field 'iphone'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rightTopTv, "field 'rightTopTv' and method 'onViewClicked'");
    target.rightTopTv = Utils.castView(view, R.id.rightTopTv, "field 'rightTopTv'", SuperButton.class);
    view2131296596 = view;
    // A debouncing listener ignores another click that comes before the first is handled, so a
    // double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.newpassword = Utils.findRequiredViewAsType(source, R.id.newpassword, "field 'newpassword'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.codeEt, "field 'codeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.registerSb, "field 'registerSb' and method 'onViewClicked'");
    target.registerSb = Utils.castView(view, R.id.registerSb, "field 'registerSb'", SuperButton.class);
    view2131296587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.returnSb, "field 'returnSb' and method 'onViewClicked'");
    target.returnSb = Utils.castView(view, R.id.returnSb, "field 'returnSb'", SuperButton.class);
    view2131296593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", LinearLayout.class);
    target.activityLogin = Utils.findRequiredViewAsType(source, R.id.activity_login, "field 'activityLogin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iphone = null;
    target.rightTopTv = null;
    target.password = null;
    target.newpassword = null;
    target.codeEt = null;
    target.registerSb = null;
    target.returnSb = null;
    target.cardView = null;
    target.activityLogin = null;

    // Listeners are cleared before the references are dropped, so the views stop calling into the
    // old activity.
    view2131296596.setOnClickListener(null);
    view2131296596 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
  }
}
