/*
 * Unpacks state indexes 0, 1 and 2 as listener, view and join point, the order in which
 * GroupInfoAlertOkClickListener.onClick stores them, and calls handleClick. The args parameter is
 * ignored and run returns null.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the alert's OK handler when SingleClickAspect lets the click proceed.
 */
public class GroupInfoAlertOkClickListenerAjcClosure1 extends AroundClosure
{
  public GroupInfoAlertOkClickListenerAjcClosure1(Object[] state)
  {
    super(state);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    GroupInfoAlertOkClickListener.handleClick((GroupInfoAlertOkClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
