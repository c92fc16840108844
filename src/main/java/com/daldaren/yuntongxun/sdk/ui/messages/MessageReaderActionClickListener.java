/*
 * Handles a tap on an action inside a message by forwarding a fixed key and value pair to the
 * adapter's custom action callback. onClick wraps the click in a join point and gives
 * SingleClickAspect a closure whose run calls handleCustomAction. The static part describing
 * onClick is made once at class load.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MessageReaderActionClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * key and value are fixed at construction and passed unchanged to onCustomAction.
     */
    public final String key;
    public final String value;
    public final MessageAdapter adapter;

    static {
        initStaticPart();
    }

    public MessageReaderActionClickListener(MessageAdapter adapter, String key, String value) {
        this.adapter = adapter;
        this.key = key;
        this.value = value;
    }

    public static void initStaticPart() {
        Factory factory = new Factory("MessageAdapter.java", MessageReaderActionClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.MessageAdapter$26",
                        "android.view.View", "v", "", "void"), 2418);
    }

    // The click is routed through SingleClickAspect, which runs the body via the closure.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The state order must match the casts in MessageReaderActionClickListenerAjcClosure1.
            Object[] state = {this, v, joinPoint};
            aspect.aroundJoinPoint(new MessageReaderActionClickListenerAjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows the advice's Throwable unchanged, checked or not.
            throw rethrow(throwable);
        }
    }

    /**
     * customMessageAction is read at click time, so a callback set on the adapter after this
     * listener was built is still used. When the callback is null the tap does nothing.
     */
    public static final void handleCustomAction(MessageReaderActionClickListener listener, View v, JoinPoint joinPoint) {
        if (listener.adapter.customMessageAction != null) {
            listener.adapter.customMessageAction.onCustomAction(listener.key, listener.value);
        }
    }

    /**
     * The unchecked generic cast lets a checked Throwable leave without being declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
