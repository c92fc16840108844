package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NewContactsFragment$7$AjcClosure1 extends AroundClosure {
    public NewContactsFragment$7$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Slots follow NewContactsFragment$7.onClick's packing: listener, clicked view, join
        // point.
        Object[] state = this.state;
        NewContactsFragment$7.openGroups((NewContactsFragment$7) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
