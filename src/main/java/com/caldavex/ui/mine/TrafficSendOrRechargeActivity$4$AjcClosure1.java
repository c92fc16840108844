package com.caldavex.ui.mine;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Unboxes position and id back to int and long. The state order matches the args array built in
 * onItemClick.
 */
public class TrafficSendOrRechargeActivity$4$AjcClosure1 extends AroundClosure {
    public TrafficSendOrRechargeActivity$4$AjcClosure1(
            Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TrafficSendOrRechargeActivity$4.handleItemClick((TrafficSendOrRechargeActivity$4)state[0], (AdapterView)state[1], (View)state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint)state[5]);
        return null;}
}
