package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContactPreviewAdapter$1$AjcClosure1 extends AroundClosure {
  public ContactPreviewAdapter$1$AjcClosure1(Object[] args) {
    super(args);
    
  }
  
  /**
   * Unpacks the state in the order onClick built it: listener, view, join point.
   */
  public Object run(Object[] args) {
      Object[] state = (Object[]) this.state;
      ContactPreviewAdapter$1.handleClick((ContactPreviewAdapter$1) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
