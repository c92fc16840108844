/*
 * Handles taps on the write-message button. onClick wraps the call in an AspectJ JoinPoint and an
 * AroundClosure and hands them to SingleClickAspect.aroundClick; when the closure runs,
 * handleClick starts the fragment's contact picker with no bundle. clickPointcut is built once by
 * the static initializer.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ConversationsWriteMessageClickListener implements View.OnClickListener {
    public final ConversationsListFragment fragment;

    static {
        // Builds clickPointcut once at class load, before the first onClick.
        initPointcut();
    }

    public ConversationsWriteMessageClickListener( ConversationsListFragment fragment){
        this.fragment=fragment;
    }

    public static JoinPoint.StaticPart clickPointcut;

    /**
     * The method description and number are only recorded in the static part.
     */
    public static void initPointcut() {
        Factory factory = new Factory("ConversationsListFragment.java", ConversationsWriteMessageClickListener.class);
        clickPointcut =factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick"
                , "com.daldaren.yuntongxun.sdk.ui.messages.ConversationsListFragment$7"
                , "android.view.View", "v", "", "void"), 365);
    }

    @Override
    public void onClick(final View v) {
        try {
            JoinPoint joinPoint =
                    Factory.makeJP(clickPointcut, this, this, v);
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            singleClickAspect.aroundClick(new ConversationsWriteMessageClickListenerAjcClosure1(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Any caught Throwable is rethrown as is.
            throw rethrow$(th);
        }
    }

    public static final void handleClick(ConversationsWriteMessageClickListener listener, View view, JoinPoint point) {
        // Passing null clears pendingBundle, so a chat or group started from this button carries
        // no extra bundle.
        listener.fragment.pickContacts(null);
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
        throw (T) th;
    }
}
