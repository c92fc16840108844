/*
 * Click listener for the camera icon that routes each click through the AspectJ SingleClickAspect
 * around advice. The static initializer builds the join-point static part once. onClick creates a
 * JoinPoint, packs listener, view and join point into a closure and hands it to aroundClick. If
 * the advice runs the closure, runCameraSwitch notifies the container's camera-switch listeners.
 */
package com.daldaren.basicres.widgets.sightvideo;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SightVideoPluginPlusCameraClickListener implements android.view.View.OnClickListener {

    public static void initJoinPoints() {
        Factory factory = new Factory("SightVideoPluginContainerViewPlus.java", SightVideoPluginPlusCameraClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.daldaren.basicres.widgets.sightvideo.SightVideoPluginContainerViewPlus$4", "android.view.View", "view", "", "void"), 129);
    }

    static {
        // Runs when the class loads, so joinPointStaticPart is set before any onClick.
        initJoinPoints();
    }

    public final SightVideoPluginContainerViewPlus container;

    public SightVideoPluginPlusCameraClickListener(final SightVideoPluginContainerViewPlus container) {
        this.container = container;
    }

    /**
     * The body the advice may run. The view and join point are accepted but not used.
     */
    public static final void runCameraSwitch(SightVideoPluginPlusCameraClickListener listener, View view, JoinPoint joinPoint) {
        //切换摄像头逻辑
        SightVideoPluginContainerViewPlus.notifyCameraSwitch(listener.container);
    }

    public static JoinPoint.StaticPart joinPointStaticPart;

    @Override
    public void onClick(final View v) {
        JoinPoint point = null;
        try {
            // The join point carries this listener as both this and target, with the clicked view
            // as the argument.
            point = Factory.makeJP(joinPointStaticPart, this, this, v);
            SingleClickAspect.aspectOf().aroundClick(new SightVideoPluginPlusCameraClickListenerAjcClosure1(new Object[]{
                    this, v, point
            }).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The unchecked generic cast lets any Throwable from the advice leave onClick unwrapped, even
     * though OnClickListener declares no checked exceptions.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x;
    }
}
