package org.mj.zippo.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import org.mj.zippo.R;

/**
 * The look of the agreement name at the end of the agreement line: primary colour, not underlined.
 * The tap itself is left to the TextView's own click listener (which opens the agreement), so the
 * span does nothing more on click.
 */
public class MyProtocolSpannable extends ClickableSpan {
    private final Context context;

    public MyProtocolSpannable(Context context) {
        this.context = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
    }
}
