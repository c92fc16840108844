/*
 * Click listener for the white-screen hint that sends each click through SingleClickAspect's
 * around advice instead of handling it directly. onClick builds a join point from the static part
 * prepared when the companion initializes, packs it with the listener and view into a
 * WhiteScreenClickClosure, and passes that to the aspect. Whether the body runs is up to the
 * aspect. When it does run, onClick_aroundBody0 hides the hint and reloads the fragment.
 */
package com.daldaren.yuntongxun.sdk.ui.edu

import android.view.View
import com.daldaren.aspect.SingleClickAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class WhiteScreenClickListener(private val fragment: EduWebFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 点击先交给 SingleClickAspect，再由闭包执行真正的点击逻辑
        val point = Factory.makeJP(joinPoint, this, this, v)
        val aspect = SingleClickAspect.aspectOf()
        val state = arrayOf<Any?>(this, v, point)
        aspect.aroundClick(WhiteScreenClickClosure(state).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Assigned in the companion's init block, which runs before any onClick can read it.
         */
        private lateinit var joinPoint: JoinPoint.StaticPart

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("EduWebFragment.kt", WhiteScreenClickListener::class.java)
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.edu.EduWebFragment\$showWhiteDialog\$\$inlined\$run\$lambda\$2", "android.view.View", "v", "", "void"), 2831)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: WhiteScreenClickListener, view: View?, point: JoinPoint) {
            // The safe call leaves a missing hint view alone, but the reload still happens.
            listener.fragment.rel_whiteScreenHint?.visibility = View.GONE
            listener.fragment.reloadFromRefresh()
        }

    }
}
