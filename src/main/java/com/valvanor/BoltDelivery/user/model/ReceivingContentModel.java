/*
 * One receiving address of the order being made; LitePal keeps the last ones as receiving
 * history (latitude and longitude are stored apart, the LatLng itself is not a column).
 */
package com.valvanor.BoltDelivery.user.model;

import com.baidu.mapapi.model.LatLng;

import org.litepal.crud.DataSupport;

/**
 * LitePal saves the fields as columns and, on save, writes the new row id into id; lat, lng and
 * latLng are separate fields and no setter updates another, so lat and lng have to be set
 * alongside latLng for a saved entry to keep its place.
 */
public class ReceivingContentModel extends DataSupport {
    private int id;
    private String content;
    private String street;
    private String floor;
    private String phone;
    private String re_user_name;
    private double lat;
    private double lng;
    /**
     * latLng is not restored on load, so an entry read back from LitePal has latLng null until it
     * is rebuilt with new LatLng(getLat(), getLng()); lat and lng read 0.0 if never set, which
     * saves as the point 0, 0.
     */
    private LatLng latLng;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRe_user_name() {
        return re_user_name;
    }

    public void setRe_user_name(String re_user_name) {
        this.re_user_name = re_user_name;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }
}
