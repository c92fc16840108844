/*
 * Lets the around advice open the clear-all dialog: run ignores its argument and reads listener,
 * view and join point from state in the order onClick stored them, and it returns null because the
 * click is void.
 */
package com.daldaren.yuntongxun.sdk.ui.prefs.user;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClearAllCacheClickListenerAjcClosure1 extends AroundClosure {
    public ClearAllCacheClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ClearAllCacheClickListener.showClearAllDialog((ClearAllCacheClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
