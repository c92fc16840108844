package com.daldaren.aspect;

import android.os.SystemClock;
import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Around advice of the woven click handlers (a plain class: the weaving is already in the
 * sources). Each advice runs the click body through joinPoint.proceed() unless the same view
 * was clicked less than MIN_CLICK_INTERVAL_MS ago; such a repeated click is dropped.
 */
public class SingleClickAspect {

    public static final long MIN_CLICK_INTERVAL_MS = 500L;

    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    /**
     * Last accepted click time per view. Weak keys, so a view that is gone drops its entry.
     */
    private final Map<View, Long> lastClickTimes = new WeakHashMap<View, Long>();

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    /** Around advice of View.OnClickListener.onClick. */
    public Object aroundClick(ProceedingJoinPoint joinPoint) throws Throwable {
        return proceedOnce(joinPoint);
    }

    /** Around advice of handlers marked with {@link SingleClick}. */
    public Object aroundSingleClick(ProceedingJoinPoint joinPoint) throws Throwable {
        return proceedOnce(joinPoint);
    }

    /** Around advice of the other click join points (item clicks and the like). */
    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        return proceedOnce(joinPoint);
    }

    private Object proceedOnce(ProceedingJoinPoint joinPoint) throws Throwable {
        View view = findClickedView(joinPoint.getArgs());
        if (view != null && isRepeatedClick(view)) {
            return null;
        }
        return joinPoint.proceed();
    }

    /**
     * The clicked view is the last View argument: the only one of onClick(View), the item view
     * of onItemClick(AdapterView, View, int, long).
     */
    private static View findClickedView(Object[] args) {
        View view = null;
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof View) {
                    view = (View) arg;
                }
            }
        }
        return view;
    }

    private synchronized boolean isRepeatedClick(View view) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClickTimes.get(view);
        if (last != null && now - last < MIN_CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTimes.put(view, now);
        return false;
    }
}
