/*
 * Holds the arguments packed by GroupListItemClickListener.onItemClick so that the around advice
 * can run the click body when it proceeds.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts.remote;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GroupListItemClickListenerAjcClosure1 extends AroundClosure {
  public GroupListItemClickListenerAjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // Unpacks the state in the order onItemClick filled it, unboxing slots 3 and 4 back to int and
    // long. Changing the order on either side breaks these casts.
    GroupListItemClickListener.handleItemClick((GroupListItemClickListener)state[0],(AdapterView)state[1],(View)state[2],Conversions.intValue(state[3]),Conversions.longValue(state[4]),(JoinPoint)state[5]);
    return null;
  }
}
