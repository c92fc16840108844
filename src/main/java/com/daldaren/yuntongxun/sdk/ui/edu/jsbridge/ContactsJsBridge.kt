package com.daldaren.yuntongxun.sdk.ui.edu.jsbridge

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.daldaren.basicres.api.ContactSelectWithInfo
import com.daldaren.basicres.arouter.MessageModuleUtils
import com.daldaren.basicres.inlineactivityresult.kotlin.InlineActivityResultException
import com.daldaren.basicres.inlineactivityresult.kotlin.coroutines.startActivityForResult
import com.daldaren.component.commonlib.models.CallerInfo
import com.daldaren.component.commonlib.utils.JsonHelper
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.yuntongxun.sdk.jsbridge.MyeBridge
import com.daldaren.yuntongxun.sdk.jsbridge.ResultCallBack
import com.daldaren.yuntongxun.sdk.ui.edu.jsbean.ContactsBean
import com.daldaren.yuntongxun.sdk.ui.edu.jsbean.UserBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 通讯录组件: lets a page pick contacts with the native contact picker and look up a user's name.
 */
class ContactsJsBridge : MyeBridge {
    var THIS_FILE = "ContactsJsBridge"

    internal lateinit var appCompatActivity: FragmentActivity

    constructor()

    constructor(appCompatActivity: FragmentActivity) {
        this.appCompatActivity = appCompatActivity
    }

    /**
     * Parameters are a ContactSelectWithInfo as JSON (allowMultiSelect, maxCount, showGroups,
     * title...). The page gets a ContactsBean with the picked ids and names at the same index;
     * nothing when the picker is left without a choice.
     */
    fun pickContacts(parameters: String, callBack: ResultCallBack) {
        Log.warn(THIS_FILE, parameters)
        val info = JsonHelper.fromJson(parameters, ContactSelectWithInfo::class.java) ?: ContactSelectWithInfo()
        val mode = when {
            info.showGroups && info.allowMultiSelect -> MessageModuleUtils.Mode.SELECT_MULTIPLY_CONTACT_OR_GROUP
            info.showGroups -> MessageModuleUtils.Mode.SELECT_ONE_CONTACT_OR_GROUP
            info.allowMultiSelect -> MessageModuleUtils.Mode.SELECT_MULTIPLY_CONTACT_ONLY
            else -> MessageModuleUtils.Mode.SELECT_ONE_CONTACT_ONLY
        }
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val postcard = MessageModuleUtils.pickContactGroupPostcard(appCompatActivity, info, mode, 1)
                val result = appCompatActivity.startActivityForResult(postcard)
                @Suppress("UNCHECKED_CAST")
                val selected = result?.data?.getSerializableExtra("selected_contacts") as? HashMap<String, String>
                val bean = ContactsBean()
                if (selected != null) {
                    bean.contactIds = selected.keys.toTypedArray()
                    bean.contactNames = selected.keys.map { selected[it] ?: it }.toTypedArray()
                }
                callBack.onResult(bean)
            } catch (e: InlineActivityResultException) {
                // picker left without a choice
            }
        }
    }

    /**
     * Parameters {"userName": "..."}; the page gets a UserBean with the user's display name
     * (from the contact cache; the user name itself when unknown).
     */
    fun getUserInfo(parameters: String, callBack: ResultCallBack) {
        val bean = JsonHelper.fromJson(parameters, UserBean::class.java)
        val userName = bean?.userName
        if (TextUtils.isEmpty(userName)) {
            return
        }
        val name: String? = CallerInfo.getCallerInfoFromCache(appCompatActivity, userName!!)?.name
        val result = UserBean()
        result.userName = userName
        result.name = if (name.isNullOrEmpty()) userName else name
        callBack.onResult(result)
    }
}
