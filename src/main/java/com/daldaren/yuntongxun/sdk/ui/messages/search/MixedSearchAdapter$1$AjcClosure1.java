package com.daldaren.yuntongxun.sdk.ui.messages.search;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MixedSearchAdapter$1$AjcClosure1 extends AroundClosure {
    public MixedSearchAdapter$1$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The argument order must match the state array built in MixedSearchAdapter$1.onClick:
        // listener, view, join point.
        MixedSearchAdapter$1.openMoreResults((MixedSearchAdapter$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
