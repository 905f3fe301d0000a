/*
 * Holds a single string under ali with no checks; it stays null until setAli is called.
 */
package com.valvanor.BoltDelivery.user.bean;

public class AliPayBean {

	private String ali;

	public String getAli() {
		return ali;
	}

	public void setAli(String ali) {
		this.ali = ali;
	}
}
