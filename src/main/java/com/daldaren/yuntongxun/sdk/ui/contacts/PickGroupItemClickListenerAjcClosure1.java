/*
 * Holds an item click's listener, parent, view, boxed position and id, and join point in its state
 * array. When run, it unboxes position and id with Conversions and replays the call into
 * PickGroupItemClickListener.handleItemClick.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PickGroupItemClickListenerAjcClosure1 extends AroundClosure {
    public PickGroupItemClickListenerAjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args parameter is unused; the state indices must match the array order built in
        // onItemClick.
        PickGroupItemClickListener.handleItemClick((PickGroupItemClickListener) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
