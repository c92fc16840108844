/*
 * Handles a tap on a GIF expression message. onClick wraps the click in an AspectJ join point and
 * passes SingleClickAspect a closure. When that closure runs, openGifDetail closes the adapter's
 * bottom panel and opens GifDetailActivity for the message. The static part describing onClick is
 * built once at class load and reused by every click.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.api.message.ExpressionMessage;
import com.daldaren.yuntongxun.sdk.ui.gif.GifDetailActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MessageGifClickListener implements View.OnClickListener {
    /**
     * Shared by all instances; it stays null until the static initializer runs, and makeJP in
     * onClick reads it.
     */
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final MessageAdapter adapter;
    public final ExpressionMessage message;

    static {
        initStaticPart();
    }

    public MessageGifClickListener(MessageAdapter adapter, ExpressionMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    public static void initStaticPart() {
        Factory factory = new Factory("MessageAdapter.java", MessageGifClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.MessageAdapter$30",
                        "android.view.View", "v", "", "void"), 2614);
    }

    // The click is routed through SingleClickAspect, which runs the body via the closure.
    @Override
    public void onClick(View v) {
        try {
            // Each click gets a new join point, with this listener as both this and target and the
            // view as its only argument.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order matters, because the closure casts state[0], state[1] and state[2] back to
            // listener, view and join point.
            Object[] state = {this, v, joinPoint};
            aspect.aroundJoinPoint(new MessageGifClickListenerAjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Checked throwables from the advice leave unchanged through the generic cast instead
            // of being wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Runs only when the closure is invoked, and v and joinPoint are unused. The bottom panel is
     * closed before the detail screen is launched with the adapter's context and this message.
     */
    public static final void openGifDetail(MessageGifClickListener listener, View v, JoinPoint joinPoint) {
        listener.adapter.bottomPanel.onCloseBottomPanel();
        GifDetailActivity.launch(listener.adapter.context, listener.message);
    }

    /**
     * Under erasure the cast to T is unchecked, so any Throwable passes out undeclared. The
     * RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
