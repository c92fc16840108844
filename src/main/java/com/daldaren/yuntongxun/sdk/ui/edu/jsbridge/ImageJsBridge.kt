/*
 * Lets a web page pick images through a native chooser and get back their local and thumbnail
 * paths. choosePictures parses the JSON parameters into an ImgBean and opens ImageChooserActivity
 * on a GlobalScope IO coroutine. It suspends until the chooser returns, then converts each
 * selected image into a new ImgBean and hands the list to the ResultCallBack. appCompatActivity
 * must come from the one-argument constructor before choosePictures runs. ensureUrlValid is a
 * standalone check, and openImage and takePicture only log their input.
 */
package com.daldaren.yuntongxun.sdk.ui.edu.jsbridge

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.daldaren.basicres.arouter.ImageChooserUtils
import com.daldaren.basicres.inlineactivityresult.Result
import com.daldaren.basicres.inlineactivityresult.kotlin.InlineActivityResultException
import com.daldaren.basicres.inlineactivityresult.kotlin.coroutines.awaitActivityResult
import com.daldaren.component.commonlib.utils.JsonHelper
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.yuntongxun.sdk.jsbridge.MyeBridge
import com.daldaren.yuntongxun.sdk.jsbridge.ResultCallBack
import com.daldaren.yuntongxun.sdk.ui.edu.jsbean.ImgBean
import com.daldaren.yuntongxun.sdk.ui.gallery.ImageChooserActivity
import com.daldaren.yuntongxun.sdk.ui.messages.PhotoViewFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ImageJsBridge : MyeBridge {

  var THIS_FILE = "MyeCustomJsBridge"
  val FRONT_TO_BACK = "back_to_frount"
  /**
   * Set only by the one-argument constructor; after the no-argument constructor, reading it throws
   * UninitializedPropertyAccessException.
   */
  lateinit internal var appCompatActivity: FragmentActivity

  constructor() {}

  constructor(appCompatActivity: FragmentActivity) {
    this.appCompatActivity = appCompatActivity
  }

  fun choosePictures(parameters: String, callBack: ResultCallBack) {
    Log.warn(THIS_FILE, parameters)
    // A null parse result makes the coroutine return at once, so the callback is never invoked.
    val imgB = JsonHelper.fromJson<ImgBean>(parameters, ImgBean::class.java!!)
    GlobalScope.launch(Dispatchers.IO) {
      try {
        val intent = Intent(appCompatActivity, ImageChooserActivity::class.java)
        when (imgB) {
          null -> return@launch
          else -> when (imgB.single) {
            true -> intent.putExtra(ImageChooserActivity.KEY_MAX_COUNT, 1)
            false ->  intent.putExtra(ImageChooserActivity.KEY_MAX_COUNT, 9)
          }
        }
        // Suspends until the chooser finishes; a null Result passes null data on, and an
        // InlineActivityResultException leaves the callback uncalled.
        val result = (appCompatActivity).awaitActivityResult(intent) as Result?
        var selectedImageList = ImageChooserUtils.getImagesFromIntent(result?.data, PhotoViewFragment.SELECTED_IMAGE_LIST)
        val imageBeanList = ArrayList<ImgBean>()
        // With no selection, the callback still receives an empty list rather than null.
        if ((selectedImageList != null && selectedImageList.size > 0)) {
          for (imageBean in selectedImageList) {
            val localImageBean = ImgBean()
            localImageBean.path = imageBean.getLocalImagePath()
            localImageBean.src = imageBean.getThumbnailsPath();
            imageBeanList.add(localImageBean)
          }
        }
        callBack.onResult(imageBeanList)
      } catch (e: InlineActivityResultException) {}
    }
  }

  fun openImage(url: String) {
    Log.warn(THIS_FILE, url)
  }

  fun takePicture(parameters: String, callBack: ResultCallBack) {
    Log.warn(THIS_FILE, parameters)
  }

  fun ensureUrlValid(urls: List<String?>?): Boolean {
    if (urls != null
      && urls.size > 0) {
      for (url in urls) {
        if (url != null && !url.startsWith("http")) {
          Log.warn(THIS_FILE, "ensureUrlValid url:$url")
          return false
        }
      }
      return true
    }

    return false
  }
}
