/*
 * Request body for Traffic.recharge, made of a target mobile, a size and a code.
 */
package com.caldavex.remote.traffic;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

public class Recharge {

	public static class Request implements IGsonEntity {
		public String mobile;
		public int size;
		public String code;
	}

}
