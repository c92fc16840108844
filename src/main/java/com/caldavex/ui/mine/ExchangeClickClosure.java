/*
 * Adapts a listener click to an AspectJ around closure: run unpacks the listener, view and join
 * point from state and calls showExchangeSuccess, returning null.
 */
package com.caldavex.ui.mine;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ExchangeClickClosure extends AroundClosure {
  public ExchangeClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public java.lang.Object run(java.lang.Object[] args) {
    java.lang.Object[] state = this.state;
    ExchangeClickListener.showExchangeSuccess((ExchangeClickListener) state[0], (View) state[1], (JoinPoint) state[2]); return null;
  }
}
