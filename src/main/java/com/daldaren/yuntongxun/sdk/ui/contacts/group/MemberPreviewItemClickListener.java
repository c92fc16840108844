/*
 * Handles clicks on a member preview row, sending each click through SingleClickAspect's around
 * advice before reporting it. The static initializer builds the shared static join point once per
 * class load. onClick packs the listener, the view and a runtime join point into a
 * MemberPreviewItemClickListenerAjcClosure1 and hands the linked ProceedingJoinPoint to
 * aroundClick, which decides whether the closure runs. When it proceeds, handleClick calls the
 * adapter's item listener with the captured position.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts.group;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class MemberPreviewItemClickListener implements View.OnClickListener {
	/**
	 * Each click's runtime join point is built from this one static part, which must already exist
	 * when onClick runs.
	 */
	public static JoinPoint.StaticPart joinPoint = null;
	public final MemberPreviewAdapter adapter;
	public final int position;

	public MemberPreviewItemClickListener(MemberPreviewAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public static void initJoinPoints() {
		Factory ajcFactory = new Factory("MemberPreviewAdapter.java",
				MemberPreviewItemClickListener.class);
		joinPoint = ajcFactory.makeSJP("method-execution",
				ajcFactory.makeMethodSig("1", "onClick",
						"com.daldaren.yuntongxun.sdk.ui.contacts.group.MemberPreviewAdapter$1", "android.view.View", "v", "", "void"), 56);
	}

	// Routes the click through SingleClickAspect before handleClick runs
	@Override
	public void onClick(View view) {
		try {
			JoinPoint clickJoinPoint = Factory.makeJP(MemberPreviewItemClickListener.joinPoint, this, this, view);
			SingleClickAspect aspect = SingleClickAspect.aspectOf();
			Object[] args = new Object[3];
			args[0] = this;
			args[1] = view;
			args[2] = clickJoinPoint;
			AroundClosure closure = new MemberPreviewItemClickListenerAjcClosure1(args);
			ProceedingJoinPoint proceedingJoinPoint = closure.linkClosureAndJoinPoint(69648);
			aspect.aroundClick(proceedingJoinPoint);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	public static final void handleClick(MemberPreviewItemClickListener listener, View view, JoinPoint joinPoint) {
		// Reads the listener from the adapter at click time, not at bind time, and passes it the
		// position captured when the row was bound, together with the clicked view.
		listener.adapter.onItemClickListener.onItemClick(listener.position, view);
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	static {
		initJoinPoints();
	}
}
