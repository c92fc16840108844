/*
 * Closure the single-click aspect invokes to perform an ActionMenuView click: run ignores its
 * argument, calls handleClick with the view, the clicked view and the join point from its state,
 * and returns null.
 */
package com.daldaren.yuntongxun.sdk.ui.messages.acionmenu;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ActionMenuViewAjcClosure1 extends AroundClosure {
    public ActionMenuViewAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ActionMenuView.handleClick((ActionMenuView) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
