// Stand-in for the CommonTitleBar library (com.wuhenzhizao.titlebar): a title bar with a left,
// a centre and a right TextView, filled from app:leftText, app:centerText and app:rightText.
// Its attributes (stubs/res/values/attrs.xml) are compiled into the app's resources, so it reads
// them through com.wuhenzhizao.titlebar.R, which aapt writes with the app's ids.
package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wuhenzhizao.titlebar.R;

public class CommonTitleBar extends RelativeLayout {
    private final TextView leftTextView;
    private final TextView centerTextView;
    private final TextView rightTextView;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        leftTextView = addText(a.getString(R.styleable.CommonTitleBar_leftText), 15, ALIGN_PARENT_LEFT);
        centerTextView = addText(a.getString(R.styleable.CommonTitleBar_centerText), 18, CENTER_IN_PARENT);
        rightTextView = addText(a.getString(R.styleable.CommonTitleBar_rightText), 15, ALIGN_PARENT_RIGHT);
        a.recycle();
    }

    private TextView addText(CharSequence text, int sizeSp, int rule) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        tv.setPadding(padding, 0, padding, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        addView(tv, lp);
        return tv;
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }
}
