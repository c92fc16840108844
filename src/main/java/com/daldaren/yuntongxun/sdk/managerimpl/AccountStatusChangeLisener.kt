/*
 * Declares the callback through which login status changes are delivered to listeners.
 */
package com.daldaren.yuntongxun.sdk.managerimpl

import com.daldaren.component.commonlib.manager.LoginStatus

interface AccountStatusChangeLisener {
    /**
     * 登录状态改变通知
     */
    fun onLoginStatusChanged(loginStatus: LoginStatus)
}
