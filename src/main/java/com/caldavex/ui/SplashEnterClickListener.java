/*
 * Finishes the splash screen's host activity when the last splash image is tapped. onClick builds
 * a JoinPoint from ajc$tjp_1, wraps this listener, the view and the join point in a
 * SplashEnterClickListenerAjcClosure1, and passes it to SingleClickAspect.aroundClick.
 * closeHostActivity runs only when that closure is run. The listener keeps the fragment rather
 * than the activity and looks the activity up at click time.
 */
package com.caldavex.ui;

import android.app.Activity;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SplashEnterClickListener implements View.OnClickListener {
    /**
     * Set by the static initializer below before onClick passes it to Factory.makeJP.
     */
    public static JoinPoint.StaticPart ajc$tjp_1 = null;
    public final SplashActivity.SplashFragment fragment;

    public SplashEnterClickListener(SplashActivity.SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_1, this, this, v);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            SplashEnterClickListenerAjcClosure1 linkClosureAndJoinPoint =
                    new SplashEnterClickListenerAjcClosure1(new Object[]{this, v, makeJP});
            aspectOf.aroundClick(linkClosureAndJoinPoint
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static final void closeHostActivity(SplashEnterClickListener splashEnterClickListener, View view, JoinPoint joinPoint) {
        // getActivity returns null once the fragment is detached, so a click that arrives then
        // does nothing.
        Activity activity = splashEnterClickListener.fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public static void ajc$initAjc$staticPart() {
        Factory factory = new Factory("SplashActivity.java", SplashEnterClickListener.class);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.caldavex.ui.SplashActivity$SplashFragment$1", "android.view.View", "v", "", "void"), 130);
    }

    static {
        ajc$initAjc$staticPart();
    }

    // 原样抛出受检异常，不做包装
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
