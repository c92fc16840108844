/*
 * Runs the select-all handling when the aspect proceeds, unpacking the listener, view and join
 * point in the order RemoteContactSelectAllClickListener packs them.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RemoteContactSelectAllClickClosure extends AroundClosure {

    public RemoteContactSelectAllClickClosure(Object[] args){super(args);}

    public Object run(Object[] args) {
        Object[] state = this.state;
        RemoteContactSelectAllClickListener.handleClick((RemoteContactSelectAllClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
