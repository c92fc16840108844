/*
 * Holds per-application keys and IDs read from the application meta-data, plus a page map used to
 * look up the main and login pages. loadMetaData must run before any field or getter is read;
 * until then every property is null and both getters return null. The first three keys are
 * assigned on every call. Each later one is set only when its meta-data is non-empty, so an
 * earlier value stays in place otherwise.
 */
package com.daldaren.component.commonlib.utils

import android.content.Context
import android.text.TextUtils
import com.daldaren.component.commonlib.meta.ReadMetaData

/**
 * 项目的基本配置， 每个应用的相对固定的配置
 */

object StaticConstantConfig {
    @JvmStatic
    var baiduApiKey: String? = null
    @JvmStatic
    var wxShareKey: String? = null
    @JvmStatic
    var qqShareKey: String? = null
    @JvmStatic
    var miPushId: String? = null
    @JvmStatic
    var miPushKey: String? = null
    @JvmStatic
    var miPushSecret: String? = null
    @JvmStatic
    var huaweiAppId: String? = null
    @JvmStatic
    var hwPushSecret: String? = null

    /** 动态设置登录页，主页等页面  */
    @JvmStatic
    var modules: HashMap<String, String>? = null

    @JvmStatic
    fun loadMetaData(context: Context) {
        val meta = ReadMetaData.getInstance(context)
        baiduApiKey = meta.getApplicationMeta("com.baidu.lbsapi.API_KEY")
        wxShareKey = meta.getApplicationMeta("wxShareKey")
        // Concatenating with an empty string turns whatever getApplicationMetaValue returns into
        // text, so qqShareKey is never null after this call; for example, a numeric value 123
        // becomes "123".
        qqShareKey = "" + meta.getApplicationMetaValue("qqShareKey")
        // 小米推送的 ID 和 Key 带有一个前缀字符，需去掉
        if (!TextUtils.isEmpty(meta.getApplicationMeta("miPushID"))) {
            // substring(1) drops the first character, so a stored "X123" yields "123"; the isEmpty
            // check ensures at least one character exists to drop.
            miPushId = meta.getApplicationMeta("miPushID").substring(1)
        }
        if (!TextUtils.isEmpty(meta.getApplicationMeta("miPushKey"))) {
            miPushKey = meta.getApplicationMeta("miPushKey").substring(1)
        }
        if (!TextUtils.isEmpty(meta.getApplicationMeta("miPushSecret"))) {
            miPushSecret = meta.getApplicationMeta("miPushSecret")
        }
        if (!TextUtils.isEmpty(meta.getApplicationMetaString("com.huawei.hms.client.appid"))) {
            huaweiAppId = meta.getApplicationMetaString("com.huawei.hms.client.appid")
        }
        if (!TextUtils.isEmpty(meta.getApplicationMetaString("hwPushSecret"))) {
            hwPushSecret = meta.getApplicationMetaString("hwPushSecret")
        }
        if (!TextUtils.isEmpty(meta.getApplicationMeta("modules"))) {
            // The meta-data text is parsed as JSON into a HashMap whose "mainPage" and "loginPage"
            // entries feed the two getters below; the cast is unchecked, so value types are not
            // verified here.
            modules = JsonHelper.fromJson(meta.getApplicationMeta("modules"), HashMap::class.java) as HashMap<String, String>
        }
    }

    /**
     * Returns null both when modules was never loaded and when the map lacks the key.
     */
    @JvmStatic
    fun getMainPage(): String? {
        return modules?.get("mainPage")
    }

    @JvmStatic
    fun getLoginPage(): String? {
        return modules?.get("loginPage")
    }


}
