package com.caldavex.wizards;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure given to SingleClickAspect. When run, it unpacks the listener, view and join point and
 * calls toggleUsernameInputType.
 */
public class LoginUsernameInputTypeClickListenerAjcClosure1 extends AroundClosure {
    public LoginUsernameInputTypeClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LoginUsernameInputTypeClickListener.toggleUsernameInputType((LoginUsernameInputTypeClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
