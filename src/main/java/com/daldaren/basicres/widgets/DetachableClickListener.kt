/*
 * Wraps a DetachableOnClickListener and forwards each click to it until detach clears the
 * reference. After that, clicks do nothing and the wrapped listener is no longer held.
 */
package com.daldaren.basicres.widgets

import android.view.View

class DetachableClickListener private constructor(private var delegateOrNull: DetachableOnClickListener?) : View.OnClickListener {

    fun detach() {
        delegateOrNull = null
    }

    // SingleClickAspect 在编译期织入此方法
    override fun onClick(v: View?) {
        delegateOrNull?.onClick(v)
    }

    companion object {

        @JvmStatic
        fun create(delegete: DetachableOnClickListener): DetachableClickListener {
            return DetachableClickListener(delegete)
        }
    }
}
