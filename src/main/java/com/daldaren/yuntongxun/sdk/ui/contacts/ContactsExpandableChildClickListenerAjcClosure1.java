package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure that runs the original click body.
 */
public class ContactsExpandableChildClickListenerAjcClosure1 extends AroundClosure {
    public ContactsExpandableChildClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Indices follow the array built in ContactsExpandableChildClickListener.onClick: listener,
        // clicked view, join point.
        Object[] state = this.state;
        ContactsExpandableChildClickListener.handleClick((ContactsExpandableChildClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
