/*
 * Routes calls from a web page to native screens: each method takes the page's JSON string, reads
 * what it needs from it and starts an activity, an ARouter path or a helper in the share module.
 * All screens are launched from the activity given to the constructor, so that activity must be
 * set before any method runs. navigateToLocation and navigateToScanNameCard launch a coroutine on
 * the main thread, suspend until the launched screen returns, and report to the page through the
 * ResultCallBack. navigateToScanNameCard does nothing unless the fragment was given.
 */
package com.daldaren.yuntongxun.sdk.ui.edu.jsbridge

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.daldaren.basicres.arouter.LocationModuleUtils
import com.daldaren.basicres.arouter.ShareModuleUtils
import com.daldaren.basicres.inlineactivityresult.kotlin.InlineActivityResultException
import com.daldaren.basicres.inlineactivityresult.kotlin.coroutines.awaitActivityResult
import com.daldaren.basicres.utils.PickUpImageUtils
import com.daldaren.component.commonlib.api.LocationMessage
import com.daldaren.component.commonlib.db.room.entity.EduContacts
import com.daldaren.component.commonlib.sipapi.SipManager
import com.daldaren.component.commonlib.utils.CustomDistribution
import com.daldaren.component.commonlib.utils.FileUtils
import com.daldaren.component.commonlib.utils.HttpMessageUtils
import com.daldaren.component.commonlib.utils.JsonHelper
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.yuntongxun.sdk.R
import com.daldaren.yuntongxun.sdk.jsbridge.MyeBridge
import com.daldaren.yuntongxun.sdk.jsbridge.ResultCallBack
import com.daldaren.yuntongxun.sdk.ui.codescan.MipcaActivityCapture
import com.daldaren.yuntongxun.sdk.ui.contacts.AddContactsActivity
import com.daldaren.yuntongxun.sdk.ui.contacts.MyContactsActivity
import com.daldaren.yuntongxun.sdk.ui.contacts.remote.RemoteGroupsActivity
import com.daldaren.yuntongxun.sdk.ui.contacts.remote.RemotePublicAccountsActivity
import com.daldaren.yuntongxun.sdk.ui.edu.EduWebActivity
import com.daldaren.yuntongxun.sdk.ui.edu.EduWebFragment
import com.daldaren.yuntongxun.sdk.ui.edu.jsbean.TitleBean
import com.daldaren.yuntongxun.sdk.ui.edu.jsbean.UserChat
import com.daldaren.yuntongxun.sdk.ui.edu.jsbean.toweb.NavigateToWebBean
import com.daldaren.yuntongxun.sdk.ui.messages.UserPersonalInfoActivity
import com.daldaren.yuntongxun.sdk.ui.prefs.user.ChangePwdActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * @Description: 路由类JSBridge
 */
class RouteJsBridge() : MyeBridge() {

    /**
     * Delegates to the Activity constructor and then keeps the fragment; only this constructor
     * sets eduWebFragment.
     */
    constructor(appCompatActivity: Activity, eduWebFragment: EduWebFragment) : this(appCompatActivity) {
        this.eduWebFragment = eduWebFragment
    }

    /**
     * The no-argument constructor leaves this unset, so any method called on such an instance
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var appCompatActivity: Activity

    /**
     * Log tag used by navigateToScanNameCard and navigateToWeb.
     */
    var THIS_FILE = "MyeCustomJsBridge"
    var eduWebFragment: EduWebFragment? = null

    val FRONT_TO_BACK = "back_to_frount"

    constructor(appCompatActivity: Activity) : this() {
        this.appCompatActivity = appCompatActivity
    }

    /**
     * 关闭当前web页面
     */
    fun finish(parameters: String) {
        // The JSON argument is not read; this just closes the host activity.
        appCompatActivity.finish()
    }

    /**
     * 加载添加好友页面
     */
    fun navigateToAddFriends(parameters: String) {
        TitleBean.jsonToObject(parameters)
        appCompatActivity.startActivity(Intent(appCompatActivity, (AddContactsActivity::class.java)))

    }

    /**
     * Enter an individual session
     */
    fun navigateToChat(parameters: String) {
        // If parsing yields null, nothing happens and no screen opens.
        val bridge = JsonHelper.parseJson(parameters, UserChat::class.java)
        if (bridge != null) {
            var userName = bridge.userName
            // The !! throws a NullPointerException when the JSON has no userName.
            HttpMessageUtils.openChat(
                appCompatActivity, userName!!,
                bridge.title
            )
        }
    }

