/*
 * Holds the progress-action click arguments as closure state and, when run, calls
 * SearchResultWithIconProgressActionButtonClickListener.handleClick with them.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SearchResultWithIconProgressActionButtonClickListenerAjcClosure1 extends AroundClosure {
    public SearchResultWithIconProgressActionButtonClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The indices and types must match the args array built in onClick: listener, view, join
        // point.
        SearchResultWithIconProgressActionButtonClickListener.handleClick((SearchResultWithIconProgressActionButtonClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
