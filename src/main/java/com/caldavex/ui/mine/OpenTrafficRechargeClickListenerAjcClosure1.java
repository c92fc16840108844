/*
 * Closure run by SingleClickAspect for a recharge tap; its state holds the listener, the view and
 * the join point at indexes 0, 1 and 2, matching onClick's array.
 */
package com.caldavex.ui.mine;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

  public class OpenTrafficRechargeClickListenerAjcClosure1 extends AroundClosure {
  public OpenTrafficRechargeClickListenerAjcClosure1(Object[] args) {
    super(args);
  }
  
  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    OpenTrafficRechargeClickListener.handleRechargeClick((OpenTrafficRechargeClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
