/*
 * CallerInfo is a display record for one caller id: name, number, type, avatar, contact URIs and
 * update time. It is parcelable so the companion methods can keep it in the in-memory
 * MemoryProviderWrapper store, keyed by bare user name. A lookup tries that store first, then the
 * Room eduContacts table, and on a full miss starts a group or remote fetch without waiting for
 * it. A successful remote fetch saves a UserProfile and stores an ExpiringLruCacheBean under a
 * prefixed key, so later misses skip the network until that marker expires. Contact rows from the
 * phone fill the store only for numbers that have no cached name.
 */
package com.daldaren.component.commonlib.models

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.ContactsContract
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import com.daldaren.component.commonlib.MyApplication
import com.daldaren.component.commonlib.api.ExpiringLruCacheBean
import com.daldaren.component.commonlib.db.room.entity.EduContacts
import com.daldaren.component.commonlib.db.room.entity.UserProfile
import com.daldaren.component.commonlib.http.JsonHttpResponse
import com.daldaren.component.commonlib.httprequest.ChatMsgEM
import com.daldaren.component.commonlib.httprequest.GroupDataEM
import com.daldaren.component.commonlib.interfaces.IGsonEntity
import com.daldaren.component.commonlib.sharedprovider.MemoryProviderWrapper
import com.daldaren.component.commonlib.sipapi.SipProfile
import com.daldaren.component.commonlib.sipapi.SipUri
import com.daldaren.component.commonlib.utils.JsonHelper
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.PreferencesWrapper
import com.daldaren.component.commonlib.utils.UriUtils
import com.daldaren.yuntongxun.sdk.config.CommonConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CallerInfo : IGsonEntity, Parcelable{
    /**
     * Defaults to an empty string and is never null. The Parcel and ContentValues readers
     * overwrite it only when they read a non-null value.
     */
    @JvmField
    var phoneNumber: String = ""

    /**
     * Holds CALLERINFO_TYPE_LOCAL (0) for records built from phone contacts and
     * CALLERINFO_TYPE_REMOTE (111) for Room or remote records. The default 0 equals LOCAL, so a
     * blank CallerInfo() counts as local in setCallerInfo.
     */
    @JvmField
    var numberType: Int = 0
    @JvmField
    var photoUri: Uri? = null
    @JvmField
    var contactRingtoneUri: Uri? = null
    @JvmField
    var contactContentUri: Uri? = null
    /**
     * Every path in this class that builds a cached record sets this to true, and
     * createFromContentValue sets it regardless of which columns were present.
     */
    @JvmField
    var contactExists = false
    @JvmField
    var personId: Long = 0
    @JvmField
    var name: String? = null
    /**
     * Zero means unset. setCallerInfo fills it with System.currentTimeMillis() by default, and
     * createFromContentValue ignores values that are not positive.
     */
    @JvmField
    var updateTime: Long =0
    @JvmField
    var phoneLabel: String? = null
    @JvmField
    var numberLabel: String? = null

    @JvmField
    var photoId: Long = 0

    /**
     * Defaults to an empty string rather than null. updateUserInfo still handles both null and
     * empty.
     */
    @JvmField
    var avatar : String? = ""
    constructor()

    /**
     * Reads the cursor's current row, so the caller must position the cursor first. Column names
     * must equal the companion key strings such as NUMBER and DISPLAY_NAME.
     */
    constructor(c: Cursor) {
        createFromDb(c)
    }
    /**
     * personId, updateTime, photoId and all URIs keep their defaults (0 or null).
     */
    constructor(name: String?, phoneNumber: String, numberType: Int, contactExists: Boolean) {
        this.name = name
        this.phoneNumber = phoneNumber
        this.numberType = numberType
        this.contactExists = contactExists
    }

    constructor(name: String?, phoneNumber: String, numberType: Int, time:Long, avatar: String?,
                photoUri:Uri?, contactRingtoneUri:Uri?,
                contactContentUri:Uri?, contactExists: Boolean) {
        this.name = name
        this.phoneNumber = phoneNumber
        this.numberType = numberType
        this.contactExists = contactExists
        this.updateTime = time
        this.avatar = avatar
        this.photoUri = photoUri
        this.contactRingtoneUri = contactRingtoneUri
        this.contactContentUri  = contactContentUri
    }

    constructor(name: String?, phoneNumber: String, numberType: Int, time:Long, avatar: String?,
                contactExists: Boolean) {
        this.name = name
        this.phoneNumber = phoneNumber
        this.numberType = numberType
        this.contactExists = contactExists
        this.updateTime = time
        this.avatar = avatar
    }


    /**
     * Returns true only when numberType is 111. The declared Boolean? is never null here.
     */
    fun IsNumberTypeRemote(): Boolean? {
        return numberType == CALLERINFO_TYPE_REMOTE
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding or moving a field
     * must change both places. A byte flag comes before updateTime: 0 means no long follows and
     * updateTime stays 0.
     */
    constructor(items: Parcel) {

        contactExists = items.readByte() != 0.toByte()
        personId = items.readLong()
        name = items.readString()
        updateTime = if (items.readByte() == 0.toByte()) {
            0L
        } else {
            items.readLong()
        }
        // A null string keeps the empty-string default, so phoneNumber never becomes null.
        items.readString()?.let {
            phoneNumber = it
        }
        phoneLabel = items.readString()
        numberType = items.readInt()
        numberLabel = items.readString()
        photoId = items.readLong()
        photoUri = items.readParcelable(Uri::class.java.classLoader)
        avatar = items.readString()
        contactRingtoneUri = items.readParcelable(Uri::class.java.classLoader)
        contactContentUri = items.readParcelable(Uri::class.java.classLoader)
    }

    /**
     * Each key is optional, and a missing or null key leaves that field at its default. For
     * example, UPDATE_TIME of 0 or -1 leaves updateTime at 0.
     */
    private fun createFromContentValue(args: ContentValues) {
        var value: Long


        args.getAsString(NUMBER)?.let {
            phoneNumber = it
        }
        args.getAsInteger(NUMBER_TYPE)?.let {
            numberType = it
        }
        args.getAsString(DISPLAY_NAME)?.let {
            name = it
        }
        args.getAsLong(UPDATE_TIME)?.let {
            if(it>0) {
                value = it
                updateTime = value
            }
        }
        args.getAsString(PHOTO_URI)?.let {
            photoUri =  UriUtils.parse(it)
        }
        args.getAsString(CONTACT_RINGTONE_URI)?.let {
            contactRingtoneUri = UriUtils.parse(it)
        }

        args.getAsString(CONTACT_CONTENT_URI)?.let {
            contactContentUri = UriUtils.parse(it)
        }
        args.getAsString(REMOTE_AVATAR)?.let {
            avatar = it
        }

        contactExists = true
    }

    /**
     * Copies the row into ContentValues so the row is read by column name, not by position.
     */
    private fun createFromDb(c: Cursor) {
        val args = ContentValues()

        DatabaseUtils.cursorRowToContentValues(c, args)
        createFromContentValue(args)
    }

    override fun toString(): String {
        return "CallerInfo{" +
                "name='" + name + '\''.toString() +
                ", phoneNumber='" + phoneNumber + '\''.toString() +
                '}'.toString()
    }
    /**
     * The order here must mirror the Parcel constructor. The byte 1 before updateTime tells the
     * reader that the long follows.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByte((if(contactExists) 1 else 0).toByte())
        dest.writeLong(personId)
        dest.writeString(name)
        dest.writeByte(1.toByte())
        dest.writeLong(updateTime)
        dest.writeString(phoneNumber)
        dest.writeString(phoneLabel)

        dest.writeInt(numberType)
        dest.writeString(numberLabel)
        dest.writeLong(photoId)

        // A null Uri is written as a null marker, and readParcelable then returns null.
        dest.writeParcelable(photoUri, flags)
        dest.writeString(avatar)
        dest.writeParcelable(contactRingtoneUri, flags)
        dest.writeParcelable(contactContentUri, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CALLERINFO_TYPE_LOCAL = 0

        var count: Long? = 0L

        /**
         * Log tag shared by every companion method.
         */
        var THIS_FILE: String = "CallerInfo"

        /**
         * Prefix that keeps the "already queried" marker apart from the record itself. For user
         * "1001" the record key is "1001" and the marker key is "queryedremotecache_1001".
         */
        var QUERYEDREMOTECACHE:String = "queryedremotecache_"

        /**
         * A single instance, which the empty getter returns on every call.
         */
        val EMPTY = CallerInfo()

        @JvmField
        var CALLERINFO_TYPE_REMOTE = 111

        var HAS_STARTED_CALLERINFO = "0a"

        var HAS_STARTED_SEARCH_CONTACTS_BIULD = "0b"

        var HAS_STARTED_LOCAL_CALLERINFO = "0x00c"

        var HAS_OFFLINE = "has_offline"
        /**
         * Required by Parcelable. It rebuilds instances through the Parcel constructor.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CallerInfo> = object : Parcelable.Creator<CallerInfo> {
            override fun createFromParcel(parcel: Parcel): CallerInfo {
                return CallerInfo(parcel)
            }

            override fun newArray(size: Int): Array<CallerInfo?> {
                return arrayOfNulls(size)
            }
        }
        val empty: CallerInfo
            get() = EMPTY


        val hasOfflineKey: String
            get() {
                return HAS_OFFLINE
            }

        val hasStartedCallerInfoKey: String
            get() {
                return HAS_STARTED_CALLERINFO
            }

        val hasStartedLocalCallerInfoKey: String
            get() {
                return HAS_STARTED_LOCAL_CALLERINFO
            }


        val hasStartedSearchContactsBuildKey: String
            get() {
                return HAS_STARTED_SEARCH_CONTACTS_BIULD
            }

        /**
         * Strips userName to its bare form and compares cnName with the cached name,
         * case-sensitively. The profile is saved with cnName only when both are non-empty and they
         * differ. The in-memory record is not changed here. The cache lookup can itself start a
         * remote fetch on a full miss.
         */
        @JvmStatic
        fun cacheUserName(context: Context, userName: String, cnName: String?) {
            if(userName.length  == 0) {
                Log.info(THIS_FILE, "cacheUserName is empty")
                return
            }
            val bareUserName: String = SipUri.getUserName(userName)

            val callerInfo: CallerInfo = getCallerInfoFromCache(context, bareUserName)
            if (!TextUtils.isEmpty(bareUserName) && !TextUtils.isEmpty(cnName)) {
                if (!cnName.equals(callerInfo.name, false)) {
                    val localProfile =
                        UserProfile.getUserProfileById(bareUserName)
                    localProfile.cnname = cnName
                    localProfile.save()
                }
            }
        }
        /**
         * Removes only the record, not the queried marker. A null context or empty name just logs
         * and leaves the store unchanged.
         */
        @JvmStatic
        fun clearCallerInfoCache(ctxt: Context?, userName: String) {
            if (ctxt != null && !TextUtils.isEmpty(userName)) {
                MemoryProviderWrapper.getInstance(ctxt).edit().remove(userName)
            } else {
                Log.info(THIS_FILE, "clearCallerInfoCache " + userName)
            }
        }
        @JvmStatic
        fun clearQueryedRemoteCache(ctxt: Context?, userName: String) {
            if (ctxt != null && !TextUtils.isEmpty(userName)) {
                MemoryProviderWrapper.getInstance(ctxt).edit().remove(QUERYEDREMOTECACHE  + userName)
            }
        }
        /**
         * The ctxt argument is ignored and the application context is always used, which is why
         * callers can pass null. Order of lookup: memory store, then the first Room row for
         * userName, which is then cached under the same key. If both miss, the method returns a
         * fresh placeholder that is not cached. It has name null, numberType 0 and phoneNumber set
         * to userName, so an unknown "1001" shows as "1001".
         */
        @JvmStatic
        fun getCallerInfoFromCache(ctxt: Context?, userName: String): CallerInfo {
            val context = MyApplication.getApplication().context
            var callerInfo = MemoryProviderWrapper.getInstance(
                context
            ).getParcelable(
                userName,
                CallerInfo::class.java
            )
            if (callerInfo == null) {
                val cursor =
                    MyApplication.getApplication().getRoomDatabase().eduContactsDao.findCursorById(userName)
                // If moveToFirst finds no row, callerInfo stays null and the method falls through
                // to the fetch branch. The cursor is closed in both cases.
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // Every Room row becomes a REMOTE record with contactExists true, and its
                        // avatar comes from the DATA2 column.
                        callerInfo = CallerInfo(
                            cursor.getString(
                                cursor
                                    .getColumnIndex(EduContacts.EDU_CONTACTS_DISPLAY_NAME)
                            ),
                            cursor.getString(
                                cursor
                                    .getColumnIndex(EduContacts.EDU_CONTACTS_NUMBER)
                            ),
                            CALLERINFO_TYPE_REMOTE,
                            cursor.getLong(
                                cursor
                                    .getColumnIndex(EduContacts.EDU_CONTACTS_NAME_LAST_UPDATE_TIME)
                            ),
                            cursor.getString(
                                cursor
                                    .getColumnIndex(EduContacts.EDU_CONTACTS_DATA2)
                            ),
                            true

                        )
                        setCallerInfoCache(context, userName, callerInfo)
                    }
                    cursor.close()
                }
            }
            // On a full miss, a group id asks GroupDataEM and any other id without an unexpired
            // queried marker starts a remote fetch on the IO dispatcher. This call does not wait
            // for either, so its result does not reflect the fetch.
            if (callerInfo == null) {
                if(EduContacts.isGroup(userName)) {
                    GroupDataEM.sharedInstance
                        .getGroupData(context, userName, EduContacts.EDU_CONTACTS_TYPE_GROUP_ITEM, null)
                }
                else if (!hasQueryedRemoteCache(context, userName)) {
                    GlobalScope.launch(Dispatchers.IO) {
                        CallerInfo.getNickNameFromRemote(
                            context,
                            userName
                        )
                    }

                }
            }
            // The placeholder is not stored, so each miss for the same id runs the Room query
            // again.
            return callerInfo ?: CallerInfo().apply {
                phoneNumber = userName
            }
        }

        /**
         * Only strips sipUri to a user name. updateTime, ignoreCallerId and isUserName have no
         * effect.
         */
        @Deprecated(
            message = "use",
            replaceWith = ReplaceWith("getCallerInfoFromCache")
        )
        @JvmStatic
        @JvmOverloads
        fun getCallerInfoFromSipUri(context: Context, sipUri: String, updateTime: Long = 0L, ignoreCallerId: Boolean = false, isUserName:Boolean = false): CallerInfo {
            val userName: String = SipUri.getUserName(sipUri)
            return getCallerInfoFromCache(context, userName)
        }

        /**
         * Returns null when the current account has no cached or Room name. On a full miss it may
         * also start a remote fetch.
         */
        @JvmStatic
        fun getCurrentUserCnName(): String? {
            val userName = SipProfile.getCurrentAccountUsername()
            return getName(userName)
        }
        @JvmStatic
        fun getName(userName: String) : String?{
            val info = getCallerInfoFromCache(null, userName)
            return info.name
        }

        @JvmStatic
        @JvmOverloads
        suspend fun getNickNameFromRemote(context: Context, fullUserName: String?): String? {
            val userName = SipUri.getUserName(fullUserName)
            if (userName == null || userName.length == 0) {
                Log.info(THIS_FILE, "getNickNameFromRemote is null")
                return ""
            }

            if (hasQueryedRemoteCache(context, userName)) {
                val info = getCallerInfoFromCache(context, userName)
                return info.name
            }
            var sipProfile = SipProfile.getActiveProfile()
            if (!sipProfile.isValid()) {
                return null
            }
            val chatmsg = ChatMsgEM.ChatMsgRequst()
            chatmsg.username = userName
            val chatMsgRes = ChatMsgEM.sharedInstance.sendChatMsgSuspend(context, chatmsg) as JsonHttpResponse

            if (chatMsgRes.statusCode == 200) {
                var profileJson = chatMsgRes.json
                // A "[]" body is treated as no profile found.
                if (null == profileJson || ("[]" == profileJson)) {
                    return null
                }
                var userProfile = JsonHelper.fromJson(chatMsgRes.json, UserProfile::class.java)
                if (userProfile != null) {
                    Log.warn(THIS_FILE, "sync find nick name from remote : $userName")
                    userProfile.save()
                    setQueryedRemoteCache(context, userName)
                    return userProfile.cnname
                }
            }
            return null
        }


        /**
         * Returns false for a null context, an empty name or no stored marker. Otherwise it
         * returns true while the stored ExpiringLruCacheBean reports that it has not expired.
         */
        @JvmStatic
        fun hasQueryedRemoteCache(ctxt: Context?, userName: String): Boolean {
            if (ctxt != null && !TextUtils.isEmpty(userName)) {
                val cacheBean: Parcelable? = MemoryProviderWrapper.getInstance(ctxt).getParcelable(
                    QUERYEDREMOTECACHE  + userName,
                    ExpiringLruCacheBean::class.java
                )
                if (cacheBean != null) {
                    return !(cacheBean as ExpiringLruCacheBean).isExpired
                }
            }
            return false
        }
        /**
         * Returns null, not an empty list, when context or ids is null or ids is empty. Otherwise
         * it returns one record per id in input order, with unknown ids as placeholders.
         */
        @JvmStatic
        fun queryCallerInfoByUsername(
            context: Context?,
            ids: ArrayList<String>?
        ): ArrayList<CallerInfo>? {
            var list: ArrayList<CallerInfo>? = null
            if (!(context == null || ids == null) && ids.size > 0) {
                list = ArrayList(ids.size)
                for (i in 0..(ids.size - 1)) {
                    val callerInfo: CallerInfo? =
                        getCallerInfoFromSipUri(context, ids[i])
                    if (callerInfo != null) {
                        list.add(callerInfo)
                    }
                }
            }
            return list
        }
        /**
         * Walks the cursor with moveToNext from its current position, so a cursor already on its
         * first row skips that row. Rows without a name or number are skipped. Numbers are keyed
         * after stripSeparators, so "+1 (555) 123-4567" becomes "+15551234567". A record is
         * written only when no name is cached, so names from Room or remote fetches are kept. The
         * cursor stays open and is owned by the caller.
         */
        @JvmStatic
        fun queryLocalContact(context:Context, cursor: Cursor?){
            Log.warn(
                THIS_FILE,
                "contactsCacheLocalBuilder start"
            )
            if (cursor != null) {
                var  photoUri:Uri? = null
                var contactRingtoneUri:Uri? = null
                var contactContentUri :Uri? = null
                try{
                    while (cursor.moveToNext()) {
                        val nickName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                        val phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))

                        if (TextUtils.isEmpty(nickName) || TextUtils.isEmpty(phoneNumber)) {
                            continue
                        }

                        val photoUriStr: String?
                        if (cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI) != -1) {
                            photoUriStr = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI))
                            photoUri = UriUtils.parse(photoUriStr)
                        }

                        if (cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID) != -1) {
                            val conactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))
                            contactContentUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, conactId)

                        }

                        if (cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CUSTOM_RINGTONE) != -1) {
                            val contactRingtoneStr = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CUSTOM_RINGTONE))
                            contactRingtoneUri = UriUtils.parse(contactRingtoneStr)
                        }
                        // A full miss here can start a remote fetch for this number, as in
                        // getCallerInfoFromCache.
                        val nickNameBefor = CallerInfo.getCallerInfoFromCache(context, PhoneNumberUtils.stripSeparators(phoneNumber)).name
                        if(nickNameBefor.isNullOrEmpty()) {
                            // Written as a LOCAL record with an empty avatar and the current time.
                            // ignoreCallerId true makes setCallerInfo replace any existing record.
                            setCallerInfo(
                                context,
                                PhoneNumberUtils.stripSeparators(phoneNumber),
                                nickName, "",
                                photoUri,
                                contactRingtoneUri,
                                contactContentUri,
                                System.currentTimeMillis(),
                                CALLERINFO_TYPE_LOCAL, true
                            )
                        }
                    }
                }catch (e:Exception){

                    // Any exception ends the loop, so rows after the failing one are not cached.
                    Log.logException(THIS_FILE,"Error on contactsCacheBuild messages ", e)
                }finally{
                    // Returns the cursor to its first row so the caller can read it again.
                    cursor.moveToFirst()
                    Log.warn(
                        THIS_FILE,
                        "callerinfo contacts end coast ${System.currentTimeMillis()}"
                    )
                }
            }
            Log.warn(
                THIS_FILE,
                "contactsCacheBuilder end"
            )

        }
        /**
         * Clears both the record and the marker, so the next lookup reads Room again and may fetch
         * remotely.
         */
        @JvmStatic
        fun resetCallerInfoByUserName(context: Context, userName: String) {
            clearCallerInfoCache(context, userName)
            clearQueryedRemoteCache(context, userName)
        }

        /**
         * A null context or an empty name is silently ignored. Otherwise any earlier record under
         * userName is replaced.
         */
        @JvmStatic
        fun setCallerInfoCache(ctxt: Context?, userName: String, callerInfo: CallerInfo) {
            if (ctxt != null && !TextUtils.isEmpty(userName)) {
                MemoryProviderWrapper.getInstance(ctxt).edit().putParcelable(userName, callerInfo)
            }
        }
        /**
         * Stores a new ExpiringLruCacheBean. How long it counts as fresh is decided by that bean's
         * isExpired.
         */
        @JvmStatic
        fun setQueryedRemoteCache(ctxt: Context?, userName: String) {
            if (ctxt != null && !TextUtils.isEmpty(userName)) {
                val expiringLruCacheBean = ExpiringLruCacheBean()
                val memoryProviderWrapper = MemoryProviderWrapper.getInstance(ctxt)
                memoryProviderWrapper.edit().putParcelable(QUERYEDREMOTECACHE + userName, expiringLruCacheBean)
            }
        }

        /**
         * The avatar comes from the current account's record, not from the userName argument.
         * userName is stored only as the last login name, and a null or empty avatar is stored as
         * "".
         */
        @JvmStatic
        fun updateUserInfo(context: Context, userName: String) {
            val sipProfile = SipProfile.getCurrentAccountUsername()
            val callerInfo = getCallerInfoFromCache(context, sipProfile)
            PreferencesWrapper.getInstance(context, CommonConfig.UserInfo).putString(CommonConfig.UserInfo.lastLoginUsernameKey, userName)
            PreferencesWrapper.getInstance(context, CommonConfig.UserInfo).putString(CommonConfig.UserInfo.lastLoginAvatarKey, if(!(callerInfo.avatar.isNullOrEmpty())) callerInfo.avatar!! else "")
            Log.verbose(THIS_FILE, "setLastLoginUsername() lastUsername=$userName" )
        }

        /**
         * With ignoreCallerId true, the record is replaced outright. Otherwise the existing record
         * is read, and a miss yields the placeholder with numberType 0, which counts as LOCAL. A
         * LOCAL record keeps its name and only takes the new avatar and time. So with
         * ignoreCallerId false, a name given for an unknown user is not stored. A REMOTE record is
         * replaced only when cnName is non-empty.
         */
        @JvmStatic
        private fun setCallerInfo(
            context: Context,
            userName: String,
            cnName: String?,
            avatar: String? = null,
            photoUri: Uri? = null,
            contactRingtoneUri: Uri? = null,
            contactContentUri: Uri? = null,
            updateTime: Long = System.currentTimeMillis(),
            type:Int = CALLERINFO_TYPE_REMOTE,
            ignoreCallerId: Boolean = true
        ) {

            if (!TextUtils.isEmpty(userName)) {
                if (ignoreCallerId) {
                    setCallerInfoCache(
                        context,
                        userName,
                        CallerInfo(
                            cnName,
                            userName,
                            type,
                            updateTime,
                            avatar,
                            photoUri,
                            contactRingtoneUri,
                            contactContentUri,
                            true
                        )
                    )
                } else {
                    val callerInfo = getCallerInfoFromCache(context, userName)
                    if (callerInfo.numberType == CALLERINFO_TYPE_LOCAL) {
                        if (callerInfo.numberType == CALLERINFO_TYPE_LOCAL) {
                            callerInfo.avatar = avatar
                            callerInfo.updateTime = updateTime
                            setCallerInfoCache(context, userName, callerInfo)
                        }
                    }
                    else {
                        if (TextUtils.isEmpty(cnName)) {
                                callerInfo.avatar = avatar
                                callerInfo.updateTime = updateTime
                                setCallerInfoCache(context,userName, callerInfo)
                        } else  {
                            setCallerInfoCache(
                                context,
                                userName,
                                CallerInfo(
                                    cnName,
                                    userName,
                                    type,
                                    updateTime,
                                    avatar,
                                    photoUri,
                                    contactRingtoneUri,
                                    contactContentUri,
                                    true
                                )
                            )
                        }
                    }
                }
            }
        }
        /**
         * The keys below are the column names that createFromContentValue reads. A cursor passed
         * to the Cursor constructor must use these same names.
         */
        @JvmField
        var NUMBER = "phoneNumber"
        @JvmField
        var REMOTE_AVATAR = "avatar"
        @JvmField
        var PHOTO_URI = "photoUri"
        @JvmField
        var CONTACT_RINGTONE_URI = "contactRingtoneUri"
        @JvmField
        var CONTACT_CONTENT_URI = "contactContentUri"
        @JvmField
        var NUMBER_TYPE = "numberType"
        @JvmField
        var UPDATE_TIME = "updateTime"
        @JvmField
        var DISPLAY_NAME = "name"
    }
}
