/*
 * Lets AspectJ run a navigation click later: run passes the listener, view and join point kept in
 * state to BasicToolBarNavigationClickListener.onClickAction.
 */
package com.daldaren.component.commonlib.app;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BasicToolBarNavigationClickListenerAjcClosure1 extends AroundClosure {
    public BasicToolBarNavigationClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Uses the constructor's array, not run's args; slots must be listener, view, join point,
        // or the casts throw.
        BasicToolBarNavigationClickListener.onClickAction((BasicToolBarNavigationClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
