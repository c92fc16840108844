package com.daldaren.yuntongxun.sdk.widgets;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SimpleAbsDialog$2$AjcClosure1 extends AroundClosure {
	public SimpleAbsDialog$2$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		
		// Unpacks state in the same order onClick packed it: listener, view, join point.
		SimpleAbsDialog$2.dismissAndNotify( (SimpleAbsDialog$2) state[0],
				(View) state[1],
				(JoinPoint) state[2]);
		
		// Returns null because the wrapped onClick returns void.
		return null;
	}
}
