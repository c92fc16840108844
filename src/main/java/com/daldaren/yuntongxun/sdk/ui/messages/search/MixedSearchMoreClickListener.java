/*
 * Handles a section's more link by opening MixedSearchMoreResultActivity for that section's area
 * with the adapter's current keyword. As with the back button, onClick routes the call through
 * SingleClickAspect via MixedSearchMoreClickListenerAjcClosure1. openMoreResults runs only if the
 * aspect proceeds.
 */
package com.daldaren.yuntongxun.sdk.ui.messages.search;

import android.util.Pair;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MixedSearchMoreClickListener implements View.OnClickListener {
    public static void initJoinPoints() {
        Factory factory = new Factory("MixedSearchAdapter.java", MixedSearchMoreClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.search.MixedSearchAdapter$1", "android.view.View", "v", "", "void"), 75);
    }

    public final MixedSearchAdapter owner;
    /**
     * The row's (SearchArea, results) pair; opening the more screen uses only its area.
     */
    public final Pair pair;

    public MixedSearchMoreClickListener(MixedSearchAdapter adapter, Pair pair) {
        this.owner = adapter;
        this.pair = pair;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = new Object[]{this, view, joinPoint};
            // The state order (listener, view, join point) must match what
            // MixedSearchMoreClickListenerAjcClosure1.run unpacks.
            aspect.aroundClick(new MixedSearchMoreClickListenerAjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the aspect throws, checked exceptions included, without wrapping
            // it.
            throw sneakyThrow(throwable);
        }
    }

    public static final void openMoreResults(MixedSearchMoreClickListener listener, View view, JoinPoint joinPoint) {
        // Reads the keyword from the adapter at click time, so it is the keyword of the latest
        // published results.
        MixedSearchMoreResultActivity.launch(listener.owner.context, (SearchArea) listener.pair.first, listener.owner.keyword);
    }

    /**
     * Set by the static block below, which must stay after this declaration; otherwise this null
     * initializer would overwrite it.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;

    /**
     * The cast to the type parameter T lets a checked Throwable leave onClick, which declares
     * none.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    static {
        initJoinPoints();
    }
}
