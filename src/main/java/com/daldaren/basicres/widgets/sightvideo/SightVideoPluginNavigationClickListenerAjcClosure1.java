/*
 * Around-closure carrying the listener, view and join point captured when the click happened; when
 * the aspect proceeds, run unpacks them from its state and calls handleClick, returning null
 * because the handler returns nothing.
 */
package com.daldaren.basicres.widgets.sightvideo;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SightVideoPluginNavigationClickListenerAjcClosure1 extends  AroundClosure{
    public SightVideoPluginNavigationClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Reads the state captured at construction rather than the args passed to run; indexes 0–2
        // follow the array built in onClick.
        Object[] state = this.state;
        SightVideoPluginNavigationClickListener listener = (SightVideoPluginNavigationClickListener)state[0];
        View v = (View)state[1];
        JoinPoint joinPoint = (JoinPoint)state[2];
        SightVideoPluginNavigationClickListener.handleClick(listener, v, joinPoint);
        return null;
    }
}
