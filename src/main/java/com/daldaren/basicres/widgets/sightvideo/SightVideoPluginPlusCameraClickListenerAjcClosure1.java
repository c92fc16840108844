/*
 * An AspectJ AroundClosure that, when run, unpacks its stored state and calls the camera click
 * listener's runCameraSwitch.
 */
package com.daldaren.basicres.widgets.sightvideo;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SightVideoPluginPlusCameraClickListenerAjcClosure1 extends AroundClosure {
    public SightVideoPluginPlusCameraClickListenerAjcClosure1(Object[] args) {

        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The args parameter is ignored. The state order (listener, view, join point) must match
        // the array built in onClick.
        Object[] state = this.state;
        SightVideoPluginPlusCameraClickListener.runCameraSwitch((SightVideoPluginPlusCameraClickListener)
                state[0], (View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
