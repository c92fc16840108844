/*
 * Request body sent by Join.inviteToClasses; unlike JoinClasses.Request it carries no mobile and
 * has no validity check.
 */
package com.caldavex.remote.join;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

import java.io.Serializable;

public class JoinClassesInvite {

	public static class Request implements IGsonEntity, Serializable {

		public String code;
		public String studentName;
		public Boolean isStudent;
		public String relation;

	}

}
