/*
 * Adapts the advice's generic run call back to the typed click body by unpacking the state array
 * that the listener's onItemClick filled and forwarding each slot in order.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around closure that runs the original item click body of
 * {@link SearchZhiXueContactItemClickListener}.
 */
public class SearchZhiXueContactItemClickListenerAjcClosure1 extends AroundClosure {
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot order must match the array built in onItemClick: listener, parent, view, boxed
        // position, boxed id, join point. The args parameter is ignored; only the captured state
        // is used.
        SearchZhiXueContactItemClickListener.onItemClick_aroundBody0((SearchZhiXueContactItemClickListener) state[0], (AdapterView) state[1],
                (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        // The click body returns void, so the closure has nothing to hand back.
        return null;
    }

    public SearchZhiXueContactItemClickListenerAjcClosure1(Object[] args) {
        super(args);
    }
}
