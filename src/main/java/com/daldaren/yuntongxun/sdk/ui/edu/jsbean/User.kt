/*
 * Plain data holder for a non-null name, age and address.
 */
package com.daldaren.yuntongxun.sdk.ui.edu.jsbean

import com.daldaren.component.commonlib.interfaces.IGsonEntity

data class User (
        var name: String,
        var age: Int,
        var address: String
): IGsonEntity
