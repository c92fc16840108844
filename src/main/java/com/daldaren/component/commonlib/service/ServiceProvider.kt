/*
 * Uses a content provider as an early startup hook. Android creates providers before the
 * application's onCreate runs, so the SDK is initialized here with the application context.
 */
package com.daldaren.component.commonlib.service

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.util.Log

import com.daldaren.component.commonlib.manager.MyeManager

class ServiceProvider: ContentProvider() {
   val tag ="ServiceProvider"
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        TODO("not implemented")
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        TODO("not implemented")
    }

    override fun onCreate(): Boolean {
       Log.i(tag, "ServiceProvider onCreate")
        // context is set by the time onCreate runs, so the !! holds. Passing applicationContext
        // keeps the SDK from holding the provider's own context.
        MyeManager.getSdkInit().initSdk(context!!.applicationContext)

        // Returning true reports that the provider loaded successfully.
        return true
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        TODO("not implemented")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        TODO("not implemented")
    }

    override fun getType(uri: Uri): String? {
        TODO("not implemented")
    }
}
