/*
 * Persists typed key-value pairs as text rows in the Room database returned by
 * RoomAccountDateBase.getInstance, through its userInfoDao. Each typed setter first runs the
 * inherited interface implementation, then stores the value's string form with insert2. Each
 * getter reads the row back and parses it to the requested type, falling back to the default when
 * no row comes back. Suspend variants accept a nullable key and read through getById, while the
 * Block variants take a non-null key and read through getById2. One shared instance comes from
 * getInstance.
 */
package com.daldaren.component.commonlib.managerimpl

import android.content.Context
import com.daldaren.component.commonlib.db.room.RoomAccountDateBase
import com.daldaren.component.commonlib.db.room.entity.UserInfo
import com.daldaren.component.commonlib.manager.inter.KVCrossProcessInterface
import com.daldaren.component.commonlib.manager.inter.KVCrossProcessInterfaceBlock

/**
 * No type tag is stored with a value, so a key written by one setter can be read by any getter;
 * for example setInt("n", 5) stores "5", which getLong("n", 0) returns as 5L.
 */
class KVCrossProcessDbMgr private constructor(context: Context) : KVCrossProcessInterface,
    KVCrossProcessInterfaceBlock {

    var context: Context
    val appContext: Context
    val className: String = this.javaClass.simpleName

    init {
        // Both fields keep the application context instead of the caller's, so the long-lived
        // singleton does not hold a shorter-lived context such as an Activity.
        this.context = context.applicationContext
        this.appContext = context.applicationContext
    }

    override suspend fun setLong(key: String?, value: Long) {
        super.setLong(key, value)
        // A null key skips the database write, although the inherited setLong above has already
        // been called with it.
        key?.let {
            RoomAccountDateBase.getInstance(appContext!!).userInfoDao
                .insert2(UserInfo(key, value.toString()))
        }
    }


    override suspend fun getLong(key: String?, defaultValue: Long): Long {
        // A missing row yields defaultValue, but stored text that is not a decimal number makes
        // toLong throw NumberFormatException; for example "true" written by setBoolean does this.
        return RoomAccountDateBase.getInstance(appContext).userInfoDao.getById(key)?.run {
            value.toLong()
        } ?: defaultValue
    }

    override fun setLongBlock(key: String, value: Long) {
        super.setLongBlock(key, value)
        RoomAccountDateBase.getInstance(appContext).userInfoDao.insert2(UserInfo(key, value.toString()))
    }

    /**
     * Parses the same way as getLong, but the row is read through getById2 with a non-null key.
     */
    override fun getLongBlock(key: String, defaultValue: Long): Long {
        return RoomAccountDateBase.getInstance(appContext).userInfoDao.getById2(key)?.run { value.toLong() }
            ?: defaultValue
    }

    override suspend fun setInt(key: String?, value: Int) {
        super.setInt(key, value)
        key?.let {
            RoomAccountDateBase.getInstance(appContext!!).userInfoDao
                .insert2(UserInfo(key, value.toString()))
        }
    }

    override suspend fun getInt(key: String?, defaultValue: Int): Int {
        // toInt also throws for text outside the Int range, so a value written by setLong("k",
        // 3000000000) cannot be read back here.
        return RoomAccountDateBase.getInstance(appContext).userInfoDao.getById(key)?.run {
            value.toInt()
        } ?: defaultValue
    }

    override fun setIntBlock(key: String, value: Int) {
        super.setIntBlock(key, value)
        RoomAccountDateBase.getInstance(appContext).userInfoDao.insert2(UserInfo(key, value.toString()))
    }

    override fun getIntBlock(key: String, defaultValue: Int): Int {
        return RoomAccountDateBase.getInstance(appContext).userInfoDao.getById2(key)?.run { value.toInt() }
            ?: defaultValue
    }


    override suspend fun setBoolean(key: String?, value: Boolean) {
        super.setBoolean(key, value)
        key?.let {
            RoomAccountDateBase.getInstance(appContext!!).userInfoDao
                .insert2(UserInfo(key, value.toString()))
        }
    }

    override suspend fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        return RoomAccountDateBase.getInstance(appContext).userInfoDao.getById(key)?.run {
            // toBoolean returns true only for "true" in any letter case, so a row holding "1" or
            // "5" reads as false rather than as the default.
            value.toBoolean()
        } ?: defaultValue
    }

    override fun setBooleanBlock(key: String, value: Boolean) {
        super.setBooleanBlock(key, value)
        RoomAccountDateBase.getInstance(appContext).userInfoDao.insert2(UserInfo(key, value.toString()))
    }

    override fun getBooleanBlock(key: String, defaultValue: Boolean): Boolean {
        return RoomAccountDateBase.getInstance(appContext).userInfoDao.getById2(key)?.run {
            value.toBoolean()
        } ?: defaultValue
    }


    override suspend fun setString(key: String?, value: String) {
        super.setString(key, value)
        key?.let {
            RoomAccountDateBase.getInstance(appContext!!).userInfoDao
                .insert2(UserInfo(key, value))
        }
    }

    /**
     * Returns the stored text unparsed, so a value written by any setter comes back in its string
     * form, such as "5" or "false".
     */
    override suspend fun getString(key: String?, defaultValue: String): String {
        return RoomAccountDateBase.getInstance(appContext).userInfoDao.getById(key)?.run {
            value
        } ?: defaultValue
    }

    override fun setStringBlock(key: String, value: String) {
        super.setStringBlock(key, value)
        RoomAccountDateBase.getInstance(appContext).userInfoDao.insert2(UserInfo(key, value))
    }

    override fun getStringBlock(key: String, defalutValue: String): String {
        return RoomAccountDateBase.getInstance(appContext).userInfoDao.getById2(key)?.run {
            value
        } ?: defalutValue
    }

    /**
     * Deletes the row through deleteById2 directly; unlike the setters, no inherited
     * implementation runs first.
     */
    fun remove(key: String) {
        RoomAccountDateBase.getInstance(appContext).userInfoDao.deleteById2(key)
    }

    companion object {
        @Volatile
        private var instance: KVCrossProcessDbMgr? = null

        /**
         * Double-checked locking on the volatile field builds one instance; the application context
         * from the first call is kept and later arguments are ignored.
         */
        fun getInstance(context: Context): KVCrossProcessDbMgr {
            if (instance == null) {
                synchronized(KVCrossProcessDbMgr::class) {
                    if (instance == null) {
                        instance = KVCrossProcessDbMgr(context)
                    }
                }
            }
            // This cannot be null here, because the field is only assigned inside the lock and is
            // never cleared.
            return instance!!
        }
    }
}
