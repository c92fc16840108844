package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddContactsActivity$1$AjcClosure1 extends AroundClosure {
    public AddContactsActivity$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AddContactsActivity$1.handleClick((AddContactsActivity$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
