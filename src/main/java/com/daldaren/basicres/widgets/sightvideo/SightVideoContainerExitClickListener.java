/*
 * Handles the toolbar navigation click by routing it through SingleClickAspect, the same way as
 * the camera icon listener. onClick wraps the listener, the view and a per-click JoinPoint in a
 * closure for aroundSingleClick. When that closure runs, onClick_aroundBody0 calls the container's
 * isReady, which raises the foreground list only while it is locked.
 */
package com.daldaren.basicres.widgets.sightvideo;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SightVideoContainerExitClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart clickJoinPoint = null;
    public final SightVideoContainerView container;

    static {
        initClickJoinPoint();
    }

    public SightVideoContainerExitClickListener(SightVideoContainerView container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        try {
            // The static part comes from the static initializer and is shared by every click; only
            // the JoinPoint is new each time.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect instance = SingleClickAspect.aspectOf();
            // The slot order (listener, view, join point) must match the casts in the closure's
            // run.
            Object[] closureState = new Object[3];
            closureState[0] = this;
            closureState[1] = view;
            closureState[2] = joinPoint;
            instance.aroundSingleClick(new SightVideoContainerExitClickListenerAjcClosure1(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The boolean from isReady is discarded, so when the list is not locked the click changes
     * nothing.
     */
    public static final void onClick_aroundBody0(SightVideoContainerExitClickListener listener, View view, JoinPoint joinPoint) {
        listener.container.isReady();
    }

    public static void initClickJoinPoint() {
        Factory factory = new Factory("SightVideoContainerView.java", SightVideoContainerExitClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daldaren.basicres.widgets.sightvideo.SightVideoContainerView$1",
                        "android.view.View", "view", "", "void"), 115);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
