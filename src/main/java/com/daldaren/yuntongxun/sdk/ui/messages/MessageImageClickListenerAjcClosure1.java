package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Calls MessageImageClickListener.handleClick with state cast as listener, view and join point, in
 * that order.
 */
public class MessageImageClickListenerAjcClosure1 extends AroundClosure {
    public MessageImageClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MessageImageClickListener.handleClick((MessageImageClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
