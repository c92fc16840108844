/*
 * Holds a recorded video's file path and its thumbnail address, both nullable.
 */
package com.daldaren.yuntongxun.sdk.ui.edu

class RecordBean {
    //录制完成后视频路径
    var path: String? = null

    //缩略图地址
    var thumb: String? = null

}
