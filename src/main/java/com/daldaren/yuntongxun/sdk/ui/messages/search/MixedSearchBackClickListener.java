/*
 * Handles the toolbar back arrow by hiding the soft keyboard for the search box and finishing the
 * activity, but only through SingleClickAspect's around advice. onClick packs itself, the view and
 * an AspectJ join point into a MixedSearchBackClickListenerAjcClosure1 and passes it to
 * aroundClick. hideKeyboardAndFinish runs only when the aspect proceeds through that closure.
 */
package com.daldaren.yuntongxun.sdk.ui.messages.search;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.utils.app.InputMethodUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MixedSearchBackClickListener implements View.OnClickListener {
    public static void initJoinPoints() {
        // Builds the static join-point description once per class; onClick reuses it for every
        // click.
        Factory factory = new Factory("MixedSearchActivity.java", MixedSearchBackClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.search.MixedSearchActivity$1", "android.view.View", "v", "", "void"), 116);
    }

    public final MixedSearchActivity owner;

    public MixedSearchBackClickListener(MixedSearchActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // The state array order (listener, view, join point) must match what
            // MixedSearchBackClickListenerAjcClosure1.run unpacks.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = new Object[]{this, view, joinPoint};
            aspect.aroundClick(new MixedSearchBackClickListenerAjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the aspect throws, checked exceptions included, without wrapping
            // it.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Hides the keyboard using the owner's context and search box, then finishes the owner
     * activity.
     */
    public static final void hideKeyboardAndFinish(MixedSearchBackClickListener listener, View view, JoinPoint joinPoint) {
        InputMethodUtils.hideSoftInput(listener.owner.context, listener.owner.searchBox);
        listener.owner.finish();
    }

    /**
     * Set by the static block below, which must stay after this declaration; otherwise this null
     * initializer would run later and overwrite it.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;

    /**
     * The cast to the type parameter T lets a checked Throwable leave onClick, which declares
     * none; the RuntimeException return type lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    static {
        initJoinPoints();
    }
}
