/*
 * Closure that SingleClickAspect's advice runs to carry out a name-card tap by calling
 * MessageNameCardClickListener.openUserInfo.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MessageNameCardClickListenerAjcClosure1 extends AroundClosure {
    public MessageNameCardClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The run arguments are ignored, and the casts follow the state order packed by onClick.
        MessageNameCardClickListener.openUserInfo((MessageNameCardClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
