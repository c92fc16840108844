/*
 * Carries the avatar click arguments so the around advice can run the click body by calling run.
 */
package com.daldaren.basicres.ui.circle;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommentAvatarClickListenerAjcClosure1 extends AroundClosure {
    public CommentAvatarClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The indices follow the array built in the listener's onClick: listener, view, join
        // point.
        CommentAvatarClickListener.handleClick(((CommentAvatarClickListener) state[0]), ((View) state[1]), ((JoinPoint) state[2]));
        return null;
    }
}
