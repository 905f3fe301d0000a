/*
 * Carries a list of GoodLabel entries.
 */
package com.valvanor.BoltDelivery.user.bean;

import java.util.ArrayList;

public class GoodsLabelBean {
	/**
	 * Package-private, unlike the other beans' fields; the getter returns this list itself.
	 */
	ArrayList<GoodLabel> goods_label;

	public ArrayList<GoodLabel> getGoods_label() {
		return goods_label;
	}

	public void setGoods_label(ArrayList<GoodLabel> goods_label) {
		this.goods_label = goods_label;
	}
}
