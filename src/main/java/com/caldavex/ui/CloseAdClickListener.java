/*
 * Closes the ad activity when the skip label is tapped. onClick does not finish the activity
 * itself: it builds a JoinPoint from ajc$tjp_1, wraps this listener, the view and the join point
 * in CloseAdClickListenerAjcClosure1, and passes that closure to SingleClickAspect.aroundClick.
 * closeActivity, which calls finish(), runs only when that closure is run.
 */
package com.caldavex.ui;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CloseAdClickListener  implements View.OnClickListener{
    /**
     * Set by the static initializer below before any click, because onClick passes it to
     * Factory.makeJP.
     */
    public static JoinPoint.StaticPart ajc$tjp_1 = null;
    public final AdActivity activity;
    public CloseAdClickListener(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_1, this, this, v);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            CloseAdClickListenerAjcClosure1 linkClosureAndJoinPoint =
                    new CloseAdClickListenerAjcClosure1(new Object[]{this, v, makeJP});
            aspectOf.aroundClick(linkClosureAndJoinPoint
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Static and given every part of the closure's state so that the closure can call it; only the
     * listener's activity is used.
     */
    public static final void closeActivity(CloseAdClickListener closeAdClickListener, View view, JoinPoint joinPoint) {
        closeAdClickListener.activity.finish();
    }

    public static void ajc$initAjc$staticPart() {
        Factory factory = new Factory("AdActivity.java", CloseAdClickListener.class);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.caldavex.ui.AdActivity$1", "android.view.View", "v", "", "void"), 91);
    }

    static {
        ajc$initAjc$staticPart();
    }

    // 原样抛出受检异常，不做包装
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
