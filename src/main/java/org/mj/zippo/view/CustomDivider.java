/*
 * Subclass of DividerItemDecoration that adds no behaviour and only passes context and orientation
 * through.
 */
package org.mj.zippo.view;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

public class CustomDivider extends DividerItemDecoration {
    public CustomDivider(Context context, int orientation) {
        super(context, orientation);
    }
}
