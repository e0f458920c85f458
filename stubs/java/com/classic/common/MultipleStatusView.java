// Stand-in for the MultipleStatusView library (com.classic.common): a FrameLayout whose children
// are the content; showLoading/showEmpty/showError/showNoNetwork hide the content and show one
// generated text view with the state's text, showContent shows the content again.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MultipleStatusView extends FrameLayout {
    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_NO_NETWORK = 4;

    private TextView statusView;
    private int viewStatus = STATUS_CONTENT;

    public MultipleStatusView(Context context) {
        super(context);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void showContent() {
        viewStatus = STATUS_CONTENT;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == statusView ? GONE : VISIBLE);
        }
    }

    public void showLoading() {
        showStatus(STATUS_LOADING, "加载中…");
    }

    public void showEmpty() {
        showStatus(STATUS_EMPTY, "暂无数据");
    }

    public void showError() {
        showStatus(STATUS_ERROR, "加载失败");
    }

    public void showNoNetwork() {
        showStatus(STATUS_NO_NETWORK, "无法连接网络");
    }

    /**
     * Every state reuses one text view with fixed text, unlike the library, which shows a separate
     * layout for each state.
     */
    private void showStatus(int status, String text) {
        viewStatus = status;
        if (statusView == null) {
            statusView = new TextView(getContext());
            statusView.setGravity(Gravity.CENTER);
            statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        statusView.setText(text);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == statusView ? VISIBLE : GONE);
        }
    }
}
