/*
 * A video player built on StandardGSYVideoPlayer with its own control layout, a skinned seek bar
 * and a tips overlay for replay, error and exit prompts. All three constructors run the same
 * setup: fullscreen icons, touch gestures turned off, the fullscreen lock turned on, the tips
 * listener wired up and the skin drawables applied. Every state change goes through setStateAndUi.
 * That method tells an optional PlayStateInterface listener, clears the tips and shows an error
 * tip when the new state is error. onError stores the playback position so that the retry tip can
 * resume from it, and a finished playback sets completed, which re-enables the progress bar when
 * the playing UI next shows.
 */
package com.daldaren.video.widget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.daldaren.aspect.SingleClick
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager
import com.daldaren.video.R
import com.daldaren.video.utils.PlayStateInterface
import com.daldaren.video.widget.tipsview.TipsView
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 *
 * @Package:        com.daldaren.video.widget
 * @ClassName:      MyeVideoPlayer
 * @Description:    播放控件
 *
 */
class MyeVideoPlayer : StandardGSYVideoPlayer {

    private val TAG = "MyeVideoPlayer"

    /**
     * Optional listener set through setPlayStateInterface; while it is null, state and size
     * changes are not passed on.
     */
    private var playStateListener: PlayStateInterface? = null

    /**
     * Looked up in each constructor after the super call, so the view must exist in the layout
     * that getLayoutId returns.
     */
    private val tipsView: TipsView

    /**
     * Filled in by onError from currentPositionWhenPlaying and read by reTry as the seek target;
     * it starts at 0, so a retry before any error starts from the beginning.
     */
    private var savedPosition: Long = 0L

    /**
     * Set to true in changeUiToCompleteShow and never reset in this class, so after the first
     * completion every return to the playing UI re-enables the progress bar.
     */
    private var completed: Boolean = false

    /**
     * The tipView, start, thumb and surface_container ids used in this class come from this
     * layout.
     */
    override fun getLayoutId(): Int = R.layout.video_mye_control

    constructor(context: Context, fullFlag: Boolean) : super(context, fullFlag) {
        shrinkImageRes = R.drawable.ic_exitfullscreen
        enlargeImageRes = R.drawable.ic_fullscreen
        // Turns off gesture handling in both normal and fullscreen mode; touchSurfaceMoveFullLogic
        // also blocks drag seeking separately.
        setIsTouchWiget(false)
        setIsTouchWigetFull(false)
        setNeedLockFull(true)
        setIfCurrentIsFullscreen(false)
        tipsView = this.findViewById(R.id.tipView)
        tipsView.setOnTipClickListener(object : TipsView.OnTipClickListener {
            override fun onReplayClick() {
                rePlay()
            }

            override fun onHideTipClick() {
                tipsView.hideAll()
            }

            // Finishes the host only when the context is an Activity; for any other context the
            // click just hides the tips.
            override fun onExitClick() {
                tipsView.hideAll()
                val context = this@MyeVideoPlayer.context
                if (context is Activity) {
                    context.finish()
                }
            }

            override fun onRetryClick() {
                reTry()
            }

            override fun onDismissClick() {
                //不处理
            }

        })

        //设置seekBar的progressDrawable
        val progressDrawable = SkinManager.getInstance().getDrawable(R.drawable.seekbar_video_bg)
        // SkinManager may return null, and in that case the seek bar keeps the drawable from the
        // layout.
        if (progressDrawable != null) {
            mProgressBar.progressDrawable = progressDrawable
        }

        //设置seekBar的thumb
        val thumb = SkinManager.getInstance().getDrawable(R.drawable.seekbar_video_thumb)
        if (thumb != null) {
            mProgressBar.thumb = thumb
        }

    }

