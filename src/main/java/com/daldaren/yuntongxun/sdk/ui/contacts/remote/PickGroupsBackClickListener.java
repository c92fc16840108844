/*
 * Toolbar navigation listener for PickGroupsActivity that routes each click through
 * SingleClickAspect as AspectJ around advice. onClick builds a join point from the static part
 * created once in the static initializer. It then packs the listener, the view and the join point
 * into a closure and hands that closure to aroundSingleClick. When the aspect proceeds, the
 * closure calls handleClick, which finishes the activity.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts.remote;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Navigation click listener of {@link PickGroupsActivity}, guarded by the single click aspect.
 */
public class PickGroupsBackClickListener implements View.OnClickListener {
    /**
     * Assigned by the static initializer before any instance can exist, so onClick never builds a
     * join point from a null static part.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;
    public final PickGroupsActivity activity;

    static {
        initJoinPoints();
    }

    public PickGroupsBackClickListener(PickGroupsActivity activity) {
        this.activity = activity;
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("PickGroupsActivity.java", PickGroupsBackClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.contacts.remote.PickGroupsActivity$1",
                "android.view.View", "v", "", "void"), 102);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // This order must match the indices read in
            // PickGroupsBackClickListenerAjcClosure1.run.
            Object[] state = {this, view, point};
            aspect.aroundSingleClick(new PickGroupsBackClickListenerAjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // sneakyThrow rethrows any Throwable from the aspect, checked or not, unchanged, even
            // though onClick declares no exceptions.
            throw sneakyThrow(thrown);
        }
    }

    public static final void handleClick(PickGroupsBackClickListener listener, View view, JoinPoint point) {
        listener.activity.finish();
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
