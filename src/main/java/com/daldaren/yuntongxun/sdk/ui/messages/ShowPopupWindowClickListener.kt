/*
 * Shows the image at imagePath in PhotoViewActivity when clicked, with the click routed through
 * SingleClickAspect by ShowPopupWindowClickClosure. handleClick builds an intent marked as not
 * previewing and as coming from a message. It starts the intent for a result with the fragment's
 * image-pick request code and then dismisses the fragment's imagePopup.
 */
package com.daldaren.yuntongxun.sdk.ui.messages

import android.content.Intent
import android.view.View

import com.daldaren.aspect.SingleClickAspect
import com.daldaren.component.commonlib.ktextendfunction.setImageList

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ShowPopupWindowClickListener(val fragment: MessageFragment, val imagePath: String) : View.OnClickListener {

    override fun onClick(view: View) {
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
        SingleClickAspect.aspectOf().aroundClick(
                ShowPopupWindowClickClosure(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {

        var clickJoinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoint()
        }

        fun initJoinPoint() {
            val factory = Factory("MessageFragment.kt", ShowPopupWindowClickListener::class.java)
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.MessageFragment\$showPopupWindow$1", "android.view.View", "it", "", "void"), 608)
        }

        fun handleClick(listener: ShowPopupWindowClickListener, view: View, joinPoint: JoinPoint) {
            val filePaths = ArrayList<String>()
            filePaths.add(listener.imagePath)
            val intent = Intent(listener.fragment.getActivity(), PhotoViewActivity::class.java)
            intent.putExtra(PhotoViewFragment.IS_PREVIEWING, false)
            intent.putExtra(PhotoViewFragment.IMAGE_FROM_MESSAGE, true)
            // The list handed to setImageList holds only imagePath. context!! here and
            // imagePopup!! below require the fragment to be attached and its popup to exist.
            intent.setImageList(listener.fragment.context!!, filePaths)
            listener.fragment.startActivityForResult(intent, MessageFragment.getImagePickRequestCode())
            listener.fragment.imagePopup!!.dismiss()
        }
    }
}
