/*
 * Gives Flutter a native image view as a platform view. The factory reads the creation arguments,
 * decoded with the standard codec, as a map and builds one HeadImageView per view id. Each view
 * shows a placeholder drawable, then passes the username and avatar from that map to
 * ContactsAsyncHelper.loadAvatar. It also opens its own method channel, named from viewType and
 * the id, so Dart can address one instance. Calls on that channel either reload the image for a
 * new username or resize the view, and dispose detaches the handler.
 */
package com.caldavex.flutter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper
import com.caldavex.R
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class HeadPlatformViewFactory(private val messenger: BinaryMessenger) :

    PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    companion object {
        /**
         * The plugin registers the factory under this key, and each view's channel name uses it as
         * a prefix, so id 3 gives "com.flutter.native.headview_3".
         */
        var viewType = "com.flutter.native.headview"
    }

    /**
     * The args are cast to a map without a check, so creation arguments that are not a map throw
     * ClassCastException here.
     */
    override fun create(context: Context, id: Int, args: Any): PlatformView {

        // 取得 flutter 傳過來的資料
        val params = args as Map<String, Any>

        return HeadImageView(context, messenger, id, params)
    }

    class HeadImageView(private val context: Context, messenger: BinaryMessenger?, id: Int, params: Map<String, Any>) :
        PlatformView, MethodChannel.MethodCallHandler {

        /**
         * Returns the one image view made at construction, so Flutter embeds the same instance for
         * the view's whole life.
         */
        override fun getView(): View {
            return imageView
        }
        private val imageView = AppCompatImageView(context)

        private val channel: MethodChannel

        init {
            // 设置图片框基本属性
            imageView.setImageResource(R.drawable.ic_contact_picture_holo_dark)


            // A missing key gives "", while a key that is present with a null value gives null.
            val username = if(params.containsKey("username")) params["username"] as String? else ""
            val avatar =  if(params.containsKey("avatar")) params["avatar"] as String? else ""
            ContactsAsyncHelper.loadAvatar(context, username!!, imageView, avatar)

            // 注册MethodChannel
            channel = MethodChannel(messenger, "${viewType}_$id")
            // The channel is keyed by this view's id, so several head views can live at once
            // without their calls mixing.
            channel.setMethodCallHandler(this)
        }

        override fun dispose() {
            // Clearing the handler stops later calls on this view's channel from reaching a
            // disposed view.
            channel.setMethodCallHandler(null)
        }
        // 处理 flutter 调用过来的操作

        override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
            // The argument is a plain String, and the avatar is passed as null so only the
            // username drives the reload.
            if ("username" == methodCall.method) {
                val username = methodCall.arguments as String
                ContactsAsyncHelper.loadAvatar(context, username, imageView, null)
                result.success(null)

            } else if ("layout" == methodCall.method) {
                //Get the params
                val width: Int? = methodCall.argument("width")
                val height: Int? = methodCall.argument("height")

                // The layout params already on the view are reused, and both ints are written
                // directly, so -1 and -2 act as MATCH_PARENT and WRAP_CONTENT.
                val layoutParams: ViewGroup.LayoutParams = imageView.layoutParams
                layoutParams.width = width!!
                layoutParams.height = height!!
                // Assigning the params again is what makes Android lay the view out with the new
                // size.
                imageView.layoutParams = layoutParams
                result.success(null)
            } else {
                result.notImplemented()
            }
        }

        /**
         * These four overrides only forward to the default implementations.
         */
        @SuppressLint("NewApi")
        override fun onInputConnectionLocked() {
            super.onInputConnectionLocked()
        }

        @SuppressLint("NewApi")
        override fun onFlutterViewAttached(view: View) {
            super.onFlutterViewAttached(view)
        }

        @SuppressLint("NewApi")
        override fun onInputConnectionUnlocked() {
            super.onInputConnectionUnlocked()
        }

        @SuppressLint("NewApi")
        override fun onFlutterViewDetached() {
            super.onFlutterViewDetached()
        }
    }
}
