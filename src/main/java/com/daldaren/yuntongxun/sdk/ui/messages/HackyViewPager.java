/*
 * Wraps the pager's touch interception and touch handling so that an exception thrown by the
 * superclass is logged and the event is reported as not consumed, rather than propagating up the
 * view hierarchy.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.daldaren.component.commonlib.utils.Log;

/**
 * ViewPager that logs and swallows exceptions thrown while handling touch events.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
			Log.logException("", "", e);
        } catch (ArrayIndexOutOfBoundsException e) {
			Log.logException("", "", e);
        } catch (Exception e) {
            Log.logException("", "", e);
        }
        // This is reached only after an exception; returning false tells the parent the event was
        // not intercepted, so dispatch goes on to the children.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			Log.logException("", "", e);
		} catch (ArrayIndexOutOfBoundsException e) {
			Log.logException("", "", e);
		} catch (Exception e) {
			Log.logException("", "", e);
        }
		// Returning false after a failure reports the event as unhandled; on a down event, that
		// means the rest of the gesture is not delivered here.
		return false;
	}
}
