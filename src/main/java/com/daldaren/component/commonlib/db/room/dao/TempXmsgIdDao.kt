/*
 * Room DAO that looks up, inserts and deletes TempXmsgId rows.
 */
package com.daldaren.component.commonlib.db.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.daldaren.component.commonlib.db.room.entity.TempXmsgId

@Dao
interface TempXmsgIdDao {
    /**
     * Returns a list because the key also spans fromUsername and type, so one x_msgid can match
     * several rows; empty when none match.
     */
    @Query("SELECT * FROM TempXmsgId WHERE x_msgid = :x_msgid")
    fun query(x_msgid: String): List<TempXmsgId>

    /**
     * Room's default ABORT strategy applies, so inserting a row whose three key values already
     * exist throws.
     */
    @Insert
    fun insert(tempXmsgId: TempXmsgId)

    @Delete
    fun delete(tempXmsgId: TempXmsgId)
}
