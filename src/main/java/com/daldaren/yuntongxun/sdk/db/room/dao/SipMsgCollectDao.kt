/*
 * Room DAO for message_collect: single and batch inserts replace conflicting rows, deletes work by
 * entity, by id or on all rows, and reads come as LiveData that re-emits on table changes or as a
 * one-off list.
 */
package com.daldaren.yuntongxun.sdk.db.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.daldaren.component.commonlib.db.room.entity.SipMsgCollect

@Dao
interface SipMsgCollectDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(sipMsgCollect: SipMsgCollect)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(sipMsgCollectList: List<SipMsgCollect>)

    @Delete
    fun delete(sipMsgCollectList: List<SipMsgCollect>)

    @Query("DELETE FROM message_collect")
    fun deleteAll()

    @Query("DELETE FROM message_collect WHERE id = :id")
    fun deleteById(id: String)

    @Query("SELECT * FROM message_collect ORDER by collect_time DESC")
    fun observeAll(): LiveData<List<SipMsgCollect>>

    @Query("SELECT * FROM message_collect WHERE id = :id")
    fun observeById(id: String): LiveData<SipMsgCollect>?

    @Query("SELECT * FROM message_collect ORDER by collect_time DESC")
    fun getAll(): List<SipMsgCollect>


}
