/*
 * Listens for changes in the IM account login status and asks the client to refresh its
 * registration state.
 */
package com.daldaren.component.commonlib.service

import com.daldaren.component.commonlib.manager.LoginStatus
import com.daldaren.component.commonlib.service.client.MyeIMClient
import com.daldaren.yuntongxun.sdk.managerimpl.AccountStatusChangeLisener

class IMAccountStatusObserver (val imClient: MyeIMClient): AccountStatusChangeLisener {
    override fun onLoginStatusChanged(loginStatus: LoginStatus) {
        // No status is handled separately; the client is notified for every status
        when (loginStatus) {
            LoginStatus.SUCCESS -> {
            }
            LoginStatus.REGISTERING-> {
            }
            LoginStatus.INIT -> {
            }
            LoginStatus.UNAUTHORIZED -> {
            }
            LoginStatus.FORBIDDEN -> {
            }
            else -> {
            }
        }
        // Runs after the when for every status, including values not listed there, so new
        // LoginStatus values still cause a refresh.
        imClient.updateRegistrationState()
    }



}
