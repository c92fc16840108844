/*
 * Holds a required h5AppId and an optional authCode; reading h5AppId before anything sets it
 * throws.
 */
package com.daldaren.yuntongxun.sdk.ui.edu.jsbean

import com.daldaren.component.commonlib.interfaces.IGsonEntity

//"data":{"authCode":"AUTH_CODE_PLACEHOLDER","h5AppId":"H5_APP_ID_PLACEHOLDER"}}
class ApiJsBean: IGsonEntity {
    lateinit var h5AppId: String
    var authCode: String? = null
}
