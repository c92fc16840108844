/*
 * Runs the real row-click handling when the aspect proceeds: it unpacks the state array built in
 * RemoteContactItemClickListener.onItemClick, in the order listener, parent, view, position, id,
 * join point.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RemoteContactItemClickClosure extends AroundClosure {

	public RemoteContactItemClickClosure(Object[] args){super(args);}

	public Object run(Object[] args) {
		Object[] state = this.state;
		RemoteContactItemClickListener.handleItemClick((RemoteContactItemClickListener)state[0], (AdapterView)state[1], (View)state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint)state[5]);
		return null;
	}
}
