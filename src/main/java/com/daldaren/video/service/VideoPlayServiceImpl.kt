/*
 * Gives other modules access to a VideoPlayFragment's playback through the routed
 * VideoPlayService. init stores a context, setFragment stores the fragment, and the other methods
 * delegate to that fragment.
 */
package com.daldaren.video.service

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.daldaren.basicres.componentservice.VideoPlayService
import com.daldaren.video.R
import com.daldaren.yuntongxun.sdk.ui.VideoPlayFragment

@Route(path = "/video/videoplayservice")
class VideoPlayServiceImpl :VideoPlayService {
    /**
     * Until setFragment receives a VideoPlayFragment, getPlayTime and stopPlay throw
     * UninitializedPropertyAccessException.
     */
    override fun getPlayTime(): Long {
        return videoPlayFragment.getCurrentPositionSeconds()
    }

    lateinit var mContext: Context
    lateinit var videoPlayFragment: VideoPlayFragment

    override fun getStatus(): String {
        if (this::videoPlayFragment.isInitialized) {
            return videoPlayFragment.getPlayStateText()
        } else {
            // Before any fragment is set, the status is the prepare string, which needs init to
            // have stored mContext first.
            return mContext.getResources().getString(R.string.txt_video_status_prepare)
        }
    }

    override fun stopPlay() {
        videoPlayFragment.releasePlayer()
    }

    override fun init(context: Context) {
        this.mContext = context
    }

    override fun setFragment(fragment: Fragment) {
        // Fragments of any other type are ignored, leaving a previously set player in place.
        if (fragment is VideoPlayFragment) {
            videoPlayFragment = fragment
        }
    }

    override fun onBackPressed(): Boolean {
        if (this::videoPlayFragment.isInitialized) {
            return videoPlayFragment.onBackPressed()
        }
        // With no fragment set, back is reported as not handled.
        return false
    }

}
