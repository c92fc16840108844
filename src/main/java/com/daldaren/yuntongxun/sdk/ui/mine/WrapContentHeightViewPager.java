/*
 * A ViewPager whose swipe paging can be turned off with setScrollable. It does not override
 * measuring.
 */
package com.daldaren.yuntongxun.sdk.ui.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class WrapContentHeightViewPager extends ViewPager {
	 public boolean scrollable = true;
	    public WrapContentHeightViewPager(Context context) {
	        super(context);
	    }
	    @Override
	    public boolean onInterceptTouchEvent(MotionEvent ev) {
	        // When scrolling is off, both touch methods return false, so the pager neither
	        // intercepts nor consumes touches and they pass on to other views. Page changes made
	        // in code are unaffected.
	        if (scrollable) {
	            return super.onInterceptTouchEvent(ev);
	        }
	        return false;
	    }
	    @Override
	    public boolean onTouchEvent(MotionEvent ev) {
	        if (scrollable) {
	            return super.onTouchEvent(ev);
	        }
	        return false;
	    }
	    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }
	    public void setScrollable(boolean scrollable) {
	        this.scrollable = scrollable;
	    }

}
