/*
 * Holds a share's subject, comment, content, link and image Uri. It can be created empty for Gson,
 * from explicit values, or from an ExternalShareMessage. Every constructor starts imageUri as an
 * empty string. The lateinit strings stay unset until a constructor assigns them.
 */
package com.daldaren.component.commonlib.api.message

import android.text.TextUtils
import com.daldaren.component.commonlib.api.circle.ExternalShareMessage
import com.daldaren.component.commonlib.interfaces.IGsonEntity
import com.daldaren.component.commonlib.utils.JsonHelper
import com.daldaren.component.commonlib.utils.TxtContectUtils

class ShareMessageData : IGsonEntity {

    lateinit var subject: String
    lateinit var comment: String
    lateinit var content: String
    lateinit var link: String

    @JvmField
    var imageUri: String

    constructor() {
        imageUri = ""
    }
    /**
     * This constructor leaves comment unassigned, so reading it throws until it is set. A null
     * imageUri keeps the empty default.
     */
    constructor(subject:String, content:String, link:String, imageUri:String?){
        this.imageUri = ""
        this.subject = subject
        this.content = content
        this.link = link
        if (imageUri != null) {
            this.imageUri = imageUri
        }
    }
    constructor(shareMessage: ExternalShareMessage){
        imageUri = ""
        subject = shareMessage.subject
        comment = shareMessage.comment
        // When text is empty, the subject is parsed instead, so content always comes from one of
        // the two.
        content = if(TextUtils.isEmpty(shareMessage.text)){
            TxtContectUtils.getInstance().parseContent(shareMessage.subject)
        }else{
            TxtContectUtils.getInstance().parseContent(shareMessage.text)
        }
        link = shareMessage.link
        imageUri = ""

    }

    companion object {
        @JvmStatic
        fun parseJsonString(json: String): ShareMessageData? {
            return JsonHelper.fromJson(json, ShareMessageData::class.java)
        }
    }

}
