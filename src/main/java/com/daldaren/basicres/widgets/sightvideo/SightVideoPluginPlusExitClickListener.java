/*
 * Click listener for the exit icon that sends each click through the AspectJ SingleClickAspect
 * around advice. A closure holding listener, view and join point is passed to aroundClick. When
 * that closure runs, runRemove calls the container's isReady, which detaches the container and
 * restores the host toolbar.
 */
package com.daldaren.basicres.widgets.sightvideo;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SightVideoPluginPlusExitClickListener implements android.view.View.OnClickListener {

    public final SightVideoPluginContainerViewPlus container;

    public SightVideoPluginPlusExitClickListener(final SightVideoPluginContainerViewPlus container) {
        this.container = container;
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("SightVideoPluginContainerViewPlus.java", SightVideoPluginPlusExitClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.daldaren.basicres.widgets.sightvideo.SightVideoPluginContainerViewPlus$3", "android.view.View", "view", "", "void"), 122);
    }

    static {
        // Initialises joinPointStaticPart at class load, before the first click can use it.
        initJoinPoints();
    }

    public static final void runRemove(SightVideoPluginPlusExitClickListener listener, View view, JoinPoint joinPoint) {
        listener.container.isReady();
    }

    public static JoinPoint.StaticPart joinPointStaticPart;

    @Override
    public void onClick(final View view) {
        JoinPoint point=null;
        try{
            // Builds the join point with this listener as this and target and the clicked view as
            // its argument.
            point=Factory.makeJP(joinPointStaticPart,this,this,view);
            SingleClickAspect.aspectOf().aroundClick(new SightVideoPluginPlusExitClickListenerAjcClosure1(new Object[]{this, view, point}).linkClosureAndJoinPoint(69648));
        }catch(Throwable e){
            throw (rethrow(e));
        }
    }

    /**
     * Sneaky rethrow: it passes a checked Throwable from the advice through onClick without
     * wrapping it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x;
    }
}
