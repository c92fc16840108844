/*
 * Holds the camera click state in its array. When aroundSingleClick runs it, it calls
 * SightVideoContainerCameraClickListener.onClick_aroundBody0 with the stored listener, view and
 * join point, and returns null because onClick has no result.
 */
package com.daldaren.basicres.widgets.sightvideo;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SightVideoContainerCameraClickListenerAjcClosure1 extends AroundClosure {
    public SightVideoContainerCameraClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SightVideoContainerCameraClickListener.onClick_aroundBody0((SightVideoContainerCameraClickListener) state[0], (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
