/*
 * Closure that SingleClickAspect's around advice runs for a preview click. run reads the listener,
 * the view and the join point from state in the order onClick stored them, then calls
 * onClick_aroundBody0 and returns null.
 */
package com.daldaren.basicres.ui.circle;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImageGridPreviewClickListenerAjcClosure1 extends AroundClosure {
    public ImageGridPreviewClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ImageGridPreviewClickListener ajc$this = (ImageGridPreviewClickListener) state[0];
        View v = (View) state[1];
        JoinPoint thisJoinPoint = (JoinPoint) state[2];
        ImageGridPreviewClickListener.onClick_aroundBody0(ajc$this, v, thisJoinPoint);
        return null;
    }
}
