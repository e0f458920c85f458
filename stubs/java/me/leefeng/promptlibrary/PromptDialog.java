// Stand-in for the PromptLibrary (me.leefeng.promptlibrary): a prompt drawn over the activity's
// content (a view added to android.R.id.content that takes the touches): loading with a spinner
// until dismiss, or an error text that goes away by itself after two seconds. Dismissing only
// removes the view, so it is safe after the activity has finished.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PromptDialog {
    private static final long ERROR_SHOW_MILLIS = 2000;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
    private FrameLayout overlay;
    private ProgressBar progressBar;
    private TextView textView;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void showLoading(String msg) {
        showLoading(msg, true);
    }

    /**
     * withAnim asks for a show animation; this stand-in shows the prompt at once either way.
     */
    public void showLoading(String msg, boolean withAnim) {
        show(msg, true);
    }

    public void showError(String msg) {
        show(msg, false);
        handler.postDelayed(dismissRunnable, ERROR_SHOW_MILLIS);
    }

    public void dismiss() {
        handler.removeCallbacks(dismissRunnable);
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    private void show(String msg, boolean loading) {
        handler.removeCallbacks(dismissRunnable);
        if (overlay == null) {
            createOverlay();
        }
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        textView.setText(msg);
        if (overlay.getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void createOverlay() {
        overlay = new FrameLayout(activity);
        // Clickable so that the screen under the prompt gets no touches while it shows.
        overlay.setClickable(true);
        int padding = dp(16);

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(8));
        box.setBackground(background);

        progressBar = new ProgressBar(activity);
        box.addView(progressBar);
        textView = new TextView(activity);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        box.addView(textView);

        overlay.addView(box, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }
}
