/*
 * Carries video commands from the web page to the native player. playVideo builds a player
 * fragment through an ARouter path, binds it into the host activity through
 * OnFragmentManagerInterface, then fetches VideoPlayService and binds the fragment to it. The
 * status, position and listener methods read that service, so before a successful playVideo they
 * do nothing and never call back. The listener methods check the status once, when called, and
 * answer only if it matches; they register nothing. Preview and recording go to EduWebFragment,
 * and the cellular setting is stored in preferences.
 */
package com.daldaren.yuntongxun.sdk.ui.edu.jsbridge

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.daldaren.basicres.componentservice.VideoPlayService
import com.daldaren.basicres.ui.rtmp.OnFragmentManagerInterface
import com.daldaren.component.commonlib.utils.JsonHelper
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.PreferencesWrapper
import com.daldaren.component.commonlib.utils.ToastHelper
import com.daldaren.yuntongxun.sdk.R
import com.daldaren.yuntongxun.sdk.jsbridge.MyeBridge
import com.daldaren.yuntongxun.sdk.jsbridge.ResultCallBack
import com.daldaren.yuntongxun.sdk.ui.edu.EduWebFragment
import com.daldaren.yuntongxun.sdk.ui.edu.jsbean.PlayVideoParamsBean
import com.daldaren.yuntongxun.sdk.ui.edu.jsbean.SrcBean
import com.daldaren.yuntongxun.sdk.ui.edu.jsbean.Video3G4GParamBean

/**
 * 视频部分js桥
 * 播放视频，预览视频，录制视频，获取视频状态
 *
 * **/
class VideoJsBridge : MyeBridge {
    //空构造函数
    constructor()

    var THIS_FILE = "MyeCustomJsBridge"

    val FRONT_TO_BACK: String = "back_to_frount"

    /**
     * Set by both non-empty constructors; the empty constructor leaves it unset, and any method
     * touching it then throws UninitializedPropertyAccessException.
     */
    internal lateinit var appCompatActivity: FragmentActivity
    var liveVideoFragment: Fragment? = null
    var eduWebFragment: EduWebFragment? = null
    /**
     * Only the three-argument constructor sets this; playVideo needs it to bind the player
     * fragment.
     */
    var fragmentManager: FragmentManager? = null
    private var liveViewService: VideoPlayService? = null


    constructor(appCompatActivity: FragmentActivity) {
        this.appCompatActivity = appCompatActivity
    }

    constructor(
        appCompatActivity: FragmentActivity,
        eduWebFragment: EduWebFragment?,
        fragmentManager: FragmentManager
    ) {
        this.appCompatActivity = appCompatActivity
        this.eduWebFragment = eduWebFragment
        this.fragmentManager = fragmentManager
    }


    /**
     * 播放视频
     */
    fun playVideo(parameters: String) {
        // If parsing fails, paramsBean is null and every builder argument below uses its fallback:
        // no path, ratio 0f, start position 0.
        val paramsBean = PlayVideoParamsBean.jsonToObject(parameters)
        Log.warn(THIS_FILE, parameters)
        if (appCompatActivity is OnFragmentManagerInterface) {
            liveVideoFragment = ARouter.getInstance()
                .build("/video/videoplayfragment")
                .withString("VIDEO_PATH", paramsBean?.src)
                .withFloat("RATIO", paramsBean?.radio?:0f)
                .withInt("startTo", paramsBean?.control?.startTo?:0)
                .withBoolean("IS_LIVE", false)
                .withBoolean("needToolbar", paramsBean?.toolbar?.needToolbar != false)
                .withBoolean("forbidenSeekto", paramsBean?.control?.forbidenSeekto == true)
                .navigation() as Fragment

            if (appCompatActivity is OnFragmentManagerInterface) {
                val ofmi = appCompatActivity as OnFragmentManagerInterface
                ofmi.bindFragment(fragmentManager!!, liveVideoFragment!!)
            }

            // A new service reference is fetched on every playVideo and replaces the earlier one,
            // so the status queries follow the latest player.
            liveViewService = ARouter.getInstance()
                .navigation(VideoPlayService::class.java)

            liveViewService?.bindVideoFragment(liveVideoFragment!!)

        } else {
            // An activity that cannot host the player fragment shows a long toast with the
            // open_in_new_page text, and no player is created.
            ToastHelper.showToast(appCompatActivity, R.string.open_in_new_page, Toast.LENGTH_LONG)
        }
    }

