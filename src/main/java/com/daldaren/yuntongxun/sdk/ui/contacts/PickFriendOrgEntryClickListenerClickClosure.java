/*
 * An around-advice closure that, when run, casts its state array to the listener, the view and the
 * join point, calls PickFriendOrgEntryClickListener.openOrgWebPage, and returns null.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PickFriendOrgEntryClickListenerClickClosure
        extends AroundClosure {

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PickFriendOrgEntryClickListener.openOrgWebPage((PickFriendOrgEntryClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

    public PickFriendOrgEntryClickListenerClickClosure(Object[] state) {
        super(state);
    }
}
