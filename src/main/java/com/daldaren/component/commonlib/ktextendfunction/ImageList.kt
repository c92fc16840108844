/*
 * Passes a list of image paths between screens through MemoryProviderWrapper rather than inside
 * the Intent or Postcard. The setters store a Bundle holding the list under one fixed key, and the
 * getters read it back and remove it. The receivers are never written to, so every save uses that
 * same key, and the first read consumes the stored list.
 */
package com.daldaren.component.commonlib.ktextendfunction

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.Postcard
import com.daldaren.component.commonlib.sharedprovider.MemoryProviderWrapper

/**
 * 将图片列表的ArrayList, 存储到Intent
 */
fun Intent.setImageList(context: Context, list: ArrayList<String>) {
    saveImageList(context, list)
}

/**
 * [setImageList]方法的实际存储方法
 */
fun saveImageList(context: Context, list: ArrayList<String>) {
    val bundle = Bundle()
    bundle.putStringArrayList(ARG_IMAGE_LIST, list)
    MemoryProviderWrapper.getInstance(context).edit().putParcelable(ARG_IMAGE_LIST, bundle)
}

/**
 * 将图片列表的ArrayList, 存储到Postcard，并保存ArrayList本体
 */
fun Postcard.setImageList(context: Context, list: ArrayList<String>): Postcard {
    saveImageList(context, list)
    return this
}

private const val ARG_IMAGE_LIST = "image_list"


/**
 * 从Intent中读取
 */
fun Intent.getImageList(context: Context): ArrayList<String>? {
    // Reads the saved list whether or not the Intent has extras.
    val bundle = extras ?: Bundle()
    return bundle.getImageList(context)
}

/**
 * 从bundle中读取图片列表的ArrayList
 */
fun Bundle.getImageList(context: Context): ArrayList<String>? {
    var imageList: ArrayList<String>? = null
    // The receiver Bundle is not read; the list comes only from the shared provider.
    val bundle = MemoryProviderWrapper.getInstance(context).getParcelable(ARG_IMAGE_LIST, Bundle::class.java)
    if (bundle != null) {
        imageList = bundle.getStringArrayList(ARG_IMAGE_LIST)
        MemoryProviderWrapper.getInstance(context).edit().remove(ARG_IMAGE_LIST)
    }
    return imageList
}
