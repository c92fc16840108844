/*
 * Handles clicks on the lock screen's forgot-pattern footer by passing each click through
 * SingleClickAspect.aroundClick instead of acting on it directly. onClick builds a join point from
 * the static part prepared at class load, then packs the listener, the view and that join point
 * into a closure. The aspect decides whether to run the closure; when it does, openForgotPattern
 * starts the forgot-pattern screen from the fragment's activity.
 */
package com.caldavex.ui.prefs.privacy;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The footer click listener. Each click is routed through SingleClickAspect.aroundClick, which
 * decides whether openForgotPattern runs.
 */
public class ForgotLockPatternClickListener implements View.OnClickListener {
    /**
     * One static description of the click, shared by every instance; makeJP pairs it with each
     * click's listener and view.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    public final LockPatternActivity.LockPatternFragment fragment;

    static {
        // Runs once when the class loads, so clickJoinPoint is set before any onClick reads it.
        initJoinPoint();
    }

    public ForgotLockPatternClickListener(LockPatternActivity.LockPatternFragment lockPatternFragment) {
        this.fragment = lockPatternFragment;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("LockPatternActivity.java", ForgotLockPatternClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.caldavex.ui.prefs.privacy.LockPatternActivity$LockPatternFragment$1", "android.view.View", "view", "", "void"), 200);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, point};
            // The args order {listener, view, point} must match the casts in
            // ForgotLockPatternClickListenerAjcClosure1.run.
            aspect.aroundClick(new ForgotLockPatternClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static final void openForgotPattern(ForgotLockPatternClickListener listener, View view, JoinPoint point) {
        PrivacySettingsUtils.startForgetPatternActivity(listener.fragment.getActivity());
    }

    // Rethrows any throwable from the aspect unchanged, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
