/*
 * Fetches the home tab configuration from the server, parses it and applies it to local settings.
 * fetchTabsData runs fetchConfig and parseConfig on an IO coroutine, then switches to the main
 * thread for applyConfig. applyConfig stores the raw JSON under "home_tab" with its version,
 * updates URL settings, shows a sandbox toast, saves the internal app list, starts the zip
 * download, clears image caches when the version is newer, and preloads tab icons. parseConfig
 * itself also writes several URLs and message menu items, so every successful parse, including
 * each read of cachedConfig, repeats those writes.
 */
package com.caldavex.home

import android.content.Context
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.daldaren.basicres.eventbus.BusEventZipRnReady
import com.daldaren.component.commonlib.MyApplication
import com.daldaren.component.commonlib.api.InternalApps
import com.daldaren.component.commonlib.api.Request
import com.daldaren.component.commonlib.http.AsyncTaskMgr
import com.daldaren.component.commonlib.http.JsonHttpClient
import com.daldaren.component.commonlib.httprequest.AccessPoint
import com.daldaren.component.commonlib.interfaces.OnMenuItemClickListener
import com.daldaren.component.commonlib.manager.HttpUrlConfig
import com.daldaren.component.commonlib.manager.IMPluginManager
import com.daldaren.component.commonlib.utils.DomainPreference
import com.daldaren.component.commonlib.utils.JsonHelper
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.PreferencesWrapper
import com.daldaren.component.commonlib.utils.ToastHelper
import com.daldaren.yuntongxun.sdk.config.CommonConfig
import com.daldaren.yuntongxun.sdk.home.BusEventZipSiteReady
import com.caldavex.R
import com.caldavex.api.HomeConfigData
import com.caldavex.api.HomeTabData
import com.caldavex.db.entity.TVersion
import com.caldavex.utils.ConstantConfig
import com.nostra13.universalimageloader.core.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * <p/>当前类注释:拉取后台的 tabs 配置信息
 */
class HomeConfig {

    /**
     * Builds a Request from the context, serializes it to JSON and posts it to getTabsUrl through
     * the shared JsonHttpClient. It returns the raw response body unparsed; fetchTabsData calls it
     * from an IO coroutine and hands the result to parseConfig.
     */
    suspend fun fetchConfig(context: Context?): String? {
        val request = Request(context)
        val client = JsonHttpClient.getSharedInstance()
        val point = AccessPoint(getTabsUrl(context), JsonHttpClient.RequestType.POST)
        val json = JsonHelper.toJson(request)
        val response = client.request2(point, json)
        return response.json
    }

