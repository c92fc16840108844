/*
 * Forwards a click into MessageInputFragment.onClick from inside an AspectJ around advice, with
 * state[0] cast as the fragment and state[1] as the clicked view; run returns null because onClick
 * is void.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MessageInputFragmentAjcClosure1 extends AroundClosure {
    public MessageInputFragmentAjcClosure1(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((MessageInputFragment) state[0]).onClick((View) state[1]);
        return null;
    }
}
