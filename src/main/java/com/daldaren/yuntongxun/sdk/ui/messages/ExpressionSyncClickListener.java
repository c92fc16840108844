/*
 * Click listener for the empty-state retry button that routes each click through AspectJ's
 * SingleClickAspect around advice before starting the expression sync. A static join-point
 * description is built once when the class loads. Each click wraps the listener, view and join
 * point in a closure and passes it to aroundSingleClick. When the closure runs, it calls
 * handleClick, which asks the activity to request the sync again.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ExpressionSyncClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final ExpressionListActivity activity;

    static {
        // Must run before any click, since onClick reads ajc$tjp_0 to build each join point.
        initJoinPoints();
    }

    public ExpressionSyncClickListener(ExpressionListActivity activity) {
        this.activity = activity;
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("ExpressionListActivity.java",
                ExpressionSyncClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.ExpressionListActivity$1", "android.view.View", "v", "", "void"), 70);
    }

    // The click runs through SingleClickAspect, which then calls handleClick
    @Override
    public void onClick(View v) {
        try {
            // The listener is both the this and target object of the join point, and the view is
            // its only argument.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            // The order this, v, joinPoint must match the state indices read in
            // ExpressionSyncClickListenerAjcClosure1.run.
            Object[] args = {this, v, joinPoint};
            singleClickAspect.aroundSingleClick(new ExpressionSyncClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the aspect or the handler throws, checked exceptions included,
            // without wrapping, since onClick cannot declare them.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static, with the listener passed in, so the closure can call it with the values from its
     * state array; the view and the join point are not used here.
     */
    public static final void handleClick(ExpressionSyncClickListener listener, View v, JoinPoint joinPoint) {
        ExpressionListActivity.startExpressionSync(listener.activity);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
