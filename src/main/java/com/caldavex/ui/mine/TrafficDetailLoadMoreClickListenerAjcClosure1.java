/*
 * Holds the listener, view and join point of one footer click so the aspect can proceed with them.
 * run ignores its argument, forwards the stored state to
 * TrafficDetailLoadMoreClickListener.handleClick and returns null because onClick has no result.
 */
package com.caldavex.ui.mine;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TrafficDetailLoadMoreClickListenerAjcClosure1 extends AroundClosure {
    public TrafficDetailLoadMoreClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        // state is the array given to the constructor: index 0 is the listener, 1 the view and 2
        // the join point.
        Object[] state = this.state;
        TrafficDetailLoadMoreClickListener.handleClick((TrafficDetailLoadMoreClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
