/*
 * Adapts a single-Uri callback to one that expects an array of Uris.
 */
package com.daldaren.yuntongxun.sdk.ui.edu

import android.net.Uri
import android.webkit.ValueCallback

internal class FileChooserCallback<T>(private val mUploadMessage: ValueCallback<Array<Uri>>) : ValueCallback<Uri?> {
    override fun onReceiveValue(t: Uri?) {
        // A null Uri is passed on as null; any other Uri becomes a one-element array.
        mUploadMessage.onReceiveValue(if (t == null) null else arrayOf(t))
    }
}