    /**
     * 跳转到查看网盘的原生页面
     */
    fun navigateToCloudDisk(parameters: String) {
        TitleBean.jsonToObject(parameters)
        // ARouter resolves the screen from this path string, so no context is passed.
        ARouter.getInstance().build("/clouddisk/myclouddiskhomepageactivity").navigation()
    }

    /**
     * 打开实时通信的联系人页面
     */
    fun navigateToContactsList(parameters: String) {
        TitleBean.jsonToObject(parameters)
        MyContactsActivity.start(appCompatActivity)
    }

    /**
     * Open the session list
     */
    fun navigateToConversations(parameters: String) {
        TitleBean.jsonToObject(parameters)
        // This is an implicit intent: the screen is found by the action string from SipManager.
        appCompatActivity.startActivity(Intent(SipManager.conversationListAction))
    }

    /**
     * Jump to group chat interface
     */
    fun navigateToGroupsList(parameters: String) {
        TitleBean.jsonToObject(parameters)
        appCompatActivity.startActivity(Intent(appCompatActivity, RemoteGroupsActivity::class.java))
    }

    /**
     * 编制页面跳转到首页
     */
    fun navigateToHomePage(parameters: String) {
        // The current page is finished first. NEW_TASK together with CLEAR_TASK then drops the
        // rest of the back stack, so the screen for the login action becomes the root of a fresh
        // task. key_from_login tells it that it was opened this way.
        appCompatActivity.finish()
        val intent: Intent = Intent(SipManager.webLoginAction)
        intent.putExtra("key_from_login", true)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        appCompatActivity.startActivity(intent)
    }

