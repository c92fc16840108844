/*
 * Lets the user replace their avatar, either by taking a photo or by picking one from the album,
 * and then uploads it. Tapping the header image opens a menu. The camera path goes through a
 * permission check, then capture, then crop. The album path gets back a ready file path. Both
 * paths end in setHeader, which shows a wait dialog and starts dealWithAvatar. dealWithAvatar
 * uploads on an IO coroutine, stores the returned URL in the profile row and in preferences, and
 * caches the file locally. It then dismisses the dialog and reloads the header on the main thread.
 */
package com.daldaren.yuntongxun.sdk.ui.mine

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.daldaren.basicres.utils.ContactsPermission
import com.daldaren.basicres.utils.PickUpImageUtils
import com.daldaren.component.commonlib.db.room.entity.UserProfile
import com.daldaren.component.commonlib.http.FileUploader
import com.daldaren.component.commonlib.sipapi.SipProfile
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper
import com.daldaren.component.commonlib.utils.CustomDistribution
import com.daldaren.component.commonlib.utils.FileUtils
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.MD5
import com.daldaren.component.commonlib.utils.PreferencesWrapper
import com.daldaren.component.commonlib.utils.ToastHelper
import com.daldaren.component.commonlib.wdiget.WaitDialog
import com.daldaren.yuntongxun.sdk.R
import com.daldaren.yuntongxun.sdk.config.CommonConfig
import com.daldaren.yuntongxun.sdk.ui.gallery.ImageChooserActivity
import com.daldaren.yuntongxun.sdk.utils.UCropUtils
import com.daldaren.yuntongxun.sdk.widgets.SimpleMenusListDialog
import com.theartofdev.edmodo.cropper.CropImage
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements the EasyPermissions callbacks so that camera permission results come back to
 * onPermissionsGranted and onPermissionsDenied below.
 */
class SetHeaderFragment : Fragment(), EasyPermissions.PermissionCallbacks {

    private lateinit var userHeaderImg: ImageView
    /**
     * Set once in onCreate. loadAvatar and the upload coroutine dereference it with !!, so an
     * active profile must exist before the view is created.
     */
    private var profile: SipProfile? = null
    private var menuDialog: SimpleMenusListDialog? = null
    /**
     * Public so another screen can show or replace it. The upload coroutine dismisses it with !!,
     * so it must be set before dealWithAvatar finishes.
     */
    var uploadDialog: WaitDialog? = null
    /**
     * Temp file path chosen in takePhoto and checked when the camera result returns. It only lives
     * in this field and is not written to a saved-state bundle here.
     */
    private var imagePath: String? = null

