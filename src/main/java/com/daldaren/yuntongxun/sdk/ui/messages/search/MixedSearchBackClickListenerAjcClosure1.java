/*
 * An around closure that holds the back listener's click state and calls hideKeyboardAndFinish
 * with it when the aspect proceeds.
 */
package com.daldaren.yuntongxun.sdk.ui.messages.search;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MixedSearchBackClickListenerAjcClosure1 extends AroundClosure {
    public MixedSearchBackClickListenerAjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args passed to run are ignored; the listener, view and join point come from state,
        // in the order onClick built them.
        MixedSearchBackClickListener.hideKeyboardAndFinish((MixedSearchBackClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
