/*
 * Wires this activity's views to its fields by resource id, and routes clicks on the reward icon
 * and the write-comment text to onViewClicked. The constructor looks up each view under a source
 * root and fails if one is missing. It also keeps the two clickable views so unbind can detach
 * their listeners. unbind then clears every field it set and may run only once.
 */
package com.velriria.money.ui.mainFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.velriria.money.R;

/**
 * Holds the bound activity until unbind sets it to null, which marks the bindings as released.
 */
public class FuliDetailActivity_ViewBinding implements Unbinder {
    private FuliDetailActivity target;

    @UiThread
    public FuliDetailActivity_ViewBinding(FuliDetailActivity target) {
        // Uses the window's decor view as the root, so lookups cover the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FuliDetailActivity_ViewBinding(final FuliDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the
        // quoted text names the field in that error.
        target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
        target.readCountTv = Utils.findRequiredViewAsType(source, R.id.readCountTv, "field 'readCountTv'", TextView.class);
        target.userHeader = Utils.findRequiredViewAsType(source, R.id.userHeader, "field 'userHeader'", CircleImageView.class);
        target.imageContainer = Utils.findRequiredViewAsType(source, R.id.imageContainer, "field 'imageContainer'", RecyclerView.class);
        View view;
        // shang is looked up first as a plain View so the same instance can be cast to the field,
        // stored, and given a listener.
        view = Utils.findRequiredView(source, R.id.shang, "field 'shang' and method 'onViewClicked'");
        target.shang = Utils.castView(view, R.id.shang, "field 'shang'", ImageView.class);
        shangView = view;
        // The debouncing listener passes the clicked view, so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.writeEvaTv, "field 'writeEvaTv' and method 'onViewClicked'");
        target.writeEvaTv = Utils.castView(view, R.id.writeEvaTv, "field 'writeEvaTv'", TextView.class);
        writeEvaTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.zanshangcount = Utils.findRequiredViewAsType(source, R.id.zanshangcount, "field 'zanshangcount'", TextView.class);
        target.zanshangRecyclerView = Utils.findRequiredViewAsType(source, R.id.zanshangRecyclerView, "field 'zanshangRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FuliDetailActivity target = this.target;
        // A second unbind throws, because target was already cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userNameTv = null;
        target.timeTv = null;
        target.readCountTv = null;
        target.userHeader = null;
        target.imageContainer = null;
        target.shang = null;
        target.writeEvaTv = null;
        target.recyclerView = null;
        target.titleTv = null;
        target.content = null;
        target.zanshangcount = null;
        target.zanshangRecyclerView = null;

        // Detaching the listeners drops their references to the activity; this relies on the views
        // stored during construction.
        shangView.setOnClickListener(null);
        shangView = null;
        writeEvaTvView.setOnClickListener(null);
        writeEvaTvView = null;
    }

    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View shangView;
    private View writeEvaTvView;
}
