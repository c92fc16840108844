/*
 * Shows a caller's name in a TextView. When the CallerInfo has no name, it shows the phone number
 * at once and looks up a nickname on the IO dispatcher, first in the cache and then remotely, and
 * posts the result back to the view. The view's tag under R.id.from records which number the view
 * currently belongs to. Both fetchNickName and applyNickName compare that tag with the number the
 * lookup started for, and they stop if it was cleared or changed, so a reused view never receives
 * a stale name.
 */
package com.daldaren.yuntongxun.sdk.utils

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import com.daldaren.component.commonlib.models.CallerInfo
import com.daldaren.component.commonlib.sipapi.SipProfile
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.yuntongxun.sdk.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NickNameAsyncHelper {

    /**
     * The fields carry state between the steps: nickName holds the number being looked up, and uri
     * holds the name that was found.
     */
    class WorkerArgs {
        var context: Context? = null
        lateinit var view: TextView
        var uri: String? = null
        var nickName: String? = null
        var profile: SipProfile? = null
    } /* class WorkerArgs */

    companion object {

        private var logTag: String = "NickNameAsyncHelper"

        private val tagId: Int = R.id.from

        @JvmStatic
        fun displayNickName(context: Context, textView: TextView, ci: CallerInfo?) {
            if (ci == null || TextUtils.isEmpty(ci.name)) {
                // A null CallerInfo shows an empty string.
                val nickName = ci?.phoneNumber ?: ""
                textView.text = nickName
                // If the view is already tagged with this same number, a lookup for it has already
                // started, so no second one is launched.
                if (isAlreadyProcessed(textView, nickName)) {
                    Log.w(logTag, "isAlreadyProcessed userName: $nickName")
                    return
                }
                val args = WorkerArgs().apply {
                    this.context = context
                    textView.also { this.view = it }
                    // fetchNickName reads this tag back as the number to look up. A null
                    // phoneNumber leaves the tag null, and the fetch then returns at once.
                    view.setTag(tagId, ci?.phoneNumber)
                    Log.w(logTag, "$textView set tag ${ci?.phoneNumber}")
                }
                fetchNickName(args)
            } else {
                textView.text = ci.name
                // Clearing the tag makes any lookup still pending for this view discard its result
                // in applyNickName.
                textView.setTag(tagId, null)
                Log.w(logTag, "$textView -> ${ci.name} set tag null")
            }
        }

        fun fetchNickName(args: WorkerArgs) {
            val userName = (args.view.getTag(tagId) as? String) ?: run {
                Log.w(logTag, "${args.view} Tag has been removed meanwhile")
                return
            }

            // On the first call nickName is null, so this check passes, and the tag value then
            // becomes the number that later checks compare against.
            if (args.nickName != null && args.nickName != userName) {
                Log.w(logTag, "${args.view} Text view has changed uri meanwhile -> ${args.nickName} -> $userName")
                return
            }
            args.nickName = userName
            // The coroutine is not bound to any lifecycle. view.post returns the result to the
            // view's UI thread.
            GlobalScope.launch(Dispatchers.IO) {
                val callerInfo = CallerInfo.getCallerInfoFromCache(args.context, userName)
                if (!TextUtils.isEmpty(callerInfo.name)) {
                    args.uri = callerInfo.name
                    args.view.post { applyNickName(args) }
                } else {
                    Log.i(logTag, "before getname : ${args.view} : $userName")
                    // The remote result may be empty, and applyNickName then leaves the number on
                    // screen.
                    args.uri = CallerInfo.getNickNameFromRemote(args.context!!, userName)

                    Log.i(logTag, "nickName ${args.uri} : ${args.view} : $userName")
                    args.view.post { applyNickName(args) }
                }
            }
        }

        fun applyNickName(args: WorkerArgs) {
            // The tag is checked again because it may have changed during the lookup. For example,
            // if the view was rebound from number A to B, the tag is B while nickName is A, so the
            // result for A is dropped.
            val userName = args.view.getTag(tagId) as? String
            if (userName == null) {
                Log.w(logTag, "${args.view} notify Tag has been removed meanwhile")
                return
            }
            if (args.nickName != null && args.nickName != userName) {
                Log.w(logTag, "${args.view} notify Text view has changed uri meanwhile: ${args.nickName} -> $userName")
                return
            }
            if (!TextUtils.isEmpty(args.uri)) {
                args.view.text = args.uri
                Log.i(logTag, "set nickName ${args.uri}")
            }
        }

        /**
         * Returns true only when both the tag and userName are non-null and equal, for example tag
         * "100" and name "100". A null view also returns true, while a null tag returns false.
         */
        @Synchronized
        private fun isAlreadyProcessed(v: TextView?, userName: String?): Boolean {
            if (v != null) {
                val oldUserName = if (v.getTag(tagId) != null) v.getTag(tagId) as String? else null
                return !(oldUserName == null || userName == null || userName != oldUserName)
            }
            return true
        }
    }
}
