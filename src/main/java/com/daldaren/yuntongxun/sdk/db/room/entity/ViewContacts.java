package com.daldaren.yuntongxun.sdk.db.room.entity;

import androidx.room.DatabaseView;

/**
 * Room view over edu_contacts and user_profile: per user id the name and avatar of the most
 * recently updated row.
 */
@DatabaseView(viewName = "ViewContacts", value = "SELECT id, headUrl, cnName, MAX(updatetime) AS updateTime FROM ( SELECT id, headUrl, cnName, updateTime FROM edu_contacts UNION ALL SELECT id, headUrl, cnName, updateTime from user_profile order by updateTime desc ) group by id")
public class ViewContacts {
    public String id;
    public String headUrl;
    public String cnName;
    public Long updateTime;
}
