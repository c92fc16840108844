/*
 * Callback payload with a videoStatus string beside the callback key.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

/**
 * videoStatus,string，视频状态
 */
public class VideoStatusDao extends JsCallBackDao{

    public String videoStatus;

}
