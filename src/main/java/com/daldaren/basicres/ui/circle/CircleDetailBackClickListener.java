/*
 * Toolbar navigation listener for the detail fragment. Each click goes through SingleClickAspect's
 * around advice: a join point and a closure holding the listener, view and join point are passed
 * to aroundClick, which decides whether the closure runs. The body, onBackAction, first hides the
 * keyboard, emoji panel and input bar, then finishes the host activity. The static join-point
 * description is built once when the class loads.
 */
package com.daldaren.basicres.ui.circle;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CircleDetailBackClickListener implements View.OnClickListener{

    public final CircleAndWorkDetailFragment fragment;

    public CircleDetailBackClickListener(CircleAndWorkDetailFragment fragment){
        this.fragment = fragment;
    }

    public static JoinPoint.StaticPart clickPointcut = null;

    static {
        createPointcut();
    }

    public static void createPointcut() {
        Factory factory = new Factory("CircleAndWorkDetailFragment.java", CircleDetailBackClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.basicres.ui.circle.CircleAndWorkDetailFragment$5", "android.view.View", "v", "", "void"), 319);
    }

    // Runs the click body through the around advice of SingleClickAspect.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickPointcut, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            CircleDetailBackClickListenerAjcClosure1 closure = new CircleDetailBackClickListenerAjcClosure1(new Object[]{this, v, point});
            aspect.aroundClick(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static final void onBackAction(CircleDetailBackClickListener listener, View v, JoinPoint joinPoint) {
        // The keyboard and panel are closed before the activity finishes. getActivity() must still
        // be non-null, which holds while the fragment is attached.
        listener.fragment.hideKeyboardAndPanel(false);
        listener.fragment.getActivity().finish();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
