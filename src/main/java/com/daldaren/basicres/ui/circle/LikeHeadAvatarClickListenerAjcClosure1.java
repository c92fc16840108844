/*
 * Closure that SingleClickAspect's around advice runs for an avatar click. run reads the listener,
 * the view and the join point from state in the order onClick stored them, then calls
 * onClick_aroundBody0 and returns null.
 */
package com.daldaren.basicres.ui.circle;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LikeHeadAvatarClickListenerAjcClosure1 extends AroundClosure {
    public LikeHeadAvatarClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LikeHeadAvatarClickListener ajc$this = (LikeHeadAvatarClickListener) state[0];
        View v = (View) state[1];
        JoinPoint thisJoinPoint = (JoinPoint) state[2];
        LikeHeadAvatarClickListener.onClick_aroundBody0(ajc$this, v, thisJoinPoint);
        return null;
    }
}
