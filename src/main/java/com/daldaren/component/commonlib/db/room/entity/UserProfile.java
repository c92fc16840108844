/*
 * Room entity for a contact's profile in the "user_profile" table, keyed by username in the "id"
 * column. Static helpers read or update rows through the application DAO. getUserProfileById
 * overlays a locally resolved contact name and falls back to a bare profile. save stamps
 * updateTime, joins the department array into depts_gson, inserts the row, and clears the
 * CallerInfo cache entry for the username so later caller lookups do not reuse stale data.
 */
package com.daldaren.component.commonlib.db.room.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.manager.ContactUtils;
import com.daldaren.component.commonlib.models.CallerInfo;
import com.daldaren.component.commonlib.utils.Log;

@Entity(tableName = "user_profile")
public class UserProfile implements IGsonEntity {
    public static final String THIS_FILE = "UserProfileDao";
    @NonNull
    @ColumnInfo(name = "id")
    @PrimaryKey
    public String username;
    /**
     * Defaults to true, so a profile created without a stored row accepts messages.
     */
    public boolean accept_msg = true;
    @ColumnInfo(name = "cnName")
    public String cnname;
    public Long updateTime;
    public String admins;
    public String card;
    public String headUrl;
    @Ignore
    public String[] depts;//部门信息列表。
    public String depts_gson;
    @Ignore
    public boolean isDeptsChanged = false;
    public String cash;


    public static String getDepts(String accountName) {
        // Returns the stored depts_gson string for the account, that is, the dash-joined form
        // written by save.
        return MyApplication.getApplication().getRoomDatabase().getUserProfileDao().getDeptsGson(accountName);
    }
    public static UserProfile getUserProfileById(String contactUsername) {
        UserProfile result = MyApplication.getApplication().getRoomDatabase()
                .getUserProfileDao().getProfile(contactUsername);
        String contactName = ContactUtils.resolveContactName(
                MyApplication.getApplication().getContext(), contactUsername);
        // The contact name replaces cnname only on this returned object; nothing is written back
        // to the database.
        if (!TextUtils.isEmpty(contactName) && result != null) {
            result.setCnname(contactName);
        }
        // The method never returns null. A missing row yields a new profile holding just the
        // username and the field defaults.
        if (result == null) {
            result = new UserProfile();
            result.setUsername(contactUsername);
        }
        return result;
    }
    public static void updateAcceptMsg(String username, boolean isNoDisturb) {
        // Writes straight through the DAO on the calling thread.
        MyApplication.getApplication().getRoomDatabase().getUserProfileDao()
                .setAcceptMsg(username, isNoDisturb);
    }

    public void save(){//请在非UI线程中执行
        Log.info(THIS_FILE,"save " + username);
        // The timestamp and, when depts is set, the depts string are set before the insert so that
        // the row carries them.
        setUpdateTime(System.currentTimeMillis());

        if (this.depts != null) {
            // Only a non-null depts array overwrites depts_gson; with depts null the previously
            // loaded string is kept and saved again.
            setDepts_gson(getDeptsString(this.depts));
        }

        MyApplication.getApplication().getRoomDatabase().getUserProfileDao().insertProfiles(this);
        // Runs after the insert, so a cache reload reads the new row.
        CallerInfo.clearCallerInfoCache(MyApplication.getApplication().getContext(), this.username);
    }
    // joins the departments with "-"
    public String getDeptsString(String []depts) {
        // {"Sales","East"} gives "Sales-East"; a null or empty array gives "". No escaping is
        // done, so a "-" inside a name cannot be told apart from the separator.
        StringBuffer sb = new StringBuffer();
        if(depts != null && depts.length > 0) {
            for (int i=0;i<depts.length;i++) {
                if (i != depts.length-1)
                    sb.append(depts[i] + "-");
                else
                    sb.append(depts[i]);
            }
        }
        return sb.toString();
    }
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isAccept_msg() {
        return accept_msg;
    }

    public void setAccept_msg(boolean accept_msg) {
        this.accept_msg = accept_msg;
    }

    public String getCnname() {
        return cnname;
    }

    public void setCnname(String cnname) {
        this.cnname = cnname;
    }

    public String getAvatar() {
        // Same value as getHeadUrl.
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String[] getDepartment() {
        return depts;
    }

    public void setDepartment(String[] depts) {
        this.depts = depts;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getAdmins() {
        return admins;
    }

    public void setAdmins(String admins) {
        this.admins = admins;
    }

    public void setDepts_gson(String depts_gson) {
        // Marks the object as changed before storing the value.
        isDeptsChanged = true;
        this.depts_gson = depts_gson;
    }

    public String getDepts_gson() {
        return depts_gson;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

}
