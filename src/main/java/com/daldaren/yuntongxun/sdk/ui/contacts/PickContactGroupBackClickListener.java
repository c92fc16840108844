/*
 * Closes the picker when the toolbar's back button is clicked, with each click routed through
 * SingleClickAspect. onClick builds a join point and wraps the finish in a closure, then lets
 * aroundClick decide whether to run it. When the closure runs, it calls performFinish, which
 * finishes the activity.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// 返回按钮点击监听，点击经 SingleClickAspect 处理后关闭页面
public class PickContactGroupBackClickListener implements View.OnClickListener {
	/**
	 * Built once in the static initializer and reused for the join point of every click.
	 */
	public static JoinPoint.StaticPart onClickStaticPart = null;
	public final PickContactGroupActivity activity;

	static {
		initStaticPart();
	}

	public PickContactGroupBackClickListener(PickContactGroupActivity activity) {
		this.activity = activity;
	}

	public static void initStaticPart() {
		Factory factory = new Factory("PickContactGroupActivity.java", PickContactGroupBackClickListener.class);
		onClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.contacts.PickContactGroupActivity$2", "android.view.View", "v",
						"", "void"), 479);
	}

	@Override
	public void onClick(View view) {
		try {
			// The join point records this listener and the clicked view.
			JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
			// The order listener, view, join point must match the indexes the closure reads in
			// run.
			Object[] args = new Object[]{this, view, joinPoint};
			SingleClickAspect.aspectOf().aroundClick((new PickContactGroupBackClickListenerAjcClosure1(args)).linkClosureAndJoinPoint(
					69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public static final void performFinish(PickContactGroupBackClickListener listener, View view, JoinPoint joinPoint) {
		listener.activity.finish();
	}

	// 以非受检方式重新抛出异常
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The generic cast lets any Throwable from the aspect leave onClick without a throws
		// clause; the RuntimeException return type lets the caller write throw.
		throw (T) thrown;
	}
}
