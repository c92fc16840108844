/*
 * Wraps the dismiss action as an around-closure: run unpacks the listener, view and join point
 * kept in state and calls DismissOnClickListener.dismissDialog, returning null.
 */
package com.daldaren.component.commonlib.ui.offline;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DismissClickClosure extends AroundClosure {

    public DismissClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        DismissOnClickListener.dismissDialog((DismissOnClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
