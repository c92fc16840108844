/*
 * HTTP response whose payload is a SessionAttributeList holding ids and nullable top and mute
 * lists.
 */
package com.daldaren.component.commonlib.api.message

import com.daldaren.component.commonlib.api.HttpResponBean
import com.daldaren.component.commonlib.interfaces.IGsonEntity

class SessionAttributeListRespone : HttpResponBean<SessionAttributeListRespone.SessionAttributeList>() {

    inner class SessionAttributeList : IGsonEntity {

        var id: String? = null
        var domain: String? = null
        var userId: String? = null

        /**
         * Internal setters keep assignment inside this module. Gson still fills the fields by
         * reflection.
         */
        var topList: List<String>? = null
            internal set
        var muteList: List<String>? = null
            internal set
    }


}
