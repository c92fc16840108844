/*
 * Defines the Room row for the edu_contacts table, which holds contacts, public accounts, groups
 * and mass-message lists keyed by id plus group tag, and a companion object that wraps
 * EduContactsDao in static helpers. Remote data comes in through fetchPublicAccount,
 * updateContactsInternal and updateGroups: each pass stamps its rows with a fresh
 * Constants.nextId() value in _id, fills derived columns such as sort_key and group_sort_key, then
 * inserts or updates through the DAO. Reads return Cursors, entities or single values straight
 * from DAO queries, and callers own any Cursor they receive. Username prefixes (_group_, _mas_,
 * _pa_) and the type code (0 contact, 2 group item, 4 mass item) decide how an id is classified
 * and under which tag a row is filed. updateAllRemoteContactsAndGroups runs the full refresh on an
 * IO coroutine in a fixed order.
 */
package com.daldaren.component.commonlib.db.room.entity

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.os.Bundle
import android.text.TextUtils
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import com.daldaren.component.commonlib.MyApplication
import com.daldaren.component.commonlib.R
import com.daldaren.component.commonlib.api.EduContactsGroup
import com.daldaren.component.commonlib.api.Group
import com.daldaren.component.commonlib.api.NameCard
import com.daldaren.component.commonlib.api.message.SipMessage
import com.daldaren.component.commonlib.http.AsyncTaskMgr
import com.daldaren.component.commonlib.http.ProcessNotifyInterface
import com.daldaren.component.commonlib.httprequest.ContactEM
import com.daldaren.component.commonlib.httprequest.GroupDataEM
import com.daldaren.component.commonlib.interfaces.IGsonEntity
import com.daldaren.component.commonlib.models.CallerInfo
import com.daldaren.component.commonlib.sipapi.SipProfile
import com.daldaren.component.commonlib.sipapi.SipUri
import com.daldaren.component.commonlib.utils.Constants
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper
import com.daldaren.component.commonlib.utils.HttpMessageUtils
import com.daldaren.component.commonlib.utils.JsonHelper
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.PinyinConverter
import com.daldaren.component.commonlib.utils.PreferencesWrapper
import com.daldaren.yuntongxun.sdk.config.CommonConfig
import com.daldaren.yuntongxun.sdk.db.room.dao.EduContactsDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.util.regex.Pattern

/**
 * With the composite key, one id may appear once per group_tag, so a single username can own
 * several rows. Helpers here that look up by id alone, such as getEduContactsById and
 * loadGroupInfo, pass no group tag.
 */
@Entity(tableName = "edu_contacts",
        primaryKeys = ["id", "group_tag"],
        indices = [Index(value = ["id"])])
class EduContacts() : IGsonEntity {

    /**联系人信息username*/
    @ColumnInfo(name = "id")
    lateinit var username: String
    /**联系人姓名*/
    @ColumnInfo(name = "cnName")
    var displayName: String? = null
    /**头像路径*/
    var headUrl: String? = null
    /**内容*/
    var content: String? = null
    /**类型，联系人分组显示(1)、联系人(0)*/
    var type: Int = 0
    /**描述信息*/
    var decs: String? = null
    /**成员*/
    var members: String? = null
    /**名称最后一次修改时间*/
    @ColumnInfo(name = "updateTime")
    var nameLastUpdateTime: Long? = null

    /**
     * updateContactsInternal writes the department list here joined with "-". For example,
     * ["A","B"] becomes "A-B". The value is left untouched when that list is null or empty.
     */
    var depts_gson: String? = null
    /** 是否同步数据库*/
    @ColumnInfo(name = "is_sync")
    var isSync: Boolean = false

    /**
     * PinyinConverter.toSortKey builds this from the display name. updateGroup and updateGroups
     * set it only when the name is non-empty, so a nameless group keeps null.
     */
    var sort_key: String? = null

    /**
     * sDefaultSortBy sorts on this section value first. Groups get "1.11" and mass lists get
     * "1.21". For contacts written by updateContactsInternal it is a copy of groupType.
     */
    var group_sort_key: String? = null
    /**是否删除*/
    @ColumnInfo(name = "is_deleted")
    var deleted: Boolean = false

    /**组标签*/
    @ColumnInfo(name = "group_tag")
    lateinit var groupTag: String

    /**只读 0 可读写 1 只读*/
    @ColumnInfo(name = "read_only")
    var isReadOnly: Boolean = true
    /**是否授权*/
    @ColumnInfo(name = "is_auth")
    var autherized: Int = 0

    /**
     * Copied from Group.admin by the group writers and read back by queryGroupAdmin.
     */
    var admin: String? = null
    /**分组类型 1:公众号 2:个人账号 3:个人朋友*/
    @ColumnInfo(name = "group_type")
    var groupType: String = "2"
    /**
     * Copied from Group.memberCount and read back through the DAO by queryGroupMemCount.
     */
    var group_memberCount: Int = 0

    /**
     * Not persisted. updateContactsInternal flattens it into depts_gson before saving.
     */
    @Ignore
    var department: ArrayList<String>? = null

    /**
     * Not persisted. updateGroup does nothing while this is null, so an instance meant for that
     * method must come from the Context constructor.
     */
    @Ignore
    var mContext: Context? = null

    /**
     * Not part of the key. It holds the batch stamp from Constants.nextId(), which every row
     * written in one sync pass shares. updateGroups hands that stamp to deleteGroup(Int, Int)
     * after its loop.
     */
    var _id: Int = 0

    /**
     * Only stores the context. username and groupTag stay uninitialized, as with the no-arg
     * constructor.
     */
    constructor(context: Context) : this() {
        mContext = context
    }

    /**
     * Copies the number, head URL and display name only when the ContentValues holds them, so
     * absent keys keep the current values. Because username is lateinit, it stays uninitialized if
     * the number key is missing.
     */
    private fun createFromContentValue(args: ContentValues) {
        val number = args.getAsString(EDU_CONTACTS_NUMBER)
        if (number != null) {
            username = number
        }
        val head = args.getAsString(EDU_CONTACTS_DATA2)
        if (head != null) {
            headUrl = head
        }
        val name = args.getAsString(EDU_CONTACTS_DISPLAY_NAME)
        if (name != null) {
            displayName = name
        }
        val lastUpdateTime: Long? = args.getAsLong(EDU_CONTACTS_NAME_LAST_UPDATE_TIME)
        // Zero or negative timestamps count as unset and do not overwrite nameLastUpdateTime.
        if (lastUpdateTime != null && lastUpdateTime > 0L) {
            nameLastUpdateTime = lastUpdateTime
        }
    }

