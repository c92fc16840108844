/*
 * Closure given to SingleClickAspect by LoginServiceAgreementClickListener.onClick. run unpacks
 * the listener, view and join point from state and calls openServiceAgreement.
 */
package com.caldavex.wizards;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginServiceAgreementClickListenerAjcClosure1 extends AroundClosure {
    public LoginServiceAgreementClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LoginServiceAgreementClickListener.openServiceAgreement((LoginServiceAgreementClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
