/*
 * A confirmed sending address; LitePal keeps the last ones as sending history (latitude and
 * longitude are stored apart, the LatLng itself is not a column).
 */
package com.valvanor.BoltDelivery.user.model;

import com.baidu.mapapi.model.LatLng;

import org.litepal.crud.DataSupport;

/**
 * Persisted through LitePal's DataSupport. No getter exposes latLng, so code that needs the point
 * reads getLat and getLng.
 */
public class SendingContentModel extends DataSupport {
    private int id;
    private String u_name;
    private String content;
    private String floor;
    private String phone;
    private LatLng latLng;
    private double lat;
    private double lng;
    private String street;

    /**
     * Takes the point twice, as latLng and as lat and lng, and does not check that they agree.
     * getLat and getLng return the separate doubles, so those are the values callers see. id is
     * stored as given.
     */
    public SendingContentModel(String u_name, String content, String floor, String phone,
                               LatLng latLng, double lat, double lng, String street, int id) {
        this.u_name = u_name;
        this.content = content;
        this.floor = floor;
        this.phone = phone;
        this.latLng = latLng;
        this.lat = lat;
        this.lng = lng;
        this.street = street;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getU_name() {
        return u_name;
    }

    public String getContent() {
        return content;
    }

    public String getFloor() {
        return floor;
    }

    public String getPhone() {
        return phone;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getStreet() {
        return street;
    }
}
