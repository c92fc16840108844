/*
 * Avatar click listener built by loadAvatar with the fragment and a user id. Each click goes
 * through SingleClickAspect's around advice rather than acting directly: a join point and a
 * closure holding the listener, view and join point are passed to aroundClick, which decides
 * whether the closure runs. The body, onAvatarAction, opens that user's personal info through the
 * fragment's openChatWith accessor. The static join-point description is built once when the class
 * loads.
 */
package com.daldaren.basicres.ui.circle;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CircleDetailAvatarClickListener implements View.OnClickListener{

    public final CircleAndWorkDetailFragment fragment;
    public final String userId;

    public CircleDetailAvatarClickListener(CircleAndWorkDetailFragment fragment, String userId){
        this.fragment = fragment;
        this.userId = userId;
    }


    public static JoinPoint.StaticPart clickPointcut = null;

    static {
        createPointcut();
    }


    public static void createPointcut() {
        Factory factory = new Factory("CircleAndWorkDetailFragment.java", CircleDetailAvatarClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.basicres.ui.circle.CircleAndWorkDetailFragment$9", "android.view.View", "v", "", "void"), 391);
    }

    // Runs the click body through the around advice of SingleClickAspect.
    @Override
    public void onClick(View v) {
        try {
            // The state array order (listener, view, join point) must match the casts in
            // CircleDetailAvatarClickListenerAjcClosure1.run.
            JoinPoint point = Factory.makeJP(clickPointcut, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            CircleDetailAvatarClickListenerAjcClosure1 closure = new CircleDetailAvatarClickListenerAjcClosure1(new Object[]{this, v, point});
            aspect.aroundClick(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static final void onAvatarAction(CircleDetailAvatarClickListener listener, View v, JoinPoint joinPoint) {
        CircleAndWorkDetailFragment.openChatWith(listener.fragment, listener.userId);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
