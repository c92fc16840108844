/*
 * Around-advice closure for VoiceRecordFragment clicks: it keeps the fragment, the clicked view
 * and the join point in its state array.
 */
package com.daldaren.basicres.ui.circle;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VoiceRecordFragmentClickClosure extends AroundClosure {

    public VoiceRecordFragmentClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Passes the state to handleClick in the order onClick built it (fragment, view, join
        // point); run's own args are ignored.
        VoiceRecordFragment.handleClick((VoiceRecordFragment) state[ 0 ], (View)state[ 1 ], (JoinPoint) state[ 2 ]);
        return null;
    }
}
