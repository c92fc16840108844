/*
 * Holds the audio listener, view and join point for SingleClickAspect, and when run it calls
 * onAudioClickBody with them.
 */
package com.daldaren.basicres.ui.circle;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CircleDetailAudioClickListenerAjcClosure1 extends AroundClosure {
    public CircleDetailAudioClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the state given to the constructor, not the run argument, and returns null for the
        // void body.
        Object[] state = this.state;
        CircleDetailAudioClickListener.onAudioClickBody((CircleDetailAudioClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
