/*
 * Carries the listener, view and join point in its state; run casts them back in that order, calls
 * SplashEnterClickListener.closeHostActivity, ignores args and always returns null.
 */
package com.caldavex.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SplashEnterClickListenerAjcClosure1 extends AroundClosure {
    public SplashEnterClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        SplashEnterClickListener splashEnterClickListener = (SplashEnterClickListener) this.state[0];
        SplashEnterClickListener.closeHostActivity(splashEnterClickListener, (android.view.View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }


}
