/*
 * Around-advice closure for VoiceRecorderActivity clicks: run passes the stored activity, view and
 * join point to VoiceRecorderActivity.handleClick and ignores its own args.
 */
package com.daldaren.basicres.ui.circle;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VoiceRecorderActivityClickClosure extends AroundClosure {

    public VoiceRecorderActivityClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VoiceRecorderActivity.handleClick((VoiceRecorderActivity) state[ 0 ], (View)state[ 1 ], (JoinPoint) state[ 2 ]);
        return null;
    }
}
