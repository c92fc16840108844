/*
 * Lets the user share external content (a link, images or other media) with chosen contacts
 * through a chain of screens, each a new instance of this same activity. onCreate reads the mode
 * extra and shows one screen: dialogMode shows a link preview and a comment box, confirmMode shows
 * the receivers and sends, and successMode offers to open the main app. Each screen starts the
 * next through startWithMode, passing the receivers, the message and the fromMyself flag as intent
 * extras, and then finishes. sendShare does the sending: links become text/share messages, images
 * become image messages, and other media are uploaded through uploadLargeFile and its two helper
 * classes.
 */
package com.daldaren.yuntongxun.sdk.ui.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.daldaren.basicres.ui.share.BasicShareActivity
import com.daldaren.basicres.ui.share.CancelUploadConfirmActivity
import com.daldaren.basicres.ui.share.ExternalShareManager
import com.daldaren.basicres.utils.ContactSelectUtils
import com.daldaren.basicres.utils.PickUpImageUtils
import com.daldaren.component.commonlib.api.ImageMessageEntity
import com.daldaren.component.commonlib.api.circle.ExternalShareMessage
import com.daldaren.component.commonlib.api.message.ShareMessageData
import com.daldaren.component.commonlib.http.FileTransfer
import com.daldaren.component.commonlib.http.FileUploader
import com.daldaren.component.commonlib.http.ProcessNotifyInterface
import com.daldaren.component.commonlib.httprequest.Disk
import com.daldaren.component.commonlib.models.CallerInfo
import com.daldaren.component.commonlib.sipapi.MessageEntity
import com.daldaren.component.commonlib.sipapi.SipManager
import com.daldaren.component.commonlib.sipapi.SipProfile
import com.daldaren.component.commonlib.utils.CloudDiskUtils
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper
import com.daldaren.component.commonlib.utils.FileUtils
import com.daldaren.component.commonlib.utils.HttpMessageUtils
import com.daldaren.component.commonlib.utils.JsonHelper
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.NotificationHelper
import com.daldaren.component.commonlib.utils.PackageUtils
import com.daldaren.component.commonlib.utils.ToastHelper
import com.daldaren.yuntongxun.sdk.R
import com.daldaren.yuntongxun.sdk.ui.contacts.PickContactsOrGroups
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ShareWithContactsActivity : BasicShareActivity() {
    private var sipProfile: SipProfile? = null

    private var titleView: TextView? = null
    private var messageView: TextView? = null
    private var thumbView: ImageView? = null
    private var inputEdit: EditText? = null
    private var okButton: Button? = null
    private var cancelButton: Button? = null

    /**
     * The content being shared. It comes from the intent extra when a previous screen packed it,
     * and is otherwise parsed from the incoming share intent. It is forwarded to later screens,
     * carrying the comment typed on the preview screen.
     */
    var shareMessage: ExternalShareMessage? = null
    /**
     * Receiver keys. This is null until a previous screen passes it in or the contact picker
     * returns it. Null elements are skipped by sendShare.
     */
    private var shareWithUsers: Array<String?>? = null
    /**
     * Chooses which screen this instance shows, and holds one of the dialogMode, confirmMode or
     * successMode values from the companion object.
     */
    var mode: Int = dialogMode

    /**
     * This flag is passed to every screen in the chain. When it is true, a link share closes after
     * sending instead of opening the success screen.
     */
    private var fromMyself: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sipProfile = SipProfile.getActiveProfile()
        // The mode falls back to dialogMode when the launching intent carries no mode, as with a
        // share arriving from another app.
        mode = intent.getIntExtra(shareContentTypeKey, dialogMode)
        shareWithUsers = intent.getStringArrayExtra(shareWithUsersKey)
        fromMyself = intent.getBooleanExtra(shareFromMyselfKey, false)
        val message = intent.getSerializableExtra(shareMessageKey)
        if (message != null) {
            shareMessage = message as ExternalShareMessage?
        }
        // This fallback covers the first entry from another app, where no earlier screen has put
        // the message into the extras.
        if (shareMessage == null) {
            shareMessage = ExternalShareManager.getInstance().parseShareIntent(intent)
        }
        // Non-link content has no preview or comment step, so it always jumps straight to the
        // confirm screen, whatever mode was requested.
        if (shareMessage != null && !shareMessage!!.contentType.isLink) {
            mode = confirmMode
        }

        // Exactly one layout is set for the three known modes, and any other value sets none.
        if (mode == confirmMode) {
            initConfirmDialog()
        } else if (mode == successMode) {
            initSuccessDialog()
        } else if (mode == dialogMode) {
            initShareDialog()
        }

        // 需要选择用户
        if (shareWithUsers == null && isAvailable) {
            // 1408: request code for picking contacts or groups, 3: selection type
            PickContactsOrGroups.startWithInfo(
                this, ContactSelectUtils.getInstance()
                    .newSelectInfo(1408, 3)
            )
        }
    }

    /**
     * Handles the contact picker result. A non-OK result for any request finishes the activity and
     * drops the share. An OK picker result with no receivers also finishes. Receivers picked here
     * stay in shareWithUsers, and startWithMode forwards them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1408) {
                shareWithUsers = PickContactsOrGroups.parseSelectedKeysFromIntent(data)
                // showReceivers only draws in confirmMode. In dialogMode the picked list is just
                // stored for the next screen.
                if (shareWithUsers != null && shareWithUsers!!.isNotEmpty()) {
                    showReceivers(shareWithUsers!!)
                } else {
                    finish()
                }
                return
            }
        } else {
            finish()
        }
    }

    /**
     * The confirm screen shows the receivers and, on OK, sends the message to each one before
     * closing.
     */
    private fun initConfirmDialog() {
        setContentView(R.layout.public_feed_share_confirm_dialog)
        if (shareWithUsers != null && shareWithUsers!!.isNotEmpty()) {
            showReceivers(shareWithUsers!!)
        }

        okButton = findViewById(R.id.ok)
        cancelButton = findViewById(R.id.cancel)

        // sendShare runs once per receiver. Link uploads and large-file uploads continue on
        // background coroutines after this activity finishes.
        okButton!!.setOnClickListener {
            if (shareWithUsers != null) {
                for (user in shareWithUsers!!) {
                    sendShare(shareMessage, user)
                }
            }
            // Link shares not marked fromMyself open a new successMode instance. Non-link and
            // fromMyself shares just close.
            if (shareMessage!!.contentType.isLink && !fromMyself) {
                startWithMode(successMode)
            }
            this@ShareWithContactsActivity.finish()
        }
        cancelButton!!.setOnClickListener { finish() }
    }

    /**
     * Views must be looked up by initViews before bindMessage and initListener use them.
     */
    private fun initShareDialog() {
        setContentView(R.layout.public_feed_share_dialog)

        initViews()

        bindMessage()

        initListener()
    }

    private fun initSuccessDialog() {
        setContentView(R.layout.public_feed_share_success_dialog)

        okButton = findViewById(R.id.ok)
        // The OK label is built from a string resource followed by the app label.
        okButton!!.text = resources.getString(R.string.share_stay_within_zhixin) + PackageUtils.getAppLabel(
            context
        )!!
        cancelButton = findViewById(R.id.cancel)

        okButton!!.setOnClickListener {
            // OK leaves the share flow by starting the app's main activity through the
            // SipManager.mainActivityAction intent action.
            val i = Intent(SipManager.mainActivityAction)
            startActivity(i)
            finish()
        }
        cancelButton!!.setOnClickListener { finish() }
    }

    /**
     * The typed comment is stored on shareMessage before startWithMode puts it into the extras, so
     * the confirm screen sends it. Without a message, OK just closes the dialog.
     */
    private fun initListener() {
        okButton!!.setOnClickListener {
            if (shareMessage != null) {
                shareMessage!!.comment = inputEdit!!.text.toString()
                startWithMode(confirmMode)
            }
            finish()
        }

        // 取消按钮
        cancelButton!!.setOnClickListener { finish() }
    }

    private fun initViews() {
        titleView = findViewById(R.id.sdk_share_dialog_title)
        // Bolds the title by setting fake bold on its paint.
        val tp = titleView!!.paint
        tp.isFakeBoldText = true
        messageView = findViewById(R.id.sdk_share_dialog_message)
        thumbView = findViewById(R.id.sdk_share_dialog_thumb)
        inputEdit = findViewById(R.id.sdk_share_dialog_input)

        okButton = findViewById(R.id.ok)
        cancelButton = findViewById(R.id.cancel)

        okButton!!.setText(R.string.confirm)
        cancelButton!!.setText(R.string.cancel)
    }

    /**
     * Fills the preview for link content only. The subject and text go into the title and message
     * views. The thumbnail comes from the first entry of files, or from filePath when that file
     * exists on disk. Non-link messages are only logged.
     */
    private fun bindMessage() {
        if (shareMessage != null) {
            if (shareMessage!!.contentType.isLink) {
                titleView!!.text = shareMessage!!.subject
                messageView!!.text = shareMessage!!.text
            }
            Log.warn(logTag, "message: " + shareMessage!!.toString())
            if (shareMessage!!.contentType.isLink) {
                val files = shareMessage!!.files
                if (files != null && files.isNotEmpty()) {
                    thumbView!!.setImageURI(Uri.parse(files[0]))
                } else if (shareMessage!!.filePath != null) {
                    val filePath = File(shareMessage!!.filePath)
                    if (filePath.exists()) {
                        thumbView!!.setImageURI(Uri.fromFile(filePath))
                    }
                }
            }
        }
    }

    /**
     * Starts a new instance of this activity for the given screen and copies every piece of state
     * it needs into extras. The message goes in as a Serializable, matching the
     * getSerializableExtra read in onCreate.
     */
    private fun startWithMode(mode: Int) {
        val intent = Intent(this, ShareWithContactsActivity::class.java)
        intent.putExtra(shareContentTypeKey, mode)
        intent.putExtra(shareWithUsersKey, shareWithUsers)
        intent.putExtra(shareMessageKey, shareMessage)
        intent.putExtra(shareFromMyselfKey, fromMyself)
        startActivity(intent)
    }

    /**
     * Fills the icon and name views of the confirm layout. It only acts in confirmMode when the
     * first receiver is non-null and its caller info resolves; otherwise it returns without
     * changes. The first receiver sets the icon: this account's own entry gets a fixed PC icon and
     * label, and anyone else gets their contact photo loaded.
     */
    private fun showReceivers(shareWithUsers: Array<String?>) {
        var hasMore = false
        val firstUser = shareWithUsers[0]
        if (shareWithUsers.size > 1) {
            hasMore = true
        }

        if (firstUser != null && mode == confirmMode) {
            val info = CallerInfo.getCallerInfoFromSipUri(this, firstUser) ?: return

            val photoView = findViewById<ImageView>(R.id.icon)
            val contactName = findViewById<TextView>(R.id.name)
            val myP = SipProfile.getCurrentAccountUsername(context)
            val sb = StringBuilder()
            // A receiver whose phone number equals the current account username is treated as this
            // account's own PC entry.
            if (info.phoneNumber == myP) {
                sb.append(resources.getString(R.string.txt_my_pc))
                photoView.setImageResource(R.drawable.icon_my_pc_account)
            } else {
                sb.append(info.name)
                ContactsAsyncHelper.loadContactPhoto(context, photoView, info)
            }
            // Names after the first are joined with 、. When more receivers follow, the loop stops
            // after index 6. For example, 8 receivers show names 0 to 6 plus the etc string, while
            // 7 receivers show all seven and no etc.
            if (hasMore) {
                for (i in shareWithUsers.indices) {
                    if (i > 0) {
                        sb.append("、")
                        val callerInfo = CallerInfo.getCallerInfoFromSipUri(this, shareWithUsers[i]!!)
                        sb.append(callerInfo?.name)
                        if (i > 5 && i < shareWithUsers.size - 1) {
                            sb.append(resources.getString(R.string.txt_etc))
                            break
                        }
                    }
                }
            }
            contactName.text = sb.toString()
        }
    }

    /**
     * Sends one share to one receiver and does nothing when either is null. Links become a
     * text/share JSON message. Images are sent one message per file. Other media go through
     * uploadLargeFile. Non-link content that is neither image nor media sends nothing.
     */
    fun sendShare(shareMessage: ExternalShareMessage?, user: String?) {
        if (shareMessage == null || user == null)
            return
        if (shareMessage.contentType.isLink) {
            val sd = ShareMessageData(shareMessage)
            var path: String? = null
            val files = shareMessage.files
            // A gallery image is first prepared through PickUpImageUtils with maxImageSize, and
            // its local copy is what gets uploaded. Without files, filePath is used directly.
            if (files != null && files.isNotEmpty()) {
                val info = PickUpImageUtils.pickUpImageFromGallery(context, Uri.parse(files[0]), maxImageSize)
                path = info.localImagePath
            } else if (!TextUtils.isEmpty(shareMessage.filePath)) {
                path = shareMessage.filePath
            }
            // When a thumbnail file exists, the message waits for its upload. On success the
            // response content becomes imageUri and the message is broadcast. On failure it is
            // only logged and no message is sent.
            if (path != null && File(path).exists()) {
                val fileUploader =
                    FileUploader(context)
                // The upload runs in GlobalScope on the IO dispatcher, so it is not tied to this
                // activity, which finishes right after sending.
                GlobalScope.launch(Dispatchers.IO) {
                    fileUploader.uploadPath(path,
                        object : ProcessNotifyInterface {
                            override fun onSuccess(content: String) {
                                sd.imageUri = content
                                val json = JsonHelper.toJson(sd)
                                val shareMessage = MessageEntity("text/share", json, user)
                                HttpMessageUtils.sendMessageBroadcast(context, shareMessage)
                            }

                            override fun onFailure(errorCode: Int) {
                                Log.verbose(logTag, "onFailure statusCode:$errorCode file:$path")
                            }

                            override fun onComplete(statusCode: Int, content: String?) {

                            }
                        })
                }
            } else {
                // With no usable thumbnail, the link is sent at once without imageUri.
                val json = JsonHelper.toJson(sd)
                val shareMessage = MessageEntity("text/share", json, user)
                HttpMessageUtils.sendMessageBroadcast(context, shareMessage)
            }
        } else {
            // 非链接文件
            val mediaList = shareMessage.files
            if (mediaList != null && mediaList.isNotEmpty()) {
                for (i in mediaList.indices) {
                    val mediaUri = Uri.parse(mediaList[i])
                    // URIs that do not resolve to a local path are skipped, and the remaining
                    // files are still sent.
                    var media: String? = FileUtils
                        .getPathFromUri(context, mediaUri) ?: continue
                    if (FileUtils.fileExists(media)) {
                        if (shareMessage.contentType.isImage) {
                            // Each image goes out as its own image/jpeg message carrying the share
                            // comment, or an empty string when there is no comment.
                            var imageMessage = ImageMessageEntity(
                                "image/jpeg",
                                shareMessage.comment ?: "",
                                0,
                                media,
                                true
                            )
                            imageMessage.setTo(user)
                            HttpMessageUtils.sendMessageBroadcast(context, imageMessage)
                            HttpMessageUtils.sendContactBroadcast(this, user)
                        } else if (shareMessage.contentType.isMedia) {
                            val length = FileUtils.getFileSize(File(media))
                            // Files whose reported size is zero or less get a toast and are never
                            // uploaded.
                            if (length <= 0L) {
                                Toast.makeText(context, R.string.txt_file_size_not_zero, Toast.LENGTH_LONG).show()
                            } else {
                                // Each media file starts its own upload, and a toast is shown for
                                // every upload started.
                                uploadLargeFile(context, media!!, user)
                                ToastHelper.show(this, R.string.txt_shareing_notify, Toast.LENGTH_LONG)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uploads one file to the cloud for one receiver. The receiver gets a netdisk message when the
     * upload ends. A path that already has a progress record in FileTransfer is refused with a
     * toast, and so is any path failing checkValidFile. The progress notification is created
     * before the transfer starts. Tapping it opens CancelUploadConfirmActivity with the upload
     * tag, the file name and the notification id.
     */
    fun uploadLargeFile(context: Context, localPath: String, receiver: String) {
        val fileTransfer = FileTransfer.getInstance()
        if (fileTransfer.hasProgressRecord(localPath)) {
            Toast.makeText(context, R.string.net_disk_uploading_this_file, Toast.LENGTH_SHORT).show()
            return
        }
        if (!checkValidFile(context, localPath)) {
            return
        }

        // The random suffix keeps tags unique even for the same path. The same tag is handed to
        // the notifier, which uses it to remove exactly this upload's listener.
        val tag = localPath + "_" + HttpMessageUtils.generateUuid()
        val filename = CloudDiskUtils.getFileName(localPath)
        // pair.first is the notification id and pair.second is its builder. Both the listener and
        // the notifier share this pair.
        val pair = NotificationHelper.createProgressNotification(
            context, R.drawable.icon_statusbar_upload, filename, getString(R.string.net_disk_send_file_uploading)
        )

        val bundle = Bundle()
        bundle.putString("TAG", tag)
        bundle.putString("FILENAME", filename)
        bundle.putInt("NOTIFICATION_ID", pair.first)
        pair.second.setContentIntent(
            NotificationHelper.createPendingIntent(
                context,
                CancelUploadConfirmActivity::class.java,
                bundle,
                pair.first
            )
        )

        val transferListener = UploadLargeFileTransferListener(context, pair)

        val fileNotifyInterface = UploadLargeFileNotifier(
            this,
            localPath,
            receiver,
            context,
            pair,
            fileTransfer,
            tag,
            transferListener
        )

        // The transfer runs in GlobalScope on the IO dispatcher. Progress reaches
        // transferListener, and the outcome reaches fileNotifyInterface.
        GlobalScope.launch(Dispatchers.IO) {
            fileTransfer.uploadToCloudRecent(
                localPath,
                receiver,
                tag,
                fileNotifyInterface,
                transferListener,
                true
            )
        }
    }

    /**
     * Intent extra keys and mode values shared by every screen in the chain.
     */
    companion object {
        internal var logTag = "ShareWithContactsActivity"

        @JvmField
        var shareContentTypeKey = "share.shareContentType"

        @JvmField
        var shareMessageKey = "share.shareMessage"

        @JvmField
        var shareWithUsersKey = "share.shareWithUsers"

        @JvmField
        var shareFromMyselfKey = "share.share_from_myself"

        /**
         * Passed to PickUpImageUtils when a link's gallery thumbnail is prepared.
         */
        @JvmField
        var maxImageSize = 160000

        @JvmField
        var dialogMode = 1

        /**
         * onCreate forces this mode for all non-link content.
         */
        @JvmField
        var confirmMode = 2

        @JvmField
        var successMode = 3

        @JvmField
        val defaultValue = 1

        /**
         * Returns false for an empty path without any message. It also returns false, with a
         * toast, for a missing file or one larger than Disk.MAX_FILE_SIZE, and the too-large toast
         * formats that limit into its text.
         */
        private fun checkValidFile(context: Context, localPath: String): Boolean {
            if (TextUtils.isEmpty(localPath)) {
                return false
            }
            val file = File(localPath)
            if (!FileUtils.fileExists(localPath)) {
                Toast.makeText(context, R.string.net_disk_send_file_not_exist, Toast.LENGTH_SHORT).show()
                return false
            }
            if (FileUtils.getFileSize(file) > Disk.MAX_FILE_SIZE) {
                val msg = String.format(
                    context.getString(R.string.net_disk_send_file_too_large),
                    FileUtils.formatFileSize(Disk.MAX_FILE_SIZE)
                )

                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                return false
            }
            return true
        }
    }

}
