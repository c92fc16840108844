/*
 * Room DAO over the edu_contacts table, whose rows carry a numeric type and a string group_type.
 * Writes use insert, update and targeted DELETE or UPDATE statements. Most reads return a raw
 * Cursor that the caller iterates and must close; a few return single values, lists or an entity.
 * Filters on is_deleted use "!=", so callers pass the flag value to exclude. LIKE parameters are
 * bound exactly as given, so any % wildcards must already be in the argument. Most list queries
 * sort by group_sort_key ascending, then group_tag descending, then sort_key.
 */
package com.daldaren.yuntongxun.sdk.db.room.dao

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.daldaren.component.commonlib.db.room.entity.EduContacts

@Dao
interface EduContactsDao {

    /**
     * With REPLACE, a conflicting row is deleted and the new one inserted. The returned value is
     * the SQLite rowid of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(eduContacts: EduContacts): Long

    /**
     * Matches the row by the entity's primary key and returns the number of rows changed, which is
     * 0 when no row has that key.
     */
    @Update
    fun update(eduContacts: EduContacts): Int

    /**
     * Matches on the id column, not the _id key, and returns how many rows were removed; this can
     * be more than one if several rows share the id.
     */
    @Query("DELETE FROM edu_contacts WHERE id = :id")
    fun deleteById(id: String): Int

    /**
     * In SQL, NULL != value is not true, so rows whose is_deleted is NULL are left out along with
     * the excluded flag value.
     */
    @Query("SELECT _id, id, cnName, headUrl, type, decs, is_auth FROM edu_contacts WHERE type = :type AND is_deleted != :is_delete ORDER BY sort_key asc")
    fun queryActiveByType(type: Int, is_delete: Int): Cursor?

    @Query("SELECT _id, id, cnName, headUrl, type, group_type, sort_key, is_auth, updateTime FROM edu_contacts WHERE is_deleted != :is_deleted AND type = :type AND (cnName like :contentName OR sort_key like :contentSort) ORDER BY group_sort_key asc, group_tag desc, sort_key asc")
    fun searchByTypeAndName(is_deleted: Int, type: Int, contentName: String, contentSort: String): Cursor?

    @Query("SELECT * FROM edu_contacts WHERE is_deleted != :is_deleted AND type = :type ORDER BY group_sort_key asc, group_tag desc, sort_key asc")
    fun queryNotDeletedByType(is_deleted: Int, type: Int): Cursor?

    @Query("SELECT * FROM edu_contacts WHERE is_deleted != :is_deleted AND group_type = :group_type AND type = :type ORDER BY group_sort_key asc, group_tag desc, sort_key asc")
    fun queryByGroupTypeAndType(is_deleted: Int, group_type: String, type: Int): Cursor?

    @Query("SELECT _id, id, cnName, headUrl, type, group_type, depts_gson, is_auth, sort_key, updateTime FROM edu_contacts WHERE is_deleted != :is_deleted AND group_type = :group_type AND type = :type AND ( id like :contentId OR cnName like :contentName OR sort_key like :contentSort ) GROUP BY id ORDER BY group_sort_key asc, group_tag desc, sort_key asc")
    fun searchGroupedContacts(is_deleted: Int, group_type: Int, type: Int, contentId: String, contentName: String, contentSort: String): Cursor

    /**
     * Both patterns go to LIKE unchanged: passing "%li%" finds "li" anywhere in the name or sort
     * key, while "li" alone only matches exactly. SQLite LIKE ignores case for ASCII letters.
     */
    @Query("SELECT _id, id, cnName, headUrl, type, group_type, sort_key, updateTime FROM edu_contacts WHERE is_deleted != :is_deleted AND group_type = :group_type AND type = :type  AND (cnName like :contentName OR sort_key like :contentSort) ORDER BY group_sort_key asc, group_tag desc, sort_key asc")
    fun searchByGroupTypeAndName(is_deleted: Int, group_type: String, type: Int, contentName: String, contentSort: String): Cursor?

    @Query("SELECT _id, id, cnName, headUrl, type, group_type, sort_key, depts_gson, is_auth, updateTime FROM edu_contacts WHERE is_deleted != :is_deleted AND group_type = :group_type AND type = :type AND ( id like :contentId OR cnName like :contentName OR sort_key like :contentSort ) GROUP BY id ORDER BY sort_key asc")
    fun searchContactsByGroupType(is_deleted: Int, group_type: String, type: Int, contentId: String, contentName: String, contentSort: String): Cursor?

