/*
 * Holds the request body for joining a class, which Join.joinClasses serializes to JSON.
 */
package com.caldavex.remote.join;

import android.text.TextUtils;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

import java.io.Serializable;

public class JoinClasses {

	public static class Request implements IGsonEntity, Serializable {

		public String classesCode;
		public String studentName;
		public Boolean isStudent;
		public String mobile;
		public String relation;

		/**
		 * True only when code, student name and mobile are non-empty and isStudent is set;
		 * relation may be empty or null.
		 */
		public boolean isValid() {
			return !TextUtils.isEmpty(classesCode)
					&& !TextUtils.isEmpty(studentName)
					&& isStudent != null
					&& !TextUtils.isEmpty(mobile);
		}

	}

}
