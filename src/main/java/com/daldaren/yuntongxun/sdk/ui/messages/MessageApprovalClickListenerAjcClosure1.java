/*
 * Lets the click aspect run openWorkApproval for MessageApprovalClickListener, and only then, by
 * wrapping its state as an AroundClosure.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MessageApprovalClickListenerAjcClosure1 extends AroundClosure {
    public MessageApprovalClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts follow the order onClick packed: listener, view, join point.
        MessageApprovalClickListener.openWorkApproval((MessageApprovalClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
