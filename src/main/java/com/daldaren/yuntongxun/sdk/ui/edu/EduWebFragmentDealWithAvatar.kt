package com.daldaren.yuntongxun.sdk.ui.edu

import android.content.Context
import android.text.TextUtils
import com.daldaren.component.commonlib.db.room.entity.UserProfile
import com.daldaren.component.commonlib.http.FileUploader
import com.daldaren.component.commonlib.sipapi.SipProfile
import com.daldaren.component.commonlib.utils.CustomDistribution
import com.daldaren.component.commonlib.utils.FileUtils
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.MD5
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.ArrayList

internal suspend fun EduWebFragment.dealWithAvatar(context: Context, localPath: String) {
    val response = FileUploader.uploadWithEmptyGroup(context, localPath)
    if (!response.isSuccess) {
        activity?.runOnUiThread(DealWithAvatarRunnable(this, context, localPath))
    } else {
        val body = response.bodyText
        // 更新本地头像数据库
        var picPath: String? = if (!TextUtils.isEmpty(body)) {
            localPath
        } else null
        val profile = UserProfile.getUserProfileById(SipProfile.getActiveProfile().username)
        profile.headUrl = body
        profile.save()
        // The cache file is named by the MD5 of the response body, so the same body always maps to
        // the same cached file.
        val finalPath = CustomDistribution.CACHE_DIR + File.separator + MD5.digestString(body)
        Log.warn(EduWebFragment.THIS_FILE, "storeCropPhoto final path:" + finalPath)
        if (FileUtils.copyFile(localPath, finalPath)) {
            picPath = finalPath
        }
        val beans = ArrayList<HomeworkBean>()
        val homeworkBean = HomeworkBean(picPath, StringBuilder("https://localhost").append(picPath!!).toString())
        homeworkBean.remoteUrl = body
        beans.add(homeworkBean)
        chooseImgCallBackJs(beans)
    }
    withContext(Dispatchers.Main) {
        dealWithAvatar(response)
    }
}
