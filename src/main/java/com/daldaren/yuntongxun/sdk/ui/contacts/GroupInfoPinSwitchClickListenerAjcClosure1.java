/*
 * Closure for the pin checkbox click: when SingleClickAspect proceeds, run calls
 * GroupInfoPinSwitchClickListener.handleClick with the listener, view and join point stored at
 * state indices 0, 1 and 2.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GroupInfoPinSwitchClickListenerAjcClosure1 extends AroundClosure
{
  public GroupInfoPinSwitchClickListenerAjcClosure1(Object[] state)
  {
    super(state);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    GroupInfoPinSwitchClickListener.handleClick((GroupInfoPinSwitchClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
