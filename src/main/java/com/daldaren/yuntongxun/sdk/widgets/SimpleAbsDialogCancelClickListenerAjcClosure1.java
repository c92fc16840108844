/*
 * Defers the cancel action: run ignores its argument and calls dismissDialog with the listener,
 * view and join point stored at construction, in the index order onClick built them.
 */
package com.daldaren.yuntongxun.sdk.widgets;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SimpleAbsDialogCancelClickListenerAjcClosure1 extends AroundClosure {
	public SimpleAbsDialogCancelClickListenerAjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		
		SimpleAbsDialogCancelClickListener.dismissDialog( (SimpleAbsDialogCancelClickListener) state[0],
		(View) state[1],
		(JoinPoint) state[2]);
		
		return null;
	}
}
