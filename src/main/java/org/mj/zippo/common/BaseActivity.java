package org.mj.zippo.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import me.leefeng.promptlibrary.PromptDialog;

import org.mj.zippo.rxlife.RxActivity;
import org.mj.zippo.utils.PromptDialogUtils;

/**
 * Base of every screen: a prompt dialog for loading and errors, the title bar set-up, and a swipe
 * from the left edge to the right that goes back (on unless setSwipeBackEnable(false)).
 */
public class BaseActivity extends RxActivity {

    protected PromptDialog prompDialog;

    private boolean swipeBackEnable = true;
    /**
     * Where a swipe from the left edge started, or -1 while no such swipe is going on.
     */
    private float swipeStartX = -1;
    private float swipeStartY;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created right in onCreate, so a subclass can show loading straight after super.onCreate.
        prompDialog = PromptDialogUtils.getPrompDialog(this);
    }

    /**
     * Shows the title in the middle of the bar; tapping its left side goes back.
     */
    public void initTitleBarView(CommonTitleBar titleBar, String title) {
        titleBar.getCenterTextView().setText(title);
        titleBar.getLeftTextView().setOnClickListener(v -> onBackPressed());
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            // The thresholds are in dp. At density 3, 20dp is 60px and 100dp is 300px.
            float density = getResources().getDisplayMetrics().density;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Only a touch starting within 20dp of the left edge can be a swipe back.
                    swipeStartX = ev.getX() <= 20 * density ? ev.getX() : -1;
                    swipeStartY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // If the touch did not start at the edge, swipeStartX is -1 and the check
                    // below rejects it.
                    float dx = ev.getX() - swipeStartX;
                    // Goes back after a mostly horizontal move of at least 100dp to the right.
                    if (swipeStartX >= 0 && dx >= 100 * density && Math.abs(ev.getY() - swipeStartY) < dx) {
                        swipeStartX = -1;
                        // The views already got DOWN. Sending them a CANCEL copy instead of UP
                        // keeps a pressed button from firing a click.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        // The copy from obtain is recycled once dispatched. ev itself is not
                        // recycled here.
                        cancel.recycle();
                        onBackPressed();
                        // Consumed, so the UP never reaches the views.
                        return true;
                    }
                    // An UP that is too short or too steep ends tracking and is passed on as
                    // usual.
                    swipeStartX = -1;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    swipeStartX = -1;
                    break;
            }
        }
        // Every other event still reaches the views, also while a swipe is being tracked or when
        // swipe back is off.
        return super.dispatchTouchEvent(ev);
    }
}
