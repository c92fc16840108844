/*
 * Closure that SingleClickAspect may run to finish a check-area click; run ignores its argument
 * and reads the listener, view and join point from the constructor array by position.
 */
package com.daldaren.yuntongxun.sdk.ui.gallery;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AlbumCheckBoxClickListenerAjcClosure1 extends AroundClosure {
    public AlbumCheckBoxClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AlbumCheckBoxClickListener.clickCheckBox((AlbumCheckBoxClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
