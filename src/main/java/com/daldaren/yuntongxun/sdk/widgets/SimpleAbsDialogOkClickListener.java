/*
 * Handles ok-button clicks the same way the cancel listener does, passing a closure to
 * SingleClickAspect.aroundClick, but this closure both dismisses the dialog and forwards the
 * click. onClick builds the join point from ajc$tjp_0, which the static initializer sets up, and
 * packages this listener, the view and the join point for
 * SimpleAbsDialogOkClickListenerAjcClosure1.
 */
package com.daldaren.yuntongxun.sdk.widgets;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SimpleAbsDialogOkClickListener implements View.OnClickListener {
	public static JoinPoint.StaticPart ajc$tjp_0 = null;
	public final SimpleAbsDialog dialog;

	public SimpleAbsDialogOkClickListener(SimpleAbsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		try {
			JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
			SingleClickAspect aspect = SingleClickAspect.aspectOf();
			Object[] args = new Object[]{this, view, joinPoint};
			aspect.aroundClick((new SimpleAbsDialogOkClickListenerAjcClosure1(args))
					.linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	public static final void dismissAndNotify(SimpleAbsDialogOkClickListener listener,
			View view, JoinPoint joinPoint) {
		// Dismiss runs first; then the dialog's okListener is read at this moment and given the
		// clicked ok button.
		listener.dialog.dismiss();
		listener.dialog.okListener.onClick(view);
	}

	// Rethrows a checked throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

	static {
		ajc$preClinit();
	}

	public static void ajc$preClinit() {
		Factory factory = new Factory("SimpleAbsDialog.java",
				SimpleAbsDialogOkClickListener.class);
		ajc$tjp_0 = factory
				.makeSJP("method-execution",
						factory.makeMethodSig("1", "onClick",
								"com.daldaren.yuntongxun.sdk.widgets.SimpleAbsDialog$2",
								"android.view.View", "v", "", "void"), 129);
	}
}