    /**
     * 全屏预览视频
     */
    fun previewVideoFullScreen(parameters: String) {
        Log.warn(THIS_FILE, parameters)
        var srcBean = SrcBean.jsonToObject(parameters)
        if (srcBean != null) {
            // True when src is null (null != false) or empty, so only a non-empty path reaches the
            // fragment.
            if (srcBean.src?.isEmpty() != false) {
                return
            }
            eduWebFragment?.playLocalVideo(srcBean.src)
        }


    }

    /**
     * 录制视频
     */
    fun record(parameters: String, callBack: ResultCallBack) {
        Log.warn(THIS_FILE, parameters)
        // The callback goes to the fragment, which decides when to answer; with no fragment it is
        // never called.
        eduWebFragment?.recordVideo(callBack)

    }

    /**
     *
     *在3G/4G网络下是否允许播放视频
     */
    fun playVideoOnCellular(parameters: String) {
        Log.warn(THIS_FILE, parameters)
        val playbean =
            JsonHelper.fromJson(
                parameters,
                Video3G4GParamBean::class.java
            )

        if (playbean != null) {
            // The parsed enable flag is stored under "allow_3g_or_4g"; if the JSON cannot be
            // parsed, the stored value is left unchanged.
            PreferencesWrapper.getInstance(appCompatActivity)
                .putBoolean("allow_3g_or_4g", playbean.enable)
        }
    }

    /**
     * 添加视频播放暂停事件监听
     */
    fun addPauseLisener(parameters: String, callBack: ResultCallBack) {
        Log.warn(THIS_FILE, parameters)
        if (liveViewService != null) {
            var vstatus = liveViewService!!.getVideoStatus()
            // The status is compared with the string resource as resolved for the current
            // configuration, so the service must report exactly that text for the callback to
            // fire.
            if (vstatus == appCompatActivity.resources.getString(R.string.txt_video_status_paused)) {
                callBack.onResult(vstatus)
            }
        }

    }

    /**
     * 添加视频播放事件监听
     */
    fun addResumeLisener(parameters: String, callBack: ResultCallBack) {
        Log.warn(THIS_FILE, parameters)
        if (liveViewService != null) {
            var vstatus = liveViewService!!.getVideoStatus()
            if (vstatus == appCompatActivity.resources.getString(R.string.txt_video_status_playing)) {
                callBack.onResult(vstatus)
            }
        }
    }

    /**
     * 添加视频结束事件监听
     */
    fun addCompleteLisener(parameters: String, callBack: ResultCallBack) {
        Log.warn(THIS_FILE, parameters)
        if (liveViewService != null) {
            var vstatus = liveViewService!!.getVideoStatus()
            if (vstatus == appCompatActivity.resources.getString(R.string.txt_video_status_finished)) {
                callBack.onResult(vstatus)
            }
        }
    }

    /**
     * 获取视频当前状态
     */
    fun getVideoStatus(parameters: String, callBack: ResultCallBack) {
        if (liveViewService != null) {
            // Returns whatever status string the service reports, with no mapping.
            callBack.onResult(liveViewService!!.getVideoStatus())
        }
    }

    /**
     * 获取视频当前播放进度
     */
    fun getVideoCurrentDuration(parameters: String, callBack: ResultCallBack) {
        if (liveViewService != null) {
            // Passes the position through as the service returns it, without conversion.
            callBack.onResult(liveViewService!!.getCurrentPosition())
        }
    }
}
