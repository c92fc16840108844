package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MessageAdapter$26$AjcClosure1 extends AroundClosure {
    public MessageAdapter$26$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MessageAdapter$26.handleCustomAction((MessageAdapter$26) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
