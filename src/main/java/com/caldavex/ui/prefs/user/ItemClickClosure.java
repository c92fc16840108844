/*
 * Does for list-item clicks what ClickClosure does for view clicks. The six-slot state array holds
 * the listener, adapter view, item view, boxed position, boxed id and join point, and run unboxes
 * the two numbers with Conversions before calling handleItemClick.
 */
package com.caldavex.ui.prefs.user;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ItemClickClosure extends AroundClosure{
    public ItemClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UserSettingActivity.LogoutOrExitItemClickListener.handleItemClick((UserSettingActivity.LogoutOrExitItemClickListener) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
