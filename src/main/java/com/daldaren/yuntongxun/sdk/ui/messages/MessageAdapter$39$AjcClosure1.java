package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Calls MessageAdapter$39.handleClick with state cast as listener, view and join point, in that
 * order.
 */
public class MessageAdapter$39$AjcClosure1 extends AroundClosure {
    public MessageAdapter$39$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MessageAdapter$39.handleClick((MessageAdapter$39) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
