/*
 * Holds a contact-row click's listener, view and join point in its state array, and when run
 * replays them into PickGroupContactRowClickListener.handleClick.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PickGroupContactRowClickListenerAjcClosure1 extends AroundClosure {
    public PickGroupContactRowClickListenerAjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args parameter is ignored; the indices must match the array order built in onClick.
        PickGroupContactRowClickListener.handleClick((PickGroupContactRowClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
