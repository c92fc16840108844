/*
 * Defines a Room entity keyed on all three columns, so rows clash only when every value matches.
 */
package com.daldaren.component.commonlib.db.room.entity

import androidx.room.Entity

/**
 * @description <br>x_msgid缓存
 */
@Entity(
    primaryKeys = ["fromUsername", "x_msgid", "type"]
)
data class TempXmsgId(
    var fromUsername: String,
    var x_msgid: String,
    var type: String
)
