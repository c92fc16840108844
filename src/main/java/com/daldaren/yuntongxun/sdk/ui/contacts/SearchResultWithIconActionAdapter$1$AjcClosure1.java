package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SearchResultWithIconActionAdapter$1$AjcClosure1 extends AroundClosure {
    public SearchResultWithIconActionAdapter$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state indexes follow the args array built in onClick: listener, clicked view, join
        // point.
        SearchResultWithIconActionAdapter$1.handleClick((SearchResultWithIconActionAdapter$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
