/*
 * Shows a loading dialog built from a progress layout, with an optional message line, that never
 * closes on an outside touch. Every constructor ends in initView. initView sets cancelability from
 * cancelFlag, inflates the layout and tints the spinner with the skin's theme color when a
 * non-default skin is active. It also keeps a weak reference to the message TextView for
 * setMessage and setMessageRes. show, hide and dismiss log exceptions from the platform Dialog
 * instead of passing them on.
 */
package com.daldaren.component.commonlib.wdiget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.daldaren.component.commonlib.R
import com.daldaren.component.commonlib.skinlibrary.config.SkinConfig
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager
import com.daldaren.component.commonlib.utils.Log
import java.lang.ref.WeakReference

/**
 * @Description: 处理弹出框
 */
open class WaitDialog : Dialog {
    private var cancelFlag: Boolean = false
    private var messageRef: WeakReference<TextView>? = null

    /**
     * Delegating to the style constructor already runs initView once while cancelFlag is still
     * false; the second initView after the assignment is what applies the requested flag and
     * replaces the content view.
     */
    constructor(context: Context, cancelFlag: Boolean) : this(
        context, R.style.like_toast_dialog_style
    ) {
        this.cancelFlag = cancelFlag
        initView(context)
    }

    constructor(context: Context) : this(context, R.style.like_toast_dialog_style) {
        initView(context)
    }

    constructor(context: Context, defStyle: Int) : super(context, defStyle) {
        initView(context)
    }

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener
    ) : super(
        context, cancelable, cancelListener
    ) {
        initView(context)
    }

    fun getCancelFlag(): Boolean {
        return cancelFlag
    }

    /**
     * Only stores the value; cancelability is applied by initView during construction, so calling
     * this later does not change whether the dialog can be cancelled.
     */
    fun setCancelFlag(cancelFlag: Boolean) {
        this.cancelFlag = cancelFlag
    }

    override fun dismiss() {
        // Any exception from the platform call is logged and not rethrown, so callers never see
        // show, hide or dismiss fail.
        try {
            super.dismiss()
        } catch (e: Exception) {
            Log.logException("", "", e)
        }

    }

    override fun hide() {
        try {
            super.hide()
        } catch (e: Exception) {
            Log.logException("", "", e)
        }

    }

    override fun show() {
        try {
            super.show()
        } catch (e: Exception) {
            Log.logException("", "", e)
        }

    }

    private fun initView(context: Context) {
        setCancelable(cancelFlag)
        setCanceledOnTouchOutside(false)
        val view: View = LayoutInflater.from(context.applicationContext).inflate(R.layout.sending_share_progress_diaglog, null)
        val progressBar = view.findViewById<ProgressBar>(R.id.pb_loading)
        if (!SkinConfig.isDefaultSkin(context)) {
            val color = ColorStateList.valueOf(SkinManager.getInstance().getThemeColor())
            progressBar.setIndeterminateTintList(color)
        }

        val tv: TextView = view.findViewById<TextView>(R.id.progress_bar_des)
        // Held weakly, so the message setters quietly do nothing once the view has been collected.
        messageRef = WeakReference(tv)
        super.setContentView(view)
    }


    public fun setMessageRes(resId: Int) {
        // An id of 0 hides the message view; a later non-zero id sets the text but does not
        // restore visibility, so a view hidden here stays hidden.
        if (resId == 0) {
            messageRef?.get()?.visibility = View.GONE
        } else {
            messageRef?.get()?.setText(resId)
        }
    }


    public fun setMessage(text: String) {
        if (TextUtils.isEmpty(text)) {
            messageRef?.get()?.visibility = View.GONE
        } else {
            messageRef?.get()?.setText(text)
        }
    }
}
