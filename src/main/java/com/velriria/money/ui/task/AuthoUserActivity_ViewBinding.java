/*
 * Binds the verification form's views to AuthoUserActivity's fields and sends clicks on rightTopTv
 * and authSb to its single onViewClicked(View) method. The constructor looks up every required
 * view under the source view, and the two clickable ones are also held here so unbind can strip
 * their listeners. unbind nulls the activity's view fields and may be called only once.
 */
package com.velriria.money.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.velriria.money.R;

public class AuthoUserActivity_ViewBinding implements Unbinder {
    private AuthoUserActivity target;

    /**
     * Holds the rightTopTv view for unbind; the next field holds authSb.
     */
    private View view2131296596;
    private View view2131296320;

    @UiThread
    public AuthoUserActivity_ViewBinding(AuthoUserActivity target) {
        // Uses the decor view as the search root, so the activity's layout must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthoUserActivity_ViewBinding(final AuthoUserActivity target, View source) {
        this.target = target;

        View view;
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", EditText.class);
        target.idenNum = Utils.findRequiredViewAsType(source, R.id.idenNum, "field 'idenNum'", EditText.class);
        target.iphone = Utils.findRequiredViewAsType(source, R.id.iphone, "field 'iphone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rightTopTv, "field 'rightTopTv' and method 'onViewClicked'");
        target.rightTopTv = Utils.castView(view, R.id.rightTopTv, "field 'rightTopTv'", TextView.class);
        view2131296596 = view;
        // The listener passes the clicked view through, which is what lets onViewClicked switch on
        // its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.codeEt = Utils.findRequiredViewAsType(source, R.id.codeEt, "field 'codeEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.authSb, "field 'authSb' and method 'onViewClicked'");
        // authSb is cast to SuperButton, so the layout must declare that type for this id or the
        // cast fails.
        target.authSb = Utils.castView(view, R.id.authSb, "field 'authSb'", SuperButton.class);
        view2131296320 = view;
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
        AuthoUserActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of repeating the work.
        this.target = null;

        target.userName = null;
        target.idenNum = null;
        target.iphone = null;
        target.rightTopTv = null;
        target.codeEt = null;
        target.authSb = null;
        target.cardView = null;
        target.activityLogin = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // each hold the activity.
        view2131296596.setOnClickListener(null);
        view2131296596 = null;
        view2131296320.setOnClickListener(null);
        view2131296320 = null;
    }
}
