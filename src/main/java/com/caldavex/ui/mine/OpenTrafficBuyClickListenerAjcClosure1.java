/*
 * Closure that SingleClickAspect runs to carry out a buy tap; its state array holds the listener,
 * the view and the join point, in the order onClick builds it.
 */
package com.caldavex.ui.mine;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

  public class OpenTrafficBuyClickListenerAjcClosure1 extends AroundClosure {
  public OpenTrafficBuyClickListenerAjcClosure1(Object[] args) {
    super(args);
  }
  
  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    OpenTrafficBuyClickListener.handleBuyClick((OpenTrafficBuyClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
