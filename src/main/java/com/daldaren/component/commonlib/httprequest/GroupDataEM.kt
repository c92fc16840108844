/*
 * Builds requests for group and mass-group operations on the server and, for some of them, writes
 * the reply into the local contacts store. Each request method picks a team or mass URL from
 * DomainPreference by EduContacts.isGroupType(groupType), wraps it in an AccessPoint and hands it
 * to the shared JsonHttpClient. Along with it go an optional JSON body, an optional
 * AsyncProcessInterface that handles the reply body, and the caller's ProcessNotifyInterface.
 * createGroupAndSave chains into getGroupData, so a new group is fetched and saved once its id
 * comes back. Other members delete a group's message thread, upload an avatar in the background
 * and keep an in-memory list of group ids.
 */
package com.daldaren.component.commonlib.httprequest

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import com.google.gson.reflect.TypeToken
import com.daldaren.component.commonlib.MyApplication
import com.daldaren.component.commonlib.R
import com.daldaren.component.commonlib.api.EventBusEvents
import com.daldaren.component.commonlib.api.Group
import com.daldaren.component.commonlib.api.message.SipMessage
import com.daldaren.component.commonlib.db.room.entity.EduContacts
import com.daldaren.component.commonlib.http.AsyncProcessInterface
import com.daldaren.component.commonlib.http.FileUploader
import com.daldaren.component.commonlib.http.JsonHttpClient
import com.daldaren.component.commonlib.http.JsonHttpResponse
import com.daldaren.component.commonlib.http.ProcessNotifyInterface
import com.daldaren.component.commonlib.interfaces.IGsonEntity
import com.daldaren.component.commonlib.sipapi.SipProfile
import com.daldaren.component.commonlib.utils.CustomDistribution
import com.daldaren.component.commonlib.utils.DomainPreference
import com.daldaren.component.commonlib.utils.FileUtils
import com.daldaren.component.commonlib.utils.JsonHelper
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.MD5
import com.daldaren.component.commonlib.utils.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import java.io.File

class GroupDataEM {

    /**
     * Only addGroupId writes to this list, and it skips ids already present, so each id appears at
     * most once; nothing here persists or clears it.
     */
    private val groupIds = ArrayList<String>()

    fun containsGroupId(groupId: String): Boolean {
        return groupIds.contains(groupId)
    }

    fun addGroupId(groupId: String) {
        if (!groupIds.contains(groupId)) {
            groupIds.add(groupId)
        }
    }

    /**
     * Sends a request with no body to the URL chosen by groupType with groupId appended; the reply
     * reaches only notifier, and nothing is saved locally.
     */
    fun getGroupInfo(context: Context, groupId: String, groupType: Int, notifier: ProcessNotifyInterface) {

        val path = if (EduContacts.isGroupType(groupType)) {
            DomainPreference.getTeamRemoveUrl() + groupId
        } else {
            DomainPreference.getMassRemoveUrl() + groupId
        }
        val point = AccessPoint(path, false)

        JsonHttpClient.getSharedInstance().requestAsync(context, point, null, null, notifier)
    }

    /**
     * Fetches the whole list for groupType; publishPni parses the reply as a JSON array of Group
     * and stores it through EduContacts.updateGroups, while notifier is passed on to the client
     * unchanged.
     */
    fun getGroupOrMassList(context: Context, groupType: Int, notifier: ProcessNotifyInterface) {

        val path = if (EduContacts.isGroupType(groupType)) {
            DomainPreference.getTeamListUrl()
        } else {
            DomainPreference.getMassListUrl()
        }

        val point = AccessPoint(path, false)
        val publishPni = object : AsyncProcessInterface {
            override fun onSuccess(content: String): Boolean {
                // The anonymous TypeToken subclass keeps the generic List<Group> type at runtime,
                // so Gson builds Group elements rather than untyped maps.
                val token = object : TypeToken<List<Group>>() {}.type
                val groupList = JsonHelper.fromJson<List<Group>>(content, token)
                EduContacts.updateGroups(context, groupList, groupType)
                return true
            }

            override fun onComplete(statusCode: Int, content: String) {
            }

            override fun onFailure(statusCode: Int) {
            }
        }
        JsonHttpClient.getSharedInstance().requestAsync(context, point, null, publishPni, notifier)
    }

    /**
     * Refreshes the local list without reporting back: the notifier passed down ignores every
     * callback, so only the save step inside getGroupOrMassList has an effect.
     */
    fun getGroupOrMassDataList(context: Context, groupType: Int) {

        val pni = object : ProcessNotifyInterface {

            override fun onSuccess(content: String) {

            }

            override fun onFailure(rc: Int) {
            }

            override fun onComplete(rc: Int, content: String?) {
            }
        }

        getGroupOrMassList(context, groupType, pni)
    }

    /**
     * Saves under the fixed type EDU_CONTACTS_TYPE_GROUP_ITEM, not a caller-chosen type as
     * getGroupData does.
     */
    fun saveGroupFromJson(context: Context, groupStr: String) {
        val group = JsonHelper.fromJson(groupStr, Group::class.java)
        EduContacts(context).updateGroup(group, EduContacts.EDU_CONTACTS_TYPE_GROUP_ITEM)
    }

