package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MessageCustomLinkClickListenerAjcClosure1 extends AroundClosure {
    public MessageCustomLinkClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MessageCustomLinkClickListener.openLink((MessageCustomLinkClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
