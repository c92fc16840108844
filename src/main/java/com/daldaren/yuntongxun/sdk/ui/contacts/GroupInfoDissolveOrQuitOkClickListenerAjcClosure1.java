/*
 * Around-closure for the dissolve-or-quit OK button: when SingleClickAspect's advice proceeds, run
 * calls GroupInfoDissolveOrQuitOkClickListener.handleClick with the listener, view and join point
 * stored at state indices 0, 1 and 2.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GroupInfoDissolveOrQuitOkClickListenerAjcClosure1 extends AroundClosure
{
  public GroupInfoDissolveOrQuitOkClickListenerAjcClosure1(Object[] state)
  {
    super(state);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    GroupInfoDissolveOrQuitOkClickListener.handleClick((GroupInfoDissolveOrQuitOkClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
