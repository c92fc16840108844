/*
 * An AspectJ AroundClosure that, when run, unpacks its stored state and calls the exit click
 * listener's runRemove.
 */
package com.daldaren.basicres.widgets.sightvideo;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SightVideoPluginPlusExitClickListenerAjcClosure1 extends AroundClosure {
    public SightVideoPluginPlusExitClickListenerAjcClosure1(Object[] args) {

        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The args parameter is ignored. The positions in state must match the array built in the
        // exit listener's onClick.
        Object[] state = this.state;
        SightVideoPluginPlusExitClickListener.runRemove((SightVideoPluginPlusExitClickListener)
                state[0], (View) state[1],(JoinPoint)state[2]);
        return null;
    }
}
