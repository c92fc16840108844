/*
 * Closure passed to SingleClickAspect's around advice. Running it performs the white-screen click
 * body with the listener, view and join point stored in state.
 */
package com.daldaren.yuntongxun.sdk.ui.edu

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class WhiteScreenClickClosure(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any>): Any? {
        var result: Any? = null
        // The state indices follow the array built in WhiteScreenClickListener.onClick.
        WhiteScreenClickListener.onClick_aroundBody0(this.state[0] as WhiteScreenClickListener, this.state[1] as View?, this.state[2] as JoinPoint)
        return result
    }
}
