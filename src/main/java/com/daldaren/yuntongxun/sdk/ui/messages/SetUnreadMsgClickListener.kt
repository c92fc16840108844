/*
 * Routes a click in MessageFragment's unread-message handling through SingleClickAspect. onClick
 * makes a join point from the static part set when the companion loads and wraps it in
 * SetUnreadMsgClickClosure. The closure calls handleClick.
 */
package com.daldaren.yuntongxun.sdk.ui.messages

import android.view.View

import com.daldaren.aspect.SingleClickAspect

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class SetUnreadMsgClickListener(val fragment: MessageFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
        SingleClickAspect.aspectOf().aroundClick(
                SetUnreadMsgClickClosure(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {

        var clickJoinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoint()
        }

        fun initJoinPoint() {
            val factory = Factory("MessageFragment.kt", SetUnreadMsgClickListener::class.java)
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.MessageFragment\$setUnreadMsgClick\$1", "android.view.View", "it", "", "void"), 1091)
        }

        /**
         * Sets the loading-more and pending-scroll flags on the fragment before starting the
         * animation, so both are already true when it begins.
         */
        fun handleClick(listener: SetUnreadMsgClickListener, view: View, joinPoint: JoinPoint) {
            MessageFragment.setLoadingMore(listener.fragment, true)
            MessageFragment.setPendingScroll(listener.fragment, true)
            // Animates the unread bar with 0f and 700f as its two values.
            MessageFragment.animateUnreadBarStatic(listener.fragment, 0f, 700f)
        }
    }
}
