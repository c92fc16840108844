/*
 * Closure for the contact-picker listener. run ignores its argument, casts the captured state back
 * to listener, view and JoinPoint, calls TrafficPickContactClickListener.handleContactsClick and
 * returns null.
 */
package com.caldavex.ui.mine;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TrafficPickContactClickListenerAjcClosure1 extends AroundClosure {
    public TrafficPickContactClickListenerAjcClosure1(
            Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TrafficPickContactClickListener.handleContactsClick((TrafficPickContactClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;}
}
