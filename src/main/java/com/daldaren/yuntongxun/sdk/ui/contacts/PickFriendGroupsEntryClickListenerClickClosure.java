/*
 * Lets SingleClickAspect's advice resume a groups header click by calling
 * PickFriendGroupsEntryClickListener.openRemoteActivity.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for aroundClick. run unpacks listener, view and join point, then calls
 * openRemoteActivity.
 */
public class PickFriendGroupsEntryClickListenerClickClosure
        extends AroundClosure {

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args parameter is not used; the call is rebuilt from the state packed by onClick, in
        // its order.
        PickFriendGroupsEntryClickListener.openRemoteActivity((PickFriendGroupsEntryClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

    public PickFriendGroupsEntryClickListenerClickClosure(Object[] state) {
        super(state);
    }
}
