package com.daldaren.yuntongxun.sdk.db.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.daldaren.component.commonlib.db.room.entity.UserProfile;

/**
 * Room DAO of the user_profile table (name, avatar, departments and message acceptance of a
 * user), implemented by UserProfileDao_Impl.
 */
@Dao
public interface UserProfileDao {

    @Update
    void updateProfiles(UserProfile... profiles);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertProfiles(UserProfile... profiles);

    @Query("update user_profile set accept_msg = :acceptMsg WHERE id = :username")
    void setAcceptMsg(String username, boolean acceptMsg);

    @Query("update user_profile set cnName = :cnName  WHERE id = :username")
    void setCnName(String username, String cnName);

    @Query("update user_profile set headUrl = :headUrl  WHERE id = :username")
    void setHeadUrl(String username, String headUrl);

    @Query("SELECT * FROM user_profile WHERE id = :username")
    UserProfile getProfile(String username);

    @Query("SELECT depts_gson FROM user_profile WHERE id = :username")
    String getDeptsGson(String username);
}
