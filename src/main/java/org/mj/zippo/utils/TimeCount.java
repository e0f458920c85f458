/*
 * Runs a countdown on a TextView. Each tick disables it and shows the remaining whole seconds; at
 * the end it is re-enabled with a final label.
 */
package org.mj.zippo.utils;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

public class TimeCount extends CountDownTimer {
    private TextView textView;
    private String mCountingInfo;
    private String mCountFinishInfo;

    public TimeCount(long millisInFuture, long countDownInterval, TextView textView, String countingInfo, String countFinishInfo) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.mCountingInfo = countingInfo;
        this.mCountFinishInfo = countFinishInfo;
    }

    @Override
    public void onFinish() {//计时完毕时触发
        // A null or empty finish text falls back to the built-in label.
        if (!TextUtils.isEmpty(mCountFinishInfo)) {
            textView.setText(mCountFinishInfo);
        } else {
            textView.setText("重新验证");
        }
        textView.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {//计时过程显示
        textView.setEnabled(false);
        if (!TextUtils.isEmpty(mCountingInfo)) {
            // Integer division truncates the time: 4999 ms left shows 4, so countingInfo "Wait"
            // reads "Wait(4)". Without countingInfo the text is the number plus a seconds suffix.
            textView.setText(mCountingInfo + "(" + millisUntilFinished / 1000 + ")");
        } else {
            textView.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
