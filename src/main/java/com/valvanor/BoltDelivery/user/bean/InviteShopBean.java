/*
 * Wraps one merchant object whose only value is the text held in sc_content.
 */
package com.valvanor.BoltDelivery.user.bean;

public class InviteShopBean {
	private Merchat merchant;

	public Merchat getMerchant() {
		return merchant;
	}

	public void setMerchant(Merchat merchant) {
		this.merchant = merchant;
	}

	/**
	 * The type is named Merchat while the field is merchant; the accessors follow the field name,
	 * getMerchant and setMerchant.
	 */
	public class Merchat {
		private String sc_content;

		public String getSc_content() {
			return sc_content;
		}

		public void setSc_content(String sc_content) {
			this.sc_content = sc_content;
		}
	}
}
