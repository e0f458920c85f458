/*
 * Makes the trailing protocol name in a TextView clickable by wrapping the text's last characters
 * in a MyProtocolSpannable built from the stored context.
 */
package org.mj.zippo.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class ProtocolHelper {
    private Context context;

    public ProtocolHelper(Context activity) {
        this.context = activity;
    }

    /**
     * 为文本末尾的协议名设置可点击样式
     *
     * @param mProtocolTv 文本框
     */
    public void bindSpan(TextView mProtocolTv) {
        CharSequence tvTxt = mProtocolTv.getText();
        Spannable spannedTxt = new SpannableString(tvTxt);
        // The span covers the last 10 characters, the length of the marker string. The text must
        // therefore end with that marker and be at least that long: a 16-character text gets a
        // span from 6 to 16. A shorter text gives a negative start, and setSpan throws.
        spannedTxt.setSpan(new MyProtocolSpannable(context), tvTxt.length() - "<<用户注册协议>>".length(), tvTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mProtocolTv.setText(spannedTxt);
        // Without LinkMovementMethod, taps are not routed to the span.
        mProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        mProtocolTv.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
    }
}
