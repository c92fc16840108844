package com.daldaren.yuntongxun.sdk.ui.messages

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

// Runs InitViewClickListener's click body when SingleClickAspect lets the join point proceed.
class InitViewClickClosure(os: Array<Any?>) : AroundClosure(os) {
    /**
     * Reads state rather than objArray; indexes must match the arrayOf order in
     * InitViewClickListener.onClick.
     */
    override fun run(objArray: Array<Any?>): Any? {
        val args = this.state
        InitViewClickListener.handleClick(args[0] as InitViewClickListener, args[1] as View, args[2] as JoinPoint)
        // onClick returns nothing, so null is all the aspect receives.
        return null
    }
}
