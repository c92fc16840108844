/*
 * Plays one video in a GSY-based player, configured from fragment arguments: path, width-to-height
 * ratio, start offset in seconds, toolbar flag and seek-lock flag. onCreateView reads the
 * arguments, sets up the player and listeners, and works out whether cellular playback is allowed.
 * onViewCreated loads the source and calls checkNetworkAndPlay, which either starts playback or
 * shows a dialog first. Play-state changes are sent as named events to the host activity when it
 * implements LiveVideoListener. Fullscreen depends on the measured video aspect: landscape videos
 * rotate through OrientationUtils, while portrait videos only change the player height.
 * applyFullScreen casts the host to BasicToolBarAppComapctActivity.
 */
package com.daldaren.yuntongxun.sdk.ui

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.daldaren.basicres.home.IBackListener
import com.daldaren.basicres.ui.rtmp.DmListFragment
import com.daldaren.basicres.ui.rtmp.LiveVideoListener
import com.daldaren.basicres.widgets.BasicDialog
import com.daldaren.basicres.widgets.DetachableOnClickListener
import com.daldaren.component.commonlib.MyApplication
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity
import com.daldaren.component.commonlib.http.AsyncTaskMgr
import com.daldaren.component.commonlib.sharedprovider.MemoryProviderWrapper
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager
import com.daldaren.component.commonlib.skinlibrary.statusbar.StatusBarCompat
import com.daldaren.component.commonlib.utils.ConnectivityManagerWrap
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.PreferencesWrapper
import com.daldaren.video.R
import com.daldaren.video.utils.PlayStateInterface
import com.daldaren.video.utils.ScreenUtils
import com.daldaren.video.widget.MyeVideoPlayer
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import java.util.concurrent.TimeUnit

/**
 * Registered with ARouter under this path, so it can be looked up by route as well as built
 * through newInstance.
 */
@Route(path = "/video/videoplayfragment")
class VideoPlayFragment : Fragment(), IBackListener {
    companion object {
        /**
         * These bundle keys are shared by newInstance and readArguments; renaming one side makes
         * the other fall back to its defaults.
         */
        private const val KEY_VIDEO_PATH = "VIDEO_PATH"
        private const val KEY_RATIO = "RATIO"
        private const val KEY_START_TO = "startTo"
        private const val KEY_NEED_TOOLBAR = "needToolbar"
        private const val KEY_FORBID_SEEK_TO = "forbidenSeekto"
        private val TAG = VideoPlayFragment::class.java.simpleName


        // call back js function name
        private const val EVENT_PLAY_FINISHED = "onVideoPlayFinished"
        private const val EVENT_PLAY_PAUSED = "onVideoPlayPaused"
        private const val EVENT_PLAY_RESUMED = "onVideoPlayResumed"
        @JvmStatic
        fun newInstance(videoPath: String, ratio: Float, startTo: Int, needToolbar: Boolean, forbidenSeekTo: Boolean): VideoPlayFragment? {
            if (TextUtils.isEmpty(videoPath)) {
                return null
            }
            val fragment = VideoPlayFragment()
            val args = Bundle()
            args.putString(KEY_VIDEO_PATH, videoPath)
            args.putFloat(KEY_RATIO, ratio)
            args.putInt(KEY_START_TO, startTo)
            args.putBoolean(KEY_NEED_TOOLBAR, needToolbar)
            args.putBoolean(KEY_FORBID_SEEK_TO, forbidenSeekTo)
            fragment.arguments = args
            return fragment
        }
    }

    private var videoPath: String? = ""
    /**
     * Width-to-height ratio used for the non-fullscreen player height; readArguments replaces any
     * value that is not positive with 1.3.
     */
    private var ratio = 1.0f
    private var startTo = 0
    private var needToolbar = false
    private var forbidenSeekTo = false
    /**
     * Controls the cellular warning: when true, checkNetworkAndPlay starts playback on a non-wifi
     * network without asking.
     */
    private var allow_3G_or_4G = false

    //大于1就是横屏视频，小于或等于1就是竖屏视频
    private var videoRatio = 0f


    lateinit var videoPlayer: MyeVideoPlayer
    lateinit var orientationUtils: OrientationUtils
    lateinit var dmListFragment: DmListFragment

