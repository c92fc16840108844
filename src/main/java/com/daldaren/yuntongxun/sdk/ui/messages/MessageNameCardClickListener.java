/*
 * Handles a tap on a shared contact card. onClick wraps the click in a join point and passes
 * SingleClickAspect a closure whose run calls openUserInfo. openUserInfo starts
 * UserPersonalInfoActivity from the card with the adapter's context. The static part for onClick
 * is created once at class load and reused for every click.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.api.NameCard;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MessageNameCardClickListener implements View.OnClickListener {
    /**
     * Set by initStaticPart from the static initializer; makeJP in onClick depends on it.
     */
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final MessageAdapter adapter;
    public final NameCard card;

    static {
        initStaticPart();
    }

    public MessageNameCardClickListener(MessageAdapter adapter, NameCard card) {
        this.adapter = adapter;
        this.card = card;
    }

    public static void initStaticPart() {
        Factory factory = new Factory("MessageAdapter.java", MessageNameCardClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.MessageAdapter$27",
                        "android.view.View", "v", "", "void"), 2480);
    }

    // The click is routed through SingleClickAspect, which runs the body via the closure.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The state order must match the casts in MessageNameCardClickListenerAjcClosure1.
            Object[] state = {this, v, joinPoint};
            aspect.aroundJoinPoint(new MessageNameCardClickListenerAjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows the same Throwable, checked ones included, without wrapping.
            throw rethrow(throwable);
        }
    }

    /**
     * View and join point are unused; only the adapter's context and the card are passed on.
     */
    public static final void openUserInfo(MessageNameCardClickListener listener, View v, JoinPoint joinPoint) {
        UserPersonalInfoActivity.startFromNameCard(listener.adapter.context, listener.card);
    }

    /**
     * The unchecked cast to T under erasure lets a checked Throwable pass without a throws clause
     * at the call site.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
