package com.caldavex.wizards;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure given to SingleClickAspect. When run, it unpacks the activity, view and join point and
 * calls onClickBody.
 */
public class LoginClickClosure extends AroundClosure {
    public LoginClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BaseLoginActivity.onClickBody((BaseLoginActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
