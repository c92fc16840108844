package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PickContactGroupActivity$2$AjcClosure1 extends AroundClosure {
	public PickContactGroupActivity$2$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		// State holds the listener, the view and the join point, in the order onClick packed them.
		// Both places must keep that order.
		Object[] state = ((Object[]) this.state);
		PickContactGroupActivity$2.performFinish((PickContactGroupActivity$2) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
