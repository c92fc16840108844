/*
 * Declares suspend key-value access for cross-process storage in which every method has a default
 * body: setters only log the key and value as a warning and store nothing, and getters return
 * fixed values. Implementers override whichever methods they back with real storage.
 */
package com.daldaren.component.commonlib.manager.inter

import com.daldaren.component.commonlib.utils.Log

/**
 * 跨进程的kv存储接口定义
 * 如果要启用block的阻塞kv接口，请继承 KVCrossProcessInterfaceBlock接口即可
 */
interface KVCrossProcessInterface {

    suspend fun setInt(key: String?, value: Int = 0) {
        Log.warn(javaClass.simpleName, "try to set kv-crossProcess $key : $value")
    }

    suspend fun setString(key: String?, value: String) {
        Log.warn(javaClass.simpleName, "try to set kv-crossProcess $key : $value")
    }

    suspend fun setLong(key: String?, value: Long = 0) {
        Log.warn(javaClass.simpleName, "try to set kv-crossProcess $key : $value")
    }

    suspend fun setBoolean(key: String?, value: Boolean) {
        Log.warn(javaClass.simpleName, "try to set kv-crossProcess $key : $value")

    }

    /**
     * Returns 0 whatever key and defaultValue are passed; the other getters likewise return "", 0
     * and true.
     */
    suspend fun getInt(key: String?, defaultValue: Int = 0): Int {
        return 0
    }


    suspend fun getString(key: String?, defaultValue: String = ""): String {

        return ""
    }

    suspend fun getLong(key: String?, defaultValue: Long = 0): Long {
        return 0
    }

    suspend fun getBoolean(key: String?, defaultValue: Boolean = true): Boolean {
        return true
    }


}
