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
public class PickFriendForGroupFragment$15$ClickClosure
        extends AroundClosure {

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PickFriendForGroupFragment$15.handleItemClick((PickFriendForGroupFragment$15) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }

    public PickFriendForGroupFragment$15$ClickClosure(Object[] state) {
        super(state);
    }
}
