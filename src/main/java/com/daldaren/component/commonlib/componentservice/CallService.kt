/*
 * Declares an ARouter provider told of phone state changes along with keyboard visibility.
 */
package com.daldaren.component.commonlib.componentservice

import com.alibaba.android.arouter.facade.template.IProvider

interface CallService : IProvider {
    fun onCallStateChanged(phoneState: Int, isKeyboardShow: Boolean)
}
