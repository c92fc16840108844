/*
 * Handles an AsyncTaskMgr integer result by deleting CustomDistribution's cache and temp
 * directories, whatever the received value is.
 */
package com.daldaren.yuntongxun.sdk.ui.messages

import com.daldaren.component.commonlib.http.AsyncTaskMgr
import com.daldaren.component.commonlib.utils.CustomDistribution
import com.daldaren.component.commonlib.utils.FileUtils

class InitViewCallback : AsyncTaskMgr.ConsumerCallback<Int>() {
    override fun onReceived(t: Int?) {
        FileUtils.deleteDir(CustomDistribution.getCacheDir())
        FileUtils.deleteDir(CustomDistribution.getTempDir())
    }
}
