// Stand-in for the PagerBottomTabStrip library (me.majiajie.pagerbottomtabstrip): the base view of
// one tab in the bottom bar; NavigationController checks it and reads its title.
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseTabItem extends FrameLayout {

    public BaseTabItem(Context context) {
        super(context);
    }

    public BaseTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setChecked(boolean checked);

    public abstract void setMessageNumber(int number);

    public abstract void setHasMessage(boolean hasMessage);

    public abstract String getTitle();
}
