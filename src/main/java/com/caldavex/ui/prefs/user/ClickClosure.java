/*
 * Carries an activity, its clicked view and the click's join point into SingleClickAspect, then
 * calls UserSettingActivity.handleClick with them when the aspect invokes run.
 */
package com.caldavex.ui.prefs.user;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickClosure extends AroundClosure{
    public ClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UserSettingActivity.handleClick((UserSettingActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
