package com.daldaren.yuntongxun.sdk.ui.messages

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

// Runs SetUnreadMsgClickListener's click body when SingleClickAspect lets the join point proceed.
class SetUnreadMsgClickClosure(os: Array<Any?>) : AroundClosure(os) {
    /**
     * Reads state, not objArray; indexes follow the arrayOf order in
     * SetUnreadMsgClickListener.onClick.
     */
    override fun run(objArray: Array<Any?>): Any? {
        val args = this.state
        SetUnreadMsgClickListener.handleClick(args[0] as SetUnreadMsgClickListener, args[1] as View, args[2] as JoinPoint)
        // The click body returns nothing, so the aspect always gets null.
        return null
    }
}
