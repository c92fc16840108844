/*
 * Blocking counterpart of the suspend interface: setters default to logging a warning, while the
 * four getters are abstract, so every implementer must supply its own reads.
 */
package com.daldaren.component.commonlib.manager.inter

import com.daldaren.component.commonlib.utils.Log

interface KVCrossProcessInterfaceBlock {
    /**
     * Implementations call super first to emit this log line, then perform the actual write.
     */
    fun setIntBlock(key: String, value: Int = 0) {
        Log.warn(javaClass.simpleName, "try to block set kv-crossProcess $key : $value")
    }

    fun setStringBlock(key: String, value: String) {
        Log.warn(javaClass.simpleName, "try to block set kv-crossProcess $key : $value")
    }

    fun setLongBlock(key: String, value: Long = 0) {
        Log.warn(javaClass.simpleName, "try to block set kv-crossProcess $key : $value")
    }

    fun setBooleanBlock(key: String, value: Boolean) {
        Log.warn(javaClass.simpleName, "try to block set kv-crossProcess $key : $value")

    }

    /**
     * The defaults when callers omit defaultValue are 0, "", 0 and true.
     */
    fun getIntBlock(key: String, defaultValue: Int = 0): Int

    fun getStringBlock(key: String, defaultValue: String = ""): String

    fun getLongBlock(key: String, defaultValue: Long = 0): Long

    fun getBooleanBlock(key: String, defaultValue: Boolean = true): Boolean

}
