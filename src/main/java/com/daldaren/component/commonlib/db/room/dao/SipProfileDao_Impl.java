/*
 * Stores and loads SipProfile rows in a Room table named SipProfile, turning each object into 55
 * bound columns and each result row back into an object. The constructor builds every write
 * statement once: an insert adapter, an update adapter, and three shared statements for
 * delete-all, delete-by-id and setting the active flag on every row. Each write method asserts it
 * is not inside a suspending transaction, opens a transaction, runs one statement, and commits
 * only if nothing threw. The three lookups each run a LIMIT 1 query, find every column by name,
 * copy the first row field by field, and return null when no row matches. Booleans are written as
 * 1 or 0 and read back as "nonzero means true", so the write and read sides must keep the same
 * encoding.
 */
package com.daldaren.component.commonlib.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.daldaren.component.commonlib.sipapi.SipProfile;

/**
 * Implements SipProfileDao on top of Room's adapter and shared-statement helpers. All state lives
 * in final fields set once by the constructor, and every method works through __db. A new column
 * on SipProfile has to be added in six places: both SQL lists, both bind methods, and the three
 * row readers.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SipProfileDao_Impl implements SipProfileDao {
  // The database that owns every statement and transaction here. The adapters and shared
  // statements are built against it, so they all use the same connection and transaction state as
  // the methods below.
  public final RoomDatabase __db;

  // Writes one SipProfile through an INSERT whose 55 placeholders are filled by the adapter's bind
  // method in column order. insert() uses it to get the new row id back.
  public final EntityInsertionAdapter<SipProfile> __insertionAdapterOfSipProfile;

  // Rewrites every column of the row whose id equals the profile's id. It has 56 placeholders: 55
  // for the SET list and one more for the WHERE clause. update() returns its count of changed
  // rows.
  public final EntityDeletionOrUpdateAdapter<SipProfile> __updateAdapterOfSipProfile;

  // Reusable statement with no parameters that empties the table. Each acquire must be matched by
  // a release in a finally block, or the shared statement stays taken.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable statement with one parameter, the id of the row to delete. deleteById binds it after
  // acquire and releases it once the transaction has ended.
  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Reusable statement that writes one active value into every row, since its SQL has no WHERE
  // clause. updateActive binds the 1/0 value and returns the number of rows changed.
  public final SharedSQLiteStatement __preparedStmtOfUpdateActive;

  // Creates all five write helpers up front, so each write method only has to acquire or call one.
  // Each helper gets the same database and provides its SQL text through createQuery.
  public SipProfileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert helper. Its createQuery column list and its bind order form one contract: placeholder
    // n always takes the nth listed column.
    this.__insertionAdapterOfSipProfile = new EntityInsertionAdapter<SipProfile>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict, such as a duplicate id, throw and undo the
        // statement instead of skipping or replacing the row. nullif(?, 0) sends NULL instead of 0
        // for the id, so a profile with id 0 gets its key from the database. For example, id 0 is
        // stored with a key the database picks, while id 9 is inserted as 9 and aborts if row 9
        // already exists.
        return "INSERT OR ABORT INTO `SipProfile` (`id`,`display_name`,`wizard`,`transport`,`default_uri_scheme`,`active`,`priority`,`acc_id`,`reg_uri`,`publish_enabled`,`reg_timeout`,`ka_interval`,`pidf_tuple_id`,`force_contact`,`allow_contact_rewrite`,`contact_rewrite_method`,`allow_via_rewrite`,`realm`,`username`,`scheme`,`datatype`,`data`,`initial_auth`,`auth_algo`,`use_srtp`,`use_zrtp`,`reg_use_proxy`,`sip_stack`,`vm_nbr`,`reg_delay_before_refresh`,`try_clean_registers`,`use_rfc5626`,`rfc5626_instance_id`,`rfc5626_reg_id`,`vid_in_auto_show`,`vid_out_auto_transmit`,`rtp_port`,`rtp_public_addr`,`rtp_bound_addr`,`rtp_enable_qos`,`rtp_qos_dscp`,`android_group`,`mwi_enabled`,`sip_stun_use`,`media_stun_use`,`ice_cfg_use`,`ice_cfg_enable`,`turn_cfg_use`,`turn_cfg_enable`,`turn_cfg_server`,`turn_cfg_user`,`turn_cfg_password`,`ipv6_media_use`,`wizard_data`,`token`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 55 insert placeholders from the profile's public fields in the same order as the
      // column list above. It reads the fields directly and does not check whether the profile
      // itself is null.
      @Override
      public void bind(SupportSQLiteStatement stmt, SipProfile value) {
        // The id is bound without a null check because it is a primitive long. A value of 0 then
        // becomes NULL through the nullif in the SQL.
        stmt.bindLong(1, value.id);
        // Every nullable String column follows this pattern: a null field is bound as SQL NULL,
        // and anything else goes through bindString. The readers reverse this with getString,
        // which gives back null for a NULL column.
        if (value.display_name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.display_name);
        }
        if (value.wizard == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.wizard);
        }
        // transport is an Integer object rather than an int, so it can be null. If it is not null,
        // bindLong unboxes and widens it; for example, 2 is bound as 2L.
        if (value.transport == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.transport);
        }
        if (value.default_uri_scheme == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.default_uri_scheme);
        }
        // Booleans are stored as integers: true becomes 1 and false becomes 0. findByActive and
        // updateActive encode their argument the same way, so the WHERE and SET values line up
        // with what is stored here.
        final int _tmp;
        _tmp = value.active ? 1 : 0;
        stmt.bindLong(6, _tmp);
        // Primitive int fields such as priority need no null check and are widened to long when
        // bound, so a stored value like 10 reads back as 10.
        stmt.bindLong(7, value.priority);
        if (value.acc_id == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.acc_id);
        }
        if (value.reg_uri == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.reg_uri);
        }
        // publish_enabled, reg_timeout and ka_interval are plain ints, not booleans, so they are
        // written exactly as held and not squeezed to 1 or 0.
        stmt.bindLong(10, value.publish_enabled);
        stmt.bindLong(11, value.reg_timeout);
        stmt.bindLong(12, value.ka_interval);
        if (value.pidf_tuple_id == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.pidf_tuple_id);
        }
        if (value.force_contact == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.force_contact);
        }
        // allow_contact_rewrite uses the same true-to-1, false-to-0 rule as active, and its reader
        // turns it back into a boolean with a nonzero test.
        final int _tmp_1;
        _tmp_1 = value.allow_contact_rewrite ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        stmt.bindLong(16, value.contact_rewrite_method);
        // allow_via_rewrite is the third boolean column. It sits at placeholder 17, right after
        // the int contact_rewrite_method at 16.
        final int _tmp_2;
        _tmp_2 = value.allow_via_rewrite ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
        if (value.realm == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.realm);
        }
        if (value.username == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.username);
        }
        if (value.scheme == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.scheme);
        }
        // datatype is bound as a plain int at placeholder 21, between the scheme and data strings.
        // Its reader copies it back unchanged with getInt.
        stmt.bindLong(21, value.datatype);
        if (value.data == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.data);
        }
        // initial_auth is stored as 1 or 0 at placeholder 23. The other boolean columns in this
        // binder are 6, 15, 17, 32 and 43.
        final int _tmp_3;
        _tmp_3 = value.initial_auth ? 1 : 0;
        stmt.bindLong(23, _tmp_3);
        if (value.auth_algo == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.auth_algo);
        }
        // use_srtp through sip_stack are ints bound at placeholders 25 to 28, with no range check.
        // Any int value, including a negative one, is stored as given.
        stmt.bindLong(25, value.use_srtp);
        stmt.bindLong(26, value.use_zrtp);
        stmt.bindLong(27, value.reg_use_proxy);
        stmt.bindLong(28, value.sip_stack);
        if (value.vm_nbr == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.vm_nbr);
        }
        stmt.bindLong(30, value.reg_delay_before_refresh);
        stmt.bindLong(31, value.try_clean_registers);
        // use_rfc5626 is a boolean and is encoded as 1 or 0. The two rfc5626 id columns after it
        // are nullable strings.
        final int _tmp_4;
        _tmp_4 = value.use_rfc5626 ? 1 : 0;
        stmt.bindLong(32, _tmp_4);
        if (value.rfc5626_instance_id == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.rfc5626_instance_id);
        }
        if (value.rfc5626_reg_id == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.rfc5626_reg_id);
        }
        // vid_in_auto_show, vid_out_auto_transmit and rtp_port are plain ints bound as given.
        // Nothing here limits rtp_port to a valid port range.
        stmt.bindLong(35, value.vid_in_auto_show);
        stmt.bindLong(36, value.vid_out_auto_transmit);
        stmt.bindLong(37, value.rtp_port);
        if (value.rtp_public_addr == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.rtp_public_addr);
        }
        if (value.rtp_bound_addr == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.rtp_bound_addr);
        }
        // rtp_enable_qos and rtp_qos_dscp are stored as ints at placeholders 40 and 41. Neither is
        // converted to a boolean.
        stmt.bindLong(40, value.rtp_enable_qos);
        stmt.bindLong(41, value.rtp_qos_dscp);
        if (value.android_group == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.android_group);
        }
        // mwi_enabled is the last boolean in the list, at placeholder 43, and is encoded as 1 or
        // 0.
        final int _tmp_5;
        _tmp_5 = value.mwi_enabled ? 1 : 0;
        stmt.bindLong(43, _tmp_5);
        // The six STUN, ICE and TURN fields are plain ints, bound in a row at placeholders 44 to
        // 49.
        stmt.bindLong(44, value.sip_stun_use);
        stmt.bindLong(45, value.media_stun_use);
        stmt.bindLong(46, value.ice_cfg_use);
        stmt.bindLong(47, value.ice_cfg_enable);
        stmt.bindLong(48, value.turn_cfg_use);
        stmt.bindLong(49, value.turn_cfg_enable);
        // The three TURN strings at placeholders 50 to 52 each follow the same rule: a null field
        // is bound as SQL NULL.
        if (value.turn_cfg_server == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.turn_cfg_server);
        }
        if (value.turn_cfg_user == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.turn_cfg_user);
        }
        if (value.turn_cfg_password == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.turn_cfg_password);
        }
        // ipv6_media_use is a plain int, bound at placeholder 53 between the TURN strings and
        // wizard_data.
        stmt.bindLong(53, value.ipv6_media_use);
        if (value.wizard_data == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.wizard_data);
        }
        // token fills placeholder 55, the last one in the insert. A column added after it would
        // need both the SQL list and this binder to grow together.
        if (value.token == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.token);
        }
      }
    };
    // Update helper. It matches the target row only by id, so a profile with an id that no row has
    // changes nothing, and the count is 0.
    this.__updateAdapterOfSipProfile = new EntityDeletionOrUpdateAdapter<SipProfile>(__db) {
      @Override
      public String createQuery() {
        // The SET list writes all 55 columns, id included, so this replaces the entire row rather
        // than a few fields. OR ABORT makes a constraint conflict throw and undo the change.
        // Placeholder 56 is the WHERE id.
        return "UPDATE OR ABORT `SipProfile` SET `id` = ?,`display_name` = ?,`wizard` = ?,`transport` = ?,`default_uri_scheme` = ?,`active` = ?,`priority` = ?,`acc_id` = ?,`reg_uri` = ?,`publish_enabled` = ?,`reg_timeout` = ?,`ka_interval` = ?,`pidf_tuple_id` = ?,`force_contact` = ?,`allow_contact_rewrite` = ?,`contact_rewrite_method` = ?,`allow_via_rewrite` = ?,`realm` = ?,`username` = ?,`scheme` = ?,`datatype` = ?,`data` = ?,`initial_auth` = ?,`auth_algo` = ?,`use_srtp` = ?,`use_zrtp` = ?,`reg_use_proxy` = ?,`sip_stack` = ?,`vm_nbr` = ?,`reg_delay_before_refresh` = ?,`try_clean_registers` = ?,`use_rfc5626` = ?,`rfc5626_instance_id` = ?,`rfc5626_reg_id` = ?,`vid_in_auto_show` = ?,`vid_out_auto_transmit` = ?,`rtp_port` = ?,`rtp_public_addr` = ?,`rtp_bound_addr` = ?,`rtp_enable_qos` = ?,`rtp_qos_dscp` = ?,`android_group` = ?,`mwi_enabled` = ?,`sip_stun_use` = ?,`media_stun_use` = ?,`ice_cfg_use` = ?,`ice_cfg_enable` = ?,`turn_cfg_use` = ?,`turn_cfg_enable` = ?,`turn_cfg_server` = ?,`turn_cfg_user` = ?,`turn_cfg_password` = ?,`ipv6_media_use` = ?,`wizard_data` = ?,`token` = ? WHERE `id` = ?";
      }

      // Binds the same 55 values in the same order as the insert binder, then binds the id again
      // at placeholder 56 for the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, SipProfile value) {
        // Unlike the insert, the id goes in as is, with no nullif. For id 12 the statement becomes
        // SET id = 12 … WHERE id = 12, so the key stays the same.
        stmt.bindLong(1, value.id);
        if (value.display_name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.display_name);
        }
        if (value.wizard == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.wizard);
        }
        // transport again binds NULL when the Integer is null, so an update can clear a transport
        // that was stored before.
        if (value.transport == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.transport);
        }
        if (value.default_uri_scheme == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.default_uri_scheme);
        }
        // Booleans get the same 1/0 encoding on update as on insert. Without it, a row would read
        // back differently depending on which path wrote it.
        final int _tmp;
        _tmp = value.active ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.priority);
        if (value.acc_id == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.acc_id);
        }
        if (value.reg_uri == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.reg_uri);
        }
        stmt.bindLong(10, value.publish_enabled);
        stmt.bindLong(11, value.reg_timeout);
        stmt.bindLong(12, value.ka_interval);
        if (value.pidf_tuple_id == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.pidf_tuple_id);
        }
        if (value.force_contact == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.force_contact);
        }
        // allow_contact_rewrite and allow_via_rewrite at 15 and 17 are encoded the same way as in
        // the insert binder, with the int contact_rewrite_method between them at 16.
        final int _tmp_1;
        _tmp_1 = value.allow_contact_rewrite ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        stmt.bindLong(16, value.contact_rewrite_method);
        final int _tmp_2;
        _tmp_2 = value.allow_via_rewrite ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
        if (value.realm == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.realm);
        }
        if (value.username == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.username);
        }
        if (value.scheme == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.scheme);
        }
        stmt.bindLong(21, value.datatype);
        if (value.data == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.data);
        }
        // initial_auth at placeholder 23 follows the same 1/0 rule. The nullable auth_algo string
        // comes right after it.
        final int _tmp_3;
        _tmp_3 = value.initial_auth ? 1 : 0;
        stmt.bindLong(23, _tmp_3);
        if (value.auth_algo == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.auth_algo);
        }
        stmt.bindLong(25, value.use_srtp);
        stmt.bindLong(26, value.use_zrtp);
        stmt.bindLong(27, value.reg_use_proxy);
        stmt.bindLong(28, value.sip_stack);
        if (value.vm_nbr == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.vm_nbr);
        }
        stmt.bindLong(30, value.reg_delay_before_refresh);
        stmt.bindLong(31, value.try_clean_registers);
        // use_rfc5626 at 32 is a boolean. The rfc5626 id strings at 33 and 34 are written as NULL
        // when they are null.
        final int _tmp_4;
        _tmp_4 = value.use_rfc5626 ? 1 : 0;
        stmt.bindLong(32, _tmp_4);
        if (value.rfc5626_instance_id == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.rfc5626_instance_id);
        }
        if (value.rfc5626_reg_id == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.rfc5626_reg_id);
        }
        stmt.bindLong(35, value.vid_in_auto_show);
        stmt.bindLong(36, value.vid_out_auto_transmit);
        stmt.bindLong(37, value.rtp_port);
        if (value.rtp_public_addr == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.rtp_public_addr);
        }
        if (value.rtp_bound_addr == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.rtp_bound_addr);
        }
        stmt.bindLong(40, value.rtp_enable_qos);
        stmt.bindLong(41, value.rtp_qos_dscp);
        if (value.android_group == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.android_group);
        }
        // mwi_enabled at 43 is the last boolean. The STUN, ICE and TURN ints after it are written
        // unchanged.
        final int _tmp_5;
        _tmp_5 = value.mwi_enabled ? 1 : 0;
        stmt.bindLong(43, _tmp_5);
        stmt.bindLong(44, value.sip_stun_use);
        stmt.bindLong(45, value.media_stun_use);
        stmt.bindLong(46, value.ice_cfg_use);
        stmt.bindLong(47, value.ice_cfg_enable);
        stmt.bindLong(48, value.turn_cfg_use);
        stmt.bindLong(49, value.turn_cfg_enable);
        if (value.turn_cfg_server == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.turn_cfg_server);
        }
        if (value.turn_cfg_user == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.turn_cfg_user);
        }
        // Like every other nullable string here, a null turn_cfg_password clears the stored value
        // instead of keeping the old one, because the update sets every column.
        if (value.turn_cfg_password == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.turn_cfg_password);
        }
        stmt.bindLong(53, value.ipv6_media_use);
        if (value.wizard_data == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.wizard_data);
        }
        // token at 55 ends the SET list. Only the WHERE value is left to bind.
        if (value.token == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.token);
        }
        // Placeholder 56 is the WHERE id. It has to be the profile's current id, or the statement
        // either changes nothing or changes a different row.
        stmt.bindLong(56, value.id);
      }
    };
    // The statement behind deleteAll. It has no parameters, so deleteAll binds nothing between
    // acquire and execute.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SipProfile";
        return _query;
      }
    };
    // The statement behind deleteById. It has one parameter, the row id, bound at index 1.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SipProfile WHERE id = ?";
        return _query;
      }
    };
    // The statement behind updateActive. It has no WHERE clause, so it writes the same flag to
    // every row. For example, with three rows, updateActive(false) sets all three to 0.
    this.__preparedStmtOfUpdateActive = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE SipProfile SET active = ?";
        return _query;
      }
    };
  }

  // Inserts one profile in its own transaction and returns the row id from insertAndReturnId. If
  // the insert throws, for example on an OR ABORT conflict, setTransactionSuccessful is skipped
  // and the finally ends the transaction without committing.
  @Override
  public long insert(SipProfile profile) {
    // Fails fast if called inside a suspending transaction, before any transaction is opened here.
    // The same check starts every method in this class.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the profile through the insertion adapter's bind method and runs the INSERT. With a
      // profile id of 0, the returned value is the key the database assigned.
      long _result = __insertionAdapterOfSipProfile.insertAndReturnId(profile);
      // Marks the transaction to be kept. Without this call, endTransaction in the finally would
      // roll back the insert even though it succeeded.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always runs, so the transaction is closed whether the insert returned or threw.
      __db.endTransaction();
    }
  }

  // Rewrites the stored row that has the profile's id and returns how many rows changed: 0 when no
  // row has that id, and 1 otherwise when id is the table's key.
  @Override
  public int update(SipProfile profile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Starts the count at zero and adds the adapter's result. With a single entity, the sum is
      // just that one statement's count.
      int _total = 0;
      _total += __updateAdapterOfSipProfile.handle(profile);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      // Ends the transaction in every case, so a failed update leaves the row as it was.
      __db.endTransaction();
    }
  }

  // Removes every row in one transaction and returns nothing. The number of deleted rows is not
  // reported to the caller.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement before the transaction starts. The finally releases it only after
    // endTransaction, so it stays held for the whole write.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Runs the DELETE. Its count of removed rows is dropped, and on an empty table it simply
      // removes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Gives the shared statement back so the next deleteAll can reuse it. Skipping this would
      // leave it marked as in use.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Deletes the row whose id matches, inside a transaction. An id with no row deletes nothing and
  // raises no error, and the caller cannot tell the two cases apart.
  @Override
  public void deleteById(long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // Binds the id at index 1, the only placeholder, before the transaction opens. The bound value
    // stays on the shared statement until the next acquire binds a new one.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releases the shared statement after the transaction has ended, matching the acquire above,
      // even when the DELETE threw.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  // Sets every row's active column to the given flag and returns how many rows were written. On an
  // empty table the result is 0.
  @Override
  public int updateActive(boolean active) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateActive.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Uses the same 1/0 encoding as the adapters, so findByActive(true) afterwards matches every
    // row whenever at least one exists.
    _tmp = active ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of affected rows. With no WHERE clause, that is the
      // row count of the table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Releases the statement after endTransaction, following the same order as the other
      // shared-statement methods.
      __preparedStmtOfUpdateActive.release(_stmt);
    }
  }

  // Returns one profile whose active column equals the flag, or null if none does. LIMIT 1 without
  // ORDER BY means that when several rows match, the query itself does not decide which one comes
  // back.
  @Override
  public SipProfile findByActive(boolean active) {
    final String _sql = "SELECT * FROM SipProfile WHERE active = ? LIMIT 1";
    // Takes a pooled query object sized for one argument. The finally block must release it, or it
    // cannot be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = active ? 1 : 0;
    // The flag is bound as 1 or 0 to match how the adapters store booleans. A stored value other
    // than 1 would still read as true below, but it would not match active = 1 here.
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    // Opens the cursor without a copy option and without a cancellation signal. The cursor is
    // closed in the finally whether mapping succeeds or throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are found by name, so the column order of SELECT * does not matter. A
      // missing column throws before any row is read, which is how a schema that lacks a column
      // shows up.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfWizard = CursorUtil.getColumnIndexOrThrow(_cursor, "wizard");
      final int _cursorIndexOfTransport = CursorUtil.getColumnIndexOrThrow(_cursor, "transport");
      final int _cursorIndexOfDefaultUriScheme = CursorUtil.getColumnIndexOrThrow(_cursor, "default_uri_scheme");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "acc_id");
      final int _cursorIndexOfRegUri = CursorUtil.getColumnIndexOrThrow(_cursor, "reg_uri");
      final int _cursorIndexOfPublishEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_enabled");
      final int _cursorIndexOfRegTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "reg_timeout");
      final int _cursorIndexOfKaInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "ka_interval");
      final int _cursorIndexOfPidfTupleId = CursorUtil.getColumnIndexOrThrow(_cursor, "pidf_tuple_id");
      final int _cursorIndexOfForceContact = CursorUtil.getColumnIndexOrThrow(_cursor, "force_contact");
      final int _cursorIndexOfAllowContactRewrite = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_contact_rewrite");
      final int _cursorIndexOfContactRewriteMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_rewrite_method");
      final int _cursorIndexOfAllowViaRewrite = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_via_rewrite");
      final int _cursorIndexOfRealm = CursorUtil.getColumnIndexOrThrow(_cursor, "realm");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfScheme = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme");
      final int _cursorIndexOfDatatype = CursorUtil.getColumnIndexOrThrow(_cursor, "datatype");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfInitialAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_auth");
      final int _cursorIndexOfAuthAlgo = CursorUtil.getColumnIndexOrThrow(_cursor, "auth_algo");
      final int _cursorIndexOfUseSrtp = CursorUtil.getColumnIndexOrThrow(_cursor, "use_srtp");
      final int _cursorIndexOfUseZrtp = CursorUtil.getColumnIndexOrThrow(_cursor, "use_zrtp");
      final int _cursorIndexOfRegUseProxy = CursorUtil.getColumnIndexOrThrow(_cursor, "reg_use_proxy");
      final int _cursorIndexOfSipStack = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_stack");
      final int _cursorIndexOfVmNbr = CursorUtil.getColumnIndexOrThrow(_cursor, "vm_nbr");
      final int _cursorIndexOfRegDelayBeforeRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "reg_delay_before_refresh");
      final int _cursorIndexOfTryCleanRegisters = CursorUtil.getColumnIndexOrThrow(_cursor, "try_clean_registers");
      final int _cursorIndexOfUseRfc5626 = CursorUtil.getColumnIndexOrThrow(_cursor, "use_rfc5626");
      final int _cursorIndexOfRfc5626InstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "rfc5626_instance_id");
      final int _cursorIndexOfRfc5626RegId = CursorUtil.getColumnIndexOrThrow(_cursor, "rfc5626_reg_id");
      final int _cursorIndexOfVidInAutoShow = CursorUtil.getColumnIndexOrThrow(_cursor, "vid_in_auto_show");
      final int _cursorIndexOfVidOutAutoTransmit = CursorUtil.getColumnIndexOrThrow(_cursor, "vid_out_auto_transmit");
      final int _cursorIndexOfRtpPort = CursorUtil.getColumnIndexOrThrow(_cursor, "rtp_port");
      final int _cursorIndexOfRtpPublicAddr = CursorUtil.getColumnIndexOrThrow(_cursor, "rtp_public_addr");
      final int _cursorIndexOfRtpBoundAddr = CursorUtil.getColumnIndexOrThrow(_cursor, "rtp_bound_addr");
      final int _cursorIndexOfRtpEnableQos = CursorUtil.getColumnIndexOrThrow(_cursor, "rtp_enable_qos");
      final int _cursorIndexOfRtpQosDscp = CursorUtil.getColumnIndexOrThrow(_cursor, "rtp_qos_dscp");
      final int _cursorIndexOfAndroidGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "android_group");
      final int _cursorIndexOfMwiEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "mwi_enabled");
      final int _cursorIndexOfSipStunUse = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_stun_use");
      final int _cursorIndexOfMediaStunUse = CursorUtil.getColumnIndexOrThrow(_cursor, "media_stun_use");
      final int _cursorIndexOfIceCfgUse = CursorUtil.getColumnIndexOrThrow(_cursor, "ice_cfg_use");
      final int _cursorIndexOfIceCfgEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "ice_cfg_enable");
      final int _cursorIndexOfTurnCfgUse = CursorUtil.getColumnIndexOrThrow(_cursor, "turn_cfg_use");
      final int _cursorIndexOfTurnCfgEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "turn_cfg_enable");
      final int _cursorIndexOfTurnCfgServer = CursorUtil.getColumnIndexOrThrow(_cursor, "turn_cfg_server");
      final int _cursorIndexOfTurnCfgUser = CursorUtil.getColumnIndexOrThrow(_cursor, "turn_cfg_user");
      final int _cursorIndexOfTurnCfgPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "turn_cfg_password");
      final int _cursorIndexOfIpv6MediaUse = CursorUtil.getColumnIndexOrThrow(_cursor, "ipv6_media_use");
      final int _cursorIndexOfWizardData = CursorUtil.getColumnIndexOrThrow(_cursor, "wizard_data");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final SipProfile _result;
      // An empty result makes moveToFirst return false, and the method returns null instead of an
      // empty profile.
      if(_cursor.moveToFirst()) {
        _result = new SipProfile();
        final long _tmpId;
        // Each column is read into a local and then assigned to the new profile. The id is read
        // with getLong, so the full long key is kept.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.id = _tmpId;
        final String _tmpDisplay_name;
        // getString gives null for a NULL column, so a nullable string saved as NULL comes back as
        // null.
        _tmpDisplay_name = _cursor.getString(_cursorIndexOfDisplayName);
        _result.display_name = _tmpDisplay_name;
        final String _tmpWizard;
        _tmpWizard = _cursor.getString(_cursorIndexOfWizard);
        _result.wizard = _tmpWizard;
        final Integer _tmpTransport;
        // transport is the only nullable number, so it is checked with isNull first. A NULL column
        // stays null instead of becoming a number.
        if (_cursor.isNull(_cursorIndexOfTransport)) {
          _tmpTransport = null;
        } else {
          _tmpTransport = _cursor.getInt(_cursorIndexOfTransport);
        }
        _result.transport = _tmpTransport;
        final String _tmpDefault_uri_scheme;
        _tmpDefault_uri_scheme = _cursor.getString(_cursorIndexOfDefaultUriScheme);
        _result.default_uri_scheme = _tmpDefault_uri_scheme;
        final boolean _tmpActive;
        final int _tmp_1;
        // active is read as an int and tested for nonzero, so 1 gives true and 0 gives false. Any
        // other nonzero value would also read as true.
        _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_1 != 0;
        _result.active = _tmpActive;
        final int _tmpPriority;
        // Primitive int columns such as priority are read with getInt and have no null branch,
        // since the field cannot hold null.
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _result.priority = _tmpPriority;
        final String _tmpAcc_id;
        _tmpAcc_id = _cursor.getString(_cursorIndexOfAccId);
        _result.acc_id = _tmpAcc_id;
        final String _tmpReg_uri;
        _tmpReg_uri = _cursor.getString(_cursorIndexOfRegUri);
        _result.reg_uri = _tmpReg_uri;
        final int _tmpPublish_enabled;
        _tmpPublish_enabled = _cursor.getInt(_cursorIndexOfPublishEnabled);
        _result.publish_enabled = _tmpPublish_enabled;
        final int _tmpReg_timeout;
        _tmpReg_timeout = _cursor.getInt(_cursorIndexOfRegTimeout);
        _result.reg_timeout = _tmpReg_timeout;
        final int _tmpKa_interval;
        _tmpKa_interval = _cursor.getInt(_cursorIndexOfKaInterval);
        _result.ka_interval = _tmpKa_interval;
        final String _tmpPidf_tuple_id;
        _tmpPidf_tuple_id = _cursor.getString(_cursorIndexOfPidfTupleId);
        _result.pidf_tuple_id = _tmpPidf_tuple_id;
        final String _tmpForce_contact;
        _tmpForce_contact = _cursor.getString(_cursorIndexOfForceContact);
        _result.force_contact = _tmpForce_contact;
        final boolean _tmpAllow_contact_rewrite;
        final int _tmp_2;
        // allow_contact_rewrite goes through the same nonzero test as active, reversing the 1/0
        // encoding used when it was written.
        _tmp_2 = _cursor.getInt(_cursorIndexOfAllowContactRewrite);
        _tmpAllow_contact_rewrite = _tmp_2 != 0;
        _result.allow_contact_rewrite = _tmpAllow_contact_rewrite;
        final int _tmpContact_rewrite_method;
        _tmpContact_rewrite_method = _cursor.getInt(_cursorIndexOfContactRewriteMethod);
        _result.contact_rewrite_method = _tmpContact_rewrite_method;
        final boolean _tmpAllow_via_rewrite;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAllowViaRewrite);
        _tmpAllow_via_rewrite = _tmp_3 != 0;
        _result.allow_via_rewrite = _tmpAllow_via_rewrite;
        final String _tmpRealm;
        _tmpRealm = _cursor.getString(_cursorIndexOfRealm);
        _result.realm = _tmpRealm;
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _result.username = _tmpUsername;
        final String _tmpScheme;
        _tmpScheme = _cursor.getString(_cursorIndexOfScheme);
        _result.scheme = _tmpScheme;
        final int _tmpDatatype;
        _tmpDatatype = _cursor.getInt(_cursorIndexOfDatatype);
        _result.datatype = _tmpDatatype;
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _result.data = _tmpData;
        final boolean _tmpInitial_auth;
        final int _tmp_4;
        // initial_auth, use_rfc5626 and mwi_enabled below use the same int-then-nonzero conversion
        // to rebuild their boolean fields.
        _tmp_4 = _cursor.getInt(_cursorIndexOfInitialAuth);
        _tmpInitial_auth = _tmp_4 != 0;
        _result.initial_auth = _tmpInitial_auth;
        final String _tmpAuth_algo;
        _tmpAuth_algo = _cursor.getString(_cursorIndexOfAuthAlgo);
        _result.auth_algo = _tmpAuth_algo;
        final int _tmpUse_srtp;
        _tmpUse_srtp = _cursor.getInt(_cursorIndexOfUseSrtp);
        _result.use_srtp = _tmpUse_srtp;
        final int _tmpUse_zrtp;
        _tmpUse_zrtp = _cursor.getInt(_cursorIndexOfUseZrtp);
        _result.use_zrtp = _tmpUse_zrtp;
        final int _tmpReg_use_proxy;
        _tmpReg_use_proxy = _cursor.getInt(_cursorIndexOfRegUseProxy);
        _result.reg_use_proxy = _tmpReg_use_proxy;
        final int _tmpSip_stack;
        _tmpSip_stack = _cursor.getInt(_cursorIndexOfSipStack);
        _result.sip_stack = _tmpSip_stack;
        final String _tmpVm_nbr;
        _tmpVm_nbr = _cursor.getString(_cursorIndexOfVmNbr);
        _result.vm_nbr = _tmpVm_nbr;
        final int _tmpReg_delay_before_refresh;
        _tmpReg_delay_before_refresh = _cursor.getInt(_cursorIndexOfRegDelayBeforeRefresh);
        _result.reg_delay_before_refresh = _tmpReg_delay_before_refresh;
        final int _tmpTry_clean_registers;
        _tmpTry_clean_registers = _cursor.getInt(_cursorIndexOfTryCleanRegisters);
        _result.try_clean_registers = _tmpTry_clean_registers;
        final boolean _tmpUse_rfc5626;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfUseRfc5626);
        _tmpUse_rfc5626 = _tmp_5 != 0;
        _result.use_rfc5626 = _tmpUse_rfc5626;
        final String _tmpRfc5626_instance_id;
        _tmpRfc5626_instance_id = _cursor.getString(_cursorIndexOfRfc5626InstanceId);
        _result.rfc5626_instance_id = _tmpRfc5626_instance_id;
        final String _tmpRfc5626_reg_id;
        _tmpRfc5626_reg_id = _cursor.getString(_cursorIndexOfRfc5626RegId);
        _result.rfc5626_reg_id = _tmpRfc5626_reg_id;
        final int _tmpVid_in_auto_show;
        _tmpVid_in_auto_show = _cursor.getInt(_cursorIndexOfVidInAutoShow);
        _result.vid_in_auto_show = _tmpVid_in_auto_show;
        final int _tmpVid_out_auto_transmit;
        _tmpVid_out_auto_transmit = _cursor.getInt(_cursorIndexOfVidOutAutoTransmit);
        _result.vid_out_auto_transmit = _tmpVid_out_auto_transmit;
        final int _tmpRtp_port;
        _tmpRtp_port = _cursor.getInt(_cursorIndexOfRtpPort);
        _result.rtp_port = _tmpRtp_port;
        final String _tmpRtp_public_addr;
        _tmpRtp_public_addr = _cursor.getString(_cursorIndexOfRtpPublicAddr);
        _result.rtp_public_addr = _tmpRtp_public_addr;
        final String _tmpRtp_bound_addr;
        _tmpRtp_bound_addr = _cursor.getString(_cursorIndexOfRtpBoundAddr);
        _result.rtp_bound_addr = _tmpRtp_bound_addr;
        final int _tmpRtp_enable_qos;
        _tmpRtp_enable_qos = _cursor.getInt(_cursorIndexOfRtpEnableQos);
        _result.rtp_enable_qos = _tmpRtp_enable_qos;
        final int _tmpRtp_qos_dscp;
        _tmpRtp_qos_dscp = _cursor.getInt(_cursorIndexOfRtpQosDscp);
        _result.rtp_qos_dscp = _tmpRtp_qos_dscp;
        final String _tmpAndroid_group;
        _tmpAndroid_group = _cursor.getString(_cursorIndexOfAndroidGroup);
        _result.android_group = _tmpAndroid_group;
        final boolean _tmpMwi_enabled;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfMwiEnabled);
        _tmpMwi_enabled = _tmp_6 != 0;
        _result.mwi_enabled = _tmpMwi_enabled;
        final int _tmpSip_stun_use;
        _tmpSip_stun_use = _cursor.getInt(_cursorIndexOfSipStunUse);
        _result.sip_stun_use = _tmpSip_stun_use;
        final int _tmpMedia_stun_use;
        _tmpMedia_stun_use = _cursor.getInt(_cursorIndexOfMediaStunUse);
        _result.media_stun_use = _tmpMedia_stun_use;
        final int _tmpIce_cfg_use;
        _tmpIce_cfg_use = _cursor.getInt(_cursorIndexOfIceCfgUse);
        _result.ice_cfg_use = _tmpIce_cfg_use;
        final int _tmpIce_cfg_enable;
        _tmpIce_cfg_enable = _cursor.getInt(_cursorIndexOfIceCfgEnable);
        _result.ice_cfg_enable = _tmpIce_cfg_enable;
        final int _tmpTurn_cfg_use;
        _tmpTurn_cfg_use = _cursor.getInt(_cursorIndexOfTurnCfgUse);
        _result.turn_cfg_use = _tmpTurn_cfg_use;
        final int _tmpTurn_cfg_enable;
        _tmpTurn_cfg_enable = _cursor.getInt(_cursorIndexOfTurnCfgEnable);
        _result.turn_cfg_enable = _tmpTurn_cfg_enable;
        final String _tmpTurn_cfg_server;
        _tmpTurn_cfg_server = _cursor.getString(_cursorIndexOfTurnCfgServer);
        _result.turn_cfg_server = _tmpTurn_cfg_server;
        final String _tmpTurn_cfg_user;
        _tmpTurn_cfg_user = _cursor.getString(_cursorIndexOfTurnCfgUser);
        _result.turn_cfg_user = _tmpTurn_cfg_user;
        final String _tmpTurn_cfg_password;
        // turn_cfg_password is read with getString like the other text columns and is null when
        // the stored value is NULL.
        _tmpTurn_cfg_password = _cursor.getString(_cursorIndexOfTurnCfgPassword);
        _result.turn_cfg_password = _tmpTurn_cfg_password;
        final int _tmpIpv6_media_use;
        _tmpIpv6_media_use = _cursor.getInt(_cursorIndexOfIpv6MediaUse);
        _result.ipv6_media_use = _tmpIpv6_media_use;
        final String _tmpWizard_data;
        _tmpWizard_data = _cursor.getString(_cursorIndexOfWizardData);
        _result.wizard_data = _tmpWizard_data;
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        // token is the last of the 55 columns copied. After this the profile holds every stored
        // value from the row.
        _result.token = _tmpToken;
      } else {
        // No matching row: the caller gets null and has to check for it before using the result.
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor first and then returns the query object to its pool. Both steps run even
      // if mapping a column threw.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the profile with this id, or null if no row has it. For example, findById(12) maps row
  // 12 when it exists and returns null otherwise.
  @Override
  public SipProfile findById(long id) {
    final String _sql = "SELECT * FROM SipProfile WHERE id = ? LIMIT 1";
    // Takes a pooled query object with one argument slot for the id. It is released in the finally
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as a long with no nullif conversion, so findById(0) looks for a stored id of
    // exactly 0.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Queries through the same database as the writes, with no copy option and no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Finds every column position by name before reading anything. This mapping block matches
      // findByActive, so a schema change has to update both blocks the same way.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfWizard = CursorUtil.getColumnIndexOrThrow(_cursor, "wizard");
      final int _cursorIndexOfTransport = CursorUtil.getColumnIndexOrThrow(_cursor, "transport");
      final int _cursorIndexOfDefaultUriScheme = CursorUtil.getColumnIndexOrThrow(_cursor, "default_uri_scheme");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "acc_id");
      final int _cursorIndexOfRegUri = CursorUtil.getColumnIndexOrThrow(_cursor, "reg_uri");
      final int _cursorIndexOfPublishEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_enabled");
      final int _cursorIndexOfRegTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "reg_timeout");
      final int _cursorIndexOfKaInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "ka_interval");
      final int _cursorIndexOfPidfTupleId = CursorUtil.getColumnIndexOrThrow(_cursor, "pidf_tuple_id");
      final int _cursorIndexOfForceContact = CursorUtil.getColumnIndexOrThrow(_cursor, "force_contact");
      final int _cursorIndexOfAllowContactRewrite = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_contact_rewrite");
      final int _cursorIndexOfContactRewriteMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_rewrite_method");
      final int _cursorIndexOfAllowViaRewrite = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_via_rewrite");
      final int _cursorIndexOfRealm = CursorUtil.getColumnIndexOrThrow(_cursor, "realm");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfScheme = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme");
      final int _cursorIndexOfDatatype = CursorUtil.getColumnIndexOrThrow(_cursor, "datatype");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfInitialAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_auth");
      final int _cursorIndexOfAuthAlgo = CursorUtil.getColumnIndexOrThrow(_cursor, "auth_algo");
      final int _cursorIndexOfUseSrtp = CursorUtil.getColumnIndexOrThrow(_cursor, "use_srtp");
      final int _cursorIndexOfUseZrtp = CursorUtil.getColumnIndexOrThrow(_cursor, "use_zrtp");
      final int _cursorIndexOfRegUseProxy = CursorUtil.getColumnIndexOrThrow(_cursor, "reg_use_proxy");
      final int _cursorIndexOfSipStack = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_stack");
      final int _cursorIndexOfVmNbr = CursorUtil.getColumnIndexOrThrow(_cursor, "vm_nbr");
      final int _cursorIndexOfRegDelayBeforeRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "reg_delay_before_refresh");
      final int _cursorIndexOfTryCleanRegisters = CursorUtil.getColumnIndexOrThrow(_cursor, "try_clean_registers");
      final int _cursorIndexOfUseRfc5626 = CursorUtil.getColumnIndexOrThrow(_cursor, "use_rfc5626");
      final int _cursorIndexOfRfc5626InstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "rfc5626_instance_id");
      final int _cursorIndexOfRfc5626RegId = CursorUtil.getColumnIndexOrThrow(_cursor, "rfc5626_reg_id");
      final int _cursorIndexOfVidInAutoShow = CursorUtil.getColumnIndexOrThrow(_cursor, "vid_in_auto_show");
      final int _cursorIndexOfVidOutAutoTransmit = CursorUtil.getColumnIndexOrThrow(_cursor, "vid_out_auto_transmit");
      final int _cursorIndexOfRtpPort = CursorUtil.getColumnIndexOrThrow(_cursor, "rtp_port");
      final int _cursorIndexOfRtpPublicAddr = CursorUtil.getColumnIndexOrThrow(_cursor, "rtp_public_addr");
      final int _cursorIndexOfRtpBoundAddr = CursorUtil.getColumnIndexOrThrow(_cursor, "rtp_bound_addr");
      final int _cursorIndexOfRtpEnableQos = CursorUtil.getColumnIndexOrThrow(_cursor, "rtp_enable_qos");
      final int _cursorIndexOfRtpQosDscp = CursorUtil.getColumnIndexOrThrow(_cursor, "rtp_qos_dscp");
      final int _cursorIndexOfAndroidGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "android_group");
      final int _cursorIndexOfMwiEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "mwi_enabled");
      final int _cursorIndexOfSipStunUse = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_stun_use");
      final int _cursorIndexOfMediaStunUse = CursorUtil.getColumnIndexOrThrow(_cursor, "media_stun_use");
      final int _cursorIndexOfIceCfgUse = CursorUtil.getColumnIndexOrThrow(_cursor, "ice_cfg_use");
      final int _cursorIndexOfIceCfgEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "ice_cfg_enable");
      final int _cursorIndexOfTurnCfgUse = CursorUtil.getColumnIndexOrThrow(_cursor, "turn_cfg_use");
      final int _cursorIndexOfTurnCfgEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "turn_cfg_enable");
      final int _cursorIndexOfTurnCfgServer = CursorUtil.getColumnIndexOrThrow(_cursor, "turn_cfg_server");
      final int _cursorIndexOfTurnCfgUser = CursorUtil.getColumnIndexOrThrow(_cursor, "turn_cfg_user");
      final int _cursorIndexOfTurnCfgPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "turn_cfg_password");
      final int _cursorIndexOfIpv6MediaUse = CursorUtil.getColumnIndexOrThrow(_cursor, "ipv6_media_use");
      final int _cursorIndexOfWizardData = CursorUtil.getColumnIndexOrThrow(_cursor, "wizard_data");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final SipProfile _result;
      // Only the first row is read. With LIMIT 1 there is at most one, and none when the id is
      // missing.
      if(_cursor.moveToFirst()) {
        _result = new SipProfile();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.id = _tmpId;
        final String _tmpDisplay_name;
        _tmpDisplay_name = _cursor.getString(_cursorIndexOfDisplayName);
        _result.display_name = _tmpDisplay_name;
        final String _tmpWizard;
        _tmpWizard = _cursor.getString(_cursorIndexOfWizard);
        _result.wizard = _tmpWizard;
        final Integer _tmpTransport;
        // Checks transport for NULL before getInt, keeping the Integer field null when nothing was
        // stored.
        if (_cursor.isNull(_cursorIndexOfTransport)) {
          _tmpTransport = null;
        } else {
          _tmpTransport = _cursor.getInt(_cursorIndexOfTransport);
        }
        _result.transport = _tmpTransport;
        final String _tmpDefault_uri_scheme;
        _tmpDefault_uri_scheme = _cursor.getString(_cursorIndexOfDefaultUriScheme);
        _result.default_uri_scheme = _tmpDefault_uri_scheme;
        final boolean _tmpActive;
        final int _tmp;
        // Any nonzero stored value for active becomes true, matching the reader in findByActive.
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp != 0;
        _result.active = _tmpActive;
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _result.priority = _tmpPriority;
        final String _tmpAcc_id;
        _tmpAcc_id = _cursor.getString(_cursorIndexOfAccId);
        _result.acc_id = _tmpAcc_id;
        final String _tmpReg_uri;
        _tmpReg_uri = _cursor.getString(_cursorIndexOfRegUri);
        _result.reg_uri = _tmpReg_uri;
        final int _tmpPublish_enabled;
        _tmpPublish_enabled = _cursor.getInt(_cursorIndexOfPublishEnabled);
        _result.publish_enabled = _tmpPublish_enabled;
        final int _tmpReg_timeout;
        _tmpReg_timeout = _cursor.getInt(_cursorIndexOfRegTimeout);
        _result.reg_timeout = _tmpReg_timeout;
        final int _tmpKa_interval;
        _tmpKa_interval = _cursor.getInt(_cursorIndexOfKaInterval);
        _result.ka_interval = _tmpKa_interval;
        final String _tmpPidf_tuple_id;
        _tmpPidf_tuple_id = _cursor.getString(_cursorIndexOfPidfTupleId);
        _result.pidf_tuple_id = _tmpPidf_tuple_id;
        final String _tmpForce_contact;
        _tmpForce_contact = _cursor.getString(_cursorIndexOfForceContact);
        _result.force_contact = _tmpForce_contact;
        final boolean _tmpAllow_contact_rewrite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAllowContactRewrite);
        _tmpAllow_contact_rewrite = _tmp_1 != 0;
        _result.allow_contact_rewrite = _tmpAllow_contact_rewrite;
        final int _tmpContact_rewrite_method;
        _tmpContact_rewrite_method = _cursor.getInt(_cursorIndexOfContactRewriteMethod);
        _result.contact_rewrite_method = _tmpContact_rewrite_method;
        final boolean _tmpAllow_via_rewrite;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAllowViaRewrite);
        _tmpAllow_via_rewrite = _tmp_2 != 0;
        _result.allow_via_rewrite = _tmpAllow_via_rewrite;
        final String _tmpRealm;
        _tmpRealm = _cursor.getString(_cursorIndexOfRealm);
        _result.realm = _tmpRealm;
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _result.username = _tmpUsername;
        final String _tmpScheme;
        _tmpScheme = _cursor.getString(_cursorIndexOfScheme);
        _result.scheme = _tmpScheme;
        final int _tmpDatatype;
        _tmpDatatype = _cursor.getInt(_cursorIndexOfDatatype);
        _result.datatype = _tmpDatatype;
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _result.data = _tmpData;
        final boolean _tmpInitial_auth;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfInitialAuth);
        _tmpInitial_auth = _tmp_3 != 0;
        _result.initial_auth = _tmpInitial_auth;
        final String _tmpAuth_algo;
        _tmpAuth_algo = _cursor.getString(_cursorIndexOfAuthAlgo);
        _result.auth_algo = _tmpAuth_algo;
        final int _tmpUse_srtp;
        _tmpUse_srtp = _cursor.getInt(_cursorIndexOfUseSrtp);
        _result.use_srtp = _tmpUse_srtp;
        final int _tmpUse_zrtp;
        _tmpUse_zrtp = _cursor.getInt(_cursorIndexOfUseZrtp);
        _result.use_zrtp = _tmpUse_zrtp;
        final int _tmpReg_use_proxy;
        _tmpReg_use_proxy = _cursor.getInt(_cursorIndexOfRegUseProxy);
        _result.reg_use_proxy = _tmpReg_use_proxy;
        final int _tmpSip_stack;
        _tmpSip_stack = _cursor.getInt(_cursorIndexOfSipStack);
        _result.sip_stack = _tmpSip_stack;
        final String _tmpVm_nbr;
        _tmpVm_nbr = _cursor.getString(_cursorIndexOfVmNbr);
        _result.vm_nbr = _tmpVm_nbr;
        final int _tmpReg_delay_before_refresh;
        _tmpReg_delay_before_refresh = _cursor.getInt(_cursorIndexOfRegDelayBeforeRefresh);
        _result.reg_delay_before_refresh = _tmpReg_delay_before_refresh;
        final int _tmpTry_clean_registers;
        _tmpTry_clean_registers = _cursor.getInt(_cursorIndexOfTryCleanRegisters);
        _result.try_clean_registers = _tmpTry_clean_registers;
        final boolean _tmpUse_rfc5626;
        final int _tmp_4;
        // use_rfc5626 is rebuilt from its 1/0 column by the same nonzero test as the other
        // booleans.
        _tmp_4 = _cursor.getInt(_cursorIndexOfUseRfc5626);
        _tmpUse_rfc5626 = _tmp_4 != 0;
        _result.use_rfc5626 = _tmpUse_rfc5626;
        final String _tmpRfc5626_instance_id;
        _tmpRfc5626_instance_id = _cursor.getString(_cursorIndexOfRfc5626InstanceId);
        _result.rfc5626_instance_id = _tmpRfc5626_instance_id;
        final String _tmpRfc5626_reg_id;
        _tmpRfc5626_reg_id = _cursor.getString(_cursorIndexOfRfc5626RegId);
        _result.rfc5626_reg_id = _tmpRfc5626_reg_id;
        final int _tmpVid_in_auto_show;
        _tmpVid_in_auto_show = _cursor.getInt(_cursorIndexOfVidInAutoShow);
        _result.vid_in_auto_show = _tmpVid_in_auto_show;
        final int _tmpVid_out_auto_transmit;
        _tmpVid_out_auto_transmit = _cursor.getInt(_cursorIndexOfVidOutAutoTransmit);
        _result.vid_out_auto_transmit = _tmpVid_out_auto_transmit;
        final int _tmpRtp_port;
        _tmpRtp_port = _cursor.getInt(_cursorIndexOfRtpPort);
        _result.rtp_port = _tmpRtp_port;
        final String _tmpRtp_public_addr;
        _tmpRtp_public_addr = _cursor.getString(_cursorIndexOfRtpPublicAddr);
        _result.rtp_public_addr = _tmpRtp_public_addr;
        final String _tmpRtp_bound_addr;
        _tmpRtp_bound_addr = _cursor.getString(_cursorIndexOfRtpBoundAddr);
        _result.rtp_bound_addr = _tmpRtp_bound_addr;
        final int _tmpRtp_enable_qos;
        _tmpRtp_enable_qos = _cursor.getInt(_cursorIndexOfRtpEnableQos);
        _result.rtp_enable_qos = _tmpRtp_enable_qos;
        final int _tmpRtp_qos_dscp;
        _tmpRtp_qos_dscp = _cursor.getInt(_cursorIndexOfRtpQosDscp);
        _result.rtp_qos_dscp = _tmpRtp_qos_dscp;
        final String _tmpAndroid_group;
        _tmpAndroid_group = _cursor.getString(_cursorIndexOfAndroidGroup);
        _result.android_group = _tmpAndroid_group;
        final boolean _tmpMwi_enabled;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfMwiEnabled);
        _tmpMwi_enabled = _tmp_5 != 0;
        _result.mwi_enabled = _tmpMwi_enabled;
        final int _tmpSip_stun_use;
        _tmpSip_stun_use = _cursor.getInt(_cursorIndexOfSipStunUse);
        _result.sip_stun_use = _tmpSip_stun_use;
        final int _tmpMedia_stun_use;
        _tmpMedia_stun_use = _cursor.getInt(_cursorIndexOfMediaStunUse);
        _result.media_stun_use = _tmpMedia_stun_use;
        final int _tmpIce_cfg_use;
        _tmpIce_cfg_use = _cursor.getInt(_cursorIndexOfIceCfgUse);
        _result.ice_cfg_use = _tmpIce_cfg_use;
        final int _tmpIce_cfg_enable;
        _tmpIce_cfg_enable = _cursor.getInt(_cursorIndexOfIceCfgEnable);
        _result.ice_cfg_enable = _tmpIce_cfg_enable;
        final int _tmpTurn_cfg_use;
        _tmpTurn_cfg_use = _cursor.getInt(_cursorIndexOfTurnCfgUse);
        _result.turn_cfg_use = _tmpTurn_cfg_use;
        final int _tmpTurn_cfg_enable;
        _tmpTurn_cfg_enable = _cursor.getInt(_cursorIndexOfTurnCfgEnable);
        _result.turn_cfg_enable = _tmpTurn_cfg_enable;
        final String _tmpTurn_cfg_server;
        _tmpTurn_cfg_server = _cursor.getString(_cursorIndexOfTurnCfgServer);
        _result.turn_cfg_server = _tmpTurn_cfg_server;
        final String _tmpTurn_cfg_user;
        _tmpTurn_cfg_user = _cursor.getString(_cursorIndexOfTurnCfgUser);
        _result.turn_cfg_user = _tmpTurn_cfg_user;
        final String _tmpTurn_cfg_password;
        _tmpTurn_cfg_password = _cursor.getString(_cursorIndexOfTurnCfgPassword);
        _result.turn_cfg_password = _tmpTurn_cfg_password;
        final int _tmpIpv6_media_use;
        _tmpIpv6_media_use = _cursor.getInt(_cursorIndexOfIpv6MediaUse);
        _result.ipv6_media_use = _tmpIpv6_media_use;
        final String _tmpWizard_data;
        _tmpWizard_data = _cursor.getString(_cursorIndexOfWizardData);
        _result.wizard_data = _tmpWizard_data;
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _result.token = _tmpToken;
      } else {
        // An unknown id ends here with a null result and no exception.
        _result = null;
      }
      return _result;
    } finally {
      // Cursor first, then the pooled query. The order is the same as in findByActive, and both
      // run even on failure.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns some row from the table, or null when the table is empty. With no ORDER BY, the query
  // does not fix which row "first" refers to.
  @Override
  public SipProfile getFirstProfile() {
    final String _sql = "SELECT * FROM SipProfile LIMIT 1";
    // Takes a pooled query object with zero argument slots, since this query has no placeholders
    // to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Opens the cursor the same way as the other lookups, after the suspending-transaction check
    // above it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Finds every column by name, as the other two lookups do. A missing column throws here
      // before any mapping.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfWizard = CursorUtil.getColumnIndexOrThrow(_cursor, "wizard");
      final int _cursorIndexOfTransport = CursorUtil.getColumnIndexOrThrow(_cursor, "transport");
      final int _cursorIndexOfDefaultUriScheme = CursorUtil.getColumnIndexOrThrow(_cursor, "default_uri_scheme");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "acc_id");
      final int _cursorIndexOfRegUri = CursorUtil.getColumnIndexOrThrow(_cursor, "reg_uri");
      final int _cursorIndexOfPublishEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_enabled");
      final int _cursorIndexOfRegTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "reg_timeout");
      final int _cursorIndexOfKaInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "ka_interval");
      final int _cursorIndexOfPidfTupleId = CursorUtil.getColumnIndexOrThrow(_cursor, "pidf_tuple_id");
      final int _cursorIndexOfForceContact = CursorUtil.getColumnIndexOrThrow(_cursor, "force_contact");
      final int _cursorIndexOfAllowContactRewrite = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_contact_rewrite");
      final int _cursorIndexOfContactRewriteMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_rewrite_method");
      final int _cursorIndexOfAllowViaRewrite = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_via_rewrite");
      final int _cursorIndexOfRealm = CursorUtil.getColumnIndexOrThrow(_cursor, "realm");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfScheme = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme");
      final int _cursorIndexOfDatatype = CursorUtil.getColumnIndexOrThrow(_cursor, "datatype");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfInitialAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_auth");
      final int _cursorIndexOfAuthAlgo = CursorUtil.getColumnIndexOrThrow(_cursor, "auth_algo");
      final int _cursorIndexOfUseSrtp = CursorUtil.getColumnIndexOrThrow(_cursor, "use_srtp");
      final int _cursorIndexOfUseZrtp = CursorUtil.getColumnIndexOrThrow(_cursor, "use_zrtp");
      final int _cursorIndexOfRegUseProxy = CursorUtil.getColumnIndexOrThrow(_cursor, "reg_use_proxy");
      final int _cursorIndexOfSipStack = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_stack");
      final int _cursorIndexOfVmNbr = CursorUtil.getColumnIndexOrThrow(_cursor, "vm_nbr");
      final int _cursorIndexOfRegDelayBeforeRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "reg_delay_before_refresh");
      final int _cursorIndexOfTryCleanRegisters = CursorUtil.getColumnIndexOrThrow(_cursor, "try_clean_registers");
      final int _cursorIndexOfUseRfc5626 = CursorUtil.getColumnIndexOrThrow(_cursor, "use_rfc5626");
      final int _cursorIndexOfRfc5626InstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "rfc5626_instance_id");
      final int _cursorIndexOfRfc5626RegId = CursorUtil.getColumnIndexOrThrow(_cursor, "rfc5626_reg_id");
      final int _cursorIndexOfVidInAutoShow = CursorUtil.getColumnIndexOrThrow(_cursor, "vid_in_auto_show");
      final int _cursorIndexOfVidOutAutoTransmit = CursorUtil.getColumnIndexOrThrow(_cursor, "vid_out_auto_transmit");
      final int _cursorIndexOfRtpPort = CursorUtil.getColumnIndexOrThrow(_cursor, "rtp_port");
      final int _cursorIndexOfRtpPublicAddr = CursorUtil.getColumnIndexOrThrow(_cursor, "rtp_public_addr");
      final int _cursorIndexOfRtpBoundAddr = CursorUtil.getColumnIndexOrThrow(_cursor, "rtp_bound_addr");
      final int _cursorIndexOfRtpEnableQos = CursorUtil.getColumnIndexOrThrow(_cursor, "rtp_enable_qos");
      final int _cursorIndexOfRtpQosDscp = CursorUtil.getColumnIndexOrThrow(_cursor, "rtp_qos_dscp");
      final int _cursorIndexOfAndroidGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "android_group");
      final int _cursorIndexOfMwiEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "mwi_enabled");
      final int _cursorIndexOfSipStunUse = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_stun_use");
      final int _cursorIndexOfMediaStunUse = CursorUtil.getColumnIndexOrThrow(_cursor, "media_stun_use");
      final int _cursorIndexOfIceCfgUse = CursorUtil.getColumnIndexOrThrow(_cursor, "ice_cfg_use");
      final int _cursorIndexOfIceCfgEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "ice_cfg_enable");
      final int _cursorIndexOfTurnCfgUse = CursorUtil.getColumnIndexOrThrow(_cursor, "turn_cfg_use");
      final int _cursorIndexOfTurnCfgEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "turn_cfg_enable");
      final int _cursorIndexOfTurnCfgServer = CursorUtil.getColumnIndexOrThrow(_cursor, "turn_cfg_server");
      final int _cursorIndexOfTurnCfgUser = CursorUtil.getColumnIndexOrThrow(_cursor, "turn_cfg_user");
      final int _cursorIndexOfTurnCfgPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "turn_cfg_password");
      final int _cursorIndexOfIpv6MediaUse = CursorUtil.getColumnIndexOrThrow(_cursor, "ipv6_media_use");
      final int _cursorIndexOfWizardData = CursorUtil.getColumnIndexOrThrow(_cursor, "wizard_data");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final SipProfile _result;
      // moveToFirst is false only when the table has no rows, and then the result is null.
      if(_cursor.moveToFirst()) {
        _result = new SipProfile();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.id = _tmpId;
        final String _tmpDisplay_name;
        _tmpDisplay_name = _cursor.getString(_cursorIndexOfDisplayName);
        _result.display_name = _tmpDisplay_name;
        final String _tmpWizard;
        _tmpWizard = _cursor.getString(_cursorIndexOfWizard);
        _result.wizard = _tmpWizard;
        final Integer _tmpTransport;
        // transport keeps its null when the stored column is NULL, the same as in the other two
        // readers.
        if (_cursor.isNull(_cursorIndexOfTransport)) {
          _tmpTransport = null;
        } else {
          _tmpTransport = _cursor.getInt(_cursorIndexOfTransport);
        }
        _result.transport = _tmpTransport;
        final String _tmpDefault_uri_scheme;
        _tmpDefault_uri_scheme = _cursor.getString(_cursorIndexOfDefaultUriScheme);
        _result.default_uri_scheme = _tmpDefault_uri_scheme;
        final boolean _tmpActive;
        final int _tmp;
        // active comes back true for any nonzero stored value, so a profile saved with active true
        // reads as true here.
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp != 0;
        _result.active = _tmpActive;
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _result.priority = _tmpPriority;
        final String _tmpAcc_id;
        _tmpAcc_id = _cursor.getString(_cursorIndexOfAccId);
        _result.acc_id = _tmpAcc_id;
        final String _tmpReg_uri;
        _tmpReg_uri = _cursor.getString(_cursorIndexOfRegUri);
        _result.reg_uri = _tmpReg_uri;
        final int _tmpPublish_enabled;
        _tmpPublish_enabled = _cursor.getInt(_cursorIndexOfPublishEnabled);
        _result.publish_enabled = _tmpPublish_enabled;
        final int _tmpReg_timeout;
        _tmpReg_timeout = _cursor.getInt(_cursorIndexOfRegTimeout);
        _result.reg_timeout = _tmpReg_timeout;
        final int _tmpKa_interval;
        _tmpKa_interval = _cursor.getInt(_cursorIndexOfKaInterval);
        _result.ka_interval = _tmpKa_interval;
        final String _tmpPidf_tuple_id;
        _tmpPidf_tuple_id = _cursor.getString(_cursorIndexOfPidfTupleId);
        _result.pidf_tuple_id = _tmpPidf_tuple_id;
        final String _tmpForce_contact;
        _tmpForce_contact = _cursor.getString(_cursorIndexOfForceContact);
        _result.force_contact = _tmpForce_contact;
        final boolean _tmpAllow_contact_rewrite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAllowContactRewrite);
        _tmpAllow_contact_rewrite = _tmp_1 != 0;
        _result.allow_contact_rewrite = _tmpAllow_contact_rewrite;
        final int _tmpContact_rewrite_method;
        _tmpContact_rewrite_method = _cursor.getInt(_cursorIndexOfContactRewriteMethod);
        _result.contact_rewrite_method = _tmpContact_rewrite_method;
        final boolean _tmpAllow_via_rewrite;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAllowViaRewrite);
        _tmpAllow_via_rewrite = _tmp_2 != 0;
        _result.allow_via_rewrite = _tmpAllow_via_rewrite;
        final String _tmpRealm;
        _tmpRealm = _cursor.getString(_cursorIndexOfRealm);
        _result.realm = _tmpRealm;
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _result.username = _tmpUsername;
        final String _tmpScheme;
        _tmpScheme = _cursor.getString(_cursorIndexOfScheme);
        _result.scheme = _tmpScheme;
        final int _tmpDatatype;
        _tmpDatatype = _cursor.getInt(_cursorIndexOfDatatype);
        _result.datatype = _tmpDatatype;
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _result.data = _tmpData;
        final boolean _tmpInitial_auth;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfInitialAuth);
        _tmpInitial_auth = _tmp_3 != 0;
        _result.initial_auth = _tmpInitial_auth;
        final String _tmpAuth_algo;
        _tmpAuth_algo = _cursor.getString(_cursorIndexOfAuthAlgo);
        _result.auth_algo = _tmpAuth_algo;
        final int _tmpUse_srtp;
        _tmpUse_srtp = _cursor.getInt(_cursorIndexOfUseSrtp);
        _result.use_srtp = _tmpUse_srtp;
        final int _tmpUse_zrtp;
        _tmpUse_zrtp = _cursor.getInt(_cursorIndexOfUseZrtp);
        _result.use_zrtp = _tmpUse_zrtp;
        final int _tmpReg_use_proxy;
        _tmpReg_use_proxy = _cursor.getInt(_cursorIndexOfRegUseProxy);
        _result.reg_use_proxy = _tmpReg_use_proxy;
        final int _tmpSip_stack;
        _tmpSip_stack = _cursor.getInt(_cursorIndexOfSipStack);
        _result.sip_stack = _tmpSip_stack;
        final String _tmpVm_nbr;
        _tmpVm_nbr = _cursor.getString(_cursorIndexOfVmNbr);
        _result.vm_nbr = _tmpVm_nbr;
        final int _tmpReg_delay_before_refresh;
        _tmpReg_delay_before_refresh = _cursor.getInt(_cursorIndexOfRegDelayBeforeRefresh);
        _result.reg_delay_before_refresh = _tmpReg_delay_before_refresh;
        final int _tmpTry_clean_registers;
        _tmpTry_clean_registers = _cursor.getInt(_cursorIndexOfTryCleanRegisters);
        _result.try_clean_registers = _tmpTry_clean_registers;
        final boolean _tmpUse_rfc5626;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfUseRfc5626);
        _tmpUse_rfc5626 = _tmp_4 != 0;
        _result.use_rfc5626 = _tmpUse_rfc5626;
        final String _tmpRfc5626_instance_id;
        _tmpRfc5626_instance_id = _cursor.getString(_cursorIndexOfRfc5626InstanceId);
        _result.rfc5626_instance_id = _tmpRfc5626_instance_id;
        final String _tmpRfc5626_reg_id;
        _tmpRfc5626_reg_id = _cursor.getString(_cursorIndexOfRfc5626RegId);
        _result.rfc5626_reg_id = _tmpRfc5626_reg_id;
        final int _tmpVid_in_auto_show;
        _tmpVid_in_auto_show = _cursor.getInt(_cursorIndexOfVidInAutoShow);
        _result.vid_in_auto_show = _tmpVid_in_auto_show;
        final int _tmpVid_out_auto_transmit;
        _tmpVid_out_auto_transmit = _cursor.getInt(_cursorIndexOfVidOutAutoTransmit);
        _result.vid_out_auto_transmit = _tmpVid_out_auto_transmit;
        final int _tmpRtp_port;
        _tmpRtp_port = _cursor.getInt(_cursorIndexOfRtpPort);
        _result.rtp_port = _tmpRtp_port;
        final String _tmpRtp_public_addr;
        _tmpRtp_public_addr = _cursor.getString(_cursorIndexOfRtpPublicAddr);
        _result.rtp_public_addr = _tmpRtp_public_addr;
        final String _tmpRtp_bound_addr;
        _tmpRtp_bound_addr = _cursor.getString(_cursorIndexOfRtpBoundAddr);
        _result.rtp_bound_addr = _tmpRtp_bound_addr;
        final int _tmpRtp_enable_qos;
        _tmpRtp_enable_qos = _cursor.getInt(_cursorIndexOfRtpEnableQos);
        _result.rtp_enable_qos = _tmpRtp_enable_qos;
        final int _tmpRtp_qos_dscp;
        _tmpRtp_qos_dscp = _cursor.getInt(_cursorIndexOfRtpQosDscp);
        _result.rtp_qos_dscp = _tmpRtp_qos_dscp;
        final String _tmpAndroid_group;
        _tmpAndroid_group = _cursor.getString(_cursorIndexOfAndroidGroup);
        _result.android_group = _tmpAndroid_group;
        final boolean _tmpMwi_enabled;
        final int _tmp_5;
        // mwi_enabled is rebuilt with the same nonzero test, the last boolean conversion in this
        // reader.
        _tmp_5 = _cursor.getInt(_cursorIndexOfMwiEnabled);
        _tmpMwi_enabled = _tmp_5 != 0;
        _result.mwi_enabled = _tmpMwi_enabled;
        final int _tmpSip_stun_use;
        _tmpSip_stun_use = _cursor.getInt(_cursorIndexOfSipStunUse);
        _result.sip_stun_use = _tmpSip_stun_use;
        final int _tmpMedia_stun_use;
        _tmpMedia_stun_use = _cursor.getInt(_cursorIndexOfMediaStunUse);
        _result.media_stun_use = _tmpMedia_stun_use;
        final int _tmpIce_cfg_use;
        _tmpIce_cfg_use = _cursor.getInt(_cursorIndexOfIceCfgUse);
        _result.ice_cfg_use = _tmpIce_cfg_use;
        final int _tmpIce_cfg_enable;
        _tmpIce_cfg_enable = _cursor.getInt(_cursorIndexOfIceCfgEnable);
        _result.ice_cfg_enable = _tmpIce_cfg_enable;
        final int _tmpTurn_cfg_use;
        _tmpTurn_cfg_use = _cursor.getInt(_cursorIndexOfTurnCfgUse);
        _result.turn_cfg_use = _tmpTurn_cfg_use;
        final int _tmpTurn_cfg_enable;
        _tmpTurn_cfg_enable = _cursor.getInt(_cursorIndexOfTurnCfgEnable);
        _result.turn_cfg_enable = _tmpTurn_cfg_enable;
        final String _tmpTurn_cfg_server;
        _tmpTurn_cfg_server = _cursor.getString(_cursorIndexOfTurnCfgServer);
        _result.turn_cfg_server = _tmpTurn_cfg_server;
        final String _tmpTurn_cfg_user;
        _tmpTurn_cfg_user = _cursor.getString(_cursorIndexOfTurnCfgUser);
        _result.turn_cfg_user = _tmpTurn_cfg_user;
        final String _tmpTurn_cfg_password;
        _tmpTurn_cfg_password = _cursor.getString(_cursorIndexOfTurnCfgPassword);
        _result.turn_cfg_password = _tmpTurn_cfg_password;
        final int _tmpIpv6_media_use;
        _tmpIpv6_media_use = _cursor.getInt(_cursorIndexOfIpv6MediaUse);
        _result.ipv6_media_use = _tmpIpv6_media_use;
        final String _tmpWizard_data;
        _tmpWizard_data = _cursor.getString(_cursorIndexOfWizardData);
        _result.wizard_data = _tmpWizard_data;
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _result.token = _tmpToken;
      } else {
        // An empty table gives null, so the caller has to handle the case where no profile exists
        // yet.
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and releases the pooled query in the finally, so neither stays held
      // after this lookup returns or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
