/*
 * Opens a video recorder over the fragment's root view unless images are already attached, in
 * which case it shows a conflict toast and stops. When a recording succeeds, the callback fills
 * the fragment's videoMessage with path, thumbnail and duration. It then sends the updated
 * homework data back to the page through hybridJsInterface.
 */
package com.daldaren.yuntongxun.sdk.ui.edu

import android.widget.Toast
import com.daldaren.basicres.widgets.sightvideo.SightVideoPluginContainerViewPlus
import com.daldaren.basicres.widgets.sightvideo.SightVideoPreviewView
import com.daldaren.component.commonlib.api.VideoMessage
import com.daldaren.component.commonlib.utils.ToastHelper
import com.daldaren.yuntongxun.sdk.R

internal class RecordVideoRunnable(private val listener: RecordVideoClickListener) : Runnable {
    override fun run() {
        val fragment = listener.fragment
        listener.dialog.dismiss()
        // Images and video are mutually exclusive, so any non-empty imageList stops here; the
        // dialog has already been dismissed.
        if (fragment.imageList != null && fragment.imageList!!.size > 0) {
            ToastHelper.show(fragment.context, R.string.video_write_share_attachment_conflict, Toast.LENGTH_LONG)
            return
        }
        val sightVideoPluginContainerViewPlus = SightVideoPluginContainerViewPlus(fragment.activity)
        sightVideoPluginContainerViewPlus.setRecordResultCallback(object : SightVideoPreviewView.RecordResultCallback {
            override fun onRecordSuccess(recordSavedFilePath: String, duration: Int) {
                // An existing videoMessage is reused, so a new recording overwrites the fields of
                // the earlier one.
                if (fragment.videoMessage == null) {
                    fragment.videoMessage = VideoMessage()
                }
                fragment.videoMessage!!.setVideo(recordSavedFilePath)
                // The thumbnail is stored next to the video with the .mtdat extension
                val videoCoverImage = recordSavedFilePath.substring(0, recordSavedFilePath.lastIndexOf(".")) + ".mtdat"
                fragment.videoMessage!!.setThumb(videoCoverImage)
                fragment.videoMessage!!.setSeconds(duration)
                val oldInterface = fragment.homeworkDao
                // The cover is the thumbnail path with the localhost prefix put in front, and the
                // video path is read back from videoMessage.
                oldInterface.data.video = HomeworkBean(fragment.videoMessage!!.getVideo(), "https://localhost" + videoCoverImage)
                fragment.hybridJsInterface.callBackJs(oldInterface)
            }
        })
        // The fragment keeps a reference to the recorder view, which is added last as a child of
        // mRootView; a null root view throws at the !!.
        fragment.mSightVideoPluginContainerView = sightVideoPluginContainerViewPlus
        val rootView = fragment.mRootView
        rootView!!.addView(sightVideoPluginContainerViewPlus)
    }
}
