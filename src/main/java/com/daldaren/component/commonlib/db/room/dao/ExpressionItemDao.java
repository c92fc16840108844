/*
 * Declares the Room queries for ExpressionItem rows grouped by tag. It can list a tag's items
 * sorted by name, look up one item by tag and name, delete every item of a tag, and update or
 * insert items as whole entities.
 */
package com.daldaren.component.commonlib.db.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.daldaren.component.commonlib.db.room.entity.ExpressionItem;

import java.util.List;

@Dao
public interface ExpressionItemDao {
    @Query("SELECT * FROM ExpressionItem WHERE tag = :tag ORDER BY name")
    List<ExpressionItem> query(String tag);

    @Query("DELETE FROM ExpressionItem WHERE tag = :packageTag")
    void deleteByTag(String packageTag);

    @Query("SELECT * FROM ExpressionItem WHERE tag = :tag AND name = :name LIMIT 1")
    ExpressionItem getByTagAndName(String tag, String name);

    @Update
    void update(ExpressionItem... items);

    @Insert
    void insert(ExpressionItem... items);

}
