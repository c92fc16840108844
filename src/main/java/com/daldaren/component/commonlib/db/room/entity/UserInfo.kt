/*
 * Defines a Room entity holding one string value per string id.
 */
package com.daldaren.component.commonlib.db.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class UserInfo(
    @PrimaryKey var id: String,
    var value: String
)
