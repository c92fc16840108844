/*
 * Holds the state array built in GroupInfoPickImageCancelClickListener.onClick and turns it into a
 * handleClick call when run.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the picker's cancel handler when SingleClickAspect lets the click proceed.
 */
public class GroupInfoPickImageCancelClickListenerAjcClosure1 extends AroundClosure
{
  public GroupInfoPickImageCancelClickListenerAjcClosure1(Object[] state)
  {
    super(state);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    // Reads this.state, not args. Slot 0 is the listener, slot 1 the view and slot 2 the join
    // point.
    GroupInfoPickImageCancelClickListener.handleClick((GroupInfoPickImageCancelClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
