/*
 * A vertical LinearLayout that collapses to zero height and expands back with a 200 ms height
 * animation. After its first layout it remembers its full height in mHeight, and every later
 * expand animates to that height. Collapsing, whether instant or animated, works by rewriting
 * layoutParams.height. mState is true while expanded and is flipped by closeView and openView, so
 * toggle is the call that keeps the state and the direction in step.
 */
package org.mj.zippo.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import org.mj.zippo.R;

public class ExpandLinearLayout extends LinearLayout {
    private static final String TAG = "ExpandLinearLayout";
    /**
     * true means expanded. It starts expanded unless the isDefaultExpand attribute or
     * setDefaultExpandle says otherwise.
     */
    private boolean mState = true;
    private int mHeight;
    private int mWidth;
    private boolean isDefaultExpandle;

    /**
     * This only collapses, and without animation; passing true marks the view expanded but does
     * not reopen it.
     */
    public void setDefaultExpandle(boolean defaultExpand) {
        this.mState = defaultExpand;
        if (!mState) {
            fastCloseView();
        }
    }

    public ExpandLinearLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ExpandLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ExpandLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Views built in code without attributes return here. They skip the vertical orientation
        // and the height listener, so mHeight stays 0 and openView animates from 0 to 0.
        if (attrs == null) return;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ExpandLinearLayout);
        isDefaultExpandle = array.getBoolean(R.styleable.ExpandLinearLayout_isDefaultExpand, true);
        mState = isDefaultExpandle;
        array.recycle();
        setOrientation(VERTICAL);
        // Record the expanded size after the first layout pass
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The size is captured while the view is still at full height, so mHeight is what
                // openView restores. A view that starts collapsed is closed only after this
                // capture.
                mHeight = getHeight();
                mWidth = getWidth();
                if (!mState) {
                    fastCloseView();
                }
                Log.e(TAG, "onGlobalLayout: " + mHeight);
                // Removing the listener stops later layouts, including the collapsed one at height
                // 0, from overwriting the stored size.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void fastCloseView() {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        // A view not yet attached to a parent has no layout params, so new ones are made with the
        // recorded width and zero height.
        if (layoutParams == null) {
            layoutParams = new LayoutParams(mWidth, 0);
        } else {
            layoutParams.height = 0;
        }
        setLayoutParams(layoutParams);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void closeView() {
        // This flips the state rather than setting it: calling closeView twice puts mState back to
        // true while the view stays collapsed.
        mState = !mState;
        animater(mHeight, 0);
    }

    /**
     * Drives the height from start to end over 200 ms and writes each frame's value into
     * layoutParams.height. For example, closeView on a 300 px view steps the height from 300 down
     * to 0.
     */
    private void animater(int start, int end) {
        ValueAnimator valueAnimator = ValueAnimator
                .ofInt(start, end)
                .setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LayoutParams layoutParams = (LayoutParams) getLayoutParams();
                Integer height = (Integer) animation.getAnimatedValue();
                if (layoutParams == null) {
                    layoutParams = new LayoutParams(mWidth, height);
                } else {
                    layoutParams.height = height;
                }
                setLayoutParams(layoutParams);
            }
        });
        valueAnimator.start();
    }

    public void openView() {
        mState = !mState;
        animater(0, mHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void toggle() {
        // The direction is chosen from mState, so each call reverses the previous one.
        if (mState) {
            closeView();
        } else {
            openView();
        }
    }

    public boolean getCurrentState() {
        return mState;
    }
}
