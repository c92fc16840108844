package com.daldaren.yuntongxun.sdk.ui.messages

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

// Runs the fragment's click body when SingleClickAspect lets the join point proceed.
class MessageFragmentClickClosure(os: Array<Any?>) : AroundClosure(os) {
    /**
     * state holds what onClick packed with arrayOf(this, view, joinPoint), in that order; the
     * casts fail with ClassCastException if that order changes.
     */
    override fun run(objArray: Array<Any?>): Any? {
        val args = state
        MessageFragment.handleClickJoinPoint(args[0] as MessageFragment, args[1] as View, args[2] as JoinPoint)
        // The click body returns nothing, so the aspect always gets null back.
        return null
    }
}
