package com.caldavex.wizards;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure given to SingleClickAspect. When run, it unpacks the listener, view and join point and
 * calls openServiceAgreement.
 */
public class BaseLoginActivity$10$AjcClosure1 extends AroundClosure {
    public BaseLoginActivity$10$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BaseLoginActivity$10.openServiceAgreement((BaseLoginActivity$10) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
