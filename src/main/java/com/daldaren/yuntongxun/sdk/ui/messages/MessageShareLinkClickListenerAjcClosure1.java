/*
 * Around-closure that SingleClickAspect runs when it proceeds. run ignores its argument, calls
 * shareLink with the state that onClick packed, and always returns null.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MessageShareLinkClickListenerAjcClosure1 extends AroundClosure {
    public MessageShareLinkClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MessageShareLinkClickListener.shareLink((MessageShareLinkClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
