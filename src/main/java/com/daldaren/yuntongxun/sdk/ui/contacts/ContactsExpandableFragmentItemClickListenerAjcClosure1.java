/*
 * The closure that SingleClickAspect runs to carry out a click: run reads the listener, parent,
 * view, boxed position and id, and join point from the closure's saved state, in the order
 * onItemClick stored them, and calls handleItemClick.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ContactsExpandableFragmentItemClickListenerAjcClosure1 extends AroundClosure {
    @Override public Object run(Object[] args) {
        Object[] state = this.state;
        ContactsExpandableFragmentItemClickListener.handleItemClick((ContactsExpandableFragmentItemClickListener)state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
    public ContactsExpandableFragmentItemClickListenerAjcClosure1(Object[] args) {
        super(args);
    }
}
