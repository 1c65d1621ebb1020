/*
 * Adapts ViewPager.OnPageChangeListener to a one-method callback that receives the selected page
 * index. Scroll progress and scroll state changes are ignored.
 */
package com.app.shanghai.metro.utils;

import android.support.v4.view.ViewPager;

/**
 * Hands only the selected page to the listener.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final onPageSelectListener listener;

    public interface onPageSelectListener {
        void onPageSelectListener(int position);
    }

    public PageChangeListener(onPageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A null listener is allowed and simply drops the selection.
        if (listener != null) {
            listener.onPageSelectListener(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
