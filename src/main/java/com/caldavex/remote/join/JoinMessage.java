/*
 * Carries a join request together with its handling status and display extras, and is parsed from
 * JSON with parseJsonString. isValid checks the required request fields, and invalidReason maps a
 * failed check to a string resource for the user.
 */
package com.caldavex.remote.join;

import android.text.TextUtils;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.caldavex.R;

import java.io.Serializable;

public class JoinMessage implements IGsonEntity, Serializable {

	// 加入请求参数
	public String classesCode;
	public String studentName;
	public Boolean isStudent;
	public String relation;
	public String greeting;

	// 加入处理结果
	public static final int STATUS_PENDING = 0;
	public static final int STATUS_ACCEPTED = 1;
	public static final int STATUS_REFUSED = 2;

	// default to pending for new message
	public int status = STATUS_PENDING;

	// 额外字段
	public String sender;
	public String className;
	public String classMaster;

	public static JoinMessage parseJsonString(String json) {
		return JsonHelper.fromJson(json, JoinMessage.class);
	}

	/**
	 * Unlike JoinClasses.Request, this requires relation but not a mobile.
	 */
	public boolean isValid() {
		return !TextUtils.isEmpty(classesCode)
				&& !TextUtils.isEmpty(studentName)
				&& isStudent != null
				&& !TextUtils.isEmpty(relation);
	}

	/**
	 * Checks name before relation, so with both empty the name error is returned; if both are
	 * present it throws IllegalStateException, even when isValid failed only on classesCode or
	 * isStudent.
	 */
	public int invalidReason() {
		if (TextUtils.isEmpty(studentName)) {
			return R.string.join_field_error_name;
		} else if (TextUtils.isEmpty(relation)) {
			return R.string.join_field_error_relation;
		} else {
			throw new IllegalStateException("reason not support");
		}
	}

}
