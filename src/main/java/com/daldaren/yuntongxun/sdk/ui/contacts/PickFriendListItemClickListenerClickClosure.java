/*
 * Lets SingleClickAspect's advice resume a contact list item click by calling
 * PickFriendListItemClickListener.handleItemClick.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Closure for aroundClick. run unpacks listener, parent, view, position, id and join point, then
 * calls handleItemClick.
 */
public class PickFriendListItemClickListenerClickClosure
        extends AroundClosure {

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot order must match onItemClick's state array, and position and id are unboxed from
        // their objects through Conversions.intValue and longValue.
        PickFriendListItemClickListener.handleItemClick((PickFriendListItemClickListener) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        // Null is returned because the handler is void.
        return null;
    }

    public PickFriendListItemClickListenerClickClosure(Object[] state) {
        super(state);
    }
}