    /**
     * Compared in startTimeoutTimer against the time elapsed since startTimeMillis.
     * startTimeMillis is assigned only when the fragment object is created, so the check measures
     * the instance's age.
     */
    val timeoutMillis = 5000
    private var startTimeMillis = System.currentTimeMillis()
    /**
     * Keeps the running timer so that a restart or a timeout can dispose it.
     */
    private var timerSubscription: AsyncTaskMgr.Subscription? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dmListFragment = DmListFragment.newInstance();
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_video_play, container, false)
        videoPlayer = view.findViewById(R.id.video_player)
        // readArguments must run before initVideoPlayer, because applyFullScreen(false) reads
        // needToolbar and ratio and setForbidenSeekto reads forbidenSeekTo.
        readArguments()
        initVideoPlayer()
        // The stored preference is read first; wifi at view creation then forces the flag on. The
        // flag is not recomputed later, so a later switch to cellular in this fragment will not
        // trigger the warning.
        allow_3G_or_4G = PreferencesWrapper.getInstance(context)!!.getBoolean("allow_3g_or_4g", false)!!
        if (!allow_3G_or_4G && ConnectivityManagerWrap.isWifiConnected(context)) {
            allow_3G_or_4G = true
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases every GSY player through the global manager, not only this fragment's player.
        GSYVideoManager.releaseAllVideos()
        orientationUtils.releaseListener()
    }

    override fun onPause() {
        super.onPause()
        videoPlayer?.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        videoPlayer?.onVideoResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads the source with cache-while-play enabled and an empty title; playback itself
        // starts later in startPlayLogic.
        videoPlayer?.setUp(videoPath, true, "")

        // startTo is in seconds and the player expects milliseconds, so for example 90 becomes
        // 90000.
        videoPlayer?.setSeekOnStart(startTo.toLong() * 1000)


        checkNetworkAndPlay()
    }

    /**
     * 检查网络是否可用，如果不可用，弹出提示对话框。如果网络为非wifi，弹出提示对话框，确认后正常播放
     */
    fun checkNetworkAndPlay() {
        // There are three outcomes: no network shows the no-network dialog; non-wifi without
        // permission shows the cellular warning; anything else plays at once.
        if (ConnectivityManagerWrap.isNetworkAvailable(activity)) {
            if (!ConnectivityManagerWrap.isWifiConnected(activity) && !allow_3G_or_4G) {
                show3G4GWarningDialog()
            } else {
                startPlayLogic()
            }
        } else {
            // Confirming this dialog still calls startPlayLogic, so playback is tried even without
            // a network.
            showNoNetworkDialog()
        }
    }

    private fun initVideoPlayer() {
        // Turns off GSY debug logging.
        Debuger.disable()
        // Applies the portrait layout (toolbar, status bar colour, ratio-based height) before any
        // playback.
        applyFullScreen(false)
        videoPlayer?.setForbidenSeekto(forbidenSeekTo)
        orientationUtils = OrientationUtils(activity, videoPlayer)
        // A view keeps only one click listener, so this one is replaced below by toggleFullscreen
        // whenever the fullscreen button exists.
        videoPlayer?.fullscreenButton?.setOnClickListener(View.OnClickListener {
            orientationUtils.resolveByClick()
        })
        // Lets automatic rotation follow the system rotation setting.
        orientationUtils.setRotateWithSystem(true)
        if (videoPlayer?.fullscreenButton != null) {
            videoPlayer?.fullscreenButton?.setOnClickListener(View.OnClickListener { toggleFullscreen() })
        }

        // The on-screen back button goes through the same onBackPressed logic as the hardware back
        // key.
        videoPlayer.backButton.setOnClickListener(View.OnClickListener { onBackPressed() })
        val playStateChangeListener = object : PlayStateInterface {
            override fun onVideoSizeChanged(width: Int, height: Int) {
                // For example, 1920x1080 gives about 1.78, so isLandscapeVideo returns true;
                // 720x1280 gives 0.5, so the video is treated as portrait.
                this@VideoPlayFragment.videoRatio = width.toFloat() / height
                Log.warn(TAG, "readArguments videoRation:$videoRatio" )
            }
            override fun onPlayStateChanged(playState: Int) {
                Log.warn(TAG, "playState:$playState")
                // Playing maps to the resumed event; pause and error both map to the paused event;
                // auto-complete maps to onPlayCompleted. Other states are only logged.
                when (playState) {
                    GSYVideoView.CURRENT_STATE_PLAYING -> {
                        notifyLiveVideoListener(EVENT_PLAY_RESUMED)
                    }
                    GSYVideoView.CURRENT_STATE_PAUSE, GSYVideoView.CURRENT_STATE_ERROR -> {
                        notifyLiveVideoListener(EVENT_PLAY_PAUSED)
                    }
                    GSYVideoView.CURRENT_STATE_AUTO_COMPLETE -> {
                        onPlayCompleted()
                    }
                }
            }
        }
        videoPlayer.setPlayStateInterface(playStateChangeListener)
    }

    private fun notifyLiveVideoListener(eventName: String) {
        // If the host activity does not implement LiveVideoListener, the event is dropped without
        // notice.
        if (activity is LiveVideoListener) {
            (activity as LiveVideoListener).callbackJs(eventName)
        }
    }

    private fun startPlayLogic() {
        videoPlayer.startPlayLogic()
    }

    /**
     * Uses the global release, so every GSY video is stopped, not only this one.
     */
    fun releasePlayer() {
        GSYVideoManager.releaseAllVideos()
    }


    /**
     * 显示3G或者4G网络警告对话框
     */
    private fun show3G4GWarningDialog() {
        val dialog = BasicDialog()
        dialog.create(activity, fragmentManager)
        dialog.setTitle(activity?.getString(R.string.warning))
        dialog.setMessage(activity?.getString(R.string.txt_cost_traffic))
        // The positive button is labelled cancel and only closes the dialog, leaving the video
        // unplayed. The negative button continues playback.
        dialog.setPositiveButton(R.string.cancel, object : DetachableOnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
        dialog.setNegativeButton(R.string.txt_continue_play, object : DetachableOnClickListener {
            override fun onClick(v: View?) {
                // Setting the field lets later checkNetworkAndPlay calls on this fragment skip the
                // warning.
                allow_3G_or_4G = true
                MemoryProviderWrapper.getInstance(MyApplication.getApplication().getContext()).edit()
                        .putBoolean("allow_3g_or_4g", allow_3G_or_4G)
                startPlayLogic()
                dialog.dismiss()
            }
        })
        // Cannot be cancelled, so the user has to pick one of the two buttons.
        dialog.setCancelable(false)
        dialog.showSafely()
    }

    private fun showNoNetworkDialog() {
        val dialog = BasicDialog()
        dialog.create(activity, fragmentManager)
        dialog.setTitle(activity?.getString(R.string.warning))
        dialog.setMessage(activity?.getString(R.string.alivc_net_state_no_networkconnected))
        dialog.setPositiveButton(R.string.ok, object : DetachableOnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
                startPlayLogic()
            }
        })
        dialog.setCancelable(false)
        dialog.showSafely()
    }


    private fun readArguments() {
        val args = arguments
        if (args != null) {

            videoPath = args.getString(KEY_VIDEO_PATH)
            ratio = args.getFloat(KEY_RATIO)
            // A missing key reads as 0, and any value that is not positive becomes 1.3.
            ratio = if (ratio > 0) ratio else 1.3f
            startTo = args.getInt(KEY_START_TO, 0)
            // Defaults to true when the key is absent, unlike the field's initial false.
            needToolbar = args.getBoolean(KEY_NEED_TOOLBAR, true)
            forbidenSeekTo = args.getBoolean(KEY_FORBID_SEEK_TO, false)
        }
    }

    /**
     * 开启结束超时timer。
     * 2秒后检查距startTimeMillis是否已超过timeoutMillis，
     * 如果超过，认为是播放结束
     */
    fun startTimeoutTimer() {
        // Disposes any earlier timer so that only one timeout check is pending.
        timerSubscription?.dispose()
        // Example: fragment created at t, timer started at t+1s, callback at t+3s; 3000 ms is
        // under 5000, so nothing happens. A callback at t+5s or later releases all players and
        // reports completion.
        timerSubscription = AsyncTaskMgr.timer(2, TimeUnit.SECONDS).subscribe (object:  AsyncTaskMgr.ConsumerCallback<Long>(){
            override fun onReceived(value: Long?) {
                // When the fragment is detached the activity is null, so the check is skipped.
                activity?.runOnUiThread {
                    val now = System.currentTimeMillis()
                    val diffMillis = now - startTimeMillis
                    if (diffMillis >= timeoutMillis) {
                        timerSubscription?.dispose()
                        releasePlayer()
                        onPlayCompleted()
                    }
                }
            }
        })
    }

    /**
     * 是否为横屏视频：宽高比大于1为横屏视频。
     */
    fun isLandscapeVideo(): Boolean {
        //videoRatio在onVideoSizeChanged回调中更新
        return videoRatio > 1f
    }

    /**
     * 切换全屏：切换规则为：
     *
     * 1. 横屏视频：点击全屏按钮，则实现全屏和竖屏之间切换
     * 2. 竖屏视频：点击全屏按钮，切换视频显示区域的高度即可
     */
    fun toggleFullscreen() {
        if (isLandscapeVideo()) {
            // When isLand is not 1 the layout switches to fullscreen, otherwise back to normal;
            // resolveByClick then rotates the screen to match.
            if (orientationUtils.isLand != 1) {
                applyFullScreen(true)
            }else{
                applyFullScreen(false)
            }
            orientationUtils.resolveByClick()
        } else {
            //竖屏视频，点击全屏按钮，高度在屏幕高度和屏幕宽度/ratio之间切换
            val layoutParams = videoPlayer.layoutParams
            // Example: a 1080x2340 screen with ratio 1.3 switches between 2340 and 830 pixels
            // high.
            if (layoutParams.height == ScreenUtils.getScreenHeight(activity)) {
                layoutParams.height = (ScreenUtils.getScreenWidth(activity) / ratio).toInt()
            } else {
                layoutParams.height = ScreenUtils.getScreenHeight(activity)
            }
            videoPlayer.layoutParams = layoutParams
        }
    }

    /**
     *  当视频播放完成时调用
     */
    fun onPlayCompleted() {
        Log.warn(TAG, "Play Completed !")
        notifyLiveVideoListener(EVENT_PLAY_FINISHED)
    }

    /**
     * 或者播放器当前播放状态字符串
     */
    fun getPlayStateText(): String {
        // Playing and auto-complete get their own strings; every other state reads as preparing.
        // activity!! throws if the fragment is detached.
        var outCurrentState = videoPlayer.currentState

        var currentState: String

        when (outCurrentState) {
            GSYVideoView.CURRENT_STATE_PLAYING -> currentState = activity!!.resources.getString(R.string.txt_video_status_playing)
            GSYVideoView.CURRENT_STATE_AUTO_COMPLETE -> currentState = activity!!.resources.getString(R.string.txt_video_status_finished)
            else -> currentState = activity!!.resources.getString(R.string.txt_video_status_prepare)
        }

        return currentState
    }

    /**
     * 获取当前视频播放位置，单位为秒
     */
    fun getCurrentPositionSeconds() : Long {
        // Milliseconds are truncated to whole seconds, so 12999 becomes 12.
        return videoPlayer.currentPositionWhenPlaying.toLong() / 1000
    }

    /**
     * 实现返回True，不实现返回false
     */
    override fun onBackPressed(): Boolean {
        val layoutParams = videoPlayer.layoutParams
        // Back finishes the activity only when the screen is not landscape and the player is not
        // stretched to screen height. Otherwise it clicks the fullscreen button to leave
        // fullscreen. The event is always reported as handled.
        if (orientationUtils.screenType != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                && layoutParams.height != ScreenUtils.getScreenHeight(activity)) {
            // Player callbacks are cleared before finishing so that no events reach the closing
            // activity.
            videoPlayer.setVideoAllCallBack(null)
            activity?.finish()
        } else {
            videoPlayer.fullscreenButton.performClick()
        }
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (videoPlayer != null) {
            // Orientation is read from the current resources; orientations other than portrait and
            // landscape leave the layout unchanged.
            var orientation = resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                applyFullScreen(false)
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                applyFullScreen(true)
            }
        }
    }


    /**
     * 将视频专为全屏：如果是旋转后的全屏，则为全屏，否则为竖屏
     */
    private fun applyFullScreen(fullscreen: Boolean) {
        // Keeps the player's own fullscreen state in step with the layout changes below.
        videoPlayer.setIfCurrentIsFullscreen(fullscreen)
        // The cast requires the player's parent to be a RelativeLayout.
        val params = videoPlayer.layoutParams as RelativeLayout.LayoutParams

        if (fullscreen) {
            //横屏
            if (needToolbar) {
                (activity as BasicToolBarAppComapctActivity).hideToolbar()
            }
            // Fullscreen hides the toolbar, sets the window's fullscreen flag and lets the player
            // fill its parent.
            activity!!.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT

        } else {
            //竖屏

            if (needToolbar) {
                (activity as BasicToolBarAppComapctActivity).showToolbar()
            }else{
                //没有Toolbar，一直隐藏
                (activity as BasicToolBarAppComapctActivity).hideToolbar()
            }


            activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            videoPlayer.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE


            var skinManager = SkinManager.getInstance()
            var color = skinManager.getStatusBarColor()

            StatusBarCompat.setStatusBarColor(activity, color)
            // The height comes from the shorter screen side divided by ratio. Example: a 1080x2340
            // screen in either orientation with ratio 1.3 gives 830 pixels.
            if (ScreenUtils.getScreenHeight(activity) < ScreenUtils.getScreenWidth(activity)) {
                params.height = (ScreenUtils.getScreenHeight(activity) / ratio).toInt()
            } else {
                params.height = (ScreenUtils.getScreenWidth(activity) / ratio).toInt()
            }

        }
        // Width fills the parent in both modes; only the height changes.
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT

        videoPlayer.layoutParams = params
    }
}
