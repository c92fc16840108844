/*
 * Handles a tap on a cell's delete icon in NewPickUpImageAdapter by sending it through
 * SingleClickAspect's around advice. onClick packs the listener, view and join point into a
 * closure. If the advice proceeds, handleDeleteClick passes the captured ImageUtil to the
 * adapter's delete listener. The static join point part is built when the class loads, before any
 * click.
 */
package com.daldaren.basicres.ui.circle;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.utils.circle.ImageUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class NewPickUpImageDeleteClickListener implements View.OnClickListener {
	public static JoinPoint.StaticPart joinPointStaticPart = null;
	public final NewPickUpImageAdapter adapter;
	public final ImageUtil imageUtil;

	@Override
	public void onClick(View v) {
		try {
			// joinPointStaticPart is already set by the static block at this point.
			JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
			SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
			// The slot order must match the casts in
			// NewPickUpImageDeleteClickListenerAjcClosure1.run.
			Object[] state = new Object[3];
			state[0] = this;
			state[1] = v;
			state[2] = joinPoint;
			ProceedingJoinPoint aroundClosure = new NewPickUpImageDeleteClickListenerAjcClosure1(state).linkClosureAndJoinPoint(69648);
			aspectOf.aroundClick(aroundClosure);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public static final void handleDeleteClick(NewPickUpImageDeleteClickListener clickListener, View v, JoinPoint joinPoint) {
		// It reports the entry captured at bind time, not an index, so the listener gets that
		// object even if the list has changed since.
		NewPickUpImageAdapter.getDeleteImgListener(clickListener.adapter).onImageDeleted(clickListener.imageUtil);
	}

	static {
		initJoinPoints();
	}

	public NewPickUpImageDeleteClickListener(NewPickUpImageAdapter adapter, ImageUtil imageUtil) {
		this.adapter = adapter;
		this.imageUtil = imageUtil;
	}

	public static void initJoinPoints() {
		Factory factory = new Factory("NewPickUpImageAdapter.java", NewPickUpImageDeleteClickListener.class);
		joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.basicres.ui.circle.NewPickUpImageAdapter$2", "android.view.View", "v", "", "void"), 108);
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
