package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the confirmation's cancel handler when SingleClickAspect lets the click proceed.
 */
public class GroupInfoFragment$20$AjcClosure1 extends AroundClosure
{
  public GroupInfoFragment$20$AjcClosure1(Object[] state)
  {
    super(state);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    GroupInfoFragment$20.handleClick((GroupInfoFragment$20) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
