/*
 * Wraps the network-disk HTTP endpoints as static helpers that Java and Kotlin can both call. Each
 * endpoint has a factory that builds an AccessPoint from the current disk base URL. Each operation
 * serializes its request object with JsonHelper and hands it to the shared JsonHttpClient.
 * Single-shot operations go through requestAsync or getAsync with the caller's
 * ProcessNotifyInterface. List-heavy operations (removing share persons, sharing, sending and
 * saving URLs) run on Dispatchers.IO in GlobalScope, feed their lists to StringSlicer, call
 * request2 per batch and report back on the main thread. Several entry points return silently on
 * null or empty input, and then no callback fires.
 */
package com.daldaren.component.commonlib.httprequest

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.text.TextUtils
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat

import com.daldaren.component.commonlib.MyApplication
import com.daldaren.component.commonlib.R
import com.daldaren.component.commonlib.api.DiskListFile
import com.daldaren.component.commonlib.api.disk.DiskChangeLabelFiles
import com.daldaren.component.commonlib.api.disk.DiskFileShareDelPersons
import com.daldaren.component.commonlib.api.disk.DiskFileShareFileList
import com.daldaren.component.commonlib.api.disk.DiskFileShareToPersons
import com.daldaren.component.commonlib.api.disk.DiskMy
import com.daldaren.component.commonlib.api.disk.DiskReceiveFile
import com.daldaren.component.commonlib.api.disk.DiskRecentFavorite
import com.daldaren.component.commonlib.api.disk.DiskRecentFileList
import com.daldaren.component.commonlib.api.disk.DiskRecentSendCloudFile
import com.daldaren.component.commonlib.api.disk.DiskRejectFile
import com.daldaren.component.commonlib.api.disk.DiskRemoveFiles
import com.daldaren.component.commonlib.api.disk.DiskShareFile
import com.daldaren.component.commonlib.api.disk.DiskShareToMeFileList
import com.daldaren.component.commonlib.db.room.entity.EduContacts
import com.daldaren.component.commonlib.http.JsonHttpClient
import com.daldaren.component.commonlib.http.ProcessNotifyInterface
import com.daldaren.component.commonlib.utils.DomainPreference
import com.daldaren.component.commonlib.utils.JsonHelper
import com.daldaren.component.commonlib.utils.PackageUtils
import com.daldaren.component.commonlib.utils.StringSlicer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object Disk {
    const val TAG = "Disk"

    @JvmField
    val TYPE_FILE = 1

    @JvmField
    val TYPE_FOLDER = 2

    @JvmField
    val TYPE_LINK = 3

    @JvmField
    val TYPE_OTHER = 4

    @JvmField
    val PAGE_SIZE = 30

    /**
     * 100L * 1024 * 1024 = 104,857,600 bytes; the L suffix makes the field a Long. It is a var, so
     * other code may reassign it at runtime.
     */
    @JvmField
    var MAX_FILE_SIZE = 100L * 1024 * 1024

    var notificationId = 10086

    /**
     * Every access-point factory rebuilds its URL from DomainPreference.getDiskBaseUrl() on each
     * call, so a changed base URL applies to the next request. Paths are appended directly, so the
     * base URL must end with a separator for them to join correctly.
     */
    @JvmStatic
    fun shareDelAccessPoint() = AccessPoint(DomainPreference.getDiskBaseUrl() + "fileShare/del", false)

    @JvmStatic
    fun tagListAccessPoint() = AccessPoint(DomainPreference.getDiskBaseUrl() + "fileTag/list", true)

    @JvmStatic
    fun listFileAccessPoint() = AccessPoint(DomainPreference.getDiskBaseUrl() + "listFile", false)

    @JvmStatic
    fun infoAccessPoint() = AccessPoint(DomainPreference.getDiskBaseUrl() + "info", true)

    @JvmStatic
    fun shareFileListAccessPoint() = AccessPoint(DomainPreference.getDiskBaseUrl() + "fileShare/fileList", false)

    /**
     * Builds the same URL as shareFileListAccessPoint. The DiskListFile overload of
     * getShareFileList uses this factory, and the DiskFileShareFileList overload uses the other.
     */
    @JvmStatic
    fun shareFileListAltAccessPoint() = AccessPoint(DomainPreference.getDiskBaseUrl() + "fileShare/fileList", false)

    @JvmStatic
    fun receiveFileAccessPoint() = AccessPoint(DomainPreference.getDiskBaseUrl() + "receiveFile", false)

    @JvmStatic
    fun receiveFileListAccessPoint() = AccessPoint(DomainPreference.getDiskBaseUrl() + "receiveFileList", false)

    @JvmStatic
    fun recentFileListAccessPoint() = AccessPoint(DomainPreference.getDiskBaseUrl() + "recent/fileList", false)

    @JvmStatic
    fun recentSendFileAccessPoint() = AccessPoint(DomainPreference.getDiskBaseUrl() + "recent/sendFile", false)

    /**
     * No trailing separator here; removeFile appends the numeric id straight onto this URL.
     */
    @JvmStatic
    fun removeFileAccessPoint() = AccessPoint(DomainPreference.getDiskBaseUrl() + "removeFile", true)

    @JvmStatic
    fun removeFilesAccessPoint() = AccessPoint(DomainPreference.getDiskBaseUrl() + "removeFiles", false)

    @JvmStatic
    fun shareDelPersonsAccessPoint() = AccessPoint(DomainPreference.getDiskBaseUrl() + "fileShare/delPersons", false)

    @JvmStatic
    fun favoriteAccessPoint() = AccessPoint(DomainPreference.getDiskBaseUrl() + "favorite", false)

    @JvmStatic
    fun recentSendRemoteAccessPoint() = AccessPoint(DomainPreference.getDiskBaseUrl() + "recent/sendRemoteFile", false)

    @JvmStatic
    fun recentSendRemoteAltAccessPoint() = AccessPoint(DomainPreference.getDiskBaseUrl() + "recent/sendRemoteFile", false)

    @JvmStatic
    fun shareToPersonsAccessPoint() = AccessPoint(DomainPreference.getDiskBaseUrl() + "fileShare/toPersons", false)

    @JvmStatic
    fun shareToPersonsAltAccessPoint() = AccessPoint(DomainPreference.getDiskBaseUrl() + "fileShare/toPersons", false)

    @JvmStatic
    fun shareToMeFileListAccessPoint() = AccessPoint(DomainPreference.getDiskBaseUrl() + "fileShare/toMeFileList", false)

    /**
     * Ends in a slash because getShareFileInfo appends the file id directly to this URL.
     */
    @JvmStatic
    fun shareFileInfoAccessPoint() = AccessPoint(DomainPreference.getDiskBaseUrl() + "fileShare/fileInfo/", true)

    @JvmStatic
    fun uploadFileAccessPoint() = AccessPoint(DomainPreference.getDiskBaseUrl() + "uploadFile", false)

    fun tagSetAccessPoint() = AccessPoint(DomainPreference.getDiskBaseUrl() + "fileTag/set", false)

    /**
     * Overloaded with the DiskFileShareFileList version further down; the call resolves by the
     * static type of the request argument.
     */
    @JvmStatic
    fun getShareFileList(context: Context, request: DiskListFile.Request, notifier: ProcessNotifyInterface) {
        JsonHttpClient.getSharedInstance().requestAsync(context, shareFileListAltAccessPoint(), JsonHelper.toJson(request), null, notifier)
    }

    /**
     * Returns without touching notifier when context is null or ids is null or empty, so callers
     * get no callback in those cases.
     */
    @JvmStatic
    fun removeFiles(context: Context?, ids: List<String>?, notifier: ProcessNotifyInterface) {
        if (context == null) return
        if (ids == null || ids.size <= 0) return
        val request = DiskRemoveFiles.Request()
        request.ids = ids
        JsonHttpClient.getSharedInstance().requestAsync(context, removeFilesAccessPoint(), JsonHelper.toJson(request), null, notifier)
    }

    /**
     * Suspending counterpart of getInfo that returns the raw response instead of notifying.
     * saveFilesToCloud uses it to read free space before uploading, so it must run inside a
     * coroutine.
     */
    suspend fun fetchInfo() = JsonHttpClient.getSharedInstance().request2(infoAccessPoint(), null)

    @JvmStatic
    fun getInfo(context: Context, notifier: ProcessNotifyInterface) {
        JsonHttpClient.getSharedInstance().requestAsync(context, infoAccessPoint(), null, null, notifier)
    }

    @JvmStatic
    fun getRecentFiles(context: Context, request: DiskRecentFileList.Request, notifier: ProcessNotifyInterface) {
        JsonHttpClient.getSharedInstance().requestAsync(context, recentFileListAccessPoint(), JsonHelper.toJson(request), null, notifier)
    }

    @JvmStatic
    fun listFiles(context: Context, request: DiskListFile.Request, notifier: ProcessNotifyInterface) {
        JsonHttpClient.getSharedInstance().requestAsync(context, listFileAccessPoint(), JsonHelper.toJson(request), null, notifier)
    }

    @JvmStatic
    fun getShareToMeFiles(context: Context, request: DiskShareToMeFileList.Request, notifier: ProcessNotifyInterface) {
        JsonHttpClient.getSharedInstance().requestAsync(context, shareToMeFileListAccessPoint(), JsonHelper.toJson(request), null, notifier)
    }

    private fun showNotification(context: Context, @StringRes id: Int, text: String?) {
        val builder = NotificationCompat.Builder(context, "yuntongxun_upload_mute_notification_id")
            .setSmallIcon(PackageUtils.getCurrentAppIconRes())
            .setContentTitle(context.getString(id))
            .setContentText(text)
        builder.setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_LIGHTS)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(notificationId++, builder.build())
    }

    @JvmStatic
    fun getReceiveFileList(context: Context, notifier: ProcessNotifyInterface) {
        JsonHttpClient.getSharedInstance().requestAsync(context, receiveFileListAccessPoint(), null, null, notifier)
    }

    /**
     * Differs from sendCloudFile only in the access-point factory it hands to sendFile; both
     * factories build the recent/sendRemoteFile URL.
     */
    @JvmStatic
    fun sendRemoteFile(context: Context, request: DiskRecentSendCloudFile.Request, notifier: ProcessNotifyInterface) {
        sendFile(context, recentSendRemoteAltAccessPoint(), request, notifier)
    }

    /**
     * Silently returns on a null context, empty fileId or empty username list. Otherwise it
     * removes the users from the file's share list in batches on an IO coroutine, then reports
     * once on the main thread.
     */
    @JvmStatic
    fun removePersonsFromShareList(context: Context?, fileId: String, usernameList: List<String>?, pni: ProcessNotifyInterface?) {
        if (context == null) return
        if (TextUtils.isEmpty(fileId)) return
        if (usernameList == null || usernameList.size <= 0) return
        GlobalScope.launch(Dispatchers.IO) {
            val client = JsonHttpClient.getSharedInstance()
            // Holds the status code of the most recently executed batch request; it stays -1 if no
            // batch ran.
            var resultCode = -1
            // 100 is the batch size given to batchProcess. The callback returns each batch's
            // isSuccessful, and result is whatever batchProcess returns.
            val result = StringSlicer.batchProcess(usernameList, 100, object : StringSlicer.BatchCallback<String> {
                override suspend fun process(batchUserlist: List<String>): Boolean {
                    val request = DiskFileShareDelPersons.Request()
                    request.id = fileId
                    request.usernames = batchUserlist
                    val response = client.request2(shareDelPersonsAccessPoint(), JsonHelper.toJson(request))
                    resultCode = response.statusCode
                    return response.isSuccessful
                }
            })
            // Callbacks run on the main thread in a fixed order: onSuccess("") or onFailure(0),
            // then onComplete. For example, if the last executed batch got status 500, onComplete
            // receives 500.
            withContext(Dispatchers.Main) {
                if (result) {
                    pni?.onSuccess("")
                } else {
                    pni?.onFailure(0)
                }
                pni?.onComplete(resultCode, "")
            }
        }
    }

    @JvmStatic
    fun removeFile(context: Context, fileId: Long, notifier: ProcessNotifyInterface) {
        // Issued as a GET with the id concatenated onto the URL: id 42 yields the base URL
        // followed by removeFile42.
        JsonHttpClient.getSharedInstance().getAsync(context, removeFileAccessPoint().url + "" + fileId, null, null, notifier)
    }

    /**
     * fileIds is non-null in the signature, so only emptiness is checked. A null context, empty
     * tag id or empty id list returns without calling notifier.
     */
    @JvmStatic
    fun changeLabelFiles(context: Context?, fileTagId: String, fileIds: List<String>, notifier: ProcessNotifyInterface) {
        if (context == null) return
        if (TextUtils.isEmpty(fileTagId)) return
        if (fileIds.isEmpty()) return
        val request = DiskChangeLabelFiles.Request()
        request.fileTagId = fileTagId
        request.fileIds = fileIds
        JsonHttpClient.getSharedInstance().requestAsync(context, tagSetAccessPoint(), JsonHelper.toJson(request), null, notifier)
    }

    @JvmStatic
    fun shareFile(context: Context, request: DiskShareFile.Request, notifier: ProcessNotifyInterface) {
        JsonHttpClient.getSharedInstance().requestAsync(context, shareToPersonsAccessPoint(), JsonHelper.toJson(request), null, notifier)
    }

    @JvmStatic
    fun getShareFileList(context: Context, request: DiskFileShareFileList.Request, notifier: ProcessNotifyInterface) {
        JsonHttpClient.getSharedInstance().requestAsync(context, shareFileListAccessPoint(), JsonHelper.toJson(request), null, notifier)
    }

    @JvmStatic
    fun receiveFile(context: Context, request: DiskReceiveFile.Request, notifier: ProcessNotifyInterface) {
        JsonHttpClient.getSharedInstance().requestAsync(context, receiveFileAccessPoint(), JsonHelper.toJson(request), null, notifier)
    }

    @JvmStatic
    fun rejectFile(context: Context, request: DiskRejectFile.Request, notifier: ProcessNotifyInterface) {
        JsonHttpClient.getSharedInstance().requestAsync(context, receiveFileAccessPoint(), JsonHelper.toJson(request), null, notifier)
    }

    /**
     * Has no input guards, unlike the other batch operations. It runs splitProcess over the
     * usernames and file ids on IO, then reports once on the main thread.
     */
    @JvmStatic
    fun share(context: Context, request: DiskFileShareToPersons.Request, pni: ProcessNotifyInterface?) {
        GlobalScope.launch(Dispatchers.IO) {
            val client = JsonHttpClient.getSharedInstance()
            var resultCode = -1
            // Both lists go to splitProcess together with the numbers 100 and 10. Each callback
            // receives one slice of usernames and one slice of ids and returns true when that
            // slice was sent.
            val result = StringSlicer.splitProcess(request.usernames, request.ids, 100, 10, object : StringSlicer.SplitCallback<String, String> {

                override suspend fun process(userNameList: List<String>, idList: List<String>): Boolean {
                    // Persons and groups are sent in separate requests
                    val accountLists = EduContacts.separateAccount(userNameList)
                    // A null result from separateAccount counts as success, so that slice sends no
                    // request.
                    if (accountLists == null) {
                        return true
                    } else {
                        for (list in accountLists) {
                            // Null or empty sublists are skipped rather than sent as empty
                            // requests.
                            if (list == null || list.size <= 0) continue
                            val batchRequest = DiskFileShareToPersons.Request()
                            batchRequest.ids = idList
                            // Only the first entry decides the field: if it is a person, the whole
                            // sublist goes into usernames, otherwise into groupIds. This relies on
                            // separateAccount keeping persons and groups in separate sublists.
                            if (EduContacts.isPerson(list.get(0))) {
                                batchRequest.usernames = list
                            } else {
                                batchRequest.groupIds = list
                            }
                            val response = client.request2(shareToPersonsAltAccessPoint(), JsonHelper.toJson(batchRequest))
                            resultCode = response.statusCode
                            // Returns on the first failed sublist, so later sublists of the same
                            // slice are not sent; resultCode then holds that failing status.
                            if (!response.isSuccessful) {
                                return false
                            }
                        }
                        return true
                    }
                }
            })
            withContext(Dispatchers.Main) {
                if (result) {
                    pni?.onSuccess("")
                } else {
                    pni?.onFailure(0)
                }
                pni?.onComplete(resultCode, "")
            }
        }
    }

    /**
     * Reuses DiskRemoveFiles.Request to carry the ids to the fileShare/del endpoint. A null
     * context or empty id list returns without any callback.
     */
    @JvmStatic
    fun deleteShare(context: Context?, ids: List<String>?, notifier: ProcessNotifyInterface) {
        if (context == null) return
        if (ids == null || ids.size <= 0) return
        val request = DiskRemoveFiles.Request()
        request.ids = ids
        JsonHttpClient.getSharedInstance().requestAsync(context, shareDelAccessPoint(), JsonHelper.toJson(request), null, notifier)
    }

    @JvmStatic
    fun sendCloudFile(context: Context, request: DiskRecentSendCloudFile.Request, notifier: ProcessNotifyInterface) {
        sendFile(context, recentSendRemoteAccessPoint(), request, notifier)
    }

    /**
     * Requires a context, a request, a non-empty urls list and a non-null receiver; if any is
     * missing it returns with no callback. The accessPoint argument lets sendCloudFile and
     * sendRemoteFile share this batching logic.
     */
    @JvmStatic
    fun sendFile(context: Context?, accessPoint: AccessPoint, request: DiskRecentSendCloudFile.Request?, pni: ProcessNotifyInterface?) {
        if (context == null) return
        if (request == null) return
        val list = request.urls
        if (list == null || list.size <= 0) return
        if (request.receiver == null) return
        GlobalScope.launch(Dispatchers.IO) {
            val client = JsonHttpClient.getSharedInstance()
            // Keeps the body of the most recent successful batch only. onComplete therefore
            // receives that single batch's JSON, or null if no batch succeeded.
            var responseJson: String? = null
            var resultCode = -1
            // Batches of 10 URLs. Each batch request copies receiver and needSave from the
            // caller's request and carries only its own slice of URLs.
            val result = StringSlicer.batchProcess(request.urls, 10, object : StringSlicer.BatchCallback<String> {
                override suspend fun process(batchUrlList: List<String>): Boolean {
                    val batchRequest = DiskRecentSendCloudFile.Request()
                    batchRequest.receiver = request.receiver
                    batchRequest.urls = batchUrlList
                    batchRequest.needSave = request.needSave
                    val response = client.request2(accessPoint, JsonHelper.toJson(batchRequest))
                    resultCode = response.statusCode
                    if (response.isSuccessful) {
                        responseJson = response.json
                        val sendCloudResult = DiskRecentSendCloudFile.parseSendCloudResult(response.json)
                        // A batch counts as done only when the parsed response lists as many URLs
                        // as were sent. Sending 10 and getting 9 back returns false even though
                        // the HTTP call succeeded.
                        if (sendCloudResult.urls != null && sendCloudResult.urls.size == batchUrlList.size) {
                            return true
                        }
                    }
                    return false
                }
            })
            withContext(Dispatchers.Main) {
                if (result) {
                    pni?.onSuccess("")
                } else {
                    pni?.onFailure(0)
                }
                pni?.onComplete(resultCode, responseJson)
            }
        }
    }

    @JvmStatic
    fun getShareFileInfo(context: Context, fileId: String, notifier: ProcessNotifyInterface) {
        // GET with the id appended after the trailing slash, for example id abc gives the base URL
        // followed by fileShare/fileInfo/abc.
        JsonHttpClient.getSharedInstance().getAsync(context, Disk.shareFileInfoAccessPoint().url + fileId, null, null, notifier)
    }

    /**
     * Wraps the single URL in a one-element list so it takes the same space check and batching
     * path as saveFilesToCloud.
     */
    @JvmStatic
    fun saveFileToCloud(context: Context, url: String, requiredSpace: Long, notifier: ProcessNotifyInterface) {
        val list = ArrayList<String>(1)
        list.add(url)
        saveFilesToCloud(context, list, requiredSpace, notifier)
    }

    /**
     * First fetches disk info to compare free space with requiredSpace, and only then saves the
     * URLs through the favorite endpoint in batches of 10. Everything runs on an IO coroutine with
     * one report on the main thread.
     */
    @JvmStatic
    fun saveFilesToCloud(context: Context, urlList: List<String>, requiredSpace: Long, listener: ProcessNotifyInterface?) {
        GlobalScope.launch(Dispatchers.IO) {
            val response = fetchInfo()
            var result = false
            // If the info body does not parse (info is null), nothing is uploaded and the listener
            // gets onFailure(0) followed by onComplete(-1, "").
            val info = DiskMy.parseDiskInfo(response.json)
            var resultCode = -1
            if (info != null) {
                // Example: freeSpace 50 and requiredSpace 80 shows the not-enough-space toast.
                // result stays false and resultCode stays -1, so the listener sees onFailure(0)
                // then onComplete(-1, "").
                if (info.freeSpace < requiredSpace) {
                    MyApplication.getApplication().showToastRes(R.string.net_disk_not_enough_space, Toast.LENGTH_SHORT)
                } else {
                    val client = JsonHttpClient.getSharedInstance()
                    result = StringSlicer.batchProcess(urlList, 10, object : StringSlicer.BatchCallback<String> {
                        override suspend fun process(batchUrlList: List<String>): Boolean {
                            val batchRequest = DiskRecentFavorite.Request()
                            batchRequest.urls = batchUrlList
                            val batchResponse = client.request2(favoriteAccessPoint(), JsonHelper.toJson(batchRequest))
                            resultCode = batchResponse.statusCode
                            if (batchResponse.isSuccessful) {
                                val favorites = DiskRecentFavorite.parseFavorites(batchResponse.json)
                                // Success needs a parsed favorites result whose URL count matches
                                // the batch. A successful HTTP response with fewer URLs still
                                // fails the batch.
                                if (favorites != null && favorites.urls.size == batchRequest.urls.size) {
                                    return true
                                }
                            }
                            return false
                        }
                    })
                }
            }
            // The listener is optional: with a null listener the work still runs but nobody is
            // told the outcome. onComplete always follows onSuccess or onFailure.
            withContext(Dispatchers.Main) {
                if (result) {
                    listener?.onSuccess("")
                } else {
                    listener?.onFailure(0)
                }
                listener?.onComplete(resultCode, "")
            }
        }
    }
}