    /**
     * Fetches one group by id and saves it under groupType; pni may be null, which
     * createGroupAndSave passes when it only needs the save.
     */
    fun getGroupData(context: Context, groupId: String, groupType:Int, pni: ProcessNotifyInterface?) {
        val path = if (EduContacts.isGroupType(groupType)) {
            DomainPreference.getTeamGetUrl() + groupId
        } else {
            DomainPreference.getMassGetUrl() + groupId
        }
        val point = AccessPoint(path, false)
        val publishNotifier = object : AsyncProcessInterface {
            override fun onSuccess(content: String): Boolean {
                val group = JsonHelper.fromJson(content, Group::class.java)
                EduContacts(context).updateGroup(group, groupType)
                return true
            }

            override fun onComplete(statusCode: Int, content: String) {
            }

            override fun onFailure(statusCode: Int) {
            }
        }
        JsonHttpClient.getSharedInstance().requestAsync(context, point, null, publishNotifier, pni)
    }

    /**
     * Requests the quit URL for groupId with no body; the local group row and its message thread
     * are left alone here, see deleteGroupThread for the thread.
     */
    fun deleteGroup(context: Context, groupId: String, groupType:Int, notifier: ProcessNotifyInterface) {

        val path = if (EduContacts.isGroupType(groupType)) {
            DomainPreference.getTeamQuitUrl() + groupId
        } else {
            DomainPreference.getMassQuitUrl() + groupId
        }
        val point = AccessPoint(path, false)

        JsonHttpClient.getSharedInstance().requestAsync(context, point, null, null, notifier)
    }

    /**
     * The body is the whole GroupRequest serialized by JsonHelper, sent to the add-members URL for
     * groupType.
     */
    fun inviteMembers(context: Context, groupRequest: GroupRequest, groupType:Int, notifier: ProcessNotifyInterface) {

        val path = if (EduContacts.isGroupType(groupType)) {
            DomainPreference.getTeamAddMembersUrl()
        } else {
            DomainPreference.getMassAddMembersUrl()
        }

        val point = AccessPoint(path, false)

        JsonHttpClient.getSharedInstance().requestAsync(context, point, JsonHelper.toJson(groupRequest), null, notifier)
    }

    /**
     * Takes no group type and always uses the team owner URL with the serialized request.
     */
    fun createMassGroup(context: Context, groupRequest: GroupRequest, notifier: ProcessNotifyInterface) {
        val point = AccessPoint(DomainPreference.getTeamOwnerUrl(), false)

        JsonHttpClient.getSharedInstance().requestAsync(context, point, JsonHelper.toJson(groupRequest), null, notifier)
    }

    /**
     * Sends the serialized request to the remove-members URL chosen by groupType; no reply handler
     * is given.
     */
    fun createGroup(context: Context, groupRequest: GroupRequest, groupType:Int, notifier: ProcessNotifyInterface) {

        val path = if (EduContacts.isGroupType(groupType)) {
            DomainPreference.getTeamRemoveMembersUrl()
        } else {
            DomainPreference.getMassRemoveMembersUrl()
        }

        val point = AccessPoint(path, false)

        JsonHttpClient.getSharedInstance().requestAsync(context, point, JsonHelper.toJson(groupRequest), null, notifier)
    }

    /**
     * Stores the new group in two steps: first a partial Group with only id and memberCount, then
     * the full record fetched by getGroupData.
     */
    fun createGroupAndSave(context: Context, groupRequest: GroupRequest, groupType:Int, notifier: ProcessNotifyInterface) {

        val path = if (EduContacts.isGroupType(groupType)) {
            DomainPreference.getTeamCreateUrl()
        } else {
            DomainPreference.getMassCreateUrl()
        }

        val point = AccessPoint(path, false)
        val publishNotifier = object : AsyncProcessInterface {

            override fun onSuccess(content: String?): Boolean {

                // Only replies under 50 characters are parsed as the create result holding the new
                // id; null or longer replies are just logged and nothing is saved or fetched.
                if (content != null && content.length < 50) {
                    var groupId = ""
                    // If the reply has no id field, the exception is logged and the steps below
                    // are skipped.
                    try {
                        val jsonObject = JSONObject(content)
                        groupId = jsonObject.getString(EduContacts.GROUP_MASS_ID)
                    } catch (e: JSONException) {
                        Log.logException("", "", e)
                        return true
                    }

                    // A null or empty member list skips the partial save, but getGroupData below
                    // still runs with the parsed id.
                    groupRequest.members?.let {
                        if (it.size > 0) {
                            val group = Group()
                            group.id = groupId
                            val username = SipProfile.getCurrentAccountUsername(context)
                            // the creator is counted as a member even when not listed
                            group.memberCount = if (it.contains(username)) {
                                it.size
                            } else {
                                it.size + 1
                            }
                            val eduContacts = EduContacts(context)
                            eduContacts.updateGroup(group,groupType)
                        }
                    }
                    // Fills in the fields the partial save left out; no notifier is passed, so
                    // callers learn of this fetch only through the local store.
                    getGroupData(context, groupId, groupType, null)
                } else {
                    Log.verbose(logTag, "content is null or length > 50")
                }
                return true
            }

            override fun onComplete(statusCode: Int, content: String) {
            }

            override fun onFailure(statusCode: Int) {
            }
        }

        JsonHttpClient.getSharedInstance().requestAsync(context, point, JsonHelper.toJson(groupRequest), publishNotifier, notifier)
    }

