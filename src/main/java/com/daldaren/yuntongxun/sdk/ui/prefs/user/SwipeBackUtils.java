/*
 * Tracks touch speed for swipe-back gestures through one shared static VelocityTracker.
 * trackMovement feeds it events, getHorizontalVelocity reads the speed, and releaseTracker
 * recycles it.
 */
package com.daldaren.yuntongxun.sdk.ui.prefs.user;

import android.view.MotionEvent;
import android.view.VelocityTracker;

public class SwipeBackUtils {
    public static VelocityTracker velocityTracker;
    public static final int MIN_SWIPE_VELOCITY=150;//滑动的最小速度
    public static final int MIN_SWIPE_DISTANCE=200;//滑动的最小距离

    /**
     * 初始化当前触点速率追踪
     * @param event
     */
    public static void trackMovement(MotionEvent event){
        // A tracker is obtained on the first event after load or release, so trackMovement must
        // run before the other two methods.
        if (velocityTracker==null){
            velocityTracker=VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * 释放
     */
    public static void releaseTracker(){
        velocityTracker.recycle();
        velocityTracker=null;
    }

    /**
     * 获取水平方向上的速率
     * @return 水平方向上的速率
     */
    public static int getHorizontalVelocity(){
        // Units of 1000 give pixels per second, and the sign is dropped, so left and right swipes
        // yield the same magnitude.
        velocityTracker.computeCurrentVelocity(1000);
        return Math.abs((int) velocityTracker.getXVelocity());
    }

}
