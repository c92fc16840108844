/*
 * Click listener for the container's toolbar navigation that sends each click through
 * SingleClickAspect.aroundClick as an AspectJ around-advice. The aspect receives a
 * ProceedingJoinPoint linked to a closure whose run calls handleClick, which detaches the
 * container through isReady(). The static join-point description is built once, when the class
 * loads.
 */
package com.daldaren.basicres.widgets.sightvideo;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SightVideoPluginNavigationClickListener implements View.OnClickListener {

    public final SightVideoPluginContainerView container;

    /**
     * Shared by all instances and set once by the static initializer below.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;

    public SightVideoPluginNavigationClickListener(SightVideoPluginContainerView container) {
        this.container = container;

    }

    static {
        initJoinPoints();
    }


    public static void initJoinPoints() {
        Factory factory = new Factory("SightVideoPluginContainerView.java", SightVideoPluginNavigationClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick","com.daldaren.basicres.widgets.sightvideo.SightVideoPluginContainerView$2", "android.view.View", "view", "", "void"), 115);
    }


    public void onClick(View v) {
        try {
            // The listener serves as both this and target, and the clicked view is the only
            // argument.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            // The state array order {this, v, joinPoint} must match the indexes the closure's run
            // method reads.
            ProceedingJoinPoint linkClosureAndJoinPoint = new com.daldaren.basicres.widgets.sightvideo.SightVideoPluginNavigationClickListenerAjcClosure1(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648);
            // Whether handleClick runs for this click is decided inside the aspect.
            singleClickAspect.aroundClick(linkClosureAndJoinPoint);
        } catch(Throwable throwable) {
            // Whatever the aspect or handler throws, checked exceptions included, propagates
            // unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The click's actual effect: the container removes itself from its parent.
     */
    public static final void handleClick(SightVideoPluginNavigationClickListener listener, View v, JoinPoint joinPoint) {
        listener.container.isReady();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so it never fails and the throwable leaves as-is without being
        // declared.
        throw (T) thrown;
    }
}
