/*
 * Passes a tap on the announcement text to MessageAdapter.notifyAnnouncementClick through
 * SingleClickAspect's aroundJoinPoint advice, the same path the announcement layout uses. onClick
 * creates a JoinPoint from the static part and stores the listener, view and join point in the
 * closure's state array. handleAction is called from that closure's run, which the advice
 * controls.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MessageAnnouncementTextClickListener implements View.OnClickListener {
    /**
     * Set by the static initializer when the class loads, before any onClick needs it.
     */
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final MessageAdapter adapter;

    static {
        initStaticPart();
    }

    public MessageAnnouncementTextClickListener(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    public static void initStaticPart() {
        Factory factory = new Factory("MessageAdapter.java", MessageAnnouncementTextClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.MessageAdapter$36",
                        "android.view.View", "v", "", "void"), 2784);
    }

    // The click is routed through SingleClickAspect, which runs the body via the closure.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The closure's run reads these by index, so the order listener, view, join point must
            // stay in step with it.
            Object[] state = {this, v, joinPoint};
            aspect.aroundJoinPoint(new MessageAnnouncementTextClickListenerAjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets any throwable from the advice leave onClick unchanged, even a checked one.
            throw rethrow(throwable);
        }
    }

    public static final void handleAction(MessageAnnouncementTextClickListener listener, View v, JoinPoint joinPoint) {
        listener.adapter.notifyAnnouncementClick();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
