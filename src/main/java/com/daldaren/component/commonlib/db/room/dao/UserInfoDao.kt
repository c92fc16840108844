/*
 * Room DAO for UserInfo rows, giving blocking and suspend forms of the same insert, lookup and
 * delete-by-id queries.
 */
package com.daldaren.component.commonlib.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.daldaren.component.commonlib.db.room.entity.UserInfo

@Dao
interface UserInfoDao{
    /**
     * REPLACE overwrites any row with the same id instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert2(userInfo: UserInfo)

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM UserInfo WHERE id = :key LIMIT 1")
    fun getById2(key: String):UserInfo?

    @Query("DELETE FROM UserInfo WHERE id = :key")
    fun deleteById2(key: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(userInfo: UserInfo)

    /**
     * A null key binds SQL NULL, and id = NULL matches no row, so the result is then null.
     */
    @Query("SELECT * FROM UserInfo WHERE id = :key LIMIT 1")
    suspend fun getById(key: String?): UserInfo?

    @Query("DELETE FROM UserInfo WHERE id = :key")
    suspend fun deleteById(key: String)
}
