package com.daldaren.component.commonlib.app;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the click body into the SingleClickAspect around-advice. The slots in state must keep
 * the order built in onClick: listener, view, join point.
 */
public class BasicTooBarObject$1$AjcClosure1 extends AroundClosure {
    public BasicTooBarObject$1$AjcClosure1(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        BasicTooBarObject$1.onClickAction((BasicTooBarObject$1) objArr2[0], (View) objArr2[1], (JoinPoint) objArr2[2]);
        return null;
    }
}