    /**
     * 跳转到原生地图位置分享界面
     */
    fun navigateToLocation(parameters: String, callBack: ResultCallBack) {
        // Runs on Main so that the activity launch and the callback stay on the UI thread.
        // awaitActivityResult suspends until the picker screen finishes.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val intent = LocationModuleUtils.buildLocationPostcard()
                val result = appCompatActivity.awaitActivityResult(intent)
                val resultIntent = result?.data
                val resultExtras = resultIntent?.extras
                // The safe cast yields null when the extra is missing or of another type. In that
                // case, or when the await throws, the callback is never called and the page gets
                // no answer.
                val locationMessage =
                    resultExtras?.getSerializable("key_location_message") as? LocationMessage

                locationMessage?.let {
                    callBack.onResult(locationMessage)
                }
            } catch (e: InlineActivityResultException) {
                // ignored
            }
        }
    }

    /**
     * 原生页面跳转到修改密码
     */
    fun navigateToModifyPassword(parameters: String) {
        TitleBean.jsonToObject(parameters)

        val intent: Intent = Intent(
            appCompatActivity,
            (ChangePwdActivity::class.java)
        )
        // NEW_TASK is set, unlike the other plain startActivity calls in this class.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        appCompatActivity.startActivity(intent)
    }

    /**
     * 跳转到原生朋友圈界面
     */
    fun navigateToMoments(parameters: String) {
        val titleBean = TitleBean.jsonToObject(parameters)
        // If parsing fails or there is no title, null is passed on as the title.
        ShareModuleUtils.openMyCircleWithTitle(titleBean?.title)
    }

    /**
     * 跳转到原生页面集团公众号页面
     */
    fun navigateToPublicAccounts(parameters: String) {
        TitleBean.jsonToObject(parameters)
        appCompatActivity.startActivity(
            Intent(
                appCompatActivity,
                (RemotePublicAccountsActivity::class.java)
            )
        )
    }

    /**
     * 原生页面扫一扫
     */
    fun navigateToScan(parameters: String) {
        TitleBean.jsonToObject(parameters)
        appCompatActivity.startActivity(
            Intent(
                appCompatActivity,
                (MipcaActivityCapture::class.java)
            )
        )
    }

    /**
     *  扫描名片
     */
    fun navigateToScanNameCard(parameters: String, callBack: ResultCallBack) {
        Log.warn(THIS_FILE, parameters)
        // Without a fragment, the method only logs and never calls the callback.
        if (eduWebFragment != null) {
            // When the fragment reports true, the callback receives true and no camera is opened.
            // Otherwise the app takes the photo itself.
            val scanCard = eduWebFragment?.scanNameCardJsbridge() as Boolean
            if (scanCard) {
                callBack.onResult(scanCard)
            } else {
                // The cache directory must exist before the temporary image file is created in it.
                FileUtils.ensureDirectory(CustomDistribution.getCacheDirectory())
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // The bean pairs a file path with a URI. The URI goes to the camera as
                // EXTRA_OUTPUT so that the full-size photo is written to that file.
                val bean = PickUpImageUtils.createTempImageBean(
                    appCompatActivity, intent
                )
                val imagePath = bean.imagePath
                intent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    bean.uri
                )
                GlobalScope.launch(Dispatchers.Main) {
                    try {
                        val result = appCompatActivity.awaitActivityResult(intent)
                        // The file is checked after the camera returns, so the result handling is
                        // skipped when no photo was written. Where the result carries no data, an
                        // empty Intent is passed instead of null.
                        if (!TextUtils.isEmpty(imagePath) && File(imagePath).exists()) {
                            // The size argument is 600 * 256 = 153,600. recBusinessCard runs only
                            // when handleTakePhotoResult returns true.
                            if (PickUpImageUtils.handleTakePhotoResult(
                                    appCompatActivity, imagePath,
                                    result?.data ?: Intent(), 600 * 256
                                )
                            ) {
                                // The fragment receives the image path and the same callback, so
                                // the page gets its answer from there.
                                eduWebFragment?.recBusinessCard(imagePath, callBack)
                            }
                        }
                    } catch (e: InlineActivityResultException) {
                        // ignored
                    }
                }
            }
        }

    }

    /**
     * 跳转到原生个人信息页面
     */
    fun navigateToShowUser(parameters: String) {
        // The user name goes into the "contactPhoto" extra. If parsing fails, that extra is null.
        val bridge = JsonHelper.parseJson(parameters, UserChat::class.java)
        val intent = Intent(appCompatActivity, UserPersonalInfoActivity::class.java)
        intent.putExtra(
            "contactPhoto",
            bridge?.userName
        )
        appCompatActivity.startActivity(intent)
    }

    /**
     * 跳转到用户朋友圈
     */
    fun navigateToUserMoments(parameters: String) {
        val bridge = JsonHelper.parseJson(parameters, UserChat::class.java)
        val userName = bridge?.userName
        // The user name is forwarded as is, unless isPublicAccountMember accepts it. In that case
        // parsePublicAccountMemberUsername's result is sent instead. The let without ?. passes a
        // null name straight into both EduContacts calls.
        ShareModuleUtils.openMySpaceWithPhone(
            7,
            if (bridge?.userName.let { EduContacts.isPublicAccountMember(it) }) (bridge?.userName.let {
                EduContacts.parsePublicAccountMemberUsername(
                    it
                )
            }) else userName
        )
    }

    /**
     * 处理原生跳转web页面
     */
    fun navigateToWeb(parameters: String) {
        // A null bean means the method does nothing.
        var bean = NavigateToWebBean.jsonToObject(parameters)
        bean?.let {
            Log.info(THIS_FILE, "---url---"+bean.url)
            var intent = Intent(
                appCompatActivity,
                EduWebActivity::class.java
            )
            // The title travels in a separate Bundle, which putExtras merges into the intent's
            // extras before launch.
            var bundle = Bundle()
            bundle.putString("key_title", bean.title)
            intent.putExtra("key_url", bean.url)
            intent.putExtra("grant", true)
            var toolbar = bean.toolbar
            // The toolbar and share extras are added only when their objects are present.
            // Otherwise EduWebActivity sees none of those keys.
            toolbar?.let {
                intent.putExtra("needToolbar", toolbar.needToolbar)
                intent.putExtra("key_menu", toolbar.needMoreMenu)
            }
            var shareToApp = bean.shareToApp
            shareToApp?.let {
                intent.putExtra("shareContent", shareToApp.shareContent)
                intent.putExtra("shareLinkUrl", shareToApp.shareLinkUrl)
                intent.putExtra("shareImageUrl", shareToApp.shareImageUrl)
            }
            intent.putExtras(bundle)
            appCompatActivity.startActivity(intent)
            // overridePendingTransition applies to the startActivity call just made, so it must
            // come right after it. Any type other than "from_left" or "from_right" keeps the
            // default transition.
            if ("from_left" == bean.animation.type) {
                appCompatActivity.overridePendingTransition(
                    R.anim.edu_web_in_left,
                    R.anim.edu_web_out_right
                )
            } else if ("from_right" == bean.animation.type) {
                appCompatActivity.overridePendingTransition(
                    R.anim.edu_web_in_right,
                    R.anim.edu_web_out_left
                )
            }
        }
    }
}
