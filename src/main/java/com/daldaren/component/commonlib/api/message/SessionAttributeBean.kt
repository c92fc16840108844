/*
 * Gson entity that describes a session attribute by session, domain, user and type, with a cancel
 * flag that defaults to false.
 */
package com.daldaren.component.commonlib.api.message

import com.daldaren.component.commonlib.interfaces.IGsonEntity

class SessionAttributeBean :IGsonEntity{

    var sessionId: String? = null
    var domain: String? = null
    var userId: String? = null
    var type: String? = null

    /**
     *  取消标记
     * */
    var cancel: Boolean = false

    companion object {
        var TOP = "TOP"
        var NO_ACCEPT = "NO_ACCEPT"
    }
}
