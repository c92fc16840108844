/*
 * Lets SingleClickAspect's around advice resume an item click: run replays the packed call into
 * NewContactsItemClickListener.handleItemClick.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class NewContactsItemClickListenerAjcClosure1 extends AroundClosure {
    public NewContactsItemClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Slots follow NewContactsItemClickListener.onItemClick's packing: listener, parent, view,
        // position, id, join point.
        Object[] state = this.state;
        // Position and id arrive boxed, so Conversions turns them back into int and long before
        // the call.
        NewContactsItemClickListener.handleItemClick((NewContactsItemClickListener) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        // Returns null because the handler is void.
        return null;
    }
}
