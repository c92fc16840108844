package com.daldaren.basicres.widgets.sightvideo;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the exit click into the around advice. The state order is listener, view, join point,
 * matching the array built in onClick.
 */
public class SightVideoPluginContainerViewPlus$3$AjcClosure1 extends AroundClosure {
    public SightVideoPluginContainerViewPlus$3$AjcClosure1(Object[] args) {

        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SightVideoPluginContainerViewPlus$3.runRemove((SightVideoPluginContainerViewPlus$3)
                state[0], (View) state[1],(JoinPoint)state[2]);
        return null;
    }
}
