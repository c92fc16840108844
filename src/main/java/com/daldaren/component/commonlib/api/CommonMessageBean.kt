/*
 * Builder creates the CommonMessageBean as soon as it is constructed. Each with-method writes one
 * field (body, filePath, extInfo, contentType, fileUpload, status) and returns the builder, so
 * calls chain in any order. build returns that same instance, so repeated builds share one object,
 * and later with-calls still change it. Fields never set keep MessageBean's defaults.
 */
package com.daldaren.component.commonlib.api

import android.content.Context
import android.text.TextUtils
import com.daldaren.component.commonlib.pjsip.PjSipService

/**
 *  功能：基础消息实体，通过builder
 */
class CommonMessageBean(pjSipService: PjSipService, callee: String, context: Context) : MessageBean(pjSipService , callee  ,context  ) {

    class Builder constructor(pjSipService: PjSipService, callee: String, context: Context) {
        val bean = CommonMessageBean(pjSipService , callee  , context )


        fun withDbMessageBody(dbMessageBody: String): Builder {
            bean.body=(dbMessageBody)
            return this
        }

        fun withFilePath(mFilePath: String?): Builder {
            // Null or empty paths are ignored and leave filePath unchanged; the !! cannot throw,
            // because TextUtils.isEmpty is true for null.
            if (!TextUtils.isEmpty(mFilePath)) {
                 bean.filePath=( (mFilePath)!!)
            }
            return this
        }

        fun withMimeType(mimeType: String): Builder {
            bean.extInfo=((mimeType))
            return this
        }

        fun withSendMessageBody(sendMessageBody: String): Builder {
            bean.contentType=(sendMessageBody)
            return this
        }

        fun withNeedReply(need: Boolean): Builder {
            bean.fileUpload=(need)
            return this
        }

        fun withData(data: Int): Builder {
            bean.status=(data)
            return this
        }

        fun build(): CommonMessageBean {
            return bean
        }
    }
}
