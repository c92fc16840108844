package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure that runs the original click body.
 */
public class ContactsExpandableAdapter$3$AjcClosure1 extends AroundClosure {
    public ContactsExpandableAdapter$3$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Indices follow the array built in ContactsExpandableAdapter$3.onClick: listener, clicked
        // view, join point.
        Object[] state = (Object[]) this.state;
        ContactsExpandableAdapter$3.handleClick((ContactsExpandableAdapter$3) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