    //上传图片成功 地址
    var avatarUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        profile = SipProfile.getActiveProfile()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_set_header, container, false)
        userHeaderImg = view.findViewById(R.id.user_header_img)
        // The first load passes an empty URL and false. The reload after an upload passes
        // avatarUrl and true instead.
        loadAvatar()
        bindHeaderClick()
        return view
    }

    private fun bindHeaderClick() {
        userHeaderImg.setOnClickListener {
            showAvatarPickerDialog()
        }
    }

    private fun loadAvatar() {
        ContactsAsyncHelper.loadHeadImage(
            activity,
            userHeaderImg,
            profile!!.username,
            null,
            "",
            profile,
            false,
            false
        )
    }

    private fun showAvatarPickerDialog() {
        // Builds a new dialog on every tap and overwrites the previous reference.
        menuDialog = SimpleMenusListDialog(activity)
        menuDialog!!.setDialogTitle(R.string.avatar)
        // Only the camera option is gated by a permission check. The album option opens the
        // chooser directly.
        menuDialog!!.addMenuItem(R.string.take_photo) { // 拍照
                // 请求权限
                checkCameraPermission()

            }.addMenuItem(R.string.select_from_album) { // 从相册选取
                openImageChooser()
            }.show()
    }

    private fun showUploadingAvatarShareDialog() {
        // Throws if the fragment is no longer attached to an activity.
        uploadDialog = WaitDialog(activity!!)
        uploadDialog?.setMessageRes(R.string.upload_avatar)
        uploadDialog?.show()
    }

    private fun openImageChooser() {
        // Opens the chooser in single-selection mode. The chosen path comes back in
        // onActivityResult under REQUEST_CHOOSE_IMAGE, in the "image_cropped_path" extra.
        startActivityForResult(
            Intent(
                activity,
                ImageChooserActivity::class.java
            ).putExtra(
                ImageChooserActivity.KEY_MULTIPLE_CHOOSE, false
            ), REQUEST_CHOOSE_IMAGE
        )
    }

    /**
     * 拍照获取图片
     */
    private fun takePhoto() {
        // Makes sure the photo directory exists before a temp file is created inside it.
        FileUtils.createDirs(CustomDistribution.getPhotoDir())
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val bean = PickUpImageUtils.createTempImageBean(activity, intent)
        imagePath = bean.imagePath
        // The camera app writes the full image to this URI. Its file path is the one kept in
        // imagePath.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, bean.uri)
        // If no app handles the capture intent, the start call throws. The broad catch turns that
        // into a toast instead of a crash.
        try {
            startActivityForResult(intent, REQUEST_CAPTURE_IMAGE)
        } catch (exc: Exception) {
            ToastHelper.showToast(activity, R.string.no_app_to_handle, Toast.LENGTH_LONG)
        }
    }

    fun dealWithAvatar(path: String?, context: Context?) {
        GlobalScope.launch(Dispatchers.IO) {
            // setHeader and MineFragment.handleAvatarPath only call this with a non-empty path and
            // the activity. A null here throws inside the coroutine.
            val result = FileUploader.uploadWithTag(context!!, path!!)
            if (!result.isSuccess) {
                ToastHelper.showToast(context, R.string.upload_avatar_failed, Toast.LENGTH_SHORT)
            } else {
                // The response body is taken as the avatar URL exactly as returned.
                avatarUrl = result.bodyText
                // 修改本地保存的地址及DB地址
                val profile = UserProfile.getUserProfileById(
                    SipProfile.getActiveProfile().username
                )
                // Updates the stored profile of the currently active user, looked up by username,
                // rather than the profile field of this fragment.
                profile.headUrl = (avatarUrl)
                profile.save()

                // 保存登录用户头像
                val mLocalPreferences =
                    PreferencesWrapper.getPreferences(
                        context,
                        CommonConfig.UserInfo
                    )
                // Keeps the avatar of the last logged-in user under a fixed key, so it can be read
                // without the profile row.
                mLocalPreferences.putString(
                    CommonConfig.UserInfo.lastLoginAvatarKey,
                    avatarUrl
                )

                // 修改头像地址
                Log.warn(
                    TAG, "storeCropPhoto final path " +
                            CustomDistribution.AVATAR_DIR + File.separator + MD5.digestString(
                        avatarUrl
                    )
                )
                // Caches the uploaded file under AVATAR_DIR, named by the MD5 digest of its URL.
                // Uploads that return the same URL therefore overwrite the same file.
                FileUtils.copyFile(
                    path,
                    CustomDistribution.AVATAR_DIR + File.separator + MD5.digestString(
                        avatarUrl
                    )
                )
            }
            // This block runs whether or not the upload succeeded. On failure avatarUrl keeps its
            // previous value, which is empty until a first upload succeeds, and the header is
            // reloaded with that. It also dismisses the dialog that setHeader (or MineFragment,
            // through uploadDialog) showed before starting the upload.
            withContext(Dispatchers.Main) {
                // The upload can outlive the screen. A missing activity skips both the dismiss and
                // the reload, and a missing view skips only the reload.
                if (activity == null) return@withContext
                uploadDialog!!.dismiss()
                if (view == null) return@withContext
                ContactsAsyncHelper.loadHeadImage(
                    activity,
                    userHeaderImg,
                    profile!!.username,
                    null,
                    avatarUrl,
                    profile,
                    true,
                    false
                )
            }

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The capture result counts only when it is OK, the temp path is set, the file exists and
        // handleTakePhotoResult accepts it. Otherwise nothing happens.
        if (requestCode == REQUEST_CAPTURE_IMAGE) {
            if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(imagePath) && File(
                    imagePath
                ).exists() && PickUpImageUtils.handleTakePhotoResult(
                    activity, imagePath, data, 153600
                )
            ) {
                // Starts cropping with this fragment passed in, so the crop result can be
                // delivered back here.
                UCropUtils.getInstance().cropImage(activity, this, imagePath)
            }
        } else if (requestCode == REQUEST_CHOOSE_IMAGE) {
            // A missing extra gives a null path, which setHeader reports with a toast instead of
            // uploading.
            if (resultCode == Activity.RESULT_OK && null != data) {
                // Creates the avatar directory that the later copy in dealWithAvatar writes into.
                FileUtils.createDirs(CustomDistribution.AVATAR_DIR)
                val path = data.getStringExtra("image_cropped_path") //裁剪
                setHeader(path)
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Reads the crop result before checking resultCode. A cancelled crop falls through
            // both branches and does nothing.
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                val uri = result.uri
                // The URI path of the cropped file is passed on as a local file path.
                setHeader(uri.path)
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                ToastHelper.show(activity, R.string.crop_image_fail)
            }
        }
    }

    fun setHeader(path: String?) {
        // A null or empty path shows the storage-space toast, and no upload starts.
        if (TextUtils.isEmpty(path)) { //上传 path为空
            ToastHelper.showToast(
                (activity!!.applicationContext),
                R.string.toast_message_sdcard_left_space_not_enough,
                Toast.LENGTH_LONG
            )
        } else {
            // The dialog must be shown before the upload starts, because the coroutine later
            // dismisses uploadDialog with !!.
            showUploadingAvatarShareDialog()
            dealWithAvatar(path, activity)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    companion object {
        private const val TAG = "SetHeaderFragment"
        /**
         * These codes tell the chooser and camera results apart in onActivityResult.
         */
        private const val REQUEST_CHOOSE_IMAGE = 0x01
        private const val REQUEST_CAPTURE_IMAGE = 0x02
        private const val REQUEST_PERMISSION = 0x03
    }

    /**
     * 检查权限
     */
    fun checkCameraPermission() {
        // Requests camera and storage read together under the literal code 1003. The callbacks
        // below do not check the code.
        if (!ContactsPermission.hasCameraAndStoragePermission(activity)) {
            // 未申请过相关权限
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.permission_take_photo),
                1003,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        } else {
            takePhoto()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // EasyPermissions passes only the granted permissions. With both granted the list has 2
        // entries. If only camera is granted it has 1 entry, so a toast is shown instead of
        // opening the camera.
        if (perms.size == 2) {
            takePhoto()
        } else {
            ToastHelper.show(activity, R.string.permission_take_photo)
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // 请求权限被拒绝
        if (EasyPermissions.somePermissionPermanentlyDenied(activity!!, perms)) { //权限被永久拒绝
            AppSettingsDialog.Builder(activity!!)
                .setTitle(R.string.permission_need_contacts_title)
                .setRationale(R.string.permission_take_photo)
                .build()
                .show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
