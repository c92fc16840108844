/*
 * Holds the listener, tapped view and join point captured in onClick, and when the click aspect
 * proceeds, runs onClickBody with them, returning null since the click returns nothing.
 */
package com.daldaren.basicres.widgets.sightvideo;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 单击切面放行时执行点击逻辑
 */
public class SightVideoPlayIconClickListenerAjcClosure1 extends AroundClosure
{
    public SightVideoPlayIconClickListenerAjcClosure1(Object[] state)
    {
        super(state);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        SightVideoPlayIconClickListener.onClickBody((SightVideoPlayIconClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
