/*
 * Handles a tap on one NewPickUpImageAdapter cell by sending it through SingleClickAspect's around
 * advice. onClick packs the listener, view and join point into a closure. handleClick runs only if
 * the advice proceeds, and it then reports the stored position to the adapter's pick-up listener.
 * The static block must build the join point's static part before any click.
 */
package com.daldaren.basicres.ui.circle;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class NewPickUpImageCellClickListener implements View.OnClickListener {
	public static JoinPoint.StaticPart joinPointStaticPart = null;
	public final NewPickUpImageAdapter adapter;
	public final int position;

	@Override
	public void onClick(View v) {
		try {
			// makeJP reads joinPointStaticPart, which the static block sets when the class loads.
			JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
			SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
			// The slot order (listener, view, join point) must match the casts in the closure's
			// run.
			Object[] state = new Object[3];
			state[0] = this;
			state[1] = v;
			state[2] = joinPoint;
			ProceedingJoinPoint aroundClosure = new NewPickUpImageCellClickListenerAjcClosure1(state).linkClosureAndJoinPoint(69648);
			aspectOf.aroundClick(aroundClosure);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public static final void handleClick(NewPickUpImageCellClickListener clickListener, View v, JoinPoint joinPoint) {
		// With no listener set, the tap does nothing.
		if (NewPickUpImageAdapter.getPickUpListener(clickListener.adapter) != null) {
			NewPickUpImageAdapter.getPickUpListener(clickListener.adapter).onItemClick(clickListener.position);
		}
	}

	static {
		initJoinPoints();
	}

	public NewPickUpImageCellClickListener(NewPickUpImageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public static void initJoinPoints() {
		Factory factory = new Factory("NewPickUpImageAdapter.java", NewPickUpImageCellClickListener.class);
		joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.basicres.ui.circle.NewPickUpImageAdapter$1", "android.view.View", "v", "", "void"), 90);
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
