package com.daldaren.basicres.ui.rtmp

/**
 * Host callbacks for screen switches, video size changes and JavaScript callbacks.
 */
interface LiveVideoListener {
    /**
     * 调用 JavaScript 回调。
     */
    fun callbackJs(callback: String)

    /**
     * 屏幕切换后调用。
     *
     * @param fullScreen 切换后是否为全屏。
     * @param sensorTriggered 是否由传感器触发的屏幕旋转引起。
     */
    fun onScreenSwitch(fullScreen: Boolean, sensorTriggered: Boolean);
    //播放视频大小改变
    fun onVideoSizeChanged(width: Int, height: Int);
}
