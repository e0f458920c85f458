// Stand-in for the SuperTextView library (com.allen.library): a row with a left icon, a left
// text, a right text and a right icon, from app:sLeftIconRes, app:sLeftTextString,
// app:sRightTextString and app:sRightIconRes. An icon view shows once it has something to show.
// Its attributes (stubs/res/values/attrs.xml) are compiled into the app's resources, so it reads
// them through com.allen.library.R, which aapt writes with the app's ids.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allen.library.R;

public class SuperTextView extends RelativeLayout {
    private final ImageView leftIconIV;
    private final TextView leftTextView;
    private final TextView rightTextView;
    private final ImageView rightIconIV;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int margin = dp(15);
        int iconSize = dp(32);

        leftIconIV = new ImageView(context);
        leftIconIV.setId(View.generateViewId());
        leftIconIV.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        leftIconIV.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(iconSize, iconSize);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        lp.leftMargin = margin;
        addView(leftIconIV, lp);

        leftTextView = new TextView(context);
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RIGHT_OF, leftIconIV.getId());
        lp.addRule(CENTER_VERTICAL);
        lp.leftMargin = margin;
        addView(leftTextView, lp);

        rightIconIV = new ImageView(context);
        rightIconIV.setId(View.generateViewId());
        rightIconIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rightIconIV.setVisibility(GONE);
        lp = new LayoutParams(iconSize, iconSize);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        lp.rightMargin = margin;
        addView(rightIconIV, lp);

        rightTextView = new TextView(context);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(LEFT_OF, rightIconIV.getId());
        lp.addRule(CENTER_VERTICAL);
        lp.alignWithParent = true;
        lp.rightMargin = margin;
        addView(rightTextView, lp);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        leftTextView.setText(a.getString(R.styleable.SuperTextView_sLeftTextString));
        rightTextView.setText(a.getString(R.styleable.SuperTextView_sRightTextString));
        int leftIcon = a.getResourceId(R.styleable.SuperTextView_sLeftIconRes, 0);
        if (leftIcon != 0) {
            setLeftIcon(leftIcon);
        }
        int rightIcon = a.getResourceId(R.styleable.SuperTextView_sRightIconRes, 0);
        if (rightIcon != 0) {
            getRightIconIV().setImageResource(rightIcon);
        }
        a.recycle();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public SuperTextView setLeftString(CharSequence text) {
        leftTextView.setText(text);
        return this;
    }

    public SuperTextView setRightString(CharSequence text) {
        rightTextView.setText(text);
        return this;
    }

    public SuperTextView setLeftTextColor(int color) {
        leftTextView.setTextColor(color);
        return this;
    }

    public SuperTextView setRightTextColor(int color) {
        rightTextView.setTextColor(color);
        return this;
    }

    public SuperTextView setLeftIcon(int resId) {
        leftIconIV.setImageResource(resId);
        leftIconIV.setVisibility(VISIBLE);
        return this;
    }

    /**
     * The right icon view, shown from now on (callers load images into it).
     */
    public ImageView getRightIconIV() {
        rightIconIV.setVisibility(VISIBLE);
        return rightIconIV;
    }

    /**
     * This stand-in has no shape attributes, so applying the shape only redraws the row.
     */
    public SuperTextView useShape() {
        invalidate();
        return this;
    }
}
