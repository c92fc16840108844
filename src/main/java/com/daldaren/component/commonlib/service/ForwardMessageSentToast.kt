/*
 * Shows a short toast with the sent-message text, using the service as the context for
 * ToastHelper.
 */
package com.daldaren.component.commonlib.service

import android.widget.Toast

import com.daldaren.component.commonlib.R
import com.daldaren.component.commonlib.utils.ToastHelper

class ForwardMessageSentToast(private val service: SipService) {

    fun show() {
        ToastHelper.show(
            service,
            service.getString(R.string.txt_has_send),
            Toast.LENGTH_SHORT
        )
    }
}