    @Query("SELECT * FROM edu_contacts WHERE (type = :groupType OR type = :type) ORDER BY sort_key")
    fun queryByTypes(groupType: Int, type: Int): Cursor?

    @Query("SELECT * FROM edu_contacts ORDER by group_sort_key asc, group_tag desc, sort_key asc")
    fun queryAll(): Cursor?

    @Query("SELECT * FROM edu_contacts WHERE id = :id")
    fun findById(id: String): EduContacts?

    @Query("SELECT id FROM edu_contacts WHERE id = :id")
    fun findIdById(id: String): String?

    @Query("SELECT id FROM edu_contacts WHERE id = :id AND type = :type AND group_type = :groupType")
    fun findIdByIdTypeGroup(id: String, type: Int, groupType: String): String?

    @Query("DELETE FROM edu_contacts WHERE type = :type AND group_type = :groupType")
    fun deleteAllByTypeAndGroup(type: Int, groupType: String)

    /**
     * Keeps a single row of the type, chosen by its _id key: with type-2 rows _id 5, 6 and 7 and
     * id 6, rows 5 and 7 are deleted.
     */
    @Query("DELETE FROM edu_contacts WHERE _id != :id AND type = :type")
    fun deleteOthersByType(id: Int, type: Int)

    /**
     * Scoped by type as well as id, so rows with the same id under other types are kept.
     */
    @Query("DELETE FROM edu_contacts WHERE id = :id AND type = :type")
    fun deleteByIdAndType(id: String, type: Int)

    /**
     * GROUP BY id returns one row per id. When several rows share an id, SQLite picks which row
     * supplies the other columns.
     */
    @Query("SELECT _id, id, cnName, headUrl, type, group_type, sort_key, depts_gson, is_auth, updateTime FROM edu_contacts WHERE type = :type AND group_type = :groupType GROUP BY id ORDER BY sort_key asc")
    fun queryByTypeAndGroupSorted(type: Int, groupType: String): Cursor?

    @Query("SELECT cnName FROM edu_contacts WHERE id = :id")
    fun findNameById(id: String): String?

    @Query("SELECT * FROM edu_contacts WHERE id = :id")
    fun findCursorById(id: String): Cursor?

    @Query("SELECT id, cnName, headUrl, type FROM edu_contacts WHERE id = :id")
    fun findBasicById(id: String): Cursor?

    @Query("UPDATE edu_contacts set is_deleted =:is_deleted WHERE id = :id")
    fun updateDeletedFlag(id: String, is_deleted: Int)

    /**
     * Overwrites the members column on every row whose id equals groupId.
     */
    @Query("UPDATE edu_contacts set members = :mGroupMembers WHERE id = :groupId")
    fun updateMembers(mGroupMembers: String, groupId: String)

    /**
     * Room returns an empty list when nothing matches. Rows with a NULL group_type are not
     * returned, because != against NULL is never true.
     */
    @Query("SELECT id FROM edu_contacts WHERE type = :type AND group_type != :group_type")
    fun findIdsByTypeExcluding(type: Int, group_type: String): List<String>?

    @Query("SELECT cnName FROM edu_contacts WHERE type = :type AND group_type != :group_type")
    fun queryNamesByTypeExcluding(type: Int, group_type: String): List<String>?

    @Query("SELECT _id, id, cnName, headUrl, type, group_tag FROM edu_contacts WHERE type = :type AND group_type = :groupType AND (id LIKE :id OR cnName like :cnName) ORDER BY sort_key")
    fun queryByIdOrNameAndGroup(groupType: String, id: String, type: Int, cnName: String): Cursor?

    @Query("SELECT _id, id, cnName, headUrl, type, group_tag FROM edu_contacts WHERE type = :type AND (group_type = :groupType OR group_type = :groupType1) AND (id LIKE :id OR cnName like :cnName) ORDER BY sort_key limit :limit")
    fun queryByGroupsIdOrNameLimited(groupType: String, groupType1: String, type: Int, id: String, cnName: String, limit: Int): Cursor?

