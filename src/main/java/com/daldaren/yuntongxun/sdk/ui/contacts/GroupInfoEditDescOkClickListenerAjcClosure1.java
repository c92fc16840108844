/*
 * Unpacks state indexes 0, 1 and 2 into the listener, view and join point that
 * GroupInfoEditDescOkClickListener.onClick stored, then calls handleClick. That method dismisses
 * the dialog and, unless the member type is 9, sends the description. The args parameter is unused
 * and null is returned.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the description dialog's OK handler when SingleClickAspect lets the click proceed.
 */
public class GroupInfoEditDescOkClickListenerAjcClosure1 extends AroundClosure
{
  public GroupInfoEditDescOkClickListenerAjcClosure1(Object[] state)
  {
    super(state);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    GroupInfoEditDescOkClickListener.handleClick((GroupInfoEditDescOkClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
