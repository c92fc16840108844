package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the gallery button's handler when SingleClickAspect lets the click proceed.
 */
public class GroupInfoFragment$17$AjcClosure1 extends AroundClosure
{
  public GroupInfoFragment$17$AjcClosure1(Object[] state)
  {
    super(state);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    GroupInfoFragment$17.handleClick((GroupInfoFragment$17) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
