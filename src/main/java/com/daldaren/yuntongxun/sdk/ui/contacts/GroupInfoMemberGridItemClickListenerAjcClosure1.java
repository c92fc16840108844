/*
 * Closure for a member grid tap: when SingleClickAspect's advice proceeds, run ignores its args
 * and calls handleItemClick with the six stored slots, unboxing position with Conversions.intValue
 * and id with Conversions.longValue.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GroupInfoMemberGridItemClickListenerAjcClosure1 extends AroundClosure
{
  public GroupInfoMemberGridItemClickListenerAjcClosure1(Object[] state)
  {
    super(state);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    GroupInfoMemberGridItemClickListener.handleItemClick((GroupInfoMemberGridItemClickListener) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
    return null;
  }
}
