/*
 * Around closure that calls AddContactsActivity.handleClick with its stored state, read as
 * activity, view and join point, and returns null.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddContactsActivityAjcClosure1 extends AroundClosure {
    public AddContactsActivityAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AddContactsActivity.handleClick((AddContactsActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
