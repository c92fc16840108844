/*
 * Closure the single-click aspect invokes to carry out a popup item click: run ignores its
 * argument, unpacks the six-slot state array given to the constructor, unboxes position and id,
 * calls handleItemClick and always returns null.
 */
package com.daldaren.yuntongxun.sdk.ui.messages.acionmenu;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ActionMenuSubMenuItemClickListenerAjcClosure1 extends AroundClosure {
    public ActionMenuSubMenuItemClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ActionMenuSubMenuItemClickListener.handleItemClick((ActionMenuSubMenuItemClickListener) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
