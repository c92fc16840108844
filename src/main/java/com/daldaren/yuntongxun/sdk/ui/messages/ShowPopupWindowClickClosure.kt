package com.daldaren.yuntongxun.sdk.ui.messages

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

// Runs ShowPopupWindowClickListener's click body when SingleClickAspect lets the join point proceed.
class ShowPopupWindowClickClosure(os: Array<Any?>) : AroundClosure(os) {
    /**
     * Reads state; indexes match the arrayOf order in ShowPopupWindowClickListener.onClick.
     */
    override fun run(objArray: Array<Any?>): Any? {
        val args = this.state
        ShowPopupWindowClickListener.handleClick(args[0] as ShowPopupWindowClickListener, args[1] as View, args[2] as JoinPoint)
        // The click body returns nothing, so null is returned.
        return null
    }
}
