// Stand-in for the AndroidUtilCode library (com.blankj.utilcode.util). The only served version,
// utilcode 1.30.7, is built on androidx, and its resources clash with the support library's in
// aapt, so the members the app calls are written here.
// SpanUtils builds styled text: each append starts a new part, and the setters style the part
// appended last.
package com.blankj.utilcode.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public final class SpanUtils {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int partStart;

    public SpanUtils append(CharSequence text) {
        partStart = builder.length();
        builder.append(text);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        return setSpan(new ForegroundColorSpan(color));
    }

    public SpanUtils setFontSize(int size, boolean isSp) {
        return setSpan(new AbsoluteSizeSpan(size, isSp));
    }

    private SpanUtils setSpan(Object span) {
        builder.setSpan(span, partStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        return builder;
    }
}
