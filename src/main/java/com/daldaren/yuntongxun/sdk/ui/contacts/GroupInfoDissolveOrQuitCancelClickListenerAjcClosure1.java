/*
 * Unpacks the listener, view and join point that
 * GroupInfoDissolveOrQuitCancelClickListener.onClick stored at indexes 0 to 2 and calls its
 * handleClick, which dismisses the confirmation. The args parameter goes unused and null is
 * returned.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the confirmation's cancel handler when SingleClickAspect lets the click proceed.
 */
public class GroupInfoDissolveOrQuitCancelClickListenerAjcClosure1 extends AroundClosure
{
  public GroupInfoDissolveOrQuitCancelClickListenerAjcClosure1(Object[] state)
  {
    super(state);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    GroupInfoDissolveOrQuitCancelClickListener.handleClick((GroupInfoDissolveOrQuitCancelClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
