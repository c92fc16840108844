/*
 * Handles a tap on a PickUpImageAdapter cell by sending it through SingleClickAspect's around
 * advice. onClick packs the listener, view and join point into a closure. Only if the advice
 * proceeds does handleClick report the stored position to the adapter's pick-up listener. The
 * static block builds the join point's static part when the class loads.
 */
package com.daldaren.basicres.ui.circle;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PickUpImageCellClickListener implements View.OnClickListener {
	public static JoinPoint.StaticPart joinPointStaticPart = null;
	public final PickUpImageAdapter adapter;
	public final int position;

	@Override
	public void onClick(View v) {
		try {
			// Uses joinPointStaticPart, which the static initializer has already filled.
			JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
			SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
			// Slots 0 to 2 (listener, view, join point) must line up with the casts in the
			// closure's run.
			Object[] state = new Object[3];
			state[0] = this;
			state[1] = v;
			state[2] = joinPoint;
			ProceedingJoinPoint aroundClosure = new PickUpImageCellClickListenerAjcClosure1(state).linkClosureAndJoinPoint(69648);
			aspectOf.aroundClick(aroundClosure);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public static final void handleClick(PickUpImageCellClickListener clickListener, View v, JoinPoint joinPoint) {
		// With no pick-up listener set, the tap has no effect.
		if (PickUpImageAdapter.getPickUpListener(clickListener.adapter) != null) {
			PickUpImageAdapter.getPickUpListener(clickListener.adapter).onItemClick(clickListener.position);
		}
	}

	static {
		initJoinPoints();
	}

	public PickUpImageCellClickListener(PickUpImageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public static void initJoinPoints() {
		Factory factory = new Factory("PickUpImageAdapter.java", PickUpImageCellClickListener.class);
		joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.basicres.ui.circle.PickUpImageAdapter$1", "android.view.View", "v", "", "void"), 77);
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
