/*
 * Reads and writes the circle table, returning pages of at most 10 rows with the newest
 * publishTime first. The older-than queries take the publishTime of the last row shown and return
 * the next page.
 */
package com.daldaren.component.commonlib.db.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.daldaren.component.commonlib.db.room.entity.CircleData;

import java.util.List;

@Dao
public interface CircleDataDao {
    @Query("SELECT * FROM circle ORDER by publishTime DESC limit 10")
    List<CircleData> getRecent();

    @Query("SELECT * FROM circle WHERE publisher = :userName ORDER by publishTime DESC limit 10")
    List<CircleData> getByPublisher(String userName);

    /**
     * Example: if the last row shown for a publisher had publishTime 5000, passing 5000 returns up
     * to 10 of that publisher's rows with smaller times.
     */
    @Query("SELECT * FROM circle WHERE publishTime <:publishTime AND publisher = :userName ORDER by publishTime DESC limit 10")
    List<CircleData> getOlderByPublisher(long publishTime, String userName);

    @Query("SELECT * FROM circle WHERE publishTime < :publishTime ORDER by publishTime DESC limit 10")
    List<CircleData> getOlderThan(long publishTime);

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM circle WHERE id = :circleId")
    CircleData getById(String circleId);

    /**
     * A row with the same id is replaced as a whole, including columns such as visibleStr that the
     * new object carries.
     */
    @Insert (onConflict = OnConflictStrategy.REPLACE)
    void insert(CircleData ... circleData);

    @Query("DELETE FROM circle WHERE id = :circleId")
    void deleteById(String circleId);

    @Query("DELETE FROM circle")
    void deleteAll();

    /**
     * Changes one column only, leaving the rest of the row untouched; an unknown id changes
     * nothing.
     */
    @Query("UPDATE circle SET visibleStr = :visibleStr WHERE id = :circleId")
    void updateVisibleStr(String circleId, String visibleStr);

    /**
     * Returns null when the row is missing or its visibleStr is NULL.
     */
    @Query("SELECT visibleStr FROM circle WHERE id = :circleId")
    String getVisibleStr(String circleId);
}
