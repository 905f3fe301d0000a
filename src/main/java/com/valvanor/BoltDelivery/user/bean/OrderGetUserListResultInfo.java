/*
 * Holds a list of order summaries, each with codes, a pickup address in plain and map form, a
 * status, a creation time, delivery addresses and an amount. Entries keep the order in which the
 * list was given; nothing here sorts, filters or validates them.
 */
package com.valvanor.BoltDelivery.user.bean;

import java.util.ArrayList;

public class OrderGetUserListResultInfo {

	private ArrayList<OrderObj> order;

	public ArrayList<OrderObj> getOrder() {
		return order;
	}

	public void setOrder(ArrayList<OrderObj> order) {
		this.order = order;
	}

	/**
	 * Non-static inner class, so each OrderObj needs an enclosing OrderGetUserListResultInfo
	 * instance.
	 */
	public class OrderObj {
		private String o_code;
		private String o_little_code;
		private String o_get_address;
		private String o_get_map_address;
		/**
		 * Status is text, so callers must compare it as a string; no fixed set of values is
		 * enforced here.
		 */
		private String o_status;
		private ArrayList<String> o_give_address;
		private String o_create_time;
		/**
		 * A float that defaults to 0, unlike OrderListInfoBean.OrderInfo, where o_money is a
		 * string that callers must parse.
		 */
		private float o_money;

		public float getO_money() {
			return o_money;
		}

		public void setO_money(float o_money) {
			this.o_money = o_money;
		}

		public String getO_code() {
			return o_code;
		}

		public void setO_code(String o_code) {
			this.o_code = o_code;
		}

		public String getO_get_map_address() {
			return o_get_map_address;
		}

		public void setO_get_map_address(String o_get_map_address) {
			this.o_get_map_address = o_get_map_address;
		}

		public String getO_little_code() {
			return o_little_code;
		}

		public void setO_little_code(String o_little_code) {
			this.o_little_code = o_little_code;
		}

		public String getO_get_address() {
			return o_get_address;
		}

		public void setO_get_address(String o_get_address) {
			this.o_get_address = o_get_address;
		}

		public String getO_status() {
			return o_status;
		}

		public void setO_status(String o_status) {
			this.o_status = o_status;
		}

		public String getO_create_time() {
			return o_create_time;
		}

		public void setO_create_time(String o_create_time) {
			this.o_create_time = o_create_time;
		}

		public ArrayList<String> getO_give_address() {
			return o_give_address;
		}

		public void setO_give_address(ArrayList<String> o_give_address) {
			this.o_give_address = o_give_address;
		}

	}
}
