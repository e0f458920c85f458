/*
 * Base for item delegates that build their row view in code through getItemView, so the layout id
 * it reports is 0.
 */
package com.zhy.adapter.recyclerview.base;

import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractItemViewDelegate<T> implements ItemViewDelegate<T> {

    public abstract View getItemView(ViewGroup parent);

    @Override
    public int getItemViewLayoutId() {
        return 0;
    }

}
