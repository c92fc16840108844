/*
 * Handles the server reply to a forward request for an image or video message, then sends the
 * message on. A non-200 status or an empty body only shows a failure toast. Otherwise the send
 * result is parsed, and a positive expires value is copied into the image data or video info,
 * rewriting the shared message text. That text is then handed to service.commonMsgForward on a
 * background coroutine. message, dataBody, videoMessage and extraInfo are Ref.ObjectRef holders,
 * so the caller and this callback see the same updated values.
 */
package com.daldaren.component.commonlib.service

import android.text.TextUtils
import android.widget.Toast

import com.daldaren.component.commonlib.R
import com.daldaren.component.commonlib.api.VideoMessage
import com.daldaren.component.commonlib.api.disk.DiskRecentSendCloudFile
import com.daldaren.component.commonlib.http.ProcessNotifyInterface
import com.daldaren.component.commonlib.utils.HttpMessageUtils
import com.daldaren.component.commonlib.utils.JsonHelper

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ForwardMessageCallback (private val service: SipService, private val mimeType: String, private val message: Ref.ObjectRef<String>, private val dataBody: Ref.ObjectRef<String>, private val videoMessage: Ref.ObjectRef<VideoMessage>, private val callee: String, private val extraInfo: Ref.ObjectRef<String>): ProcessNotifyInterface {

    override fun onSuccess(content: String) {

    }

    override fun onComplete(statusCode: Int, content: String?) {
        if (statusCode != 200 || TextUtils.isEmpty(content)) {
            Toast.makeText(
                service,
                service.getString(R.string.txt_forward_failded),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            var result = DiskRecentSendCloudFile.parseSendCloudResult(content)
            // A null result or an expires of 0 or less skips the rewrite, and the message is
            // forwarded with its original text.
            if (result != null && result.expires>0) {
                // Only the exact type image/jpeg takes the image branch; every other MIME type is
                // handled as video.
                if( "image/jpeg"==mimeType)
                {
                    //转发了图片消息
                    var imgdata= HttpMessageUtils.parseImageData(message.element)
                    imgdata?.expires = result.expires
                    message.element = HttpMessageUtils.buildDataBodyString(dataBody.element, JsonHelper.toJson(imgdata))

                }else
                {
                    //转发了视频消息
                    var videoInfo= HttpMessageUtils.parseVideoInfo(message.element)
                    if (videoInfo != null) {
                        videoInfo.expires = result.expires
                    }
                    // The updated info is stored back as a JSON string inside the video message,
                    // and the whole message is then serialized to become the forwarded text.
                    videoMessage.element?.setInfo(JsonHelper.toJson(videoInfo))
                    message.element= JsonHelper.toJson(videoMessage.element)
                }
            }
            // Runs on Dispatchers.Default in GlobalScope, so the forward leaves the callback
            // thread and is tied to no screen's lifetime. The same text is passed for both message
            // arguments.
            GlobalScope.launch(Dispatchers.Default) {
                service.commonMsgForward(callee, service, mimeType, message.element, message.element, extraInfo.element)
            }
        }
    }

    override fun onFailure(statusCode: Int) {
    }

}
