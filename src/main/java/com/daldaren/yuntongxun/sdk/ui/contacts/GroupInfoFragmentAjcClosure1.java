/*
 * Closure passed to SingleClickAspect from GroupInfoFragment.onClick; when the advice proceeds,
 * run calls GroupInfoFragment.handleClick with the fragment, view and join point stored at state
 * indices 0 to 2.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GroupInfoFragmentAjcClosure1 extends AroundClosure
{
  public GroupInfoFragmentAjcClosure1(Object[] state)
  {
    super(state);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    GroupInfoFragment.handleClick((GroupInfoFragment) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
