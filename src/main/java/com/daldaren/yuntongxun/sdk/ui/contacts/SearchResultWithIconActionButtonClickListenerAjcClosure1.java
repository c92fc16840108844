/*
 * Holds the button-click arguments as closure state and, when run, calls
 * SearchResultWithIconActionButtonClickListener.handleClick with them.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SearchResultWithIconActionButtonClickListenerAjcClosure1 extends AroundClosure {
    public SearchResultWithIconActionButtonClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The indices and types must match the args array built in onClick.
        SearchResultWithIconActionButtonClickListener.handleClick((SearchResultWithIconActionButtonClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
