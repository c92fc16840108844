/*
 * Closure that, when SingleClickAspect proceeds, passes the stored listener, view and join point
 * to collectCardsFromViews.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyCardSaveClickListenerAjcClosure1 extends AroundClosure
{
    public MyCardSaveClickListenerAjcClosure1(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        // Reads the constructor's array, not the run argument.
        MyCardSaveClickListener.collectCardsFromViews((MyCardSaveClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
