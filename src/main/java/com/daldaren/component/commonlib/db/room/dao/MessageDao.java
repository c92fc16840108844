/*
 * Declares the Room queries for cached messages, keyed by id, receiver and the current username;
 * MessageDao_Impl carries them out.
 */
package com.daldaren.component.commonlib.db.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.daldaren.component.commonlib.db.room.entity.MessageCache;

import java.util.List;

@Dao
public interface MessageDao {
    @Insert
    void insert(MessageCache... messageCaches);

    @Delete
    void delete(MessageCache messageCache);

    /**
     * Deletes a row only when all three values match, unlike delete(), which matches the id alone.
     */
    @Query("DELETE FROM MessageCache WHERE id = :hashCode AND receiver = :to AND currentusername = :currentusername")
    void deleteById(long hashCode,String to,String currentusername);

    @Query("SELECT * FROM MessageCache WHERE currentusername = :currentusername")
    List<MessageCache> getByCurrentUsername(String currentusername);
    /**
     * With no LIMIT, several rows may match; only the first is returned, or null when none match.
     */
    @Query("SELECT * FROM MessageCache WHERE body = :body AND receiver = :to AND currentusername = :currentusername")
    MessageCache findMessage(String body,String to,String currentusername);
}
