/*
 * Closure that lets SingleClickAspect's advice run openOrgPage with the listener, view and join
 * point packed by onClick.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContactsRootOrgClickListenerAjcClosure1 extends AroundClosure {
    public ContactsRootOrgClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts depend on onClick's order: listener at 0, view at 1, join point at 2.
        ContactsRootOrgClickListener.openOrgPage((ContactsRootOrgClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
