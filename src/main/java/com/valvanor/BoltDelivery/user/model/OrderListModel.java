/*
 * The order being made on the main screen: sender, receivers, city, kind and booking, goods,
 * route distance and time, tip, coupon, and the city price it is computed with. It is only kept
 * in memory; MakeJsonStringUtils and the pay step read it.
 */
package com.valvanor.BoltDelivery.user.model;

import com.baidu.mapapi.model.LatLng;
import com.valvanor.BoltDelivery.user.bean.PriceBean;

import java.util.List;

/**
 * This is a mutable holder with plain getters and setters and no cross-field rules: setting the
 * receivers, distance or coupon does not touch price, normal_price or order_price, so each derived
 * value stays as last set until a caller stores a new one.
 */
public class OrderListModel {
    private String u_se_name;
    private String sending_loc_name;
    private String sending_loc_street;
    private String sending_floor;
    private String sending_phone;
    /**
     * sending_latlng is null until set, so reading its latitude before then throws a
     * NullPointerException.
     */
    private LatLng sending_latlng;
    /**
     * Primitive fields that were never set read false or 0, the Java defaults, so an untouched
     * model still gives values instead of failing.
     */
    private boolean is_sending_loc_planted;
    /**
     * The setter stores the caller's list itself and the getter returns that same list, so
     * receivers added through either side are the ones the order later sees; the field is null
     * until a list is set.
     */
    private List<ReceivingContentModel> receivingContentModel_list;
    private int city_id;
    private int trans_type;
    /**
     * appointment_type is text and trans_type is an int; both are stored as given, with no check
     * against a set of allowed values.
     */
    private String appointment_type;
    private String datetime;
    /**
     * timestamp is text and appoint_hour is an int; they are set separately, and nothing here
     * keeps them in step.
     */
    private String timestamp;
    private int appoint_hour;
    /**
     * weight holds whole numbers only, so a caller with a float weight has to cast it, and (int)
     * 2.7f gives 2, dropping the fraction.
     */
    private int weight;
    private String good_type;
    private String good_remark;
    private float distance;
    private int time_to_arrive;
    /**
     * add_money is an int, while the coupon and price amounts are floats; arithmetic that mixes
     * them gives a float, as 300 + 150.5f = 450.5f.
     */
    private int add_money;
    /**
     * uc_id reads 0 until a coupon is set; until then coupon_type stays null and coupon_money
     * stays 0 as well.
     */
    private int uc_id;
    private String coupon_type;
    private float coupon_money;
    private float over_money;
    private float normal_price;
    /**
     * order_price is text, while normal_price and over_money are floats; converting between them
     * is left to callers, and the text is stored exactly as passed.
     */
    private String order_price;
    /**
     * Both PriceBean parts are kept by reference as given and are null until set.
     */
    private PriceBean.Price price;
    private PriceBean.User userPrice;

    public String getU_se_name() {
        return u_se_name;
    }

    public void setU_se_name(String u_se_name) {
        this.u_se_name = u_se_name;
    }

    public String getSending_loc_name() {
        return sending_loc_name;
    }

    public void setSending_loc_name(String sending_loc_name) {
        this.sending_loc_name = sending_loc_name;
    }

    public String getSending_loc_street() {
        return sending_loc_street;
    }

    public void setSending_loc_street(String sending_loc_street) {
        this.sending_loc_street = sending_loc_street;
    }

    public String getSending_floor() {
        return sending_floor;
    }

    public void setSending_floor(String sending_floor) {
        this.sending_floor = sending_floor;
    }

    public String getSending_phone() {
        return sending_phone;
    }

    public void setSending_phone(String sending_phone) {
        this.sending_phone = sending_phone;
    }

    public LatLng getSending_latlng() {
        return sending_latlng;
    }

    public void setSending_latlng(LatLng sending_latlng) {
        this.sending_latlng = sending_latlng;
    }

    public boolean is_sending_loc_planted() {
        return is_sending_loc_planted;
    }

    public void setIs_sending_loc_planted(boolean is_sending_loc_planted) {
        this.is_sending_loc_planted = is_sending_loc_planted;
    }

    public List<ReceivingContentModel> getReceivingContentModel_list() {
        return receivingContentModel_list;
    }

    public void setReceivingContentModel_list(List<ReceivingContentModel> receivingContentModel_list) {
        this.receivingContentModel_list = receivingContentModel_list;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getTrans_type() {
        return trans_type;
    }

    public void setTrans_type(int trans_type) {
        this.trans_type = trans_type;
    }

    public String getAppointment_type() {
        return appointment_type;
    }

    public void setAppointment_type(String appointment_type) {
        this.appointment_type = appointment_type;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getAppoint_hour() {
        return appoint_hour;
    }

    public void setAppoint_hour(int appoint_hour) {
        this.appoint_hour = appoint_hour;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getGood_type() {
        return good_type;
    }

    public void setGood_type(String good_type) {
        this.good_type = good_type;
    }

    public String getGood_remark() {
        return good_remark;
    }

    public void setGood_remark(String good_remark) {
        this.good_remark = good_remark;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getTime_to_arrive() {
        return time_to_arrive;
    }

    public void setTime_to_arrive(int time_to_arrive) {
        this.time_to_arrive = time_to_arrive;
    }

    public int getAdd_money() {
        return add_money;
    }

    public void setAdd_money(int add_money) {
        this.add_money = add_money;
    }

    public int getUc_id() {
        return uc_id;
    }

    public void setUc_id(int uc_id) {
        this.uc_id = uc_id;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public float getCoupon_money() {
        return coupon_money;
    }

    public void setCoupon_money(float coupon_money) {
        this.coupon_money = coupon_money;
    }

    public float getOver_money() {
        return over_money;
    }

    public void setOver_money(float over_money) {
        this.over_money = over_money;
    }

    public float getNormal_price() {
        return normal_price;
    }

    public void setNormal_price(float normal_price) {
        this.normal_price = normal_price;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public PriceBean.Price getPrice() {
        return price;
    }

    public void setPrice(PriceBean.Price price) {
        this.price = price;
    }

    public PriceBean.User getUserPrice() {
        return userPrice;
    }

    public void setUserPrice(PriceBean.User userPrice) {
        this.userPrice = userPrice;
    }
}
