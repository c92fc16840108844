/*
 * Implemented by each config object to name the preferences file holding its keys.
 */
package com.daldaren.yuntongxun.sdk.config

interface SpKeyConfig {

    fun getPreferencesName() : String
}
