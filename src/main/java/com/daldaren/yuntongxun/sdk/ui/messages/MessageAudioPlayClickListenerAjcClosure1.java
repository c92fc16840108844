package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MessageAudioPlayClickListenerAjcClosure1 extends AroundClosure {
    public MessageAudioPlayClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        // state holds the listener, view and join point in the order packed by
        // MessageAudioPlayClickListener.onClick.
        MessageAudioPlayClickListener.handleClick((MessageAudioPlayClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
