package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around-advice closure that runs the original item click body.
 */
public class ContactsExpandableFilteredItemClickListenerAjcClosure1 extends AroundClosure {
    public ContactsExpandableFilteredItemClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Indices follow the array built in
        // ContactsExpandableFilteredItemClickListener.onItemClick: listener, AdapterView, View,
        // boxed position, boxed id, join point.
        Object[] state = this.state;
        ContactsExpandableFilteredItemClickListener.handleItemClick((ContactsExpandableFilteredItemClickListener) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
