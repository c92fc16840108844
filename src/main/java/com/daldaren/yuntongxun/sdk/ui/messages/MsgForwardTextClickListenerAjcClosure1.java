/*
 * Closure the aspect runs for a text tap. run ignores its argument and calls onClickBody with the
 * stored listener, view and join point, taken from indexes 0, 1 and 2.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MsgForwardTextClickListenerAjcClosure1 extends AroundClosure {
    public MsgForwardTextClickListenerAjcClosure1(Object[] params) {
        super(params);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MsgForwardTextClickListener.onClickBody((MsgForwardTextClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
