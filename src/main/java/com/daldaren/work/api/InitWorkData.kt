/*
 * A WorkBaseData that can also carry a nullable list of child WorkBaseData entries.
 */
package com.daldaren.work.api

import com.daldaren.component.commonlib.api.circle.WorkBaseData

open class InitWorkData : WorkBaseData(){
    var detail : List<WorkBaseData>? = null
}