    /**
     * Runs the same setup as the fullFlag constructor, for inflation from XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        shrinkImageRes = R.drawable.ic_exitfullscreen
        enlargeImageRes = R.drawable.ic_fullscreen
        setIsTouchWiget(false)
        setIsTouchWigetFull(false)
        setNeedLockFull(true)
        setIfCurrentIsFullscreen(false)
        tipsView = this.findViewById(R.id.tipView)
        tipsView.setOnTipClickListener(object : TipsView.OnTipClickListener {
            override fun onReplayClick() {
                rePlay()
            }

            override fun onHideTipClick() {
                tipsView.hideAll()
            }

            override fun onExitClick() {
                tipsView.hideAll()
                val context = this@MyeVideoPlayer.context
                if (context is Activity) {
                    context.finish()
                }
            }

            override fun onRetryClick() {
                reTry()
            }

            override fun onDismissClick() {
                //不处理
            }

        })

        //设置seekBar的progressDrawable
        val progressDrawable = SkinManager.getInstance().getDrawable(R.drawable.seekbar_video_bg)
        if (progressDrawable != null) {
            mProgressBar.progressDrawable = progressDrawable
        }

        //设置seekBar的thumb
        val thumb = SkinManager.getInstance().getDrawable(R.drawable.seekbar_video_thumb)
        if (thumb != null) {
            mProgressBar.thumb = thumb
        }

    }

    /**
     * Runs the same setup again, for code that has only a Context.
     */
    constructor(context: Context) : super(context) {
        shrinkImageRes = R.drawable.ic_exitfullscreen
        enlargeImageRes = R.drawable.ic_fullscreen
        setIsTouchWiget(false)
        setIsTouchWigetFull(false)
        setNeedLockFull(true)
        setIfCurrentIsFullscreen(false)
        tipsView = this.findViewById(R.id.tipView)
        tipsView.setOnTipClickListener(object : TipsView.OnTipClickListener {
            override fun onReplayClick() {
                rePlay()
            }

            override fun onHideTipClick() {
                tipsView.hideAll()
            }

            override fun onExitClick() {
                tipsView.hideAll()
                val context = this@MyeVideoPlayer.context
                if (context is Activity) {
                    context.finish()
                }
            }

            override fun onRetryClick() {
                reTry()
            }

            override fun onDismissClick() {
                //不处理
            }

        })

        //设置seekBar的progressDrawable
        val progressDrawable = SkinManager.getInstance().getDrawable(R.drawable.seekbar_video_bg)
        if (progressDrawable != null) {
            mProgressBar.progressDrawable = progressDrawable
        }

        //设置seekBar的thumb
        val thumb = SkinManager.getInstance().getDrawable(R.drawable.seekbar_video_thumb)
        if (thumb != null) {
            mProgressBar.thumb = thumb
        }
    }

    /**
     * Restarts without a seek target, so replay after completion begins from the start.
     */
    private fun rePlay() {
        Log.d(TAG, "rePlay")
        startPlayLogic()
    }

    private fun reTry() {
        Log.d(TAG, "reTry")
        // The seek target must be set before startPlayLogic; for example, an error at 42000 stores
        // 42000 here, and the restarted stream then seeks to that position.
        setSeekOnStart(savedPosition)
        startPlayLogic()
    }


