/*
 * Lets SingleClickAspect's around advice resume a public-accounts header click: run calls
 * NewContactsPublicAccountsClickListener.openPublicAccounts with the packed state.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NewContactsPublicAccountsClickListenerAjcClosure1 extends AroundClosure {
    public NewContactsPublicAccountsClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Slots follow NewContactsPublicAccountsClickListener.onClick's packing: listener, clicked
        // view, join point.
        Object[] state = this.state;
        NewContactsPublicAccountsClickListener.openPublicAccounts((NewContactsPublicAccountsClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        // The handler is void, so the advice gets null back as the proceed result.
        return null;
    }
}
