/*
 * Holds one coupon entry: start and end times as text, the money amount as a float, and two ids.
 */
package com.valvanor.BoltDelivery.user.bean;

public class CouponMain {
	private String ct_start_time;
	private String ct_id;
	private String ct_end_time;
	private float ct_money;
	private String uc_id;

	/**
	 * The only constructor, so every instance needs all five values and no no-argument constructor
	 * exists. Argument order is start time, ct_id, end time, money, uc_id; the first three are all
	 * strings, so the compiler will not catch a swapped start time and id.
	 */
	public CouponMain(String ct_start_time, String ct_id, String ct_end_time,
			float ct_money, String uc_id) {
		super();
		this.ct_start_time = ct_start_time;
		this.ct_id = ct_id;
		this.ct_end_time = ct_end_time;
		this.ct_money = ct_money;
		this.uc_id = uc_id;
	}

	public String getCt_id() {
		return ct_id;
	}

	public void setCt_id(String ct_id) {
		this.ct_id = ct_id;
	}

	public String getCt_start_time() {
		return ct_start_time;
	}

	public void setCt_start_time(String ct_start_time) {
		this.ct_start_time = ct_start_time;
	}

	public String getCt_end_time() {
		return ct_end_time;
	}

	public void setCt_end_time(String ct_end_time) {
		this.ct_end_time = ct_end_time;
	}

	public float getCt_money() {
		return ct_money;
	}

	public void setCt_money(float ct_money) {
		this.ct_money = ct_money;
	}

	public String getUc_id() {
		return uc_id;
	}

	public void setUc_id(String uc_id) {
		this.uc_id = uc_id;
	}
}
