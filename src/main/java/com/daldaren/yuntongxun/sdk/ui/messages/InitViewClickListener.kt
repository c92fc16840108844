/*
 * Routes a click from MessageFragment through AspectJ around-advice. onClick builds a join point
 * from the static part held in the companion. It passes the listener, view and join point to
 * SingleClickAspect inside InitViewClickClosure. When the advice proceeds, the closure calls
 * handleClick, which hides the clicked view and scrolls the fragment to its end.
 */
package com.daldaren.yuntongxun.sdk.ui.messages

import android.view.View

import com.daldaren.aspect.SingleClickAspect

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class InitViewClickListener(val fragment: MessageFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
        SingleClickAspect.aspectOf().aroundClick(
                InitViewClickClosure(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {

        var clickJoinPoint: JoinPoint.StaticPart? = null

        /**
         * This runs when the companion is first loaded, so clickJoinPoint is set before any
         * onClick passes it to makeJP.
         */
        init {
            initJoinPoint()
        }

        fun initJoinPoint() {
            val factory = Factory("MessageFragment.kt", InitViewClickListener::class.java)
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.MessageFragment\$initView\$1", "android.view.View", "v", "", "void"), 862)
        }

        fun handleClick(listener: InitViewClickListener, view: View, joinPoint: JoinPoint) {
            view.setVisibility(View.GONE)
            MessageFragment.scrollToEnd(listener.fragment)
        }
    }
}
