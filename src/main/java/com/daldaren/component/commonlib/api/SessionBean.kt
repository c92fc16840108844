/*
 * Holds one chat session for serialization; the two-argument constructor sets only lastTime and
 * headUrl, leaving the other fields null.
 */
package com.daldaren.component.commonlib.api

import com.daldaren.component.commonlib.interfaces.IGsonEntity
import java.util.ArrayList

class SessionBean : IGsonEntity {
    var headUrl: String? = null
    var sessionId: String? = null
    var name: String? = null
    var lastTime: Long = 0
    var messageList: ArrayList<WebSyncMsgBean>? = null

    constructor() {}
    constructor(lastTime: Long, headUrl: String?) {
        this.lastTime = lastTime
        this.headUrl = headUrl
    }
}
