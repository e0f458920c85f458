package org.mj.zippo.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * A bottom tab: icon over title. When checked it shows the checked icon and the checked text
 * colour, otherwise the default ones.
 */
public class SpecialTab extends BaseTabItem {

    private final ImageView mIcon;
    private final TextView mTitle;

    private int mDefaultDrawable;
    private int mCheckedDrawable;
    private int mDefaultTextColor = 0xFF333333;
    private int mCheckedTextColor = 0xFF000000;
    private boolean mChecked;

    public SpecialTab(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        mIcon = new ImageView(context);
        layout.addView(mIcon, new LinearLayout.LayoutParams(iconSize, iconSize));
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTitle.setGravity(Gravity.CENTER);
        layout.addView(mTitle, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void initialize(int drawableRes, int checkedDrawableRes, String title) {
        mDefaultDrawable = drawableRes;
        mCheckedDrawable = checkedDrawableRes;
        mTitle.setText(title);
        refresh();
    }

    public void setTextDefaultColor(int color) {
        mDefaultTextColor = color;
        refresh();
    }

    public void setTextCheckedColor(int color) {
        mCheckedTextColor = color;
        refresh();
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        refresh();
    }

    private void refresh() {
        mIcon.setImageResource(mChecked ? mCheckedDrawable : mDefaultDrawable);
        mTitle.setTextColor(mChecked ? mCheckedTextColor : mDefaultTextColor);
    }

    /**
     * These tabs show no message badge.
     */
    @Override
    public void setMessageNumber(int number) {
    }

    @Override
    public void setHasMessage(boolean hasMessage) {
    }

    @Override
    public String getTitle() {
        return mTitle.getText().toString();
    }
}
