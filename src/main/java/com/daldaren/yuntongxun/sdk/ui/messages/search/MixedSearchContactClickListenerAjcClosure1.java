/*
 * Carries a MixedSearchContactClickListener click into SingleClickAspect and, when its run is
 * called, forwards the saved arguments to onContactClicked.
 */
package com.daldaren.yuntongxun.sdk.ui.messages.search;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MixedSearchContactClickListenerAjcClosure1 extends AroundClosure {
    public MixedSearchContactClickListenerAjcClosure1(
            Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        // state holds the array given to the constructor, in the order listener, view, join point;
        // run ignores its own args parameter.
        Object[] state = this.state;
        {
            MixedSearchContactClickListener.onContactClicked(
                    (MixedSearchContactClickListener) state[0],
                    (View) state[1],
                    (JoinPoint) state[2]);
        }
        return null;
    }
}
