/*
 * Holds contact ids and names as two nullable string arrays, listed side by side in the sample
 * above.
 */
package com.daldaren.yuntongxun.sdk.ui.edu.jsbean

import com.daldaren.component.commonlib.interfaces.IGsonEntity

// {"contactIds":["1000000000001","1000000000002"],"contactNames":["00000000001","00000000002"]}
class ContactsBean : IGsonEntity {
    var contactIds: Array<String>? = null
    var contactNames: Array<String>? = null
}
