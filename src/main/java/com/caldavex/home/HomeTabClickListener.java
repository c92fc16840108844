/*
 * Handles tab clicks for HomeActivity by sending each one through
 * SingleClickAspect.aroundSingleClick with a closure over the listener, the view and a join point.
 * When the click comes from onClick, the tab logic runs only if the aspect runs that closure. The
 * join-point static part is built once in the static initializer and reused for every click.
 */
package com.caldavex.home;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HomeTabClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final HomeActivity activity;

    static {
        initAjcTjp();
    }

    public static void initAjcTjp() {
        Factory factory = new Factory("HomeActivity.java", HomeTabClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.caldavex.home.HomeActivity$2",
                        "android.view.View", "v", "", "void"),
                300);
    }

    public HomeTabClickListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    // Actual click handling, run by the single-click aspect through the closure
    public static final void onClickBody(HomeTabClickListener listener, View v, JoinPoint joinPoint) {
        // Only HomeTabView clicks act, and a click on the tab already at currentPosition does
        // nothing. Otherwise selectPage passes false, leaving the tab refresh to the pager's
        // page-change listener.
        if (v instanceof HomeTabView) {
            int position = ((HomeTabView) v).getPosition();
            HomeActivity homeActivity = listener.activity;
            if (position != homeActivity.currentPosition) {
                HomeActivity.selectPage(homeActivity, position, false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = new Object[3];
            args[0] = this;
            args[1] = v;
            args[2] = joinPoint;
            aspect.aroundSingleClick(new HomeTabClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever the aspect or the body threw, checked or not, propagates unchanged. The
            // throw keyword here only satisfies the compiler, since sneakyThrow itself throws.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
