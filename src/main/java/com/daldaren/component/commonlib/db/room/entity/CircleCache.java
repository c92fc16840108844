/*
 * Records one pending local action on a circle post: a share, like, comment or delete. Each record
 * is stored as its own row in Room's default table named after the class, `CircleCache`. The
 * constructor sets the post id and action kind; `content`, `good` and `comment_id` are filled
 * through setters according to that kind.
 */
package com.daldaren.component.commonlib.db.room.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.Constants;

@Entity
public class CircleCache implements IGsonEntity {
	/**
	 * `REMOTE_TYPE` and `LOCAL_TYPE` share the value range of the action kinds, since `LOCAL_TYPE`
	 * and `SHARE` are both 1. Read `type` only against `SHARE` to `DELETE_CIRCLE`.
	 */
	public static final int REMOTE_TYPE = 0;
	public static final int LOCAL_TYPE = 1;
	public static final int SHARE = 1;
	public static final int GOOD = 2;
	public static final int COMMENT = 3;
	public static final int DELETE_CIRCLE = 4;
	
	@NonNull
	@PrimaryKey
	public String id = Constants.generateId();
	
	@ColumnInfo
	public String circle_id;
	
	@ColumnInfo
	// 1.本地分享
	// 2.本地点赞
	// 3.本地评论
	// 4.本地删除
	public int type;
	
	@ColumnInfo
	public String content;
	
	@ColumnInfo
	public boolean good;
	
	@ColumnInfo
	public String comment_id;
	
	/**
	 * Only the post id and action kind are set here. `content` and `comment_id` stay null and
	 * `good` stays false until set.
	 */
	public CircleCache(String circle_id, int type) {
		this.circle_id = circle_id;
		this.type = type;
	}
	
	@NonNull
	public String getId() {
		return id;
	}
	
	public String getCircle_id() {
		return circle_id;
	}
	
	public int getType() {
		return type;
	}
	
	public String getContent() {
		return content;
	}
	
	public boolean isGood() {
		return good;
	}
	
	public String getComment_id() {
		return comment_id;
	}
	
	public void setId(@NonNull String id) {
		this.id = id;
	}
	
	public void setCircle_id(String circle_id) {
		this.circle_id = circle_id;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public void setGood(boolean good) {
		this.good = good;
	}
	
	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}
	
	/**
	 * `comment_id` is not included in this text.
	 */
	@Override
	public String toString() {
		return "CircleCache{" +
				"id='" + id + '\'' +
				", circle_id='" + circle_id + '\'' +
				", type=" + type +
				", content='" + content + '\'' +
				", good=" + good +
				'}';
	}
}
