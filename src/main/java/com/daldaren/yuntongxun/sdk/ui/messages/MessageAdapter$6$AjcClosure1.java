package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MessageAdapter$6$AjcClosure1 extends AroundClosure {
    public MessageAdapter$6$AjcClosure1(Object[] objArr) {
        super(objArr);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] objArr) {
        // state holds the listener, view and join point in the order packed by
        // MessageAdapter$6.onClick.
        MessageAdapter$6.handleClick((MessageAdapter$6) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
