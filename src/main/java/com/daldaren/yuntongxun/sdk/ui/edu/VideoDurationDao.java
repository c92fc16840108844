/*
 * Callback payload with a long duration beside the callback key.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

/**
 * duration,long,播放时长
 */
public class VideoDurationDao extends JsCallBackDao {

    public long duration;

}
