/*
 * Wraps one rider object whose only value is the text in sc_content.
 */
package com.valvanor.BoltDelivery.user.bean;

public class InviteRiderBean {
	private rider rider;

	public rider getRider() {
		return rider;
	}

	public void setRider(rider rider) {
		this.rider = rider;
	}

	/**
	 * A lowercase name used as a type; it is a distinct class from OrderListInfoBean.rider despite
	 * the same simple name.
	 */
	public class rider {
		private String sc_content;

		public String getSc_content() {
			return sc_content;
		}

		public void setSc_content(String sc_content) {
			this.sc_content = sc_content;
		}

	}

}
