/*
 * Looks up and maintains Expression rows, which are scoped by current_username and flagged by
 * downloaded; most queries filter on both. Room binds the boolean arguments as 1 or 0.
 */
package com.daldaren.component.commonlib.db.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.daldaren.component.commonlib.db.room.entity.Expression;

import java.util.List;

@Dao
public interface ExpressionDao {
    @Query("SELECT * FROM Expression WHERE current_username = :current_username")
    List<Expression> getAllByUsername(String current_username);

    /**
     * Returns the newest timestamp first.
     */
    @Query("SELECT * FROM Expression WHERE downloaded = :downloaded AND current_username = " +
            ":current_username " +
            "ORDER BY timestamp DESC")
    List<Expression> getByDownloadedAndUsername(boolean downloaded, String current_username);

    /**
     * LIMIT 1 returns one match, or null when there is none.
     */
    @Query("SELECT * FROM Expression WHERE tag = :tag AND current_username = :current_username LIMIT 1")
    public Expression getByTagAndUsername(String tag, String current_username);

    @Query("SELECT * FROM Expression WHERE tag = :tag AND current_username = :current_username AND downloaded = :downloaded LIMIT 1")
    Expression getDownloadedByTag(String tag, String current_username, boolean downloaded);

    /**
     * Ignores the user. When several users hold the same tag, the query does not fix which of
     * their rows comes back.
     */
    @Query("SELECT * FROM Expression WHERE tag = :tag LIMIT 1")
    public Expression getByTag(String tag);

    /**
     * With the default conflict strategy, a row whose key already exists makes the call throw.
     */
    @Insert
    void insert(Expression ... expressions);

    @Update
    void update(Expression... expressions);

    /**
     * Removes only the rows matching both the user and the downloaded flag.
     */
    @Query("DELETE FROM Expression WHERE current_username = :current_username AND downloaded = :downloaded")
    void deleteByUsernameAndDownloaded(String current_username, boolean downloaded);

    /**
     * Sets the downloaded state of all rows of the given user.
     */
    @Query("UPDATE Expression SET downloaded = :downloaded WHERE current_username = :current_username")
    void updateDownloadedByUsername(String current_username, boolean downloaded);
}
