package com.caldavex.ui.prefs.privacy;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds the footer click's arguments. When SingleClickAspect lets the click proceed, it calls
 * openForgotPattern with them.
 */
public class ForgotLockPatternClickListenerAjcClosure1 extends AroundClosure {
    public ForgotLockPatternClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state indices must match the order of the args array built in onClick.
        ForgotLockPatternClickListener.openForgotPattern((ForgotLockPatternClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
