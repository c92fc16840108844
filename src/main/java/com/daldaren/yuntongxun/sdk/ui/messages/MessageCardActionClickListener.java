/*
 * Passes a pair of strings from a card message to the adapter's customMessageAction callback when
 * the card's action is clicked. The click first passes through SingleClickAspect's aroundClick
 * advice, whose closure calls dispatchItemCallback. Both strings are fixed when the listener is
 * built.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MessageCardActionClickListener implements android.view.View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * Forwarded unchanged as the first argument of onCustomAction. secondArg goes as the second
     * argument in the same way.
     */
    public final String firstArg;
    public final MessageAdapter messageAdapter;
    public final String secondArg;

    static {
        initJoinPoint();
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("MessageAdapter.java", MessageCardActionClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.MessageAdapter$22", "android.view.View", "v", "", "void"), 2209);
    }

    public MessageCardActionClickListener(MessageAdapter messageAdapter, String first, String second) {
        this.messageAdapter = messageAdapter;
        this.firstArg = first;
        this.secondArg = second;
    }

    public static final void dispatchItemCallback(MessageCardActionClickListener listener, View view, JoinPoint joinPoint) {
        // The callback is read at click time. If none is set on the adapter, the click does
        // nothing.
        if (listener.messageAdapter.customMessageAction != null) {
            listener.messageAdapter.customMessageAction.onCustomAction(listener.firstArg, listener.secondArg);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = new Object[]{this, view, joinPoint};
            aspect.aroundClick(new MessageCardActionClickListenerAjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Rethrows the advice's throwables without wrapping.
            throw rethrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
