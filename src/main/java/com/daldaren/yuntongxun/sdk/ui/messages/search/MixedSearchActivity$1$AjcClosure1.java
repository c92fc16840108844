package com.daldaren.yuntongxun.sdk.ui.messages.search;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MixedSearchActivity$1$AjcClosure1 extends AroundClosure {
    public MixedSearchActivity$1$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Unpacks the array built in onClick in its fixed order. It returns null because onClick
        // returns nothing.
        MixedSearchActivity$1.hideKeyboardAndFinish((MixedSearchActivity$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
