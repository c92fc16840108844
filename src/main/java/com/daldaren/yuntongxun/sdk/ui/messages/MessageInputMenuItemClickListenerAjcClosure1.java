/*
 * Holds the listener, view and join point packed as state, and when the aspect proceeds it calls
 * MessageInputMenuItemClickListener.handleClick with them in that order. It returns null because
 * the body is void.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MessageInputMenuItemClickListenerAjcClosure1 extends AroundClosure {
    public MessageInputMenuItemClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        MessageInputMenuItemClickListener.handleClick((MessageInputMenuItemClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
