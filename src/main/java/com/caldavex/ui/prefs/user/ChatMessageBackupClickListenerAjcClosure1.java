/*
 * Keeps the listener, view and join point from ChatMessageBackupClickListener.onClick, so the
 * around advice can proceed later. run ignores its argument and passes that saved state, by
 * position, to openMessageBackup.
 */
package com.caldavex.ui.prefs.user;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChatMessageBackupClickListenerAjcClosure1 extends AroundClosure {
    public ChatMessageBackupClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        ChatMessageBackupClickListener.openMessageBackup((ChatMessageBackupClickListener) closureState[0], (View) closureState[1], (JoinPoint) closureState[2]);
        return null;
    }
}
