/*
 * Connects two web-page requests to native audio. record opens the voice recorder screen and
 * waits, in a main-thread coroutine, for it to finish. It then sends the saved file path and
 * duration to the page through the callback. playRecord parses a JSON message and passes its src
 * to the attached EduWebFragment. Both methods depend on fields set by the constructors.
 */
package com.daldaren.yuntongxun.sdk.ui.edu.jsbridge

import android.content.Intent
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.daldaren.basicres.inlineactivityresult.kotlin.InlineActivityResultException
import com.daldaren.basicres.inlineactivityresult.kotlin.coroutines.startActivityForResult
import com.daldaren.basicres.ui.circle.VoiceRecorderActivity
import com.daldaren.component.commonlib.utils.JsonHelper
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.yuntongxun.sdk.jsbridge.MyeBridge
import com.daldaren.yuntongxun.sdk.jsbridge.ResultCallBack
import com.daldaren.yuntongxun.sdk.ui.edu.EduWebFragment
import com.daldaren.yuntongxun.sdk.ui.edu.jsbean.AudioMsgBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

//音频组件
class AudioJsBridge : MyeBridge {
    /**
     * Used as the log tag by playRecord.
     */
    var THIS_FILE = "MyeCustomJsBridge"
    val FRONT_TO_BACK = "back_to_frount"
    /**
     * Set only by the constructors that take an activity, so record must not run on an instance
     * made with the no-argument constructor.
     */
    internal lateinit var appCompatActivity: FragmentActivity
    var webView: WebView? = null
    /**
     * Null unless the three-argument constructor ran, in which case playRecord does nothing.
     */
    var eduWebFragment: EduWebFragment? = null

    constructor() {

    }

    constructor(appCompatActivity: FragmentActivity) {
        this.appCompatActivity = appCompatActivity
    }

    constructor(appCompatActivity: FragmentActivity, eduWebFragment: EduWebFragment) {
        this.appCompatActivity = appCompatActivity
        this.eduWebFragment = eduWebFragment
    }

    //录音
    fun record(parameters: String, callBack: ResultCallBack){
        GlobalScope.launch (Dispatchers.Main){
            try {
                val intent = Intent(appCompatActivity, VoiceRecorderActivity::class.java)
                // Passes the calling activity's localClassName to the recorder screen.
                intent.putExtra("context_class", appCompatActivity.localClassName)
                // Suspends until the recorder returns. An InlineActivityResultException ends the
                // coroutine without calling the callback.
                val activityResult = appCompatActivity.startActivityForResult(intent)
                var path = activityResult?.data?.extras?.getString("audio_file_path")
                // When the extra is absent the duration is 0. When the result, its intent or its
                // extras are null, both path and duration stay null.
                var duration = activityResult?.data?.extras?.getLong("audio_file_time_interconst val",0)

                //回调给H5，告知录音结果
                var audioMsgBean = AudioMsgBean()
                audioMsgBean.path = path
                audioMsgBean.duration = duration
                callBack.onResult(audioMsgBean)
            } catch (e: InlineActivityResultException) {
            }
        }

    }

    //播放录音
    fun playRecord(parameters: String ){
        Log.warn(THIS_FILE,parameters)
        // A null parse result skips playback.
        var audioMsgBean: AudioMsgBean? = JsonHelper.fromJson(parameters, AudioMsgBean::class.java)
        if (audioMsgBean != null && eduWebFragment!=null){
            eduWebFragment?.playRecord(audioMsgBean.src)
        }
    }

}
