/*
 * Holds the listener, view and join point packed by
 * ContactsRootPublicAccountsClickListener.onClick at indexes 0, 1 and 2. When run is called it
 * passes them to openPublicAccounts, which starts the public accounts screen, and returns null.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContactsRootPublicAccountsClickListenerAjcClosure1 extends AroundClosure {
    public ContactsRootPublicAccountsClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Unpacks the listener, view and join point that onClick stored, in that order.
        Object[] state = this.state;
        ContactsRootPublicAccountsClickListener.openPublicAccounts((ContactsRootPublicAccountsClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
