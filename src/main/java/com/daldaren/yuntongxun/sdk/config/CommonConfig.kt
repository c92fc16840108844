/*
 * Groups the string keys the app stores in SharedPreferences into nested objects, one per area,
 * and each object implements SpKeyConfig to name the preferences file its keys belong to.
 * Operation and Mine pass their own object to PreferencesWrapper.getInstance, together with keys
 * from that object. Share.Operation keeps one wrapper for the share file. It appends the current
 * SIP account username to every key so that each account gets its own values, and it posts an
 * EventBus event whenever an unread flag is set. Mine stores a list of internal apps as one count
 * key plus index-suffixed keys, and it rebuilds the list from those keys.
 */
package com.daldaren.yuntongxun.sdk.config

import com.daldaren.component.commonlib.MyApplication
import com.daldaren.component.commonlib.api.EventBusEvents
import com.daldaren.component.commonlib.api.InternalApps
import com.daldaren.component.commonlib.home.BusEventMobileOfficeHasUpdate
import com.daldaren.component.commonlib.sipapi.SipProfile
import com.daldaren.component.commonlib.utils.PreferencesWrapper
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

class CommonConfig {

    /**
     * Gives the same name Android uses for an app's default shared preferences file, which is the
     * package name plus "_preferences".
     */
    object Default : SpKeyConfig {
        override fun getPreferencesName(): String {
            return MyApplication.getApplication().context.packageName + "_preferences"
        }
    }

    object Basic : SpKeyConfig {
        @JvmField
        val advancedUserKey = "is_advanced_user"

        @JvmField
        var firstLaunchKey =  "app_is_first_launch"

        @JvmField
        val expendableKey = "is_expendable"

        @JvmField
        val keyboardHeightKey = "key_board_height"

        @JvmField
        val cloudLabelKey = "cloud_label"

        override fun getPreferencesName(): String {
            return "common_basic_preferences"
        }
    }

    object IM : SpKeyConfig {
        @JvmField
        var enterKeySendMsgKey = "enter_key_send_msg"

        @JvmField
        var forbiddenNotifyKey = "nofity_has_forbiddened"

        @JvmField
        val videoRecordQualityKey = "video_record_quality"

        @JvmField
        val qualityHighKey = "quality_high"

        @JvmField
        val qualityNormalKey = "quality_normal"

        @JvmField
        val qualityLowKey = "quality_low"

        @JvmField
        var playAudioEarpieceKey = "play_audio_using_earpiece"

        override fun getPreferencesName(): String {
            return "common_im_preferences"
        }
    }

    object Scan : SpKeyConfig {

        @JvmField
        val tokenLastUpdateKey = "aicard.token.lastupdatetime"

        @JvmField
        val nameCardTokenKey = "name_card_token"

        @JvmField
        val nameCardTokenExpiresKey = "name_card_token_expires_in"

        override fun getPreferencesName(): String {
            return "common_scan_preferences"
        }
    }


    object Share : SpKeyConfig {

        var lastCircleIdKey = "last_circle_id"
        var lastWorkIdKey = "last_work_id"
        var showCircleUnreadKey = "show_circle_unread"
        var showMobileOfficeUnreadKey = "show_mobileoffice_unread"

        object Operation {

            /**
             * Created the first time Operation is touched, using the application context and Share
             * as config; every Operation method then reads and writes through this one wrapper.
             */
            var preferences = PreferencesWrapper.getInstance(MyApplication.getApplication().context, Share)


            @JvmStatic
            fun setLastWorkId(lastWorkId: String) {
                // Appending the username keeps the value per SIP account. For username "u1" the
                // key becomes "last_work_idu1", so after an account switch the methods read a
                // different entry.
                val keyLastId = lastWorkIdKey + SipProfile.getCurrentAccountUsername()
                preferences.setPreferenceStringValue(keyLastId, lastWorkId)
            }

            @JvmStatic
            fun getLastCircleId(): String {
                val keyLastId = lastCircleIdKey + SipProfile.getCurrentAccountUsername()
                return preferences.getPreferenceStringValue(keyLastId)
            }

            @JvmStatic
            fun getLastWorkId(): String {
                val keyLastId = lastWorkIdKey + SipProfile.getCurrentAccountUsername()
                return preferences.getPreferenceStringValue(keyLastId)
            }

            @JvmStatic
            fun isShowMobileOfficeUnread(): Boolean {
                val keyLastId = showMobileOfficeUnreadKey + SipProfile.getCurrentAccountUsername()
                // Reports false when nothing has been stored for this account yet.
                return preferences.getPreferenceBooleanValue(keyLastId, false)
            }

            @JvmStatic
            fun setLastCircleId(lastCircleId: String) {
                val keyLastId = lastCircleIdKey + SipProfile.getCurrentAccountUsername()
                preferences.setPreferenceStringValue(keyLastId, lastCircleId)
            }

            @JvmStatic
            fun isShowCircleUnread(): Boolean {
                val keyCircleUnread = showCircleUnreadKey + SipProfile.getCurrentAccountUsername()
                return preferences.getPreferenceBooleanValue(keyCircleUnread, false)
            }

