/*
 * Lets the web page pick files from the cloud disk. pickFromCloudDisk builds a router postcard for
 * the cloud disk screen in PICK mode and starts it for a result inside a main-thread coroutine. It
 * then reduces the returned FILES list to one DiskInfo, which it hands to the callback.
 * appCompatActivity is lateinit, so only instances made with the activity constructor can pick.
 */
package com.daldaren.yuntongxun.sdk.ui.edu.jsbridge

import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import com.daldaren.basicres.inlineactivityresult.kotlin.InlineActivityResultException
import com.daldaren.basicres.inlineactivityresult.kotlin.coroutines.startActivityForResult
import com.daldaren.component.commonlib.api.disk.ICloudFileInformation
import com.daldaren.component.commonlib.router.ARouterConstants
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.yuntongxun.sdk.jsbridge.MyeBridge
import com.daldaren.yuntongxun.sdk.jsbridge.ResultCallBack
import com.daldaren.yuntongxun.sdk.ui.edu.jsbean.DiskInfo
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CloudDiskJsBridge : MyeBridge {
    var THIS_FILE = "MyeCustomJsBridge"
    val FRONT_TO_BACK = "back_to_frount"
    internal lateinit var appCompatActivity: FragmentActivity

    constructor() {

    }

    constructor(appCompatActivity: FragmentActivity) {
        this.appCompatActivity = appCompatActivity
    }

    //从网盘获取文件数据
    fun pickFromCloudDisk(parameters: String, callBack: ResultCallBack){
        Log.info(THIS_FILE,"---pickFromCloudDisk---")
        GlobalScope.launch(Dispatchers.Main) {
            // KEY_PICK_COUNT is sent as -1, and the target screen decides what that count means.
            val postcard =
                ARouter.getInstance().build("/clouddisk/cloudallactivity")
                    .withSerializable("MODE", ARouterConstants.Mode.PICK)
                    // 选择数量设置
                    .withInt("KEY_PICK_COUNT", -1)
            // The try is used as an expression, so a normal return yields the activity result for
            // the code below.
            val activityResult = try {
                appCompatActivity.startActivityForResult(postcard)
            } catch (e: InlineActivityResultException) {
                // picker left without a choice: the page is told nothing, as by the other bridges
                Log.info(THIS_FILE, "---pickFromCloudDisk cancelled---")
                return@launch
            }
            // Created before the list is read, so the page still receives a DiskInfo with default
            // fields when nothing comes back.
            var diskInfo = DiskInfo()
            // The safe calls give null when the result, its intent or the FILES extra is missing.
            val resultPickFiles = activityResult?.data?.getParcelableArrayListExtra<Parcelable>("FILES") as ArrayList<ICloudFileInformation>?
            if (resultPickFiles!=null){
                if (resultPickFiles.size>0){

                    // Every pass writes to the same DiskInfo, so only the last file survives. For
                    // example, picking three files sends only the third one's name, url, size and
                    // id.
                    for (information in resultPickFiles){
                        diskInfo.name = information.getDisplayName(appCompatActivity)
                        diskInfo.url = information.getUrl(appCompatActivity)
                        diskInfo.size = information.getSize()
                        diskInfo.id = information.getId()
                    }
                }
            }
            // Also reached for a null or empty list, with an unfilled DiskInfo.
            callBack.onResult(diskInfo)

        }

    }

}
