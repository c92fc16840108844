/*
 * Holds the body of a give request, with the recipient username and size, and a Message pairing a
 * size with a remark.
 */
package com.caldavex.remote.traffic;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

public class TrafficGive {

	public static class Request implements IGsonEntity {
		public String username;
		public int size;
	}
	public static class Message implements IGsonEntity {
		public String remark;
		public String size;

		/**
		 * Takes size first and then remark, the reverse of the field order.
		 */
		public Message(String size, String remark) {
			this.size = size;
			this.remark = remark;
		}
	}

}
