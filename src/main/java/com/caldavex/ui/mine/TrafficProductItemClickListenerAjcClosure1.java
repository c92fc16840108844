/*
 * Closure passed to SingleClickAspect for product-grid taps. run ignores its argument, unboxes
 * position and id from state slots 3 and 4 with Conversions, forwards everything to
 * handleItemClick and returns null.
 */
package com.caldavex.ui.mine;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class TrafficProductItemClickListenerAjcClosure1 extends AroundClosure {
    public TrafficProductItemClickListenerAjcClosure1(
            Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TrafficProductItemClickListener.handleItemClick((TrafficProductItemClickListener)state[0], (AdapterView)state[1], (View)state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint)state[5]);
        return null;}
}
