/*
 * Plain data holder for one comment: an integer id, the replier's id and display name, reply time,
 * a type string and the content, each with a getter and setter pair. The public string keys and
 * the numbered slot constants are fixed values for callers.
 */
package com.daldaren.basicres.ui.circle.api;

public class WorkComments {
	/**
	 * Key names that match the fields below, except FLOW_ID_KEY, which has no matching field in
	 * this class.
	 */
	public static final String COMMENT_ID_KEY = "commentId";
	public static final String REPLIER_KEY = "replier";
	public static final String REPLIER_NAME_KEY = "replierName";
	public static final String REPLY_TIME_KEY = "replyTime";
	public static final String TYPE_KEY = "type";
	public static final String FLOW_ID_KEY = "flowId";

	/**
	 * Consecutive slot indices from 0 through 7, each equal to its own suffix.
	 */
	public static final int ATTRIBUTE_SLOT_0 = 0;
	public static final int ATTRIBUTE_SLOT_1 = 1;
	public static final int ATTRIBUTE_SLOT_2 = 2;
	public static final int ATTRIBUTE_SLOT_3 = 3;
	public static final int ATTRIBUTE_SLOT_4 = 4;
	public static final int ATTRIBUTE_SLOT_5 = 5;
	public static final int ATTRIBUTE_SLOT_6 = 6;
	public static final int ATTRIBUTE_SLOT_7 = 7;

	/**
	 * The fields are public, so callers can change them directly as well as through the setters.
	 */
	public int commentId;
	public String replierName;
	public String replier;
	public String replyTime;
	public String type;
	/**
	 * Held as CharSequence rather than String, so styled text such as a Spanned can be stored
	 * without being converted.
	 */
	public CharSequence content;


	public void setCommentId(int id) {
		this.commentId = id;
	}

	public void setReplierName(String name){
		this.replierName = name;
	}

	public String getReplierName() {
		return this.replierName;
	}

	public void setReplier(String replier){
		this.replier = replier;
	}

	public String getReplier(){
		return this.replier;
	}

	public int getCommentId() {
		return commentId;
	}

	public void setReplyTime(String time){
		this.replyTime = time;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public void setType(String type){
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public CharSequence getContent() {
		return content;
	}

	public void setContent(CharSequence content) {
		this.content = content;
	}
}
