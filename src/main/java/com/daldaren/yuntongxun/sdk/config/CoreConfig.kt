/*
 * Groups app-wide call and UI settings as nested objects that read and write named keys through
 * shared stores. Most values go to KVCrossProcessDbMgr, the mobile-mute flag goes to
 * KVCrossProcessMmapMgr, and the web-online flag goes to MemoryProviderWrapper. Each store is
 * fetched from MyApplication's context on every call. Some setters write on the caller's thread,
 * while others launch a GlobalScope coroutine on Dispatchers.IO, so a read right after one of
 * those may still return the previous value. VoipProxy keeps a current and a previous proxy so
 * that changing the proxy clears the SIP profile.
 */
package com.daldaren.yuntongxun.sdk.config

import android.text.TextUtils
import com.daldaren.component.commonlib.MyApplication
import com.daldaren.component.commonlib.api.WebNativeBean
import com.daldaren.component.commonlib.manager.MyeManager
import com.daldaren.component.commonlib.managerimpl.KVCrossProcessDbMgr
import com.daldaren.component.commonlib.managerimpl.KVCrossProcessMmapMgr
import com.daldaren.component.commonlib.sharedprovider.MemoryProviderWrapper
import com.daldaren.component.commonlib.sipapi.SipProfile
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.PackageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CoreConfig {

    /**
     * Persists one flag under has_already_setup; both methods use the Block variants directly on
     * the caller's thread, unlike the Common setters that hand off to a coroutine.
     */
    object SetupStatus {
        var hasAlreadySetupKey = "has_already_setup"

        /**
         * Returns false when the key has never been written.
         */
        @JvmStatic
        fun isSetupDone(): Boolean {
            val application = MyApplication.getApplication()
            return KVCrossProcessDbMgr.getInstance(application.context)
                .getBooleanBlock(hasAlreadySetupKey, false)
        }

        @JvmStatic
        fun setSetupDone(enabled: Boolean) {
            val application = MyApplication.getApplication()
            KVCrossProcessDbMgr.getInstance(application.context)
                .setBooleanBlock(hasAlreadySetupKey, enabled)
        }
    }

    /**
     * Only supplies the preferences name and key names for SpKeyConfig; nothing here reads or
     * writes a value.
     */
    object Init : SpKeyConfig {

        override fun getPreferencesName(): String =
            "core_init_preferences"

        @JvmField
        var useHttpsKey: String = "use_https"

        @JvmField
        var httpServerKey: String = "http_server"

        @JvmField
        var accountServerKey: String = "account_server"
    }

    companion object {

        /**
         * Each table is an anonymous HashMap subclass filled once in its init block when the
         * companion is first used. Entries in this one are text, so numeric settings such as
         * log_level or the keep-alive intervals must be parsed by whoever reads them.
         */
        @JvmStatic
        val stringSettings = object : HashMap<String, String>() {
            init {
                put("log_level", "3")
                put("stun_server", "")
                put("tls_keep_alive_interval_wifi", "180")
                put("tls_keep_alive_interval_mobile", "120")
            }
        }

        @JvmStatic
        val booleanSettings = object : HashMap<String, Boolean>() {
            init {
                put("keep_awake_incall", false)
                put("lock_wifi", true)
                put("lock_wifi_perfs", false)
                put("use_soft_volume", false)
                put("use_routing_api", false)
                put("use_mode_api", false)
                put("set_audio_generate_tone", true)
                put("use_sgs_call_hack", true)
                put("use_webrtc_hack", false)
                put("do_focus_audio", true)
                put("integrate_with_native_music", false)
                put("auto_connect_bluetooth", false)
                put("auto_connect_speaker", false)
                put("auto_detect_speaker", false)
                put("codecs_per_bandwidth", true)
                put("restart_aud_on_routing_change", false)
                put("setup_audio_before_init", true)
                put("invert_proximity_sensor", false)
                put("use_partial_wake_lock", false)
                put("integrate_with_native_calllogs", false)
                put("integrate_with_native_dialer", false)
                put("integrate_tel_privileged", false)
                put("use_alternate_unlocker", false)
                put("log_use_direct_file", false)
                put("support_multiple_calls", true)
            }
        }

        @JvmStatic
        val floatSettings = object : HashMap<String, Float>() {
            init {
                put("snd_mic_level", 1.2f)
                put("snd_speaker_level", 1.2f)
                put("snd_bt_mic_level", 1.0f)
                put("snd_bt_speaker_level", 1.0f)
                put("snd_stream_level", 8.0f)
            }
        }

        /**
         * Starts with no entries, and nothing in this class adds any.
         */
        @JvmStatic
        val longSettings = object : HashMap<String, Long>() {}

    }

    object Common {
        var autoDownloadKey: String = "auto_download_video_type"

        @JvmField
        val wifiOr34gMode = "wifi_or_34g"

        @JvmField
        var autoDownloadWifiOnlyValue: String = "only_wifi"

        @JvmField
        val neverValue: String = "never"

        var useCircleHeaderKey: String = "use_circle_header"

        /**
         * Evaluated once when Common is first initialized; prefixing the package name gives each
         * package its own key in the mmap store.
         */
        val mobileMuteKey: String = "${PackageUtils.getCurrentPackageName()}.mobile_mute"

        /**
         * Falls back to false when auto_record_calls is unset.
         */
        @JvmStatic
        fun isAutoRecorderCall(): Boolean {
            val application = MyApplication.getApplication()
            return KVCrossProcessDbMgr.getInstance(application.context)
                .getBooleanBlock("auto_record_calls", false)

        }


        @JvmStatic
        fun setAutoRecorderCall(enabled: Boolean) {
            // The method returns before the write runs, and the job is neither awaited nor tied to
            // a lifecycle.
            GlobalScope.launch(Dispatchers.IO) {
                val application = MyApplication.getApplication()
                KVCrossProcessDbMgr.getInstance(application.context)
                    .setBoolean("auto_record_calls", enabled)
            }
        }

        /**
         * No default is passed, so an unset key yields whatever default getBooleanBlock applies.
         */
        @JvmStatic
        fun isIconInStatusBar(): Boolean {
            val application = MyApplication.getApplication()
            return KVCrossProcessDbMgr.getInstance(application.context)
                .getBooleanBlock("icon_in_status_bar")
        }

        @JvmStatic
        fun setIconInStatusBar(enabled: Boolean) {
            GlobalScope.launch(Dispatchers.IO) {
                val application = MyApplication.getApplication()
                KVCrossProcessDbMgr.getInstance(application.context)
                    .setBoolean("icon_in_status_bar", enabled)
            }
        }

        @JvmStatic
        fun setUseCircleHeader(enabled: Boolean) {
            GlobalScope.launch(Dispatchers.IO) {
                val application = MyApplication.getApplication()
                KVCrossProcessDbMgr.getInstance(application.context)
                    .setBoolean(useCircleHeaderKey, enabled)
            }
        }

        @JvmStatic
        fun isUseCircleHeader(): Boolean {
            val application = MyApplication.getApplication()
            return KVCrossProcessDbMgr.getInstance(application.context).getBooleanBlock(useCircleHeaderKey)
        }

        /**
         * This flag lives in KVCrossProcessMmapMgr rather than the Db store and is written on the
         * caller's thread with the Block variant.
         */
        @JvmStatic
        fun setMobileMute(enabled: Boolean) {
            val application = MyApplication.getApplication()
            KVCrossProcessMmapMgr.getInstance(application.context)
                .setBooleanBlock(mobileMuteKey, enabled)
        }

        @JvmStatic
        fun isMobileMute(): Boolean {
            val application = MyApplication.getApplication()
            return KVCrossProcessMmapMgr.getInstance(application.context)
                .getBooleanBlock(mobileMuteKey, false)
        }

        /**
         * Returns the stored mode string rather than a boolean, for example "only_wifi"
         * (autoDownloadWifiOnlyValue) when nothing has been saved.
         */
        @JvmStatic
        fun isVideoAutoDownload(): String {
            val application = MyApplication.getApplication()
            return KVCrossProcessDbMgr.getInstance(application.context)
                .getStringBlock(autoDownloadKey, autoDownloadWifiOnlyValue)

        }

        /**
         * Stores any string unchanged, without checking it against the mode constants above.
         */
        @JvmStatic
        fun setVideoAutoDownload(value: String) {
            GlobalScope.launch(Dispatchers.IO) {
                val application = MyApplication.getApplication()
                KVCrossProcessDbMgr.getInstance(application.context)
                    .setString(autoDownloadKey, value)
            }
        }

        /**
         * Always returns false and reads no storage.
         */
        @JvmStatic
        fun isNeverEnabled(): Boolean {
            return false
        }

        /**
         * Goes to MemoryProviderWrapper under WebNativeBean.ACTION_WEBONLINE; isWebOnline reads
         * the same key with false as its default.
         */
        @JvmStatic
        fun setWebOnline(isOnline: Boolean) {
            val application = MyApplication.getApplication()
            MemoryProviderWrapper.getInstance(application.context).edit().putBoolean(WebNativeBean.ACTION_WEBONLINE, isOnline)
        }

        @JvmStatic
        fun isWebOnline(): Boolean {
            val application = MyApplication.getApplication()
            return MemoryProviderWrapper.getInstance(application.context).getBoolean(WebNativeBean.ACTION_WEBONLINE,false)
        }
    }

    object VoipProxy {
        val tag = VoipProxy::class.java.simpleName

        /**
         * proxyKey holds the current proxy, and oldProxyKey holds the value that checkProxy
         * compares a new proxy against.
         */
        private var proxyKey = "proxy"
        private var oldProxyKey = "old_proxy"

        /**
         * Order matters here: the current value is copied to old_proxy before the new one is
         * written, and checkProxy then compares against it. Example with current "a":
         * setProxy("b") stores old "a" and proxy "b"; checkProxy finds them different, stores old
         * "b" and clears the SIP profile. A second setProxy("b") stores old "b", finds no change
         * and leaves the profile alone.
         */
        @JvmStatic
        fun setProxy(value: String) {
            // When the current proxy is empty, old_proxy keeps whatever it held, so the first
            // proxy after an empty one is compared to an older value.
            if (!TextUtils.isEmpty(getProxy())) {
                saveOldProxy(getProxy())
            }
            val application = MyApplication.getApplication()
            KVCrossProcessDbMgr.getInstance(application.context)
                .setStringBlock(proxyKey, value)
            Log.warn(tag, "newProxy:$value")
            if (checkProxy(value)) {
                MyeManager.getInstance().setSipProfile(null)
            }
        }


        @JvmStatic
        fun getProxy(): String {
            val application = MyApplication.getApplication()
            return KVCrossProcessDbMgr.getInstance(application.context)
                .getStringBlock(proxyKey)
        }

        /**
         * The proxy argument is only logged. The value written is getProxy() at call time, which
         * from setProxy is the pre-write proxy and from checkProxy is the new proxy just stored.
         */
        @JvmStatic
        fun saveOldProxy(proxy: String?) {
            val application = MyApplication.getApplication()
            KVCrossProcessDbMgr.getInstance(application.context)
                .setStringBlock(oldProxyKey, getProxy())
            Log.warn(tag, "oldProxy:$proxy")
        }

        // Returns true when the proxy changed, so the account has to log out and log in again.
        private fun checkProxy(newProxy: String?): Boolean {
            // A reload happens in three cases: empty to non-empty, non-empty to empty, and two
            // different non-empty values. For example, old "a" and new "" gives reload, after
            // which old_proxy becomes "".
            var reload = false
            if (TextUtils.isEmpty(getOldProxy()) && !TextUtils.isEmpty(newProxy)) {
                reload = true
            }
            if (TextUtils.isEmpty(newProxy) && !TextUtils.isEmpty(getOldProxy())) {
                reload = true
            }
            if (!TextUtils.isEmpty(getOldProxy()) && !TextUtils.isEmpty(newProxy) && newProxy != getOldProxy()) {
                reload = true
            }
            Log.warn(tag, "checkProxy oldProxy: ${getOldProxy()} newProxy: $newProxy")
            if (reload) {
                Log.warn(tag, "checkProxy logout and then re-login")
                // Writes the just-stored proxy into old_proxy, so a repeated setProxy with the
                // same value reports no change.
                saveOldProxy(newProxy)
            }
            return reload
        }

        @JvmStatic
        fun getOldProxy(): String? {
            val application = MyApplication.getApplication()
            return KVCrossProcessDbMgr.getInstance(application.context)
                .getStringBlock(oldProxyKey)
        }

    }


}
