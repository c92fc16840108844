/*
 * Handles taps on the web-login banner. onClick wraps the call in an AspectJ JoinPoint and an
 * AroundClosure and passes them to SingleClickAspect.aroundClick; when the closure runs,
 * handleClick starts WebLoginDetailActivity from the fragment's activity. The static clickPointcut
 * is built once when the class loads.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ConversationsWebLoginClickListener implements View.OnClickListener {
    public final ConversationsListFragment fragment;

    static {
        // Ensures clickPointcut is built before any instance handles a click.
        initPointcut();
    }

    public ConversationsWebLoginClickListener( ConversationsListFragment fragment){
        this.fragment=fragment;
    }

    public static JoinPoint.StaticPart clickPointcut;

    /**
     * The values given to makeSJP are stored as descriptive data only.
     */
    public static void initPointcut() {
        Factory factory = new Factory("ConversationsListFragment.java", ConversationsWebLoginClickListener.class);
        clickPointcut =factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick"
                , "com.daldaren.yuntongxun.sdk.ui.messages.ConversationsListFragment$3"
                , "android.view.View", "view", "", "void"), 255);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint =
                    Factory.makeJP(clickPointcut, this, this, v);
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            singleClickAspect.aroundClick(new ConversationsWebLoginClickListenerAjcClosure1(
                    new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Rethrows whatever was caught, checked exceptions included, without wrapping it.
            throw rethrow$(th);
        }
    }

    public static final void handleClick(ConversationsWebLoginClickListener listener, View view, JoinPoint point) {
        // Uses the fragment's current activity, so the fragment must be attached when the click
        // arrives.
        WebLoginDetailActivity.start(listener.fragment.getActivity());
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
        throw (T) th;
    }
}
