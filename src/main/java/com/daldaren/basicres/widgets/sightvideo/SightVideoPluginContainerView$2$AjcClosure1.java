package com.daldaren.basicres.widgets.sightvideo;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the click arguments into SingleClickAspect and replays the real handler when the aspect
 * lets the click proceed.
 */
public class SightVideoPluginContainerView$2$AjcClosure1 extends  AroundClosure{
    public SightVideoPluginContainerView$2$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Indices must match the order packed in onClick: listener, view, join point.
        Object[] state = this.state;
        SightVideoPluginContainerView$2 listener = (SightVideoPluginContainerView$2)state[0];
        View v = (View)state[1];
        JoinPoint joinPoint = (JoinPoint)state[2];
        SightVideoPluginContainerView$2.handleClick(listener, v, joinPoint);
        return null;
    }
}