    @Query("SELECT _id, id, cnName, headUrl, type, group_tag FROM edu_contacts WHERE type = :type AND group_type = :groupType AND is_deleted != :is_delete AND cnName like :filter ORDER BY group_tag limit :limit")
    fun queryByTypeGroupAndNameLimited(type: String, is_delete: Int, groupType: String, filter: String, limit: Int): Cursor?

    @Query("SELECT _id, id, cnName, headUrl, type, group_tag FROM edu_contacts WHERE type = :type AND group_type = :groupType AND is_deleted != :is_delete AND cnName like :filter ORDER BY group_tag")
    fun queryByTypeGroupAndName(type: String, is_delete: Int, groupType: String, filter: String): Cursor?

    @Query("SELECT _id, id, cnName, headUrl, type, group_tag FROM edu_contacts WHERE type = :type AND cnName like :filter ORDER BY group_tag limit :limit")
    fun queryByTypeAndNameLimited(filter: String, type: Int, limit: Int): Cursor?

    @Query("SELECT _id, id, cnName, headUrl, type, group_tag FROM edu_contacts WHERE type = :type AND cnName like :filter ORDER BY group_tag")
    fun queryByTypeAndName(filter: String, type: Int): Cursor?

    @Query("SELECT * FROM edu_contacts WHERE group_tag = :group_tag ORDER BY group_sort_key ASC, group_tag DESC, sort_key ASC")
    fun queryByGroupTag(group_tag: String): Cursor?

    /**
     * 查询组 并统计组成员个数
     */
    @Query("SELECT _id, id, cnName, headUrl, sort_key AS groupName, COUNT(id) AS count FROM edu_contacts WHERE (group_type = :groupType1 OR group_type = :groupType2) AND type = :type GROUP BY id ORDER by sort_key")
    fun queryGroupsWithCount(type: Int, groupType1: String, groupType2: String): Cursor?

    @Query("SELECT _id, id, cnName, headUrl, type, group_type, sort_key, depts_gson, is_auth, updateTime FROM edu_contacts WHERE (type = :type AND group_type = :groupType) AND (id LIKE :filterId OR cnName LIKE :filterName OR sort_key like :filterSort) GROUP BY id ORDER BY sort_key asc")
    fun queryByTypeAndGroupFilter(type: Int, groupType: String, filterId: String, filterName: String, filterSort: String): Cursor?

    @Query("SELECT * FROM edu_contacts WHERE (type = :groupType OR type = :type) AND (cnName LIKE :filterName OR sort_key like :filterSort) ORDER BY sort_key")
    fun queryByGroupTypeFilter(groupType: Int, type: Int, filterName: String, filterSort: String): Cursor?

    @Query("SELECT id, group_tag AS groupName, COUNT(id) AS count FROM edu_contacts WHERE is_deleted != :is_deleted AND (group_type = :group_type1 OR group_type = :group_type2) AND type = :type GROUP BY group_tag ORDER by group_sort_key DESC, group_tag DESC")
    fun countGroupsByTag(is_deleted: Int, group_type1: String, group_type2: String, type: Int): Cursor?

    /**
     * 查询通讯录中 联系人的数量
     */
    @Query("SELECT group_memberCount FROM edu_contacts WHERE id = :id")
    fun getMemberCount(id: String): Int

    /**
     * Null when no row matches or the admin column is null; if several rows share the id, Room
     * reads the first one returned.
     */
    @Query("SELECT admin FROM edu_contacts WHERE id = :id")
    fun findAdminById(id: String): String?


    @Query("DELETE FROM edu_contacts  WHERE type = :type AND group_type = :group_type ")
    fun deleteAllByTypeAndGroupName(type: Int, group_type: String)


    /**
     * Has no is_deleted filter, so deleted rows are included. Both sort keys are descending, which
     * is the reverse of the group_sort_key order used by most queries here.
     */
    @Query("SELECT _id, id, cnName, headUrl, group_tag, sort_key FROM edu_contacts WHERE type = :type AND (group_type = :groupType1 OR group_type = :groupType2) ORDER BY group_sort_key desc, group_tag desc")
    fun queryByTypeAndGroupTypes(type: Int, groupType1: String, groupType2: String): Cursor?


}
