/*
 * Answers a JavaScript request for network status: getNetworkInfo reads the connection state and
 * network type from the constructor's activity and returns them in a CurrentNetWorkInfo through
 * the callback, before the method returns.
 */
package com.daldaren.yuntongxun.sdk.ui.edu.jsbridge

import androidx.fragment.app.FragmentActivity

import com.daldaren.component.commonlib.utils.ConnectivityManagerWrap
import com.daldaren.component.commonlib.utils.Utils
import com.daldaren.yuntongxun.sdk.jsbridge.MyeBridge
import com.daldaren.yuntongxun.sdk.jsbridge.ResultCallBack
import com.daldaren.yuntongxun.sdk.ui.edu.jsbean.CurrentNetWorkInfo

class NetWorkJsBridge : MyeBridge {
    var THIS_FILE = "MyeCustomJsBridge"

    /**
     * Only the one-argument constructor sets this, and getNetworkInfo throws if it is unset.
     */
    internal lateinit var appCompatActivity: FragmentActivity

    constructor()

    constructor(appCompatActivity: FragmentActivity) : super() {
        this.appCompatActivity = appCompatActivity
    }

    fun getNetworkInfo(parameters: String, callBack: ResultCallBack) {
        val connectivityManagerWrap =
            ConnectivityManagerWrap(appCompatActivity)
        val networkInfo = connectivityManagerWrap.getNetworkInfo()
        val networkInfo2 = CurrentNetWorkInfo()
        networkInfo2.networkType = Utils.getNetworkType(appCompatActivity)
        // dataState takes only two values: "connected" when the network reports a connection,
        // otherwise "disconnected".
        if(networkInfo.isConnected){
            networkInfo2.dataState = "connected"
        } else {
            networkInfo2.dataState = "disconnected"
        }
        callBack.onResult(networkInfo2)
    }

}
