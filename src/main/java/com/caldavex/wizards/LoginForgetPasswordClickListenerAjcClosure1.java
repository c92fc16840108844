/*
 * Closure given to SingleClickAspect. run casts its state to a LoginForgetPasswordClickListener, a
 * view and a join point, calls openForgetPasswordPage with them and returns null.
 */
package com.caldavex.wizards;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginForgetPasswordClickListenerAjcClosure1 extends AroundClosure {
    public LoginForgetPasswordClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LoginForgetPasswordClickListener.openForgetPasswordPage((LoginForgetPasswordClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
