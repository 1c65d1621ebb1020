/*
 * Stands in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout, not served by the
 * registry): a row of text tabs bound to a support-library ViewPager, with an indicator under the
 * current tab, an underline and dividers. Tapping a tab turns the pager to it unless
 * setClickChange(false), and is told to the OnTabSelectListener. Members the app calls only.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private boolean clickChange = true;
    private int currentTab;
    private boolean tabSpaceEqual = true;
    private float tabWidthDp = -1;
    private float tabPaddingDp = 20;
    private float indicatorWidthDp = -1;
    private float indicatorHeightDp = 2;
    private int indicatorColor = 0xFF4A90E2;
    private float underlineHeightDp;
    private int underlineColor;
    private int underlineGravity = Gravity.BOTTOM;
    private float dividerWidthDp;
    private int textSelectColor = 0xFF000000;
    private int textUnselectColor = 0xFF888888;
    private float textSizeSp = 14;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** One tab per title; the pager's current page is the current tab and follows it. */
    public void setViewPager(ViewPager viewPager, String[] titles) {
        // Nothing is checked here. The library throws IllegalStateException when the pager or its
        // adapter is null, when the titles are empty, or when their count differs from the
        // adapter's page count.
        this.viewPager = viewPager;
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> onTabClick(position));
            tabsContainer.addView(tab);
        }
        // Each call adds one more listener, and the indicator moves only when a page is selected.
        // The library registers itself once, follows the scroll offset to slide the indicator, and
        // scrolls the strip to keep the current tab in view.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                updateTabs();
            }
        });
        currentTab = viewPager.getCurrentItem();
        updateTabs();
    }

    private void onTabClick(int position) {
        if (position == currentTab) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        if (clickChange) {
            viewPager.setCurrentItem(position);
        }
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Whether a tapped tab turns the pager (true at first). */
    public void setClickChange(boolean clickChange) {
        this.clickChange = clickChange;
    }

    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
        updateTabs();
    }

    public void setTabWidth(float tabWidthDp) {
        this.tabWidthDp = tabWidthDp;
        updateTabs();
    }

    public void setTabPadding(float tabPaddingDp) {
        this.tabPaddingDp = tabPaddingDp;
        updateTabs();
    }

    public void setIndicatorWidth(float indicatorWidthDp) {
        this.indicatorWidthDp = indicatorWidthDp;
        invalidate();
    }

    public void setIndicatorHeight(float indicatorHeightDp) {
        this.indicatorHeightDp = indicatorHeightDp;
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setUnderlineHeight(float underlineHeightDp) {
        this.underlineHeightDp = underlineHeightDp;
        invalidate();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setUnderlineGravity(int underlineGravity) {
        this.underlineGravity = underlineGravity;
        invalidate();
    }

    public void setDividerWidth(float dividerWidthDp) {
        this.dividerWidthDp = dividerWidthDp;
        invalidate();
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
        updateTabs();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        this.textUnselectColor = textUnselectColor;
        updateTabs();
    }

    public void setTextsize(float textSizeSp) {
        this.textSizeSp = textSizeSp;
        updateTabs();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            int padding = (int) dp(tabPaddingDp);
            tab.setPadding(padding, 0, padding, 0);
            LinearLayout.LayoutParams params = tabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(tabWidthDp > 0 ? (int) dp(tabWidthDp) : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tab.setLayoutParams(params);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        if (dividerWidthDp > 0) {
            // Dividers take the unselected text colour and are inset a quarter of the height at
            // the top and bottom. The library has its own divider colour and divider padding
            // settings.
            paint.setColor(textUnselectColor);
            for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
                View tab = tabsContainer.getChildAt(i);
                canvas.drawRect(tab.getRight(), height / 4f, tab.getRight() + dp(dividerWidthDp), height * 3 / 4f, paint);
            }
        }
        if (underlineHeightDp > 0) {
            paint.setColor(underlineColor);
            float top = underlineGravity == Gravity.BOTTOM ? height - dp(underlineHeightDp) : 0;
            canvas.drawRect(0, top, tabsContainer.getWidth(), top + dp(underlineHeightDp), paint);
        }
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null && indicatorHeightDp > 0) {
            paint.setColor(indicatorColor);
            float width = indicatorWidthDp > 0 ? dp(indicatorWidthDp) : tab.getWidth();
            float left = tab.getLeft() + (tab.getWidth() - width) / 2;
            canvas.drawRect(left, height - dp(indicatorHeightDp), left + width, height, paint);
        }
    }
}
