/*
 * Around closure that calls AddContactsBackClickListener.handleClick with its state, read in the
 * order onClick stored it: listener, view, join point. run returns null.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddContactsBackClickListenerAjcClosure1 extends AroundClosure {
    public AddContactsBackClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AddContactsBackClickListener.handleClick((AddContactsBackClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
