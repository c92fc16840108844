/*
 * Runs handleCustomAction when the aspect proceeds, casting state in the order onClick packed it:
 * listener, view, join point. The args given to run are not used, and it returns null because the
 * body is void.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MessageReaderActionClickListenerAjcClosure1 extends AroundClosure {
    public MessageReaderActionClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MessageReaderActionClickListener.handleCustomAction((MessageReaderActionClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
