/*
 * Handles taps on the notification banner itself. onClick wraps the call in an AspectJ JoinPoint
 * and an AroundClosure and passes them to SingleClickAspect.aroundClick. When the closure runs,
 * handleClick has the fragment clear its stored flag and open the system notification settings, or
 * the app details screen if that fails. clickPointcut is built once in the static initializer.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ConversationsNotifySettingsClickListener implements View.OnClickListener {
    public final ConversationsListFragment fragment;

    static {
        // Runs once at class load so clickPointcut exists before the first click.
        initPointcut();
    }

    public ConversationsNotifySettingsClickListener( ConversationsListFragment fragment){
        this.fragment=fragment;
    }

    public static JoinPoint.StaticPart clickPointcut;

    /**
     * The signature strings and number are only recorded in the static part; they do not pick the
     * code that runs.
     */
    public static void initPointcut() {
        Factory factory = new Factory("ConversationsListFragment.java", ConversationsNotifySettingsClickListener.class);
        clickPointcut =factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick"
                , "com.daldaren.yuntongxun.sdk.ui.messages.ConversationsListFragment$4"
                , "android.view.View", "view", "", "void"), 263);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint =
                    Factory.makeJP(clickPointcut, this, this, v);
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            singleClickAspect.aroundClick(new ConversationsNotifySettingsClickListenerAjcClosure1(
                    new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Rethrows any Throwable unchanged, checked or not.
            throw rethrow$(th);
        }
    }

    public static final void handleClick(ConversationsNotifySettingsClickListener listener, View view, JoinPoint point) {
        // Goes through the static helper because resetNotifyForbidden is private to the fragment.
        ConversationsListFragment.resetNotifyForbiddenFor(listener.fragment);
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
        throw (T) th;
    }
}
