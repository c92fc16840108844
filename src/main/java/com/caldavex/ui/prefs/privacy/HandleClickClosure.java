/*
 * Lets the click aspect invoke ChooseClickListener.handleClick.
 */
package com.caldavex.ui.prefs.privacy;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HandleClickClosure extends AroundClosure{
	public HandleClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		// Uses the array stored by the constructor, not args, so its order must be listener, view,
		// join point.
		ChooseClickListener.handleClick((ChooseClickListener) state[0],(View) state[1], (JoinPoint) state[2]);
		return null;

	}

}
