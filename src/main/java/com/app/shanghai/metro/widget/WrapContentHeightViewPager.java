/*
 * ViewPager whose swiping can be turned off with setNoScroll(true), while setCurrentItem still
 * changes pages from code. When it is off, both touch methods return false, so the pager neither
 * handles touches nor takes them from its children.
 */
package com.app.shanghai.metro.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class WrapContentHeightViewPager extends ViewPager {
	/**
	 * Defaults to false, so the pager acts as a plain ViewPager until setNoScroll is called.
	 */
	private boolean noScroll = false;
	public WrapContentHeightViewPager(Context context) {
		super(context);
	}
	public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}
	/**
	 * This override and both setCurrentItem overrides only delegate, so their behavior is the
	 * stock ViewPager's.
	 */
	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (noScroll)
			return false;
		else
			return super.onTouchEvent(ev);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (noScroll)
			return false;
		else
			return super.onInterceptTouchEvent(ev);
	}
	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}
	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}
}
