/*
 * Open base entity implementing IGsonEntity, with a nullable atList that stays null until it is
 * assigned.
 */
package com.daldaren.component.commonlib.api

import com.daldaren.component.commonlib.interfaces.IGsonEntity

open class BaseAtBean : IGsonEntity {
    var atList: ArrayList<String>? = null
}
