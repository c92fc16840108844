package com.daldaren.yuntongxun.sdk.ui.messages.search;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MixedSearchMoreClickListenerAjcClosure1 extends AroundClosure {
    public MixedSearchMoreClickListenerAjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The argument order must match the state array built in
        // MixedSearchMoreClickListener.onClick: listener, view, join point.
        MixedSearchMoreClickListener.openMoreResults((MixedSearchMoreClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