            @JvmStatic
            fun setShowMobileOfficeUnread(unread: Boolean) {
                val keyWorkUnread = showMobileOfficeUnreadKey + SipProfile.getCurrentAccountUsername()
                preferences.setPreferenceBooleanValue(keyWorkUnread, unread)
                // The flag is written before the event is posted, so a subscriber that reads
                // isShowMobileOfficeUnread back sees the new value.
                EventBus.getDefault().post(BusEventMobileOfficeHasUpdate(unread))
            }

            @JvmStatic
            fun setShowCircleUnread(unread: Boolean) {
                val keyCircleUnread = showCircleUnreadKey + SipProfile.getCurrentAccountUsername()
                preferences.setPreferenceBooleanValue(keyCircleUnread, unread)
                // Same order as the mobile-office flag: store first, then notify circle listeners.
                EventBus.getDefault().post(EventBusEvents.BusEventCircleHasUpdate(unread))
            }
        }

        override fun getPreferencesName(): String {
            return "common_share_preferences"
        }

    }

    object LiveVideo : SpKeyConfig {
        @JvmField
        val liveDecodeHardcodeKey = "live_decode_hardcode"

        override fun getPreferencesName(): String {
            return "common_livevideo_preferences"
        }

    }

    object UserInfo : SpKeyConfig {
        @JvmField
        var lastLoginUsernameKey = "last_login_username"

        @JvmField
        var lastLoginAvatarKey = "last_login_avatar"

        @JvmField
        var contactsDataVersionKey =  "contacts_data_version"

        @JvmField
        var contactsDataLocalVersionKey =  "contacts_data_local_version"

        override fun getPreferencesName(): String {
            return "common_userinfo_preferences"
        }

    }

    object Mine : SpKeyConfig {
        var appsSizeKey = "apps_size"
        var appsNameKeyPrefix = "apps_name_"
        var appsIconUrlKeyPrefix = "apps_iconUrl_"
        var appsUrlKeyPrefix = "apps_url_"
        var appsTypeKeyPrefix = "apps_type_"
        var appsIsGridKeyPrefix = "apps_isGrid_"


        /**
         * Writes apps_size, one shared grid flag and four indexed strings per item; for example,
         * two items give apps_name_0 and apps_name_1. A null or empty response writes nothing and
         * leaves earlier values in place. Entries at indexes beyond a new, smaller count are left
         * behind, but loadApps ignores them because it stops at apps_size.
         */
        @JvmStatic
        fun saveApps(key: String, apps: InternalApps.Response?) {
            val preferencesWrapper = PreferencesWrapper.getInstance(MyApplication.getApplication().context, this)
            if (apps?.items != null && apps.items.size > 0) {
                preferencesWrapper.setPreferenceIntegerValue(appsSizeKey, apps.items.size)
                preferencesWrapper.setPreferenceBooleanValue(appsIsGridKeyPrefix, apps.isGrid)
                val size = apps.items.size
                for (i in 0 until size) {
                    // Removes the caller-supplied key with this index appended. This key is
                    // separate from the apps_* keys written just below.
                    preferencesWrapper.removePreference(key + i)
                    preferencesWrapper.setPreferenceStringValue(appsNameKeyPrefix + i, apps.items[i].name)
                    preferencesWrapper.setPreferenceStringValue(appsIconUrlKeyPrefix + i, apps.items[i].iconUrl)
                    preferencesWrapper.setPreferenceStringValue(appsUrlKeyPrefix + i, apps.items[i].url)
                    preferencesWrapper.setPreferenceStringValue(appsTypeKeyPrefix + i, apps.items[i].type)
                }
            }

        }

        /**
         * Rebuilds the response from the keys saveApps wrote. It always returns a non-null
         * response whose items list is non-null, and the list is empty when no positive count is
         * stored.
         */
        @JvmStatic
        fun loadApps(): InternalApps.Response {
            val preferencesWrapper = PreferencesWrapper.getInstance(MyApplication.getApplication().context, this)
            val apps = InternalApps.Response()
            val items = ArrayList<InternalApps.ItemResponse>()
            items.clear()
            val size = preferencesWrapper.getPreferenceIntegerValue(appsSizeKey)
            // The grid flag is stored under the bare prefix with no index, and it reads as false
            // if it was never saved.
            apps.isGrid = preferencesWrapper.getPreferenceBooleanValue(appsIsGridKeyPrefix, false)
            if (size > 0) {
                for (i in 0 until size) {
                    val itemResponse = InternalApps.ItemResponse()
                    // Missing fields come back as empty strings rather than null.
                    itemResponse.name = preferencesWrapper.getPreferenceStringValueOrDefault(appsNameKeyPrefix + i, "")
                    itemResponse.iconUrl = preferencesWrapper.getPreferenceStringValueOrDefault(appsIconUrlKeyPrefix + i, "")
                    itemResponse.url = preferencesWrapper.getPreferenceStringValueOrDefault(appsUrlKeyPrefix + i, "")
                    itemResponse.type = preferencesWrapper.getPreferenceStringValueOrDefault(appsTypeKeyPrefix + i, "")
                    items.add(itemResponse)
                }
            }
            apps.items = items

            return apps
        }


        override fun getPreferencesName(): String {
            return "common_mine_preferences"
        }


    }


}
