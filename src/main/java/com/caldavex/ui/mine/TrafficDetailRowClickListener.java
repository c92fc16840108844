/*
 * Handles taps on an expense row of NewTrafficDetailAdapter by routing them through
 * SingleClickAspect. Each instance holds the adapter and the Result bound to that row. onClick
 * wraps itself, the view and a join point in a TrafficDetailRowClickListenerAjcClosure1 and hands
 * it to aroundSingleClick. When the aspect proceeds, handleClick reports the Result to the
 * adapter's item click listener.
 */
package com.caldavex.ui.mine;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.caldavex.remote.traffic.IncomeOrExpendList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TrafficDetailRowClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final NewTrafficDetailAdapter adapter;
    /**
     * Captured when the row is bound, so a tap reports the data the row held at bind time.
     */
    public final IncomeOrExpendList.Result result;

    static {
        ajc$preClinit();
    }

    public TrafficDetailRowClickListener(NewTrafficDetailAdapter adapter, IncomeOrExpendList.Result result) {
        this.adapter = adapter;
        this.result = result;
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("NewTrafficDetailAdapter.java", TrafficDetailRowClickListener.class);
        // Built once before any click, so onClick only has to make the per-click join point.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.caldavex.ui.mine.NewTrafficDetailAdapter$1", "android.view.View", "v", "", "void"), 118);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            // The array order must match the casts in TrafficDetailRowClickListenerAjcClosure1.run.
            ProceedingJoinPoint ajc$aroundClosure = new TrafficDetailRowClickListenerAjcClosure1(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648);
            aspectOf.aroundSingleClick(ajc$aroundClosure);
        } catch (Throwable undeclared$) {
            // Throwables from the aspect pass through unchanged via rethrow$, checked ones
            // included.
            throw rethrow$(undeclared$);
        }
    }

    public static final void handleClick(TrafficDetailRowClickListener listener, View v, JoinPoint ajc$thisJoinPoint) {
        // Throws NullPointerException if no listener was set on the adapter through
        // setOnItemClickListener.
        NewTrafficDetailAdapter.getItemClickListener(listener.adapter).onItemClick(listener.result);
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Erasure of T makes this cast unchecked, so a checked Throwable escapes without a throws
        // clause.
        throw (T) thrown;
    }
}
