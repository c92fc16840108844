package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SearchResultWithIconProgressActionAdapter$1$AjcClosure1 extends AroundClosure {
    public SearchResultWithIconProgressActionAdapter$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state indexes follow the args array built in onClick: listener, clicked view, join
        // point.
        SearchResultWithIconProgressActionAdapter$1.handleClick((SearchResultWithIconProgressActionAdapter$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
