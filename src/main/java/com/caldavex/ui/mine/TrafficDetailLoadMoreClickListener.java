/*
 * Handles taps on the footer's load-more text by routing them through SingleClickAspect. onClick
 * packs this listener, the view and a join point into a
 * TrafficDetailLoadMoreClickListenerAjcClosure1 and passes it to aroundSingleClick. If the aspect
 * proceeds, the closure's run calls handleClick. The join point's static part is built once in the
 * static initializer, so each click reuses it.
 */
package com.caldavex.ui.mine;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TrafficDetailLoadMoreClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Kept together with the adapter so that handleClick can reach both through the listener it is
     * given.
     */
    public final NewTrafficDetailAdapter.FooterViewHolder footerViewHolder;
    public final NewTrafficDetailAdapter adapter;

    static {
        ajc$preClinit();
    }

    public TrafficDetailLoadMoreClickListener(NewTrafficDetailAdapter.FooterViewHolder footerViewHolder, NewTrafficDetailAdapter adapter) {
        this.footerViewHolder = footerViewHolder;
        this.adapter = adapter;
    }

    /**
     * Describes the onClick method for the join point; it runs from the static block, before any
     * instance can be clicked.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("NewTrafficDetailAdapter.java", TrafficDetailLoadMoreClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.caldavex.ui.mine.NewTrafficDetailAdapter$FooterViewHolder$1", "android.view.View", "v", "", "void"), 261);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            // The state is ordered listener, view, join point, and the closure's run reads it back
            // by those indices.
            ProceedingJoinPoint ajc$aroundClosure = new TrafficDetailLoadMoreClickListenerAjcClosure1(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648);
            aspectOf.aroundSingleClick(ajc$aroundClosure);
        } catch (Throwable undeclared$) {
            // Any Throwable from the aspect, checked or not, leaves onClick unchanged through
            // rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Called only from the closure's run, with the listener, view and join point stored at click
     * time.
     */
    public static final void handleClick(TrafficDetailLoadMoreClickListener listener, View v, JoinPoint ajc$thisJoinPoint) {
    }

    /**
     * The unchecked cast to T lets a checked Throwable be thrown from a method that declares none;
     * the return type only exists so callers can write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
