/*
 * Plays a single video full screen, reached through its route with the path in the VIDEO_PATH
 * extra and an optional thumbnail in key_video_thumbnail. onCreate turns the path into a uri, sets
 * a thumbnail view, configures the player through GSYVideoOptionBuilder and starts playback at
 * once. The lifecycle methods forward pause and resume to the current player. onDestroy releases
 * the player only once the option callback has seen preparation begin.
 */
package com.daldaren.video.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.daldaren.basicres.utils.ImageLoadUtils
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity
import com.daldaren.component.commonlib.utils.Compatibility
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.video.R
import com.daldaren.video.widget.MyeVideoPlayer
import com.nostra13.universalimageloader.core.ImageLoader
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.listener.LockClickListener

@Route(path = "/video/VideoPlayActivity")
class VideoPlayActivity : BasicToolBarAppComapctActivity() {
    private lateinit var videoPlayer: MyeVideoPlayer
    var needRelease: Boolean = false
    var paused: Boolean = false


    override fun getLayoutId(): Int {
        return R.layout.activity_video_play
    }

    override fun getTitleStringId(): Int {
        return R.string.title_paly_video
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Added before super.onCreate so the flag is already on the window when the base class
        // runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
        hideToolbar()
        videoPlayer = findViewById(R.id.video_player)
        // VIDEO_PATH must be present: a null extra makes the startsWith check below throw.
        var url = intent.getStringExtra("VIDEO_PATH")
        val thumbnail = intent.getStringExtra("key_video_thumbnail")
        if (!url.startsWith("http") && !url.startsWith("content://")) {
            url = "file://$url"
        }
        if (!TextUtils.isEmpty(thumbnail)) {
            val imageView = ImageView(this)
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
            if (thumbnail.startsWith("http")) {
                ImageLoader.getInstance().displayImage(thumbnail, imageView)
            } else if (Compatibility.isCompatible(29) && url.startsWith("content://")) {
                ImageLoadUtils.loadImage(this, imageView, url)
            } else {
                ImageLoader.getInstance().displayImage("file://$thumbnail", imageView)
            }
            videoPlayer.setThumbImageView(imageView)
        }
        Log.warn("VideoPlayActivity", "path:" + url)
        initVideoPlayer(url)
        videoPlayer.startPlayLogic()
    }

    private fun initVideoPlayer(url: String) {
        videoPlayer.setForbidenSeekto(false)
        videoPlayer.getBackButton().setOnClickListener {
            finish()
        }
        val fullscreenButton = videoPlayer.getFullscreenButton()
        // The fullscreen control is hidden; the activity window is already made full screen in
        // onCreate.
        fullscreenButton.setVisibility(View.GONE)

        val builder = GSYVideoOptionBuilder()
        builder.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(false)
                .setUrl(url)
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setVideoAllCallBack(object : GSYSampleCallBack() {
                    override fun onStartPrepared(url: String, vararg objects: Any?) {
                        super.onStartPrepared(url, *objects)
                        needRelease = true
                    }

                    override fun onPrepared(url: String, vararg objects: Any?) {
                        super.onPrepared(url, *objects)
                        // needRelease becomes true once preparation starts, so onDestroy releases
                        // the player even before this callback has fired.
                        needRelease = true;
                    }

                }).setLockClickListener(NoopLockClickListener())
                .build(videoPlayer);
    }

    override fun onDestroy() {
        super.onDestroy()
        if (needRelease) {
            // Skipped while needRelease is false, that is when onStartPrepared has not been
            // called.
            videoPlayer.getCurrentPlayer().release();
        }
    }

    override fun onPause() {
        // The player is paused before the activity's own pause handling, and in onResume it is
        // resumed before the base resume handling.
        videoPlayer.getCurrentPlayer().onVideoPause();
        super.onPause()
        paused = true
    }

    override fun onResume() {
        videoPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume()
        paused = false
    }


    /**
     * Passed to the builder as the lock listener; it ignores every lock toggle.
     */
    private class NoopLockClickListener : LockClickListener {
        override fun onClick(view: View?, lock: Boolean) {

        }
    }

}
