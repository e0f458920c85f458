// Stand-in for the PagerBottomTabStrip library (me.majiajie.pagerbottomtabstrip): told when another
// tab is selected (onSelected) or the selected tab is tapped again (onRepeat).
package me.majiajie.pagerbottomtabstrip.listener;

public interface OnTabItemSelectedListener {
    void onSelected(int index, int old);

    void onRepeat(int index);
}
