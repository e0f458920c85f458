// Stand-in for the SuperTextView library (com.allen.library): a Button whose background can be a
// rounded shape of a solid colour (setShapeSolidColor, then setUseShape).
package com.allen.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

public class SuperButton extends Button {
    private int shapeSolidColor;

    public SuperButton(Context context) {
        super(context);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SuperButton setShapeSolidColor(int color) {
        shapeSolidColor = color;
        return this;
    }

    public void setUseShape() {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(shapeSolidColor);
        shape.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        setBackground(shape);
    }
}
