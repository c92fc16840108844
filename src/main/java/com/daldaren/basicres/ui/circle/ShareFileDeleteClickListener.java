/*
 * Handles a tap on a ShareFileAdapter delete icon by sending it through SingleClickAspect's around
 * advice. onClick packs the listener, view and join point into a closure. If the advice proceeds,
 * handleDeleteClick removes the entry at the stored position from the adapter's files, refreshes
 * the list and reports the new size. The static block sets the join point's static part before any
 * click.
 */
package com.daldaren.basicres.ui.circle;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShareFileDeleteClickListener implements View.OnClickListener {
	public static JoinPoint.StaticPart joinPointStaticPart = null;
	public final ShareFileAdapter adapter;
	public final int position;

	@Override
	public void onClick(View v) {
		try {
			// joinPointStaticPart was filled by the static initializer.
			JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
			SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
			// The slot order must match the casts in ShareFileDeleteClickListenerAjcClosure1.run.
			Object[] state = new Object[3];
			state[0] = this;
			state[1] = v;
			state[2] = joinPoint;
			ProceedingJoinPoint aroundClosure = new ShareFileDeleteClickListenerAjcClosure1(state).linkClosureAndJoinPoint(69648);
			aspectOf.aroundClick(aroundClosure);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public static final void handleDeleteClick(ShareFileDeleteClickListener clickListener, View v, JoinPoint joinPoint) {
		// Removes by index. For example, removing position 1 of three files leaves two, and the
		// refresh rebinds the rows so later taps use the new indexes.
		clickListener.adapter.files.remove(clickListener.position);
		clickListener.adapter.notifyDataSetChanged();
		// The adapter is told of the change before the listener runs, and the listener gets the
		// count after removal, or 0 for a null list.
		if (ShareFileAdapter.getDeleteListener(clickListener.adapter) != null) {
			ShareFileAdapter.getDeleteListener(clickListener.adapter).onFileDeleted(clickListener.adapter.files != null ? clickListener.adapter.files.size() : 0);
		}
	}

	static {
		initJoinPoints();
	}

	public ShareFileDeleteClickListener(ShareFileAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public static void initJoinPoints() {
		Factory factory = new Factory("ShareFileAdapter.java", ShareFileDeleteClickListener.class);
		joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.basicres.ui.circle.ShareFileAdapter$1", "android.view.View", "v", "", "void"), 105);
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
