/*
 * Holds the item-click arguments as closure state and, when run, unpacks them and calls
 * SearchRemoteContactActivity.handleItemClick.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SearchRemoteContactActivityAjcClosure1 extends AroundClosure {
    public SearchRemoteContactActivityAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The indices and types must match the args array built in onItemClick; Conversions
        // unboxes position and id back to int and long.
        SearchRemoteContactActivity.handleItemClick((SearchRemoteContactActivity) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
