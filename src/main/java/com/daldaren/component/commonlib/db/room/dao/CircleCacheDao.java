/*
 * Declares the Room queries for the CircleCache table: read every row, insert or update whole
 * entities, and delete either by one id or by a circle_id and type pair.
 */
package com.daldaren.component.commonlib.db.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.daldaren.component.commonlib.db.room.entity.CircleCache;

import java.util.List;

@Dao
public interface CircleCacheDao {
    @Query("SELECT * FROM CircleCache")
    List<CircleCache> getAll();

    @Insert
    void insert(CircleCache... caches);

    @Update
    void update(CircleCache... caches);

    @Query("DELETE FROM CircleCache WHERE id = :id")
    void deleteById(String id);

    /**
     * Removes every row matching both values, which can be several.
     */
    @Query("DELETE FROM CircleCache WHERE circle_id = :circle_id AND type = :type")
    void deleteByCircleIdAndType(String circle_id, int type);

}
