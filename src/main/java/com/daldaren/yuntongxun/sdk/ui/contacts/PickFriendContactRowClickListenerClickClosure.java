/*
 * Carries a contact-row checkbox click from PickFriendContactRowClickListener.onClick to
 * handleCheckClick once SingleClickAspect's advice proceeds.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for aroundClick. run unpacks listener, view and join point, then calls handleCheckClick.
 */
public class PickFriendContactRowClickListenerClickClosure
        extends AroundClosure {

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts rely on onClick packing listener, view and join point in that order, so
        // changing only one side breaks the casts.
        PickFriendContactRowClickListener.handleCheckClick((PickFriendContactRowClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

    public PickFriendContactRowClickListenerClickClosure(Object[] state) {
        super(state);
    }
}
