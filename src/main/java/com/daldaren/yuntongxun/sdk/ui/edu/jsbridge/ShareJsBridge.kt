/*
 * Turns share requests from the web page into native share actions, using the title from the JSON
 * parameters and the page URL from the attached EduWebFragment. Sharing to friends builds an
 * ACTION_SEND text intent for ShareWithContactsActivity, and sharing to moments hands the title
 * and URL to ShareModuleUtils. The QQ and WeChat methods ignore their parameters and run the
 * fragment's own share method on the UI thread. Only the two-argument constructor sets the
 * fragment; without it, every method does nothing.
 */
package com.daldaren.yuntongxun.sdk.ui.edu.jsbridge

import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.daldaren.basicres.arouter.ShareModuleUtils
import com.daldaren.yuntongxun.sdk.jsbridge.MyeBridge
import com.daldaren.yuntongxun.sdk.ui.edu.EduWebFragment
import com.daldaren.yuntongxun.sdk.ui.edu.jsbean.TitleBean
import com.daldaren.yuntongxun.sdk.ui.share.ShareWithContactsActivity

/**
 * 分享部分js桥
 * 分享渠道 朋友圈，好友，QQ好友,微信好友
 * 分享的内容 ，标题，URL jsonbean，TitleBean
 *
 * **/
class ShareJsBridge : MyeBridge {

    //空构造函数
    constructor()

    var THIS_FILE = "MyeCustomJsBridge"
    val FRONT_TO_BACK: String = "back_to_frount"

    /**
     * Set by both non-empty constructors; the empty constructor leaves it unset, and reading it
     * then throws UninitializedPropertyAccessException.
     */
    internal lateinit var appCompatActivity: FragmentActivity
    var eduWebFragment: EduWebFragment? = null

    constructor(appCompatActivity: FragmentActivity) {
        this.appCompatActivity = appCompatActivity
    }

    constructor(appCompatActivity: FragmentActivity, eduWebFragment: EduWebFragment) {
        this.appCompatActivity = appCompatActivity
        this.eduWebFragment = eduWebFragment

    }

    /**
     * 分享到好友
     *
     */
    fun shareToFriends(parameters: String) {
        eduWebFragment?.let {
            // The page sends only the title; the shared URL is whatever the fragment is showing
            // now, not a value from the parameters.
            val titleBean = TitleBean.jsonToObject(parameters)!!
            val weburl = it.currentUrl
            // If the title or the URL is empty, nothing is shared and no error is reported back to
            // the page.
            if (!TextUtils.isEmpty(titleBean.title) && !TextUtils.isEmpty(weburl)) {
                val intent = Intent(appCompatActivity, ShareWithContactsActivity::class.java)
                intent.action = Intent.ACTION_SEND
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_SUBJECT, titleBean.title)
                intent.putExtra(Intent.EXTRA_TEXT, weburl)
                intent.putExtra(ShareWithContactsActivity.shareFromMyselfKey, true)
                appCompatActivity.startActivity(intent)
            }
        }
    }

    /**
     * 分享到朋友圈
     *
     */
    fun shareToMoments(parameters: String) {
        eduWebFragment?.let {
            val weburl = it.currentUrl
            val titleBean = TitleBean.jsonToObject(parameters)!!
            if (!TextUtils.isEmpty(titleBean.title) && !TextUtils.isEmpty(weburl)) {
                // Unlike the QQ and WeChat methods, this does not switch to the UI thread and does
                // not use the activity.
                ShareModuleUtils.openShareToCircle(titleBean.title, weburl)
            }
        }
    }

    /**
     * 分享到qq好友
     *
     */
    fun shareToQQFriend(parameters: String) {
        eduWebFragment?.let {
            // Posting to the UI thread lets the fragment's share method run there whatever thread
            // the bridge call comes in on.
            appCompatActivity.runOnUiThread {
                // The field is read again inside the posted block, so a fragment cleared before
                // the block runs is skipped.
                eduWebFragment?.shareToQQFriend()
            }
        }

    }


    /**
     * 分享给微信好友
     *
     */
    fun shareToWechatFriend(parameters: String) {
        eduWebFragment?.let {
            appCompatActivity.runOnUiThread {
                eduWebFragment?.shareToWechatFriend()
            }
        }

    }


    /**
     * 分享到微信朋友圈
     *
     */
    fun shareToWechatTimeline(parameters: String) {
        eduWebFragment?.let {
            appCompatActivity.runOnUiThread {
                eduWebFragment?.shareToWechatTimeline()
            }
        }

    }

}
