/*
 * Closure the aspect runs to perform the announcement layout click. run ignores its args and calls
 * handleAction with the listener, view and join point that onClick captured.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MessageAnnouncementLayoutClickListenerAjcClosure1 extends AroundClosure {
    public MessageAnnouncementLayoutClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Reads the captured state rather than the args parameter, in the order onClick packed it.
        MessageAnnouncementLayoutClickListener.handleAction((MessageAnnouncementLayoutClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
