/*
 * Carries the listener, view and join point in its state; run casts them back in order, calls
 * OpenAdClickListener.openWebPage, ignores args and returns null.
 */
package com.caldavex.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OpenAdClickListenerAjcClosure1 extends AroundClosure {
    public OpenAdClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        OpenAdClickListener openAdClickListener = (OpenAdClickListener) this.state[0];
        OpenAdClickListener.openWebPage(openAdClickListener, (android.view.View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }


}
