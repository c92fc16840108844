/*
 * Handles taps on the pattern-choose row by passing each click through SingleClickAspect's around
 * advice, which may run the wrapped handler that reopens the lock-pattern screen. The static
 * initializer builds the join-point descriptor once, at class loading. onClick then packs the
 * listener, the view and a join point into a HandleClickClosure, whose run calls handleClick.
 */
package com.caldavex.ui.prefs.privacy;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Listener to handle choose event
 */
public class ChooseClickListener implements View.OnClickListener {
	  /**
	   * Set by initJoinPoints during class loading, so it is non-null by the time onClick builds a
	   * join point from it.
	   */
	  public static JoinPoint.StaticPart clickStaticPart = null;

    /**
     * fragment
     */
    public final PrivacyMainActivity.PrivacyFragment fragment;

    /**
     * Constructs a listener with a Fragment
     *
     * @param fragment the fragment
     */
    public ChooseClickListener(PrivacyMainActivity.PrivacyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    	try {
    		SingleClickAspect.aspectOf().aroundClick(new HandleClickClosure(new Object[]{this, view, Factory.makeJP(clickStaticPart, this, this, view)}).linkClosureAndJoinPoint(69648));
    	} catch (Throwable thrown) {
    		throw sneakyThrow(thrown);
    	}
    }
    
    static {
		initJoinPoints();
	}
	public static void initJoinPoints(){
		Factory factory = new Factory("PrivacyMainActivity.java", ChooseClickListener.class);
		clickStaticPart = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick","com.caldavex.ui.prefs.privacy.PrivacyMainActivity$PrivacyFragment$2", "android.view.View", "arg0", "", "void"), 213);
	}
	public static final void handleClick( ChooseClickListener listener,View view, JoinPoint joinPoint) {
		// Passes false, so the screen opens as a new task and no result comes back to
		// onActivityResult.
		PrivacySettingsUtils.startLockPattern(listener.fragment.getActivity(), false);
	}

	// 原样抛出切面中的受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
