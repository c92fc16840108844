/*
 * Dismisses the owning SimpleAbsDialog when the cancel button is clicked, but runs the dismissal
 * through SingleClickAspect.aroundClick rather than directly. onClick wraps this listener, the
 * view and a join point in a SimpleAbsDialogCancelClickListenerAjcClosure1, whose run calls
 * dismissDialog, so whether the dismissal happens is up to the aspect. The static initializer
 * fills ajc$tjp_0 before any click can arrive.
 */
package com.daldaren.yuntongxun.sdk.widgets;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SimpleAbsDialogCancelClickListener implements View.OnClickListener {
	public static JoinPoint.StaticPart ajc$tjp_0 = null;
	public final SimpleAbsDialog dialog;

	public SimpleAbsDialogCancelClickListener(SimpleAbsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		try {
			JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
			SingleClickAspect aspect = SingleClickAspect.aspectOf();
			Object[] args = new Object[]{this, view, joinPoint};
			aspect.aroundClick((new SimpleAbsDialogCancelClickListenerAjcClosure1(args))
					.linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			// Any Throwable from the aspect or the dismissal, checked or not, propagates unchanged
			// through rethrow$.
			throw rethrow$(thrown);
		}
	}

	public static final void dismissDialog(SimpleAbsDialogCancelClickListener listener, View view,
			JoinPoint joinPoint) {
		listener.dialog.dismiss();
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
				SimpleAbsDialogCancelClickListener.class);
		ajc$tjp_0 = factory
				.makeSJP("method-execution",
						factory.makeMethodSig("1", "onClick",
								"com.daldaren.yuntongxun.sdk.widgets.SimpleAbsDialog$1",
								"android.view.View", "v", "", "void"), 111);
	}
}