    companion object {
        const val TAG = "HomeConfig"

        const val DEFAULT_INDEX = 0

        @JvmStatic
        private fun getBaseUrl(context: Context?): String {
            val scheme = DomainPreference.getHttpScheme(context)
            return scheme + "dev." + ConstantConfig.httpDomain + "/cache"
        }

        /**
         * 获取 tabs 信息的 url.
         */
        @JvmStatic
        fun getTabsUrl(context: Context?): String {
            return getBaseUrl(context) + "/plat/getTabsByGuid/" + ConstantConfig.httpHomeConfig
        }

        /**
         * 获取 js 域名数据的 url
         */
        @JvmStatic
        fun getJsDomainsUrl(context: Context?): String {
            return getBaseUrl(context) + "/plat/getJsDomainsByGuid/" + ConstantConfig.httpHomeConfig
        }

        /**
         * Unlike the other URL builders, this one takes its domain from
         * DomainPreference.getDomainSuffix and adds no "/cache" segment.
         */
        @JvmStatic
        fun getInformUrl(context: Context?): String {
            return DomainPreference.getHttpScheme(context) +
                    "dev." + DomainPreference.getDomainSuffix(context) +
                    "/plat/getInformByGuid/" + ConstantConfig.httpHomeConfig
        }

        /**
         * Also has no "/cache" segment, and always ends with a fixed "/0" after the guid.
         */
        @JvmStatic
        fun getUrlByTypeUrl(context: Context?): String {
            return DomainPreference.getHttpScheme(context) + "dev." + ConstantConfig.httpDomain +
                    "/plat/getUrlByGuidAndType/" + ConstantConfig.httpHomeConfig + "/0"
        }

        /**
         * Reads the "home_tab" row that applyConfig writes. It returns null when there is no row
         * or the content is empty. Otherwise it goes through parseConfig, so each read also
         * re-applies the cached URLs and menu items.
         */
        @JvmStatic
        val cachedConfig: HomeConfigData?
            get() {
                val version = TVersion.query("home_tab")
                return if (version != null && !TextUtils.isEmpty(version.content))
                    parseConfig(version.content)
                else
                    null
            }

        @JvmStatic
        fun getAdUrl(context: Context?): String {
            return getBaseUrl(context) + "/plat/getAdByGuid/" + ConstantConfig.httpHomeConfig
        }

        /**
         * 解析配置 json, 并缓存其中的 url 地址
         */
        @JvmStatic
        fun parseConfig(data: String?): HomeConfigData? {
            // A null or unparsable string yields null here; then nothing is cached and null is
            // returned.
            val result = HomeConfigData.parseJsonString(data)
            if (result != null) {
                // These setters receive changePwdUrl, registerUrl and resetPwdUrl respectively, on
                // every non-null parse.
                HttpUrlConfig.getInstance(MyApplication.getApplication().context)
                        .setQuaternaryUrl(result.changePwdUrl)
                HttpUrlConfig.getInstance(MyApplication.getApplication().context)
                        .setCachedOrgSelectUrl(result.registerUrl)
                HttpUrlConfig.getInstance(MyApplication.getApplication().context)
                        .setCachedOrgUrl(result.resetPwdUrl)
                // Uses the listener assigned at parse time, so replacing menuItemClickListener
                // only affects later parses.
                IMPluginManager.getManager(MyApplication.getApplication().context).setMenuItems(result.msgTypes, menuItemClickListener)
            }

            /** 解析每个 tab 的参数 */
            if (result != null && result.tabs != null && result.tabs.size > 0) {
                // Converts each tab's raw param string into paramData; a null or empty tab list is
                // left untouched.
                for (item in result.tabs!!) {
                    item.paramData = HomeTabData.Params.parse(item.param)
                }
            }
            return result
        }

        var menuItemClickListener: OnMenuItemClickListener = MessageMenuItemClickListener()

        @JvmStatic
        fun fetchTabsData(activity: AppCompatActivity, callback: AsyncTaskMgr.ConsumerCallback<HomeConfigData>?,
                          notify: Boolean) {
            // GlobalScope is not tied to the activity's lifecycle, so the activity stays
            // referenced until both the network call and the main-thread block finish.
            GlobalScope.launch(Dispatchers.IO) {
                val jsonConfig = HomeConfig().fetchConfig(activity)

                Log.w(TAG, "json:$jsonConfig")

                // Parsing runs on the IO thread, so the URL and menu writes inside parseConfig
                // happen off the main thread.
                val config = parseConfig(jsonConfig)

                /** 此部分代码在主线程中执行 */
                withContext(Dispatchers.Main) {
                    // The callback gets the config only when applyConfig returns true, meaning the
                    // config is non-null and the JSON is non-empty; otherwise it gets null.
                    // onComplete follows in both cases.
                    if (applyConfig(activity, jsonConfig, config, notify)) {
                        callback?.onReceived(config)
                    } else {
                        callback?.onReceived(null)
                    }
                    callback?.onComplete()
                }
            }
        }

        /**
         * 异步的请求, 在数据请求回来后, 经过[parseConfig]方法解析后再进入本方法.
         * 解析中有对 Url 地址做缓存.
         *
         * @param config 是解析后的[HomeConfigData]数据, 有可能是一个有效的数据, 也有可能是 null, 结果不确定<br></br>
         * 本方法, 只有在一定为 null 的情况下才返回 false, 其余任何可能情况下都返回 true.
         *
         * @return 有数据的返回 true, 无数据 null 返回 false
         */
        private fun applyConfig(activity: AppCompatActivity, json: String?, config: HomeConfigData?, notify: Boolean): Boolean {
            // Both checks are needed because the stored row holds the raw JSON, and an empty
            // string would make cachedConfig return null later.
            if (config != null && !TextUtils.isEmpty(json)) {
                // The old version is read before the upsert below; reading it afterwards would
                // compare the new version with itself.
                val oldVersion = ConfigMgr.getInstance().getVersionNumber("home_tab")
                /**保存数据版本号，用于比较*/
                TVersion.upsert("home_tab", config.version, json, null)

                HttpUrlConfig.getInstance(activity).orgSelectUrl = config.orgSelectUrl
                HttpUrlConfig.getInstance(activity).orgUrl = config.orgUrl

                showSandBoxToast(activity, config.sandbox)

                saveInternalApps(activity, config)

                // For example, stored 3 and received 4 gives true, while equal versions give
                // false. The flag stays on the config that the callback receives.
                config.isNewVersion = oldVersion < config.version

                fetchZipContent(activity, config, config.isNewVersion, notify)

                /** 如果是新版配置, 则清除图片的所有缓存 */
                if (config.isNewVersion) {
                    clearImageCache()
                }

                /** 提前下载图片 */
                val preloadTabs = config.tabs
                if (preloadTabs != null) {
                    // Icons load synchronously on a separate IO coroutine to warm ImageLoader's
                    // cache. This launch happens after clearImageCache has returned, so a new
                    // version's icons are fetched after the clear.
                    GlobalScope.launch(Dispatchers.IO) {
                        for (tab in preloadTabs) {
                            if (!TextUtils.isEmpty(tab.selIcon)) {
                                ImageLoader.getInstance().loadImageSync(tab.selIcon)
                            }
                            if (!TextUtils.isEmpty(tab.unselIcon)) {
                                ImageLoader.getInstance().loadImageSync(tab.unselIcon)
                            }
                        }
                    }
                }
            } else {
                return false
            }
            return true
        }

        /**
         * 显示沙盒环境的提示
         */
        private fun showSandBoxToast(activity: AppCompatActivity, sandbox: Boolean) {
            // applyConfig already runs on the main thread, so runOnUiThread executes the toast
            // immediately here.
            if (sandbox) {
                activity.runOnUiThread {
                    ToastHelper.show(MyApplication.getApplication().context, R.string.is_sandbox)
                }
            }
        }

        /**
         * 仅保存本企业自己的应用;
         */
        private fun saveInternalApps(context: Context, config: HomeConfigData) {
            // Only the first tab with isMe and a non-empty param is saved; the break ignores any
            // later matches.
            if (config.tabs != null && config.tabs!!.size > 0) {
                for (item in config.tabs!!) {
                    if (item.isMe && !TextUtils.isEmpty(item.param)) {
                        CommonConfig.Mine.saveApps("internal_apps_list", InternalApps.fromJson(item.param))
                        break
                    }
                }
            }
        }

        private fun fetchZipContent(context: Context, config: HomeConfigData?, newVersion: Boolean,
                                    notify: Boolean) {
            /* 在线应用(RN) */
            var tabs: MutableList<HomeTabData>? = null
            // Builds up to two download entries, the RN bundle first and then the enterprise site
            // H5, skipping empty URLs.
            if (config != null &&
                    (!TextUtils.isEmpty(config.androidRnUrl) ||
                            !TextUtils.isEmpty(config.h5Url))
            ) {
                tabs = mutableListOf<HomeTabData>()

                if (!TextUtils.isEmpty(config.androidRnUrl)) {
                    tabs.add(HomeTabData(IHomeTabType.TYPE_RN, null, config.androidRnUrl))
                }
                // 企业站h5
                if (!TextUtils.isEmpty(config.h5Url)) {
                    tabs.add(HomeTabData(IHomeTabType.TYPE_LOCAL_SITE, null, config.h5Url))
                }
            }
            if (tabs != null && tabs.size > 0) {
                // Runs on the Default dispatcher and posts results back on Main, where the
                // preference write and EventBus posts occur.
                GlobalScope.launch(context = Dispatchers.Default) {
                    val result =
                            HomeZipMgr.getInstance().downloadAndUnzip(tabs, newVersion)
                    withContext(Dispatchers.Main) {
                        if (result != null) {
                            for (item in result) {
                                // The bundle path is always stored under "bundle_path", but the
                                // RN-ready event is posted only when notify is true.
                                if (item.endsWith("index.android.jsbundle")) {
                                    PreferencesWrapper.getInstance(context).putString("bundle_path", item)
                                    if (notify) {
                                        EventBus.getDefault().post(BusEventZipRnReady(item))
                                    }
                                } else {
                                    // Each non-bundle path posts a separate BusEventZipSiteReady
                                    // carrying the whole result list, so two such paths produce
                                    // two events.
                                    if (notify) {
                                        EventBus.getDefault().post(BusEventZipSiteReady(result))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Clears both the memory and disk caches, so every image, not only tab icons, is fetched
         * again.
         */
        private fun clearImageCache() {
            ImageLoader.getInstance().clearMemoryCache()
            ImageLoader.getInstance().clearDiskCache()
        }
    }
}
