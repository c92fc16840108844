/*
 * Closure that SingleClickAspect's advice runs to carry out a GIF tap by calling
 * MessageGifClickListener.openGifDetail.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MessageGifClickListenerAjcClosure1 extends AroundClosure {
    public MessageGifClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The run arguments are ignored, and the casts rely on the state order that onClick
        // packed.
        MessageGifClickListener.openGifDetail((MessageGifClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
