/*
 * Gson entity that wraps a nullable list of SessionBean items.
 */
package com.daldaren.component.commonlib.api

import com.daldaren.component.commonlib.interfaces.IGsonEntity

class WebSyncSessions : IGsonEntity {
    var sessions :ArrayList<SessionBean>? = null
}
