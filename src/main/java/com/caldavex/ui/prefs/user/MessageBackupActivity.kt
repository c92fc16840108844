/*
 * Backs up the chat history to a cloud disk and restores it from there, all from one screen with
 * two buttons. Backup reads every message row, writes them as migrate.json into a scratch folder
 * with copies of the image, video and recorder folders, zips that folder and uploads the zip.
 * Restore asks the server for the zip's URL, downloads and unpacks it, clears all messages and
 * re-inserts each backed-up one, pointing attachments at local files. Per-message import state
 * (body, sender, download path, file name, target path) lives in mutable fields that the resolve
 * and download helpers overwrite in turn. A wait dialog stays up from the first step of either
 * flow until its final toast.
 */
package com.caldavex.ui.prefs.user

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.daldaren.component.commonlib.api.LocationMessage
import com.daldaren.component.commonlib.api.LongTextMessage
import com.daldaren.component.commonlib.api.NetDiskMessage
import com.daldaren.component.commonlib.api.SuffixMineTypeMap
import com.daldaren.component.commonlib.api.message.ExpressionMessage
import com.daldaren.component.commonlib.api.message.SipMessage
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity
import com.daldaren.component.commonlib.db.room.utils.ExpressionEM
import com.daldaren.component.commonlib.http.AsyncTaskMgr
import com.daldaren.component.commonlib.http.FileTransfer
import com.daldaren.component.commonlib.http.JsonHttpClient
import com.daldaren.component.commonlib.http.ProcessNotifyInterface
import com.daldaren.component.commonlib.httprequest.AccessPoint
import com.daldaren.component.commonlib.sip.SipEncryptor
import com.daldaren.component.commonlib.sipapi.SipProfile
import com.daldaren.component.commonlib.sipapi.SipUri
import com.daldaren.component.commonlib.utils.CloudDiskUtils
import com.daldaren.component.commonlib.utils.Compatibility
import com.daldaren.component.commonlib.utils.CustomDistribution
import com.daldaren.component.commonlib.utils.DomainPreference
import com.daldaren.component.commonlib.utils.FileUtils
import com.daldaren.component.commonlib.utils.HttpMessageUtils
import com.daldaren.component.commonlib.utils.JsonHelper
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.MD5
import com.daldaren.component.commonlib.utils.ToastHelper
import com.daldaren.component.commonlib.wdiget.WaitDialog
import com.daldaren.yuntongxun.sdk.ui.prefs.user.BackMsgDownBean
import com.daldaren.yuntongxun.sdk.ui.prefs.user.BackUpInfo
import com.daldaren.yuntongxun.sdk.ui.prefs.user.BackUpMsgBean
import com.daldaren.yuntongxun.sdk.utils.SystemUtils
import com.caldavex.R

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.zeroturnaround.zip.ZipUtil
import org.zeroturnaround.zip.commons.FileUtilsV2_2

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * Work hops between the main thread, AsyncTaskMgr IO work and a GlobalScope coroutine, so every
 * user message goes through showToast, which posts to the UI thread.
 */
class MessageBackupActivity : BasicToolBarAppComapctActivity(), EasyPermissions.PermissionCallbacks,View.OnClickListener {
    /**
     * The request code ties the READ_PHONE_STATE request in requestPhonePermission to the check in
     * onPermissionsDenied.
     */
    companion object {
        private var tag = "MessageBackupActivity"
        private var readPhoneStateRequestCode = 10001
    }

    private lateinit var backupCloudButton: Button
    private lateinit var restoreCloudButton: Button
    /**
     * Holds only the most recently created dialog; showWaitDialog4 replaces it and
     * dismissWaitDialog acts on that one.
     */
    private var waitDialog : WaitDialog? = null
    /**
     * Folder for the next per-message download; downloadNetDisk and downloadLocationMessage
     * overwrite it, and updateTargetPath reads it.
     */
    var downloadPath = CustomDistribution.getRecorderPath()
    var fileExtension: String? = ".adat"
    /**
     * Name of the next downloaded file; it keeps its last value across messages until a download
     * helper sets a new one.
     */
    var fileName: String? = HttpMessageUtils.generateUuid()
    var downloadUrl: String? = null
    /**
     * Local attachment path for the message being imported; importMessages resets it to an empty
     * string before each message, and the resolve and download helpers fill it in.
     */
    var targetPath = ""
    /**
     * Decrypted body of the message being imported; the helpers parse it and may replace it, and
     * the SipMessage is built from its final value.
     */
    var messageJson : String? = null
    /**
     * Set from the sender of each imported message before any helper runs, because
     * downloadLocationMessage builds its folder from it.
     */
    lateinit var fromUserName: String
    var busy = false
    /**
     * Passed unchanged into every restored SipMessage.
     */
    var messageLimit = 100

