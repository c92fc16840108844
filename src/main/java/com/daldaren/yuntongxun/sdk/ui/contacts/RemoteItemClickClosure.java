/*
 * Carries the click arguments packed by RemoteItemClickListener into the single-click aspect, and
 * when the aspect proceeds unpacks them in the same order and passes them to dispatchItemClick.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RemoteItemClickClosure extends AroundClosure {
    public RemoteItemClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ContactsAdapter.RemoteItemClickListener.dispatchItemClick((ContactsAdapter.RemoteItemClickListener) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
