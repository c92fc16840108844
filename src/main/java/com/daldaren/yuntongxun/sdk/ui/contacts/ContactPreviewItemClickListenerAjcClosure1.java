/*
 * Closure run by the single-click advice; it unpacks the listener, the clicked view and the join
 * point in the order onClick stored them, then calls handleClick.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContactPreviewItemClickListenerAjcClosure1 extends AroundClosure {
  public ContactPreviewItemClickListenerAjcClosure1(Object[] args) {
    super(args);
    
  }
  
  public Object run(Object[] args) {
      Object[] state = this.state;
      ContactPreviewItemClickListener.handleClick((ContactPreviewItemClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
