package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for aroundClick. run unpacks listener, view and join point, then calls
 * openRemoteActivity.
 */
public class PickFriendForGroupFragment$6$ClickClosure
        extends AroundClosure {

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PickFriendForGroupFragment$6.openRemoteActivity((PickFriendForGroupFragment$6) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

    public PickFriendForGroupFragment$6$ClickClosure(Object[] state) {
        super(state);
    }
}
