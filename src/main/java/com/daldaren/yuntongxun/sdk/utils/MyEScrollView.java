/*
 * ScrollView that still scrolls on its own touches but reports every touch event as unhandled.
 */
package com.daldaren.yuntongxun.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyEScrollView extends ScrollView {
    public MyEScrollView(Context context) {
        super(context);
    }

    public MyEScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The superclass processes the event and scrolls, but returning false reports the event as
        // unconsumed.
        super.onTouchEvent(ev);
        return false;
    }
}