    /**
     * Reads whatever row the cursor is positioned on, so the caller must move it first. The column
     * mapping then follows createFromContentValue.
     */
    private fun createFromDb(c: Cursor) {
        val values = ContentValues()
        DatabaseUtils.cursorRowToContentValues(c, values)
        createFromContentValue(values)
    }

    /**
     * Builds a fresh entity from the Group and writes it with insert, leaving this instance's own
     * fields untouched. It is skipped silently when group, group.id or mContext is null.
     */
    fun updateGroup(group: Group?, type: Int) {
        val contacts = EduContacts()
        if (group != null && group.id != null) {
            val context = mContext
            if (context != null) {
                val converter = PinyinConverter.of(context)
                contacts.username = group.id
                contacts._id = Constants.nextId()
                contacts.nameLastUpdateTime = System.currentTimeMillis()
                contacts.isReadOnly = group.isReadOnly
                contacts.autherized = group.isAuth
                // Worked case: type 2 gives type 2, groupTag "-2", groupType "-1" and
                // group_sort_key "1.11". Type 4 gives 4, "-4", "-3" and "1.21". Any other type
                // leaves groupTag, a primary-key column, uninitialized.
                if (isGroupType(type)) {
                    contacts.type = EDU_CONTACTS_TYPE_GROUP_ITEM
                    contacts.groupTag = EDU_CONTACTS_GROUP_ITEM_SORT_KEY
                    contacts.groupType = EDU_CONTACTS_GROUP_HEAD_SORT_KEY
                    contacts.group_sort_key = EDU_CONTACTS_GROUP_ITEM_SORT
                } else if (isMassType(type)) {
                    contacts.type = EDU_CONTACTS_TYPE_MASS_ITEM
                    contacts.groupTag = EDU_CONTACTS_MASS_ITEM_SORT_KEY
                    contacts.groupType = EDU_CONTACTS_MASS_HEAD_SORT_KEY
                    contacts.group_sort_key = EDU_CONTACTS_MASS_ITEM_SORT
                }
                // sort_key gets the pinyin key. The optional fields below are copied only when the
                // Group has them, so missing ones stay null on the new row.
                if (!TextUtils.isEmpty(group.name)) {
                    contacts.sort_key = converter.toSortKey(group.name, true, true)
                }
                contacts.group_memberCount = group.memberCount
                if (group.name != null) {
                    contacts.displayName = group.name
                }
                if (group.headUrl != null) {
                    contacts.headUrl = group.headUrl
                }
                if (group.admin != null) {
                    contacts.admin = group.admin
                }
                // Stores the string form from getMembersStr rather than the members value itself.
                if (group.members != null) {
                    contacts.members = group.getMembersStr()
                }
                if (group.introduction != null) {
                    contacts.decs = group.introduction
                }
                if (!TextUtils.isEmpty(group.content)) {
                    contacts.content = group.content
                }
                // Routes through updateOrInsertGroup, which only calls insert. No existing row is
                // read first, unlike updateGroups.
                updateOrInsertGroup(contacts)
            }
        }
    }

    /**
     * Sets the row's is_deleted flag to 1 by id through updateGroupRemote. This is a logical
     * delete that keeps the row in the table.
     */
    fun updateGroupDeleted(id: String, type: Int) {
        updateGroupRemote(id, 1)
    }

    fun updateOrInsertGroup(eduContacts: EduContacts) {
        insert(eduContacts)
    }

