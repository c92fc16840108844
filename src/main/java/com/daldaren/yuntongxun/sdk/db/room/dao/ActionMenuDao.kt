/*
 * Room DAO for action_menu: inserts replace any row with a conflicting key, lookup by id returns
 * null when no row matches, and rows can be deleted by id.
 */
package com.daldaren.yuntongxun.sdk.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.daldaren.component.commonlib.db.room.entity.ActionMenu

@Dao
interface ActionMenuDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(actionMenu: ActionMenu)

    @Query("SELECT * FROM action_menu WHERE id = :id")
    fun findById(id: String): ActionMenu?


    @Query("DELETE FROM action_menu WHERE id = :id")
    fun deleteById(id: String)

}
