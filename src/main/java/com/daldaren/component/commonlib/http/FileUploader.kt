/*
 * Uploads a local file to the server as a multipart form POST and reports the outcome to a
 * caller-supplied listener. The companion's factory methods fill a RequestArgs with the endpoint
 * URL, local path, tag, extra form fields and flags. The companion's upload then does the work on
 * the IO dispatcher: it validates the file, runs check() for disk-bound uploads, builds the body
 * and executes it on the FileTransfer client. It parses the reply into a RequestResult and finally
 * calls the listener on the main thread. The instance methods only forward to these with the
 * stored context.
 */
package com.daldaren.component.commonlib.http

import android.content.Context
import android.text.TextUtils
import com.daldaren.component.commonlib.R
import com.daldaren.component.commonlib.api.SuffixMineTypeMap
import com.daldaren.component.commonlib.api.UploadResponBean
import com.daldaren.component.commonlib.api.disk.DiskMy
import com.daldaren.component.commonlib.db.room.utils.TransferProgressEM
import com.daldaren.component.commonlib.httprequest.Disk
import com.daldaren.component.commonlib.sipapi.SipProfile
import com.daldaren.component.commonlib.utils.DomainPreference
import com.daldaren.component.commonlib.utils.FileUtils
import com.daldaren.component.commonlib.utils.JsonHelper
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.NotificationHelper
import com.daldaren.component.commonlib.utils.PackageUtils
import java.io.File
import java.lang.ref.SoftReference
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class FileUploader constructor(private val mContext: Context) {

    /**
     * Per-upload settings. tag is lateinit, so it must be assigned before upload reads it; every
     * factory below assigns it.
     */
    class RequestArgs {
        var url: String? = null
        var localPath: String? = null
        lateinit var tag: String
        /**
         * Each non-null value is sent as its own text form field, using its toString form.
         */
        var extras: HashMap<String, Any>? = null
        var progressEnabled = false
        /**
         * When true, upload first runs check() against the disk size limit and free space.
         */
        var remote = false

        /**
         * Held softly, so if the listener has been collected the notifications are skipped without
         * error.
         */
        var callback: SoftReference<ProcessNotifyInterface>? = null

        /**
         * Filled here so the factories can write to extras with !! without a null check.
         */
        init {
            extras = HashMap()
        }

        val isValid: Boolean
            get() = !TextUtils.isEmpty(localPath) && !TextUtils.isEmpty(url)
    }

    /**
     * code stays -1 when the upload stops before any HTTP exchange, becomes -1000 for an empty or
     * missing file, and otherwise holds the HTTP status. body keeps its default text until a reply
     * replaces it.
     */
    class RequestResult {
        var code: Int = 0
        var expires: Long = 0
        var body: String? = "UNKNOWN ERROR"

        /**
         * Only status 200 exposes the body; a 201 reply, for example, yields an empty string even
         * though it is a 2xx code.
         */
        val bodyText: String
            get() {
                return if (code == HttpURLConnection.HTTP_OK) {
                    body.toString()
                } else {
                    ""
                }
            }

        /**
         * Only exactly 200 counts as success, so the callbacks in upload treat any other 2xx code
         * as a failure.
         */
        val isSuccess: Boolean
            get() = code == HttpURLConnection.HTTP_OK
    }

    /**
     * The path serves as both tag and local file, and the receiver falls back to "1" because it is
     * null.
     */
    suspend fun uploadPath(path: String, callback: ProcessNotifyInterface): RequestResult {
        return upload(createReceiverArgs(path, path, null, false, SoftReference(callback)))
    }

    suspend fun upload(args: RequestArgs): RequestResult {
        return upload(mContext, args)
    }

    /**
     * Parameter order matters: localPath becomes the transfer tag and path becomes the file
     * actually read and sent.
     */
    suspend fun uploadWithNames(path: String, localPath: String, receiver: String, callback: ProcessNotifyInterface, needSave: Boolean): RequestResult {
        return upload(createReceiverArgs(localPath, path, receiver, needSave, SoftReference(callback)))
    }

    /**
     * Sends to the disk endpoint with progress tracking and the pre-upload size and space check.
     */
    suspend fun uploadWithCallback(path: String, callback: ProcessNotifyInterface): RequestResult {
        return upload(createDiskArgs(path, SoftReference(callback)))
    }

    companion object {
        private var tag = FileUploader::class.java.simpleName

        /**
         * Targets the head upload URL with a "team" form field; progress and remote keep their
         * false defaults.
         */
        fun createArgs(localPath: String, groupId: String): RequestArgs {
            val args = RequestArgs()
            args.url = DomainPreference.getHeadUploadFileUrl()
            args.localPath = localPath
            args.tag = localPath
            args.extras!!["team"] = groupId
            return args
        }

        suspend fun uploadWithTag(context: Context, localPath: String): RequestResult {
            return upload(context, createDiskArgs(localPath))
        }

        @JvmStatic
        suspend fun uploadLocal(context: Context, localPath: String): RequestResult {
            return upload(context, createLocalArgs(localPath, null))
        }

        /**
         * Disk-bound upload: progress is recorded under the path as tag, and remote makes upload
         * call check() first.
         */
        fun createDiskArgs(path: String, callback: SoftReference<ProcessNotifyInterface>? = null): RequestArgs {
            val args = RequestArgs()
            args.url = Disk.uploadFileAccessPoint().url
            args.localPath = path
            args.tag = path
            args.progressEnabled = true
            args.remote = true
            args.callback = callback
            return args
        }

        /**
         * Sends to an arbitrary URL under a caller-chosen tag, without progress tracking and
         * without the disk check.
         */
        fun createTaggedArgs(tag: String, localPath: String, destUrl: String, callback: SoftReference<ProcessNotifyInterface>? = null): RequestArgs {
            val args = RequestArgs()
            args.url = destUrl
            args.localPath = localPath
            args.tag = tag
            args.progressEnabled = false
            args.remote = false
            args.callback = callback
            return args
        }

        /**
         * Adds a "domain" form field; the progress and remote flags are left at their false
         * defaults.
         */
        fun createDomainArgs(tag: String, localPath: String, destUrl: String, domain: String, callback: SoftReference<ProcessNotifyInterface>? = null): RequestArgs {
            val args = RequestArgs()
            args.url = destUrl
            args.localPath = localPath
            args.tag = tag
            args.extras!!["domain"] = domain
            args.callback = callback
            return args
        }

        /**
         * Targets the recent-send endpoint with progress on. A null or empty receiver is sent as
         * "1", and needSave goes out as "true" or "false".
         */
        @JvmOverloads
        fun createReceiverArgs(tag: String, localPath: String?, receiver: String?, needSave: Boolean = false,callback: SoftReference<ProcessNotifyInterface>? = null): RequestArgs {
            val args = RequestArgs()
            args.url = Disk.recentSendFileAccessPoint().url
            args.localPath = localPath
            args.tag = tag
            args.progressEnabled = true
            args.extras!!["receiver"] = if (TextUtils.isEmpty(receiver)) {
                "1"
            } else if (receiver == null) {
                ""
            } else {
                receiver
            }
            args.extras!!["needSave"] = needSave
            args.callback = callback
            return args
        }

        /**
         * Same as the receiver variant, but with no listener, so upload only returns its result.
         */
        fun createLocalArgs(localPath: String, receiver: String?): RequestArgs {
            return createReceiverArgs(localPath, localPath, receiver, false)
        }

        /**
         * Two gates, each of which posts a notification and returns false on failure. First the
         * file size is compared with Disk.MAX_FILE_SIZE, then with the free space reported by the
         * info endpoint. For example, a 10 MB file against 5 MB free fails the second gate, and
         * the notification shows the formatted free space.
         */
        suspend fun check(context: Context, fileName: String?): Boolean {
            val sname = FileUtils.getFileName(fileName)
            val f = File(fileName)
            val fsize = FileUtils.getFileSize(f)
            val sFileSize = FileUtils.formatFileSize(fsize)
            val sLimitSize = FileUtils.formatFileSize(Disk.MAX_FILE_SIZE)
            if (fsize > Disk.MAX_FILE_SIZE) { //size exceeds max size of disk
                val main = String.format(context.getString(R.string.net_disk_share_to_disk_file_too_large), sLimitSize)
                val sub = String.format(context.getString(R.string.net_disk_share_to_disk_file_too_large_sub_text), sname, sFileSize)
                NotificationHelper.showNotificationWithSubText(context, PackageUtils.getCurrentAppIconRes(),
                        context.getString(R.string.net_disk_share_to_disk), main, sub)
                return false
            }

            val client = JsonHttpClient.getSharedInstance()
            val p = Disk.infoAccessPoint()
            // A blocking request, which upload makes from the IO dispatcher. If it returns null or
            // is unsuccessful, the space gate is skipped and the method returns true.
            val response = client.requestSync(p) as JsonHttpResponse?
            if (response != null && response.isSuccessful) {
                val disk = DiskMy.parseDiskInfo(response.json)
                if (disk.freeSpace < fsize) { //no enough space of disk
                    val main = String.format(context.getString(R.string.net_disk_share_to_disk_file_no_enough_space),
                            FileUtils.formatFileSize(disk.freeSpace))
                    val sub = String.format(context.getString(R.string.net_disk_share_to_disk_file_no_enough_space_sub_text),
                            sname, sFileSize)
                    NotificationHelper.showNotificationWithSubText(context, PackageUtils.getCurrentAppIconRes(),
                            context.getString(R.string.net_disk_share_to_disk), main, sub)
                    return false
                }
            }
            return true
        }

        /**
         * Runs on the IO dispatcher and awaits the result, so the caller suspends until the whole
         * transfer ends. The callbacks are then made on Main.
         */
        suspend fun upload(context: Context?, args: RequestArgs?): RequestResult {
            val res = GlobalScope.async(Dispatchers.IO) {
                val resultBean = RequestResult()
                // Marks a failure that happened before any server reply; only a later step
                // overwrites it.
                resultBean.code = -1
                if (context == null || args == null || !args.isValid) {
                    Log.e(tag, "context: " + context + "args: " + args + "args.valid: " + args?.isValid)
                    return@async resultBean
                }

                val profile: SipProfile = SipProfile.getActiveProfile()

                val file = File(args.localPath!!)
                // A zero or negative size gives -1000, so callers can tell a bad local file apart
                // from other failures.
                if (FileUtils.getFileSize(file) <= 0) {
                    resultBean.code = -1000
                    Log.verbose(tag, "upload file not exits! or size < 0 " + args.localPath!!)
                    return@async resultBean
                }

                if (args.remote) { //to disk
                    // A failed check leaves code at -1; the reason was already shown to the user
                    // as a notification.
                    if (!check(context, args.localPath)) {
                        Log.verbose(tag, "upload check not pass. Please refer to FileUploader.check()")
                        return@async resultBean
                    }
                }

                val fileName = FileUtils.getFileName(args.localPath)
                // The MIME type comes from the file extension; toMediaTypeOrNull returns null for
                // a string it cannot parse.
                val mimeType = SuffixMineTypeMap.getMimeType(FileUtils.getExtension(fileName))
                val mediaType = mimeType.toMediaTypeOrNull()
                Log.warn(tag, "upload path:${args.localPath} "+(" mediaType:$mediaType"))

                val builder = MultipartBody.Builder()
                builder.setType(MultipartBody.FORM)
                // The file goes under the field name "file", followed by one text field per extras
                // entry.
                builder.addFormDataPart("file", fileName, RequestBody.create(mediaType, file))
                if (args.extras != null) {
                    for (key in args.extras!!.keys) {
                        val value = args.extras!![key]
                        if (value != null) {
                            builder.addFormDataPart(key, value.toString())
                        }
                    }
                }

                val client = JsonHttpClient.getSharedInstance()
                val reqBuilder = client.addSessionHeaders(args.url!!, Request.Builder(), true)
                var body: RequestBody = builder.build()
                // The upload is first recorded under its tag, and then the body is wrapped so the
                // shared progress listener gets byte counts keyed by that same tag.
                if (args.progressEnabled) {
                    TransferProgressEM.getInstance().saveUpload(args.tag, args.localPath!!, args.url!!)
                    body = ProgressHelper.wrapRequestBody(builder.build(), FileTransfer.getInstance().progressListener, args.tag)
                }

                // The request carries args.tag, the same key later passed to cancelTransfer when
                // the upload fails.
                val request = reqBuilder.url(args.url!!).post(body).tag(args.tag).build()
                Log.warn(tag, "upload request:$request")
                var response: Response? = null

                val key = args.tag
                try {
                    // A synchronous execute, which is acceptable here because this block runs on
                    // the IO dispatcher.
                    response = FileTransfer.getInstance().client.newCall(request).execute()
                    resultBean.code = response!!.code
                    Log.warn(tag, "upload status code:" + resultBean.code)
                    if (response!!.isSuccessful) {
                        resultBean.body = if (response!!.body != null) response!!.body!!.string() else null
                        Log.warn(tag, "upload body:" + resultBean.body)
                        val result = JsonHelper.fromJson(resultBean.body as String, UploadResponBean::class.java)
                        if (result != null) {
                            if (result!!.data != null) {
                                // A non-empty data.url wins, and otherwise the top-level url is
                                // used. For example, {"data":{"url":""},"url":"u"} leaves body as
                                // "u".
                                resultBean.body = if (!TextUtils.isEmpty(result!!.data!!.url)) result!!.data!!.url else result!!.url
                            } else {
                                resultBean.body = result!!.url
                            }
                            // expires is copied only when the reply parses into a
                            // UploadResponBean.
                            resultBean.expires = result!!.expires
                        }
                    } else {
                        // A non-2xx reply still keeps its status code in the result; the
                        // response is closed and the transfer entry is dropped.
                        response!!.close()
                        FileTransfer.getInstance().cancelTransfer(key)
                    }
                } catch (e: Exception) {
                    Log.logException(tag, "", e.fillInStackTrace())
                    FileTransfer.getInstance().cancelTransfer(key)
                } catch (e: Error) {
                    Log.logException(tag, "", e.fillInStackTrace())
                    FileTransfer.getInstance().cancelTransfer(key)
                } finally {
                    Log.warn(tag, "upload completed ")
                }

                resultBean
            }.await()

            // Success and failure are exclusive, and onComplete always follows either one. Because
            // of toString, a null body reaches the listener as "null".
            withContext(Dispatchers.Main) {
                if (res.isSuccess) {
                    args?.callback?.get()?.onSuccess(res.body.toString())
                } else {
                    args?.callback?.get()?.onFailure(res.code)
                }
                args?.callback?.get()?.onComplete(res.code, res.body.toString())
            }

            return res
        }

        /**
         * The upload is sent with the given group as its "team" field.
         */
        suspend fun uploadWithGroup(context: Context, localPath: String, groupId: String): RequestResult {
            return upload(context, createArgs(localPath, groupId))
        }

        /**
         * The "team" field is still sent, with an empty value.
         */
        suspend fun uploadWithEmptyGroup(context: Context, localPath: String): RequestResult {
            return upload(context, createArgs(localPath, ""))
        }

        /**
         * A static entry for a custom destination URL, with no listener, no progress and no disk
         * check.
         */
        @JvmStatic
        suspend fun uploadStatic(context: Context, tag: String, localPath: String, destUrl: String): RequestResult {
            return upload(context, createTaggedArgs(tag, localPath, destUrl))
        }

        /**
         * Like the tagged upload, but with an extra "domain" form field.
         */
        suspend fun uploadWithDomain(context: Context, tag: String, localPath: String, destUrl: String, domain: String): RequestResult {
            return upload(context, createDomainArgs(tag, localPath, destUrl, domain))
        }

        /**
         * Note the argument order, with tag before context; the file goes to the recent-send
         * endpoint for the given receiver.
         */
        @JvmStatic
        suspend fun uploadStaticTagged(tag: String, context: Context, localPath: String, receiver: String): RequestResult {
            return upload(context, createReceiverArgs(tag, localPath, receiver))
        }

        /**
         * The receiver is null, so it is sent as "1".
         */
        @JvmStatic
        suspend fun uploadStaticPath(tag: String, context: Context, localPath: String): RequestResult {
            return upload(context, createReceiverArgs(tag, localPath, null))
        }
    }
}
