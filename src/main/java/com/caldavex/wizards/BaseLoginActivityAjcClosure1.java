/*
 * Closure passed to SingleClickAspect.aroundClick by BaseLoginActivity.onClick. run unpacks the
 * activity, view and join point from state, calls onClickBody and returns null.
 */
package com.caldavex.wizards;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseLoginActivityAjcClosure1 extends AroundClosure {
    public BaseLoginActivityAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BaseLoginActivity.onClickBody((BaseLoginActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
