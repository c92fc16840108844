/*
 * Runs the OK button handling when the aspect proceeds, reading the listener, view and join point
 * from the state array in that order.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RemoteContactOkClickClosure extends AroundClosure {

    public RemoteContactOkClickClosure(Object[] args){super(args);}

    public Object run(Object[] args) {
        Object[] state = this.state;
        RemoteContactOkClickListener.handleClick((RemoteContactOkClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