    /**
     * 备份消息到cloud
     */
    private fun backupToCloud() {
        // The dialog is shown on the calling thread, and the query and all later backup steps run
        // on an IO thread. The cursor is closed in finally even when reading or packing throws.
        showWaitDialog4(R.string.txt_backup_msg_to_cloud)
        AsyncTaskMgr.just(1).subscribeOnIo().subscribe(object : AsyncTaskMgr.ConsumerCallback<Int>() {
            override fun onReceived(data: Int?) {
                val cursor = HttpMessageUtils.queryCurrentMessages(this@MessageBackupActivity)
                try {
                    readMessagesFromCursor(cursor)
                } finally {
                    cursor?.close()
                }
            }
        })
    }

    /**
     * A null or empty list ends the backup with a "nothing to back up" toast. Otherwise the list
     * is wrapped with this device's id and an ios flag of 0, and the restore path reads both.
     */
    private fun writeBackupJson(msgArr: ArrayList<BackUpMsgBean>?) {
        if(msgArr != null && msgArr.size > 0){
            val backUpInfo = BackUpInfo()
            backUpInfo.setMessages(msgArr)
            backUpInfo.setUuid(getBackupDeviceId())
            backUpInfo.setIos(0)
            val msgJson = JsonHelper.toJson(backUpInfo)
            Log.warn(tag,"json: $msgJson")

            var fos: FileOutputStream? = null
            try {

                // The scratch folder is emptied first because packBackupFiles zips the whole
                // folder, so files left over from an earlier run would end up in the archive.
                CustomDistribution.initDirs();
                val tempDir = File(CustomDistribution.MIGRATE_FOLDER)
                FileUtilsV2_2.cleanDirectory(tempDir)
                val path = CustomDistribution.MIGRATE_FOLDER + File.separator + "migrate.json"

                Log.warn(tag, "path:$path")

                val jsonFile = File(path)
                if (!jsonFile.exists()) {
                    jsonFile.createNewFile()
                }

                fos = FileOutputStream(jsonFile)
                fos.write(msgJson.toByteArray(charset("UTF-8")))
                fos.close()

                // Packing and upload go on only after the JSON is written. Any exception before
                // this point ends the flow with a failure toast.
                packBackupFiles()
            } catch(e : Exception){
                Log.logException("", "", e)
                showToast(R.string.txt_msg_backup_fail)
                dismissWaitDialog()

            }finally {
                if (fos != null) {
                    try {
                        fos.close()
                    } catch (e: IOException) {
                        Log.logException("", "", e)
                    }
                }
            }
        } else {
            showToast(R.string.txt_no_msg_need_backup)
            dismissWaitDialog()
        }
    }