    /**
     * Same pattern as inviteMembers, aimed at the modify URL for groupType.
     */
    fun modifyGroup(context: Context, groupRequest: GroupRequest, groupType:Int, notifier: ProcessNotifyInterface) {

        val path = if (EduContacts.isGroupType(groupType)) {
            DomainPreference.getTeamModifyUrl()
        } else {
            DomainPreference.getMassModifyUrl()
        }

        val point = AccessPoint(path, false)

        JsonHttpClient.getSharedInstance().requestAsync(context, point, JsonHelper.toJson(groupRequest), null, notifier)
    }

    /**
     * Deletes the thread at THREAD_ITEM_URI plus groupId through the ContentResolver; a null
     * context or empty groupId does nothing, and any exception is logged rather than thrown.
     */
    fun deleteGroupThread(context: Context?, groupId: String) {
        context?.let {
            if (TextUtils.isEmpty(groupId)) {
                return
            }
            val uriBuilder = SipMessage.THREAD_ITEM_URI.buildUpon()
            // appendEncodedPath adds groupId as given, without percent-encoding, so it must
            // already be a valid path segment.
            uriBuilder.appendEncodedPath(groupId)
            try {
                val deleted = it.contentResolver.delete(uriBuilder.build(), null, null)
                Log.warn(logTag, "delete thread: $deleted that groupId= $groupId")
            } catch (ex: Exception) {
                Log.logException(logTag, "", ex)
            }
        }

    }

    /**
     * Runs in GlobalScope on the IO dispatcher, so the call returns at once and the upload is not
     * tied to any caller's lifecycle; it uses the application context.
     */
    fun uploadAvatar(groupId: String, localPath: String) {
        GlobalScope.launch(Dispatchers.IO) {
            val context = MyApplication.getApplication().context
            val uploadCallback = FileUploader.uploadWithGroup(context, localPath, groupId)
            if (uploadCallback.isSuccess) {
                // The cached copy is named by the MD5 of the server's reply body, so its file name
                // follows what the upload returned rather than the local path.
                val localFile = CustomDistribution.AVATAR_DIR + File.separator + MD5.digestString(uploadCallback.bodyText)
                FileUtils.copyFile(localPath, localFile)
            } else {
                ToastHelper.show(MyApplication.getApplication().context, R.string.upload_avatar_failed, Toast.LENGTH_SHORT)
            }
            // Posted after both success and failure, so listeners refresh either way.
            EventBus.getDefault().post(EventBusEvents.SetGroupAvatar())
        }
    }

    /**
     * Posts the serialized request to the team admin URL with no reply handler.
     */
    fun submitGroupRequest(context: Context, groupRequest: GroupRequest, notifier: ProcessNotifyInterface) {
        val point = AccessPoint(DomainPreference.getTeamAdminUrl(), false)
        JsonHttpClient.getSharedInstance().requestAsync(context, point, JsonHelper.toJson(groupRequest), null, notifier)
    }

    /**
     * Suspends until the QR-code URL for id replies and returns the raw response; it is the only
     * request here built with true as the AccessPoint flag.
     */
    suspend fun getGroupProfile(id: String): JsonHttpResponse {
        val point = AccessPoint(DomainPreference.getQrCodeUrl(id), true)
        return JsonHttpClient.getSharedInstance().request2(point)
    }
    companion object {
        var logTag = GroupDataEM::class.java.simpleName
        /**
         * Exposed to Java as a static; because it is a var, assigning a new instance also drops
         * the groupIds held by the old one.
         */
        @JvmStatic
        var sharedInstance: GroupDataEM = GroupDataEM()

        /**
         * The body is empty, so calling it has no effect.
         */
        @JvmStatic
        fun initialize() {
        }
    }

    /**
     * Serialized by JsonHelper as the body of the create, invite, modify and admin requests;
     * createGroupAndSave also reads members to compute memberCount.
     */
    class GroupRequest : IGsonEntity {
        @JvmField
        var id: String? = null

        @JvmField
        var name: String? = null

        @JvmField
        var userName: String? = null

        @JvmField
        var members: List<String>? = null

        @JvmField
        var admin: List<String>? = null

        @JvmField
        var introduction: String? = null

        /**
         * Defaults to true; nothing in this class sets it.
         */
        @JvmField
        var type = true
    }

    /**
     * Inner class, so creating one needs a GroupDataEM instance; it holds the same two values
     * uploadAvatar takes.
     */
    inner class GroupAvatarArgs : IGsonEntity {

        var groupId: String = ""
        var localPath: String = ""
    }
}
