package com.daldaren.video.utils

/**
 *
 * @Package:        com.daldaren.video.utils
 * @ClassName:      PlayStateInterface
 * @Description:    播放状态监听
 *
 */
interface PlayStateInterface {

    /**
     * 状态改变
     */
    fun onPlayStateChanged(state: Int)

    /**
     * 宽高变化回调
     */
    fun onVideoSizeChanged(width: Int, height: Int)
}
