/*
 * Builds receipt URLs by appending a message id to a base URL from DomainPreference and sends them
 * through the shared JsonHttpClient in three ways. postReceipt is a suspending call that returns
 * the response. postReceiptAsync launches a coroutine and reports back through onComplete.
 * postReceiptGet hands the notifier to the client's requestAsync.
 */
package com.daldaren.component.commonlib.httprequest

import android.content.Context
import com.daldaren.component.commonlib.http.JsonHttpClient
import com.daldaren.component.commonlib.http.JsonHttpResponse
import com.daldaren.component.commonlib.http.ProcessNotifyInterface
import com.daldaren.component.commonlib.utils.DomainPreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ReceiptMsgEM {

    @JvmStatic
    suspend fun postReceipt(
        context: Context,
        localMsgId: String
    ): JsonHttpResponse {
        val ap = AccessPoint(DomainPreference.getReceiptNewUrl() + localMsgId, false)
        return JsonHttpClient.getSharedInstance().request2(ap, null)
    }

    @JvmStatic
    fun postReceiptAsync(context: Context, msgId: String, notifier: ProcessNotifyInterface) {
        val url: String = DomainPreference.getReceiptSetUrl() + msgId
        val ap = AccessPoint(url, true)

        // GlobalScope is not tied to any lifecycle, so the request runs to the end and onComplete
        // is called from the IO dispatcher even if the caller has gone away.
        GlobalScope.launch(Dispatchers.IO) {
            val jsonHttpResponse = JsonHttpClient.getSharedInstance().request2(ap, null, true)
            notifier.onComplete(jsonHttpResponse.statusCode, jsonHttpResponse.json)
        }
    }

    @JvmStatic
    fun postReceiptGet(
        context: Context,
        msgId: String,
        notifier: ProcessNotifyInterface
    ) {

        val ap = AccessPoint(DomainPreference.getReceiptGetUrl() + msgId, true)
        JsonHttpClient.getSharedInstance().requestAsync(context, ap, null, null, notifier)
    }


}
