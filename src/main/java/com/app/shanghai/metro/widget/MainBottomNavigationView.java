/*
 * Lays out one equal-width text tab per entry of the main_bottom_tabs string array in a horizontal
 * row. Both a tap and a direct call go through setSelectTab, which repaints all tabs and then
 * informs the one stored listener.
 */
package com.app.shanghai.metro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.shanghai.metro.R;

/**
 * The main screen's bottom bar of five tabs (home, trip, ride, discover, mine). A tap or
 * setSelectTab marks the tab and tells the listener.
 */
public class MainBottomNavigationView extends LinearLayout {
    /**
     * Only one listener is held; setting another replaces it, and while it is null selections
     * still recolor but notify no one.
     */
    private OnTabSelectListener onTabSelectListener;

    public interface OnTabSelectListener {
        void onTabSelect(int tab);
    }

    public MainBottomNavigationView(Context context) {
        this(context, null);
    }

    public MainBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        String[] titles = getResources().getStringArray(R.array.main_bottom_tabs);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(getResources().getColor(R.color.color_6e));
            final int index = i;
            tab.setOnClickListener(v -> setSelectTab(index));
            // Width 0 with weight 1 shares the row evenly, so five titles give each tab a fifth of
            // the width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    /**
     * An index outside the tabs is ignored.
     */
    public void setSelectTab(int tab) {
        // The bounds are the tabs created in the constructor; with five tabs, 5 or -1 returns
        // before any repaint.
        if (tab < 0 || tab >= getChildCount()) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(i == tab ? R.color.widget_accent : R.color.color_6e));
        }
        // The listener is called even when the tab was already selected.
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelect(tab);
        }
    }
}
