/*
 * Unpacks the listener, view and join point that GroupInfoEditDescCancelClickListener.onClick
 * stored at indexes 0, 1 and 2 and calls handleClick, which dismisses the description dialog. The
 * args parameter is unused and null is returned.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the description dialog's cancel handler when SingleClickAspect lets the click proceed.
 */
public class GroupInfoEditDescCancelClickListenerAjcClosure1 extends AroundClosure
{
  public GroupInfoEditDescCancelClickListenerAjcClosure1(Object[] state)
  {
    super(state);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    GroupInfoEditDescCancelClickListener.handleClick((GroupInfoEditDescCancelClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
