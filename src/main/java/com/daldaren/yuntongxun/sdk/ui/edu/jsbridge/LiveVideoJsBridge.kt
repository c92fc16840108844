/*
 * Drives live streaming from web page calls. start publishes: it builds the RTMP publishing
 * fragment through an ARouter path, binds it through the host's OnFragmentManagerInterface and
 * attaches it to the LiveService. playVideo does the same for playback with LiveViewService. Both
 * fragments and both services are cached in fields. showOneDm therefore has an effect only after
 * start or playVideo has filled them. start also refuses to run outside EduWebActivity, and it
 * shows a settings dialog when camera, audio or storage permission is missing.
 */
package com.daldaren.yuntongxun.sdk.ui.edu.jsbridge

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.alibaba.android.arouter.launcher.ARouter
import com.daldaren.basicres.componentservice.live.LiveService
import com.daldaren.basicres.componentservice.live.LiveViewService
import com.daldaren.basicres.ui.rtmp.OnFragmentManagerInterface
import com.daldaren.basicres.utils.ContactsPermission
import com.daldaren.basicres.widgets.BasicDialog
import com.daldaren.basicres.widgets.DetachableOnClickListener
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.PackageUtils
import com.daldaren.component.commonlib.utils.ToastHelper
import com.daldaren.yuntongxun.sdk.R
import com.daldaren.yuntongxun.sdk.jsbridge.MyeBridge
import com.daldaren.yuntongxun.sdk.ui.edu.EduWebActivity
import com.daldaren.yuntongxun.sdk.ui.edu.EduWebFragment
import com.daldaren.yuntongxun.sdk.ui.edu.jsbean.PlayVideoParamsBean
import com.daldaren.yuntongxun.sdk.ui.edu.jsbean.SrcBean

class LiveVideoJsBridge : MyeBridge {

  var THIS_FILE = "MyeCustomJsBridge"
  val FRONT_TO_BACK = "back_to_frount"
  /**
   * Set by the one- and three-argument constructors; the no-argument constructor leaves it
   * uninitialized.
   */
  lateinit internal var appCompatActivity: FragmentActivity
  private var rtmpPublishFragment: Fragment? = null
  private var liveService: LiveService? = null
  var liveVideoFragment: Fragment? = null
  private var liveViewService: LiveViewService? = null
  /**
   * Set only by the three-argument constructor. playVideo needs it non-null whenever the activity
   * implements OnFragmentManagerInterface.
   */
  var fragmentManager: FragmentManager? = null
  var eduWebFragment: EduWebFragment? = null


  constructor() {}

  constructor(appCompatActivity: FragmentActivity) {
    this.appCompatActivity = appCompatActivity
  }
  constructor(appCompatActivity: FragmentActivity, eduWebFragment: EduWebFragment, fragmentManager: FragmentManager) {
    this.appCompatActivity = appCompatActivity
    this.eduWebFragment = eduWebFragment
    this.fragmentManager = fragmentManager
  }

  /**
   * 显示未获取到权限的提示对话框
   */
  private fun showLivePermission() {
    val dialog = BasicDialog()
    dialog.create(appCompatActivity, appCompatActivity.getSupportFragmentManager())
    dialog.setTitleResId(R.string.prompt)
    dialog.setMessage(ContactsPermission.buildMissingMessage(appCompatActivity))
    // The button labelled cancel only dismisses the dialog; the one labelled ok opens the system
    // settings page for this app.
    dialog.setPositiveButton(R.string.cancel, object : DetachableOnClickListener {
      override fun onClick(v: View?) {
        dialog.dismiss()

      }
    })
    dialog.setNegativeButton(R.string.ok, object : DetachableOnClickListener {
      override fun onClick(v: View?) {
        try {
          val mIntent = Intent()
          // Targets the app details screen through a package URI. If the launch fails, the error
          // is only logged and the dialog is still dismissed.
          mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
          mIntent.putExtra("package", PackageUtils.getCurrentPackageName())
          mIntent.setData(Uri.fromParts("package", PackageUtils.getCurrentPackageName(), null))
          appCompatActivity.startActivity(mIntent)
        } catch (e: Exception) {
          Log.verbose(THIS_FILE, "open app detail settings error...")
        }

        dialog.dismiss()
      }
    })
    dialog.showSafely()
  }

  /**
   * Begins a transaction on the receiver, applies the lambda to it and commits whatever
   * transaction the lambda returns.
   */
  fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction) {
    val fragmentTransaction = beginTransaction()
    fragmentTransaction.func().commit()
  }

  fun start(parameters: String) {
    // With any other host, a long toast asks the user to open a new page, and nothing starts.
    if(appCompatActivity!=null && appCompatActivity !is EduWebActivity)
    {
      ToastHelper.show(appCompatActivity,R.string.open_in_new_page, Toast.LENGTH_LONG)
      return
    }
    // Without camera, audio and storage permission, the explanatory dialog is shown instead of
    // starting.
    if(!ContactsPermission.hasCameraAudioStoragePermission(appCompatActivity)){
      showLivePermission()
      return
    }
    var bean = SrcBean.jsonToObject(parameters)
    Log.warn(THIS_FILE, parameters)
    // Only the first successful call builds the fragment; later calls keep it and ignore their new
    // src.
    if (rtmpPublishFragment == null) {
      // The src is passed as the "rtmp_url" argument, and navigation's untyped result is cast to
      // Fragment.
      var tempObject = ARouter.getInstance().build("/live/rtmppublishfragment").withString("rtmp_url", bean?.src).navigation()
      rtmpPublishFragment = tempObject as Fragment
      // Binding requires the host to implement OnFragmentManagerInterface and a fragment manager
      // to be present; otherwise the fragment is only attached to the service.
      if ((appCompatActivity !=null) and (appCompatActivity is OnFragmentManagerInterface) and (fragmentManager != null)) {
        (appCompatActivity as OnFragmentManagerInterface).bindFragment(fragmentManager!!, rtmpPublishFragment!!)
      }
      liveService = ARouter.getInstance().navigation(LiveService::class.java)
      liveService?.attachFragment(rtmpPublishFragment!!)
    }
  }
  fun playVideo(parameters: String) {
    // Unlike start, each call replaces the playback fragment and service; the bean's radio value
    // is passed as "RATIO".
    var bean = PlayVideoParamsBean.jsonToObject(parameters)
    if (bean != null) {
      liveVideoFragment = ARouter.getInstance().build("/live/livevideofragment")
        .withString("VIDEO_PATH", bean?.src).withFloat("RATIO", bean.radio).navigation() as Fragment
      if (appCompatActivity is OnFragmentManagerInterface) {
        (appCompatActivity as OnFragmentManagerInterface).bindFragment(fragmentManager!!, liveVideoFragment!!)
      }
      liveViewService = ARouter.getInstance().navigation(LiveViewService::class.java)
      liveViewService?.attachFragment(liveVideoFragment!!)
    }
  }
  /**
   * Forwards the raw string to the publishing service once start has run. It goes to the viewing
   * service only once a playback fragment exists.
   */
  fun showOneDm(parameters: String){
    Log.warn(THIS_FILE, parameters)
    liveService?.showOneDm(parameters)
    if (liveVideoFragment!= null) {
      liveViewService?.showOneDm(parameters)
    }
  }
}
