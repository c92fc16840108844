package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NewContactsFragment$6$AjcClosure1 extends AroundClosure {
    public NewContactsFragment$6$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Slots follow NewContactsFragment$6.onClick's packing: listener, clicked view, join
        // point.
        Object[] state = this.state;
        NewContactsFragment$6.openPublicAccounts((NewContactsFragment$6) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