    /**
     * Requested at startup because getBackupDeviceId can read the device id on older systems only
     * once this permission has been granted.
     */
    private fun requestPhonePermission() {
        if (!EasyPermissions.hasPermissions(context,
                        Manifest.permission.READ_PHONE_STATE)) {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.permission_read_phone_state), readPhoneStateRequestCode,
                    Manifest.permission.READ_PHONE_STATE)
        }
    }

    /**
     * Turns every row into a BackUpMsgBean, then hands the whole list to writeBackupJson. A null
     * cursor counts as a failure, while a cursor with no rows reaches writeBackupJson as an empty
     * list.
     */
    private fun readMessagesFromCursor(cursor: Cursor?){
        if (cursor != null) {
            val backUpMessages = ArrayList<BackUpMsgBean>()
            while (cursor.moveToNext()) {
                val backUpBean = BackUpMsgBean()
                val sender = cursor.getString(cursor.getColumnIndex("sender"))
                // Rows store the user's own messages with sender "SELF". The backup writes the
                // real account name instead, and importMessages maps it back.
                if("SELF" == sender) {
                    backUpBean.setSender(SipProfile.getCurrentAccountUsername())
                } else{
                    backUpBean.setSender(sender)
                }
                val mimeType = cursor.getString(cursor.getColumnIndex("mime_type"))
                backUpBean.setMime_type(mimeType)

                val filePath = cursor.getString(cursor.getColumnIndex("file_path"))
                //判断文件类型(图片,音频,视频)
                if(mimeType == "image/jpeg" || mimeType == "audio/basic"){
                    // Stores the path relative to BASE_FOLDER, so "BASE/Image/alice/p1.jdat"
                    // becomes "Image/alice/p1.jdat". For these mime types the path must be
                    // non-null and start with BASE_FOLDER plus a separator. Other mime types get
                    // no file path.
                    backUpBean.setFilePath(filePath!!.substring(CustomDistribution.BASE_FOLDER.length + 1, filePath.length))
                } else if(mimeType == "video/mpeg"){
                    // The thumbnail path is the video path cut at its last dot with ".mtdat"
                    // added, so "BASE/videos/bob/v1.mdat" gives "videos/bob/v1.mtdat".
                    backUpBean.setThumb(filePath!!.substring(CustomDistribution.BASE_FOLDER.length + 1, filePath.lastIndexOf(".")) + ".mtdat")
                    backUpBean.setFilePath(filePath.substring(CustomDistribution.BASE_FOLDER.length + 1, filePath.length))
                }

                // The body is stored encrypted, and importMessages decrypts it with
                // SipEncryptor.decrypt.
                backUpBean.setBody(SipEncryptor.encrypt(cursor.getString(cursor.getColumnIndex("body"))))
                backUpBean.setFullFrom(cursor.getString(cursor.getColumnIndex("full_sender")))
                backUpBean.setDate(cursor.getString(cursor.getColumnIndex("date")))
                backUpBean.setReceipt_id(cursor.getString(cursor.getColumnIndex("receipt_id")))
                backUpBean.setReceipt_content(cursor.getString(cursor.getColumnIndex("receipt_content")))
                backUpBean.setGroup_from(cursor.getString(cursor.getColumnIndex("group_from")))
                // Only the user-name part of the receiver column is kept.
                backUpBean.setReceiver(SipUri.getUserName(cursor.getString(cursor.getColumnIndex("receiver"))))
                backUpBean.setAudio_read(cursor.getInt(cursor.getColumnIndex("audio_read")))
                backUpBean.setType(cursor.getInt(cursor.getColumnIndex("type")))
                backUpBean.setSendDate(cursor.getString(cursor.getColumnIndex("send_date")))
                backUpBean.setX_msgid(cursor.getString(cursor.getColumnIndex("x_msgid")))

                backUpMessages.add(backUpBean)

            }
            writeBackupJson(backUpMessages)
        }else{
            dismissWaitDialog()
            showToast(R.string.txt_msg_backup_fail)
        }
    }

    /**
     * Shows the dialog, then starts the chain: request URL, download zip, then restoreFromZip.
     */
    private fun restoreFromCloud() {
        showWaitDialog4(R.string.txt_restore_msg_from_cloud)
        requestCloudMsgFile()

    }

    /**
     * A failed request shows a toast and closes the dialog. A successful response body goes to
     * downloadBackupFile, and onComplete only logs.
     */
    private fun requestCloudMsgFile() {
        val url = DomainPreference.getDiskBaseUrl() + "recent/getMsgFile"

        val responseInterface = object : ProcessNotifyInterface {
            override fun onFailure(statusCode: Int) {
                showToast(R.string.txt_msg_can_restore_fail)
                dismissWaitDialog()
            }

            override fun onComplete(statusCode: Int, content: String?) {
                Log.warn(tag,"onComplete:${statusCode},content:${content}")
            }

            override fun onSuccess(content: String) {
                downloadBackupFile(content);
            }
        }

        JsonHttpClient.getSharedInstance().requestAsync(this,
                AccessPoint(url),
                null,
                null,
                responseInterface)
    }

    /**
     * The response must parse into a BackMsgDownBean with a non-empty url, otherwise the user is
     * told there is no backup. The zip is saved as TMP_FOLDER/migrate.zip, and the same url is
     * passed as both the first and second arguments.
     */
    private fun downloadBackupFile(content: String) {
        val downBean = JsonHelper.fromJson(content, BackMsgDownBean::class.java)
        if (downBean != null && !TextUtils.isEmpty(downBean.url)) {
            val fileTransfer = FileTransfer.getInstance()
            fileTransfer.downloadNamedToBar(
                    downBean.url,
                    downBean.url,
                    CustomDistribution.TMP_FOLDER,
                    "migrate.zip",
                    object : ProcessNotifyInterface {
                        override fun onFailure(statusCode: Int) {
                            Log.verbose(tag, "onFailure statusCode:$statusCode")
                            showToast(R.string.txt_msg_can_restore_fail)
                            dismissWaitDialog()
                        }

                        override fun onSuccess(content: String) {
                            Log.warn(tag,"下载成功，content:${content}");
                            // The content handed to onSuccess is used as the path of the
                            // downloaded zip.
                            restoreFromZip(content);
                        }
                        override fun onComplete(statusCode: Int, content: String?) {}
                    },
                    null,
                    null
            )
        } else {
            showToast(R.string.txt_msg_not_backup)
            dismissWaitDialog()
        }
    }

    /**
     * 打包备份文件
     */
    private fun packBackupFiles(){
        // Each copied folder is created first even when its source is missing, so the zip always
        // holds Image/<username>, videos/<username> and Recorder folders next to migrate.json.
        // Only IOException is caught here, and it ends the flow with a failure toast.
        try{
            val profile = SipProfile.getActiveProfile()
            val username = profile.username
            //拷贝Image目录到备份目录
            val tmpImage = File(CustomDistribution.MIGRATE_FOLDER + File.separator + "Image" + File.separator + username)
            if(!tmpImage.exists()){
                tmpImage.mkdirs()
            }
            if(File(CustomDistribution.getImagePath()).exists()){
                FileUtilsV2_2.copyDirectory(File(CustomDistribution.getImagePath()), tmpImage)
            }

            //拷贝videos目录到备份目录
            val tmpVideos = File(CustomDistribution.MIGRATE_FOLDER + File.separator + "videos" + File.separator + username)
            if(!tmpVideos.exists()){
                tmpVideos.mkdirs()
            }
            if(File(CustomDistribution.getVideoPath()).exists()){
                FileUtilsV2_2.copyDirectory(File(CustomDistribution.getVideoPath()), tmpVideos)
            }

            //拷贝Recorder到备份目录
            val tmpRecorder = File(CustomDistribution.MIGRATE_FOLDER + File.separator + "Recorder")
            if(!tmpRecorder.exists()){
                tmpRecorder.mkdirs()
            }
            if(File(CustomDistribution.getRecorderPath()).exists()){
                FileUtilsV2_2.copyDirectory(File(CustomDistribution.getRecorderPath()), tmpRecorder)
            }

            FileUtils.createDirs(CustomDistribution.BACKUP_FOLDER)
            // Any old archive is deleted before packing. The zip is written outside
            // MIGRATE_FOLDER, so it does not end up inside its own contents.
            val backUpFile = CustomDistribution.BACKUP_FOLDER + File.separator  + "migrate.zip"

            val zipFile = File(backUpFile)
            if(zipFile.exists()){
               zipFile.delete()
            }

            //打包文件到zip
            ZipUtil.pack(File(CustomDistribution.MIGRATE_FOLDER), zipFile)

            //清除文件夹
            FileUtilsV2_2.cleanDirectory(File(CustomDistribution.MIGRATE_FOLDER))
            //开始上传
            uploadBackupMsg(backUpFile)

        }catch (e : IOException){
            dismissWaitDialog()
            showToast(R.string.txt_msg_backup_fail)
            Log.logException("", "", e)
        }
    }



    /**
     * 上传备份文件到服务端
     */
    private fun uploadBackupMsg(path: String) {
        // The upload runs in a GlobalScope coroutine, so it is not cancelled when the activity
        // goes away. The zip is deleted whether the upload worked or not.
        GlobalScope.launch(Dispatchers.IO){
            val transfer = FileTransfer.getInstance()
            val response = transfer.uploadFileAs(path, DomainPreference.getDiskBaseUrl() + "recent/saveMsgFile")
            if (response!!.isSuccess){
                showToast(R.string.txt_msg_backup_success)
            }else{
                showToast(R.string.txt_msg_backup_fail)
            }
            val file = File(path)
            file.delete()
            // The dialog must be touched on the main thread, hence the switch back to
            // Dispatchers.Main.
            withContext(Dispatchers.Main){
                dismissWaitDialog()
            }
        }
    }

    /**
     * The map step runs away from the UI and returns a string resource id that becomes the final
     * toast. subscribeBound(this) ties delivery of the result to this activity.
     */
    private fun restoreFromZip(path: String) {

        AsyncTaskMgr.just<String>(path)
            .map(object : AsyncTaskMgr.Transform<String,Int>{
                override fun apply(source: String?): Int {
                    val tempPath = CustomDistribution.MIGRATE_FOLDER
                    val tempDir = File(tempPath)
                    var resId = 0
                    // The scratch folder is created or emptied so that only this archive's entries
                    // are listed and copied below. A failure to empty it is logged and the restore
                    // goes on.
                    if (!tempDir.exists()) {
                        tempDir.mkdir()
                    }else{
                        try {
                            FileUtilsV2_2.cleanDirectory(tempDir)
                        }catch (e : IOException){
                            Log.logException("", "", e)
                        }
                    }

                    ZipUtil.unpack(File(source),tempDir);

                    // Lists only the top-level names, such as Image, videos, Recorder and
                    // migrate.json, and copyUnpackedFiles matches on these names.
                    val files = tempDir.list()
                    val filePath = tempPath + File.separator + "migrate.json";

                    //读取json文件
                    val backUpInfo = readBackupInfo(filePath);
                    if(backUpInfo != null){
                        // A backup whose uuid equals this device's id is refused. Kotlin == is
                        // also true when both are null, which happens on older systems without the
                        // phone permission.
                        if(getBackupDeviceId() == backUpInfo.getUuid()){
                            resId = R.string.txt_msg_can_not_restore
                        }else{
                            //清空消息,插入消息
                            var context = this@MessageBackupActivity.applicationContext
                            // Existing messages are cleared before the import. Everything already
                            // on the device is replaced, not merged.
                            HttpMessageUtils.clearAllMessages(context);
                            importMessages(backUpInfo);
                            // Only backups with an ios flag of 0 copy whole media folders. A flag
                            // of 1 instead copies each file in the resolve helpers.
                            if(backUpInfo.getIos() == 0){
                                copyUnpackedFiles(tempPath, files);
                            }

                            resId = R.string.txt_msg_can_restore_success

                        }
                    } else{
                        resId = R.string.txt_msg_can_restore_fail
                    }
                    //删除备份文件
                    try{
                        // Cleanup runs on every path, including refusal and parse failure, so
                        // neither the zip nor the unpacked files are left behind.
                        File(source).delete()
                        FileUtilsV2_2.deleteDirectory(tempDir)
                    }catch (e : IOException){
                        Log.logException("", "", e)
                    }
                    return resId
                }

            }).subscribeBound(this)
            .subscribe(object : AsyncTaskMgr.ConsumerCallback<Int>(){
                override fun onReceived(data: Int?) {
                    var resId = data
                    // A result of -1 is shown as the restore-failure message. Any other id is
                    // shown as it is.
                    if(data != null && data == -1){
                        resId = R.string.txt_msg_can_restore_fail
                    }

                    showToast(resId!!)
                    dismissWaitDialog()
                }
            })
    }

    /**
     * Each entry is matched by substring, so a name containing "Image", "Recorder" or "videos"
     * copies that whole folder into the matching local folder. A copy error is logged and the loop
     * goes on to the next entry.
     */
    private fun copyUnpackedFiles(path: String, files: Array<String>) {
        for(file in files){
            Log.warn(tag, "路径：" + file);
            if(file.contains("Image")){
                try{
                    FileUtilsV2_2.copyDirectory(File(path + File.separator + file), File(CustomDistribution.IMAGE_FOLDER))
                }catch (e : IOException){
                    Log.logException("", "", e)
                }

            } else if(file.contains("Recorder")){
                try{
                    FileUtilsV2_2.copyDirectory(File(path + File.separator + file), File(CustomDistribution.getRecorderPath()))
                }catch (e : IOException){
                    Log.logException("", "", e)
                }

            } else if(file.contains("videos")){
                try{
                    FileUtilsV2_2.copyDirectory(File(path + File.separator + file), File(CustomDistribution.VIDEO_FOLDER))
                }catch (e : IOException){
                    Log.logException("", "", e)
                }
            }
        }
    }


    /**
     * Messages are inserted in reverse list order: for [m0, m1, m2], m2 is inserted first. Each
     * message goes through the same steps: normalise the sender and dates, decrypt the body, let a
     * mime-specific helper set targetPath or change messageJson, then insert.
     */
    private fun importMessages(backUpInfo: BackUpInfo){

        //逐条写入数据库
        val backUpMessages = backUpInfo.getMessages();
        val context = this;
        if(backUpMessages != null && backUpMessages.size > 0){
            for(index in backUpMessages.size - 1 downTo 0){
                val msgBean = backUpMessages[index]
                // Reset first, so a mime type with no handler is inserted with an empty attachment
                // path and not the previous message's.
                targetPath = ""
                val username = SipProfile.getCurrentAccountUsername();

                // This reverses the backup's mapping: the current account's own messages go back
                // to "SELF".
                if(username == msgBean.getSender()){
                    msgBean.setSender("SELF");
                }

                // Dates from backups with an ios flag of 1 are scaled by 1000, so "123" becomes
                // "123000". Other backups keep their stored value.
                if(backUpInfo.getIos() == 1){
                    msgBean.setDate((msgBean.getDate().toLong() * 1000).toString());
                }

                // An empty or "0" send date falls back to the date already adjusted above.
                if(TextUtils.isEmpty(msgBean.getSendDate()) || "0" == msgBean.getSendDate()){
                    msgBean.setSendDate(msgBean.getDate());
                }

                val mimeType = msgBean.getMime_type();
                fromUserName = msgBean.getSender();
                // Must be set before the mime branch, because the netdisk, location and gif
                // helpers parse this field.
                messageJson = SipEncryptor.decrypt(msgBean.getBody());


                //长文本、名片和动作消息保留原消息体
                if(("text/longplain" == mimeType) || ("text/card" == mimeType) || ("text/actions" == mimeType)){

                } else if ("image/jpeg" == mimeType) {
                    //imagePath
                    resolveImagePath(backUpInfo, msgBean)

                } else if ("text/netdisk" == mimeType) {
                    downloadNetDisk()
                } else if ("audio/basic" == mimeType) {
                    //audioPath
                    resolveAudioPath(backUpInfo, msgBean)

                } else if ("video/mpeg" == mimeType) {
                    //videoPath
                    resolveVideoPath(backUpInfo, msgBean)

                } else if ("text/loc" == mimeType) {
                    downloadLocationMessage()

                } else if ("image/gif" == mimeType) {
                    importGifExpression()

                }

                // Built from the fields as the helpers left them, so targetPath and messageJson
                // reflect any download or path change made for this message.
                val imMessage = SipMessage(
                        msgBean.getSender(),
                        msgBean.getReceiver(),
                        null,
                        messageJson,
                        msgBean.getMime_type(),
                        msgBean.getDate().toLong(),
                        msgBean.getSendDate(),
                        msgBean.getType(),
                        msgBean.getFullFrom(),
                        targetPath,
                        messageLimit,
                        true,
                        msgBean.getGroup_from(),
                        msgBean.getSeen() == 1,
                        SipProfile.getCurrentAccountUsername()
                )

                imMessage.setReceiptId(msgBean.getReceipt_id());
                imMessage.setXMsgId(msgBean.getX_msgid());
                HttpMessageUtils.insertMessage(context,imMessage);
            }
        }

    }

    /**
     * For an ios flag of 1, the file is copied from the scratch folder into the recorder folder
     * with ".adat" added, and an IOException is only logged. For other backups, the path is
     * rebuilt as BASE_FOLDER plus the relative path, and the file is expected to come from
     * copyUnpackedFiles.
     */
    fun resolveAudioPath(backUpInfo: BackUpInfo, msgBean: BackUpMsgBean) {
        if (backUpInfo.getIos() == 1) {
            targetPath =
                    CustomDistribution.getRecorderPath() + File.separator + msgBean.getFilePath() + ".adat"
            try {
                copyWithin(
                        File(CustomDistribution.MIGRATE_FOLDER + File.separator
                                + msgBean.getFilePath()),
                        File(targetPath),
                        CustomDistribution.getRecorderPath()
                )
            } catch (e: IOException) {
                Log.logException("", "", e)
            }
        } else {
            targetPath =
                    CustomDistribution.BASE_FOLDER + File.separator + msgBean.getFilePath()
        }
    }

    /**
     * For an ios flag of 1, the image lands under a per-peer folder: the receiver when the sender
     * is "SELF", otherwise the sender. For example, a received file "p1" from bob goes to
     * imagePath/bob/p1.jdat.
     */
    fun resolveImagePath(backUpInfo: BackUpInfo, msgBean: BackUpMsgBean) {
        if (backUpInfo.getIos() == 1) {
            if (msgBean.getSender() == "SELF") {
                targetPath = (CustomDistribution.getImagePath() + File.separator
                        + msgBean.getReceiver() + File.separator + msgBean.getFilePath()
                        + ".jdat")
            } else {
                targetPath = (CustomDistribution.getImagePath() + File.separator
                        + msgBean.getSender() + File.separator + msgBean.getFilePath()
                        + ".jdat")
            }
            try {
                copyWithin(
                        File(CustomDistribution.MIGRATE_FOLDER + File.separator
                                + msgBean.getFilePath()), File(targetPath),
                        CustomDistribution.getImagePath()
                )
            } catch (e: IOException) {
                Log.logException("", "", e)
            }
        } else {
            targetPath = (CustomDistribution.BASE_FOLDER
                    + File.separator + msgBean.getFilePath())
        }
    }

    /**
     * Same peer-folder rule as for images, with ".mdat" for the video. A second copy places the
     * thumbnail beside it as ".mtdat".
     */
    fun resolveVideoPath(backUpInfo: BackUpInfo, msgBean: BackUpMsgBean) {
        if (backUpInfo.getIos() == 1) {
            if (msgBean.getSender() == "SELF") {
                targetPath = (CustomDistribution.getVideoPath() + File.separator
                        + msgBean.getReceiver() + File.separator + msgBean.getFilePath()
                        + ".mdat")
                try {
                    copyWithin(
                            File(CustomDistribution.MIGRATE_FOLDER + File.separator
                                    + msgBean.getFilePath()), File(targetPath),
                            CustomDistribution.getVideoPath()
                    )
                    // The thumbnail's source is the stored thumb path, but its target name comes
                    // from the video's file path, so both files share one base name.
                    copyWithin(
                            File(CustomDistribution.MIGRATE_FOLDER + File.separator
                                    + msgBean.getThumb()),
                            File(CustomDistribution.getVideoPath() + File.separator
                                    + msgBean.getReceiver() + File.separator + msgBean.getFilePath()
                                    + ".mtdat"),
                            CustomDistribution.getVideoPath()
                    )
                } catch (e: IOException) {
                    Log.logException("", "", e)
                }
            } else {
                targetPath = (CustomDistribution.getVideoPath() + File.separator
                        + msgBean.getSender() + File.separator + msgBean.getFilePath()
                        + ".mdat")
                try {
                    copyWithin(
                            File(CustomDistribution.MIGRATE_FOLDER + File.separator
                                    + msgBean.getFilePath()), File(targetPath),
                            CustomDistribution.getVideoPath()
                    )
                    copyWithin(
                            File(CustomDistribution.MIGRATE_FOLDER + File.separator
                                    + msgBean.getThumb()),
                            File(CustomDistribution.getVideoPath() + File.separator
                                    + msgBean.getSender() + File.separator + msgBean.getFilePath()
                                    + ".mtdat"),
                            CustomDistribution.getVideoPath()
                    )
                } catch (e: IOException) {
                    Log.logException("", "", e)
                }
            }
        } else {
            targetPath = (CustomDistribution.BASE_FOLDER + File.separator
                    + msgBean.getFilePath())
        }
    }

    /**
     * Both paths are made canonical first, so ".." parts and symlinks are resolved before the
     * comparison. The separator suffix stops a folder "/a/bc" from counting as inside base "/a/b".
     */
    private fun isWithin(base: String, file: File): Boolean {
        val basePath = File(base).canonicalPath
        val path = file.canonicalPath
        return path == basePath || path.startsWith(basePath + File.separator)
    }

    /**
     * Copies only when the source is inside MIGRATE_FOLDER and the target is inside targetBase.
     * Any other pair is logged and skipped, and no error is raised.
     */
    private fun copyWithin(source: File, target: File, targetBase: String) {
        if (isWithin(CustomDistribution.MIGRATE_FOLDER, source) && isWithin(targetBase, target)) {
            FileUtilsV2_2.copyFile(source, target)
        } else {
            Log.warn(tag, "skip file outside folder: " + target.path)
        }
    }

    /**
     * Combines whatever downloadPath and fileName currently hold, including values left by an
     * earlier message.
     */
    fun updateTargetPath() {
        targetPath = downloadPath + File.separator + fileName
    }

    /**
     * A download happens only when the body parses, its URL has a supported extension and a file
     * name can be derived from it. The folder is chosen by file type. Otherwise downloadUrl is
     * cleared and nothing is fetched.
     */
    fun downloadNetDisk() {
        val netDiskMsg = NetDiskMessage.parseJsonString(messageJson)
        var downSuccess = false

        if(netDiskMsg != null){
            downloadUrl = netDiskMsg.url
            fileExtension = CloudDiskUtils.getFileExtension(downloadUrl)
            val isSupported = SuffixMineTypeMap.isSupported(fileExtension)
            if(isSupported){
                downloadPath = CloudDiskUtils.resolveFileType(fileExtension)
                fileName = CloudDiskUtils.getFileName(downloadUrl)
                downSuccess = fileName != null
            }
        }

        if (!downSuccess) {
            downloadUrl = null
        } else {
            val transfer = FileTransfer.getInstance()
            transfer.downloadSync(downloadUrl!!, downloadPath, fileName!!)
        }
        // Runs whether or not the download happened, so targetPath always takes the current folder
        // and name.
        updateTargetPath()
    }

    /**
     * Downloads the long text into the temp folder and writes it into the message's text field. If
     * the body does not parse or has no url, messageJson is left unchanged.
     */
    fun downloadLongText() {
        val longText = LongTextMessage.parseJsonString(messageJson)
        if (longText == null || longText.url == null) {
            return
        }

        var success = false
        // Naming the file by the MD5 of its URL means the same URL always maps to the same temp
        // file.
        val fileName = MD5.digestString(longText.url) + ".longtext.in"
        try {
            val transfer = FileTransfer.getInstance()
            success = transfer.downloadSync(longText.url, FileUtils.getTempDir(), fileName)
        } catch (e: Exception) {
            Log.verbose(tag, "doRun " + e.message)
        }

        if (success) {
            val filePath = FileUtils.getTempFilePath(fileName)
            val longTextFile = File(filePath)
            try {
                longText.text = de.greenrobot.common.io.FileUtils.readUtf8(longTextFile)
                messageJson = JsonHelper.toJson(longText)
            } catch (e: IOException) {
                success = false
                Log.logException("", "", e)
            }
            longTextFile.delete()
        }

        // A failed download or read sets messageJson to an empty string. The temp file is deleted
        // after a download that worked, even when reading it fails.
        if (!success) {
            messageJson = ""
        }
    }

    /**
     * The location picture goes to imagePath/<sender> with a fresh uuid name plus ".jdat". The
     * name is set before parsing, so targetPath gets this path even when no download happens.
     */
    fun downloadLocationMessage() {
        downloadPath = CustomDistribution.getImagePath() + File.separator + fromUserName
        fileExtension = ".jdat"
        fileName = HttpMessageUtils.generateUuid() + fileExtension
        var locationMsg = JsonHelper.fromJson(messageJson, LocationMessage::class.java)
        // If the whole body does not parse, the text after the first ":" is tried, so "x:{...}" is
        // parsed as "{...}". With no colon, indexOf returns -1 and the same full text is tried
        // again.
        if (locationMsg == null) {
            val start = messageJson!!.indexOf(":") + 1
            val end = messageJson!!.length
            val json = messageJson!!.substring(start, end)
            locationMsg = JsonHelper.fromJson(json, LocationMessage::class.java)
        }
        if (locationMsg != null) {
            downloadUrl = locationMsg.url
            val transfer = FileTransfer.getInstance()
            transfer.downloadSync(downloadUrl!!, downloadPath, fileName!!)
        }
        updateTargetPath()
    }

    /**
     * The expression is fetched only when it is neither marked downloaded nor present as a file.
     * targetPath is left empty for these messages.
     */
    fun importGifExpression() {
        val expressionMsg = ExpressionMessage.parseJsonString(messageJson)
        if (expressionMsg != null) {
            val expressionManager = ExpressionEM.getInstance()
            if (!expressionManager.isDownloaded(expressionMsg.tag) && !expressionManager.isExpressionFileExists(expressionMsg.tag,expressionMsg.name,expressionMsg.url)) {
                expressionManager.downloadExpressionMessage(expressionMsg)
            }
        }

    }

    /**
     * On the older-system branch, this returns null without READ_PHONE_STATE. The same id is
     * written at backup and compared at restore.
     */
    private fun getBackupDeviceId(): String? {
        var deviceId: String? = null
        // 判断系统版本，如果是29以下使用老版本获取设备ID的方式，如果大于or等于29，使用新方式
        if (!Compatibility.isCompatible(Build.VERSION_CODES.Q)){
            val tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            deviceId = if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                tm.deviceId
            } else {
                return null;
            }
        }else{
            deviceId = SystemUtils.getDeviceId(this)
        }
        return deviceId;
    }

    /**
     * Returns null when the file is empty, cannot be read or does not parse, and restoreFromZip
     * treats null as a failed restore.
     */
    private fun readBackupInfo(file: String): BackUpInfo? {

        var backUpInfo : BackUpInfo? = null
        try {
            val jsonFile = File(file)
            val json = FileUtilsV2_2.readFileToString(jsonFile)

            if(!TextUtils.isEmpty(json)){
                backUpInfo = JsonHelper.fromJson(json, BackUpInfo::class.java)
            }
        }catch (e: IOException){
            Log.logException("", "", e)
        }
        return backUpInfo
    }

    /**
     * Creates a new dialog on every call and drops the reference to any earlier one.
     */
    private fun showWaitDialog4(resId: Int) {
        waitDialog = WaitDialog(this)
        waitDialog?.setMessageRes(resId)
        if(!waitDialog!!.isShowing){
            waitDialog?.show()
        }
    }

    /**
     * Does nothing when no dialog was ever created or it is already hidden.
     */
    private fun  dismissWaitDialog(){
        if(waitDialog != null){
            if(waitDialog!!.isShowing){
                waitDialog?.dismiss()
            }
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {

    }

    /**
     * Sends the user to the app settings screen only for the phone-state request. Coming back is
     * handled in onActivityResult.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        if(requestCode == readPhoneStateRequestCode){
            AppSettingsDialog.Builder(this)
                    .setRationale(R.string.permission_required_read_phone_state)
                    .setTitle(R.string.permission_required)
                    .build()
                    .show()
        }
    }

    /**
     * Forwards the result to EasyPermissions so it can call onPermissionsGranted or
     * onPermissionsDenied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,  grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * After returning from the settings screen, the activity closes if phone-state permission is
     * still missing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE){
            if(!EasyPermissions.hasPermissions(context,
                            Manifest.permission.READ_PHONE_STATE)){
                Toast.makeText(this, R.string.permission_required_read_phone_state,
                        Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    private fun bindViews() {
        backupCloudButton = findViewById(R.id.btn_backup_cloud)
        restoreCloudButton = findViewById(R.id.btn_restore_cloud)
    }

    private fun setupClickListeners() {
        backupCloudButton.setOnClickListener(this)
        restoreCloudButton.setOnClickListener(this)
    }

    /**
     * Asks for the permission before binding the views. Both flows start only from button clicks.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestPhonePermission()
        bindViews()
        setupClickListeners()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_message_backup
    }

    override fun getTitleStringId(): Int {
        return R.string.chat_message_backup
    }

    /**
     * Nothing stops a second click while a flow is running, and each click starts a new flow with
     * a new dialog.
     */
    override fun onClick(view: View) {
        when(view.id){
            R.id.btn_backup_cloud -> {
                backupToCloud()
            }
            R.id.btn_restore_cloud -> {
                restoreFromCloud()
            }
        }
    }

    /**
     * Safe to call from any thread, because the toast is always posted to the UI thread.
     */
    fun showToast(resId : Int) {
        this.runOnUiThread {
            ToastHelper.show(this, resId)
        }

    }
}