    /**
     * Static helpers over the table, all reaching the DAO through getDao(). Most DAO calls run on
     * the caller's thread. deleteGroup(String, Int) and updateAllRemoteContactsAndGroups move
     * their work to IO.
     */
    companion object {

        @JvmField
        val IS_AUTH = 1
        @JvmField
        val EDU_CONTACT_GROUP_TYPE = 2
        @JvmField
        val EDU_CONTACT_MASS_TYPE = 4

        /**
         * Cache that getInstance fills on first use.
         */
        @Ignore
        @JvmField
        var sInst: PinyinConverter? = null

        /**
         * Prefixes tested by isGroup, isMass and isPublic. For example, "_group_12" is a group and
         * "_mas_3" is a mass list.
         */
        var GROUP_PREFIX = "_group_"
        var MASS_PREFIX = "_mas_"
        var PUBLIC_PREFIX = "_pa_"
        /**
         * Public-account member ids are "_pa_", then digits, then "-", then letters, digits or
         * underscores, for example "_pa_12-abc".
         */
        var PUBLIC_AC_MEMBER = "(_pa_)[\\d]+-[0-9a-zA-Z_]+"

        var CROSS_CHAR = "-"
        var C_CHAR = "c"
        var C_CROSS_PREFIX = "c_"

        var THIS_FILE = "EduContacts"

        @JvmField
        val EDU_CONTACTS_TABLE_NAME = "edu_contacts"
        @JvmField
        val EDU_CONTACTS_FULL_MEMBERS_NAME = "members_name"
        @JvmField
        val EDU_CURRENT_USERNAME = "current_username"
        /**
         * JSON field that insertCreateGroupOrMassMessage reads to pull the id out of the group id
         * string.
         */
        @JvmField
        var GROUP_MASS_ID = "id"
        var EDU_CONTACTS_CONTACT_ID = "contact_id"

        @JvmField
        val EDU_CONTACTS_ID = "_id"
        @JvmField
        var EDU_CONTACTS_NUMBER = "id"
        @JvmField
        var EDU_CONTACTS_DISPLAY_NAME = "cnName"
        /** 头像路径 */
        @JvmField
        var EDU_CONTACTS_DATA2 = "headUrl"
        @JvmField
        val EDU_CONTACTS_IS_SYNC = "is_sync"
        @JvmField
        val EDU_CONTACTS_GROUP_READ_ONLY = "read_only"

        @JvmField
        val EDU_CONTACTS_IS_AUTH = "is_auth"

        @JvmField
        val EDU_CONTACTS_TYPE = "type"
        @JvmField
        val EDU_GROUP_MEMBER_COUNT = "group_memberCount"
        @JvmField
        var EDU_CONTACTS_MEMBERS = "members"
        @JvmField
        val EDU_CONTACTS_DECS = "decs"
        @JvmField
        val EDU_CONTACTS_DEPT = "depts_gson"
        @JvmField
        val EDU_CONTACTS_ADMIN = "admin"

        /** 本地联系人名称最后一次修改时间 */
        @JvmField
        var EDU_CONTACTS_NAME_LAST_UPDATE_TIME = "updateTime"
        /** 是否删除联系人,默认为否 */
        @JvmField
        val EDU_CONTACTS_IS_DELETED = "is_deleted"
        /** 分组类型 1:公众号 2:个人账号 3:个人朋友 */
        @JvmField
        val EDU_CONTACTS_GROUP_TYPE = "group_type"
        /** 分组标签 */
        @JvmField
        val EDU_CONTACTS_GROUP_TAG = "group_tag"
        /** 分组排序 */
        @JvmField
        val EDU_CONTACTS_GROUP_SORT = "group_sort_key"
        /** 排序键 */
        @JvmField
        val EDU_CONTACTS_SORT_KEY_PRIMARY = "sort_key"
        /**
         * Evaluates to "group_sort_key desc, group_tag desc".
         */
        @JvmField
        val sContactsSortBy = EDU_CONTACTS_GROUP_SORT + " desc, " + EDU_CONTACTS_GROUP_TAG + " desc"
        @JvmField
        val contactsSortby = EDU_CONTACTS_SORT_KEY_PRIMARY + " asc"
        /**
         * Evaluates to "group_sort_key asc, group_tag desc, sort_key asc". Rows sort by section
         * first, then by tag, then by pinyin key within a tag.
         */
        @JvmField
        val sDefaultSortBy = EDU_CONTACTS_GROUP_SORT + " asc, " + EDU_CONTACTS_GROUP_TAG + " desc, " + contactsSortby
        @JvmField
        val EDU_CONTACTS_CONTENT = "content"

        var EDU_CONTACTS_PUBLIC_ACCOUNT_ACCPET_MSG = "accpet_msg"
        /** 联系人类型--分组:1  正常联系人:0 */
        @JvmField
        val EDU_CONTACTS_TYPE_CONTACT = 0         // normal contacts
        @JvmField
        var EDU_CONTACTS_TYPE_GROUP_HEAD = 1        // create group btn
        @JvmField
        var EDU_CONTACTS_TYPE_GROUP_ITEM  = 2       // existed group
        @JvmField
        val EDU_CONTACTS_TYPE_MASS_HEAD  = 3        // create massage btn
        @JvmField
        var EDU_CONTACTS_TYPE_MASS_ITEM   = 4       // existed massage
        @JvmField
        val EDU_CONTACTS_TYPE_PUBLIC_ACCOUNT = 1   // group tag
        @JvmField
        val EDU_CONTACTS_TYPE_PERSONAL_ACCOUNT = 2  // group tag
        @JvmField
        var EDU_CONTACTS_GROUP_TYPE_PUBLIC_ACCOUNT = 1  // group type
        @JvmField
        var EDU_CONTACTS_GROUP_TYPE_PERSONAL_ACCOUNT = 2  // group type
        @JvmField
        var EDU_CONTACTS_GROUP_TYPE_PERSONAL_FRIENDS = 3
        /**
         * These "-n" strings go into group_tag and group_type of group and mass rows. Group items
         * get tag "-2" with group_type "-1", and mass items get "-4" with "-3".
         */
        @JvmField
        var EDU_CONTACTS_GROUP_HEAD_SORT_KEY = "-1"     // group tag
        @JvmField
        var EDU_CONTACTS_GROUP_ITEM_SORT_KEY = "-2"     // group tag
        @JvmField
        var EDU_CONTACTS_MASS_HEAD_SORT_KEY = "-3"      // group tag
        @JvmField
        var EDU_CONTACTS_MASS_ITEM_SORT_KEY = "-4"      // group tag
        /**
         * Decimal strings stored in group_sort_key or group_tag to order sections. 1.11 is groups,
         * 1.21 mass lists, 1.22 the public-account template tag and 1.23 the friend template tag.
         */
        @JvmField
        var EDU_CONTACTS_GROUP_ITEM_SORT= "1.11"        // group tag
        @JvmField
        var EDU_CONTACTS_MASS_ITEM_SORT = "1.21"        // group tag
        @JvmField
        var EDU_CONTACTS_PUBLIC_ACCOUNT_ITEM_SORT = "1.22" // group tag
        @JvmField
        var EDU_CONTACTS_PERSION_ITEM_SORT = "1.23"     // group tag

        /**
         * Compiled once when the companion initializes, so later assignments to PUBLIC_AC_MEMBER
         * do not change what isPublicAccountMember matches.
         */
        var publicAccountMember = Pattern.compile(PUBLIC_AC_MEMBER)

        /**
         * Looks the DAO up again through the application object on every call. The application and
         * its Room database must therefore exist before any helper runs.
         */
        private fun getDao(): EduContactsDao {
            return MyApplication.getApplication().getRoomDatabase().getEduContactsDao()
        }

        @Synchronized
        @JvmStatic fun getInstance(context: Context): PinyinConverter {
            if (sInst == null) {
                sInst = PinyinConverter(context.applicationContext)
            }
            return sInst as PinyinConverter
        }

        @JvmStatic fun loadGroupInfo(id: String): Cursor? {
            return getDao().findCursorById(id)
        }

        /**
         * An empty id returns false before the prefix check.
         */
        @JvmStatic fun isGroup(userName: String): Boolean {
            return !TextUtils.isEmpty(userName) && userName.startsWith(GROUP_PREFIX)
        }

        /**
         * 判断是否为群发消息的发送消息窗口
         */
        @JvmStatic fun isMass(userName: String): Boolean {
            return !TextUtils.isEmpty(userName) && userName.startsWith(MASS_PREFIX)
        }

        @JvmStatic fun isPublic(userName: String): Boolean {
            return !TextUtils.isEmpty(userName) && userName.startsWith(PUBLIC_PREFIX)
        }


        /**
         * The whole string must match. "_pa_12-abc" is a member, while "x_pa_12-abc" and
         * "_pa_ab-c" are not.
         */
        @JvmStatic fun isPublicAccountMember(username: String?): Boolean {
            return null != username && publicAccountMember.matcher(username).matches()
        }

        @JvmStatic fun parsePublicAccountMemberUsername(username: String?): String? {
            try {
                return if (null != username) {
                    // Keeps everything after the first "-", so "_pa_12-abc" gives "abc". With no
                    // "-", indexOf returns -1, the start becomes 0 and the whole string comes
                    // back.
                    username.substring(username.indexOf(CROSS_CHAR) + 1)
                } else null
            } catch (e: Throwable) {
                return null
            }

        }

        /**
         * "c123" counts as static public. "c_1", "c-1" and any name not starting with "c" do not.
         */
        @JvmStatic fun isStaticPublic(userName: String): Boolean {
            return (!TextUtils.isEmpty(userName)
                    && userName.startsWith(C_CHAR)
                    && !userName.contains(CROSS_CHAR)
                    && !userName.startsWith(C_CROSS_PREFIX)
                    )
        }

        /**
         * && binds tighter than ||, so any phone number counts as a person whatever its prefix.
         * The mass, group and public prefix checks apply only to SIP URIs.
         */
        @JvmStatic fun isPerson(userName: String): Boolean {
            return SipUri.isPhoneNumber(userName)
                    || SipUri.isSipUri(userName)
                    && !isMass(userName)
                    && !isGroup(userName)
                    && !isPublic(userName)
        }

        // group persons into groups
        @JvmStatic fun separateAccount(ids: List<String>?): List<List<String>>? {
            // Null or empty input returns null, not an empty list.
            var ret: ArrayList<List<String>>? = null
            if (ids != null && ids.size > 0) {
                ret = ArrayList()
                val users = ArrayList<String>()
                val groups = ArrayList<String>()
                for (id in ids) {
                    // Group and mass ids share one bucket and persons fill the other; ids that are
                    // neither are dropped. The outer list holds users first, then groups, and
                    // leaves out an empty bucket. So ["_group_1", "_mas_2"] yields a single inner
                    // list, and input where nothing matches yields an empty outer list.
                    if (isGroup(id) || isMass(id)) {
                        groups.add(id)
                    } else if (isPerson(id)) {
                        users.add(id)
                    }
                }
                if (users.size > 0) {
                    ret.add(users)
                }
                if (groups.size > 0) {
                    ret.add(groups)
                }
            }
            return ret
        }

        /**
         * The context is not used; the call forwards to the id-based overload.
         */
        @JvmStatic fun deleteGroup(context: Context, userName: String, type: Int) {
            deleteGroup(userName, type)
        }

        /**
         * Deferred: the DAO delete runs on an IO thread after this returns, so a query made right
         * after the call may still see the row. Passing an Int as the first argument selects the
         * stamp-based deleteGroup at the end of this object instead.
         */
        @JvmStatic fun deleteGroup(id: String, type: Int) {
            AsyncTaskMgr.just(1).observeOnIo()
                .subscribe(object : AsyncTaskMgr.ConsumerCallback<Int>() {
                    override fun onReceived(data: Int?) {
                        getDao().deleteByIdAndType(id, type)
                    }
                })
        }

        /**
         * Arguments here are (is_delete, type), whereas loadGroup takes (type, is_delete).
         */
        @JvmStatic fun loadGroups(is_delete: Int, type: Int): Cursor? {
            return getDao().queryNotDeletedByType(is_delete, type)
        }

        @JvmStatic fun loadContacts(type: Int, groupType1: String, groupType2: String): Cursor? {
            return getDao().queryByTypeAndGroupTypes(type, groupType1, groupType2)
        }

        @JvmStatic fun queryPickContacts(type: Int, groupType1: String, groupType2: String): Cursor? {
            return getDao().queryGroupsWithCount(type, groupType1, groupType2)
        }

        /**
         * 从表中获取全部联系人的user name
         *
         */
        @JvmStatic fun getAllContacts(context: Context): ArrayList<String> {
            // Passes contact type 0 and public-account group type "1" to the DAO, then casts the
            // returned list to ArrayList.
            return getDao().findIdsByTypeExcluding(EDU_CONTACTS_TYPE_CONTACT, EDU_CONTACTS_GROUP_TYPE_PUBLIC_ACCOUNT.toString()) as ArrayList<String>
        }

        /**
         * get all contact names
         */
        @JvmStatic fun getAllContactsName(context: Context): ArrayList<String> {
            return getDao().queryNamesByTypeExcluding(EDU_CONTACTS_TYPE_CONTACT, EDU_CONTACTS_GROUP_TYPE_PUBLIC_ACCOUNT.toString()) as ArrayList<String>
        }

        /**
         * 过滤remote contacts数据库中的数据
         */
        @JvmStatic fun filterRemoteContacts(is_delete: Int, group_type: String, type: Int, filter: String): Cursor? {
            // The same filter string is bound to each of the DAO's three filter parameters. The
            // other filter helpers likewise repeat their filter two or three times.
            return getDao().searchContactsByGroupType(is_delete, group_type, type, filter, filter, filter)
        }

        @JvmStatic fun loadFilterContacts(): Cursor? {
            return getDao().queryAll()
        }

        @JvmStatic fun loadFilterContacts(is_delete: Int, group_type: Int, type: Int, filter: String): Cursor? {
            return getDao().searchGroupedContacts(is_delete, group_type, type, filter, filter, filter)
        }

        /**
         * True when the lookup by this id, type 0 and group type "3" returns a non-empty id. A
         * null context or empty username gives false without a query.
         */
        @JvmStatic fun isMyFriend(context: Context?, username: String): Boolean {
            if (context == null || TextUtils.isEmpty(username)) {
                return false
            }
            val value = queryFilteredContact(username, EDU_CONTACTS_TYPE_CONTACT, EDU_CONTACTS_GROUP_TYPE_PERSONAL_FRIENDS.toString())
            return !TextUtils.isEmpty(value)
        }

        @JvmStatic fun updateEduContactsInner(context: Context?, eduContactsList: List<EduContacts>, needClearAvatarCache: Boolean, group_type: Int): Int {
            return updateContactsInternal(context, eduContactsList, needClearAvatarCache, group_type)
        }

        /**
         * Uses the same guard as isMyFriend. Only the first row becomes the NameCard, and the
         * cursor is closed here.
         */
        @JvmStatic fun getNameCardByUsername(context: Context?, username: String): NameCard? {
            if (context == null || TextUtils.isEmpty(username)) {
                return null
            }
            var namecard: NameCard? = null
            val c = queryNameCard(username)
            // On a fresh cursor, moveToNext lands on the first row.
            if (c != null && c.moveToNext()) {
                namecard = NameCard(c)
            }
            c?.close()
            return namecard
        }

        @JvmStatic fun getEduContactsById(id: String): EduContacts? {
            return getDao().findById(id)
        }

        @JvmStatic fun getChildrenCursor(groupName: String): Cursor? {
            return getDao().queryByGroupTag(groupName)
        }

        /**
         * 更新公众号表中数据
         *
         */
        @JvmStatic fun updateEduContactsOnlyPublicAccounts(context: Context?, eduContactsList: List<EduContacts>?) {
            if (context != null && eduContactsList != null) {
                updateContactsInternal(context, eduContactsList, false, EDU_CONTACTS_GROUP_TYPE_PUBLIC_ACCOUNT)
            }
        }

        /**
         * 更新个人朋友表中数据
         *
         */
        @JvmStatic fun updateEduContactsOnlyPersons(context: Context?, eduContactsList: List<EduContacts>?) {
            if (context != null && eduContactsList != null) {
                updateContactsInternal(context, eduContactsList, true, EDU_CONTACTS_GROUP_TYPE_PERSONAL_FRIENDS)
            }
        }

        /**
         * The context only gates the lookup. A null id, null cursor or empty cursor yields null,
         * and a cursor that was obtained is closed before returning.
         */
        @JvmStatic fun getGroupById(context: Context?, id: String?): Group? {
            var group: Group? = null
            if (context != null && id != null) {
                val c = loadGroupInfo(id)
                if (c != null) {
                    if (c.count > 0) {
                        if (c.moveToFirst()) {
                            group = Group(c)
                        }
                    }
                    c.close()
                }
            }
            return group
        }

        // type group or mass
        @JvmStatic fun updateGroups(context: Context?, groupList: List<Group>?, type: Int) {
            // Upserts each remote group or mass list under one new stamp, then hands that stamp
            // with the item type to the stamp-based deleteGroup. A null context skips everything.
            if (context != null) {
                // Every row written in this call shares this value in _id.
                val newVersion = Constants.nextId()
                val converter = PinyinConverter.of(context)
                if (groupList != null) {
                    val size = groupList.size
                    if (size > 0) {
                        for (i in 0 until size) {
                            val group = groupList[i]
                            // members is not taken from the Group here; it is only carried over
                            // from the existing row further down.
                            val contact = EduContacts()
                            contact._id = newVersion
                            contact.deleted = false
                            contact.displayName = group.name
                            contact.username = group.id
                            contact.headUrl = group.headUrl
                            contact.admin = group.admin
                            contact.nameLastUpdateTime = System.currentTimeMillis()
                            contact.autherized = group.isAuth

                            if (isGroupType(type)) {
                                contact.type = EDU_CONTACTS_TYPE_GROUP_ITEM
                                contact.groupTag = EDU_CONTACTS_GROUP_ITEM_SORT_KEY
                                contact.groupType = EDU_CONTACTS_GROUP_HEAD_SORT_KEY
                                contact.group_sort_key = EDU_CONTACTS_GROUP_ITEM_SORT
                            } else if (isMassType(type)) {
                                contact.type = EDU_CONTACTS_TYPE_MASS_ITEM
                                contact.groupTag = EDU_CONTACTS_MASS_ITEM_SORT_KEY
                                contact.groupType = EDU_CONTACTS_MASS_HEAD_SORT_KEY
                                contact.group_sort_key = EDU_CONTACTS_MASS_ITEM_SORT
                            }
                            if (!TextUtils.isEmpty(group.name)) {
                                contact.sort_key = converter.toSortKey(group.name, true, true)
                            }
                            contact.group_memberCount = group.memberCount
                            // Existence is checked by id alone through getGroupById, which builds
                            // a Group from the first matching row.
                            val existed = getGroupById(context, group.id)
                            if (existed == null) {
                                insert(contact)
                            } else {
                                // 保留已有的群成员列表
                                if (!TextUtils.isEmpty(existed.membersStr)) {
                                    // Without this step, the update would write members as null
                                    // and lose the stored member list.
                                    contact.members = existed.membersStr
                                }
                                update(contact)
                            }
                        }
                    }
                    // Runs even for an empty list, because it sits outside the size check; only a
                    // null list skips it. Types other than 2 or 4 skip it as well.
                    if (isGroupType(type)) {
                        deleteGroup(newVersion, EDU_CONTACTS_TYPE_GROUP_ITEM)
                    } else if (isMassType(type)) {
                        deleteGroup(newVersion, EDU_CONTACTS_TYPE_MASS_ITEM)
                    }
                }
            }
        }


        @JvmStatic fun loadPickContact(type: Int, groupType: String): Cursor? {
            return getDao().queryByTypeAndGroupSorted(type, groupType)
        }


        @JvmStatic fun filterPickContacts(type: Int, groupType: String, filter: String): Cursor? {
            return getDao().queryByTypeAndGroupFilter(type, groupType, filter, filter, filter)
        }

        /**
         * 删除EduContacts表中指定分组类型的联系人
         */
        @JvmStatic fun deleteEduContacts(context: Context?, group_type: Int) {
            clearGroupContacts(context, group_type)
        }



        /**
         * Arguments here are (type, is_delete), the reverse of loadMass and loadGroups.
         */
        @JvmStatic fun loadGroup(type: Int, is_delete: Int): Cursor? {
            return getDao().queryActiveByType(type, is_delete)
        }

        /**
         * Makes the same DAO call as loadGroups.
         */
        @JvmStatic fun loadMass(is_delete: Int, type: Int): Cursor? {
            return getDao().queryNotDeletedByType(is_delete, type)
        }

        @JvmStatic fun loadPickGroup(groupType: Int, groupHead: Int): Cursor? {
            return getDao().queryByTypes(groupType, groupHead)
        }

        @JvmStatic fun filterPickGroup(groupType: Int, groupHead: Int, filter: String): Cursor? {
            return getDao().queryByGroupTypeFilter(groupType, groupHead, filter, filter)
        }

        /**
         * filterGroups and filterMass run the same query; only the type argument tells group rows
         * from mass rows.
         */
        @JvmStatic fun filterGroups(is_delete: Int, type: Int, filterContent: String): Cursor? {
            return getDao().searchByTypeAndName(is_delete, type, filterContent, filterContent)
        }

        @JvmStatic fun filterMass(is_delete: Int, type: Int, filterContent: String): Cursor? {
            return getDao().searchByTypeAndName(is_delete, type, filterContent, filterContent)
        }

        /** 查询名片信息 */
        @JvmStatic fun queryNameCard(id: String): Cursor? {
            return getDao().findBasicById(id)
        }

        /**
         * 判断该联系人是否存在
         */
        @JvmStatic fun existContacts(id: String): Boolean {
            // An empty id short-circuits to false inside queryOwnById.
            return !TextUtils.isEmpty(queryOwnById(id))
        }

        /**
         * 判断该群组是否存在
         */
        @JvmStatic fun isGroupOrMassExsist(groupId: String?): Boolean {
            // A null id, null cursor or zero rows give false. The cursor is closed on both paths.
            if (groupId != null) {
                val cursor = loadGroupInfo(groupId) ?: return false
                if (cursor.count > 0) {
                    cursor.close()
                    return true
                }
                cursor.close()
            }
            return false
        }

        @JvmStatic fun isMyFriend(id: String, type: Int, groupType: String): String? {
            return queryFilteredContact(id, type, groupType)
        }

        @JvmStatic fun queryGroupAdmin(id: String): String? {
            return getDao().findAdminById(id)
        }

        @JvmStatic fun queryGroupMemCount(id: String): Int {
            return getDao().getMemberCount(id)
        }

        @JvmStatic fun queryGroupName(id: String): String? {
            return getDao().findNameById(id)
        }

        /**
         * Runs only for a non-null groupId shorter than 50 characters, which must be a JSON object
         * with an "id" field. For example, {"id":"_group_7"} gives "_group_7". Malformed JSON is
         * logged and no message is written.
         */
        @JvmStatic fun insertCreateGroupOrMassMessage(
                context: Context, groupId: String?, groupName: String, createAction: Int, videoBundle: Bundle?) {
            // 创建群组添加提示信息
            if (groupId != null && groupId.length < 50) {
                var id = ""
                try {
                    id = JSONObject(groupId).getString(GROUP_MASS_ID)
                } catch (e: JSONException) {
                    Log.logException("", "", e)
                    return
                }

                insertGroupNotify(context, id, groupName, createAction, videoBundle)
            }
        }

        /**
         * Saves groupName as the profile's cnname and builds the SIP URI for the id, using
         * groupName as display name when it is non-empty. It then inserts a sent "text/info"
         * message that carries the invite notice.
         */
        private fun insertGroupNotify(
                context: Context, id: String, groupName: String, createAction: Int, videoBundle: Bundle?) {
            val profile = UserProfile.getUserProfileById(id)
            profile.cnname = groupName
            profile.save()

            var groupUri = SipUri.buildUri(SipProfile.getActiveProfile(), id)
            groupUri = if (TextUtils.isEmpty(groupName)) {
                groupUri
            } else {
                SipUri.withDisplayName(groupName, groupUri)
            }
            val format: String
            // Only createAction 1403 selects the group invite text; every other value gets the
            // mass text. Both insert groupName into the resource string.
            if (createAction == 1403) {
                format = String.format(
                        context.getResources().getString(R.string.invite_group_notify), groupName)
            } else {
                format = String.format(
                        context.getResources().getString(R.string.invite_mass_notify), groupName)
            }
            val ctime = System.currentTimeMillis()
            val accountName = SipProfile.getCurrentAccountUsername()
            val message = SipMessage(
                    "SELF", id, "", format, "text/info"
                    , ctime, SipMessage.MESSAGE_TYPE_SENT,
                    groupUri, "", 100, true, null, accountName)
            HttpMessageUtils.insertMessage(context, message)
            // When a video bundle is present, the message screen opens for this id with that
            // bundle.
            if (videoBundle != null) {
                HttpMessageUtils.startMessageActivity(id, null, videoBundle, context)
            } else {
                HttpMessageUtils.deleteMessageById(context, id)
            }
        }

        /**
         * saveOrUpdateContact and updateGroups check for an existing row before choosing between
         * this and update.
         */
        @JvmStatic fun insert(eduContacts: EduContacts): Long {
            return getDao().insert(eduContacts)
        }

        @JvmStatic fun update(eduContacts: EduContacts): Int {
            return getDao().update(eduContacts)
        }

        /**
         * Reads through PreferencesWrapper.getDefault. getLocalVersion and the increase helpers
         * use PreferencesWrapper.of with CommonConfig.UserInfo instead.
         */
        @JvmStatic fun getVersion(context: Context): Long? {
            val pref = PreferencesWrapper.getDefault(context)
            return pref.getLong(CommonConfig.UserInfo.contactsDataVersionKey)
        }

        @JvmStatic fun getLocalVersion(context: Context): Long? {
            val pref = PreferencesWrapper.of(context, CommonConfig.UserInfo)
            return pref.getLong(CommonConfig.UserInfo.contactsDataLocalVersionKey)
        }

        /**
         * Read-modify-write: a stored 5 becomes 6, and 6 is returned. The !! throws if the stored
         * value is null. increaseVersion below does the same for contactsDataVersionKey.
         */
        @JvmStatic fun increaseLocalVersion(context: Context): Long? {
            val pref = PreferencesWrapper.of(context, CommonConfig.UserInfo)
            val local = pref.getLong(CommonConfig.UserInfo.contactsDataLocalVersionKey)!!
            pref.putLong(CommonConfig.UserInfo.contactsDataLocalVersionKey, local + 1)
            return local + 1
        }

        @JvmStatic fun increaseVersion(context: Context): Long? {
            val pref = PreferencesWrapper.of(context, CommonConfig.UserInfo)
            var version = pref.getLong(CommonConfig.UserInfo.contactsDataVersionKey)!!
            pref.putLong(CommonConfig.UserInfo.contactsDataVersionKey, version + 1)
            return version + 1
        }

        /**
         * 清空公众号
         *
         */
        @JvmStatic fun deleteAllPublicAccount(context: Context) {
            clearPublicAccounts(context)
        }

        @JvmStatic fun deleteAllPublicAccount(type: Int, groupType: String) {
            deleteContactsByType(type, groupType)
        }

        /**
         * 查询联系人
         */
        @JvmStatic fun searchContacts(filterContent: String, filter: String, type: Int, groupType: String): Cursor? {
            return getDao().queryByIdOrNameAndGroup(filterContent, filter, type, groupType)
        }

        /**
         * 查询公众号
         */
        @JvmStatic fun searchPublicAccount(filter: String, type: Int, groupType: String, is_delete: String): Cursor? {
            return getDao().queryByTypeGroupAndName(filter, type, groupType, is_delete)
        }

        /**
         * 按条数限制查询公众号
         */
        @JvmStatic fun searchPublicAccountByLimit(filter: String, type: Int, groupType: String, is_delete: String, limit: Int): Cursor? {
            return getDao().queryByTypeGroupAndNameLimited(filter, type, groupType, is_delete, limit)
        }

        /**
         * 按条数限制查询联系人
         */
        @JvmStatic fun searchContactsByLimit(filterContent: String, filter: String, type: Int, groupType: String, groupType1: String, limit: Int): Cursor? {
            return getDao().queryByGroupsIdOrNameLimited(filterContent, filter, type, groupType, groupType1, limit)
        }

        @JvmStatic fun searchGroupByLimit(filterContent: String, type: Int, limit: Int): Cursor? {
            return getDao().queryByTypeAndNameLimited(filterContent, type, limit)
        }

        /**
         * 查询群组/群发消息
         */
        @JvmStatic fun searchGroup(filterContent: String, type: Int): Cursor? {
            return getDao().queryByTypeAndName(filterContent, type)
        }

        //逻辑删除
        @JvmStatic fun updateGroup(id: String, is_deleted: Int) {
            updateGroupRemote(id, is_deleted)
        }

        @JvmStatic fun updateGroupMember(groupId: String, mGroupMembers: String) {
            getDao().updateMembers(groupId, mGroupMembers)
        }

        /**
         * Returns at once while a coroutine on Dispatchers.IO runs five steps in order: nickname,
         * contacts, public accounts, groups (type 2), then mass lists (type 4).
         */
        @JvmStatic fun updateAllRemoteContactsAndGroups(context: Context) {
            GlobalScope.launch(Dispatchers.IO) {
                val profile = SipProfile.getActiveProfile()
                CallerInfo.getNickNameFromRemote(context, profile.username)
                ContactEM.getInstance().syncContacts(context)
                fetchPublicAccount(context)
                GroupDataEM.sharedInstance.getGroupOrMassDataList(context, EDU_CONTACTS_TYPE_GROUP_ITEM)
                GroupDataEM.sharedInstance.getGroupOrMassDataList(context, EDU_CONTACTS_TYPE_MASS_ITEM)
            }
        }

        @JvmStatic fun updateOrInsertEduContact(context: Context, id: String, eduContacts: EduContacts) {
            saveOrUpdateContact(context, id, eduContacts)
        }

        /**
         * Template for a public-account row: type 0, groupType "1" and groupTag "1.22". username
         * stays uninitialized and must be set before saving, because it is a key column.
         */
        @JvmStatic fun getPublicAccountCV(): EduContacts {
            val contacts = EduContacts()
            contacts.type = EduContacts.EDU_CONTACTS_TYPE_CONTACT
            contacts.groupType = EduContacts.EDU_CONTACTS_GROUP_TYPE_PUBLIC_ACCOUNT.toString() + ""
            contacts.groupTag = EduContacts.EDU_CONTACTS_PUBLIC_ACCOUNT_ITEM_SORT
            contacts.nameLastUpdateTime = System.currentTimeMillis()
            return contacts
        }

        /**
         * Same as getPublicAccountCV, but with groupType "3" and groupTag "1.23".
         */
        @JvmStatic fun getFriendCV(): EduContacts {
            val contacts = EduContacts()
            contacts.type = EduContacts.EDU_CONTACTS_TYPE_CONTACT
            contacts.groupType = EduContacts.EDU_CONTACTS_GROUP_TYPE_PERSONAL_FRIENDS.toString() + ""
            contacts.groupTag = EduContacts.EDU_CONTACTS_PERSION_ITEM_SORT
            contacts.nameLastUpdateTime = System.currentTimeMillis()
            return contacts
        }

        /**
         * A null context or id returns 0 without a query.
         */
        @JvmStatic fun getGroupOrMassMemberCount(context: Context?, groupId: String?): Int {
            return if (context != null && groupId != null) {
                queryGroupMemCount(groupId)
            } else 0
        }

        @JvmStatic fun getPublicAccount(context: Context) {
            fetchPublicAccount(context)
        }

        @JvmStatic fun deleteContact(id: String): Int {
            return getDao().deleteById(id)
        }

        /**
         * 是否是群组
         */
        @JvmStatic fun isGroupType(type: Int): Boolean {
            // Type 2 is an existing group row, 4 an existing mass row and 1 the create-group
            // entry. These checks compare type codes, not username prefixes.
            return type == EDU_CONTACTS_TYPE_GROUP_ITEM
        }

        /**
         * 是否是群发
         */
        @JvmStatic fun isMassType(type: Int): Boolean {
            return type == EDU_CONTACTS_TYPE_MASS_ITEM
        }

        /**
         * 是否是创建按钮
         */
        @JvmStatic fun isCreateGroup(type: Int): Boolean {
            return type == EDU_CONTACTS_TYPE_GROUP_HEAD
        }

        //清空公众号
        @JvmStatic private fun clearPublicAccounts(context: Context?) {
            // Deletes rows of type 0 under group type "1" through deleteAllByTypeAndGroup; the
            // context is not used.
            deleteContactsByType(EDU_CONTACTS_TYPE_CONTACT, EDU_CONTACTS_GROUP_TYPE_PUBLIC_ACCOUNT.toString())
        }

        //获取公众号列表
        @JvmStatic private fun fetchPublicAccount(context: Context) {
            // A successful response is parsed as EduContactsGroup. The failure and completion
            // callbacks do nothing.
            ContactEM.requestContactsFallback(context, object : ProcessNotifyInterface {
                override fun onSuccess(content: String) {
                    val eduContactsGroup = JsonHelper.fromJson(content, EduContactsGroup::class.java)
                    Log.warn(THIS_FILE, "" + eduContactsGroup)

                    var eduContactsList:ArrayList<EduContacts>? = null
                    if (eduContactsGroup != null) {
                        // Old public accounts are removed only after the response parses to a
                        // non-null object. If parsing yields null, the list stays null and
                        // updateEduContactsOnlyPublicAccounts writes nothing.
                        clearPublicAccounts(context)
                        eduContactsList =
                        ArrayList()
                        for (eduContacts in eduContactsGroup.items) {
                            // The response-level tag and type are written onto every item,
                            // replacing whatever each item carried.
                            eduContacts.groupTag = eduContactsGroup.tag
                            eduContacts.groupType = eduContactsGroup.type
                            eduContactsList.add(eduContacts)
                        }
                    }
                    // Exceptions during the write are logged and swallowed, and the rows deleted
                    // above are not restored.
                    try {
                        updateEduContactsOnlyPublicAccounts(context, eduContactsList)
                    } catch (e: Exception) {
                        Log.verbose(THIS_FILE, "get remote contacts failed cause " + e)
                    }

                }

                override fun onFailure(statusCode: Int) {

                }

                override fun onComplete(statusCode: Int, content: String?) {

                }
            })
        }

        /**
         * Replaces all type 0 rows of the given group type. It first deletes them, then saves each
         * list entry under one Constants.nextId() stamp and returns that stamp. The list objects
         * are modified in place.
         */
        @JvmStatic private fun updateContactsInternal(context: Context?, eduContactsList: List<EduContacts>, needClearAvatarCache: Boolean, group_type: Int): Int {
            clearGroupContacts(context, group_type)

            val converter = PinyinConverter.of(context)
            val version = Constants.nextId()

            val size = eduContactsList.size
            for (k in 0..size - 1) {
                val contacts = eduContactsList[k]

                // The public-account path passes false and the persons path passes true, so only
                // persons trigger prefetch for each username.
                if (needClearAvatarCache) {
                    ContactsAsyncHelper.getHelper().prefetch(contacts.username)
                }

                contacts._id = version
                val department = contacts.department
                // ["A","B","C"] becomes "A-B-C", and a single entry is stored as is.
                if (department != null && department.size > 0) {
                    val stringBuffer = StringBuffer()
                    for (i in 0..department.size - 1) {
                        if (i != department.size - 1) {
                            stringBuffer.append(department[i] + "-")
                        } else {
                            stringBuffer.append(department[i])
                        }
                    }
                    contacts.depts_gson = stringBuffer.toString()
                }

                // groupType "2" or "3" sets isFriend, while "1" or "-1" leave it false. Text that
                // does not parse as an Int throws NumberFormatException, which is caught and also
                // gives false.
                var isFriend = false
                try {
                    isFriend = contacts.groupType.toInt() == EDU_CONTACTS_GROUP_TYPE_PERSONAL_ACCOUNT || contacts.groupType.toInt() == EDU_CONTACTS_GROUP_TYPE_PERSONAL_FRIENDS
                } catch (e: NumberFormatException) {
                    isFriend = false
                }

                // isFriend is passed as both boolean flags of toSortKey.
                contacts.sort_key = converter.toSortKey(contacts.displayName, isFriend, isFriend)
                contacts.isSync = false
                contacts.deleted = false
                // Copies groupType, so a friend row gets "3" in group_sort_key.
                contacts.group_sort_key = contacts.groupType
                contacts.nameLastUpdateTime = System.currentTimeMillis()
                saveOrUpdateContact(context, contacts.username, contacts)
            }

            // The return value is the shared _id stamp of this pass; updateEduContactsInner hands
            // it back to its caller.
            return version
        }

        /**
         * Exposes the string "contact_id"; no field of this entity is mapped to that column name.
         */
        @JvmStatic val contactIdColumn: String
            get() = EDU_CONTACTS_CONTACT_ID


        //更新群组或者群发的删除标记
        @JvmStatic private fun updateGroupRemote(id: String, del: Int) {
            // Backs updateGroup(String, Int) and updateGroupDeleted. Rows are flagged through
            // is_deleted, not removed.
            getDao().updateDeletedFlag(id, del)
        }


        @JvmStatic private fun saveOrUpdateContact(context: Context?, username: String, contacts: EduContacts) {
            // This looks up by username alone, while the table key is (id, group_tag). A row found
            // under another tag is not this contact's row, so the contact is inserted.
            val entity = getEduContactsById(username)
            if (entity == null || entity.groupTag != contacts.groupTag) {
                insert(contacts)
            } else {
                update(contacts)
            }
        }


        @JvmStatic private fun deleteContactsByType(type: Int, groupType: String) {
            getDao().deleteAllByTypeAndGroup(type, groupType)
        }

        /**
         * Converts the Int group type to its string form (3 becomes "3") and deletes type 0 rows
         * under it through deleteAllByTypeAndGroupName; the context is not used.
         */
        @JvmStatic private fun clearGroupContacts(context: Context?, groupType: Int) {
            getDao().deleteAllByTypeAndGroupName(EDU_CONTACTS_TYPE_CONTACT, groupType.toString())
        }

        /**
         * Java sees this as getAcceptMsgKey(). The value is the string "accpet_msg", spelled
         * exactly so.
         */
        @JvmStatic @get:JvmName("getAcceptMsgKey")
        val acceptMsgKey: String
            get() = EDU_CONTACTS_PUBLIC_ACCOUNT_ACCPET_MSG


        /**
         * Synchronous, unlike deleteGroup(String, Int). updateGroups calls it with the _id stamp
         * of its pass and the item type.
         */
        @JvmStatic fun deleteGroup(_id: Int, type: Int) {
            getDao().deleteOthersByType(_id, type)
        }

        @JvmStatic private fun queryFilteredContact(id: String, type: Int, Type: String): String? {
            return getDao().findIdByIdTypeGroup(id, type, Type)
        }

        @JvmStatic private fun queryOwnById(id: String): String? {
            // Returns null for an empty id without touching the DAO.
            return if (!TextUtils.isEmpty(id)) getDao().findIdById(id) else null
        }

        //查询公众号联系人
        @JvmStatic fun loadPubAccounts(is_delete: Int, group_type: String, type: Int): Cursor? {
            return getDao().queryByGroupTypeAndType(is_delete, group_type, type)
        }

        @JvmStatic fun filterPubAccounts(is_delete: Int, group_type: String, type: Int, filterContent: String):
                Cursor? {
            return getDao().searchByGroupTypeAndName(is_delete, group_type, type, filterContent, filterContent)
        }

        /**
         * Passes 1, group types "2" and "3", and contact type 0 to countGroupsByTag. Appending ""
         * only turns each number into a String.
         */
        @JvmStatic fun getGroupByTag(): Cursor? {
            return getDao().countGroupsByTag(1, EduContacts.EDU_CONTACTS_GROUP_TYPE_PERSONAL_ACCOUNT.toString() + "",
                    EduContacts.EDU_CONTACTS_GROUP_TYPE_PERSONAL_FRIENDS.toString() + "", EduContacts.EDU_CONTACTS_TYPE_CONTACT)
        }
    }
}
