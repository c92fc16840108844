/*
 * Turns a finished video recording into a RecordBean and passes it to the optional ResultCallBack.
 */
package com.daldaren.yuntongxun.sdk.ui.edu

import com.daldaren.basicres.widgets.sightvideo.SightVideoPreviewView
import com.daldaren.yuntongxun.sdk.jsbridge.ResultCallBack

class RecordVideoCallback(val callBack: ResultCallBack?) : SightVideoPreviewView.RecordResultCallback {
    override fun onRecordSuccess(recordSavedFilePath: String, videoTime: Int) {
        val result = StringBuilder()
        // The thumbnail path swaps the extension for .mtdat: /v/clip.mp4 gives /v/clip.mtdat. With
        // no dot, lastIndexOf returns -1 and substring throws.
        val i = recordSavedFilePath.lastIndexOf(".")
        val thumb = recordSavedFilePath.substring(0, i)
        val thumbPath = result.append(thumb).append(".mtdat").toString()
        val recordBean = RecordBean()
        recordBean.path = recordSavedFilePath
        recordBean.thumb = thumbPath
        callBack?.onResult(recordBean)
    }
}