    /**
     * Only the playing state shows ic_start; the error state and every other state show ic_stop.
     */
    override fun updateStartImage() {
        if (mStartButton is ImageView) {
            val imageView = mStartButton as ImageView
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.ic_start)
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.ic_stop)
            } else {
                imageView.setImageResource(R.drawable.ic_stop)
            }
        }
    }


    override fun changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow()
        // Keeps the start button visible while buffering, after the parent has laid out its
        // buffering UI.
        setViewShowState(mStartButton, VISIBLE)
    }

    override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()
        tipsView.hideAll()
        // Re-enables seeking only after a finished playback; before that, the bar keeps whatever
        // setForbidenSeekto last set.
        if (completed) {
            //加载成功，设置能拖动seekBar
            setForbidenSeekto(false)
        }

    }

    override fun changeUiToCompleteShow() {
        super.changeUiToCompleteShow()
        // The replay tip leads to rePlay through the tips listener.
        tipsView.showReplayTip()
        completed = true
    }




    override fun onSeekComplete() {
        super.onSeekComplete()
        Log.d(TAG, "onSeekComplete")
    }

    override fun touchDoubleUp() {
        // Double taps do nothing in the error state, so they cannot toggle playback of a failed
        // stream.
        if (mCurrentState == CURRENT_STATE_ERROR) {
            return
        }
        super.touchDoubleUp()
    }

    override fun setStateAndUi(state: Int) {
        // The listener receives the requested state before the parent applies it.
        if (playStateListener != null) {
            playStateListener!!.onPlayStateChanged(state)
        }
        // Tips are cleared on every state change, so a replay or error tip never outlives the
        // state that showed it.
        tipsView.hideAll()
        super.setStateAndUi(state)

        // Reads mCurrentState after super, because the parent updates it there.
        if (mCurrentState == CURRENT_STATE_ERROR) {
            tipsView.showErrorTip("播放失败,请检查网络")
        }
    }

    override fun onError(what: Int, extra: Int) {
        // The position is saved before any branch, so every error path leaves a resume point for
        // reTry.
        savedPosition = currentPositionWhenPlaying
        // A network change is handled first and returns early, skipping the lock handling below.
        // When what is 38 or -38, the state, the cache and the callbacks are left alone, but the
        // code still falls through to the lock handling.
        when {
            mNetChanged -> {
                mNetChanged = false
                if ("NONE" != mNetSate) {
                    netWorkErrorLogic()
                } else {
                    Debuger.printfError("******* Net State Changed. renew player to connect *******" + savedPosition)
                    getGSYVideoManager().releaseMediaPlayer()
                    setStateAndUi(CURRENT_STATE_ERROR)
                }
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this)
                }
                return
            }
            (what == 38) || (what == -38) -> {//do nothing
            }
            else -> {
                setStateAndUi(CURRENT_STATE_ERROR)
                deleteCacheFileWhenError()
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this)
                }
            }
        }

        // If the screen was locked, lockTouchLogic switches it to unlocked, and the lock button is
        // then hidden, so a failed stream is never left locked.
        if (mLockCurScreen) {
            lockTouchLogic()
            mLockScreen.visibility = View.GONE
        }
    }

    override fun onVideoSizeChanged() {
        super.onVideoSizeChanged()
        // Reads the size from the manager after the parent has handled the change, then passes it
        // to the listener if one is set.
        val videoWidth = getGSYVideoManager().currentVideoWidth
        val videoHeight = getGSYVideoManager().currentVideoHeight
        if (playStateListener != null) {
            playStateListener!!.onVideoSizeChanged(videoWidth, videoHeight)
        }
    }

    override fun touchSurfaceMoveFullLogic(absDeltaX: Float, absDeltaY: Float) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY)
        //不给触摸快来调节播放进度
        mChangePosition = false
    }

    fun setPlayStateInterface(playStateInterface: PlayStateInterface) {
        playStateListener = playStateInterface
    }

    override fun lockTouchLogic() {
        // Toggles the lock; locking also hides all widgets, while unlocking only changes the icon.
        if (mLockCurScreen) {
            mLockScreen.setImageResource(R.drawable.ic_unlock)
            mLockCurScreen = false
        } else {
            mLockScreen.setImageResource(R.drawable.ic_lock)
            mLockCurScreen = true
            hideAllWidget()
        }
    }

    @SingleClick
    override fun onClick(v: View?) {
        val id = v?.id
        // In fullscreen with mHideKey set, the navigation keys are hidden again on every click,
        // before the click is handled.
        if ((mHideKey && mIfCurrentIsFullscreen)) {
            CommonUtil.hideNavKey(mContext)
        }
        if (id == R.id.start) {
            clickStartIcon()
        } else if ((id == R.id.surface_container) && (mCurrentState == CURRENT_STATE_ERROR)) {
            //说明是播放错误，开启播放界面
            return
        } else if ((id == R.id.thumb)) {
            // A thumb click does nothing unless thumb play is on and a URL is set. In the normal
            // state it starts playback, or shows the Wi-Fi dialog first when isShowNetConfirm asks
            // for it, and after completion it toggles the controls.
            if (!mThumbPlay) {
                return
            }
            if (TextUtils.isEmpty(mUrl)) {
                Debuger.printfError("********" + resources.getString(R.string.no_url))
                return
            }
            if (mCurrentState == CURRENT_STATE_NORMAL) {
                if (isShowNetConfirm()) {
                    showWifiDialog()
                    return
                }
                startPlayLogic()
            } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                onClickUiToggle()
            }
        } else if ((id == R.id.surface_container)) {
            // A tap on the blank surface goes to the blank-click callbacks only if this player is
            // the current media listener. An error-state tap returned earlier and skips both these
            // callbacks and the dismiss timer.
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    Debuger.printfLog("onClickBlankFullscreen")
                    mVideoAllCallBack.onClickBlankFullscreen(mOriginUrl, mTitle, this)
                } else {
                    Debuger.printfLog("onClickBlank")
                    mVideoAllCallBack.onClickBlank(mOriginUrl, mTitle, this)
                }
            }
            startDismissControlViewTimer()
        }
    }

    fun setForbidenSeekto(forbidenSeekto: Boolean) {
        // The flag is inverted: true disables the progress bar and false enables it.
        mProgressBar.isEnabled = !forbidenSeekto
    }
}
