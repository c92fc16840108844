/*
 * Closure that the single-click advice runs to perform the real item-click handling of
 * BasicSearchActivity.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BasicSearchActivityAjcClosure1 extends AroundClosure {
  public BasicSearchActivityAjcClosure1(Object[] args) {
    super(args);
    
  }
  
  public Object run(Object[] args) {
      Object[] state = this.state;
      // Indexes 0 to 5 follow the closureState array built in onItemClick; position and id are
      // unboxed from their wrapper objects.
      BasicSearchActivity.handleItemClick((BasicSearchActivity) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
    return null;
  }
}
