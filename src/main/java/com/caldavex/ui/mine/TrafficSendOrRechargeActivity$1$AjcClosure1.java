package com.caldavex.ui.mine;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Unpacks the listener, view and join point in the order onClick packed them, then runs
 * handleClick.
 */
public class TrafficSendOrRechargeActivity$1$AjcClosure1 extends AroundClosure {
    public TrafficSendOrRechargeActivity$1$AjcClosure1(
            Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TrafficSendOrRechargeActivity$1.handleClick((TrafficSendOrRechargeActivity$1)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;}
}
