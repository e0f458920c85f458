package org.mj.zippo.itemdivider;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid lines drawn with the given drawable: one under each cell and one to its right, as thick as
 * the drawable's intrinsic height and width.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public DividerGridItemDecoration(Drawable drawable) {
        this.mDivider = drawable;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line under the cell, across the cell and the vertical line on its right.
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin + dividerWidth();
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + dividerHeight());
            mDivider.draw(c);
            // The line on the right of the cell, down its full height.
            int vLeft = child.getRight() + params.rightMargin;
            mDivider.setBounds(vLeft, child.getTop() - params.topMargin, vLeft + dividerWidth(), child.getBottom() + params.bottomMargin);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = 1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        int position = parent.getChildAdapterPosition(view);
        // The last column draws no line on its right.
        boolean lastColumn = position >= 0 && (position + 1) % spanCount == 0;
        outRect.set(0, 0, lastColumn ? 0 : dividerWidth(), dividerHeight());
    }

    private int dividerWidth() {
        return Math.max(mDivider.getIntrinsicWidth(), 1);
    }

    private int dividerHeight() {
        return Math.max(mDivider.getIntrinsicHeight(), 1);
    }
}
