/*
 * Holds network type and data state as nullable strings, matching the sample above.
 */
package com.daldaren.yuntongxun.sdk.ui.edu.jsbean

import com.daldaren.component.commonlib.interfaces.IGsonEntity

//{networkType:"wifi", dataState:"connected"}
class CurrentNetWorkInfo : IGsonEntity {
    var networkType: String? = null
    var dataState: String? = null
}
